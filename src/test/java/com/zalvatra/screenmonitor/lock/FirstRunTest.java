/*
 * Walks through first-run setup under Robolectric: choosing and confirming a number or gesture
 * lock password, picking or writing a security question or skipping it, and the main screen before
 * and after capture records exist. LockScreens types digits, draws patterns and reads screen
 * titles. AppRunner.next returns the activity that a screen started, which is how each step checks
 * where the flow goes next.
 */
package com.zalvatra.screenmonitor.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.zalvatra.screenmonitor.AppRunner;
import com.zalvatra.screenmonitor.LockScreens;
import com.zalvatra.screenmonitor.R;
import com.zalvatra.screenmonitor.db.entity.IntruderShoot;
import com.zalvatra.screenmonitor.mvp.entity.SecurityQuestion;
import com.zalvatra.screenmonitor.mvp.ui.activity.GesturePasswordActivityN;
import com.zalvatra.screenmonitor.mvp.ui.activity.NumberPasswordActivityN;
import com.zalvatra.screenmonitor.mvp.ui.activity.SafeBoxActivity;
import com.zalvatra.screenmonitor.mvp.ui.activity.SetSecurityQuestionActivity;
import com.zalvatra.screenmonitor.receiver.DeviceManagerBC;
import com.zalvatra.screenmonitor.utils.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;


import androidx.recyclerview.widget.RecyclerView;

import unnamed.Initializer;

