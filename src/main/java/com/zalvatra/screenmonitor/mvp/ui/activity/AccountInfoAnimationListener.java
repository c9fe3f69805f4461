/*
 * Connects a ValueAnimator to the account info screen: every frame update is passed, with the
 * animator that produced it, to the activity's update handler.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.animation.ValueAnimator;

public final class AccountInfoAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final AccountInfoActivity activity;

    public AccountInfoAnimationListener(AccountInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        activity.onAnimatorUpdate(valueAnimator);
    }
}
