/*
 * The switch starts from the stored `app_lock_fake` value. A toggle opens a dialog that back and
 * outside taps cannot dismiss. Confirming stores the switch's new state and swaps which launcher
 * entry is enabled; cancelling flips the switch back.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.zalvatra.screenmonitor.R;
import com.zalvatra.screenmonitor.base.BaseActivity;
import com.zalvatra.screenmonitor.utils.PrefsUtils;

/**
 * The disguised launcher entry (`app_lock_fake`): when on, the launcher shows IonFakeReceiveActivity,
 * which opens the unlock screen, in place of the normal entry. Each change is confirmed first.
 */
public class FakeIconSettingsActivity extends BaseActivity {
    private SwitchCompat fakeIconSwitch;
    /**
     * Kept so the same listener can be detached and attached again around the revert.
     */
    private FakeIconCheckedListener checkedListener;

    @Override
    public int getLayoutId() {
        return R.layout.activity_fake_icon_settings;
    }

    @Override
    public void initView() {
        toolbar.setTitle(R.string.fake_icon);
        fakeIconSwitch = findViewById(R.id.fake_icon_switch);
        fakeIconSwitch.setChecked(PrefsUtils.getBoolean("app_lock_fake", false));
        checkedListener = new FakeIconCheckedListener(this);
        fakeIconSwitch.setOnCheckedChangeListener(checkedListener);
    }

    /**
     * The switch already shows the new state here, but nothing is stored and no entry changes
     * until the user confirms.
     */
    void onFakeIconChecked(CompoundButton button, boolean isChecked) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.fake_icon)
                .setMessage(isChecked ? R.string.fake_icon_on_msg : R.string.fake_icon_off_msg)
                .setPositiveButton(R.string.sure, new FakeIconDialogConfirmListener(this))
                .setNegativeButton(R.string.cancel, new FakeIconDialogClickListener(this))
                .setCancelable(false)
                .show();
    }

    /** Cancelled: the switch goes back without asking again. */
    void onFakeIconDialogClick(DialogInterface dialog, int which) {
        // Without this, the setChecked below would call onFakeIconChecked again and open a second
        // dialog.
        fakeIconSwitch.setOnCheckedChangeListener(null);
        fakeIconSwitch.setChecked(!fakeIconSwitch.isChecked());
        fakeIconSwitch.setOnCheckedChangeListener(checkedListener);
    }

    void onFakeIconDialogConfirm(DialogInterface dialog, int which) {
        // The switch still holds the toggled value, for example true right after it was turned on.
        boolean fake = fakeIconSwitch.isChecked();
        PrefsUtils.putBoolean("app_lock_fake", fake);
        // With fake true, this enables IonFakeReceiveActivity and disables SplashActivity; with
        // false, it does the opposite.
        setEntryEnabled(IonFakeReceiveActivity.class, fake);
        setEntryEnabled(SplashActivity.class, !fake);
    }

    private void setEntryEnabled(Class<?> entry, boolean enabled) {
        // DONT_KILL_APP keeps the app's running process alive while the component state changes.
        getPackageManager().setComponentEnabledSetting(new ComponentName(this, entry),
                enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }
}
