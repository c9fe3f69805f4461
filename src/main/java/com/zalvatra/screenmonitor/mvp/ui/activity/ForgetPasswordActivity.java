/*
 * Requests a password-reset email for the entered address through Bmob. A button click validates
 * the address, checks connectivity and enforces a five-minute cooldown stored in preferences. It
 * then shrinks the button into a progress bar with a circular reveal, and only after that
 * animation ends calls BmobUser.resetPasswordByEmail. The callback either shows a success dialog
 * and records the send time, or restores the button and shows an error snackbar.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

import com.zalvatra.screenmonitor.R;
import com.zalvatra.screenmonitor.base.BaseActivity;
import com.zalvatra.screenmonitor.utils.NetworkUtil;
import com.zalvatra.screenmonitor.utils.AppHelper;
import com.zalvatra.screenmonitor.utils.CommonUtils;
import com.zalvatra.screenmonitor.utils.FormatUtils;
import com.zalvatra.screenmonitor.utils.SnackbarUtils;
import com.zalvatra.screenmonitor.utils.PrefsUtils;
import com.rengwuxian.materialedittext.MaterialEditText;

import unnamed.CircularRevealHelper;
import unnamed.Logger;

public class ForgetPasswordActivity extends BaseActivity {
    private boolean isSendingEmail;

    @BindView(R.id.email_et)
    MaterialEditText mEmailEt;
    @BindView(R.id.reset_password_btn)
    Button mResetPasswordBtn;
    @BindView(R.id.reset_password_pb)
    ProgressBar mResetPasswordPb;

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_password;
    }
    @Override
    public void initView() {
        toolbar.setTitle(R.string.forget_password);
        // Pre-fills the field from the saved account_name preference; an empty stored value leaves
        // the field untouched.
        String name = PrefsUtils.getString("account_name", "");
        if (!"".equals(name)) {
            mEmailEt.setText(name);
        }

        //获取保存的主题强调色
        int accentColor = PrefsUtils.getInt("accent_color", getResources().getColor(R.color.colorAccent));
        mEmailEt.setPrimaryColor(accentColor);
        mEmailEt.setFloatingLabelTextColor(accentColor);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick(R.id.reset_password_btn)
    public void onViewClicked() {
        String email = mEmailEt.getText().toString();

        // validateEmail returns true when the address is rejected, so either check being true
        // stops the click before the cooldown check or any network call.
        if (validateEmail(email) || NetworkUtil.showErrorIfOffline(this))
            return;

        long llstLoginAccount = PrefsUtils.getLong("latest_send_account_email_time", 0);//上次发送重置密码邮件的时间，默认为0
        // The cooldown is 300000 ms. With a stored send time 120000 ms ago, time is 120000, so the
        // snackbar shows the remaining 180000 ms and nothing is sent. A negative gap means the
        // clock went back; the stored time is reset to now and the send still goes ahead in this
        // click.
        long time = System.currentTimeMillis() - llstLoginAccount;//当前到上次发送重置密码邮件的时长
        if (time < 0) //只要手机调整了时间，都要把此时间同步修改成当前时间。
        {
            llstLoginAccount = System.currentTimeMillis();//当前时间值
            PrefsUtils.putLong("latest_send_account_email_time", llstLoginAccount);
        }
        else if (time < 300000L) {// 距上次发邮件不足5分钟，提示剩余等待时间
            SnackbarUtils.showLongAccentSnackbar(getString(R.string.password_already_sent, FormatUtils.formatPlayTime(300000L - time)));//计算倒计时
            return;
        }
        isSendingEmail = true;
        // The progress bar appears and the request starts only once the button has collapsed to a
        // circle of half the bar's height.
        CircularRevealHelper.CircularRevealAnimator stateHelper = CircularRevealHelper.hideCircular(mResetPasswordBtn);
        stateHelper.setEndRadius(mResetPasswordPb.getHeight() / 2);
        stateHelper.start(() -> {
            mResetPasswordPb.setVisibility(View.VISIBLE);
            sendResetEmail(email);
        });
    }

    private void showResetSuccessDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.sent_verification_mail_successfully);
        builder.setMessage(R.string.reset_password_success);
        builder.setCancelable(false);

        // Back presses and outside touches do not dismiss the dialog, so the only way out is this
        // button, which closes the activity.
        builder.setPositiveButton(R.string.roger, (dialog, which) -> finish());

        builder.show();
    }

    /**
     * 发送重置邮件
     *
     * @param emial 邮箱
     */
    private void sendResetEmail(String emial) {
        BmobUser.resetPasswordByEmail(emial, new UpdateListener() {
            @Override
            public void done(BmobException e) {
                isSendingEmail = false;
                // The send time is stored only on success, so a failed request does not start the
                // cooldown; a failure reverses the reveal so the button can be pressed again.
                if (e == null) {
                    //重置密码邮件已发送
                    Logger.log("重置密码请求成功");
                    showResetSuccessDialog();//显示重置成功提示框
                    PrefsUtils.putLong("latest_send_account_email_time", System.currentTimeMillis());//记住本次发送出去的时间
                } else {
                    Logger.logError("重置密码请求失败：" + e.toString());
                    mResetPasswordPb.setVisibility(View.GONE);
                    CircularRevealHelper.showCircular(mResetPasswordBtn).start();
                    SnackbarUtils.showLongAccentSnackbar(getResetErrorMessage(e));
                }
            }
        });

    }

    /**
     * 验证邮箱
     *
     * @param email 邮箱
     * @return false为真确，否则相反
     */
    private boolean validateEmail(String email) {
        if (TextUtils.isEmpty(email)) {
            mEmailEt.setError(getString(R.string.input_email));
            return true;
        }

        if (!CommonUtils.isValidEmail(email)) {
            mEmailEt.setError(getString(R.string.email_illegal));
            return true;
        }

        return false;
    }

    /**
     * Codes 205 and 301 get their own strings; any other code falls back to AppHelper's shared
     * Bmob error text.
     */
    private String getResetErrorMessage(BmobException e) {
        switch (e.getErrorCode())
        {
            case 205:
                return getString(R.string.unregister_email);

            case 301:
                return getString(R.string.email_illegal);

            default:
                return AppHelper.getBmobErrorMessage(this, e);

        }
    }

}
