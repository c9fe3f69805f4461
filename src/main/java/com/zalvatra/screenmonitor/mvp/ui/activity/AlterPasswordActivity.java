/*
 * Lets the user change either the four-digit numeric unlock password or the account login
 * password, chosen by a boolean intent extra that initData reads. The current password of that
 * kind is loaded from preferences. On the confirm button, onViewClicked calls
 * submitPasswordChange, which chains the three validators so the first failing field shows its
 * error and stops the chain. A numeric password is saved straight to preferences and the screen
 * finishes with RESULT_OK. A login password is first sent to the Bmob user update behind a
 * button-to-spinner reveal animation, and preferences change only when that call succeeds; the eye
 * icons toggle each field between masked and plain text.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

import com.zalvatra.screenmonitor.R;
import com.zalvatra.screenmonitor.base.BaseActivity;
import com.zalvatra.screenmonitor.utils.NetworkUtil;
import com.zalvatra.screenmonitor.utils.AppHelper;
import com.zalvatra.screenmonitor.utils.SnackbarUtils;
import com.zalvatra.screenmonitor.utils.PrefsUtils;
import com.rengwuxian.materialedittext.MaterialEditText;

import unnamed.CircularRevealHelper;
import unnamed.Logger;

/**
 * 修改密码
 */

public class AlterPasswordActivity extends BaseActivity {
    private boolean isSubmitting;

    @BindView(R.id.sure_btn)
    Button mSureBtn;
    @BindView(R.id.origin_password_et)
    MaterialEditText mOriginPasswordEt;
    @BindView(R.id.show_password_iv)
    ImageView mShowPasswordIv;
    @BindView(R.id.new_password_et)
    MaterialEditText mNewPasswordEt;
    @BindView(R.id.confirm_new_password_et)
    MaterialEditText mConfirmNewPasswordEt;
    @BindView(R.id.sure_pb)
    ProgressBar mSurePb;
    @BindView(R.id.show_new_password_iv)
    ImageView mShowNewPasswordIv;
    @BindView(R.id.show_confirm_new_password_iv)
    ImageView mShowConfirmNewPasswordIv;
    /**
     * Stored password of the selected kind, loaded in initData; the old-password check and the
     * same-as-old check compare against it, and the Bmob update sends it as the old password.
     */
    private String originPassword;
    private boolean isNumberPassword;
    /**
     * Filled by validateNewPassword; validateConfirmPassword and both save paths read it, so that
     * validator must run first.
     */
    private String newPassword;
    /**
     * Visibility flags for the three fields, false meaning masked; each eye-icon click flips its
     * own flag.
     */
    private boolean showOriginPassword;
    private boolean showNewPassword;
    private boolean showConfirmPassword;
    /**
     * Used for the field highlights and to tint an eye icon while its field is shown.
     */
    private int accentColor;

    @Override
    public int getLayoutId() {
        return R.layout.activity_alter_password;
    }

