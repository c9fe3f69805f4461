/*
 * Exercises password recovery and settings: the security question on the lock, changing the number
 * and pattern codes, the unlock mode and its options, and the safe settings screen. Before each
 * test the event bus is reset and preferences hold number code 1234, unlock mode 2 with the lock
 * on, and a security question saved as Gson JSON whose answer is Rex. Tests either launch the app
 * to reach the lock or start a settings activity directly after setting "unlock" to false, the
 * value a successful unlock leaves. They act through clicks and dialogs and read results back
 * through PrefsUtils.
 */
package com.zalvatra.screenmonitor.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.zalvatra.screenmonitor.AppRunner;
import com.zalvatra.screenmonitor.LockScreens;
import com.zalvatra.screenmonitor.R;
import com.zalvatra.screenmonitor.mvp.entity.SecurityQuestion;
import com.zalvatra.screenmonitor.mvp.ui.activity.AlterPasswordActivity;
import com.zalvatra.screenmonitor.mvp.ui.activity.GesturePasswordActivityN;
import com.zalvatra.screenmonitor.mvp.ui.activity.SafeSettingActivity;
import com.zalvatra.screenmonitor.mvp.ui.activity.SetSecurityQuestionActivity;
import com.zalvatra.screenmonitor.mvp.ui.activity.UnlockModeSettingActivity;
import com.zalvatra.screenmonitor.utils.PrefsUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

