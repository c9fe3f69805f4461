/*
 * Robolectric tests that drive the settings screens through their real views and check the effect
 * of each action. Effects are checked as started intents, PrefsUtils values, device-admin state,
 * component enabled states and window flags. Before every test, the @Before method sets a number
 * password through AppRunner and writes "unlock" as false. Screens are started with
 * AppRunner.start or reached with AppRunner.next. Taps go through LockScreens.click, and the
 * opened helper reads back whatever intent a row started.
 */
package com.zalvatra.screenmonitor.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zalvatra.screenmonitor.AppRunner;
import com.zalvatra.screenmonitor.LockScreens;
import com.zalvatra.screenmonitor.R;
import com.zalvatra.screenmonitor.mvp.ui.activity.CommonSettingActivity;
import com.zalvatra.screenmonitor.mvp.ui.activity.FAQActivity;
import com.zalvatra.screenmonitor.mvp.ui.activity.FakeIconSettingsActivity;
import com.zalvatra.screenmonitor.mvp.ui.activity.IonFakeReceiveActivity;
import com.zalvatra.screenmonitor.mvp.ui.activity.NumberPasswordActivityN;
import com.zalvatra.screenmonitor.mvp.ui.activity.OpenFormBrowserActivity;
import com.zalvatra.screenmonitor.mvp.ui.activity.OpenFormManageSpaceActivity;
import com.zalvatra.screenmonitor.mvp.ui.activity.SafeBoxActivity;
import com.zalvatra.screenmonitor.mvp.ui.activity.SafeSettingActivity;
import com.zalvatra.screenmonitor.mvp.ui.activity.SettingsActivity;
import com.zalvatra.screenmonitor.mvp.ui.activity.SplashActivity;
import com.zalvatra.screenmonitor.mvp.ui.activity.WelcomeActivityN;
import com.zalvatra.screenmonitor.receiver.DeviceManagerBC;
import com.zalvatra.screenmonitor.utils.PrefsUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * The Robolectric application context is shared by every test for intents, system services and
     * the cache directory.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Runs before each test, so every screen starts from the same stored state of a number
     * password with "unlock" false.
     */
    @Before
    public void unlockedWithANumberPassword() {
        AppRunner.numberPasswordSet();
        PrefsUtils.putBoolean("unlock", false);
    }

    /**
     * Returns the target of the intent that a row's tap started: the class name for an explicit
     * intent, or the action for an implicit one such as a chooser. LockScreens.allowNextTap is
     * called just before each click. getNextStartedActivity removes the intent it returns, so
     * calls in a row each read their own row's result.
     */
    private String opened(Activity from, int row) {
        LockScreens.allowNextTap();
        LockScreens.click(from.findViewById(row));
        Intent next = shadowOf(from).getNextStartedActivity();
        // A null component means the row started an implicit intent, so the action is the only
        // name to compare. For example, the FAQ row yields Intent.ACTION_CHOOSER while a network
        // is active.
        return next.getComponent() == null ? next.getAction() : next.getComponent().getClassName();
    }

    @Test
    public void settingsRowsOpenTheirScreensAndUninstallRemovesTheAdmin() {
        Activity settings = AppRunner.start(new Intent(context, SafeBoxActivity.class));
        // The settings screen is reached from the main screen's menu item rather than started
        // directly, so that navigation path is covered too.
        shadowOf(settings).clickMenuItem(R.id.menu_settings);
        settings = AppRunner.next(settings);
        assertTrue(settings instanceof SettingsActivity);
        assertEquals(WelcomeActivityN.class.getName(), opened(settings, R.id.account_info_tv));
        assertEquals(SafeSettingActivity.class.getName(), opened(settings, R.id.safe_setting_tv));
        assertEquals(CommonSettingActivity.class.getName(), opened(settings, R.id.common_setting_tv));
        assertEquals(Intent.ACTION_CHOOSER, opened(settings, R.id.faq_tv));
        // With the active network cleared, the same FAQ row must open FAQActivity instead of a
        // chooser. That shows the row picks its target by connectivity.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertEquals(FAQActivity.class.getName(), opened(settings, R.id.faq_tv));

        // This tap has no allowNextTap before it; the share row still starts a chooser that wraps
        // an ACTION_SEND intent in EXTRA_INTENT.
        LockScreens.click(settings.findViewById(R.id.friend_share_tv));
        Intent share = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        ComponentName admin = new ComponentName(context, DeviceManagerBC.class);
        DevicePolicyManager policy = settings.getSystemService(DevicePolicyManager.class);
        // The admin is made active first, so the check after the uninstall confirmation proves the
        // app removed it.
        shadowOf(policy).setActiveAdmin(admin);
        LockScreens.click(settings.findViewById(R.id.uninstall_tv));
        // Uninstall asks first; only the dialog's positive button removes the admin and then
        // starts ACTION_DELETE.
        LockScreens.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(policy.isAdminActive(admin));
        assertEquals(Intent.ACTION_DELETE, shadowOf(settings).getNextStartedActivity().getAction());
    }

    @Test
    public void languageChoiceRestartsTheMainScreenInThatLanguage() {
        Activity settings = AppRunner.start(new Intent(context, SettingsActivity.class));
        LockScreens.click(settings.findViewById(R.id.change_language_tv));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Index 1 of the language list is stored as "current_language" 1 and, going by the
        // assertions below, gives Chinese.
        dialog.setSelectedIndex(1);
        LockScreens.click(dialog.getActionButton(DialogAction.POSITIVE));
        assertEquals(1, PrefsUtils.getInt("current_language", 0));
        Intent restart = shadowOf(settings).getNextStartedActivity();
        assertEquals(SafeBoxActivity.class.getName(), restart.getComponent().getClassName());
        // The restart intent must carry FLAG_ACTIVITY_CLEAR_TASK, tested as a bit mask, so the
        // main screen comes back as a fresh task.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // Starting the restart intent shows that the new locale reaches the activity's
        // configuration as "zh" and that its strings resolve from the Chinese resources.
        Activity main = AppRunner.start(restart);
        assertEquals("zh", main.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("设置", main.getString(R.string.setting));
    }

    @Test
    public void cacheSizeIsShownThenCleared() throws IOException {
        try (FileOutputStream out = new FileOutputStream(new File(context.getCacheDir(), "big"))) {
            // Writes 3 * 1024 * 1024 = 3,145,728 zero bytes, so the size shown on opening should
            // begin with the digit 3.
            out.write(new byte[3 * 1024 * 1024]);
        }
        Activity settings = AppRunner.start(new Intent(context, SettingsActivity.class));
        TextView used = settings.findViewById(R.id.current_setting_status_tv);
        // The shown text is passed as the failure message, so a failing run prints what the screen
        // displayed.
        assertTrue(used.getText().toString(), used.getText().toString().startsWith("3"));
        LockScreens.click(settings.findViewById(R.id.clear_cash_group));
        // The checks run only after LockScreens.settle, so the clearing work does not have to
        // finish within the click itself.
        LockScreens.settle();
        // An empty cache directory is required, not just a smaller one; listFiles counts what is
        // left.
        assertEquals(0, context.getCacheDir().listFiles().length);
        assertNotEquals(used.getText().toString(), "3MB");
        assertFalse(used.getText().toString(), used.getText().toString().startsWith("3"));
    }

    @Test
    public void forbiddingScreenshotsSecuresEveryScreen() {
        // Turning the screenshot switch on must set FLAG_SECURE on this window at once, and on a
        // main screen started later.
        Activity common = AppRunner.start(new Intent(context, CommonSettingActivity.class));
        ((CompoundButton) common.findViewById(R.id.screenshots_forbid_switch)).setChecked(true);
        ((CompoundButton) common.findViewById(R.id.app_lock_mechanism_switch)).setChecked(false);
        assertTrue((common.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        // The default of 1 differs from the expected 0, so the assertion proves that turning the
        // switch off wrote the value.
        assertEquals(0, PrefsUtils.getInt("app_lock_mechanism", 1));
        Activity main = AppRunner.start(new Intent(context, SafeBoxActivity.class));
        // A screen started after the change also gets FLAG_SECURE, which shows the setting is read
        // when each activity starts.
        assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
    }

    @Test
    public void fakeIconSwapsTheLauncherEntryAfterConfirming() {
        // The launcher entry is swapped by enabling one component and disabling the other, so both
        // are read back through PackageManager.
        PackageManager pm = context.getPackageManager();
        ComponentName fake = new ComponentName(context, IonFakeReceiveActivity.class);
        ComponentName normal = new ComponentName(context, SplashActivity.class);
        Activity screen = AppRunner.start(new Intent(context, FakeIconSettingsActivity.class));
        CompoundButton toggle = screen.findViewById(R.id.fake_icon_switch);

        toggle.setChecked(true);
        // Turning the switch on opens a confirmation dialog. Cancelling with the negative button
        // turns the switch back off and leaves "app_lock_fake" false.
        LockScreens.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(toggle.isChecked());
        assertFalse(PrefsUtils.getBoolean("app_lock_fake", false));

        toggle.setChecked(true);
        LockScreens.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(PrefsUtils.getBoolean("app_lock_fake", false));
        // After confirming, the IonFakeReceiveActivity entry is enabled and SplashActivity is
        // disabled, so only one launcher entry remains.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(fake));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(normal));

        toggle.setChecked(false);
        LockScreens.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // Turning the switch off and confirming reverses both enabled states.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(fake));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(normal));
    }

    @Test
    public void sideEntriesOpenTheAppThroughTheLock() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("screenmonitor://"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo browser = context.getPackageManager().resolveActivity(link, 0);
        assertEquals(OpenFormBrowserActivity.class.getName(), browser.activityInfo.name);
        LockScreens.allowNextTap();
        // setClassName turns the link into an explicit intent for that resolved activity. It must
        // land on the number lock and set "open_from_browser".
        Activity lock = AppRunner.follow(link.setClassName(context, browser.activityInfo.name));
        assertTrue(lock instanceof NumberPasswordActivityN);
        assertTrue(PrefsUtils.getBoolean("open_from_browser", false));
        // Typing 1234 on the lock is accepted, and the next screen is the main screen.
        LockScreens.type(lock, "1234");
        LockScreens.settle();
        assertTrue(AppRunner.next(lock) instanceof SafeBoxActivity);

        LockScreens.allowNextTap();
        // The side entry from the manage-space screen does not show content itself. It starts the
        // number lock and finishes.
        Activity side = AppRunner.start(new Intent(context, OpenFormManageSpaceActivity.class));
        assertEquals(NumberPasswordActivityN.class.getName(),
                shadowOf(side).getNextStartedActivity().getComponent().getClassName());
        assertTrue(side.isFinishing());
    }
}