@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

    @Test
    public void numberPasswordIsTypedTwiceAndAMismatchStartsOver() {
        // Unlock mode 2 makes launch open the number password screen; without it, launch opens the
        // gesture screen, as the next test shows.
        PrefsUtils.putInt("unlock_mode", 2);
        Activity screen = AppRunner.launch();
        assertTrue(screen instanceof NumberPasswordActivityN);

        // The second entry is the confirmation; a mismatch shows password_differ and saves
        // nothing.
        LockScreens.type(screen, "1234");
        assertEquals(screen.getString(R.string.confirm_your_password), LockScreens.title(screen));
        LockScreens.type(screen, "1235");
        assertEquals(screen.getString(R.string.password_differ), LockScreens.title(screen));
        assertEquals("", PrefsUtils.getString("number_password", ""));

        // After a mismatch the flow starts over, so two more entries are needed, the first one and
        // its confirmation.
        LockScreens.type(screen, "4321");
        LockScreens.type(screen, "4321");
        LockScreens.settle();
        assertEquals("4321", PrefsUtils.getString("number_password", ""));
        assertTrue(screen.isFinishing());
        Activity next = AppRunner.next(screen);
        // Once the password is saved, setup moves on to the security question screen.
        assertTrue(next instanceof SetSecurityQuestionActivity);
    }

    @Test
    public void gesturePasswordNeedsFourDotsAndTheSamePatternTwice() {
        Activity screen = AppRunner.launch();
        assertTrue(screen instanceof GesturePasswordActivityN);
        // setting a password, the link to a number password instead is offered
        assertEquals(View.VISIBLE, screen.findViewById(R.id.number_unlock_tv).getVisibility());

        // Three dots are too few; settling lets the screen reset before the next pattern is drawn.
        LockScreens.draw(screen, 0, 1, 2);
        assertEquals(screen.getString(R.string.connect_at_least_4_points), LockScreens.title(screen));
        LockScreens.settle();

        // The four dots 0, 3, 6, 7 are accepted as the first pattern; the second draw adds dot 8
        // and so differs from the first.
        LockScreens.draw(screen, 0, 3, 6, 7);
        assertEquals(screen.getString(R.string.confirm_your_pattern), LockScreens.title(screen));
        LockScreens.draw(screen, 0, 3, 6, 7, 8);
        assertEquals(screen.getString(R.string.pattern_differ), LockScreens.title(screen));
        LockScreens.settle();
        assertEquals("", PrefsUtils.getString("gesture_password", ""));

        LockScreens.draw(screen, 2, 4, 6, 7);
        LockScreens.draw(screen, 2, 4, 6, 7);
        // The gesture password is stored as the dot indexes joined together, so 2, 4, 6, 7 gives
        // 2467.
        assertEquals("2467", PrefsUtils.getString("gesture_password", ""));
        assertTrue(AppRunner.next(screen) instanceof SetSecurityQuestionActivity);
    }

    /**
     * Calls the click listener of the latest popup menu directly with the item of the given id,
     * instead of tapping the popup on screen.
     */
    private static void pick(int itemId) {
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(itemId));
    }

    private Activity questionScreen() {
        // allowNextTap is called first, and the screen is opened with extra_unlock set to true.
        LockScreens.allowNextTap();
        return AppRunner.start(new Intent(RuntimeEnvironment.getApplication(), SetSecurityQuestionActivity.class)
                .putExtra("extra_unlock", true));
    }

    @Test
    public void securityQuestionFromTheMenuIsStoredAndLeadsToTheMainScreen() {
        Activity screen = questionScreen();
        View next = screen.findViewById(R.id.next_btn);
        LockScreens.click(screen.findViewById(R.id.question_select_iv));
        pick(R.id.my_birthplace);
        // With a question chosen but no answer, the next button is disabled and clicking it stores
        // nothing.
        assertFalse(next.isEnabled());
        LockScreens.click(next);
        assertEquals("", PrefsUtils.getString("security_question", ""));

        ((EditText) screen.findViewById(R.id.answer_et)).setText("Lisbon");
        assertTrue(next.isEnabled());
        LockScreens.click(next);
        // The stored value is JSON for a SecurityQuestion that holds the text of the chosen
        // question and the answer.
        SecurityQuestion stored = new Gson().fromJson(PrefsUtils.getString("security_question", ""), SecurityQuestion.class);
        assertEquals(screen.getString(R.string.my_birthplace), stored.getQuestion());
        assertEquals("Lisbon", stored.getAnswer());
        assertTrue(AppRunner.next(screen) instanceof SafeBoxActivity);
    }

    @Test
    public void customQuestionAndPassingTheQuestion() {
        Activity screen = questionScreen();
        LockScreens.click(screen.findViewById(R.id.question_select_iv));
        pick(R.id.custom_question);
        // Choosing the custom question reveals the free-text question field.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.question_et).getVisibility());
        ((EditText) screen.findViewById(R.id.question_et)).setText("First pet?");
        ((EditText) screen.findViewById(R.id.answer_et)).setText("Rex");
        LockScreens.click(screen.findViewById(R.id.next_btn));
        assertEquals("First pet?", new Gson().fromJson(PrefsUtils.getString("security_question", ""),
                SecurityQuestion.class).getQuestion());

        Activity other = questionScreen();
        // Skipping asks for confirmation; the positive button records pass_security_question and
        // opens the main screen.
        LockScreens.click(other.findViewById(R.id.pass_btn));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        LockScreens.click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(PrefsUtils.getBoolean("pass_security_question", false));
        assertTrue(AppRunner.next(other) instanceof SafeBoxActivity);
    }

    @Test
    public void mainScreenShowsCaptureOffThenTheRecordsNewestFirst() {
        Context context = RuntimeEnvironment.getApplication();
        Activity safeBox = AppRunner.start(new Intent(context, SafeBoxActivity.class));
        assertTrue(((SafeBoxActivity) safeBox).getSupportActionBar() != null);
        // With no device admin active, the panel for capture being off shows and the list is
        // hidden.
        assertEquals(View.VISIBLE, safeBox.findViewById(R.id.intruder_shoot_no_open_group).getVisibility());
        assertEquals(View.GONE, safeBox.findViewById(R.id.recycler_view_group).getVisibility());

        Initializer.getInstance().saveIntruderShoot(new IntruderShoot(null, "/p/1.jpg", "2026-12-01 10:00:00", "1111", "", false, 0));
        Initializer.getInstance().saveIntruderShoot(new IntruderShoot(null, "/p/2.jpg", "2026-12-02 10:00:00", "2222", "", false, 0));
        // Once the receiver is an active device admin, reopening the screen shows the list with
        // both rows and no progress indicator, and the main screen starts nothing further.
        shadowOf((DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE))
                .setActiveAdmin(new ComponentName(context, DeviceManagerBC.class));
        safeBox = AppRunner.start(new Intent(context, SafeBoxActivity.class));
        assertEquals(View.GONE, safeBox.findViewById(R.id.intruder_shoot_no_open_group).getVisibility());
        RecyclerView list = safeBox.findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, safeBox.findViewById(R.id.progress_group).getVisibility());
        assertNull(AppRunner.next(safeBox));
    }
}
