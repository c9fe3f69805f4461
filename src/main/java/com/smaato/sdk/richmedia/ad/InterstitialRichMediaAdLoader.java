/*
 * Adapts the generic rich media loader to interstitial ads. The parser, interactor creator, web
 * view source and web view cache go straight to the superclass. The remaining dependencies are
 * only captured by a factory lambda that wraps each interactor in an
 * InterstitialRichMediaPresenter.
 */
package com.smaato.sdk.richmedia.ad;

import com.smaato.sdk.core.ad.InterstitialAdPresenter;
import com.smaato.sdk.core.appbgdetection.AppBackgroundDetector;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.openmeasurement.OMWebViewViewabilityTracker;
import com.smaato.sdk.core.util.fi.Function;
import com.smaato.sdk.core.util.notifier.Timer;
import com.smaato.sdk.richmedia.ad.tracker.RichMediaVisibilityTrackerCreator;
import com.smaato.sdk.richmedia.mraid.MraidConfigurator;

/**
 * Binds the loader's presenter type to InterstitialAdPresenter, so any presenter this loader
 * yields has that type.
 */
class InterstitialRichMediaAdLoader extends RichMediaAdLoader<InterstitialAdPresenter> {

    InterstitialRichMediaAdLoader(Logger logger,
                                  RichMediaAdResponseParser responseParser,
                                  RichMediaVisibilityTrackerCreator visibilityTrackerCreator,
                                  Timer timer,
                                  AppBackgroundDetector appBackgroundDetector,
                                  MraidConfigurator mraidConfigurator,
                                  Function<RichMediaAdObject, RichMediaAdInteractor> interactorCreator,
                                  OMWebViewViewabilityTracker viewabilityTracker,
                                  RichMediaWebViewSource webViewSource,
                                  LoadedWebViewCache webViewCache) {
        // The third argument is the presenter factory. It receives an interactor and builds a
        // fresh presenter around it, reusing the captured tracker creator, timer, background
        // detector, MRAID configurator and viewability tracker, which the superclass never
        // receives directly.
        super(logger,
                responseParser,
                interactorCreator,
                interactor -> new InterstitialRichMediaPresenter(
                        logger,
                        interactor,
                        visibilityTrackerCreator,
                        timer,
                        appBackgroundDetector,
                        mraidConfigurator,
                        viewabilityTracker
                ),
                webViewSource,
                webViewCache);
    }
}
