/*
 * Presents a static image ad full-screen and drives the interactor's ad state machine from view
 * and user events. The constructor registers a state listener and sends INITIALISE.
 * getAdContentView then builds the image view, which can send ADDED_ON_SCREEN, IMPRESSION and
 * CLICK events. On its first pre-draw it starts the close-button timer. Clicks, impressions,
 * errors, open and close are relayed to the optional listener, which is read at call time.
 * onDestroy sends DESTROY and nulls every callback field, so a late timer fire or click result
 * does nothing.
 */
package com.smaato.sdk.image.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;

import com.smaato.sdk.core.ad.AdStateMachine;
import com.smaato.sdk.core.ad.BaseAdPresenter;
import com.smaato.sdk.core.ad.InterstitialAdPresenter;
import com.smaato.sdk.core.api.ImpressionCountingType;
import com.smaato.sdk.core.appbgdetection.AppBackgroundDetector;
import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.tracker.VisibilityTracker;
import com.smaato.sdk.core.tracker.VisibilityTrackerCreator;
import com.smaato.sdk.core.ui.AdContentView;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.StateMachine;
import com.smaato.sdk.core.util.notifier.Timer;
import com.smaato.sdk.core.util.notifier.TimerUtils;
import com.smaato.sdk.image.ui.StaticImageAdContentView;

import java.util.concurrent.atomic.AtomicReference;

import static com.smaato.sdk.core.util.Objects.onNotNull;
import static com.smaato.sdk.core.util.Objects.requireNonNull;

class InterstitialImageAdPresenter extends BaseAdPresenter implements InterstitialAdPresenter {

    private final ImageAdInteractor interactor;
    private final VisibilityTrackerCreator visibilityTrackerCreator;
    private final Timer timer;
    private final Logger logger;
    /**
     * Holds the tracker for the current content view. The detach handler clears it before
     * destroying it, so the tracker is destroyed at most once.
     */
    private final AtomicReference<VisibilityTracker> visibilityTracker = new AtomicReference<>();
    private final AppBackgroundDetector appBackgroundDetector;
    /**
     * The listener lambda reads this field to unregister itself when the state becomes
     * TO_BE_DELETED.
     */
    private StateMachine.Listener<AdStateMachine.State> stateListener;

    private InterstitialAdPresenter.Listener listener;
    private Runnable onFinishListener;
    private Runnable onShowCloseButtonListener;

    /**
     * Reads the field when the timer fires, not when it starts. A callback set later is still
     * honoured, and nothing runs once onDestroy has nulled it.
     */
    private final Timer.Listener timerListener = () -> Objects.onNotNull(InterstitialImageAdPresenter.this.onShowCloseButtonListener, Runnable::run);

    InterstitialImageAdPresenter(Logger logger,
                                 ImageAdInteractor interactor,
                                 VisibilityTrackerCreator visibilityTrackerCreator,
                                 Timer timer,
                                 AppBackgroundDetector appBackgroundDetector) {
        super(interactor);
        this.logger = requireNonNull(logger);
        this.interactor = requireNonNull(interactor);
        this.visibilityTrackerCreator = requireNonNull(visibilityTrackerCreator);
        this.appBackgroundDetector = requireNonNull(appBackgroundDetector);
        // logger must already be assigned here, because createCloseTimer logs through it when it
        // catches an exception.
        this.timer = createCloseTimer(interactor, timer);

        // Only CLICKED and TO_BE_DELETED cause work. Impressions are reported separately through
        // setOnImpressionTriggered.
        stateListener = (oldValue, newValue, metaData) -> {
            switch (newValue) {
                case INIT:
                case CREATED:
                case ON_SCREEN:
                case IMPRESSED:
                case COMPLETE:
                    break;
                case CLICKED:
                    Objects.onNotNull(listener, listener -> listener.onAdClicked(this));
                    break;
                case TO_BE_DELETED:
                    // Unregisters itself so that no state callbacks reach this presenter after
                    // deletion.
                    interactor.removeStateListener(stateListener);
                    break;
                default:
                    logger.error(LogDomain.AD, "Unexpected type of new state: %s", newValue);
                    break;
            }
        };
        interactor.addStateListener(stateListener);
        interactor.setOnImpressionTriggered(() -> Objects.onNotNull(listener, listener -> listener.onAdImpressed(this)));
        // Sent only after the listener is registered, so the listener observes this transition.
        interactor.onEvent(AdStateMachine.Event.INITIALISE);
    }

