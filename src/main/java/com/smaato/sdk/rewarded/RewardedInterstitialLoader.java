/*
 * Loads rewarded interstitial ads. loadAd checks for a listener, builds a fullscreen video
 * AdRequest from the publisher, ad space, mediation values, screen size, user info and the shared
 * key-value pairs, and then passes it with the current extras to the AdRepository. On the
 * repository's callback, the returned presenter is wrapped through PresenterFactory according to
 * its kind, and each success or failure is delivered to the listener on the UI thread.
 * setKeyValuePairs and setExtras only take effect for loads started after they are called.
 */
package com.smaato.sdk.rewarded;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.KeyValuePairs;
import com.smaato.sdk.core.SdkConfiguration;
import com.smaato.sdk.core.ad.AdFormat;
import com.smaato.sdk.core.ad.AdLoader;
import com.smaato.sdk.core.ad.AdLoaderException;
import com.smaato.sdk.core.ad.AdPresenter;
import com.smaato.sdk.core.ad.AdRequest;
import com.smaato.sdk.core.ad.AdSettings;
import com.smaato.sdk.core.ad.FullscreenAdDimensionMapper;
import com.smaato.sdk.core.ad.RewardedAdPresenter;
import com.smaato.sdk.core.ad.SharedKeyValuePairsHolder;
import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.repository.AdRepository;
import com.smaato.sdk.core.repository.AdRequestParams;
import com.smaato.sdk.core.repository.AdTypeStrategy;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.Threads;
import com.smaato.sdk.core.util.UIUtils;
import com.smaato.sdk.rewarded.csm.RewardedCsmAdPresenter;
import com.smaato.sdk.rewarded.repository.RewardedAdTypeStrategy;

import java.util.HashMap;
import java.util.Map;

final class RewardedInterstitialLoader {

    @NonNull
    private final PresenterFactory presenterFactory;
    @NonNull
    private final AdRepository adRepository;
    @NonNull
    private final ErrorMapper errorMapper;
    @NonNull
    private final SdkConfiguration sdkConfiguration;
    @NonNull
    private final SharedKeyValuePairsHolder keyValuePairsHolder;
    @NonNull
    private final FullscreenAdDimensionMapper dimensionMapper;
    @NonNull
    private final Application application;

    /**
     * Starts empty and is replaced by reference in setExtras; whatever map is held at the time
     * loadAd runs goes to the repository with that request.
     */
    @NonNull
    private Map<String, Object> extras = new HashMap<>();
    @NonNull
    private final Logger logger;

    RewardedInterstitialLoader(@NonNull PresenterFactory presenterFactory,
                               @NonNull AdRepository adRepository,
                               @NonNull ErrorMapper errorMapper,
                               @NonNull SdkConfiguration sdkConfiguration,
                               @NonNull SharedKeyValuePairsHolder keyValuePairsHolder,
                               @NonNull FullscreenAdDimensionMapper dimensionMapper,
                               @NonNull Application application,
                               @NonNull Logger logger) {
        this.presenterFactory = Objects.requireNonNull(presenterFactory);
        this.adRepository = Objects.requireNonNull(adRepository);
        this.errorMapper = Objects.requireNonNull(errorMapper);
        this.sdkConfiguration = Objects.requireNonNull(sdkConfiguration);
        this.keyValuePairsHolder = Objects.requireNonNull(keyValuePairsHolder);
        this.dimensionMapper = Objects.requireNonNull(dimensionMapper);
        this.application = Objects.requireNonNull(application);
        this.logger = Objects.requireNonNull(logger);
    }

    /**
     * Logs which parameter is null and returns true, so the caller can stop before any request is
     * built.
     */
    private boolean isMissingParam(@Nullable Object param, @NonNull String paramName) {
        if (param == null) {
            logger.error(LogDomain.REWARDED, "Failed to proceed with RewardedInterstitial::loadAd. Missing required parameter: %s", paramName);
            return true;
        }
        return false;
    }

