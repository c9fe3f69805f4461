/*
 * Drives the account screens end to end under Robolectric with the cloud user library: sign-in
 * from settings, unbinding an account bound to another device, the throttle on reset mails,
 * editing the name, changing the password and recovering the lock password. seedAccount creates
 * the server-side user and signs out, openLogin walks from settings to the email form on the
 * welcome screen, and submit fills in that form and taps it. LockScreens.settle runs pending work
 * between steps so that asynchronous replies land before the assertions. Each test starts with a
 * number lock password set and the unlock flag cleared.
 */
package com.zalvatra.screenmonitor.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zalvatra.screenmonitor.AppRunner;
import com.zalvatra.screenmonitor.LockScreens;
import com.zalvatra.screenmonitor.R;
import com.zalvatra.screenmonitor.mvp.entity.MyUser;
import com.zalvatra.screenmonitor.mvp.ui.activity.AccountInfoActivity;
import com.zalvatra.screenmonitor.mvp.ui.activity.AlterPasswordActivity;
import com.zalvatra.screenmonitor.mvp.ui.activity.ForgetPasswordActivity;
import com.zalvatra.screenmonitor.mvp.ui.activity.SettingsActivity;
import com.zalvatra.screenmonitor.mvp.ui.activity.WelcomeActivityN;
import com.zalvatra.screenmonitor.utils.AppHelper;
import com.zalvatra.screenmonitor.utils.PrefsUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Serves as both the username and the email of each seeded account, so the sign-in and the
     * stored account name are compared against it.
     */
    private static final String EMAIL = "owner@example.com";
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void unlockedWithANumberPassword() {
        // A number password is set and the unlock flag is false, so screens open directly without
        // the lock screen first; the last test sets the flag back to true to reach the lock
        // screen.
        AppRunner.numberPasswordSet();
        PrefsUtils.putBoolean("unlock", false);
    }

    /** The cloud's side: an account made through the stand-in's own sign-up, then signed out. */
    private void seedAccount(String imei, int unbindTimes) {
        MyUser user = new MyUser();
        user.setUsername(EMAIL);
        user.setEmail(EMAIL);
        user.setPassword("secret1");
        user.setImei(imei);
        user.setUnbindTimes(unbindTimes);
        user.setVipLevel(1);
        user.signUp(new SaveListener<MyUser>() {
            @Override
            public void done(MyUser result, BmobException e) {
            }
        });
        // Settling lets the sign-up callback complete; sign-up leaves the user signed in, so the
        // logout that follows makes the caller start signed out.
        LockScreens.settle();
        BmobUser.logOut();
    }

    private Activity openLogin() {
        Activity settings = AppRunner.start(new Intent(context, SettingsActivity.class));
        // While nobody is signed in, the account entry in settings leads to the welcome screen.
        LockScreens.click(settings.findViewById(R.id.account_info_tv));
        Activity welcome = AppRunner.next(settings);
        assertTrue(welcome instanceof WelcomeActivityN);
        // The first tap on this button only reveals the email and password group, which the next
        // assertion checks; it does not submit anything.
        LockScreens.click(welcome.findViewById(R.id.login_or_register_btn));
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.email_password_group).getVisibility());
        return welcome;
    }

    private void submit(Activity welcome, String email, String password) {
        ((EditText) welcome.findViewById(R.id.email_et)).setText(email);
        ((EditText) welcome.findViewById(R.id.password_et)).setText(password);
        // allowNextTap is called before the click it applies to, and settle runs afterwards so the
        // asynchronous sign-in reply arrives before the caller asserts.
        LockScreens.allowNextTap();
        LockScreens.click(welcome.findViewById(R.id.login_or_register_btn));
        LockScreens.settle();
    }

    @Test
    public void signInFromSettingsAfterAWrongPassword() {
        seedAccount(null, 0);
        Activity welcome = openLogin();
        // An empty email is rejected locally with the input_email error set on the field.
        submit(welcome, "", "secret1");
        assertEquals(welcome.getString(R.string.input_email), ((EditText) welcome.findViewById(R.id.email_et)).getError().toString());

        // A wrong password counts one error, stores the mistyped text under error_unlock_msg and
        // leaves nobody signed in.
        submit(welcome, EMAIL, "wrong1");
        assertEquals(1, PrefsUtils.getInt("error_count", 0));
        assertEquals("wrong1", PrefsUtils.getString("error_unlock_msg", ""));
        assertNull(BmobUser.getCurrentUser(MyUser.class));

        // The correct password finishes the welcome screen, saves the account name and binds the
        // user to the device id of this device.
        submit(welcome, EMAIL, "secret1");
        assertTrue(welcome.isFinishing());
        assertEquals(EMAIL, PrefsUtils.getString("account_name", ""));
        assertEquals(AppHelper.getDeviceId(context), BmobUser.getCurrentUser(MyUser.class).getImei());

        // back in welcome mode, back leaves
        Activity again = AppRunner.start(new Intent(context, WelcomeActivityN.class));
        LockScreens.click(again.findViewById(R.id.login_or_register_btn));
        // Pressing back while the form is open shows the description group again; the assertion
        // checks the group, not whether the activity finishes.
        again.onBackPressed();
        assertEquals(View.VISIBLE, again.findViewById(R.id.welcome_desc_group).getVisibility());
    }

    /**
     * Taps the snackbar action, confirms the dialog it opens with the positive button, then
     * settles so the server update completes before the caller checks the user.
     */
    private void unbindFromTheSnackbar(Activity welcome) {
        TextView action = welcome.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_action);
        action.performClick();
        LockScreens.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        LockScreens.settle();
    }

    @Test
    public void accountBoundElsewhereIsUnboundThenDowngradedPastThreeUnbinds() {
        PrefsUtils.putString("gesture_password", "0367");
        PrefsUtils.putInt("unlock_mode", 1);
        // The account starts bound to a device id that is not this device's, with 2 unbinds
        // already used.
        seedAccount("UU-other-device", 2);
        Activity welcome = openLogin();
        submit(welcome, EMAIL, "secret1");
        unbindFromTheSnackbar(welcome);
        assertTrue(welcome.isFinishing());
        MyUser user = BmobUser.getCurrentUser(MyUser.class);
        // Unbinding adds one to the count, taking it from 2 to 3, and clears the stored device id
        // to an empty string.
        assertEquals(3, user.getUnbindTimes());
        assertEquals("", user.getImei());

        // bound again on another device, and no unbinds left: the account is downgraded
        MyUser bound = new MyUser(null);
        bound.setImei("UU-third-device");
        bound.update(user.getObjectId(), new cn.bmob.v3.listener.UpdateListener() {
            @Override
            public void done(BmobException e) {
            }
        });
        LockScreens.settle();
        BmobUser.logOut();
        welcome = openLogin();
        submit(welcome, EMAIL, "secret1");
        unbindFromTheSnackbar(welcome);
        assertTrue(welcome.isFinishing());
        // With 3 unbinds already used, this unbind still finishes the screen but drops the VIP
        // level from 1 to 0.
        assertEquals(0, BmobUser.getCurrentUser(MyUser.class).getVipLevel());
    }

    @Test
    public void resetMailIsSentOnceInFiveMinutesAndErrorsAreShown() {
        seedAccount(null, 0);
        Activity reset = AppRunner.start(new Intent(context, ForgetPasswordActivity.class));
        EditText email = reset.findViewById(R.id.email_et);
        // An address with no account fails, and the send time stays 0, so a failed attempt does
        // not start the wait.
        email.setText("nobody@example.com");
        LockScreens.click(reset.findViewById(R.id.reset_password_btn));
        LockScreens.settle();
        assertEquals(0, PrefsUtils.getLong("latest_send_account_email_time", 0L));

        email.setText(EMAIL);
        LockScreens.allowNextTap();
        LockScreens.click(reset.findViewById(R.id.reset_password_btn));
        LockScreens.settle();
        // A sent mail shows the success dialog and records a send time greater than 0.
        assertEquals(reset.getString(R.string.reset_password_success),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        long sent = PrefsUtils.getLong("latest_send_account_email_time", 0L);
        assertTrue(sent > 0);

        // the wait left is told as minutes and seconds, also in a zone half an hour off the hour
        TimeZone zone = TimeZone.getDefault();
        // The pattern accepts 04:ss or 05:ss, which is the five-minute wait minus the few seconds
        // the test took; the half-hour offset of this zone must not shift that figure.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            Activity again = AppRunner.start(new Intent(context, ForgetPasswordActivity.class));
            ((EditText) again.findViewById(R.id.email_et)).setText(EMAIL);
            LockScreens.allowNextTap();
            LockScreens.click(again.findViewById(R.id.reset_password_btn));
            LockScreens.settle();
            // A second request within five minutes leaves the first send time unchanged.
            assertEquals(sent, PrefsUtils.getLong("latest_send_account_email_time", 0L));
            String told = ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
            assertTrue(told, told.matches(".*: 0[45]:\\d\\d"));
        } finally {
            // The default zone is shared by the whole process, so it is restored even when an
            // assertion fails, which keeps later tests in their usual zone.
            TimeZone.setDefault(zone);
        }
    }

    private Activity signedInAccountInfo() {
        seedAccount(null, 0);
        // Signs in the seeded account and also stores its password under account_password. With a
        // user signed in, the account entry in settings opens the info screen rather than the
        // welcome screen.
        BmobUser.loginByAccount(EMAIL, "secret1", new cn.bmob.v3.listener.LogInListener<MyUser>() {
            @Override
            public void done(MyUser user, BmobException e) {
            }
        });
        LockScreens.settle();
        PrefsUtils.putString("account_password", "secret1");
        Activity settings = AppRunner.start(new Intent(context, SettingsActivity.class));
        LockScreens.click(settings.findViewById(R.id.account_info_tv));
        Activity info = AppRunner.next(settings);
        assertTrue(info instanceof AccountInfoActivity);
        return info;
    }

    @Test
    public void accountInfoEditsTheNameAndSignsOut() {
        Activity info = signedInAccountInfo();
        assertEquals(EMAIL, ((TextView) info.findViewById(R.id.email_tv)).getText().toString());
        // The seeded VIP level of 1 is shown with the premium label.
        assertEquals(info.getString(R.string.account_level_premium), ((TextView) info.findViewById(R.id.level_tv)).getText().toString());

        info.findViewById(R.id.user_name_group).performClick();
        AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.et)).setText(" ");
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(edit.isShowing());
        ((EditText) edit.findViewById(R.id.et)).setText("Owner");
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LockScreens.settle();
        assertEquals("Owner", BmobUser.getCurrentUser(MyUser.class).getUsername());
        assertEquals("Owner", ((TextView) info.findViewById(R.id.user_name_tv)).getText().toString());

        // Signing out through the confirmation dialog clears the current user and finishes the
        // info screen.
        info.findViewById(R.id.logout_tv).performClick();
        LockScreens.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertNull(BmobUser.getCurrentUser(MyUser.class));
        assertTrue(info.isFinishing());
    }

    @Test
    public void accountPasswordIsChangedThroughTheCloud() {
        Activity info = signedInAccountInfo();
        info.findViewById(R.id.alter_login_password_tv).performClick();
        Activity alter = AppRunner.next(info);
        assertTrue(alter instanceof AlterPasswordActivity);
        EditText old = alter.findViewById(R.id.origin_password_et);
        EditText fresh = alter.findViewById(R.id.new_password_et);
        EditText confirm = alter.findViewById(R.id.confirm_new_password_et);
        old.setText("secret1");
        // Five characters fail the six-character minimum, and the error is reported on the
        // new-password field.
        fresh.setText("short");
        confirm.setText("short");
        LockScreens.click(alter.findViewById(R.id.sure_btn));
        assertEquals(alter.getString(R.string.password_length_six), fresh.getError().toString());

        // A valid change finishes the screen and updates the stored account password. Signing out
        // and then signing in with the new password shows that the server side changed too.
        fresh.setText("better2");
        confirm.setText("better2");
        LockScreens.allowNextTap();
        LockScreens.click(alter.findViewById(R.id.sure_btn));
        LockScreens.settle();
        assertTrue(alter.isFinishing());
        assertEquals("better2", PrefsUtils.getString("account_password", ""));
        BmobUser.logOut();
        Activity welcome = openLogin();
        submit(welcome, EMAIL, "better2");
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void signedInOwnerMaySignInToSeeAForgottenLockPassword() {
        signedInAccountInfo();
        // With the unlock flag set to true, launch lands on the lock screen.
        PrefsUtils.putBoolean("unlock", true);
        Activity lock = AppRunner.launch();
        LockScreens.click(lock.findViewById(R.id.forget_password_tv));
        assertEquals(lock.getString(R.string.login_to_validate),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // Confirming the sign-in prompt opens a password dialog; entering the account password
        // there shows the number lock password, which is expected to be 1234.
        LockScreens.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et)).setText("secret1");
        LockScreens.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        LockScreens.settle();
        assertEquals(lock.getString(R.string.your_password_is, "1234"),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }
}
