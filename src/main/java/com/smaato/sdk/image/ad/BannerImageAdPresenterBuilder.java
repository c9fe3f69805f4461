/*
 * Configures the shared image-ad builder base to produce banner presenters. The logger, response
 * parser, bitmap resource loader, ad-quality utility and interactor provider go straight to the
 * base constructor. A factory lambda is also passed; it turns each interactor into an
 * ImageBannerAdPresenter. That presenter is given the same logger plus the visibility tracker
 * creator, app background detector and Open Measurement image tracker.
 */
package com.smaato.sdk.image.ad;

import android.graphics.Bitmap;

import com.smaato.sdk.core.ad.BannerAdPresenter;
import com.smaato.sdk.core.appbgdetection.AppBackgroundDetector;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.openmeasurement.OMImageViewabilityTracker;
import com.smaato.sdk.core.resourceloader.ResourceLoader;
import com.smaato.sdk.core.tracker.VisibilityTrackerCreator;
import com.smaato.sdk.core.util.fi.Function;

import java.io.InputStream;

class BannerImageAdPresenterBuilder extends BaseImageAdPresenterBuilder<BannerAdPresenter> {
    BannerImageAdPresenterBuilder(Logger logger,
                                  Function<ImageAdObject, ImageAdInteractor> interactorProvider,
                                  ImageAdResponseParser imageAdResponseParser,
                                  VisibilityTrackerCreator visibilityTrackerCreator,
                                  ResourceLoader<InputStream, Bitmap> resourceLoader,
                                  AppBackgroundDetector appBackgroundDetector,
                                  ImageAdPresenterBuilderAdQualityViolationUtils imageAdPresenterBuilderAdQualityViolationUtils,
                                  OMImageViewabilityTracker omImageViewabilityTracker) {
        // The visibility tracker creator, background detector and Open Measurement tracker are
        // never handed to the base. They are only captured by the lambda, so every presenter it
        // creates shares these same instances.
        super(logger,
                imageAdResponseParser,
                resourceLoader,
                imageAdPresenterBuilderAdQualityViolationUtils,
                interactorProvider,
                interactor -> new ImageBannerAdPresenter(logger,
                        interactor,
                        visibilityTrackerCreator,
                        appBackgroundDetector,
                        omImageViewabilityTracker));
    }
}
