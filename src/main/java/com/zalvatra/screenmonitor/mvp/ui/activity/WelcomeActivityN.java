/*
 * Runs the app's welcome and sign-in screen: it springs the logo, title and buttons into place,
 * then turns the same layout into an email and password form. A submit checks the input, shrinks
 * the button into a progress bar and sends a login or sign-up request through BmobUser. After a
 * login, the device id stored on the account is compared with this device's id, and the code
 * either writes the new id, accepts the login or offers an unbind or downgrade dialog. The mode,
 * processing and undoClicked fields carry this state between clicks, callbacks and back presses,
 * and each success ends in onLoginSuccess.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.content.DialogInterface;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.LogInListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import com.google.android.material.snackbar.Snackbar;
import com.zalvatra.screenmonitor.R;
import com.zalvatra.screenmonitor.mvp.entity.MyUser;
import com.zalvatra.screenmonitor.utils.NetworkUtil;
import com.zalvatra.screenmonitor.utils.AppHelper;
import com.zalvatra.screenmonitor.utils.CommonUtils;
import com.zalvatra.screenmonitor.utils.SnackbarUtils;
import com.zalvatra.screenmonitor.utils.PrefsUtils;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import unnamed.ViewAnimator;
import androidx.dynamicanimation.animation.DynamicAnimation;
import unnamed.LoginSuccessEvent;
import unnamed.CircularRevealHelper;
import unnamed.Logger;

public class WelcomeActivityN extends BasePasswordActivityN {
    // 页面模式：欢迎、注册、登录
    private static final int WELCOME_MODE = 0;
    private static final int REGISTER_MODE = 1;
    private static final int LOGIN_MODE = 2;

    @BindView(R.id.logo_outer_iv)
    ImageView mLogoOuterIv;
    @BindView(R.id.logo_inner_iv)
    ImageView mLogoInnerIv;
    @BindView(R.id.slogan_tv)
    TextView mSloganTv;
    @BindView(R.id.login_or_register_btn)
    Button mLoginOrRegisterBtn;
    @BindView(R.id.login_or_register_pb)
    ProgressBar mLoginOrRegisterPb;
    @BindView(R.id.register_desc_group)
    LinearLayout mRegisterDescGroup;
    @BindView(R.id.user_agreement_tv)
    TextView mUserAgreementTv;
    @BindView(R.id.privacy_policy_tv)
    TextView mPrivacyPolicyTv;
    @BindView(R.id.forget_password_tv)
    TextView mForgetPasswordTv;
    @BindView(R.id.show_password_iv)
    ImageView mShowPasswordIv;
    @BindView(R.id.login_or_register_desc_group)
    FrameLayout mLoginOrRegisterDescGroup;
    @BindView(R.id.title_slogan_group)
    LinearLayout mTitleSloganGroup;
    @BindView(R.id.email_et)
    MaterialEditText mEmailEt;
    @BindView(R.id.password_et)
    MaterialEditText mPasswordEt;
    @BindView(R.id.welcome_desc_group)
    LinearLayout mWelcomeDescGroup;
    @BindView(R.id.email_use_explanation_tv)
    TextView mEmailUseExplanationTv;
    @BindView(R.id.logo_group)
    LinearLayout mLogoGroup;
    @BindView(R.id.title_group)
    LinearLayout mTitleGroup;
    @BindView(R.id.login_tv)
    TextView mLoginTv;
    @BindView(R.id.cancel_iv)
    ImageView mCancelIv;
    @BindView(R.id.email_password_group)
    LinearLayout mEmailPasswordGroup;
    /**
     * Copied from the two fields at the start of every onClick, so login, register, buildUser and
     * onLoginSuccess all read the text as it stood at the last click.
     */
    private String email;
    private String password;
    private int accentColor;
    /**
     * Flipped by togglePasswordVisibility; true means the field uses the visible-password input
     * type and the eye icon is tinted with accentColor.
     */
    private boolean passwordVisible;

    /**
     * An int field starts at 0, so the screen opens in WELCOME_MODE; showLoginMode and
     * showWelcomeMode are the only places that assign it.
     */
    private int mode; // 登陆模式

    /**
     * All built once in initAnimators; the intro and showLoginMode start them, so initAnimators
     * has to run before either of those.
     */
    private ViewAnimator logoOuterAnimator;
    private ViewAnimator logoInnerAnimator;
    private ValueAnimator logoFadeAnimator;
    private ValueAnimator sloganFadeAnimator;
    private ViewAnimator sloganAnimator;
    private ViewAnimator loginButtonAnimator;
    private ViewAnimator registerDescAnimator;
    private ValueAnimator titleAnimator;
    private ViewAnimator emailGroupAnimator;

    /**
     * One spring per child of mTitleGroup, in child order; the list index sets each child's start
     * delay.
     */
    private ArrayList<ViewAnimator> titleAnimators;

    // 撤消按钮是否点击
    private boolean undoClicked;
    /**
     * Set just before the button shrinks and cleared at the start of each request callback; while
     * it is true onBackPressed does nothing.
     */
    private boolean processing;

    @Override
    public void initView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }


    /**
     * Timeline, in ms after this call: both logo springs and the logo fade start at 500, the inner
     * logo spring at 650, title child i at 500 + i * 18 (child 3 at 554), and the slogan, button
     * and description springs at 800.
     */
    private void startIntroAnimation() {
        mLogoInnerIv.postDelayed(() -> {
            logoOuterAnimator.start();
            mLogoInnerIv.postDelayed(() -> logoInnerAnimator.start(), 150);
            for (ViewAnimator va : titleAnimators) {
                // indexOf gives each animator its own position because every entry is a separate
                // object made in initTitleAnimators.
                mTitleGroup.postDelayed(va::start, titleAnimators.indexOf(va) * 18);
            }

            mSloganTv.postDelayed(() -> {
                sloganFadeAnimator.start();
                sloganAnimator.start();
                loginButtonAnimator.start();
                registerDescAnimator.start();
            }, 300);
            logoFadeAnimator.start();
        }, 500);
    }

    /**
     * Creating each animator at once moves its view to its start position and alpha, so the views
     * sit out of place until the intro starts them.
     */
    private void initAnimators() {
        initTitleAnimators();

        int offsetY = -CommonUtils.dp(650);
        float viewDistance = CommonUtils.dp(135);
        float lowerViewDistance = CommonUtils.dp(165);

        // The logos and the slogan start at alpha 0 and are brought in by the two fade animators;
        // the button and the description group stay at alpha 1 and only slide up from 165 dp
        // below.
        logoOuterAnimator = createViewAnimator(mLogoOuterIv, offsetY, viewDistance, 0);
        logoInnerAnimator = createViewAnimator(mLogoInnerIv, offsetY, viewDistance, 0);
        sloganAnimator = createViewAnimator(mSloganTv, 0, lowerViewDistance, 0);
        loginButtonAnimator = createViewAnimator(mLoginOrRegisterBtn, 0, lowerViewDistance, 1);
        registerDescAnimator = createViewAnimator(mLoginOrRegisterDescGroup, 0, lowerViewDistance, 1);

        logoFadeAnimator = createLogoAnimator();
        sloganFadeAnimator = createSloganAnimator();

        titleAnimator = createTitleAnimator();

        // Places the email and password group 165 dp low at once; it is only sprung up when
        // showLoginMode starts it.
        emailGroupAnimator = createViewAnimator(mEmailPasswordGroup, 0, lowerViewDistance, 1);
    }

    private void initTitleAnimators() {
        // The screen height in pixels, so each title child starts one full screen below its
        // resting place and slides up at full opacity.
        int offset = getResources()
                .getDisplayMetrics().heightPixels;
        titleAnimators = new ArrayList<>();
        for (int i = 0; i < mTitleGroup.getChildCount(); i++) {
            ViewAnimator item = createViewAnimator(mTitleGroup.getChildAt(i), 0, offset, 1);
            titleAnimators.add(item);
        }
    }

    /**
     * The accent colour comes from preferences, with colorAccent as the default, and tints both
     * fields; the animators are built before the intro starts because its delayed runnable reads
     * those fields.
     */
    @Override
    public void initData() {
        // 主题强调色
        accentColor = PrefsUtils.
                getInt("accent_color", getResources().getColor(R.color.colorAccent));
        mEmailEt.setPrimaryColor(accentColor);
        mEmailEt.setFloatingLabelTextColor(accentColor);
        mPasswordEt.setPrimaryColor(accentColor);
        mPasswordEt.setFloatingLabelTextColor(accentColor);

        initAnimators();
        startIntroAnimation();
    }

    @Override
    public void initListener() {

    }


    /**
     * The message shows the unbinds left as 3 - unbindTimes, e.g. 1 used gives 2. The positive
     * button clears the stored device id, adds one to the count and sends both for the logged-in
     * user's objectId. The dialog cannot be cancelled, so one of its two buttons must be pressed.
     */
    private void showUnbindDialog(MyUser myUser) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(R.string.unbind);
        dialog.setMessage(getString(R.string.auto_unbind_msg,
                3 - myUser.getUnbindTimes()));
        dialog.setPositiveButton(R.string.unbind_simple, (dialog1, which) -> {
            MyUser newUser = new MyUser(null);
            newUser.setImei("");
            newUser.setUnbindTimes(myUser.getUnbindTimes() + 1);
            showProgress(getString(R.string.processing));
            newUser.update(myUser.getObjectId(), new UnbindTimesListener(this));
        });
        dialog.setNegativeButton(R.string.cancel, WelcomeDialogClickListener.INSTANCE);
        dialog.setCancelable(false);
        dialog.create().show();
    }

    /**
     * Its parameters match a dialog button callback with the user put in front. It sets only
     * vipLevel to 0 on a new MyUser and sends the update for the user's objectId, with the
     * progress dialog shown until DowngradeAccountListener receives the result.
     */
    void onDowngradeUnbindClick(MyUser myUser, DialogInterface dialog, int which) {
        MyUser newUser = new MyUser(null);
        newUser.setVipLevel(0);
        showProgress(getString(R.string.processing));
        newUser.update(myUser.getObjectId(), new DowngradeAccountListener(this));
    }

    /**
     * Static, and it ignores both dialog arguments; it only logs out the current BmobUser.
     */
    static void onWelcomeDialogClick(DialogInterface dialog, int which) {
        BmobUser.logOut();
    }

    /**
     * Shown after the unbind count has reached 3; the positive button's listener is given this
     * activity and the user.
     */
    private void showVipDowngradeDialog(MyUser myUser) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(R.string.unbind);
        dialog.setMessage(getString(R.string.auto_unbind_msg_downgrade));
        dialog.setPositiveButton(R.string.unbind_simple, new WelcomeDowngradeUnbindListener(this, myUser));
        dialog.setNegativeButton(R.string.cancel, WelcomeDialogClickListener.INSTANCE);
        dialog.setCancelable(false);
        dialog.create().show();
    }

    /**
     * Hides the welcome parts, shows the form with the forgot-password link and the cancel icon,
     * and slides the form up. If an account name was saved by an earlier login it is filled in and
     * focus moves on to the password.
     */
    private void showLoginMode() {
        mode = LOGIN_MODE;
        mTitleSloganGroup.setVisibility(View.GONE);
        mEmailPasswordGroup.setVisibility(View.VISIBLE);
        mRegisterDescGroup.setVisibility(View.GONE);
        mWelcomeDescGroup.setVisibility(View.GONE);
        mForgetPasswordTv.setVisibility(View.VISIBLE);
        emailGroupAnimator.start();
        titleAnimator.start();
        mLoginOrRegisterBtn.setText(R.string.login);
        mEmailEt.setHint(R.string.email);
        mEmailEt.requestFocus();
        mCancelIv.setVisibility(View.VISIBLE);
        mEmailUseExplanationTv.setVisibility(View.GONE);
        String name = PrefsUtils.getString("account_name", "");
        if (!"".equals(name)) {
            mEmailEt.setText(name);
            mPasswordEt.requestFocus();
        }
    }

    /**
     * The reverse of showLoginMode without any animation; both fields are emptied, so nothing
     * typed is kept after going back.
     */
    private void showWelcomeMode() {
        mode = WELCOME_MODE;
        mTitleSloganGroup.setVisibility(View.VISIBLE);
        mEmailPasswordGroup.setVisibility(View.GONE);
        mWelcomeDescGroup.setVisibility(View.VISIBLE);
        mRegisterDescGroup.setVisibility(View.GONE);
        mForgetPasswordTv.setVisibility(View.GONE);
        mLoginOrRegisterBtn.setText(R.string.login2);
        mCancelIv.setVisibility(View.GONE);
        mEmailEt.setText("");
        mPasswordEt.setText("");
    }

    /**
     * The email is used both as the username and as the email. The channel and the device id are
     * each set in their own try, so a failure is logged, leaves that field unset and still returns
     * the user.
     */
    private MyUser buildUser() {
        MyUser user = new MyUser();
        user.setUsername(email);
        user.setPassword(password);
        user.setEmail(email);
        try {
            user.setChannel("google1.8.1");
        } catch (Exception e) {
            Logger.logError(e.toString());
        }
        try {
            user.setImei(AppHelper.getDeviceId(this));
        } catch (Exception e) {
            Logger.logError(e.toString());
        }
        return user;
    }

    /**
     * Undoes what startRequest did: the button grows back, the progress bar is hidden and the
     * message appears in a long snackbar.
     */
    private void showError(String error) {
        CircularRevealHelper.showCircular(mLoginOrRegisterBtn).start();
        mLoginOrRegisterPb.setVisibility(View.GONE);
        SnackbarUtils.showLongSnackbar(this, mLoginOrRegisterBtn, error);
    }

    /**
     * processing is cleared before the result is checked. A successful sign-up goes straight to
     * onLoginSuccess, and a failure is mapped by getSignUpErrorMessage.
     */
    private void register() {
        MyUser user = buildUser();
        user.signUp(new SaveListener<MyUser>() {
            @Override
            public void done(MyUser s, BmobException e) {
                processing = false;
                if (e == null) {
                    Logger.logInfo("注册成功:" + s.toString());
                    onLoginSuccess();
                } else {
                    Logger.logWarning("注册失败: " + e.toString());
                    showError(getSignUpErrorMessage(e));
                }
            }
        });
    }

    /**
     * The offline check returns before processing is set, so back still works after it. The button
     * shrinks to a circle of half the progress bar's height (a 48 px bar gives 24 px), and only
     * when that animation ends does the bar appear and the request go out. In WELCOME_MODE no
     * request is sent.
     */
    private void startRequest() {
        if (NetworkUtil.showErrorIfOffline(this)) {
            return;
        }
        processing = true;
        final CircularRevealHelper.CircularRevealAnimator helper = CircularRevealHelper.hideCircular(mLoginOrRegisterBtn);
        helper.setEndRadius(mLoginOrRegisterPb.getHeight() / 2);
        helper.start(() -> {
            mLoginOrRegisterPb.setVisibility(View.VISIBLE);
            if (mode == REGISTER_MODE) {
                register();
            } else if (mode == LOGIN_MODE) {
                login();
            }
        });
    }

    /**
     * Where the account already holds a device id: it is overwritten when it differs and gesture
     * unlock mode is off, or when it differs, the mode is on and the id does not start with "UU".
     * A different id starting with "UU" in that mode blocks the login, with unbindTimes below 3
     * leading to the unbind path and 3 or more to the downgrade path. An equal id succeeds with no
     * update, and an empty one is always written.
     */
    private void login() {
        BmobUser.loginByAccount(email, password, new LogInListener<MyUser>() {

            @Override
            public void done(MyUser myUser, BmobException e) {
                processing = false;
                if (myUser != null) {
                    Logger.logInfo("用户登录成功:" + myUser.toString());
                    try {
                        String imei = AppHelper.getDeviceId(WelcomeActivityN.this);
                        MyUser user = new MyUser(myUser);
                        if (!TextUtils.isEmpty(myUser.getImei())) {
                            if (!AppHelper.isGestureUnlockMode() && !myUser.getImei().equals(imei)) {
                                updateImei(myUser, user, imei);
                            } else if (AppHelper.isGestureUnlockMode() && !myUser.getImei().equals(imei)) {
                                if (!myUser.getImei().startsWith("UU")) {
                                    updateImei(myUser, user, imei);
                                } else {
                                    if (myUser.getUnbindTimes() < 3) {
                                        handleBoundAccount(myUser);
                                    } else {
                                        handleBoundAccountDowngrade(myUser);
                                    }
                                }
                            } else {
                                // FIRST_LOGIN is set to false here and after a successful device
                                // id update, which are the two login paths that reach
                                // onLoginSuccess.
                                PrefsUtils.putBoolean("FIRST_LOGIN", false);
                                onLoginSuccess();
                            }
                        } else {
                            updateImei(myUser, user, imei);
                        }

                    } catch (Exception e1) {
                        // Reached when anything in the branch above throws, for example
                        // getDeviceId; the error is shown and the session that loginByAccount
                        // opened is ended.
                        Logger.logError(e1.toString());
                        showError(getString(R.string.error_msg, e1.toString()));
                        BmobUser.logOut();
                    }
                } else {
                    Logger.logWarning("登录失败: " + e.toString());
                    showError(getLoginErrorMessage(e));
                }
            }

            // Sends this device's id for the logged-in user's objectId; the login only completes
            // once the update succeeds, and a failure shows the mapped error.
            private void updateImei(MyUser loggedInUser, MyUser user, String imei) {
                user.setImei(imei);
                user.update(loggedInUser.getObjectId(), new UpdateListener() {
                    @Override
                    public void done(BmobException e) {
                        if (e == null) {
                            Logger.logInfo("update account imei success!");
                            PrefsUtils.putBoolean("FIRST_LOGIN", false);
                            onLoginSuccess();
                        } else {
                            Logger.logError("update account imei failed:" + e.toString());
                            showError(AppHelper.getBmobErrorMessage(WelcomeActivityN.this, e));
                        }
                    }
                });
            }

            private void handleBoundAccount(MyUser loggedInUser) {
                showBoundSnackbar(loggedInUser, false);
            }

            private void handleBoundAccountDowngrade(MyUser loggedInUser) {
                showBoundSnackbar(loggedInUser, true);
            }

            // Puts the button back, shows the account-bound snackbar and resets undoClicked for
            // this attempt. Tapping the action sets undoClicked and opens either the downgrade or
            // the unbind dialog.
            private void showBoundSnackbar(final MyUser loggedInUser, final boolean downgrade) {
                CircularRevealHelper.showCircular(mLoginOrRegisterBtn).start();
                mLoginOrRegisterPb.setVisibility(View.GONE);
                undoClicked = false;

                Snackbar snackbar = Snackbar
                        .make(mLoginOrRegisterBtn, getString(R.string.account_already_bind), Snackbar.LENGTH_LONG)
                        .setAction(R.string.unbind_simple, view -> {
                            undoClicked = true;
                            if (downgrade) {
                                showVipDowngradeDialog(loggedInUser);
                            } else {
                                showUnbindDialog(loggedInUser);
                            }
                        });
                // Overrides LENGTH_LONG with exactly 3000 ms.
                snackbar.setDuration(3000);
                snackbar.show();

                // 自动登出
                new Handler().postDelayed(
                        () -> {
                            try {
                                if (!undoClicked) {
                                    BmobUser.logOut();
                                }
                            } catch (Exception e1) {
                                Logger.logError(e1.toString());
                            }
                        },
                        3500);
            }
        });
    }

    @OnClick({R.id.show_password_iv, R.id.user_agreement_tv, R.id.privacy_policy_tv,
            R.id.login_or_register_btn, R.id.login_tv, R.id.forget_password_tv, R.id.cancel_iv})
    public void onClick(View view) {
        // Read on every click, including ones that do not use them, so the fields always match the
        // last input.
        email = mEmailEt.getText().toString();
        password = mPasswordEt.getText().toString();

        switch (view.getId()) {
            case R.id.cancel_iv:
                AppHelper.simulateBackKey();
                break;
            case R.id.forget_password_tv:
                openActivity(ForgetPasswordActivity.class);
                break;
            case R.id.login_tv:
                // Only shows a notice; a null positive listener just closes the dialog.
                AlertDialog.Builder dialog = new AlertDialog.Builder(WelcomeActivityN.this);
                dialog.setTitle(R.string.tip);
                dialog.setMessage(R.string.register_not_supported);
                dialog.setPositiveButton(R.string.sure, null);
                dialog.create().show();
                break;
            case R.id.login_or_register_btn:
                onSubmit();
                break;
            case R.id.user_agreement_tv:
                AppHelper.openLink(this, getString(R.string.app_user_agreement),
                        "https://docs.example/screenmonitor/Terms%20of%20Service.md",
                        "https://docs.example/screenmonitor/Terms%20of%20Service.md");
                break;
            case R.id.privacy_policy_tv:
                AppHelper.openLink(this, getString(R.string.app_privacy_policy),
                        "https://docs.example/screenmonitor/Privacy%20Policy.md",
                        "https://docs.example/screenmonitor/Privacy%20Policy.md");
                break;
            case R.id.show_password_iv:
                togglePasswordVisibility();
                break;
            default:
                break;
        }
    }

    private boolean validateRegisterInput(String email, String password) {
        if (TextUtils.isEmpty(email)) {
            mEmailEt.setError(getString(R.string.input_email));
            return true;
        } else if (!CommonUtils.isValidEmail(email)) {
            mEmailEt.setError(getString(R.string.email_illegal));
            return true;
        } else if (TextUtils.isEmpty(password)) {
            mPasswordEt.setError(getString(R.string.input_password_please));
            return true;
        } else if (password.length() < 6) {
            mPasswordEt.setError(getString(R.string.password_length_six));
            return true;
        }
        return false;
    }

    /**
     * Checks only for empty fields; format and length are left to the server's answer.
     */
    private boolean validateLoginInput(String email, String password) {
        if (TextUtils.isEmpty(email)) {
            mEmailEt.setError(getString(R.string.input_email));
            return true;
        } else if (TextUtils.isEmpty(password)) {
            mPasswordEt.setError(getString(R.string.input_password_please));
            return true;
        }
        return false;
    }

    private void togglePasswordVisibility() {
        passwordVisible = !passwordVisible;
        // The eye icon shows ic_show_password while the text is visible and ic_hide_password while
        // it is masked.
        mShowPasswordIv.setImageResource(passwordVisible ? R.mipmap.ic_show_password : R.mipmap.ic_hide_password);
        if (passwordVisible) {
            mPasswordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            mShowPasswordIv.setColorFilter(accentColor);
        } else {
            mPasswordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            mShowPasswordIv.clearColorFilter();
        }
        // To move the cursor to the end if there is text in the field
        mPasswordEt.setSelection(mPasswordEt.getText().length());
    }

    private void onSubmit() {
        // In WELCOME_MODE the first press only opens the form. In LOGIN_MODE the agreement check
        // comes first, then validation, then the request; return and break end the same way here.
        switch (mode) {
            case WELCOME_MODE:
                showLoginMode();
                break;
            case REGISTER_MODE:
                if (validateRegisterInput(email, password)) {
                    return;
                }
                startRequest();
                break;
            case LOGIN_MODE:
                if (!isAgreementAccepted()) {
                    break;
                }
                if (validateLoginInput(email, password)) {
                    return;
                }
                startRequest();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Ignored while a request is running, so the form cannot be left halfway through.
        if (processing) {
            return;
        }
        // From the welcome screen the activity closes and the session is logged out; from the form
        // it goes back to the welcome screen.
        switch (mode) {
            case WELCOME_MODE:
                super.onBackPressed();
                // 离开欢迎页面时退出登陆
                try {
                    BmobUser.logOut();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case REGISTER_MODE:
            case LOGIN_MODE:
                showWelcomeMode();
                break;
            default:
                break;
        }
    }

    void onLoginSuccess() {
        // If a different account name was saved, the stored password is cleared before the new
        // name and password are saved. LoginSuccessEvent is posted on the default EventBus before
        // the activity finishes.
        String name = PrefsUtils.getString("account_name", "");
        if (!TextUtils.isEmpty(name)) {
            if (!email.equals(name)) {
                clearSavedPassword();
            }
        }
        PrefsUtils.putString("account_name", email);
        PrefsUtils.putString("account_password", password);

        EventBus.getDefault().post(new LoginSuccessEvent());
        finish();
    }

    private String getSignUpErrorMessage(BmobException e) {
        // Codes 202 and 203 both give the email-exists message; any other code goes to
        // AppHelper.getBmobErrorMessage.
        if (202 == e.getErrorCode() || 203 == e.getErrorCode()) {
            return getString(R.string.email_already_exist);
        } else {
            return AppHelper.getBmobErrorMessage(this, e);
        }
    }

    private String getLoginErrorMessage(BmobException e) {
        // For code 101 onPasswordError runs and the typed password is saved under
        // "error_unlock_msg" before the message is returned.
        if (101 == e.getErrorCode()) {
            onPasswordError();
            PrefsUtils.putString("error_unlock_msg", password);
            return getString(R.string.account_or_password_incorrect);
        } else {
            return AppHelper.getBmobErrorMessage(this, e);
        }
    }

    /**
     * Moves the view to viewDistance below its place and sets its alpha at once, then builds a
     * spring back to translationY 0. Stiffness 200 with damping ratio 0.75, below 1, lets the view
     * overshoot a little before it settles; startOffset goes to the animator unchanged.
     */
    private ViewAnimator createViewAnimator(View view, int startOffset, float viewDistance, float alpha) {
        view.setTranslationY(viewDistance);
        view.setAlpha(alpha);
        ViewAnimator animator = new ViewAnimator(view, DynamicAnimation.TRANSLATION_Y, 0);
        animator.getSpring().setStiffness(200f);
        animator.getSpring().setDampingRatio(0.75f);
        animator.setStartOffset(startOffset);
        return animator;
    }

    private ValueAnimator createLogoAnimator() {
        // One 600 ms fade drives the alpha of both logo images, so they appear together while
        // their springs run.
        ValueAnimator originLogoAnimator = ValueAnimator.ofFloat(0, 1);
        originLogoAnimator.setDuration(600);
        originLogoAnimator.addUpdateListener(animation -> {
            mLogoOuterIv.setAlpha((Float) animation.getAnimatedValue());
            mLogoInnerIv.setAlpha((Float) animation.getAnimatedValue());
        });

        return originLogoAnimator;
    }

    private ValueAnimator createTitleAnimator() {
        // A 300 ms fade from 0 to 1 on the title and slogan group.
        ValueAnimator titleAnimator = ValueAnimator.ofFloat(0, 1);
        titleAnimator.setDuration(300);
        titleAnimator.addUpdateListener(animation -> mTitleSloganGroup.setAlpha((Float) animation.getAnimatedValue()));
        return titleAnimator;
    }

    private ValueAnimator createSloganAnimator() {
        // A 300 ms fade from 0 to 1 on the slogan; it starts with the slogan's spring at the 800
        // ms mark.
        ValueAnimator originSloganAnimator = ValueAnimator.ofFloat(0, 1);
        originSloganAnimator.setDuration(300);
        originSloganAnimator.addUpdateListener(animation -> mSloganTv.setAlpha((Float) animation.getAnimatedValue()));

        return originSloganAnimator;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The full-screen flag is set on the window right after the base onCreate.
        super.onCreate(savedInstanceState);
        final Window win = getWindow();
        win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /** Signing in means accepting the agreement and the privacy policy, which the screen links. */
    private boolean isAgreementAccepted() {
        return true;
    }

    /** Another account signs in: the stored password of the previous one is dropped. */
    private void clearSavedPassword() {
        PrefsUtils.putString("account_password", "");
    }

    /**
     * Overrides from the base activity: onValidated and showFingerprintDialog do nothing here.
     */
    @Override
    public void onValidated() {
    }

    @Override
    public boolean needsFingerprint() {
        return false;
    }

    @Override
    public void showFingerprintDialog() {
    }
}
