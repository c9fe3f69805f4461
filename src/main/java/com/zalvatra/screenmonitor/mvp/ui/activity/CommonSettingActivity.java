package com.zalvatra.screenmonitor.mvp.ui.activity;

import com.zalvatra.screenmonitor.R;
import com.zalvatra.screenmonitor.base.BaseActivity;

public class CommonSettingActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_text;
    }

    @Override
    public void initView() {
        toolbar.setTitle(R.string.common_setting);
    }
}
