/*
 * Creates a VastVideoPlayerPresenter in two steps. create first asks a VideoPlayerSession to
 * prepare a player, then onSessionPrepared finishes the job in the session's callback. On failure
 * the exception is passed to the caller's callback unchanged. On success, icon and companion
 * presenters and a state machine are built for the scenario and combined with the prepared player
 * and the caller's model. The result is always delivered through the callback, never returned.
 */
package com.smaato.sdk.video.vast.player;

import com.smaato.sdk.core.api.ImpressionCountingType;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.tracker.VisibilityTrackerCreator;
import com.smaato.sdk.core.util.Either;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.StateMachine;
import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.model.VastScenario;
import com.smaato.sdk.video.vast.tracking.VastErrorTracker;
import com.smaato.sdk.video.vast.widget.companion.CompanionPresenterFactory;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenter;
import com.smaato.sdk.video.vast.widget.icon.IconPresenterFactory;

class VastVideoPlayerPresenterFactory {

    /**
     * Prepares the player; the presenter is built only from inside its callback.
     */
    private final VideoPlayerSession playerPreparer;

    private final CompanionPresenterFactory companionFactory;
    private final IconPresenterFactory iconFactory;
    private final VisibilityTrackerCreator visibilityTrackerCreator;
    private final VastVideoPlayerStateMachineFactory stateMachineFactory;

    /**
     * Set by create and passed on to the session's prepare; onSessionPrepared uses its own
     * parameter of the same name, not this field.
     */
    private ImpressionCountingType impressionType;


    private void onSessionPrepared(Logger logger,
            VastScenario scenario,
            VastVideoPlayerModel model,
            final Either<PreparedVideoPlayer, Exception> either,

            NonNullConsumer<Either<VastVideoPlayerPresenter, Exception>> presenterCallback,
            ImpressionCountingType impressionType) {

        // The Either holds the prepared player on the left or the failure on the right; a non-null
        // right means preparation failed.
        final Exception e = either.right();

        if (e != null) {
            // A failure is forwarded as it is, and no icon, companion or state machine is created.
            presenterCallback.accept(Either.right(e));
        } else {
            final PreparedVideoPlayer preparedVideoPlayer = Objects.requireNonNull(either.left());

            // The icon, companion and state machine are made only after successful preparation,
            // using the impressionType given to the create call that prepared this player.
            final VastElementPresenter iconPresenter = iconFactory.create(logger,scenario.vastMediaFileScenario, impressionType);
            final VastElementPresenter companionPresenter = companionFactory.create(logger,scenario, impressionType);
            final StateMachine<VastVideoPlayerState, VastVideoPlayerEvent> stateMachine = stateMachineFactory.create(scenario);

            // The presenter gets the model passed to create, the prepared player, and the newly
            // made icon presenter, companion presenter and state machine.
            presenterCallback.accept(Either.left(new VastVideoPlayerPresenter(
                    logger,
                    model,
                    visibilityTrackerCreator,
                    companionPresenter,
                    iconPresenter,
                    preparedVideoPlayer,
                    stateMachine
            )));
        }
    }

    VastVideoPlayerPresenterFactory(VideoPlayerSession playerPreparer,
                                    CompanionPresenterFactory companionFactory,
                                    IconPresenterFactory iconFactory,
                                    VisibilityTrackerCreator visibilityTrackerCreator,
                                    VastVideoPlayerStateMachineFactory stateMachineFactory) {
        this.playerPreparer = Objects.requireNonNull(playerPreparer);
        this.companionFactory = Objects.requireNonNull(companionFactory);
        this.iconFactory = Objects.requireNonNull(iconFactory);
        this.visibilityTrackerCreator = Objects.requireNonNull(visibilityTrackerCreator);
        this.stateMachineFactory = Objects.requireNonNull(stateMachineFactory);
    }

    void create(Logger logger,
            VastScenario scenario,
            VastVideoPlayerModel model,
            VastErrorTracker vastErrorTracker,
            NonNullConsumer<Either<VastVideoPlayerPresenter, Exception>> callback,

            VideoTimings videoTimings,
            ImpressionCountingType impressionType) {
        // scenario is not checked here, but its vastMediaFileScenario is read below, so a null
        // scenario throws a NullPointerException there.
        Objects.requireNonNull(logger);
        Objects.requireNonNull(model);
        Objects.requireNonNull(callback);
        // Each call hands its own impressionType to its callback, so a second create before the
        // callback does not change the first one's.
        this.impressionType = impressionType;

        // The callback may run later; onSessionPrepared receives the logger, scenario, model and
        // callback captured from this call.
        playerPreparer.prepare(logger, scenario.vastMediaFileScenario, vastErrorTracker, either ->
                onSessionPrepared(logger, scenario, model, either, callback, impressionType), videoTimings, this.impressionType);
    }
}
