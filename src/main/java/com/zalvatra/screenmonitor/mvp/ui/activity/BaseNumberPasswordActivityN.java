/*
 * Runs a four-digit number-password screen with two roles: creating a main or mock-space password,
 * typed twice to confirm, and unlocking by comparing the typed digits with the stored password or,
 * in time mode, the current clock time as HHmm. Keypad buttons call onClick, which lights one of
 * four indicator radio buttons, appends the digit to inputPassword and calls checkInputPassword,
 * which acts once four characters are present. Settings read and written through PrefsUtils choose
 * the mode, the keypad order and where the screen goes after success. initData must set the intent
 * flags and pendingAccount before the title and keypad are built, because hasNumberPassword and
 * isRandomKeyboardEnabled read them. A correct PIN and a fingerprint success both finish through
 * showLoadingAndUnlock.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.aesthetic.AestheticNumberButton;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.zalvatra.screenmonitor.App;
import com.zalvatra.screenmonitor.R;
import com.zalvatra.screenmonitor.utils.AppHelper;
import com.zalvatra.screenmonitor.utils.FormatUtils;
import com.zalvatra.screenmonitor.utils.SnackbarUtils;
import com.zalvatra.screenmonitor.utils.PrefsUtils;
import com.rey.material.widget.RadioButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;

import unnamed.ThemeChangeEvent;
import unnamed.Logger;
import unnamed.FingerprintHelper;
import unnamed.Initializer;

public class BaseNumberPasswordActivityN extends BasePasswordActivityN implements View.OnClickListener {
    /**
     * Read from the intent in initData; true when the screen creates the main number password
     * instead of unlocking.
     */
    private boolean isSettingPassword;
    /**
     * Read from the intent in initData; true when the screen creates the separate mock-space
     * number password.
     */
    private boolean isSetMockSpacePassword;
    /**
     * Digits typed so far, zero to four characters; its length picks which indicator onClick
     * checks and revoke unchecks.
     */
    private String inputPassword = "";
    /**
     * First entry during setup; empty means the next four digits are the first entry, otherwise
     * they are compared against it.
     */
    private String firstInputPassword = "";
    /**
     * Permutation of 0–9 used as key labels when the random keyboard is on; filled by
     * shuffleNumbers.
     */
    private ArrayList<Integer> shuffledNumbers = new ArrayList<>();
    /**
     * Read at the end of initData; when empty, saving a main password also sets unlock_mode to 2.
     */
    private String gesturePassword;

    @BindView(R.id.change_theme_iv)
    ImageView mChangeThemeIv;
    @BindView(R.id.forget_password_tv)
    TextView mForgetPasswordTv;
    @BindView(R.id.background)
    RelativeLayout mBackground;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.password_rbtn_1)
    RadioButton mPasswordRbtn1;
    @BindView(R.id.password_rbtn_2)
    RadioButton mPasswordRbtn2;
    @BindView(R.id.password_rbtn_3)
    RadioButton mPasswordRbtn3;
    @BindView(R.id.password_rbtn_4)
    RadioButton radioButton4;
    @BindView(R.id.gesture_unlock_tv)
    TextView mGestureUnlockTv;
    @BindView(R.id.password_rbtn_group)
    LinearLayout mPasswordRbtnGroup;
    @BindView(R.id.number_keyboard_tlyt)
    TableLayout mNumberKeyboardTlyt;
    @BindView(R.id.password_group)
    LinearLayout mPasswordGroup;
    @BindView(R.id.fingerprint_group)
    LinearLayout mFingerprintGroup;

    @BindView(R.id.title_fingerprint_tv)
    TextView mTitleFingerprintTv;

    /**
     * Clears the indicators at once and restores the title later: isDiffer true waits 1500 ms so
     * an error message stays longer, false waits 700 ms, the shake duration. Callers clear
     * inputPassword themselves.
     */
    private void shakeAndResetInput(boolean isDiffer) {
        YoYo.with(Techniques.Shake)
                .duration(700)
                .playOn(mTitleTv);
        YoYo.with(Techniques.Shake)
                .duration(700)
                .playOn(mPasswordRbtnGroup);
        new Handler().postDelayed(() -> BaseNumberPasswordActivityN.this.updateTitle(), isDiffer ? 1500 : 700);
        resetIndicators();
    }

    /**
     * Shows the loading text and calls checkAndUnlock from the base class after 500 ms; used by
     * both PIN and fingerprint success.
     */
    private void showLoadingAndUnlock() {
        Initializer.setLoading(false);
        mTitleTv.setText(getString(R.string.loading));
        new Handler().postDelayed(BaseNumberPasswordActivityN.this::checkAndUnlock, 500);
    }

    /** The four typed characters are digits. */
    private boolean isPasswordValid() {
        // Only numeric content is checked here; checkInputPassword has already required four
        // characters.
        return FormatUtils.isNumeric(inputPassword);
    }

    /**
     * 是否定时解锁模式
     */
    private boolean isTimeUnlockMode() {
        // unlock_mode defaults to 1 when unset, so only an explicit 3 selects time mode.
        return 3 == PrefsUtils.getInt("unlock_mode", 1);
    }

    /**
     * 是否存在数字密码
     */
    private boolean hasNumberPassword() {
        // True only in the unlock role with a non-empty pendingAccount, which holds the stored
        // password or, in time mode, the clock-derived one.
        return !isSettingPassword && !isSetMockSpacePassword &&
                !TextUtils.isEmpty(pendingAccount);
    }

    /**
     * 是否启用随机数字键盘
     */
    private Boolean isRandomKeyboardEnabled() {
        // Setup screens get an ordered keypad; time mode uses its own flag, while number mode also
        // needs a stored password.
        if (isSettingPassword || isSetMockSpacePassword) {
            return false;
        }
        return isTimeUnlockMode()
                ? PrefsUtils.getBoolean("time_random_number_keyboard", false)
                : hasNumberPassword() && PrefsUtils.getBoolean("number_random_number_keyboard", false);
    }

    private void updateTitle() {
        // Priority: fingerprint prompt, then unlock prompt, then setup, where empty input means
        // first entry (main or mock-space) and non-empty means confirmation.
        if (mFingerprintGroup.getVisibility() == View.VISIBLE) {
            mTitleFingerprintTv.setText(R.string.use_fingerprint_unlock);
        } else if (hasNumberPassword()) {
            mTitleTv.setText(R.string.input_password_unlock);
        } else if (TextUtils.isEmpty(inputPassword)) {
            if (!isSetMockSpacePassword) {
                mTitleTv.setText(R.string.set_your_password);
            } else {
                mTitleTv.setText(R.string.set_mock_space_password);
            }
        } else {
            mTitleTv.setText(R.string.confirm_your_password);
        }
    }

    /**
     * 撤销键
     */
    private void bindRevokeButton(TableRow row) {
        // The fifth child of the bottom row is the revoke key; it ignores empty input, unchecks
        // the indicator for the last typed digit, then drops that digit.
        ImageButton imageButton = (ImageButton) row.getChildAt(4);
        imageButton.setImageResource(R.mipmap.ic_revoke);
        imageButton.setOnClickListener((view) -> {
            if (inputPassword.length() == 0) {
                return;
            }
            // With n digits typed, indicator n is the checked one, so unchecking happens before
            // the string is shortened.
            switch (inputPassword.length()) {
                case 3:
                    mPasswordRbtn3.setChecked(false);
                    break;
                case 2:
                    mPasswordRbtn2.setChecked(false);
                    break;
                case 1:
                    mPasswordRbtn1.setChecked(false);
                    break;
            }
            //截去最后一个
            inputPassword = inputPassword.substring(0, inputPassword.length() - 1);
        });
    }

    private void resetIndicators() {
        mPasswordRbtn1.setChecked(false);
        mPasswordRbtn2.setChecked(false);
        mPasswordRbtn3.setChecked(false);
        radioButton4.setChecked(false);
    }

    private void refreshKeyboard() {
        // The last table row holds the zero and revoke keys; every row above it holds digit keys.
        TableRow bottomRv = (TableRow) mNumberKeyboardTlyt.getChildAt(mNumberKeyboardTlyt.getChildCount() - 1);
        fillNumberButtons(bottomRv);
        bindRevokeButton(bottomRv);
    }

    @SuppressLint("SetTextI18n")
    private void fillNumberButtons(TableRow row) {
        // The flag is captured once so the labelling below and the zero key agree on one keypad
        // mode.
        Boolean isRandomKeyboardEnabled = isRandomKeyboardEnabled();
        if (isRandomKeyboardEnabled()) {
            shuffleNumbers();
        }
        // Ordered mode labels keys from 1 upward and puts 0 on the bottom row; shuffled mode
        // indexes shuffledNumbers from 0. With nine keys above, that gives 1–9 and 0, or indices
        // 0–8 and 9.
        int number = !isRandomKeyboardEnabled ? 1 : 0;
        for (int i = 0; i < mNumberKeyboardTlyt.getChildCount() - 1; i++) {
            TableRow row1 = (TableRow) mNumberKeyboardTlyt.getChildAt(i);
            for (int j = 0; j < row1.getChildCount(); j++) {
                // Space cells are layout filler and do not advance the label counter.
                if (row1.getChildAt(j) instanceof Space) {
                    continue;
                }
                AestheticNumberButton number1 = (AestheticNumberButton) row1.getChildAt(j);
                number1.setText("" + (isRandomKeyboardEnabled ? shuffledNumbers.get(number) : number));
                number1.setOnClickListener(this);
                number++;
            }
        }
        // Child 2 of the bottom row is the zero key, labelled with the next shuffled digit or 0.
        AestheticNumberButton number3 = (AestheticNumberButton) row.getChildAt(2);
        number3.setText("" + (isRandomKeyboardEnabled ? shuffledNumbers.get(number) : 0));
        number3.setOnClickListener(this);
    }

    private void openGesturePasswordSetup() {
        // Launches gesture setup with its setup extra and finishes, so back does not return here.
        Intent intent = new Intent(this, GesturePasswordActivityN.class);
        intent.putExtra("extra_set_gesture_password", true);
        startActivity(intent);
        finish();
    }

    private void goToSecurityQuestionOrSafeBox() {
        // After 500 ms goes to security question setup (with extra_unlock) when none is stored,
        // otherwise to the safe box; finishes in both cases.
        new Handler().postDelayed(() -> {
            if (TextUtils.isEmpty(PrefsUtils.getString("security_question", ""))) {
                startActivity(new Intent(this, SetSecurityQuestionActivity.class).putExtra("extra_unlock", true));
            } else {
                openActivity(SafeBoxActivity.class);
            }
            finish();
        }, 500);
    }

    private String getCurrentPassword() {
        // Time mode rebuilds the password on every call: at 09:05 it is "0905", or "5090" with
        // reverse_password. This also overwrites pendingAccount.
        if (isTimeUnlockMode()) {
            pendingAccount = new SimpleDateFormat("HHmm", Locale.getDefault()).format(new Date());
            pendingAccount = PrefsUtils.getBoolean("reverse_password", false) ? new StringBuffer(pendingAccount).reverse().toString() : pendingAccount;
        }
        return pendingAccount;
    }

    private void checkInputPassword() {
        // Called after every digit; nothing happens until four characters are typed.
        if (inputPassword.length() != 4) {
            return;
        }
        if (!isPasswordValid()) {
            // Non-numeric input is cleared without an error message.
            inputPassword = "";
            resetIndicators();
            return;
        }
        // Setup branch: no password to check and either an explicit setup role or number mode with
        // nothing stored yet. In time mode pendingAccount is never empty, so an unlock-role screen
        // takes the unlock branch.
        if (!hasNumberPassword() && (isSettingPassword || isSetMockSpacePassword || !isTimeUnlockMode())) { // 设置新密码
            if (TextUtils.isEmpty(firstInputPassword)) {
                // A mock-space password equal to the main number_password is rejected and must be
                // typed again from the start.
                if (isSetMockSpacePassword &&
                        (isSetMockSpacePassword && inputPassword.equals(PrefsUtils.getString("number_password", "")))) {
                    mTitleTv.setText(R.string.mock_space_password_and_password_same);
                    inputPassword = "";
                    shakeAndResetInput(true);
                } else {
                    // First entry accepted: stored for comparison and the next four digits are the
                    // confirmation.
                    mTitleTv.setText(R.string.confirm_your_password);
                    firstInputPassword = inputPassword;
                    inputPassword = "";
                    resetIndicators();
                }
            } else {
                if (inputPassword.equals(firstInputPassword)) {
                    // The main password goes to number_password, with unlock_mode 2 when no
                    // gesture exists; the mock-space one goes to its own key.
                    if (!isSetMockSpacePassword) {
                        PrefsUtils.putString("number_password", inputPassword);
                        if (TextUtils.isEmpty(gesturePassword)) {
                            PrefsUtils.putInt("unlock_mode", 2);
                        }
                        Initializer.setLoading(false);
                    } else {
                        PrefsUtils.putString("mock_space_number_password", inputPassword);
                    }
                    // Setup roles return RESULT_OK after 700 ms; main setup also enables number
                    // unlock and opens security question setup when none is stored and it was not
                    // skipped.
                    if (isSettingPassword || isSetMockSpacePassword) { //回到设置密码
                        new Handler().postDelayed(() -> {
                            if (isSettingPassword) {
                                PrefsUtils.putInt("unlock_mode", 2); // 数字密码解锁
                                PrefsUtils.putBoolean("open_unlock", true);
                                PrefsUtils.putBoolean("unlock", false);
                            }
                            setResult(RESULT_OK);
                            finish();
                            if (isSettingPassword && TextUtils.isEmpty(PrefsUtils.getString("security_question", "")) && !PrefsUtils.getBoolean("pass_security_question", false)) {
                                openActivity(SetSecurityQuestionActivity.class);
                            }
                        }, 700);
                    } else { //去设置密保问题或进入保险箱
                        // Unlock-role screen with nothing stored (first setup): marks unlock open,
                        // flags the SDK ready, then routes on.
                        PrefsUtils.putBoolean("open_unlock", true);
                        PrefsUtils.putBoolean("unlock", false);
                        App.setSdkReady(true);
                        goToSecurityQuestionOrSafeBox();
                    }
                } else {
                    // A mismatched confirmation clears both entries, so setup restarts at the
                    // first entry.
                    mTitleTv.setText(getString(R.string.password_differ));
                    inputPassword = "";
                    firstInputPassword = "";
                    shakeAndResetInput(false);
                }
            }
        } else { //解锁密码
            // The unlock branch first tries the real password, then the mock-space one when that
            // feature and its flag are on. The default "abcdefg" cannot equal four numeric digits,
            // so an unset mock-space password never matches.
            if (inputPassword.equals(getCurrentPassword())) {
                showLoadingAndUnlock();
            } else if (isMockSpaceEnabled() && PrefsUtils.getBoolean("open_mock_space_number_password", false) &&
                    inputPassword.equals(PrefsUtils.getString("mock_space_number_password", "abcdefg"))) {
                mTitleTv.setText(getString(R.string.loading));
                Initializer.setLoading(true);
                new Handler().postDelayed(BaseNumberPasswordActivityN.this::openMockSpace, 500);
            } else {
                // Wrong PIN: the base class handles the error, and the message with the typed
                // digits is saved under error_unlock_msg before input resets.
                onPasswordError();
                PrefsUtils.putString("error_unlock_msg", getString(R.string.error_password, inputPassword));
                mTitleTv.setText(getString(R.string.password_error));
                inputPassword = "";
                shakeAndResetInput(false);
            }
        }
    }

    @Override
    public void initData() {
        super.initData();
        tipView = mTitleTv;
        isSettingPassword = getIntent().getBooleanExtra("extra_set_number_password", false);
        isSetMockSpacePassword = getIntent().getBooleanExtra("extra_set_mock_space_number_password", false);
        if (!isTimeUnlockMode()) {
            pendingAccount = PrefsUtils.getString("number_password", "");
        } else {
            pendingAccount = getCurrentPassword();
        }
        if (!isSettingPassword && !isSetMockSpacePassword && hasNumberPassword()) {
            mGestureUnlockTv.setVisibility(View.GONE);
            if (PrefsUtils.getBoolean("fingerprint_lock", false) &&
                    PrefsUtils.getBoolean("fingerprint_show", true)) {
                mPasswordGroup.setVisibility(View.GONE);
                mFingerprintGroup.setVisibility(View.VISIBLE);
                mForgetPasswordTv.setText(R.string.password_unlock);
            }
        } else {
            // Setup roles hide the forget-password link and theme button.
            mForgetPasswordTv.setVisibility(View.GONE);
            mChangeThemeIv.setVisibility(View.GONE);
        }
        // Runs after the flags and pendingAccount are set, because the title and keypad order both
        // depend on them.
        updateTitle();
        refreshKeyboard();
        gesturePassword = PrefsUtils.getString("gesture_password", "");
    }

    @Override
    public void onValidated() {
        String message = isTimeUnlockMode() ? getString(R.string.time_password_is, getCurrentPassword()) : getString(R.string.your_password_is, getCurrentPassword());
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle(R.string.verify_success);
        dialogBuilder.setMessage(message);
        dialogBuilder.setPositiveButton(R.string.sure, null);
        dialogBuilder.setCancelable(false);
        dialogBuilder.show();
    }

    public void shuffleNumbers() {
        // Draws random digits and keeps each one only if not already present, until the list holds
        // all ten.
        ArrayList<Integer> numbers = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            numbers.add(i);
        }
        while (shuffledNumbers.size() != 10) {
            // Math.random() * 10 lies in [0, 10), so the cast gives an index from 0 to 9.
            int number = numbers.get((int) (Math.random() * 10));
            if (!shuffledNumbers.contains(number)) {
                shuffledNumbers.add(number);
            }
        }
    }

    @Override
    public boolean needsFingerprint() {
        // Fingerprint is offered only when enabled and the screen is unlocking an existing
        // password.
        return PrefsUtils.getBoolean("fingerprint_lock", false) &&
                hasNumberPassword();
    }

    @Override
    public void showFingerprintDialog() {
        // Failures report remaining attempts, lock or error stops listening, and success unlocks
        // through the same path as a correct PIN.
        fingerprintManager.authenticate(6, new FingerprintHelper.FingerprintCallback() {
            // Zero shows the disabled message and one the singular text, any other count the
            // numbered text. The text goes to whichever title view is visible, then shakes and
            // restores the title.
            private void showFailedAttempts(int leftAttempts) {
                if (leftAttempts == 0) {
                    if (mFingerprintGroup.getVisibility() == View.VISIBLE) {
                        mTitleFingerprintTv.setText(R.string.authenticate_fingerprinter_disabled);
                    } else {
                        mTitleTv.setText(R.string.authenticate_fingerprinter_disabled);
                    }
                } else {
                    if (mFingerprintGroup.getVisibility() == View.VISIBLE) {
                        mTitleFingerprintTv.setText(leftAttempts == 1 ?
                                getString(R.string.finger_identification_failed_one) :
                                getString(R.string.finger_identification_failed, leftAttempts));
                    } else {
                        mTitleTv.setText(leftAttempts == 1 ?
                                getString(R.string.finger_identification_failed_one) :
                                getString(R.string.finger_identification_failed, leftAttempts));
                    }
                }
                inputPassword = "";
                YoYo.with(Techniques.Shake)
                        .duration(700)
                        .onEnd(animator -> BaseNumberPasswordActivityN.this.updateTitle())
                        .playOn(mFingerprintGroup.getVisibility() == View.VISIBLE ? mTitleFingerprintTv :
                                mTitleTv);
            }

            @Override
            public void onFailed(int leftTimes) {
                Logger.logWarn("指纹不匹配，剩余尝试次数: " + leftTimes);
                // The count shown is one less than the callback's value, so leftTimes 1 displays
                // the disabled message.
                showFailedAttempts(leftTimes - 1);
            }

            @Override
            public void onLocked() {
                Logger.logError("Device Locked!");
                SnackbarUtils.showLongSnackbar(BaseNumberPasswordActivityN.this, mTitleTv, getString(R.string.authenticate_fingerprinter_disabled));
                // Clears the base-class listening flag so the screen no longer treats the sensor
                // as active.
                fingerprintListening = false;
            }

            @Override
            public void onError(boolean isDeviceLocked) {
                Logger.logError("验证指纹错误次数达到上限或者API报错停止了验证 , isDeviceLocked: " + isDeviceLocked);
                if (isDeviceLocked) {
                    SnackbarUtils.showLongSnackbar(BaseNumberPasswordActivityN.this, mTitleTv, getString(R.string.authenticate_fingerprinter_disabled));
                }
                fingerprintListening = false;
            }

            @Override
            public void onSuccess() {
                Logger.logDebug("验证指纹成功");
                showLoadingAndUnlock();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only TextView keys carry digits; the revoke ImageButton has its own listener.
        if (v instanceof TextView) {
            // The indicator for the next position is checked before the digit is appended; the
            // fourth is checked without a bounce.
            switch (inputPassword.length()) {
                case 0:
                    mPasswordRbtn1.setChecked(true);
                    YoYo.with(Techniques.Bounce)
                            .delay(0)
                            .duration(1000)
                            .playOn(mPasswordRbtn1);
                    break;
                case 1:
                    mPasswordRbtn2.setChecked(true);
                    YoYo.with(Techniques.Bounce)
                            .delay(0)
                            .duration(1000)
                            .playOn(mPasswordRbtn2);
                    break;
                case 2:
                    mPasswordRbtn3.setChecked(true);
                    YoYo.with(Techniques.Bounce)
                            .delay(0)
                            .duration(1000)
                            .playOn(mPasswordRbtn3);
                    break;
                case 3:
                    radioButton4.setChecked(true);
                    break;
            }
            // Stops a fifth digit from being appended before the input is reset.
            if (inputPassword.length() < 4) {
                inputPassword += ((TextView) v).getText().toString();
                checkInputPassword();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_number_password;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When unlock is false and a password exists, checkAndUnlock runs at once without the
        // wallpaper; otherwise the wallpaper is applied to the background.
        if (!PrefsUtils.getBoolean("unlock", false) && hasNumberPassword()) {
            checkAndUnlock();
        } else {
            AppHelper.applyWallpaper(mBackground);
        }
    }

    @Subscribe
    public void onEvent(ThemeChangeEvent event) {
        AppHelper.applyWallpaper(mBackground);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In the setup roles any key finishes the screen and is consumed; in the unlock role the
        // base class handles keys.
        if (!isSettingPassword && !isSetMockSpacePassword) {
            return super.onKeyDown(keyCode, event);
        }
        finish();
        return true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Setup screens finish when stopped, so leaving mid-setup discards the partly typed
        // password.
        if (isSetMockSpacePassword || isSettingPassword) {
            finish();
        }
    }

    @OnClick({R.id.gesture_unlock_tv, R.id.change_theme_iv, R.id.forget_password_tv})
    public void onViewClicked(View view) {
        // The forget link switches from the fingerprint view to the keypad when the fingerprint
        // view is shown, otherwise calls the base-class showLockPrompt; the other two open the
        // theme screen or gesture setup.
        switch (view.getId()) {
            case R.id.forget_password_tv:
                if (mFingerprintGroup.getVisibility() == View.VISIBLE) {
                    mFingerprintGroup.setVisibility(View.GONE);
                    mPasswordGroup.setVisibility(View.VISIBLE);
                    mForgetPasswordTv.setText(R.string.forget_password_has_link);
                } else {
                    showLockPrompt();
                }
                break;
            case R.id.change_theme_iv:
                openActivity(UnlockThemeActivity.class);
                break;
            case R.id.gesture_unlock_tv:
                openGesturePasswordSetup();
                break;
        }
    }
}
