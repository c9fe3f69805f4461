/*
 * Receives the repository's outcome for one interstitial load and hands it to the loader, together
 * with the caller's listener and the request's publisher and ad space ids.
 */
package com.smaato.sdk.interstitial;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.ad.AdLoaderException;
import com.smaato.sdk.core.ad.AdPresenter;
import com.smaato.sdk.core.repository.AdRepository;
import com.smaato.sdk.core.repository.AdTypeStrategy;

class InterstitialAdLoadListener implements AdRepository.Listener {
    final InterstitialAdLoader loader;
    final EventListener listener;
    final String publisherId;
    final String adSpaceId;

    InterstitialAdLoadListener(InterstitialAdLoader loader,
                               EventListener listener, String publisherId,
                               String adSpaceId) {
        this.loader = loader;
        this.listener = listener;
        this.publisherId = publisherId;
        this.adSpaceId = adSpaceId;
    }

    @Override
    public void onAdLoadError(@NonNull AdTypeStrategy strategy, @NonNull AdLoaderException e) {
        // Maps the core error type to an interstitial error and attaches the ids, so the caller
        // can tell which request failed.
        final InterstitialError interstitialError = InterstitialErrorMapper.toInterstitialError(e.getErrorType());

        loader.notifyLoadFailed(new InterstitialRequestError(interstitialError, this.publisherId, this.adSpaceId), this.listener);
    }

    @Override
    public void onAdLoadSuccess(@NonNull AdTypeStrategy strategy, @NonNull AdPresenter adPresenter) {
        // The loader decides the outcome: it checks the presenter type and, on the UI thread,
        // whether the presenter is still valid.
        loader.onPresenterLoaded(adPresenter, this.listener);
    }
}
