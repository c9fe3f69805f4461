package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.view.WindowManager;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import com.zalvatra.screenmonitor.R;
import com.zalvatra.screenmonitor.base.BaseActivity;
import com.zalvatra.screenmonitor.utils.PrefsUtils;

/**
 * The switches that the rest of the app reads: forbidding screenshots (FLAG_SECURE on every
 * screen) and the lock screen's screen-off tip (`app_lock_mechanism`, 1 on).
 */
public class CommonSettingActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_common_setting;
    }

    @Override
    public void initView() {
        toolbar.setTitle(R.string.common_setting);
        SwitchCompat screenshots = findViewById(R.id.screenshots_forbid_switch);
        screenshots.setChecked(PrefsUtils.getBoolean("screenshots_forbid", false));
        screenshots.setOnCheckedChangeListener(new CommonSettingToggleListener(this));
        SwitchCompat mechanism = findViewById(R.id.app_lock_mechanism_switch);
        mechanism.setChecked(PrefsUtils.getInt("app_lock_mechanism", 1) == 1);
        mechanism.setOnCheckedChangeListener(CommonSettingCheckListener.INSTANCE);
    }

    static void onLockMechanismChanged(CompoundButton button, boolean isChecked) {
        PrefsUtils.putInt("app_lock_mechanism", isChecked ? 1 : 0);
    }

    /** Stored for every screen, and applied to this one at once. */
    void onSettingToggled(CompoundButton button, boolean isChecked) {
        PrefsUtils.putBoolean("screenshots_forbid", isChecked);
        if (isChecked) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }
}
