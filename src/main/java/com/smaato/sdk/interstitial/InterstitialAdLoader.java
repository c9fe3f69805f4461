/*
 * Builds interstitial ad requests, sends them through the ad repository, and turns the results
 * into ad objects for the caller's `EventListener`. `loadAd` checks its arguments and then, inside
 * `Threads.runOnUi`, builds the ad settings and request. The request combines display size,
 * request parameters, user info and the shared key-value pairs, and goes to the repository with an
 * `InterstitialAdLoadListener`. That listener calls back `onPresenterLoaded` or
 * `notifyLoadFailed`, and both post the outcome to the UI thread. Extras and key-value pairs are
 * set beforehand and read when the posted request is built.
 */
package com.smaato.sdk.interstitial;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.KeyValuePairs;
import com.smaato.sdk.core.SdkConfiguration;
import com.smaato.sdk.core.ad.AdFormat;
import com.smaato.sdk.core.ad.AdPresenter;
import com.smaato.sdk.core.ad.AdRequest;
import com.smaato.sdk.core.ad.AdSettings;
import com.smaato.sdk.core.ad.FullscreenAdDimensionMapper;
import com.smaato.sdk.core.ad.InterstitialAdPresenter;
import com.smaato.sdk.core.ad.SharedKeyValuePairsHolder;
import com.smaato.sdk.core.repository.AdRepository;
import com.smaato.sdk.core.repository.AdRequestParams;
import com.smaato.sdk.core.util.Threads;
import com.smaato.sdk.core.util.UIUtils;
import com.smaato.sdk.core.util.fi.Supplier;
import com.smaato.sdk.interstitial.csm.InterstitialCsmAdImpl;
import com.smaato.sdk.interstitial.csm.InterstitialCsmAdPresenter;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import static com.smaato.sdk.core.util.Objects.requireNonNull;
import static com.smaato.sdk.interstitial.InterstitialError.CREATIVE_RESOURCE_EXPIRED;
import static com.smaato.sdk.interstitial.InterstitialError.INTERNAL_ERROR;
import static com.smaato.sdk.interstitial.InterstitialError.INVALID_REQUEST;

final class InterstitialAdLoader {

    private final AdRepository adRepository;
    /**
     * Not null-checked; it is only passed on to each `InterstitialAdImpl`.
     */
    private final InterstitialAdRegistry loaderOwner;
    private final Application application;
    private final SdkConfiguration configuration;
    private final SharedKeyValuePairsHolder keyValuePairsHolder;
    private final FullscreenAdDimensionMapper dimensionMapper;
    private final Supplier<UUID> uuidSupplier;
    /**
     * Passed unchanged to the repository with every request; `setExtras` replaces the whole map
     * reference.
     */
    private Map<String, Object> extras = new HashMap<>();

    InterstitialAdLoader(@NonNull AdRepository adRepository,
                         InterstitialAdRegistry loaderOwner,
                         @NonNull Application application,
                         @NonNull SdkConfiguration configuration,
                         @NonNull SharedKeyValuePairsHolder keyValuePairsHolder,
                         @NonNull FullscreenAdDimensionMapper dimensionMapper,
                         @NonNull Supplier<UUID> uuidSupplier) {
        this.adRepository = requireNonNull(adRepository);
        this.loaderOwner = loaderOwner;
        this.application = requireNonNull(application);
        this.configuration = requireNonNull(configuration);
        this.keyValuePairsHolder = requireNonNull(keyValuePairsHolder);
        this.dimensionMapper = requireNonNull(dimensionMapper);
        this.uuidSupplier = uuidSupplier;
    }

    /**
     * Validity is checked when delivery runs on the UI thread, so a presenter that became invalid
     * after loading is reported as `CREATIVE_RESOURCE_EXPIRED` with its own ids.
     */
    private void deliverAd(@NonNull EventListener listener, @NonNull InterstitialAdPresenter interstitialAdPresenter) {
        if (interstitialAdPresenter.isValid()) {
            listener.onAdLoaded(new InterstitialAdImpl(interstitialAdPresenter, uuidSupplier, loaderOwner, listener));
        } else {
            listener.onAdFailedToLoad(new InterstitialRequestError(CREATIVE_RESOURCE_EXPIRED, interstitialAdPresenter.getPublisherId(), interstitialAdPresenter.getAdSpaceId()));
        }
    }

    /**
     * Same validity rule as `deliverAd`, but the CSM ad wrapper takes only the presenter and the
     * listener.
     */
    private void deliverCsmAd(@NonNull EventListener listener, @NonNull InterstitialCsmAdPresenter interstitialAdPresenter) {
        if (interstitialAdPresenter.isValid()) {
            listener.onAdLoaded(new InterstitialCsmAdImpl(interstitialAdPresenter, listener));
        } else {
            listener.onAdFailedToLoad(new InterstitialRequestError(CREATIVE_RESOURCE_EXPIRED, interstitialAdPresenter.getPublisherId(), interstitialAdPresenter.getAdSpaceId()));
        }
    }

