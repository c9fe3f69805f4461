/*
 * Tests the lock itself: when the app sends the user to it, and each way through it, namely the
 * number code, the shuffled keypad, the pattern, the time code and fingerprint, plus the back key
 * and the fake icon entry. Each test starts from AppRunner.numberPasswordSet, whose code is 1234.
 * The lock and the other screens share state through preferences: with "unlock" true a guarded
 * screen starts the lock, and a right code clears "unlock" and zeroes "error_count". Wrong tries
 * raise "error_count" and write "error_unlock_msg".
 */
package com.zalvatra.screenmonitor.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zalvatra.screenmonitor.AppRunner;
import com.zalvatra.screenmonitor.LockScreens;
import com.zalvatra.screenmonitor.R;
import com.zalvatra.screenmonitor.mvp.ui.activity.GesturePasswordActivityN;
import com.zalvatra.screenmonitor.mvp.ui.activity.IonFakeReceiveActivity;
import com.zalvatra.screenmonitor.mvp.ui.activity.NumberPasswordActivityN;
import com.zalvatra.screenmonitor.mvp.ui.activity.SafeBoxActivity;
import com.zalvatra.screenmonitor.mvp.ui.activity.UnlockModeSettingActivity;
import com.zalvatra.screenmonitor.mvp.ui.activity.UseInstructionsActivity;
import com.zalvatra.screenmonitor.utils.PrefsUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class UnlockTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void numberPasswordSet() {
        AppRunner.numberPasswordSet();
    }

    @Test
    public void lockComesBackFromTheBackgroundAndWhenTheScreenGoesOff() {
        // setup runs the main screen through create, start and resume, and at that point it has
        // already started the number lock.
        ActivityController<SafeBoxActivity> main = Robolectric.buildActivity(SafeBoxActivity.class).setup();
        assertEquals(NumberPasswordActivityN.class.getName(),
                shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());

        // unlocked, the app goes to the background and comes back
        PrefsUtils.putBoolean("unlock", false);
        // A pause and resume with "unlock" false starts nothing, but a full stop and restart
        // starts the lock again even though the flag was false.
        main.pause().resume();
        assertEquals(null, shadowOf(main.get()).getNextStartedActivity());
        main.pause().stop();
        main.restart().start().resume();
        Intent lock = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(NumberPasswordActivityN.class.getName(), lock.getComponent().getClassName());

        PrefsUtils.putBoolean("unlock", false);
        PrefsUtils.putInt("screen_off_action", 0);
        // With screen_off_action 0, the screen-off broadcast leaves "unlock" false; with 1, the
        // same broadcast sets it true.
        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        LockScreens.settle();
        assertFalse(PrefsUtils.getBoolean("unlock", false));
        PrefsUtils.putInt("screen_off_action", 1);
        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        LockScreens.settle();
        assertTrue(PrefsUtils.getBoolean("unlock", false));
    }

    @Test
    public void exemptScreensAreNotSentToTheLock() {
        PrefsUtils.putBoolean("unlock", true);
        // With "unlock" true, the help screen starts nothing, while the main screen under the same
        // flag starts the lock.
        Activity help = AppRunner.start(new Intent(context, UseInstructionsActivity.class));
        assertEquals(null, shadowOf(help).getNextStartedActivity());
        Activity main = AppRunner.start(new Intent(context, SafeBoxActivity.class));
        assertEquals(NumberPasswordActivityN.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void numberPasswordOpensTheAppAndWrongTriesAreCounted() {
        Activity lock = AppRunner.launch();
        assertTrue(lock instanceof NumberPasswordActivityN);
        // the link to set a gesture password instead is for setting one, not on the lock
        assertEquals(View.GONE, lock.findViewById(R.id.gesture_unlock_tv).getVisibility());

        // A wrong code raises error_count by one and stores the typed code in the error_password
        // message.
        LockScreens.type(lock, "1111");
        assertEquals(lock.getString(R.string.password_error), LockScreens.title(lock));
        assertEquals(1, PrefsUtils.getInt("error_count", 0));
        assertEquals(lock.getString(R.string.error_password, "1111"), PrefsUtils.getString("error_unlock_msg", ""));
        LockScreens.settle();
        LockScreens.type(lock, "2222");
        assertEquals(2, PrefsUtils.getInt("error_count", 0));
        LockScreens.settle();

        // The right code opens the main screen, clears "unlock" and resets the count; the default
        // -1 makes the zero prove a write.
        LockScreens.type(lock, "1234");
        LockScreens.settle();
        assertTrue(AppRunner.next(lock) instanceof SafeBoxActivity);
        assertFalse(PrefsUtils.getBoolean("unlock", true));
        assertEquals(0, PrefsUtils.getInt("error_count", -1));
    }

    @Test
    public void randomKeypadShufflesTheDigits() {
        PrefsUtils.putBoolean("number_random_number_keyboard", true);
        Activity lock = AppRunner.launch();
        List<String> keys = new ArrayList<>();
        TableLayout keypad = lock.findViewById(R.id.number_keyboard_tlyt);
        // Walks the keypad's rows in layout order and collects the text of TextView children only,
        // skipping any other child.
        for (int r = 0; r < keypad.getChildCount(); r++) {
            TableRow row = (TableRow) keypad.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                if (row.getChildAt(c) instanceof TextView) {
                    keys.add(((TextView) row.getChildAt(c)).getText().toString());
                }
            }
        }
        Set<String> digits = new HashSet<>(keys);
        // Ten distinct labels, and their joined order differs from the plain layout 1234567890.
        assertEquals(10, digits.size());
        assertNotEquals("1234567890", String.join("", keys));
        LockScreens.type(lock, "1234");
        LockScreens.settle();
        assertTrue(AppRunner.next(lock) instanceof SafeBoxActivity);
    }

    @Test
    public void gesturePasswordOpensTheAppAndAWrongOneIsCounted() {
        PrefsUtils.putString("gesture_password", "0367");
        PrefsUtils.putInt("unlock_mode", 1);
        // Hidden pattern and vibration appear on the pattern view as the stealth and
        // tactileFeedback flags read by LockScreens.patternFlag.
        PrefsUtils.putBoolean("pattern_visible", false);
        PrefsUtils.putBoolean("vibrate_feedback", true);
        Activity lock = AppRunner.launch();
        assertTrue(lock instanceof GesturePasswordActivityN);
        assertEquals(View.GONE, lock.findViewById(R.id.number_unlock_tv).getVisibility());
        assertTrue(LockScreens.patternFlag(lock, "stealth"));
        assertTrue(LockScreens.patternFlag(lock, "tactileFeedback"));

        // 0,1,2,5 does not match 0367, so the count becomes 1 and the message is the fixed
        // error_pattern text, not the drawn cells; after settle the title returns to draw_pattern.
        LockScreens.draw(lock, 0, 1, 2, 5);
        assertEquals(lock.getString(R.string.password_error), LockScreens.title(lock));
        assertEquals(1, PrefsUtils.getInt("error_count", 0));
        assertEquals(lock.getString(R.string.error_pattern), PrefsUtils.getString("error_unlock_msg", ""));
        LockScreens.settle();
        assertEquals(lock.getString(R.string.draw_pattern), LockScreens.title(lock));

        LockScreens.draw(lock, 0, 3, 6, 7);
        LockScreens.settle();
        assertTrue(AppRunner.next(lock) instanceof SafeBoxActivity);
    }

    @Test
    public void timePasswordIsTheTimeAndReversedWhenAsked() {
        PrefsUtils.putInt("unlock_mode", 3);
        PrefsUtils.putBoolean("reverse_password", true);
        Activity lock = AppRunner.launch();
        // The code is the current time as HHmm. At 09:41, for example, it is 0941, and with the
        // reverse flag the accepted code is 1490. At a time such as 12:21 both strings are equal,
        // so the wrong-try check is skipped.
        String now = new SimpleDateFormat("HHmm", Locale.getDefault()).format(new Date());
        String reversed = new StringBuilder(now).reverse().toString();
        if (!reversed.equals(now)) {
            LockScreens.type(lock, now);
            assertEquals(lock.getString(R.string.password_error), LockScreens.title(lock));
            LockScreens.settle();
        }
        LockScreens.type(lock, reversed);
        LockScreens.settle();
        assertTrue(AppRunner.next(lock) instanceof SafeBoxActivity);
    }

    @Test
    public void fingerprintUnlocksWhenOn() {
        PrefsUtils.putBoolean("fingerprint_lock", true);
        ShadowFingerprintManager fingerprints = Shadow.extract(context.getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        Activity lock = AppRunner.launch();
        // With the fingerprint lock on, a sensor and an enrolled finger, the fingerprint group
        // replaces the password group.
        assertEquals(View.VISIBLE, lock.findViewById(R.id.fingerprint_group).getVisibility());
        assertEquals(View.GONE, lock.findViewById(R.id.password_group).getVisibility());

        // One failed match shows finger_identification_failed formatted with 5; a later success
        // still opens the main screen.
        fingerprints.authenticationFails();
        assertEquals(lock.getString(R.string.finger_identification_failed, 5),
                ((TextView) lock.findViewById(R.id.title_fingerprint_tv)).getText().toString());
        fingerprints.authenticationSucceeds();
        LockScreens.settle();
        assertTrue(AppRunner.next(lock) instanceof SafeBoxActivity);
    }

    @Test
    public void backOnTheLockGoesHomeAndTheFakeIconOpensTheLock() {
        Activity lock = AppRunner.launch();
        // Back on the lock starts an intent with the home category.
        lock.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent home = shadowOf(lock).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));

        LockScreens.allowNextTap();
        // The fake icon activity, started directly, forwards to the number lock.
        Activity fake = AppRunner.start(new Intent(context, IonFakeReceiveActivity.class));
        assertEquals(NumberPasswordActivityN.class.getName(),
                shadowOf(fake).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void timeModeIsRefusedWhileUnpaid() {
        PrefsUtils.putBoolean("unlock", false);
        Activity settings = AppRunner.start(new Intent(context, UnlockModeSettingActivity.class));
        LockScreens.click(settings.findViewById(R.id.unlock_mode_group));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.setSelectedIndex(3);
        // Index 3 is refused, so unlock_mode stays 2.
        LockScreens.click(dialog.getActionButton(DialogAction.POSITIVE));
        assertEquals(2, PrefsUtils.getInt("unlock_mode", 0));

        LockScreens.click(settings.findViewById(R.id.unlock_mode_group));
        dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.setSelectedIndex(1);
        LockScreens.click(dialog.getActionButton(DialogAction.POSITIVE));
        // Choosing index 1 does not change the mode directly; it starts the pattern screen for a
        // result, with extra_set_gesture_password true.
        Intent setGesture = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertTrue(setGesture.getBooleanExtra("extra_set_gesture_password", false));
    }
}
