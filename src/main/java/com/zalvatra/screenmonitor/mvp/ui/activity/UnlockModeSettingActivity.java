/*
 * Lets the user pick an unlock mode (none, gesture, number or time) and adjust its options,
 * storing everything through PrefsUtils. A single-choice dialog sets the mode. If the chosen
 * gesture or number mode has no stored password, a password screen is started with request code 0
 * and the label is refreshed when it returns OK; otherwise the mode is saved at once.
 * updateLockModeText shows the mode name and reveals only that mode's option group. Switches load
 * their stored value before their listeners are attached, and tapping a row flips its switch so
 * the listener saves the change.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zalvatra.screenmonitor.R;
import com.zalvatra.screenmonitor.base.BaseActivity;
import com.zalvatra.screenmonitor.utils.AppHelper;
import com.zalvatra.screenmonitor.utils.PrefsUtils;
import com.zalvatra.screenmonitor.utils.SnackbarUtils;

import unnamed.Logger;

public class UnlockModeSettingActivity extends BaseActivity {

    /**
     * 当前解锁模式
     */
    private int unlockMode;

    @BindView(R.id.current_lock_mode_tv)
    TextView mCurrentLockModeTv;
    @BindView(R.id.gesture_unlock_group)
    LinearLayout mGestureUnlockGroup;
    @BindView(R.id.number_unlock_group)
    LinearLayout mNumberUnlockGroup;
    @BindView(R.id.time_unlock_group)
    LinearLayout mTimeUnlockGroup;
    @BindView(R.id.number_random_keyboard_switch)
    Switch mNumberRandomKeyboardSwitch;
    @BindView(R.id.time_random_keyboard_switch)
    Switch mTimeRandomKeyboardSwitch;
    @BindView(R.id.reverse_password_switch)
    Switch mReversePasswordSwitch;
    @BindView(R.id.vibrate_feedback_switch)
    Switch mVibrateFeedbackSwitch;
    @BindView(R.id.pattern_visible_switch)
    Switch mPatternVisibleSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Switches accept direct taps only for upgraded users, and onClick applies the same check
        // to the rows around them. Because this runs in onResume, the check is repeated each time
        // the screen comes back to the front.
        mNumberRandomKeyboardSwitch.setClickable(AppHelper.isUpgradeUser());
        mTimeRandomKeyboardSwitch.setClickable(AppHelper.isUpgradeUser());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_unlock_mode_setting;
    }

    @Override
    public void initData() {
        toolbar.setTitle(getString(R.string.unlock_mode_setting));
        // Sets the label and the visibility of the per-mode option groups from the stored mode.
        updateLockModeText();

        initSwitches();
    }

    /**
     * 开关初始化
     */
    private void initSwitches() {
        // Each switch gets its stored value before its listener is attached, so loading the
        // initial state does not log or rewrite the preference. Reversing the order would fire the
        // listener on load.
        mPatternVisibleSwitch.setChecked(PrefsUtils.getBoolean("pattern_visible", true));
        mPatternVisibleSwitch.setOnCheckedChangeListener(UnlockModeOptionOneListener.INSTANCE);

        mVibrateFeedbackSwitch.setChecked(PrefsUtils.getBoolean("vibrate_feedback", false));
        mVibrateFeedbackSwitch.setOnCheckedChangeListener(UnlockModeOptionTwoListener.INSTANCE);

        mNumberRandomKeyboardSwitch.setChecked(PrefsUtils.getBoolean("number_random_number_keyboard", false));
        mNumberRandomKeyboardSwitch.setOnCheckedChangeListener(UnlockModeOptionThreeListener.INSTANCE);

        mTimeRandomKeyboardSwitch.setChecked(PrefsUtils.getBoolean("time_random_number_keyboard", false));
        mTimeRandomKeyboardSwitch.setOnCheckedChangeListener(UnlockModeOptionFourListener.INSTANCE);

        mReversePasswordSwitch.setChecked(PrefsUtils.getBoolean("reverse_password", false));
        mReversePasswordSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            Logger.log("时间反向密码：" + isChecked);
            PrefsUtils.putBoolean("reverse_password", isChecked);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so a mode whose password setup was abandoned
        // leaves the label unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Request 0 comes from the password setup started in onModeSelected, and request 1 comes
        // from alterNumberPassword. alterGesturePassword uses startActivity, so it produces no
        // result here.
        if (requestCode == 0) {
            updateLockModeText();
        } else if (1 == requestCode) {
            SnackbarUtils.showShortSnackbar(this, toolbar, getString(R.string.password_alter_success));
        }
    }

    /**
     * 修改数字密码
     */
    private void alterNumberPassword() {
        Intent intent = new Intent(this, AlterPasswordActivity.class);
        intent.putExtra("extra_alter_number_unlock_password", true);
        startActivityForResult(intent, 1);
    }

    /**
     * 修改手势密码
     */
    private void alterGesturePassword() {
        Intent intent = new Intent(this, GesturePasswordActivityN.class);
        intent.putExtra("extra_alter_gesture_unlock_password", true);
        startActivity(intent);
    }

    /**
     * The four static toggle methods have the OnCheckedChangeListener signature; each logs the new
     * state and stores it under its own preference key.
     */
    static void toggleOptionOne(CompoundButton buttonView, boolean isChecked) {
        Logger.log("图案可见：" + isChecked);
        PrefsUtils.putBoolean("pattern_visible", isChecked);
    }

    static void toggleOptionTwo(CompoundButton buttonView, boolean isChecked) {
        Logger.log("震动反馈：" + isChecked);
        PrefsUtils.putBoolean("vibrate_feedback", isChecked);
    }

    static void toggleOptionThree(CompoundButton buttonView, boolean isChecked) {
        Logger.log("数字随机键盘：" + isChecked);
        PrefsUtils.putBoolean("number_random_number_keyboard", isChecked);
    }

    static void toggleOptionFour(CompoundButton buttonView, boolean isChecked) {
        Logger.log("时间随机键盘：" + isChecked);
        PrefsUtils.putBoolean("time_random_number_keyboard", isChecked);
    }

    boolean onModeSelected(MaterialDialog dialog, View itemView, int which, CharSequence text) {
        Logger.log("which: " + which + " ,text: " + text);
        // Item 3 is the premium time mode; for users who have not upgraded, the method returns
        // false before touching unlockMode or the preferences.
        if (3 == which && !AppHelper.isUpgradeUser()) {
            return false;
        }
        unlockMode = which;
        // At most one of the two checks can be true, since each needs a different mode. Example:
        // picking 2 with an empty number_password starts the number password screen and stores
        // nothing here. Picking 2 with a password already set saves open_unlock true and
        // unlock_mode 2.
        if (isNumberPasswordMissing()) {
            Intent intent = new Intent(UnlockModeSettingActivity.this, NumberPasswordActivityN.class);
            intent.putExtra("extra_set_number_password", true);
            startActivityForResult(intent, 0);
        } else if (isGesturePasswordMissing()) {
            Intent intent = new Intent(UnlockModeSettingActivity.this, GesturePasswordActivityN.class);
            intent.putExtra("extra_set_gesture_password", true);
            startActivityForResult(intent, 0);
        } else {
            // open_unlock is false only for mode 0 (none).
            PrefsUtils.putBoolean("open_unlock", which != 0);
            PrefsUtils.putInt("unlock_mode", unlockMode);
            updateLockModeText();
        }
        return true;
    }

    /**
     * 显示解锁模式对话框
     */
    private void showUnlockModeDialog() {
        // Array order must match the mode numbers 0 to 3 used in getUnlockModeText and the
        // preferences, because the selected index is stored as the mode.
        String[] strings = new String[]{getString(R.string.none), getString(R.string.unlock_mode_gesture), getString(R.string.unlock_mode_number), getString(R.string.unlock_mode_time_premium)};
        // Also resets unlockMode to the stored value, so the dialog preselects the current mode.
        unlockMode = PrefsUtils.getInt("unlock_mode", 0);
        new MaterialDialog.Builder(this)
                .title(R.string.unlock_mode)
                .items(strings)
                .itemsCallbackSingleChoice(unlockMode, new UnlockModeSingleChoiceListener(this))
                .positiveText(getString(R.string.sure))
                .show();
    }

    /**
     * 更新解锁模式文本
     */
    private void updateLockModeText() {
        mCurrentLockModeTv.setText(getUnlockModeText());
    }

    /**
     * 获取解锁模式文本
     *
     * @return 解锁模式文本
     */
    private String getUnlockModeText() {
        // Besides returning the label, each case shows the matching option group and hides the
        // others. A stored value outside 0 to 3 returns an empty string and leaves visibility as
        // it was.
        String s = "";
        int unlockMode = PrefsUtils.getInt("unlock_mode", 0);
        switch (unlockMode) {
            case 0:
                s = getString(R.string.none);
                mGestureUnlockGroup.setVisibility(View.GONE);
                mNumberUnlockGroup.setVisibility(View.GONE);
                mTimeUnlockGroup.setVisibility(View.GONE);
                break;
            case 1:
                s = getString(R.string.unlock_mode_gesture);
                mGestureUnlockGroup.setVisibility(View.VISIBLE);
                mNumberUnlockGroup.setVisibility(View.GONE);
                mTimeUnlockGroup.setVisibility(View.GONE);
                break;
            case 2:
                s = getString(R.string.unlock_mode_number);
                mNumberUnlockGroup.setVisibility(View.VISIBLE);
                mGestureUnlockGroup.setVisibility(View.GONE);
                mTimeUnlockGroup.setVisibility(View.GONE);
                break;
            case 3:
                // This label differs from the premium-labelled dialog item for the same mode.
                s = getString(R.string.unlock_mode_time);
                mTimeUnlockGroup.setVisibility(View.VISIBLE);
                mGestureUnlockGroup.setVisibility(View.GONE);
                mNumberUnlockGroup.setVisibility(View.GONE);
                break;
            default:
        }
        return s;
    }

    /**
     * 判断是否缺少手势密码
     *
     * @return boolean
     */
    private boolean isGesturePasswordMissing() {
        // An absent and an empty stored password both count as missing, since the default is an
        // empty string.
        return unlockMode == 1 && TextUtils.isEmpty(PrefsUtils.getString("gesture_password", ""));
    }

    /**
     * 判断是否缺少数字密码
     *
     * @return boolean
     */
    private boolean isNumberPasswordMissing() {
        return unlockMode == 2 && TextUtils.isEmpty(PrefsUtils.getString("number_password", ""));
    }

    @Override
    public void initListener() {

    }


    @OnClick({R.id.alter_gesture_password_group, R.id.alter_number_password_group, R.id.pattern_visible_group, R.id.vibrate_feedback_group, R.id.number_random_keyboard_group, R.id.time_random_keyboard_group, R.id.reverse_password_group, R.id.unlock_mode_group})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.alter_number_password_group:
                alterNumberPassword();
                break;
            case R.id.alter_gesture_password_group:
                alterGesturePassword();
                break;
            case R.id.pattern_visible_group:
                // setChecked fires the switch's change listener when the state flips, so tapping
                // the row saves the preference the same way as tapping the switch.
                mPatternVisibleSwitch.setChecked(!mPatternVisibleSwitch.isChecked());
                break;
            case R.id.vibrate_feedback_group:
                mVibrateFeedbackSwitch.setChecked(!mVibrateFeedbackSwitch.isChecked());
                break;
            case R.id.number_random_keyboard_group:
                // Users who have not upgraded get no response from the random keyboard rows,
                // matching the unclickable switches set in onResume.
                if (!AppHelper.isUpgradeUser()) {
                    return;
                }
                mNumberRandomKeyboardSwitch.setChecked(!mNumberRandomKeyboardSwitch.isChecked());
                break;
            case R.id.time_random_keyboard_group:
                if (!AppHelper.isUpgradeUser()) {
                    return;
                }
                mTimeRandomKeyboardSwitch.setChecked(!mTimeRandomKeyboardSwitch.isChecked());
                break;
            case R.id.reverse_password_group:
                mReversePasswordSwitch.setChecked(!mReversePasswordSwitch.isChecked());
                break;
            case R.id.unlock_mode_group:
                showUnlockModeDialog();
                break;
            default:
        }
    }
}
