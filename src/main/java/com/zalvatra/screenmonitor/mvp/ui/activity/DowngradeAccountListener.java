package com.zalvatra.screenmonitor.mvp.ui.activity;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

import com.zalvatra.screenmonitor.R;
import com.zalvatra.screenmonitor.utils.ErrorUtils;
import com.zalvatra.screenmonitor.utils.MessageUtils;

import unnamed.Logger2;

/**
 * Bmob update callback for the account downgrade; holds the activity so the result can be shown on
 * its login/register button.
 */
class DowngradeAccountListener extends UpdateListener {

    final WelcomeActivityN activity;

    DowngradeAccountListener(WelcomeActivityN activity) {
        this.activity = activity;
    }

    @Override
    public void done(BmobException e) {
        // The progress indicator is hidden before branching, so it closes on both success and
        // failure.
        activity.hideProgress();
        if (e == null) {
            Logger2.info("downgrade account success!");
            MessageUtils.showSuccess(activity, activity.mLoginOrRegisterBtn, activity.getString(R.string.unbind_success));
        } else {
            Logger2.error("downgrade account failed:" + e.toString());
            MessageUtils.showError(activity, activity.mLoginOrRegisterBtn, ErrorUtils.getErrorMessage(activity, e));
            // On failure the cached Bmob session is also cleared, so the user must log in again.
            BmobUser.logOut();
        }
    }
}
