/*
 * onInterceptTouchEvent records where the gesture goes down and claims it once it turns into a
 * mostly downward drag. onTouchEvent then turns the vertical distance into a progress value and
 * calls the listener: drag start once, then each move, then close or cancel on release. With no
 * callback set, both methods let touches pass through.
 */
package com.zalvatra.screenmonitor.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A frame whose content can be pulled down to close the screen: a vertical drag reports its
 * progress (drag distance / height); released past a quarter of the height it closes, else it
 * springs back.
 */
public class PullBackLayout extends FrameLayout {
    public interface PullBackListener {
        void onDragStart();

        void onDrag(float progress);

        void onClose();

        void onCancel();
    }

    private PullBackListener callback;
    /**
     * Set only on ACTION_DOWN in onInterceptTouchEvent, and read by onTouchEvent for the rest of
     * the gesture.
     */
    private float downY;
    private float downX;
    /**
     * True between the first move handled here and the release, so onDragStart fires once per
     * gesture.
     */
    private boolean dragging;

    public PullBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(PullBackListener callback) {
        this.callback = callback;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (callback == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = event.getY() - downY;
            // The drag must go down more than 24 px and more than twice as far as it goes
            // sideways. For example, dy 30 with dx 10 is claimed, while dy 30 with dx 20 is left
            // to the child.
            return dy > 24 && dy > Math.abs(event.getX() - downX) * 2;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (callback == null) {
            return false;
        }
        // Upward movement clamps to 0, and the minimum height of 1 avoids dividing by zero before
        // layout. For example, 300 px of drag on a 1000 px view gives 0.3.
        float progress = Math.max(0, event.getY() - downY) / Math.max(1, getHeight());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    dragging = true;
                    callback.onDragStart();
                }
                callback.onDrag(progress);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The gesture closes only if a move was seen and it ended past a quarter of the
                // height. With 0.3 it closes, and with 0.2 it springs back.
                if (dragging && progress > 0.25f) {
                    callback.onClose();
                } else {
                    // Progress is reset to 0 before onCancel so that the listener can restore the
                    // view.
                    callback.onDrag(0);
                    callback.onCancel();
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }
}
