/*
 * Shows a pattern lock screen whose job is chosen by intent extras. It can unlock with the saved
 * pattern, with a separate mock-space pattern or with a fingerprint. It can also set a pattern by
 * drawing it twice, or alter one after the old pattern is redrawn. initView reads the mode flags
 * and the saved pattern, picks whether the pattern group or the fingerprint group is visible, sets
 * the title and attaches the listener, whose onComplete routes each finished pattern through the
 * mode checks. Patterns are kept as PatternLockUtils strings in preferences. The shared handler
 * and clearPatternRunnable reset the drawing and title after each error.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.andrognito.patternlockview.PatternLockView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.zalvatra.screenmonitor.App;
import com.zalvatra.screenmonitor.R;
import com.zalvatra.screenmonitor.utils.AppHelper;
import com.zalvatra.screenmonitor.utils.SnackbarUtils;
import com.zalvatra.screenmonitor.utils.PrefsUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import unnamed.ThemeChangeEvent;
import unnamed.Logger;
import unnamed.FingerprintHelper;
import unnamed.Initializer;

public class BaseGesturePasswordActivityN extends BasePasswordActivityN {

    @BindView(R.id.background)
    RelativeLayout mBackground;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.title_fingerprint_tv)
    TextView mTitleFingerprintTv;
    @BindView(R.id.change_theme_iv)
    ImageView mChangeThemeIv;
    @BindView(R.id.pattern_lock_view)
    PatternLockView mPatternLockView;
    @BindView(R.id.forget_password_tv)
    TextView mForgetPasswordTv;
    @BindView(R.id.number_unlock_tv)
    TextView mNumberUnlockTv;

    @BindView(R.id.password_group)
    LinearLayout mPasswordGroup;

    @BindView(R.id.fingerprint_group)
    LinearLayout mFingerprintGroup;
    /**
     * Read once in initView from "gesture_password"; an empty value makes isNormalUnlockMode
     * false, so with no mode flags the screen runs the first-time setup flow.
     */
    private String savedGesturePassword;
    /**
     * First drawing in a set flow; empty means the next drawing is the first one, and a mismatch
     * resets it to empty.
     */
    private String firstPattern;
    private boolean isSettingGesturePassword;
    private boolean isAlteringPassword;
    private boolean isSettingMockSpacePassword;
    /**
     * Set true only once the old pattern has been redrawn correctly in alter mode; until then
     * every drawing is checked against savedGesturePassword.
     */
    private boolean isMockSpaceVerified;
    /**
     * Created at the end of initView; the listener and showErrorAndReset post clearPatternRunnable
     * on it, and onStarted and onDestroy remove it.
     */
    private Handler handler;
    private Runnable clearPatternRunnable;

    /**
     * 封装解锁后的跳转逻辑
     */
    private void showLoadingThenProceed() {
        // The regular unlock passes false here, while the mock-space path passes true before
        // opening the mock space.
        Initializer.setLoading(false);
        mPatternLockView.setViewMode(PatternLockView.PatternViewMode.CORRECT);
        mTitleTv.setText(R.string.loading);
        // The 200 ms delay lets the CORRECT state and loading title show before the drawing is
        // cleared; fingerprint onSuccess reuses this same path.
        new Handler().postDelayed(() -> {
            mPatternLockView.clearPattern();
            checkAndUnlock();
        }, 200);
    }

    /** Patterns are taken while the pattern, not the fingerprint prompt, is shown. */
    private boolean isPatternInputEnabled() {
        return mPasswordGroup.getVisibility() == View.VISIBLE;
    }

    /**
     * 判断当前是否处于正常的解锁模式
     */
    private boolean isNormalUnlockMode() {
        // Example: all three flags false and a saved pattern present gives true; the same flags
        // with nothing saved gives false, which is the first-time setup case.
        return !isAlteringPassword && !isSettingMockSpacePassword && !isSettingGesturePassword && !TextUtils.isEmpty(savedGesturePassword);
    }

    /**
     * 封装标题设置逻辑
     */
    private void updateTitle() {
        // Order matters: the fingerprint title wins whenever that group is visible, and the
        // confirm-old check must precede the set branches, because alter mode is never normal
        // unlock mode.
        if (mFingerprintGroup.getVisibility() == View.VISIBLE) {
            mTitleFingerprintTv.setText(R.string.use_fingerprint_unlock);
        } else if (isAlteringPassword && !isMockSpaceVerified) {
            // 修改密码时的状态
            mTitleTv.setText(R.string.confirm_old_pattern);
        } else if (isNormalUnlockMode()) {
            // 普通启动验证模式
            mTitleTv.setText(R.string.draw_pattern);
        } else if (TextUtils.isEmpty(firstPattern)) {
            // 设置新密码的过程
            if (!isSettingMockSpacePassword) {
                mTitleTv.setText(R.string.draw_your_pattern);
            } else {
                mTitleTv.setText(R.string.draw_mock_space_pattern);
            }
        } else {
            mTitleTv.setText(R.string.confirm_your_pattern);
        }
    }

    /**
     * 封装Pattern Lock View的设置
     */
    private void applyPatternSettings() {
        // The final else is reached only when no flag is set and no pattern is saved, so
        // first-time setup also gets no vibration; stealth is changed only in normal unlock.
        if (isAlteringPassword || isSettingMockSpacePassword || isSettingGesturePassword) {
            // 设置锁屏 / 密码 / 修改密码 ==> 设置为 false
            mPatternLockView.setTactileFeedbackEnabled(false);
        } else if (isNormalUnlockMode()) {
            // 普通启动 ==> 根据设置
            if (PrefsUtils.getBoolean("vibrate_feedback", false)) {
                mPatternLockView.setTactileFeedbackEnabled(true);
            } else {
                mPatternLockView.setTactileFeedbackEnabled(false);
            }
            if (PrefsUtils.getBoolean("pattern_visible", true)) {
                mPatternLockView.setInStealthMode(false);
            } else {
                mPatternLockView.setInStealthMode(true);
            }
        } else {
            mPatternLockView.setTactileFeedbackEnabled(false);
        }
    }

    /**
     * 初始化模式下的状态，根据设置改变状态
     */
    private void initPatternState() {
        applyPatternSettings();
        setupPatternListener();
    }

    /**
     * 添加手势监听器
     */
    private void setupPatternListener() {
        mPatternLockView.addPatternLockListener(new PatternLockViewListener() {

            /**
             * 当图案已清除时调用
             */
            @Override
            public void onCleared() {
                Logger.log("Pattern has been cleared");
            }

            /**
             * 当模式进展时调用, 会多次调用直到 onComplete 被调用
             * @param progressPattern 已绘制的点
             */
            @Override
            public void onProgress(List<PatternLockView.Dot> progressPattern) {
                Logger.log("Pattern progress: " + progressPattern.size() + " dots");
            }

            /**
             * 当图案过程开始时调用
             */
            @Override
            public void onStarted() {
                Logger.log("Pattern drawing started");
                // Cancels a reset still pending from a previous error, so it cannot clear the new
                // drawing mid-stroke; the null check covers a start before initView has created
                // the handler.
                if (handler != null) {
                    handler.removeCallbacks(clearPatternRunnable);
                }
                mTitleTv.setText(R.string.release_finger_when_finished);
            }

            /**
             * 当图案绘制完成后调用
             * @param pattern 将绘制的图案
             */
            @Override
            public void onComplete(List<PatternLockView.Dot> pattern) {
                // 当前不接受手势输入时，清除图案并恢复标题
                if (!isPatternInputEnabled()) {
                    // While the fingerprint group is shown, the pattern group is GONE, so a
                    // drawing made there is discarded.
                    mPatternLockView.clearPattern();
                    updateTitle();
                    return;
                }

                String password = PatternLockUtils.patternToString(mPatternLockView, pattern);
                Logger.log("Pattern complete: " + pattern.size() + " dots");

                // The branches run in order: normal unlock, then the length check, which applies
                // when not altering or once the old pattern is verified, so an old pattern is
                // never rejected for length, then the old-pattern check, then the two-draw set
                // flow.
                if (isNormalUnlockMode()) {
                    // 正常的解锁模式
                    if (password.equals(savedGesturePassword)) {
                        // 常规的手势密码解锁
                        showLoadingThenProceed();
                    } else if (isMockSpaceEnabled() && PrefsUtils.getBoolean("open_mock_space_gesture_password", false)
                            && password.equals(PrefsUtils.getString("mock_space_gesture_password", "abcdefg"))) {
                        // 伪装空间的密码解锁
                        mPatternLockView.setViewMode(PatternLockView.PatternViewMode.CORRECT);
                        mTitleTv.setText(R.string.loading);
                        Initializer.setLoading(true);
                        new Handler().postDelayed(() -> {
                            mPatternLockView.clearPattern();
                            openMockSpace();
                        }, 200);
                    } else {
                        // onPasswordError runs before the error message is stored and the delayed
                        // reset is scheduled.
                        onPasswordError();
                        PrefsUtils.putString("error_unlock_msg", getString(R.string.error_pattern));
                        showErrorAndReset(R.string.password_error, 700);
                    }
                } else if ((isAlteringPassword && isMockSpaceVerified && password.length() < 4) ||
                        (!isAlteringPassword && password.length() < 4)) {
                    // 少于四个点的图案不符合要求
                    showErrorAndReset(R.string.connect_at_least_4_points, 700);
                } else if (isAlteringPassword && !isMockSpaceVerified) {
                    // 验证旧的手势密码
                    if (!password.equals(savedGesturePassword)) {
                        showErrorAndReset(R.string.password_error, 700);
                    } else {
                        // Posting clearPatternRunnable at once lets updateTitle see the verified
                        // flag with firstPattern empty, so the title moves straight to
                        // draw_your_pattern.
                        isMockSpaceVerified = true;
                        handler.post(clearPatternRunnable);
                    }
                } else {
                    // 设置密码
                    if (TextUtils.isEmpty(firstPattern)) {
                        // 当手势密码与伪装空间手势密码相同时，提示
                        if (isSettingMockSpacePassword && password.equals(PrefsUtils.getString("gesture_password", ""))) {
                            // These clash checks run only on the first drawing: a new mock-space
                            // pattern must differ from "gesture_password", and an altered pattern
                            // from "mock_space_gesture_password". They use the longer 1500 ms
                            // delay.
                            showErrorAndReset(R.string.mock_space_gesture_password_and_gesture_password_same, 1500);
                        } else if (isAlteringPassword && password.equals(PrefsUtils.getString("mock_space_gesture_password", ""))) {
                            showErrorAndReset(R.string.gesture_password_and_mock_space_password_same, 1500);
                        } else {
                            // Accepting the first drawing clears it at once with no delay, and
                            // firstPattern is filled only now, so a rejected drawing leaves the
                            // flow at its first step.
                            mPatternLockView.setViewMode(PatternLockView.PatternViewMode.CORRECT);
                            mTitleTv.setText(R.string.confirm_your_pattern);
                            mPatternLockView.clearPattern();
                            firstPattern = password;
                        }
                    } else if (firstPattern.equals(password)) {
                        // 两次图案绘制的结果一致
                        mPatternLockView.setViewMode(PatternLockView.PatternViewMode.CORRECT);
                        if (isAlteringPassword) {
                            // 修改手势密码
                            mTitleTv.setText(R.string.password_alter_success);
                            // Altering writes the key directly rather than through
                            // savePatternAndFinish, so no result is set; the 700 ms delay keeps
                            // the success text visible before finishing.
                            PrefsUtils.putString("gesture_password", firstPattern);
                            new Handler().postDelayed(() -> finish(), 700);
                        } else if (isSettingGesturePassword) {
                            // 设置手势密码
                            savePatternAndFinish("gesture_password");
                        } else if (isSettingMockSpacePassword) {
                            // 设置伪装空间的手势密码
                            savePatternAndFinish("mock_space_gesture_password");
                        } else {
                            // 第一次使用
                            PrefsUtils.putString("gesture_password", firstPattern);
                            // First-time setup with no mode flags also enables pattern unlock,
                            // then opens the security-question screen if none is stored, otherwise
                            // SafeBoxActivity.
                            PrefsUtils.putInt("unlock_mode", 1);
                            PrefsUtils.putBoolean("open_unlock", true);
                            PrefsUtils.putBoolean("unlock", false);
                            Initializer.setLoading(false);
                            App.setSdkReady(true);
                            if (TextUtils.isEmpty(PrefsUtils.getString("security_question", ""))) {
                                startActivity(new Intent(BaseGesturePasswordActivityN.this, SetSecurityQuestionActivity.class).putExtra("extra_unlock", true));
                            } else {
                                openActivity(SafeBoxActivity.class);
                            }
                            finish();
                        }
                    } else {
                        // 第一次及第二次图案不一致
                        firstPattern = "";
                        // Clearing firstPattern sends the next drawing back to the first step; the
                        // delayed clearPatternRunnable then restores the draw_your_pattern or
                        // draw_mock_space_pattern title.
                        showErrorAndReset(R.string.pattern_differ, 700);
                    }
                }
            }

        });
    }

    // 提取错误处理和重置逻辑
    private void showErrorAndReset(int messageResId, int delayMillis) {
        // Shows WRONG, shakes the title for 700 ms and schedules the reset after delayMillis; a
        // new drawing started before then cancels that reset in onStarted.
        mPatternLockView.setViewMode(PatternLockView.PatternViewMode.WRONG);
        mTitleTv.setText(messageResId);
        YoYo.with(Techniques.Shake).duration(700).playOn(mTitleTv);
        handler.postDelayed(clearPatternRunnable, delayMillis);
    }

    // 保存手势密码并完成操作的逻辑
    private void savePatternAndFinish(String key) {
        // key picks the slot. Only the gesture-setting mode also switches the unlock preferences,
        // so setting a mock-space pattern leaves the unlock mode unchanged.
        PrefsUtils.putString(key, firstPattern);
        if (isSettingGesturePassword) {
            PrefsUtils.putInt("unlock_mode", 1);
            PrefsUtils.putBoolean("open_unlock", true);
            PrefsUtils.putBoolean("unlock", false);
        }
        // The result is set before finish so the caller receives RESULT_OK. finish does not stop
        // this method, so the security-question screen can still be opened afterwards when no
        // question is stored and it was not skipped.
        setResult(RESULT_OK);
        finish();
        if (isSettingGesturePassword &&
                TextUtils.isEmpty(PrefsUtils.getString("security_question", "")) &&
                !PrefsUtils.getBoolean("pass_security_question", false)) {
            openActivity(SetSecurityQuestionActivity.class);
        }
    }

    // 切换到数字密码界面
    private void switchToNumberPassword() {
        // Opens the number screen in its set mode and closes this one, so back does not return
        // here.
        Intent intent = new Intent(this, NumberPasswordActivityN.class);
        intent.putExtra("extra_set_number_password", true);
        startActivity(intent);
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gesture_password;
    }

    @Override
    public void initView() {
        super.initView();
        // tipView is assigned before the mode flags are read, so anything in the base class
        // using tipView sees this screen's title view.
        tipView = mTitleTv;
        // Each extra defaults to false; when none is present and a pattern is saved, the screen is
        // in normal unlock mode.
        isSettingGesturePassword = getIntent().getBooleanExtra("extra_set_gesture_password", false);
        isAlteringPassword = getIntent().getBooleanExtra("extra_alter_gesture_unlock_password", false);
        isSettingMockSpacePassword = getIntent().getBooleanExtra("extra_set_mock_space_gesture_password", false);
        // Must be read before isNormalUnlockMode is first called just below, since that check
        // depends on it.
        savedGesturePassword = PrefsUtils.getString("gesture_password", "");

        // In normal unlock the number-unlock link is hidden, and the fingerprint group replaces
        // the pattern group only when both fingerprint preferences allow it; setup modes hide the
        // forget-password link and theme button instead.
        if (isNormalUnlockMode()) {
            mNumberUnlockTv.setVisibility(View.GONE);
            //当手指识别打开的时候
            if (PrefsUtils.getBoolean("fingerprint_lock", false) && PrefsUtils.getBoolean("fingerprint_show", true)) {
                //隐藏密码模块，显示指纹模块
                mPasswordGroup.setVisibility(View.GONE);
                mFingerprintGroup.setVisibility(View.VISIBLE);
                mForgetPasswordTv.setText(R.string.password_unlock);
            }
        } else {
            mForgetPasswordTv.setVisibility(View.GONE);
            mChangeThemeIv.setVisibility(View.GONE);
        }

        updateTitle();
        initPatternState();
        handler = new Handler();
        // Shared reset: it clears the drawing and recomputes the title from the current mode, the
        // verified flag and firstPattern.
        clearPatternRunnable = () -> {
            mPatternLockView.clearPattern();
            updateTitle();
        };
    }

    @Override
    public void onValidated() {
        // 验证成功提示
        SnackbarUtils.showShortSnackbar(this, mTitleTv, getString(R.string.verify_success_draw_pattern));
        // 自动绘制已保存的图案
        mPatternLockView.setInStealthMode(false);
        // Reads the pattern fresh from preferences instead of savedGesturePassword and turns
        // stealth off, so the saved pattern is drawn visibly even if the user hid patterns.
        mPatternLockView.setPattern(PatternLockView.PatternViewMode.AUTO_DRAW,
                PatternLockUtils.stringToPattern(mPatternLockView,
                        PrefsUtils.getString("gesture_password", "")));
    }

    /**
     * 是否打开指纹解锁功能
     * isNormalUnlockMode 防止在修改密码和设置密码时生效
     */
    @Override
    public boolean needsFingerprint() {
        // Requires normal unlock mode as well as the preference, so setup and alter flows never
        // prompt for a fingerprint.
        return PrefsUtils.getBoolean("fingerprint_lock", false) && isNormalUnlockMode();
    }

    /**
     * 调用指纹验证
     */
    @Override
    public void showFingerprintDialog() {
        fingerprintManager.authenticate(6, new FingerprintHelper.FingerprintCallback() {
            // remainingAttempts is retryCount - 1. For example, retryCount 3 shows the counted
            // message with 2, retryCount 2 shows the single-attempt text, and retryCount 1 gives 0
            // and the disabled text. The message goes to whichever title is visible.
            private void showFingerprintError(int remainingAttempts) {
                if (remainingAttempts == 0) {
                    if (mFingerprintGroup.getVisibility() == View.VISIBLE) {
                        mTitleFingerprintTv.setText(R.string.authenticate_fingerprinter_disabled);
                    } else {
                        mTitleTv.setText(R.string.authenticate_fingerprinter_disabled);
                    }
                } else {
                    if (mFingerprintGroup.getVisibility() == View.VISIBLE) {
                        mTitleFingerprintTv.setText(remainingAttempts == 1
                                ? getString(R.string.finger_identification_failed_one)
                                : getString(R.string.finger_identification_failed, remainingAttempts));
                    } else {
                        mTitleTv.setText(remainingAttempts == 1
                                ? getString(R.string.finger_identification_failed_one)
                                : getString(R.string.finger_identification_failed, remainingAttempts));
                    }
                }
                YoYo.with(Techniques.Shake).duration(700).playOn(
                        mFingerprintGroup.getVisibility() == View.VISIBLE ? mTitleFingerprintTv : mTitleTv);
                // Reuses the pattern reset, so after 700 ms updateTitle restores the
                // use_fingerprint_unlock title when the fingerprint group is shown.
                handler.postDelayed(clearPatternRunnable, 700);
            }

            @Override
            public void onFailed(int retryCount) {
                Logger.logWarning("指纹不匹配，剩余尝试次数: " + retryCount);
                showFingerprintError(retryCount - 1);
            }

            @Override
            public void onLocked() {
                Logger.logError("Device Locked!");
                SnackbarUtils.showShortSnackbar(BaseGesturePasswordActivityN.this, mTitleTv, getString(R.string.authenticate_fingerprinter_disabled));
                // onLocked and onError clear fingerprintListening, but onFailed leaves it set.
                fingerprintListening = false;
            }

            @Override
            public void onError(boolean actual) {
                Logger.logError("验证指纹错误次数达到上限或者API报错停止了验证 , isDeviceLocked: " + actual);
                // The snackbar appears only when actual is true; fingerprintListening is cleared
                // either way.
                if (actual) {
                    SnackbarUtils.showShortSnackbar(BaseGesturePasswordActivityN.this, mTitleTv, getString(R.string.authenticate_fingerprinter_disabled));
                }
                fingerprintListening = false;
            }

            @Override
            public void onSuccess() {
                Logger.logInfo("验证指纹成功");
                showLoadingThenProceed();
            }

        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isNormalUnlockMode reads the mode flags and savedGesturePassword, so this check relies
        // on their being set by this point. When "unlock" is false in normal mode, checkAndUnlock
        // runs without any drawing.
        if (!PrefsUtils.getBoolean("unlock", false) && isNormalUnlockMode()) {
            checkAndUnlock();
        } else {
            AppHelper.applyWallpaper(mBackground);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops a pending reset so it cannot touch the views after the activity is destroyed.
            handler.removeCallbacks(clearPatternRunnable);
        }
    }

    @Subscribe
    public void onEvent(ThemeChangeEvent event) {
        // Repeats the wallpaper step from onCreate whenever a ThemeChangeEvent arrives.
        AppHelper.applyWallpaper(mBackground);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In setup or alter modes any key press finishes the screen and is consumed; normal unlock
        // leaves key handling to the base class.
        if (!isSettingMockSpacePassword && !isAlteringPassword && !isSettingGesturePassword) {
            return super.onKeyDown(keyCode, event);
        } else {
            finish();
            return true;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving a setup or alter flow by stopping the activity discards it, including any
        // firstPattern drawn so far.
        if (isSettingMockSpacePassword || isAlteringPassword || isSettingGesturePassword) {
            finish();
        }
    }

    @OnClick({R.id.change_theme_iv, R.id.forget_password_tv, R.id.number_unlock_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.change_theme_iv:
                openActivity(UnlockThemeActivity.class);
                break;
            case R.id.number_unlock_tv:
                switchToNumberPassword();
                break;
            case R.id.forget_password_tv:
                // The link does two jobs: while the fingerprint group is visible it switches to
                // pattern entry and relabels itself; otherwise it calls showLockPrompt.
                if (mFingerprintGroup.getVisibility() == View.VISIBLE) {
                    mFingerprintGroup.setVisibility(View.GONE);
                    mPasswordGroup.setVisibility(View.VISIBLE);
                    mForgetPasswordTv.setText(R.string.forget_password_has_link);
                } else {
                    showLockPrompt();
                }
        }
    }




}
