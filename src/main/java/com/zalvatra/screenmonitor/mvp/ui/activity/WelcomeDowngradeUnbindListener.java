/*
 * Dialog click listener that calls onDowngradeUnbindClick on the captured WelcomeActivityN,
 * supplying a MyUser fixed at construction ahead of the dialog and button index.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.content.DialogInterface;

import com.zalvatra.screenmonitor.mvp.entity.MyUser;

public final class WelcomeDowngradeUnbindListener implements DialogInterface.OnClickListener {
    public final WelcomeActivityN activity;
    /**
     * User bound at construction; later changes to which user the activity holds do not reach this
     * listener.
     */
    public final MyUser user;

    public WelcomeDowngradeUnbindListener(WelcomeActivityN activity, MyUser user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.onDowngradeUnbindClick(user, dialog, which);
    }
}
