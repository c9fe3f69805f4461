/*
 * Drives the mock-space feature through the real screens under Robolectric. Each setting test
 * unlocks with the real number code, opens the mock-space screen from the main menu, turns on a
 * mock number or pattern code through a confirmation dialog and a child setting screen, then
 * passes that screen's result back and reads the preferences. Before each test a real number code
 * and the real pattern 0367 are stored, so the mock codes can be checked against them. The last
 * test types the mock code into the lock itself and checks that it opens the mock safe box only
 * while the open flag is set.
 */
package com.zalvatra.screenmonitor.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvatra.screenmonitor.AppRunner;
import com.zalvatra.screenmonitor.LockScreens;
import com.zalvatra.screenmonitor.R;
import com.zalvatra.screenmonitor.db.entity.IntruderShoot;
import com.zalvatra.screenmonitor.mvp.ui.activity.MockSpaceActivity;
import com.zalvatra.screenmonitor.mvp.ui.activity.MockSpaceSafeBoxActivity;
import com.zalvatra.screenmonitor.mvp.ui.activity.SafeBoxActivity;
import com.zalvatra.screenmonitor.utils.PrefsUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.Initializer;

@RunWith(RobolectricTestRunner.class)
public class MockSpaceTest {
    @Before
    public void numberAndGesturePasswordsSet() {
        AppRunner.numberPasswordSet();
        PrefsUtils.putString("gesture_password", "0367");
    }

    /**
     * Types 1234, the real code from AppRunner.numberPasswordSet, then follows the started
     * activities from lock to main screen to the screen the mock-space menu item opens, failing at
     * once if that is not MockSpaceActivity.
     */
    private Activity unlockAndOpenMockSpaceScreen() {
        Activity lock = AppRunner.launch();
        LockScreens.type(lock, "1234");
        LockScreens.settle();
        Activity main = AppRunner.next(lock);
        shadowOf(main).clickMenuItem(R.id.menu_mock_space);
        Activity mock = AppRunner.next(main);
        assertTrue(mock instanceof MockSpaceActivity);
        return mock;
    }

    /**
     * peekNextStartedActivityForResult leaves the request queued, so returnResult can later take
     * the same intent and answer it with the child's result.
     */
    private Activity confirmOpening(Activity mock, int button) {
        LockScreens.click(mock.findViewById(button));
        LockScreens.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        return AppRunner.start(shadowOf(mock).peekNextStartedActivityForResult().intent);
    }

    /**
     * Stands in for the system delivering onActivityResult to the mock screen; the stored code and
     * open flag are asserted only after this hand-back.
     */
    private void returnResult(Activity mock, Activity child) {
        Intent sent = shadowOf(mock).getNextStartedActivityForResult().intent;
        shadowOf(mock).receiveResult(sent, shadowOf(child).getResultCode(), null);
    }

    @Test
    public void mockNumberPasswordMustDifferAndIsStoredThenClosed() {
        Activity mock = unlockAndOpenMockSpaceScreen();
        Activity set = confirmOpening(mock, R.id.open_number_password_btn);
        // 1234 equals the real number code, so the setting screen refuses it and shows the clash
        // in its title instead of asking for confirmation.
        LockScreens.type(set, "1234");
        assertEquals(set.getString(R.string.mock_space_password_and_password_same), LockScreens.title(set));
        LockScreens.settle();
        // The same code twice, as entry and confirmation; once both match the setting screen
        // finishes.
        LockScreens.type(set, "5555");
        LockScreens.type(set, "5555");
        LockScreens.settle();
        assertTrue(set.isFinishing());
        returnResult(mock, set);
        assertEquals("5555", PrefsUtils.getString("mock_space_number_password", ""));
        assertTrue(PrefsUtils.getBoolean("open_mock_space_number_password", false));

        // Closing needs no dialog: the flag is cleared on the click and the open button is visible
        // again.
        LockScreens.click(mock.findViewById(R.id.close_number_password_btn));
        assertFalse(PrefsUtils.getBoolean("open_mock_space_number_password", true));
        assertEquals(View.VISIBLE, mock.findViewById(R.id.open_number_password_btn).getVisibility());
    }

    @Test
    public void mockPatternIsStored() {
        Activity mock = unlockAndOpenMockSpaceScreen();
        Activity set = confirmOpening(mock, R.id.open_gesture_password_btn);
        // Cells 2, 4, 6 and 7 are drawn twice, as entry and confirmation, and the code is stored
        // as "2467", the cell indexes joined in drawing order.
        LockScreens.draw(set, 2, 4, 6, 7);
        LockScreens.settle();
        LockScreens.draw(set, 2, 4, 6, 7);
        LockScreens.settle();
        returnResult(mock, set);
        assertEquals("2467", PrefsUtils.getString("mock_space_gesture_password", ""));
        assertTrue(PrefsUtils.getBoolean("open_mock_space_gesture_password", false));
    }

    @Test
    public void mockPasswordOpensTheEmptyMockSpaceOnlyWhileItIsOpen() {
        // One intruder record is saved first, yet the mock safe box is expected below to list zero
        // items.
        Initializer.getInstance().saveIntruderShoot(new IntruderShoot(null, "/none.jpg", "2026-12-19 10:00:00", "x", "", false, 0));
        // Only the mock code is stored here; its open flag is still unset, so the first try below
        // must count as a wrong password.
        PrefsUtils.putString("mock_space_number_password", "5555");

        // closed: the mock password is a wrong password
        Activity lock = AppRunner.launch();
        LockScreens.type(lock, "5555");
        assertEquals(lock.getString(R.string.password_error), LockScreens.title(lock));
        LockScreens.settle();

        // The flag is set on the same lock screen instance, so the identical second try now
        // succeeds.
        PrefsUtils.putBoolean("open_mock_space_number_password", true);
        LockScreens.type(lock, "5555");
        LockScreens.settle();
        // the real screens beneath the lock leave the task, so back from the mock space leaves the app
        assertTrue((shadowOf(lock).peekNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        Activity space = AppRunner.next(lock);
        assertTrue(space instanceof MockSpaceSafeBoxActivity);
        RecyclerView list = space.findViewById(R.id.recycler_view);
        assertEquals(View.VISIBLE, space.findViewById(R.id.recycler_view_group).getVisibility());
        // The adapter is cast to the library's BaseQuickAdapter to reach getData, whose size must
        // be zero.
        assertEquals(0, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());

        // locked again, the real password still opens the real main screen
        PrefsUtils.putBoolean("unlock", true);
        Activity again = AppRunner.launch();
        LockScreens.type(again, "1234");
        LockScreens.settle();
        Activity main = AppRunner.next(again);
        // getClass equality rather than instanceof, so the check fails for any other screen class,
        // even one that extends SafeBoxActivity.
        assertEquals(SafeBoxActivity.class, main.getClass());
    }
}
