/*
 * Shows the security settings screen and keeps three preferences in step with it:
 * fingerprint_lock, fingerprint_show and screen_off_action. initView restores the switches and the
 * action text from preferences, then attaches listeners. Clicks on each row go through onClick,
 * which toggles a switch, opens the screen-off dialog or starts another activity. Turning the
 * fingerprint lock on runs enableFingerprintLock, which stores true only once hardware and
 * enrolled fingerprints are found, and otherwise turns the switch back off.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zalvatra.screenmonitor.R;
import com.zalvatra.screenmonitor.base.BaseActivity;
import com.zalvatra.screenmonitor.utils.AppHelper;
import com.zalvatra.screenmonitor.utils.SnackbarUtils;
import com.zalvatra.screenmonitor.utils.PrefsUtils;

import unnamed.Logger;
import unnamed.FingerprintHelper;

/**
 * 安全设置
 */
public class SafeSettingActivity extends BaseActivity {

    @BindView(R.id.fingerprint_lock_switch)
    Switch mFingerprintLockSwitch;
    @BindView(R.id.current_screen_off_action_tv)
    TextView mCurrentScreenOffActionTv;
    @BindView(R.id.fingerprint_show_switch)
    Switch mFingerprintShowSwitch;

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_safe_setting;
    }

    @OnClick({R.id.fingerprint_lock_group, R.id.fingerprint_show_group,
        R.id.screen_off_action_group, R.id.unlock_mode_setting_group, R.id.security_question_setting_group})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fingerprint_lock_group:
                // Below Android 6 the switch is never toggled here; a snackbar explains why
                // instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Turning off is always allowed; turning on needs checkAvailable. Toggling
                    // fires the switch's change listener, so this takes the same path as tapping
                    // the switch directly.
                    if (mFingerprintLockSwitch.isChecked() || checkAvailable()) {
                        mFingerprintLockSwitch.setChecked(!mFingerprintLockSwitch.isChecked());
                    }
                } else {
                    SnackbarUtils.showShortSnackbar(this, toolbar,
                        getString(R.string.fingerprinter_hardware_not_supported_android6));
                }
                break;
            case R.id.fingerprint_show_group:
                mFingerprintShowSwitch.setChecked(!mFingerprintShowSwitch.isChecked());
                break;
            case R.id.screen_off_action_group:
                showScreenOffActionDialog();
                break;
            case R.id.security_question_setting_group:
                Intent setSecurityQuestionIntent = new Intent(this, SetSecurityQuestionActivity.class);
                setSecurityQuestionIntent.putExtra("extra_alter", true);
                startActivity(setSecurityQuestionIntent);
                break;
            case R.id.unlock_mode_setting_group:
                openActivity(UnlockModeSettingActivity.class);
                break;
        }
    }

    private void showScreenOffActionDialog() {
        String[] actions = {getString(R.string.no_action), getString(R.string.lock_again),
            getString(R.string.return_desktop)};
        // The stored index picks the preselected item and defaults to 1, the lock-again entry; the
        // array order 0 no action, 1 lock again, 2 return desktop must stay matched to
        // getScreenOffActionText.
        int currentSelect = PrefsUtils.getInt("screen_off_action", 1);
        new MaterialDialog.Builder(this)
            .title(R.string.screen_off_action)
            .items(actions)
            .itemsCallbackSingleChoice(currentSelect, (dialog, view, which, text) -> {
                Logger.debug("which: " + which + " ,text: " + text);
                PrefsUtils.putInt("screen_off_action", which);
                updateScreenOffActionText();
                return true;
            })
            .positiveText(getString(R.string.sure))
            .show();
    }

    /**
     * Offered when no fingerprint is enrolled. On confirm it tries the given intent, then the
     * lock-and-security settings component, then the general settings screen, each only if the one
     * before threw; if all three fail it prints the trace and shows a snackbar.
     */
    private void showFingerprintSettingsDialog(Intent intent) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.tip);
        builder.setMessage(R.string.no_record_fingerprinter_prompt_msg);
        builder.setPositiveButton(R.string.sure, (dialog, which) -> {
            try {
                startActivity(intent);
            } catch (Exception e) {
                try {
                    Intent securitySettingsIntent = new Intent();
                    securitySettingsIntent.setComponent(
                        new ComponentName("com.android.settings",
                            "com.android.settings.Settings$LockAndSecuritySettingsActivity"));
                    startActivity(securitySettingsIntent);
                } catch (Exception e1) {
                    try {
                        startActivity(new Intent("android.settings.SETTINGS"));
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        SnackbarUtils.showShortSnackbar(
                            SafeSettingActivity.this, toolbar, getString(R.string.go_record_finger_failed_msg));
                    }
                }
            }
        });
        builder.setNegativeButton(R.string.cancel, null);
        builder.create().show();
    }

    private void updateScreenOffActionText() {
        mCurrentScreenOffActionTv.setText(getScreenOffActionText());
    }

    private void setupFingerprintShowSwitch() {
        // Restored before the listener is attached, so setting the saved state does not write back
        // to preferences; the default is true.
        mFingerprintShowSwitch.setChecked(
            PrefsUtils.getBoolean("fingerprint_show", true));
        mFingerprintShowSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            PrefsUtils.putBoolean("fingerprint_show", isChecked);
        });
    }

    private void setupFingerprintLockSwitch() {
        // The listener is attached after the saved value is set, so restoring an enabled lock does
        // not run enableFingerprintLock again.
        mFingerprintLockSwitch.setChecked(
            PrefsUtils.getBoolean("fingerprint_lock", false));
        mFingerprintLockSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            Logger.debug("指纹锁：" + isChecked);
            // Only turning on is checked; turning off stores false at once. enableFingerprintLock
            // may call setChecked(false), which re-enters this listener with false and so stores
            // false.
            if (isChecked) {
                enableFingerprintLock();
            } else {
                PrefsUtils.putBoolean("fingerprint_lock", false);
            }
        });
    }

    @Override
    public void initView() {
        toolbar.setTitle(getString(R.string.safe_setting));
        setupFingerprintLockSwitch();
        setupFingerprintShowSwitch();
        updateScreenOffActionText();
    }

    private String getScreenOffActionText() {
        int currentSelect = PrefsUtils.getInt("screen_off_action", 1);
        String resultStr = "";
        // Any stored value outside 0 to 2 leaves the text empty.
        switch (currentSelect) {
            case 0:
                resultStr = getString(R.string.no_action);
                break;
            case 1:
                resultStr = getString(R.string.lock_again);
                break;
            case 2:
                resultStr = getString(R.string.return_desktop);
                break;
        }
        return resultStr;
    }

    /**
     * Checks three cases in order: no hardware, no enrolled fingerprints, then success; only
     * success stores fingerprint_lock as true. For example, with hardware but no fingerprints the
     * switch flips back off, and the settings dialog is offered if the fingerprint screen
     * resolves.
     */
    private void enableFingerprintLock() {
        FingerprintHelper fingerprintHelper = new FingerprintHelper(this);
        fingerprintHelper.setCallback(true);
        fingerprintHelper.setErrorListener(e -> Logger.error(e.toString()));
        fingerprintHelper.init();
        if (!fingerprintHelper.isHardwareDetected()) {
            Logger.info("no fingerprint hardware or disabled!");
            mFingerprintLockSwitch.setChecked(false);
            // The message depends on SDK level: below 23 it points to the Android 6 requirement.
            if (Build.VERSION.SDK_INT < 23) {
                SnackbarUtils.showShortSnackbar(this, toolbar,
                    getString(R.string.fingerprinter_hardware_not_supported_android6));
            } else {
                SnackbarUtils.showShortSnackbar(this, toolbar,
                    getString(R.string.no_fingerprinter_hardware));
            }
        } else if (!fingerprintHelper.hasEnrolledFingerprints()) {
            Logger.info("not record fingerprint");
            mFingerprintLockSwitch.setChecked(false);
            try {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.android.settings",
                    "com.android.settings.fingerprint.FingerprintMainSettingsActivity"));

                // resolveActivity returns null when no installed activity matches that component,
                // so the dialog is shown only where the fingerprint screen exists; otherwise a
                // snackbar reports that no fingerprint is enrolled.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    showFingerprintSettingsDialog(intent);
                } else {
                    SnackbarUtils.showShortSnackbar(this, toolbar, getString(R.string.no_fingerprinter_enrolled));
                }
            } catch (Exception e) {
                Logger.error(e.toString());
            }
        } else {
            Logger.info("Open fingerprint success!");
            PrefsUtils.putBoolean("fingerprint_lock", true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recomputed on each resume so the switch's clickable state follows the current
        // isUpgradeUser result; clicks on the surrounding row are handled by onClick regardless.
        mFingerprintLockSwitch.setClickable(AppHelper.isUpgradeUser());
    }

    /**
     * Whether the fingerprint lock may be turned on: a premium feature, so only for upgrade users,
     * as the switch's own clickable state; the hardware is checked when it is.
     */
    private boolean checkAvailable() {
        return AppHelper.isUpgradeUser();
    }
}
