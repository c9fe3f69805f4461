/*
 * Robolectric tests for intruder records: turning capture on, recording failed unlocks, browsing
 * and deleting records, and the save and send settings. Records are written and read through
 * Initializer.getInstance. The tests expect its list newest first, as the indexes in the
 * assertions show. Capture is set up by captureOn, which makes DeviceManagerBC an active device
 * admin and adds a front camera at index 0. Each test begins with a number password set and
 * "unlock" false. Screens are driven with AppRunner and LockScreens.
 */
package com.zalvatra.screenmonitor.vault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Environment;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvatra.screenmonitor.AppRunner;
import com.zalvatra.screenmonitor.LockScreens;
import com.zalvatra.screenmonitor.R;
import com.zalvatra.screenmonitor.db.entity.IntruderShoot;
import com.zalvatra.screenmonitor.mvp.ui.activity.IntruderShootActivity;
import com.zalvatra.screenmonitor.mvp.ui.activity.IntruderShootDetailActivity;
import com.zalvatra.screenmonitor.mvp.ui.activity.SafeBoxActivity;
import com.zalvatra.screenmonitor.mvp.ui.activity.SaveStrategyActivity;
import com.zalvatra.screenmonitor.mvp.ui.activity.SendStrategyActivity;
import com.zalvatra.screenmonitor.receiver.DeviceManagerBC;
import com.zalvatra.screenmonitor.utils.PrefsUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.io.IOException;
import java.util.List;

import unnamed.Initializer;

