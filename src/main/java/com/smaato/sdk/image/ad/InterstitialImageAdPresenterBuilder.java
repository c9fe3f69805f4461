/*
 * Configures the shared image-ad builder base to produce interstitial presenters. The logger,
 * response parser, bitmap resource loader, ad-quality utility and interactor provider go to the
 * base constructor. A factory lambda is passed alongside them; it turns each interactor into an
 * InterstitialImageAdPresenter that also receives the visibility tracker creator, the default
 * close timer and the app background detector.
 */
package com.smaato.sdk.image.ad;

import android.graphics.Bitmap;

import com.smaato.sdk.core.ad.InterstitialAdPresenter;
import com.smaato.sdk.core.appbgdetection.AppBackgroundDetector;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.resourceloader.ResourceLoader;
import com.smaato.sdk.core.tracker.VisibilityTrackerCreator;
import com.smaato.sdk.core.util.fi.Function;
import com.smaato.sdk.core.util.notifier.Timer;

import java.io.InputStream;

class InterstitialImageAdPresenterBuilder extends BaseImageAdPresenterBuilder<InterstitialAdPresenter> {
    InterstitialImageAdPresenterBuilder(Logger logger,
                                        Function<ImageAdObject, ImageAdInteractor> interactorProvider,
                                        ImageAdResponseParser imageAdResponseParser,
                                        VisibilityTrackerCreator visibilityTrackerCreator,
                                        Timer timer,
                                        ResourceLoader<InputStream, Bitmap> resourceLoader,
                                        AppBackgroundDetector appBackgroundDetector,
                                        ImageAdPresenterBuilderAdQualityViolationUtils imageAdPresenterBuilderAdQualityViolationUtils) {
        // The timer is captured by the lambda, so every presenter this builder creates gets the
        // same Timer instance. A presenter uses it only when its ad request has no custom close
        // interval or that lookup hits a null.
        super(logger, imageAdResponseParser, resourceLoader, imageAdPresenterBuilderAdQualityViolationUtils, interactorProvider,
                interactor -> new InterstitialImageAdPresenter(logger,
                        interactor,
                        visibilityTrackerCreator,
                        timer,
                        appBackgroundDetector));
    }
}