@RunWith(RobolectricTestRunner.class)
public class PasswordManagementTest {
    /**
     * Robolectric's application context, used to build intents and to reach the FingerprintManager
     * shadow.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void numberPasswordAndQuestionSet() {
        AppRunner.freshEventBus();
        PrefsUtils.putString("number_password", "1234");
        // In these tests mode 2 shows the number pad, 1 the pattern screen, and 0 turns the lock
        // off; the mode dialog's item indexes map onto the same numbers.
        PrefsUtils.putInt("unlock_mode", 2);
        PrefsUtils.putBoolean("open_unlock", true);
        PrefsUtils.putString("security_question", new Gson().toJson(new SecurityQuestion("Pet?", "Rex")));
    }

    /**
     * Fetched fresh on every call because clicks can open a new dialog; callers never keep an
     * older one.
     */
    private AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * The first positive click leads on to a dialog holding the answer field with id et; the text
     * goes into the latest dialog, and a second positive click submits it.
     */
    private void answer(String text) {
        LockScreens.click(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
        ((EditText) dialog().findViewById(R.id.et)).setText(text);
        LockScreens.click(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void forgottenNumberPasswordIsShownAfterTheRightAnswer() {
        Activity lock = AppRunner.launch();
        LockScreens.click(lock.findViewById(R.id.forget_password_tv));
        // A wrong answer closes the dialog without revealing anything.
        answer("Max");
        assertFalse(dialog().isShowing());

        // In these tests allowNextTap comes before every repeated click on a view.
        LockScreens.allowNextTap();
        LockScreens.click(lock.findViewById(R.id.forget_password_tv));
        answer("Rex");
        // The right answer shows the message your_password_is formatted with the stored code 1234.
        assertEquals(lock.getString(R.string.your_password_is, "1234"),
                ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void withNeitherQuestionNorAccountThePasswordCannotBeReset() {
        // An empty stored question counts as none, so the link shows the cannot-reset message
        // instead of asking.
        PrefsUtils.putString("security_question", "");
        Activity lock = AppRunner.launch();
        LockScreens.click(lock.findViewById(R.id.forget_password_tv));
        assertEquals(lock.getString(R.string.can_not_reset_security_question),
                ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void forgottenPatternIsDrawnAfterTheRightAnswer() {
        PrefsUtils.putString("gesture_password", "0367");
        PrefsUtils.putInt("unlock_mode", 1);
        Activity lock = AppRunner.launch();
        assertTrue(lock instanceof GesturePasswordActivityN);
        LockScreens.click(lock.findViewById(R.id.forget_password_tv));
        answer("Rex");
        // The right answer makes the lock draw the stored pattern; 0367 has four cells, so four
        // dots appear.
        assertEquals(4, LockScreens.drawnDots(lock));
    }

    @Test
    public void numberPasswordIsChangedUnderItsRules() {
        PrefsUtils.putBoolean("unlock", false);
        // A stored mock code of 5555 lets the third refused row test a clash with the mock
        // password.
        PrefsUtils.putString("mock_space_number_password", "5555");
        Activity modes = AppRunner.start(new Intent(context, UnlockModeSettingActivity.class));
        LockScreens.click(modes.findViewById(R.id.alter_number_password_group));
        // The alter screen is requested for result and started by hand from the queued intent.
        Intent open = shadowOf(modes).getNextStartedActivityForResult().intent;
        Activity alter = AppRunner.start(open);
        EditText old = alter.findViewById(R.id.origin_password_et);
        EditText fresh = alter.findViewById(R.id.new_password_et);
        EditText confirm = alter.findViewById(R.id.confirm_new_password_et);

        // Each row holds the old, new and confirm text; the fourth entry only labels a failed
        // assertion and is never compared with the screen.
        String[][] refused = {
                {"9999", "4321", "4321", "password_error"},
                {"1234", "1234", "1234", "new_password_same"},
                {"1234", "5555", "5555", "number_password_and_mock_space_password_same"},
                {"1234", "4321", "4322", "confirm_new_password_differ"},
        };
        // The fields keep their text between tries, so after the loop they hold 1234, 4321 and
        // 4322, and only the confirm field needs changing for the accepted try.
        for (String[] attempt : refused) {
            old.setText(attempt[0]);
            fresh.setText(attempt[1]);
            confirm.setText(attempt[2]);
            LockScreens.allowNextTap();
            LockScreens.click(alter.findViewById(R.id.sure_btn));
            assertFalse(attempt[3], alter.isFinishing());
            // The stored code must still be 1234 after every refused try.
            assertEquals("1234", PrefsUtils.getString("number_password", ""));
        }
        confirm.setText("4321");
        LockScreens.allowNextTap();
        LockScreens.click(alter.findViewById(R.id.sure_btn));
        assertTrue(alter.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(alter).getResultCode());
        assertEquals("4321", PrefsUtils.getString("number_password", ""));
    }

    @Test
    public void patternIsChangedAfterTheOldOneIsConfirmed() {
        PrefsUtils.putString("gesture_password", "0367");
        PrefsUtils.putBoolean("unlock", false);
        Activity modes = AppRunner.start(new Intent(context, UnlockModeSettingActivity.class));
        LockScreens.click(modes.findViewById(R.id.alter_gesture_password_group));
        // Unlike the number code, the pattern screen is not started for a result, so it is simply
        // the next started activity.
        Activity alter = AppRunner.next(modes);
        // Pattern 0,1,2,5 does not match 0367 and is refused; 0,3,6,7 confirms the old one. The
        // three-cell 0,1,2 is not taken, since 2467 drawn twice after it is what gets stored.
        LockScreens.draw(alter, 0, 1, 2, 5);
        LockScreens.settle();
        LockScreens.draw(alter, 0, 3, 6, 7);
        LockScreens.settle();
        LockScreens.draw(alter, 0, 1, 2);
        LockScreens.settle();
        LockScreens.draw(alter, 2, 4, 6, 7);
        LockScreens.settle();
        LockScreens.draw(alter, 2, 4, 6, 7);
        LockScreens.settle();
        assertEquals("2467", PrefsUtils.getString("gesture_password", ""));
        assertTrue(alter.isFinishing());
    }

    @Test
    public void unlockModeNoneTurnsTheLockOffAndOptionsAreStored() {
        PrefsUtils.putBoolean("unlock", false);
        Activity modes = AppRunner.start(new Intent(context, UnlockModeSettingActivity.class));
        LockScreens.click(modes.findViewById(R.id.unlock_mode_group));
        MaterialDialog choice = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Index 0 is stored as unlock_mode 0 and turns open_unlock off.
        choice.setSelectedIndex(0);
        LockScreens.click(choice.getActionButton(DialogAction.POSITIVE));
        assertEquals(0, PrefsUtils.getInt("unlock_mode", -1));
        assertFalse(PrefsUtils.getBoolean("open_unlock", true));

        // Each row toggles its flag. For the first two, the default given to getBoolean is the
        // opposite of the expected value, so those checks fail if nothing was written.
        LockScreens.click(modes.findViewById(R.id.pattern_visible_group));
        LockScreens.click(modes.findViewById(R.id.vibrate_feedback_group));
        LockScreens.click(modes.findViewById(R.id.number_random_keyboard_group));
        assertFalse(PrefsUtils.getBoolean("pattern_visible", true));
        assertTrue(PrefsUtils.getBoolean("vibrate_feedback", false));
        // the random keypad is premium: refused while unpaid
        assertFalse(PrefsUtils.getBoolean("number_random_number_keyboard", false));
    }

    @Test
    public void safeSettingsStoreTheirChoicesAndOpenTheQuestionForEditing() {
        PrefsUtils.putBoolean("unlock", false);
        // The shadow reports a sensor and one enrolled finger, so the row sees a usable sensor.
        ShadowFingerprintManager fingerprints = Shadow.extract(context.getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        Activity safe = AppRunner.start(new Intent(context, SafeSettingActivity.class));
        // a sensor and a finger, but the fingerprint lock is premium: unpaid, the row leaves it off
        LockScreens.click(safe.findViewById(R.id.fingerprint_lock_group));
        assertFalse(((CompoundButton) safe.findViewById(R.id.fingerprint_lock_switch)).isChecked());
        assertFalse(PrefsUtils.getBoolean("fingerprint_lock", false));

        // The default true in the read makes the false result prove a write.
        LockScreens.click(safe.findViewById(R.id.fingerprint_show_group));
        assertFalse(PrefsUtils.getBoolean("fingerprint_show", true));

        LockScreens.click(safe.findViewById(R.id.screen_off_action_group));
        MaterialDialog actions = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Index 2 is stored as screen_off_action 2, and the row's label becomes the return_desktop
        // text.
        actions.setSelectedIndex(2);
        LockScreens.click(actions.getActionButton(DialogAction.POSITIVE));
        assertEquals(2, PrefsUtils.getInt("screen_off_action", 1));
        assertEquals(safe.getString(R.string.return_desktop),
                ((TextView) safe.findViewById(R.id.current_screen_off_action_tv)).getText().toString());

        LockScreens.allowNextTap();
        LockScreens.click(safe.findViewById(R.id.unlock_mode_setting_group));
        assertEquals(UnlockModeSettingActivity.class.getName(),
                shadowOf(safe).getNextStartedActivity().getComponent().getClassName());
        LockScreens.allowNextTap();
        LockScreens.click(safe.findViewById(R.id.security_question_setting_group));
        Activity edit = AppRunner.next(safe);
        assertTrue(edit instanceof SetSecurityQuestionActivity);

        ((EditText) edit.findViewById(R.id.answer_et)).setText("Bella");
        // next_btn rewrites the stored question JSON with the new answer and finishes the screen.
        LockScreens.click(edit.findViewById(R.id.next_btn));
        assertTrue(edit.isFinishing());
        SecurityQuestion stored = new Gson().fromJson(PrefsUtils.getString("security_question", ""), SecurityQuestion.class);
        assertEquals("Bella", stored.getAnswer());

        // Opened with extra_alter true, the screen finishes on back.
        Activity again = AppRunner.start(new Intent(context, SetSecurityQuestionActivity.class).putExtra("extra_alter", true));
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }
}
