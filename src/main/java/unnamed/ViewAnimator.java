/*
 * Wraps one SpringAnimation built at construction. Callers may tune it through getSpring and set a
 * delay with setStartOffset, both before start.
 */
package unnamed;

import android.view.View;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

/**
 * A spring animation of one view property to a final value, started after an offset.
 */
public class ViewAnimator {
    private final View view;
    private final SpringAnimation animation;
    /**
     * A delay in milliseconds. It defaults to 0 and is read only when start posts.
     */
    private int startOffset;

    public ViewAnimator(View view, DynamicAnimation.ViewProperty property, float finalValue) {
        this.view = view;
        animation = new SpringAnimation(view, property, finalValue);
    }

    public SpringForce getSpring() {
        return animation.getSpring();
    }

    public void setStartOffset(int startOffset) {
        this.startOffset = startOffset;
    }

    public void start() {
        // Posting defers the start by startOffset milliseconds. Even an offset of 0 waits for a
        // later turn of the view's message queue.
        view.postDelayed(animation::start, startOffset);
    }
}
