/*
 * Edits the settings for sending to email: a switch stored under "auto_send_to_email" (on by
 * default) and a destination address stored under "auto_send_email". initData fills both widgets
 * from PrefsUtils and gives the address field the saved accent colour. The switch writes each
 * change back at once. The address is written only when the save button passes the check in
 * onViewClicked, and the screen then closes.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalvatra.screenmonitor.R;
import com.zalvatra.screenmonitor.base.BaseActivity;
import com.zalvatra.screenmonitor.utils.CommonUtils;
import com.zalvatra.screenmonitor.utils.PrefsUtils;
import com.zalvatra.screenmonitor.utils.SnackbarUtils;
import com.rengwuxian.materialedittext.MaterialEditText;

public class SendStrategyActivity extends BaseActivity {


    @BindView(R.id.email_et)
    MaterialEditText mEmailEt;
    @BindView(R.id.send_strategy_switch)
    Switch mSendStrategySwitch;
    @BindView(R.id.send_strategy_group)
    RelativeLayout mSendStrategyGroup;


    @Override
    public int getLayoutId() {
        return R.layout.activity_send_strategy;
    }


    @Override
    public void initListener() {

    }

    private void initAutoSendSwitch(){
        mSendStrategySwitch.setChecked(
                PrefsUtils.getBoolean("auto_send_to_email", true));
        // Each toggle is stored immediately with no save step, whether the switch is tapped
        // directly or flipped through the row click.
        mSendStrategySwitch.setOnCheckedChangeListener((buttonView, isChecked) ->
                PrefsUtils.putBoolean("auto_send_to_email", isChecked));
    }

    private void loadSavedEmail(){
        mEmailEt.setText(PrefsUtils.getString("auto_send_email",""));
    }

    @Override
    public void initData() {
        toolbar.setTitle(R.string.send_strategy);
        initAutoSendSwitch();
        loadSavedEmail();
        // Falls back to the colorAccent resource when no accent colour has been stored.
        int accentColor = PrefsUtils.getInt("accent_color", getResources().getColor(R.color.colorAccent));
        mEmailEt.setPrimaryColor(accentColor);
        mEmailEt.setFloatingLabelTextColor(accentColor);
    }

    /**
     * Returns true when the text is empty or fails CommonUtils, after setting an error on the
     * field. False means the address passed.
     */
    private boolean checkEmail(String email){
        if (TextUtils.isEmpty(email)) {
            mEmailEt.setError(getString(R.string.input_email));
            return true;
        } else if (!CommonUtils.isValidEmail(email)){
            mEmailEt.setError(getString(R.string.email_illegal));
            return true;
        }

        return false;
    }
    @OnClick({R.id.save_btn, R.id.send_strategy_group})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.save_btn:
                // Saves when the field is empty, storing an empty address with no error shown
                // because checkEmail is skipped, or when checkEmail returns false. A non-empty
                // address that fails CommonUtils keeps the screen open, showing the error
                // checkEmail set.
                if (TextUtils.isEmpty(mEmailEt.getText())||!checkEmail(mEmailEt.getText().toString())){
                    PrefsUtils.putString("auto_send_email",
                            mEmailEt.getText().toString());
                    SnackbarUtils.showShortAccentSnackbar(getString(R.string.save_success));
                    finish();
                }
                break;
            case R.id.send_strategy_group:
                // Tapping anywhere on the row toggles the switch, which fires its listener and so
                // stores the new value.
                mSendStrategySwitch.setChecked(!mSendStrategySwitch.isChecked());
                break;
        }
    }


}
