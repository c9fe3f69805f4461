/*
 * Lets the user turn the mock space's gesture and number passwords on or off, keeping each on/off
 * state as a boolean preference. Turning one on needs three checks in order. The first is
 * isVerified(). The second is that a main password of that type is stored. The third is that a
 * mock-space password of that type is stored. Missing passwords are created by launching
 * NumberPasswordActivityN or GesturePasswordActivityN with request codes 0–3, and onActivityResult
 * chains these launches. Every flag change goes through saveMockNumberPassword or
 * saveMockGesturePassword, so the preference, the visible button, the logo tint and the menu stay
 * in step.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import com.zalvatra.screenmonitor.App;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalvatra.screenmonitor.R;
import com.zalvatra.screenmonitor.base.BaseActivity;
import com.zalvatra.screenmonitor.utils.PrefsUtils;

public class MockSpaceActivity extends BaseActivity {

    @BindView(R.id.open_gesture_password_btn)
    Button mOpenGesturePasswordBtn;
    @BindView(R.id.close_gesture_password_btn)
    Button mCloseGesturePasswordBtn;
    @BindView(R.id.open_number_password_btn)
    Button mOpenNumberPasswordBtn;
    @BindView(R.id.close_number_password_btn)
    Button mCloseNumberPasswordBtn;
    @BindView(R.id.mock_space_logo_iv)
    ImageView mMockSpaceLogoIv;
    /**
     * In-memory copies of the two preference flags, loaded in initData and changed only just
     * before a save call writes them back.
     */
    private boolean mockGesturePasswordOpen,mockNumberPasswordOpen;
    /**
     * Logo tint used while either flag is on; falls back to the colorAccent resource when
     * "accent_color" has never been stored.
     */
    private int accentColor;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mock_space;
    }

    @Override
    public void initData() {
        toolbar.setTitle(R.string.mock_space_password);
        mockGesturePasswordOpen = PrefsUtils.getBoolean("open_mock_space_gesture_password",false);
        mockNumberPasswordOpen = PrefsUtils.getBoolean("open_mock_space_number_password",false);
        accentColor = PrefsUtils.getInt("accent_color",getResources().getColor(R.color.colorAccent));
        // Runs only after both flags are read, because the logo depends on both flags and each
        // button pair depends on its own flag.
        updateNumberPasswordButtons();
        updateGesturePasswordButtons();
        updateMockSpaceLogo();
    }

    @Override
    public void initListener() {

    }


    /**
     * Shown when no main number password is stored. Confirming opens the number screen in set mode
     * with request 0, and an OK result there chains on to setting the mock-space number password.
     */
    private void  showSetNumberPasswordDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.open_mock_space_number_password);
        builder.setMessage(R.string.set_number_password_msg);
        builder.setPositiveButton(R.string.sure, (dialog, which) -> {
            Intent intent = new Intent(MockSpaceActivity.this,NumberPasswordActivityN.class);
            intent.putExtra("extra_set_number_password",true);
            startActivityForResult(intent,0);
        });
        builder.setNegativeButton(R.string.cancel,null);
        builder.create().show();
    }

    /**
     * Shown when a main number password exists but the mock-space one does not; confirming leads
     * to request 2.
     */
    private void showOpenMockNumberDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.open_mock_space_number_password);
        builder.setMessage(R.string.open_mock_space_number_password_msg);
        builder.setPositiveButton(R.string.sure, (dialog, which) -> startMockNumberPasswordActivity());
        builder.setNegativeButton(R.string.cancel,null);
        builder.create().show();
    }

    /**
     * Gesture counterpart of showOpenMockNumberDialog; confirming leads to request 3.
     */
    private void showOpenMockGestureDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.open_mock_space_gesture_password);
        builder.setMessage(R.string.open_mock_space_gesture_password_msg);
        builder.setPositiveButton(R.string.sure, (dialog, which) -> startMockGesturePasswordActivity());
        builder.setNegativeButton(R.string.cancel,null);
        builder.create().show();
    }

    /**
     * Shown when no main gesture password is stored; uses request 1, which on OK chains to request
     * 3.
     */
    private void  showSetGesturePasswordDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.open_mock_space_gesture_password);
        builder.setMessage(R.string.set_gesture_password_msg);
        builder.setPositiveButton(R.string.sure, (dialog, which) -> {
            Intent intent = new Intent(MockSpaceActivity.this,GesturePasswordActivityN.class);
            intent.putExtra("extra_set_gesture_password",true);
            startActivityForResult(intent,1);
        });
        builder.setNegativeButton(R.string.cancel,null);
        builder.create().show();
    }

    /**
     * All four buttons share this handler. Example: a main gesture password is stored and the mock
     * gesture password is empty. Tapping open shows the open dialog, which launches request 3, and
     * an OK result sets and saves the flag. The close branches skip verification.
     */
    @OnClick({R.id.close_gesture_password_btn, R.id.close_number_password_btn,R.id.open_gesture_password_btn,R.id.open_number_password_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.open_gesture_password_btn:
                // 开启图形锁
                if (!isVerified()) return;
                if (isGesturePasswordEmpty()) {
                    showSetGesturePasswordDialog();
                }else{
                    if(isMockGesturePasswordEmpty()){
                        showOpenMockGestureDialog();
                    }else{
                        // Both passwords are already stored, so no further screen is needed to
                        // enable this type.
                        mockGesturePasswordOpen = true;
                        saveMockGesturePassword();
                    }
                }
                break;
            case R.id.close_gesture_password_btn:
                // 关闭图形锁
                mockGesturePasswordOpen = false;
                // Closing only clears the flag and leaves the stored mock-space password string in
                // place, so reopening later skips the setup dialogs.
                saveMockGesturePassword();
                break;
            case R.id.open_number_password_btn:
                // 开启数字锁
                if (!isVerified()) return;
                if (isNumberPasswordEmpty()) {
                    showSetNumberPasswordDialog();
                }else{
                    if(isMockNumberPasswordEmpty()){
                        showOpenMockNumberDialog();
                    }else{
                        mockNumberPasswordOpen = true;
                        saveMockNumberPassword();
                    }
                }
                break;
            case R.id.close_number_password_btn:
                // 关闭数字锁
                mockNumberPasswordOpen = false;
                saveMockNumberPassword();
                break;
        }
    }

    /**
     * Persists the flag, then refreshes the number buttons and the logo.
     * supportInvalidateOptionsMenu rebuilds the menu so its presence follows hasMockSpacePassword.
     */
    private void saveMockNumberPassword(){
        PrefsUtils.putBoolean("open_mock_space_number_password",mockNumberPasswordOpen);
        updateNumberPasswordButtons();
        updateMockSpaceLogo();
        supportInvalidateOptionsMenu();
    }

    private void saveMockGesturePassword(){
        PrefsUtils.putBoolean("open_mock_space_gesture_password",mockGesturePasswordOpen);
        updateGesturePasswordButtons();
        updateMockSpaceLogo();
        supportInvalidateOptionsMenu();
    }

    /**
     * An absent key reads as the "" default, so missing and empty are treated alike.
     */
    private boolean isNumberPasswordEmpty(){
        return TextUtils.isEmpty(PrefsUtils.getString("number_password",""));
    }

    private boolean isMockNumberPasswordEmpty(){
        return TextUtils.isEmpty(PrefsUtils.getString("mock_space_number_password",""));
    }

    private boolean isMockGesturePasswordEmpty(){
        return TextUtils.isEmpty(PrefsUtils.getString("mock_space_gesture_password",""));
    }

    private boolean isGesturePasswordEmpty(){
        return TextUtils.isEmpty(PrefsUtils.getString("gesture_password",""));
    }

    /**
     * Exactly one of the pair is visible: close while the flag is on, open while it is off.
     */
    private void updateNumberPasswordButtons(){
        if(mockNumberPasswordOpen){
            mOpenNumberPasswordBtn.setVisibility(View.GONE);
            mCloseNumberPasswordBtn.setVisibility(View.VISIBLE);
        }else{
            mOpenNumberPasswordBtn.setVisibility(View.VISIBLE);
            mCloseNumberPasswordBtn.setVisibility(View.GONE);
        }
    }

    private void updateGesturePasswordButtons(){
        if(mockGesturePasswordOpen){
            mOpenGesturePasswordBtn.setVisibility(View.GONE);
            mCloseGesturePasswordBtn.setVisibility(View.VISIBLE);
        }else{
            mOpenGesturePasswordBtn.setVisibility(View.VISIBLE);
            mCloseGesturePasswordBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Tinted while at least one of the two flags is on, cleared otherwise.
     */
    private void updateMockSpaceLogo(){
        if(hasMockSpacePassword()){
            mMockSpaceLogoIv.setColorFilter(accentColor);
        }else{
            mMockSpaceLogoIv.clearColorFilter();
        }
    }

    /**
     * Request 2: an OK result sets and saves the number flag. Also started from the alter menu
     * item to change an existing password.
     */
    private void startMockNumberPasswordActivity() {
        Intent intent = new Intent(MockSpaceActivity.this, NumberPasswordActivityN.class);
        intent.putExtra("extra_set_mock_space_number_password", true);
        startActivityForResult(intent, 2);
    }

    private void startMockGesturePasswordActivity() {
        Intent intent = new Intent(MockSpaceActivity.this, GesturePasswordActivityN.class);
        intent.putExtra("extra_set_mock_space_gesture_password", true);
        startActivityForResult(intent, 3);
    }

    /**
     * Package-visible. Decides both the logo tint and whether the menu is inflated at all.
     */
    boolean hasMockSpacePassword() {
        return mockGesturePasswordOpen || mockNumberPasswordOpen;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child screen changes nothing and stops any chain; the flags keep their
        // previous values.
        if (resultCode != RESULT_OK) return;
        // 0/1: main password was set, 2/3: mock space password was set
        switch (requestCode) {
            // Full chain with nothing stored: open number, then dialog, then request 0 OK, then
            // request 2 OK, and only then is the flag set to true.
            case 0:
                startMockNumberPasswordActivity();
                break;
            case 1:
                startMockGesturePasswordActivity();
                break;
            case 2:
                // When reached from the alter menu the flag is already true, so this only re-saves
                // it and refreshes the views.
                mockNumberPasswordOpen = true;
                saveMockNumberPassword();
                break;
            case 3:
                mockGesturePasswordOpen = true;
                saveMockGesturePassword();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Rebuilt on each supportInvalidateOptionsMenu, so the menu appears or disappears as the flags
     * change.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        if (hasMockSpacePassword()) getMenuInflater().inflate(R.menu.menu_mock_space, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, whatever super returns and whether or not an item matched.
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case R.id.alter_mock_space_gesture_password:
                startMockGesturePasswordActivity();
                break;
            case R.id.alter_mock_space_number_password:
                startMockNumberPasswordActivity();
                break;
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The lookups return null when the menu was not inflated because no flag is on. Each alter
        // item is shown only when its own type is on.
        MenuItem alterItem = menu.findItem(R.id.alter_mock_space_gesture_password);
        MenuItem alterNumberItem = menu.findItem(R.id.alter_mock_space_number_password);
        if (alterItem != null) {
            alterItem.setVisible(mockGesturePasswordOpen);
        }
        if(alterNumberItem != null){
            alterNumberItem.setVisible(mockNumberPasswordOpen);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /** The mock space may be set up only by someone who unlocked the app in this run. */
    private boolean isVerified() {
        return App.getSdkReady();
    }
}
