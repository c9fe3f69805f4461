package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.widget.TextView;

import com.zalvatra.screenmonitor.R;
import com.zalvatra.screenmonitor.base.BaseActivity;

/**
 * A help screen that shows its text from the resources.
 */
public class FAQActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_text;
    }

    @Override
    public void initView() {
        toolbar.setTitle(R.string.faq);
        ((TextView) findViewById(R.id.content_tv)).setText(R.string.faq_content);
    }
}