    @Nullable
    private AdRequest buildAdRequest(
            @NonNull String publisherId,
            @NonNull String adSpaceId,
            @NonNull String mediationNetworkName,
            @NonNull String version,
            @NonNull String adapterVersion,
            @Nullable AdRequestParams adRequestParams
    ) {
        // The try covers resource lookup, dimension mapping and both builders, so any exception
        // from them is logged and turned into a null return, which loadAd then reports as
        // INVALID_REQUEST instead of throwing.
        try {
            // The fullscreen dimension comes from a string resource that dimensionMapper converts
            // into the AdSettings dimension, while width and height are taken from the current
            // display in dp.
            String dimensionResource = application.getString(R.string.smaato_sdk_core_fullscreen_dimension);
            AdSettings adSettings =
                    new AdSettings.Builder()
                            .setPublisherId(publisherId)
                            .setAdSpaceId(adSpaceId)
                            .setAdFormat(AdFormat.VIDEO)
                            .setAdDimension(dimensionMapper.getDimension(dimensionResource))
                            .setWidth(UIUtils.getDisplayWidthInDp())
                            .setHeight(UIUtils.getDisplayHeightInDp())
                            .setMediationNetworkName(mediationNetworkName)
                            .setMediationNetworkSDKVersion(version)
                            .setMediationAdapterVersion(adapterVersion)
                            .build();
            return new AdRequest.Builder()
                    .setAdSettings(adSettings)
                    .setUserInfo(sdkConfiguration.getUserInfo())
                    .setKeyValuePairs(getKeyValuePairs())
                    .setUbUniqueId(adRequestParams == null ? null : adRequestParams.getUBUniqueId())
                    .build();
        } catch (Exception e) {
            logger.error(LogDomain.REWARDED, "Failed to proceed with RewardedInterstitial::loadAd. %s", e.getMessage());
            return null;
        }
    }

    void setExtras(@NonNull Map<String, Object> extras) {
        this.extras = extras;
    }

    /**
     * Writes to the shared holder that getKeyValuePairs reads while building each request, so the
     * pairs must be set before loadAd to be sent.
     */
    void setKeyValuePairs(@NonNull KeyValuePairs keyValuePairs) {
        keyValuePairsHolder.setKeyValuePairs(keyValuePairs);
    }

    void loadAd(@NonNull String publisherId,
                @NonNull String adSpaceId,
                @NonNull EventListener eventListener,
                @NonNull String mediationNetworkName,
                @NonNull String version,
                @NonNull String adapterVersion,
                @Nullable AdRequestParams adRequestParams) {

        // A missing listener ends the load after a log entry only, because there is no callback
        // through which to report the failure.
        if (isMissingParam(eventListener, "eventListener")) {
            return;
        }

        final AdRequest adRequest = buildAdRequest(publisherId, adSpaceId, mediationNetworkName, version, adapterVersion, adRequestParams);
        if (adRequest == null) {
            // Even a synchronous build failure is posted to the UI thread, so the listener always
            // receives callbacks on that thread.
            Threads.runOnUi(() ->
                    eventListener.onAdFailedToLoad(
                            new RewardedRequestError(RewardedError.INVALID_REQUEST, publisherId, adSpaceId)));
            return;
        }
        // The strategy is built from the publisher and ad space, tying this load to that pair in
        // the repository.
        adRepository.loadAd(new RewardedAdTypeStrategy(publisherId, adSpaceId), adRequest, new AdRepository.Listener() {
            @Override
            public void onAdLoadError(@NonNull AdTypeStrategy adTypeStrategy, @NonNull AdLoaderException exception) {
                // The loader's error type is translated into a RewardedError through errorMapper
                // before it reaches the listener, together with the publisher and ad space.
                Objects.onNotNull(eventListener,
                        listener ->
                                Threads.runOnUi(() ->
                                        listener.onAdFailedToLoad(
                                                new RewardedRequestError(errorMapper.map(exception.getErrorType()), publisherId, adSpaceId))));
            }

            @Override
            public void onAdLoadSuccess(@NonNull AdTypeStrategy adTypeStrategy, @NonNull AdPresenter adPresenter) {
                // Two presenter kinds are accepted, and each one gets its own new UI handler. Only
                // the standard kind also receives the Application when it is wrapped.
                if (adPresenter instanceof RewardedAdPresenter) {
                    Objects.onNotNull(eventListener,
                            listener ->
                                    Threads.runOnUi(()->
                                            listener.onAdLoaded(
                                                    presenterFactory.createRewardedPresenter(application, Threads.newUiHandler(), logger, (RewardedAdPresenter) adPresenter, listener))));
                } else if (adPresenter instanceof RewardedCsmAdPresenter) {
                    Objects.onNotNull(eventListener,
                            listener -> Threads.runOnUi(() ->
                                    listener.onAdLoaded(presenterFactory.createRewardedCsmPresenter(Threads.newUiHandler(), logger, (RewardedCsmAdPresenter) adPresenter, listener))));
                } else {
                    // Any other presenter type is routed through onAdLoadError as
                    // INVALID_RESPONSE, so the listener receives a load failure rather than an
                    // unusable ad.
                    onAdLoadError(adTypeStrategy, new AdLoaderException(AdLoader.Error.INVALID_RESPONSE, new Exception( "Bad response type for Rewarded Interstitial")));
                }
            }
        }, extras);
    }

    @NonNull
    KeyValuePairs getKeyValuePairs() {
        return keyValuePairsHolder.getKeyValuePairs();
    }
}
