/*
 * Calls onSettingsAnimate on the captured SettingsActivity on each update the animator reports,
 * passing an int and a string fixed at construction together with the animator itself.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.animation.ValueAnimator;

public final class SettingsAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final SettingsActivity activity;
    public final int value;
    public final String text;

    public SettingsAnimatorUpdateListener(SettingsActivity activity, int value, String text) {
        this.activity = activity;
        this.value = value;
        this.text = text;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // Runs once per reported update, so the same value and text arrive repeatedly while only
        // the animator's state changes.
        activity.onSettingsAnimate(value, text, animation);
    }
}
