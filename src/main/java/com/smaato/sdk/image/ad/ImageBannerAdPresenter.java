/*
 * Shows a static image banner and drives the shared ad interactor's state machine from the view's
 * lifecycle. `getAdContentView` builds a clickable image view whose attach, visibility and click
 * handlers send `ADDED_ON_SCREEN`, `IMPRESSION` and `CLICK` events to the interactor. A state
 * listener registered in the constructor reacts to the resulting transitions: it reports clicks to
 * a weakly held listener, and it starts Open Measurement tracking. Tracking starts only after
 * `getAdContentView` has stored the view, and only once. `onDestroy` sends `DESTROY`, destroys the
 * visibility tracker and drops the view and listener references.
 */
package com.smaato.sdk.image.ad;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.ad.AdInteractor;
import com.smaato.sdk.core.ad.AdStateMachine;
import com.smaato.sdk.core.ad.BannerAdPresenter;
import com.smaato.sdk.core.ad.BaseAdPresenter;
import com.smaato.sdk.core.api.ImpressionCountingType;
import com.smaato.sdk.core.appbgdetection.AppBackgroundDetector;
import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.openmeasurement.OMImageViewabilityTracker;
import com.smaato.sdk.core.openmeasurement.ViewabilityVerificationResource;
import com.smaato.sdk.core.tracker.VisibilityTracker;
import com.smaato.sdk.core.tracker.VisibilityTrackerCreator;
import com.smaato.sdk.core.ui.AdContentView;
import com.smaato.sdk.core.util.StateMachine;
import com.smaato.sdk.image.ui.StaticImageAdContentView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import static com.smaato.sdk.core.util.Objects.onNotNull;
import static com.smaato.sdk.core.util.Objects.requireNonNull;

class ImageBannerAdPresenter extends BaseAdPresenter implements BannerAdPresenter {

    private final VisibilityTrackerCreator trackerCreator;
    /**
     * Kept in an atomic holder so `onDestroy` can destroy the current tracker and clear the slot;
     * each call to `getAdContentView` overwrites it with a new tracker.
     */
    private final AtomicReference<VisibilityTracker> visibilityTracker = new AtomicReference<>();
    private final ImageAdInteractor interactor;
    private final Logger logger;
    private final AppBackgroundDetector backgroundDetector;
    /**
     * Held weakly so the presenter does not keep the view alive; it starts empty, so
     * progress-indicator callbacks do nothing before a view exists or after `onDestroy` clears it.
     */
    private WeakReference<StaticImageAdContentView> contentView = new WeakReference<>(null);
    /**
     * Every callback goes through `onNotNull`, so events are silently dropped while no listener is
     * set or after it has been collected.
     */
    private WeakReference<BannerAdPresenter.Listener> listener = new WeakReference<>(null);
    private AdInteractor.TtlListener ttlListener = (adInteractor) -> onNotNull(listener.get(), l -> l.onTTLExpired(this));
    private StateMachine.Listener<AdStateMachine.State> stateListener;
    /**
     * Stays null until `getAdContentView` runs; the state listener uses it as the gate for
     * starting Open Measurement tracking.
     */
    private View adView;
    private final OMImageViewabilityTracker omTracker;

    ImageBannerAdPresenter(Logger logger,
                           ImageAdInteractor interactor,
                           VisibilityTrackerCreator trackerCreator,
                           AppBackgroundDetector backgroundDetector, OMImageViewabilityTracker omImageViewabilityTracker) {
        super(interactor);
        this.omTracker = omImageViewabilityTracker;
        this.logger = requireNonNull(logger);
        this.interactor = requireNonNull(interactor);
        this.trackerCreator = requireNonNull(trackerCreator);
        this.backgroundDetector = requireNonNull(backgroundDetector);
        // Transitions to any of the five listed states try to start tracking, `CLICKED` notifies
        // the listener, and `TO_BE_DELETED` unregisters this listener.
        stateListener = (oldState, newState, data) -> {
            switch (newState) {
                case INIT:
                case CREATED:
                case ON_SCREEN:
                case IMPRESSED:
                case COMPLETE:
                    // open measurement tracking starts only once a view has been created
                    if (adView != null)
                        startViewabilityTracking();
                    break;
                case CLICKED:
                    onNotNull(listener.get(), l -> l.onAdClicked(ImageBannerAdPresenter.this));
                    break;
                case TO_BE_DELETED:
                    // The `stateListener` field holds the same lambda registered below, so this
                    // removal detaches exactly that listener and no later transitions reach it.
                    interactor.removeStateListener(stateListener);
                    break;
                default:
                    logger.error(LogDomain.AD, "Unexpected type of new state: %s", newState);
                    break;
            }
        };
        interactor.addStateListener(stateListener);
        interactor.addTtlListener(ttlListener);
        // The interactor decides when an impression counts; this only forwards that moment to the
        // banner listener.
        interactor.setOnImpressionTriggered(() -> onNotNull(listener.get(), l -> l.onAdImpressed(this)));

    }