    /**
     * A custom close interval from the ad request is treated as seconds; for example, 5 becomes a
     * single timer of 5000 ms. If the interval is null, or any link in the getter chain is null,
     * the injected timer is used instead. That injected timer must then be non-null.
     */
    private Timer createCloseTimer(ImageAdInteractor interactor, Timer timer) {
        try {
            final Integer customCloseTime = interactor.getAdObject().getSomaApiContext().getApiAdRequest().getDisplayAdCloseInterval();
            if (customCloseTime != null) {
                return TimerUtils.createSingleTimer(customCloseTime * 1000);
            }
        } catch (NullPointerException npe) {
            logger.error(LogDomain.CORE, npe, "Null pointer exception");
        }
        return requireNonNull(timer);
    }

    @Override
    public AdContentView getAdContentView(Context context) {
        // The click callbacks run after the view exists, but the listener is created before it.
        // They therefore read the view through this reference, and the null check covers a
        // callback arriving before set().
        final AtomicReference<StaticImageAdContentView> reference = new AtomicReference<>(null);
        final View.OnClickListener onClickListener = view -> {
            // Clicks while the app is backgrounded are dropped entirely: no progress indicator, no
            // URL handling and no CLICK event.
            if (appBackgroundDetector.isAppInBackground()) {
                logger.info(LogDomain.AD, "skipping click event, because app is in background");
                return;
            }
            ((StaticImageAdContentView) view).showProgressIndicator(true);
            // On success the first callback only hides the progress indicator. On failure the
            // second callback also logs and reports onAdError to the listener.
            interactor.handleClickUrl(() -> {
                        final StaticImageAdContentView staticImageAdContentView = reference.get();
                        onNotNull(staticImageAdContentView, adView -> adView.showProgressIndicator(false));
                    },
                    () -> {
                        logger.error(LogDomain.AD, "The url seems to be invalid");
                        onNotNull(listener, listener -> listener.onAdError(this));
                        final StaticImageAdContentView staticImageAdContentView = reference.get();
                        onNotNull(staticImageAdContentView, adView -> adView.showProgressIndicator(false));
                    });
            // CLICK is sent right after the URL is handed off, whichever callback later runs. The
            // resulting CLICKED state is what notifies onAdClicked.
            interactor.onEvent(AdStateMachine.Event.CLICK);
        };
        final StaticImageAdContentView adContentView = StaticImageAdContentView.create(context, interactor.getAdObject(), onClickListener);
        reference.set(adContentView);
        // The ad's impression counting type is used when an ad object exists, with STANDARD as the
        // fallback. The tracker fires the IMPRESSION event.
        final VisibilityTracker tracker = visibilityTrackerCreator.createTracker(adContentView, () -> interactor.onEvent(AdStateMachine.Event.IMPRESSION), interactor.getAdObject() != null? interactor.getAdObject().getImpressionCountingType() : ImpressionCountingType.STANDARD);
        visibilityTracker.set(tracker);
        adContentView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Sent on attach; because the listener removes itself on detach, this happens only
                // for the first attach.
                interactor.onEvent(AdStateMachine.Event.ADDED_ON_SCREEN);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Dropping the attach listener on the first detach means a re-attached view
                // neither re-sends ADDED_ON_SCREEN nor re-enters this cleanup.
                v.removeOnAttachStateChangeListener(this);
                onNotNull(visibilityTracker.get(), tracker -> {
                    visibilityTracker.set(null);
                    tracker.destroy();
                });
            }
        });

        adContentView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed before starting so the close timer starts only once, on the first frame,
                // rather than on every redraw. Returning true lets that frame draw.
                adContentView.getViewTreeObserver().removeOnPreDrawListener(this);
                timer.start(timerListener);
                return true;
            }
        });
        // onOpen fires as soon as the view is built, before it is attached or drawn.
        onNotNull(listener, listener -> listener.onOpen(this));
        return adContentView;
    }

    @Override
    public void onCloseClicked() {
        // The finish callback runs before the listener's onClose.
        onNotNull(onFinishListener, Runnable::run);
        onNotNull(listener, listener -> listener.onClose(this));
    }

    @Override
    protected void onDestroy() {
        // DESTROY is sent before the callbacks are cleared. Any state callbacks it triggers still
        // see the listener.
        interactor.onEvent(AdStateMachine.Event.DESTROY);
        listener = null;
        onFinishListener = null;
        onShowCloseButtonListener = null;
    }

    @Override
    public void onError() {
        onNotNull(listener, listener -> listener.onAdError(this));
    }

    @Override
    public void setListener(InterstitialAdPresenter.Listener listener) {
        this.listener = listener;
    }

    @Override
    public void setOnFinishListener(Runnable onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    @Override
    public void setOnShowCloseButtonListener(Runnable onShowCloseButtonListener) {
        this.onShowCloseButtonListener = onShowCloseButtonListener;
    }

    @Override
    public void setFriendlyObstructionView(View friendlyObstruction) {

    }
}