@RunWith(RobolectricTestRunner.class)
public class IntruderRecordsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The DeviceManagerBC component is the device admin that the enable button asks for and that
     * captureOn makes active.
     */
    private final ComponentName admin = new ComponentName(context, DeviceManagerBC.class);

    @Before
    public void unlockedWithANumberPassword() {
        AppRunner.numberPasswordSet();
        PrefsUtils.putBoolean("unlock", false);
    }

    /**
     * Tests that record or list intruder photos call this first, so capture can take place.
     * Without an active admin, failures are not recorded.
     */
    private void captureOn() {
        shadowOf(context.getSystemService(DevicePolicyManager.class)).setActiveAdmin(admin);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
    }

    /**
     * Saves a record whose photo is a new empty temp file, so tests can later check that deleting
     * the record deletes the file.
     */
    private IntruderShoot record(String message) throws IOException {
        File photo = File.createTempFile("IMG_", ".jpg");
        IntruderShoot shoot = new IntruderShoot(null, photo.getPath(), "2026-12-19 10:00:00", message, "", false, 0);
        Initializer.getInstance().saveIntruderShoot(shoot);
        return shoot;
    }

    @Test
    public void enableButtonAsksForDeviceAdminAndTheCameraThenShowsTheList() {
        SafeBoxActivity main = (SafeBoxActivity) AppRunner.start(new Intent(context, SafeBoxActivity.class));
        LockScreens.click(main.findViewById(R.id.enable_btn));
        // The enable button asks for the admin through startActivityForResult, naming
        // DeviceManagerBC, and also requests the CAMERA permission.
        Intent ask = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, ask.getAction());
        assertEquals(admin, ask.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
        assertEquals(Manifest.permission.CAMERA, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);

        // The admin is made active before the result is delivered, just as a user's acceptance
        // would. After that, the empty-state group hides and the list shows.
        shadowOf(context.getSystemService(DevicePolicyManager.class)).setActiveAdmin(admin);
        shadowOf(main).receiveResult(ask, Activity.RESULT_OK, null);
        assertEquals(View.GONE, main.findViewById(R.id.intruder_shoot_no_open_group).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.recycler_view_group).getVisibility());
    }

    @Test
    public void wrongPasswordsOnTheLockAndTheDeviceAreRecorded() {
        captureOn();
        Activity lock = AppRunner.launch();
        // A wrong code typed on the app's lock counts as one failure.
        LockScreens.type(lock, "9999");
        LockScreens.settle();
        // Calls the receiver's onPasswordFailed directly to stand for a failed device unlock,
        // giving a second record.
        new DeviceManagerBC().onPasswordFailed(context, new Intent());
        LockScreens.settle();

        List<IntruderShoot> shoots = Initializer.getInstance().getIntruderShoots();
        assertEquals(2, shoots.size());
        // Index 0 is the device failure, recorded last, so the list is newest first. The lock
        // failure at index 1 carries the typed digits in its message, unlock type 0, unseen state
        // and a photo file.
        assertEquals(context.getString(R.string.error_device_password), shoots.get(0).getErrorMsg());
        assertEquals(context.getString(R.string.error_password, "9999"), shoots.get(1).getErrorMsg());
        assertEquals(0, shoots.get(1).getUnlockType());
        assertFalse(shoots.get(1).isSee());
        assertTrue(new File(shoots.get(1).getImagePath()).exists());

        // capture off: nothing more is recorded
        context.getSystemService(DevicePolicyManager.class).removeActiveAdmin(admin);
        new DeviceManagerBC().onPasswordFailed(context, new Intent());
        LockScreens.settle();
        assertEquals(2, Initializer.getInstance().getIntruderShoots().size());
    }

    @Test
    public void tappingARecordShowsItsPhotoAndMarksItSeenThenDeleteRemovesIt() throws IOException {
        captureOn();
        IntruderShoot older = record("older");
        IntruderShoot newer = record("newer");
        SafeBoxActivity main = (SafeBoxActivity) AppRunner.start(new Intent(context, SafeBoxActivity.class));
        RecyclerView list = main.findViewById(R.id.recycler_view);
        // The main screen lists both saved records.
        assertEquals(2, list.getAdapter().getItemCount());

        // Position 1 is the older record, as the list is newest first. Its position travels to the
        // detail screen as "extra_current_picture_position".
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent open = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(1, open.getIntExtra("extra_current_picture_position", -1));
        IntruderShootDetailActivity detail = (IntruderShootDetailActivity) AppRunner.start(open);
        // The title shows position/count, so position 1 of two reads "2/2". Opening the record
        // marks only that record seen.
        assertEquals("2/2", ((Toolbar) detail.findViewById(R.id.toolbar)).getTitle().toString());
        List<IntruderShoot> shoots = Initializer.getInstance().getIntruderShoots();
        assertTrue(shoots.get(1).isSee());
        assertFalse(shoots.get(0).isSee());

        shadowOf(detail).clickMenuItem(R.id.delete_picture);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LockScreens.settle();
        // After deleting the older record, the title becomes "1/1", its photo file is gone and the
        // main list shrinks to one item.
        assertEquals("1/1", ((Toolbar) detail.findViewById(R.id.toolbar)).getTitle().toString());
        assertFalse(new File(older.getImagePath()).exists());
        assertEquals(1, list.getAdapter().getItemCount());

        // deleting the last record closes the screen
        shadowOf(detail).clickMenuItem(R.id.delete_picture);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LockScreens.settle();
        // Deleting the last record finishes the detail screen with RESULT_OK and leaves no records
        // or photo files.
        assertTrue(detail.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertTrue(Initializer.getInstance().getIntruderShoots().isEmpty());
        assertFalse(new File(newer.getImagePath()).exists());
    }

    @Test
    public void leavingThePhotoAsksForARatingOnTheMainScreen() throws IOException {
        captureOn();
        record("one");
        SafeBoxActivity main = (SafeBoxActivity) AppRunner.start(new Intent(context, SafeBoxActivity.class));
        // The detail screen is started without extras on top of the main screen, which later shows
        // the rating dialog.
        Activity detail = AppRunner.start(new Intent(context, IntruderShootDetailActivity.class));
        detail.onBackPressed();
        // Leaving the photo finishes the detail screen. The main screen then shows a rating dialog
        // and sets "already_showed_if_like_app".
        LockScreens.settle();
        assertTrue(detail.isFinishing());

        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        assertTrue(PrefsUtils.getBoolean("already_showed_if_like_app", false));
        // Picking the third star and confirming stores "gave_reputation" as true.
        rate.findViewById(R.id.star_iv3).performClick();
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LockScreens.settle();
        assertTrue(PrefsUtils.getBoolean("gave_reputation", false));
    }

    @Test
    public void intruderScreenListsTheRecordsAndOpensOne() throws IOException {
        // Listing needs no captureOn, since the record is saved directly.
        record("one");
        Activity screen = AppRunner.start(new Intent(context, IntruderShootActivity.class));
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(IntruderShootDetailActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void saveFolderIsChosenAndARemovableCardIsRefused() {
        // The card directory sits under the storage root, so the chooser lists it next to the
        // ordinary folder.
        File root = Environment.getExternalStorageDirectory();
        File card = new File(root, "card");
        File folder = new File(root, "photos");
        card.mkdirs();
        folder.mkdirs();
        StorageManager storage = context.getSystemService(StorageManager.class);
        // Two mounted volumes are registered: the primary one at the root and a removable one at
        // the card directory.
        shadowOf(storage).addStorageVolume(new StorageVolumeBuilder("primary", root,
                "Internal", UserHandle.getUserHandleForUid(0), "mounted").build());
        shadowOf(storage).addStorageVolume(new StorageVolumeBuilder("card", card,
                "Card", UserHandle.getUserHandleForUid(0), "mounted").setIsRemovable(true).build());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity screen = AppRunner.start(new Intent(context, SaveStrategyActivity.class));

        // Choosing a folder on the removable card is refused, and "photo_save_path" stays empty.
        choose(screen, card);
        assertEquals("", PrefsUtils.getString("photo_save_path", ""));
        choose(screen, folder);
        // A folder on the primary volume is stored with a trailing separator added.
        assertEquals(folder.getPath() + "/", PrefsUtils.getString("photo_save_path", ""));
    }

    /** Opens the folder chooser at the storage root, goes into the folder and chooses it. */
    private void choose(Activity screen, File target) {
        LockScreens.click(screen.findViewById(R.id.save_intruder_path_group));
        ListView folders = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Clicks the list entry whose text equals the target's name. The loop does not stop at a
        // match, so a duplicate name would be clicked again.
        for (int i = 0; i < folders.getCount(); i++) {
            if (target.getName().equals(folders.getItemAtPosition(i))) {
                folders.performItemClick(null, i, i);
            }
        }
        // After the entry is opened, the latest dialog is fetched again, and its positive button
        // confirms the choice.
        LockScreens.settle();
        LockScreens.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void sendStrategyStoresTheSwitchAndAValidOrEmptyAddress() {
        Activity screen = AppRunner.start(new Intent(context, SendStrategyActivity.class));
        // Clicking the group turns the switch off. "auto_send_to_email" is read with a default of
        // true, so false proves it was written.
        LockScreens.click(screen.findViewById(R.id.send_strategy_group));
        assertFalse(((Switch) screen.findViewById(R.id.send_strategy_switch)).isChecked());
        assertFalse(PrefsUtils.getBoolean("auto_send_to_email", true));

        EditText email = screen.findViewById(R.id.email_et);
        // A malformed address sets an error on the field and keeps the screen open. Nothing is
        // stored.
        email.setText("not-an-address");
        LockScreens.click(screen.findViewById(R.id.save_btn));
        assertEquals(screen.getString(R.string.email_illegal), email.getError().toString());
        assertFalse(screen.isFinishing());
        assertEquals("", PrefsUtils.getString("auto_send_email", ""));

        // A well-formed address is stored as "auto_send_email", and the screen finishes.
        email.setText("me@example.com");
        LockScreens.click(screen.findViewById(R.id.save_btn));
        assertTrue(screen.isFinishing());
        assertEquals("me@example.com", PrefsUtils.getString("auto_send_email", ""));
    }
}