    /**
     * Builds the verification map from extensions named "OM" in any letter case, skipping null
     * entries. Each match overwrites the single "omid" key with a one-element list, so with two OM
     * extensions only the last survives. If anything throws, the map built so far is returned,
     * which may be empty.
     */
    private Map<String, List<ViewabilityVerificationResource>> createViewabilityResourceMap() {
        final Map<String, List<ViewabilityVerificationResource>> vendorKeyMapList = new HashMap<>();
        try {
            final List<Extension> adExtensions = interactor.getAdObject().getExtensions();
            if (adExtensions != null)
                for (Extension extension : adExtensions) {
                    if (extension != null && extension.getName().equalsIgnoreCase("OM")) {
                        final ViewabilityVerificationResource resource = new ViewabilityVerificationResource(
                                extension.getExtConfig().getVendorKey(),
                                extension.getScript(), "",
                                extension.getExtConfig().getVerificationParam(),
                                true);
                        final List<ViewabilityVerificationResource> viewabilityVerificationResources
                                = new ArrayList<>();
                        viewabilityVerificationResources.add(resource);
                        vendorKeyMapList.put("omid", viewabilityVerificationResources);
                    }
                }
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(LogDomain.AD, e, "error in getting viewability resource map");
        }
        return vendorKeyMapList;
    }

    /**
     * State changes arrive repeatedly, for example `ON_SCREEN` then `IMPRESSED` then `COMPLETE`.
     * The `isTracked` check makes the start, loaded and impression calls happen once; the flag is
     * set only after all three calls.
     */
    private void startViewabilityTracking() {
        if (!omTracker.isTracked()) {
            omTracker.startTracking();
            omTracker.trackLoaded();
            omTracker.trackImpression();
            omTracker.setHasTracked(true);
        }
    }


    @NonNull
    @Override
    public AdContentView getAdContentView(@NonNull Context context) {
        final View.OnClickListener clickListener = view -> {
            // A background click is dropped before the spinner appears and before `CLICK` is sent,
            // so the state machine never sees it.
            if (backgroundDetector.isAppInBackground()) {
                logger.info(LogDomain.AD, "skipping click event, because app is in background");
                return;
            }

            ((StaticImageAdContentView) view).showProgressIndicator(true);

            // The first callback hides the spinner when URL handling finishes. The second handles
            // an invalid URL: it logs, reports `onAdError` and hides the spinner. Both read the
            // weak `contentView` field, not the local declared later, so they do nothing once the
            // view is gone.
            interactor.handleClickUrl(
                    () -> onNotNull(contentView.get(), adContentView -> adContentView.showProgressIndicator(false)),
                    () -> {
                        logger.error(LogDomain.AD, "The url seems to be invalid");
                        onNotNull(this.listener.get(), listener -> listener.onAdError(ImageBannerAdPresenter.this));
                        onNotNull(contentView.get(), adContentView -> adContentView.showProgressIndicator(false));
                    });
            // Sent without waiting for URL handling; the resulting `CLICKED` transition is what
            // triggers `onAdClicked` in the state listener.
            interactor.onEvent(AdStateMachine.Event.CLICK);
        };
        final StaticImageAdContentView contentView = StaticImageAdContentView.create(context, interactor.getAdObject(), clickListener);
        this.contentView = new WeakReference<>(contentView);
        // The attach listener removes itself on the first detach, so `ADDED_ON_SCREEN` is sent at
        // most once per view.
        contentView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                interactor.onEvent(AdStateMachine.Event.ADDED_ON_SCREEN);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
            }
        });
        // When the tracker reports the view as visible enough, it sends `IMPRESSION`; `STANDARD`
        // counting is used when the interactor has no ad object.
        final VisibilityTracker tracker = this.trackerCreator.createTracker(contentView,
                () -> interactor.onEvent(AdStateMachine.Event.IMPRESSION),
                interactor.getAdObject() != null ? interactor.getAdObject().getImpressionCountingType() : ImpressionCountingType.STANDARD);
        this.visibilityTracker.set(tracker);

        // From here on, state transitions can start Open Measurement tracking, which registers
        // this view with the resources built from the ad's extensions.
        this.adView = contentView;
        omTracker.registerAdView(contentView,
                createViewabilityResourceMap());
        return contentView;
    }

    @Override
    public void initialize() {
        interactor.onEvent(AdStateMachine.Event.INITIALISE);
    }

    /**
     * `DESTROY` is sent first, while the listener reference is still set, so callbacks fired by
     * that transition can still reach it. After that, the tracker is destroyed and unset, and the
     * view and listener references are cleared.
     */
    @Override
    protected void onDestroy() {
        interactor.onEvent(AdStateMachine.Event.DESTROY);
        onNotNull(visibilityTracker.get(), tracker -> {
            tracker.destroy();
            visibilityTracker.set(null);
        });
        this.contentView.clear();
        this.listener.clear();
    }

    /**
     * Only a weak reference is kept, so the caller must hold the listener strongly or callbacks
     * stop arriving.
     */
    @Override
    public void setListener(BannerAdPresenter.Listener listener) {
        this.listener = new WeakReference<>(listener);
    }
}
