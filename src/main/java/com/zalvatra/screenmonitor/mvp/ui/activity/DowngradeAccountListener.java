/*
 * Finishes an account update started from WelcomeActivityN by hiding its progress display. On
 * success it shows the unbind message and completes sign-in; on failure it shows Bmob's error text
 * and signs the user out.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

import com.zalvatra.screenmonitor.R;
import com.zalvatra.screenmonitor.utils.AppHelper;
import com.zalvatra.screenmonitor.utils.SnackbarUtils;

import unnamed.Logger;

class DowngradeAccountListener extends UpdateListener {

    final WelcomeActivityN activity;

    DowngradeAccountListener(WelcomeActivityN activity) {
        this.activity = activity;
    }

    @Override
    public void done(BmobException e) {
        // Progress is hidden before the branch so it closes on success and on failure alike.
        activity.dismissProgress();
        if (e == null) {
            Logger.info("downgrade account success!");
            SnackbarUtils.showShortSnackbar(activity, activity.mLoginOrRegisterBtn, activity.getString(R.string.unbind_success));
            // the account is free for this device now: the sign-in completes
            activity.onLoginSuccess();
        } else {
            Logger.error("downgrade account failed:" + e.toString());
            SnackbarUtils.showLongSnackbar(activity, activity.mLoginOrRegisterBtn, AppHelper.getBmobErrorMessage(activity, e));
            // Signing out on failure means the user does not stay signed in after the update was
            // rejected.
            BmobUser.logOut();
        }
    }
}