    // Wraps the loaded presenter in the matching ad type, or reports an internal error for unknown presenters
    final void onPresenterLoaded(@NonNull AdPresenter adPresenter, @NonNull EventListener listener) {
        // The standard presenter type is tested first, so a presenter that matches both types
        // takes this branch.
        if (adPresenter instanceof InterstitialAdPresenter) {
            final InterstitialAdPresenter interstitialAdPresenter = (InterstitialAdPresenter) adPresenter;
            Threads.runOnUi(() -> deliverAd(listener, interstitialAdPresenter));
        } else if (adPresenter instanceof InterstitialCsmAdPresenter) {
            final InterstitialCsmAdPresenter interstitialAdPresenter = (InterstitialCsmAdPresenter) adPresenter;
            Threads.runOnUi(() -> deliverCsmAd(listener, interstitialAdPresenter));
        } else {
            // Any other presenter type is reported as `INTERNAL_ERROR` rather than delivered.
            notifyLoadFailed(new InterstitialRequestError(INTERNAL_ERROR, adPresenter.getPublisherId(), adPresenter.getAdSpaceId()), listener);
        }
    }

    final void notifyLoadFailed(@NonNull InterstitialRequestError e, @NonNull EventListener listener) {
        Threads.runOnUi(() -> listener.onAdFailedToLoad(e));
    }

    void setExtras(Map<String, Object> extras) {
        this.extras = extras;
    }

    /**
     * The pairs live in the holder rather than in this loader and are read again for each later
     * request.
     */
    void setKeyValuePairs(@NonNull KeyValuePairs keyValuePairs) {
        keyValuePairsHolder.setKeyValuePairs(keyValuePairs);
    }

    void loadAd(@NonNull String publisherId,
                @NonNull String adSpaceId,
                @NonNull EventListener listener,
                @NonNull AdFormat adFormat,
                @Nullable String mediationNetworkName,
                @Nullable String mediationNetworkSdkVersion,
                @Nullable String mediationAdapterVersion,
                @Nullable AdRequestParams requestParams, boolean isSplashAd) {
        // Checked before posting, so a null argument throws on the calling thread instead of
        // inside the UI task.
        requireNonNull(publisherId);
        requireNonNull(adSpaceId);
        requireNonNull(listener);
        requireNonNull(adFormat);

        Threads.runOnUi(() -> {
            // The fullscreen dimension comes from a string resource and is converted by the
            // dimension mapper.
            final String adDimension = application.getString(R.string.smaato_sdk_core_fullscreen_dimension);
            // Without request parameters both intervals stay null and are passed to the builder as
            // null.
            final Integer videoSkipInterval = requestParams != null ? requestParams.getVideoSkipInterval() : null;
            final Integer displayAdCloseInterval = requestParams != null ? requestParams.getDisplayAdCloseInterval() : null;

            final AdSettings adSettings;
            // Any exception from building the settings makes the load fail as `INVALID_REQUEST`,
            // and no request is sent. This includes exceptions from the size or dimension lookups
            // inside the chain. The listener is called directly because this code already runs in
            // the UI task.
            try {
                adSettings = new AdSettings.Builder()
                        .setPublisherId(publisherId)
                        .setAdSpaceId(adSpaceId)
                        .setAdFormat(adFormat)
                        .setWidth(UIUtils.getDisplayWidthInDp())
                        .setHeight(UIUtils.getDisplayHeightInDp())
                        .setMediationNetworkName(mediationNetworkName)
                        .setMediationNetworkSDKVersion(mediationNetworkSdkVersion)
                        .setMediationAdapterVersion(mediationAdapterVersion)
                        .setAdDimension(dimensionMapper.getDimension(adDimension))
                        .setVideoSkipInterval(videoSkipInterval)
                        .setDisplayAdCloseInterval(displayAdCloseInterval)
                        .build();
            } catch (Exception e) {
                listener.onAdFailedToLoad(new InterstitialRequestError(INVALID_REQUEST, publisherId, adSpaceId));
                return;
            }

            final InterstitialAdStrategy interstitialAdStrategy = new InterstitialAdStrategy(publisherId, adSpaceId);
            final AdRequest request = new AdRequest.Builder()
                    .setAdSettings(adSettings)
                    .setUserInfo(configuration.getUserInfo())
                    .setKeyValuePairs(getKeyValuePairs())
                    .setUbUniqueId(requestParams != null ? requestParams.getUBUniqueId() : null)
                    .setIsSplash(isSplashAd)
                    .build();

            // The repository result arrives at the new `InterstitialAdLoadListener`, which routes
            // it back to `onPresenterLoaded` or `notifyLoadFailed` here.
            adRepository.loadAd(interstitialAdStrategy, request,
                    new InterstitialAdLoadListener(this, listener, publisherId, adSpaceId)
                            , extras);
        });
    }

    KeyValuePairs getKeyValuePairs() {
        return keyValuePairsHolder.getKeyValuePairs();
    }
}