    @Override
    public void initData() {
        // Defaults to false, so without the extra the screen edits the login password.
        isNumberPassword = getIntent().getBooleanExtra("extra_alter_number_unlock_password", false);
        toolbar.setTitle(getString(isNumberPassword ? R.string.alter_number_password : R.string.alter_login_password));
        String key = isNumberPassword ? "number_password" : "account_password";
        originPassword = PrefsUtils.getString(key, "");
        // Only numeric mode switches all three fields to a masked number keypad and caps them at 4
        // characters; login mode keeps the layout's input type.
        if (isNumberPassword) {
            mOriginPasswordEt.setInputType(getNumberInputType());
            mNewPasswordEt.setInputType(getNumberInputType());
            mConfirmNewPasswordEt.setInputType(getNumberInputType());
            limitPasswordLength(mOriginPasswordEt);
            limitPasswordLength(mNewPasswordEt);
            limitPasswordLength(mConfirmNewPasswordEt);
        }

        // Falls back to the theme's colorAccent when no custom accent is saved.
        accentColor = PrefsUtils.getInt("accent_color", getResources().getColor(R.color.colorAccent));

        mOriginPasswordEt.setPrimaryColor(accentColor);
        mOriginPasswordEt.setFloatingLabelTextColor(accentColor);

        mNewPasswordEt.setPrimaryColor(accentColor);
        mNewPasswordEt.setFloatingLabelTextColor(accentColor);

        mConfirmNewPasswordEt.setPrimaryColor(accentColor);
        mConfirmNewPasswordEt.setFloatingLabelTextColor(accentColor);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * The number class combined with the password variation gives a numeric keyboard whose input
     * is still shown masked.
     */
    private int getNumberInputType() {
        return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD;
    }

    private void limitPasswordLength(MaterialEditText passwordView) {
        // Replaces any existing filters with a single LengthFilter, so typing or pasting stops at
        // 4 characters; pasting 123456 keeps 1234.
        passwordView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
    }


    @Override
    public void initListener() {

    }


    /**
     * 验证原密码
     */
    private boolean validateOriginPassword() {
        // 输入的密码
        String originPass = mOriginPasswordEt.getText().toString();
        // Returns true on failure rather than success so submitPasswordChange can chain the
        // validators with ||; an empty field is reported before a wrong one.
        if (TextUtils.isEmpty(originPass)) {
            mOriginPasswordEt.setError(getString(R.string.input_password_please));
            return true;
        }

        // Plain string equality against the stored value; stored 1234 and typed 1243 fails here.
        if (!originPassword.equals(originPass)) {
            mOriginPasswordEt.setError(getString(R.string.password_error));
            return true;
        }

        return false;
    }

    /**
     * 验证新密码
     */
    private boolean validateNewPassword() {
        newPassword = mNewPasswordEt.getText().toString();
        if (TextUtils.isEmpty(newPassword)) {
            mNewPasswordEt.setError(getString(R.string.input_new_password_please));
            return true;
        }

        // Exactly 4 is required even though the filter caps input at 4, because a shorter entry
        // such as 123 still passes the filter.
        if (isNumberPassword && newPassword.length() != 4) {
            mNewPasswordEt.setError(getString(R.string.input_number_fourth));
            return true;
        }

        // Login passwords need at least 6 characters, with no upper bound checked here.
        if (!isNumberPassword && newPassword.length() < 6) {
            mNewPasswordEt.setError(getString(R.string.password_length_six));
            return true;
        }

        if (originPassword.equals(newPassword)) {
            mNewPasswordEt.setError(getString(R.string.new_password_same));
            return true;
        }

        // In numeric mode the new password must also differ from the value stored under
        // mock_space_number_password.
        if (isNumberPassword && newPassword.equals(PrefsUtils.getString("mock_space_number_password", ""))) {
            mNewPasswordEt.setError(getString(R.string.number_password_and_mock_space_password_same));
            return true;
        }
        return false;
    }

    /**
     * Relies on validateNewPassword having just set newPassword; called before it, the comparison
     * would use a stale or null value.
     */
    private boolean validateConfirmPassword() {
        String confirmPassword = mConfirmNewPasswordEt.getText().toString();
        if (!newPassword.equals(confirmPassword)) {
            mConfirmNewPasswordEt.setError(getString(R.string.confirm_new_password_differ));
            return true;
        }
        return false;
    }


    /**
     * One handler for the three eye icons and the confirm button, dispatched on view id; each eye
     * flips its own flag and then redraws its field.
     */
    @OnClick({R.id.show_confirm_new_password_iv, R.id.show_new_password_iv, R.id.show_password_iv, R.id.sure_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.show_confirm_new_password_iv:
                showConfirmPassword = !showConfirmPassword;
                togglePasswordVisibility(mConfirmNewPasswordEt, mShowConfirmNewPasswordIv, showConfirmPassword);
                break;
            case R.id.show_new_password_iv:
                showNewPassword = !showNewPassword;
                togglePasswordVisibility(mNewPasswordEt, mShowNewPasswordIv, showNewPassword);

                break;
            case R.id.show_password_iv:
                showOriginPassword = !showOriginPassword;
                togglePasswordVisibility(mOriginPasswordEt, mShowPasswordIv, showOriginPassword);
                break;
            case R.id.sure_btn:
                submitPasswordChange();
                break;
        }
    }

    private void togglePasswordVisibility(MaterialEditText passwordEt, ImageView showPasswordIv, boolean show) {
        // Icon, tint and transformation change together: shown uses plain text with the accent
        // tint, masked uses dots and clears the tint.
        showPasswordIv.setImageResource(show ? R.mipmap.ic_show_password : R.mipmap.ic_hide_password);

        if (show) {
            passwordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            showPasswordIv.setColorFilter(accentColor);
        } else {
            passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            showPasswordIv.clearColorFilter();
        }
        // 光标移动到EditText末尾,因为切换时，光标的位置会因为setTransformationMethod方法而发生改变
        passwordEt.setSelection(passwordEt.getText().length());
    }

    /**
     * 修改开锁密码、修改登录密码
     */
    private void submitPasswordChange() {

        // The short-circuit || stops at the first failing validator, so one click shows at most
        // one field error.
        if (validateOriginPassword() || validateNewPassword() || validateConfirmPassword()) {
            return;
        }

        // The numeric password is local only: it is saved to preferences and the caller gets
        // RESULT_OK without any network call.
        if (isNumberPassword) {
            Logger.logInfo("数字解锁密码修改成功");
            PrefsUtils.putString("number_password", newPassword);
            setResult(RESULT_OK);
            finish();
        } else {
            // alter account password network request
            if (NetworkUtil.showErrorIfOffline(this)) {
                // Stops before any animation starts when the helper reports no connection.
                return;
            }

            isSubmitting = true;
            // The button shrinks by circular reveal to half the progress bar height, so a 48 px
            // bar ends at a 24 px radius; the request is sent only once the animation finishes.
            CircularRevealHelper.CircularRevealAnimator animation = CircularRevealHelper.hideCircular(mSureBtn);
            animation.setEndRadius(mSurePb.getHeight() / 2);
            animation.start(() -> {
                mSurePb.setVisibility(View.VISIBLE);
                updateAccountPassword();
            });
        }
    }

    private void updateAccountPassword() {

        // Sends the stored old password, which equals the typed one because validateOriginPassword
        // passed; the callback gets a null exception on success.
        BmobUser.updateCurrentUserPassword(originPassword, newPassword, new UpdateListener() {
            @Override
            public void done(BmobException e) {
                if (e == null) {
                    Logger.logInfo("update account password success!");

                    // update sp origin account password to new account password
                    PrefsUtils.putString("account_password", newPassword);
                    // Preferences change only after the server accepts, so a failed request leaves
                    // the stored password as it was.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // On failure the Bmob error shows in a snackbar anchored to the toolbar, the
                    // spinner hides and the button is revealed again for a retry.
                    Logger.logError("update account password failed:" + e.toString());
                    SnackbarUtils.showLongSnackbar(AlterPasswordActivity.this, toolbar, AppHelper.getBmobErrorMessage(AlterPasswordActivity.this, e));
                    mSurePb.setVisibility(View.GONE);
                    CircularRevealHelper.showCircular(mSureBtn).start();
                }
            }
        });
    }
}
