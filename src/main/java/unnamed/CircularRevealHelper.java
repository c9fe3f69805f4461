/*
 * Builds circular reveal and hide animations for a view. showCircular and hideCircular create a
 * CircularRevealAnimator fixed to one direction, and setEndRadius can be chained on it. start then
 * finds the circle's centre and a radius that covers the view, runs the platform reveal animation,
 * and at the end sets the final visibility and calls the listener. Below Lollipop, or when
 * creating the animation throws, the final state is applied at once.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;

public class CircularRevealHelper {
    public interface RevealEndListener {
        void onRevealEnd();
    }

    /**
     * While this is null, getDefaultDuration falls back to 618 ms.
     */
    private static Long defaultDuration = null;

    public static CircularRevealAnimator showCircular(View view) {
        return new CircularRevealAnimator(view, true);
    }

    public static CircularRevealAnimator hideCircular(View view) {
        return new CircularRevealAnimator(view, false);
    }

    private static long getDefaultDuration() {
        if (defaultDuration != null) {
            return defaultDuration;
        }
        return 618;
    }

    @SuppressLint("NewApi")
    public static class CircularRevealAnimator {
        private View view;
        private boolean show;
        private Float startRadius;
        private Float endRadius;
        private long duration = getDefaultDuration();
        private View anchor;
        private RevealEndListener listener;

        /**
         * Showing grows from radius 0 and hiding shrinks to 0. The other radius stays null until
         * setEndRadius or start fills it.
         */
        public CircularRevealAnimator(View view, boolean isShow) {
            this.view = view;
            this.show = isShow;
            if (isShow) {
                this.startRadius = 0f;
            } else {
                this.endRadius = 0f;
            }
        }

        /**
         * Sets the final state, VISIBLE after a show and INVISIBLE after a hide, then notifies the
         * listener if one was given.
         */
        private void finishReveal() {
            if (show) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.INVISIBLE);
            }
            RevealEndListener listener = this.listener;
            if (listener != null) {
                listener.onRevealEnd();
            }
        }

        public void start(RevealEndListener listener) {
            this.listener = listener;

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                finishReveal();
                return;
            }

            // By default the centre comes from the view's bounds and the radius is its diagonal,
            // so a 300x400 view gets radius 500.
            int cx = (view.getLeft() + view.getRight()) / 2;
            int cy = (view.getTop() + view.getBottom()) / 2;
            double radius = Math.sqrt(view.getWidth() * view.getWidth() + view.getHeight() * view.getHeight());
            // The anchor's centre in window coordinates is clamped into the view's window
            // rectangle and made view-local. The radius then reaches the farthest corner: with the
            // view at x=100 and width 200, an anchor centre at x=50 clamps to 100, so cx=0 and
            // dx=200.
            if (anchor != null) {
                int[] anchorPosition = new int[2];
                anchor.getLocationInWindow(anchorPosition);
                int anchorCenterX = anchorPosition[0] + anchor.getWidth() / 2;
                int anchorCenterY = anchorPosition[1] + anchor.getHeight() / 2;
                int[] position = new int[2];
                view.getLocationInWindow(position);
                int randomX = Math.min(Math.max(position[0], anchorCenterX), view.getWidth() + position[0]);
                int randomY = Math.min(Math.max(position[1], anchorCenterY), view.getHeight() + position[1]);
                int dx = Math.max(randomX - position[0], view.getWidth() - (randomX - position[0]));
                int dy = Math.max(randomY - position[1], view.getHeight() - (randomY - position[1]));
                radius = Math.sqrt(dx * dx + dy * dy);
                cx = randomX - position[0];
                cy = randomY - position[1];
            }
            // Truncating and adding 1 makes the circle cover the corner despite rounding, so 500.0
            // becomes 501.
            radius = (int) radius + 1;

            // Only the radius still null is filled, so an end radius set by the caller is kept.
            if (show && endRadius == null) {
                endRadius = (float) radius;
            } else if (!show && startRadius == null) {
                startRadius = (float) radius;
            }
            try {
                Animator animator = ViewAnimationUtils.createCircularReveal(view, cx, cy, startRadius, endRadius);
                // The view must be visible for the reveal to be seen, since a show starts at
                // radius 0.
                view.setVisibility(View.VISIBLE);
                animator.setDuration(duration);
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);

                        finishReveal();
                    }
                });
                animator.start();
            } catch (Exception ex) {
                // On failure, jumping to the final state still sets visibility and calls the
                // listener.
                ex.printStackTrace();
                finishReveal();
            }
        }

        public void start() {
            start(null);
        }

        /**
         * For a hide, this replaces the constructor's 0, so the circle stops shrinking at this
         * size.
         */
        public CircularRevealAnimator setEndRadius(float endRadius) {
            this.endRadius = endRadius;
            return this;
        }
    }
}
