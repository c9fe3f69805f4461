/*
 * Settings screen that sends taps on its menu entries to other screens, dialogs or actions, and
 * shows the current cache size in a text view. onResume refreshes that size text, and clearing the
 * cache later parses the same text back into a number to animate a count down to the new size. A
 * language choice is stored as an index in preferences, and then the stack is restarted from
 * SafeBoxActivity in a fresh task. Uninstalling first revokes the device-admin component and then
 * asks the system to delete the package.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bmob.v3.BmobUser;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zalvatra.screenmonitor.R;
import com.zalvatra.screenmonitor.base.BaseActivity;
import com.zalvatra.screenmonitor.mvp.entity.MyUser;
import com.zalvatra.screenmonitor.receiver.DeviceManagerBC;
import com.zalvatra.screenmonitor.utils.NetworkUtil;
import com.zalvatra.screenmonitor.utils.AppHelper;
import com.zalvatra.screenmonitor.utils.CacheUtil;
import com.zalvatra.screenmonitor.utils.SnackbarUtils;
import com.zalvatra.screenmonitor.utils.PrefsUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.Logger;
import unnamed.MessageEvent;

public class SettingsActivity extends BaseActivity {

    /**
     * Despite the name, shows the cache size string from CacheUtil; clearCache depends on this
     * text ending in a unit such as MB or G.
     */
    @BindView(R.id.current_setting_status_tv)
    TextView mUsedCashTv;

    @Override
    public void initView() {
        toolbar.setTitle(R.string.setting);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered only in onDestroy, so events still arrive while the
        // activity is paused or stopped.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(MessageEvent msg) {
        // The event's message text goes straight to switchNightMode.
        switchNightMode(msg.getMessage());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recomputed on every resume so the size is current after returning from other screens.
        String cacheSize = CacheUtil.getCacheSize(this);
        mUsedCashTv.setText(cacheSize);
    }


    @Override
    public void initData() {

    }

    @OnClick({R.id.account_info_tv, R.id.safe_setting_tv, R.id.common_setting_tv,
            R.id.change_language_tv, R.id.faq_tv, R.id.friend_share_tv,
            R.id.clear_memory_group, R.id.clear_cash_group, R.id.uninstall_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.account_info_tv:
                // A logged-in Bmob user opens the account screen; with no current user the welcome
                // flow is shown instead.
                MyUser userInfo = BmobUser.getCurrentUser(MyUser.class);
                if (userInfo != null) {
                    openActivity(AccountInfoActivity.class);
                } else {
                    openActivity(WelcomeActivityN.class);
                }
                break;
            case R.id.safe_setting_tv:
                openActivity(SafeSettingActivity.class);
                break;
            case R.id.common_setting_tv:
                openActivity(CommonSettingActivity.class);
                break;
            case R.id.change_language_tv:
                showLanguageDialog();
                break;
            case R.id.faq_tv:
                // When online, two page addresses are passed to AppHelper.openLink; when offline,
                // the local FAQActivity is shown.
                if (NetworkUtil.isNetworkConnected()) {
                    AppHelper.openLink(this, getString(R.string.faq),
                            "https://screenmonitor-docs.example/%E5%B8%B8%E8%A7%81%E9%97%AE%E9%A2%98.md",
                            "https://screenmonitor-docs.example/FAQ.md");
                } else {
                    openActivity(FAQActivity.class);
                }
                break;
            case R.id.friend_share_tv:
                shareApp();
                break;
            case R.id.clear_memory_group:
                // Ends the app's own process; nothing after these two calls is expected to run.
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
                break;
            case R.id.clear_cash_group:
                // The cache clear starts 600 ms after the tap, through a runnable that is given
                // this activity.
                new Handler().postDelayed(new SettingsRunnable(this), 600);
                break;
            case R.id.uninstall_tv:
                showUninstallDialog();
                break;
        }
    }

    /**
     * One step of the cache-size animation. Intermediate values are shown as whole megabytes, and
     * when the value reaches endSize the exact text from CacheUtil replaces it. Example: from 12
     * to 0 it shows 12MB, 11MB and so on, then the final string, such as a KB value.
     */
    void onSettingsAnimate(int endSize, String cacheSize, ValueAnimator animation) {
        int value = (Integer) animation.getAnimatedValue();
        if (value != endSize) {
            mUsedCashTv.setText(value + "MB");
        } else {
            mUsedCashTv.setText(cacheSize);
            mUsedCashTv.clearAnimation();
        }
    }

    /**
     * Static entry point that runs clearCache on the activity it is given.
     */
    static void onSettingsTask(SettingsActivity activity) {
        activity.clearCache();
    }

    /**
     * Positive-button handler of the uninstall dialog; dialog and which are ignored.
     */
    void onSettingsDialogClick(DialogInterface dialog, int which) {
        removeDeviceAdmin();
    }

    /**
     * which is the list index (0 auto, 1 Chinese, 2 traditional Chinese, 3 English); it is saved
     * and the app relaunches; returning true accepts the selection.
     */
    boolean onLanguageSelected(MaterialDialog dialog, View view, int which, CharSequence text) {
        Logger.log("which: " + which + " ,text: " + text);
        setLanguage(which);
        return true;
    }

    private void showUninstallDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.uninstall_me);
        builder.setMessage(R.string.uninstall_me_msg);
        builder.setPositiveButton(R.string.sure, new SettingsDialogClickListener(this));
        // A null listener on the negative button just dismisses the dialog.
        builder.setNegativeButton(R.string.cancel, null);
        builder.create().show();
    }

    /**
     * 显示切换语言弹框
     */
    private void showLanguageDialog() {
        // The position of each item is the index stored under current_language and read back by
        // getCurrentLanguage.
        String[] items = {
                getString(R.string.auto),
                getString(R.string.chinese),
                getString(R.string.chinese_traditional),
                getString(R.string.english)
        };
        new MaterialDialog.Builder(this)
                .title(R.string.change_language)
                .items(items)
                .itemsCallbackSingleChoice(getCurrentLanguage(), new SettingsSingleChoiceListener(this))
                .positiveText(getString(R.string.sure))
                .negativeText(getString(R.string.cancel))
                .show();
    }

    /**
     * 打开保险箱
     */
    private void openSafeBox() {
        Intent intent = new Intent(this, SafeBoxActivity.class);
        // NEW_TASK together with CLEAR_TASK discards the current task, including this screen, so
        // the stack restarts from SafeBoxActivity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * 卸载程序
     */
    private void uninstallApp() {
        try {
            //拿到运行当前应用程序的包名的Uri
            Uri packageURI = Uri.parse("package:" + getPackageName());
            //创建一个意图,删除已安装应用程序的意图
            Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
            startActivity(uninstallIntent);
        } catch (Exception e) {
            // A failure to start the uninstaller is only printed.
            e.printStackTrace();
        }
    }

    /**
     * clear cache
     */
    private void clearCache() {
        // The start value is read from the displayed text before any files are deleted.
        String usedSize = mUsedCashTv.getText().toString();
        CacheUtil.clearCacheFiles(this);
        String cacheSize = CacheUtil.getCacheSize(this);
        int startSize, endSize;
        // Only MB or G text gives an animatable start, and G is converted at 1024 MB each: "2G"
        // gives 2048. Any other unit just shows the new size with no animation.
        if (usedSize.contains("MB")) {
            startSize = Integer.parseInt(usedSize.split("MB")[0]);
        } else if (usedSize.contains("G")) {
            startSize = Integer.parseInt(usedSize.split("G")[0]) * 1024;
        } else {
            mUsedCashTv.setText(cacheSize);
            return;
        }
        // A KB result counts as 0 MB, so the animation ends at zero; any other unit skips the
        // animation.
        if (cacheSize.contains("KB")) {
            endSize = 0;
        } else if (cacheSize.contains("MB")) {
            endSize = Integer.parseInt(cacheSize.split("MB")[0]);
        } else {
            mUsedCashTv.setText(cacheSize);
            return;
        }
        // Animates over one second from the old megabyte count to the new one, for example 2048
        // down to 0.
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new IntEvaluator(), startSize, endSize);
        valueAnimator.setDuration(1000);
        valueAnimator.addUpdateListener(new SettingsAnimatorUpdateListener(this, endSize, cacheSize));
        valueAnimator.start();
    }

    private void removeDeviceAdmin() {
        DevicePolicyManager devicePolicyManager = (DevicePolicyManager)
                getSystemService(Context.DEVICE_POLICY_SERVICE);
        ComponentName componentName = new ComponentName(this, DeviceManagerBC.class);
        // Android refuses to uninstall a package whose device admin is active, so it is revoked
        // first; the null check covers a missing policy service.
        if (devicePolicyManager != null && devicePolicyManager.isAdminActive(componentName)) {
            devicePolicyManager.removeActiveAdmin(componentName);
        }
        // Runs whether or not an admin was removed.
        uninstallApp();
    }

    /**
     * 获取当前语言
     *
     * @return 当前语言序号
     */
    private int getCurrentLanguage() {
        // Any stored value other than 1, 2 or 3 preselects item 0.
        switch (PrefsUtils.getInt("current_language", 0)) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            default:
                return 0;
        }
    }

    /**
     * 分享这个app
     */
    private void shareApp() {
        try {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT,getString(R.string.share_text_gp));
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(Intent.createChooser(shareIntent, getString(R.string.friend_share)));
        } catch (Exception e) {
            Logger.error(e.toString());
            // On failure the error text is shown in a snackbar anchored to the toolbar.
            SnackbarUtils.showLongSnackbar(this, toolbar,
                    getString(R.string.open_failed, e.toString()));
        }
    }

    /**
     * 设置语言
     *
     * @param which 设置语言
     */
    private void setLanguage(int which) {
        // An index outside 0 to 4 stores nothing, but the relaunch below still happens.
        switch (which) {
            case 0:
                PrefsUtils.putInt("current_language", 0);
                break;
            case 1:
                PrefsUtils.putInt("current_language", 1);
                break;
            case 2:
                PrefsUtils.putInt("current_language", 2);
                break;
            case 3:
                PrefsUtils.putInt("current_language", 3);
                break;
            case 4:
                PrefsUtils.putInt("current_language", 4);
                break;
        }
        // The relaunch follows the save, so the restarted screens read the new value.
        openSafeBox();
    }
}
