/*
 * Robolectric tests for the wallpaper, album and theme-colour screens, driven through their views,
 * menus, dialogs and colour callbacks. Choices are checked through PrefsUtils keys and the colours
 * or drawables that screens show afterwards, including the lock screen still open underneath.
 * TestMediaStore supplies the album pictures. The test class itself subscribes to EventBus to
 * capture the selection event. Premium choices are refused until "upgrade_user" is true, and the
 * theme manager's purchase attempt leaves it false.
 */
package com.zalvatra.screenmonitor.theme;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.aesthetic.Aesthetic;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zalvatra.screenmonitor.AppRunner;
import com.zalvatra.screenmonitor.LockScreens;
import com.zalvatra.screenmonitor.R;
import com.zalvatra.screenmonitor.TestMediaStore;
import com.zalvatra.screenmonitor.mvp.ui.activity.LocalAlbumActivity;
import com.zalvatra.screenmonitor.mvp.ui.activity.SelectEncryptFileActivity;
import com.zalvatra.screenmonitor.mvp.ui.activity.ThemeManagerActivity;
import com.zalvatra.screenmonitor.mvp.ui.activity.UnlockThemeActivity;
import com.zalvatra.screenmonitor.utils.FilePaths;
import com.zalvatra.screenmonitor.utils.PrefsUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import unnamed.AlbumSelectedEvent;

@RunWith(RobolectricTestRunner.class)
public class ThemesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Every test starts with a number password set, so the lock screen and album screens can open.
     */
    @Before
    public void numberPasswordSet() {
        AppRunner.numberPasswordSet();
    }

    /**
     * Reads the colour of the R.id.background view. It throws ClassCastException if that
     * background is not a ColorDrawable, so use it only after a colour was chosen.
     */
    private int backgroundColor(Activity activity) {
        return ((ColorDrawable) activity.findViewById(R.id.background).getBackground()).getColor();
    }

    @Test
    public void wallpaperChoicesShowOnTheLockScreenAtOnce() {
        // The lock screen stays open while the theme screen is on top, so each choice can be
        // checked against the lock's background at once.
        Activity lock = AppRunner.launch();
        LockScreens.click(lock.findViewById(R.id.change_theme_iv));
        UnlockThemeActivity theme = (UnlockThemeActivity) AppRunner.next(lock);
        RecyclerView grid = theme.findViewById(R.id.recycler_view);
        // The wallpaper grid offers exactly four entries.
        assertEquals(4, grid.getAdapter().getItemCount());

        // Tapping entry 1 stores wallpaper type 1 and a drawable name beginning with "wallpaper_".
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(1, PrefsUtils.getInt("wallpaper_type", 0));
        String name = PrefsUtils.getString("wallpaper_name", "");
        assertTrue(name, name.startsWith("wallpaper_"));
        // getIdentifier turns the stored name back into a drawable id. It must match the resource
        // the lock's background was created from, which proves the lock updated without a restart.
        assertEquals(context.getResources().getIdentifier(name, "drawable", context.getPackageName()),
                shadowOf(lock.findViewById(R.id.background).getBackground()).getCreatedFromResId());

        // a free colour is taken, another one is premium and refused while unpaid
        int free = context.getColor(R.color.free_primary_color_2);
        // A colour from the free set is stored as wallpaper type 3 and painted on the lock at
        // once.
        theme.onColorSelection(null, free);
        assertEquals(3, PrefsUtils.getInt("wallpaper_type", 0));
        assertEquals(free, backgroundColor(lock));
        // 0xff123456 is an opaque colour outside the free set. It is refused: "wallpaper_color"
        // keeps the free value and a dialog shows the premium message.
        theme.onColorSelection(null, 0xff123456);
        assertEquals(free, PrefsUtils.getInt("wallpaper_color", 0));
        assertEquals(context.getString(R.string.advanced_account_function_msg),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());

        // Following the theme sets type 0, so the lock background falls back to colorPrimary.
        shadowOf(theme).clickMenuItem(R.id.follow_theme);
        assertEquals(0, PrefsUtils.getInt("wallpaper_type", 3));
        assertEquals(context.getColor(R.color.colorPrimary), backgroundColor(lock));

        // a custom picture is premium as well; once paid (set here by the test) it opens the album
        shadowOf(theme).clickMenuItem(R.id.custom_picture);
        // While unpaid, the custom-picture item starts nothing.
        assertEquals(null, shadowOf(theme).getNextStartedActivity());
        PrefsUtils.putBoolean("upgrade_user", true);
        // Storage permission is granted as well as "upgrade_user", so the second tap can reach the
        // album.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(theme).clickMenuItem(R.id.custom_picture);
        Intent album = shadowOf(theme).getNextStartedActivity();
        assertEquals(LocalAlbumActivity.class.getName(), album.getComponent().getClassName());
        // The album is told by the "extra_choose_wallpaper" flag that it is picking a wallpaper,
        // not files to encrypt.
        assertTrue(album.getBooleanExtra("extra_choose_wallpaper", false));
    }

    /**
     * Writes three bytes under the given name in the files directory. The content only has to
     * exist and be comparable byte for byte, not to be a real image.
     */
    private File image(String name) throws IOException {
        File file = new File(context.getFilesDir(), name);
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        return file;
    }

    @Test
    public void albumPictureBecomesTheWallpaper() throws IOException {
        TestMediaStore media = TestMediaStore.install();
        File picture = image("beach.jpg");
        // Each image is registered with a bucket name. "Holiday" and "Pets" give two album
        // folders.
        media.addImage(picture.getPath(), "Holiday");
        media.addImage(image("cat.jpg").getPath(), "Pets");
        PrefsUtils.putBoolean("unlock", false);

        Activity album = AppRunner.start(new Intent(context, LocalAlbumActivity.class).putExtra("extra_choose_wallpaper", true));
        RecyclerView folders = album.findViewById(R.id.recycler_view);
        assertEquals(2, folders.getAdapter().getItemCount());
        // Folder 0 holds one picture, which the next list shows.
        folders.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity files = AppRunner.next(album);
        assertTrue(files instanceof SelectEncryptFileActivity);
        RecyclerView list = files.findViewById(R.id.recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());

        // In wallpaper mode the check box is hidden, so a tap selects a single picture.
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.check_box).getVisibility());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(2, PrefsUtils.getInt("wallpaper_type", 0));
        // The chosen file is copied to FilePaths.getWallpaperPath. Comparing bytes proves it is
        // the same content, and wallpaper type 2 marks a custom picture.
        assertArrayEquals(Files.readAllBytes(picture.toPath()), Files.readAllBytes(new File(FilePaths.getWallpaperPath()).toPath()));
        assertTrue(files.isFinishing());

        LockScreens.click(album.findViewById(R.id.fab_btn));
        // The album's floating button starts MediaStore.ACTION_IMAGE_CAPTURE for a result.
        Intent camera = shadowOf(album).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
    }

    /**
     * Collects every AlbumSelectedEvent posted while this test instance is registered with
     * EventBus.
     */
    private final List<AlbumSelectedEvent> selected = new ArrayList<>();

    @Subscribe
    public void onAlbumSelected(AlbumSelectedEvent event) {
        selected.add(event);
    }

    @Test
    public void selectAllPicksEveryPictureOfTheFolder() throws IOException {
        TestMediaStore media = TestMediaStore.install();
        media.addImage(image("a.jpg").getPath(), "Holiday");
        media.addImage(image("b.jpg").getPath(), "Holiday");
        media.addImage(image("c.jpg").getPath(), "Holiday");
        PrefsUtils.putBoolean("unlock", false);
        // Registration comes before the album starts, so the event posted by the floating button
        // is not missed.
        EventBus.getDefault().register(this);

        Activity album = AppRunner.start(new Intent(context, LocalAlbumActivity.class));
        ((RecyclerView) album.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity files = AppRunner.next(album);
        RecyclerView list = files.findViewById(R.id.recycler_view);
        // Without the wallpaper extra the check boxes are visible, so several pictures can be
        // chosen.
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.check_box).getVisibility());
        shadowOf(files).clickMenuItem(R.id.select_all);
        // The toolbar title counts selected/total. Select-all on three pictures gives "3/3".
        assertEquals("3/3", ((Toolbar) files.findViewById(R.id.toolbar)).getTitle().toString());
        LockScreens.click(files.findViewById(R.id.fab_btn));
        // Confirming the whole selection posts a single event, not one per picture.
        assertEquals(1, selected.size());
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void themeManagerAppliesFreeColoursAndRefusesPremiumOnes() {
        PrefsUtils.putBoolean("unlock", false);
        ThemeManagerActivity manager = (ThemeManagerActivity) AppRunner.start(new Intent(context, ThemeManagerActivity.class));
        // Clicking a group before onColorSelection decides which key the colour lands in. The
        // primary group writes "primary_color" and the accent group writes "accent_color".
        LockScreens.click(manager.findViewById(R.id.primary_theme_group));
        int free = context.getColor(R.color.free_primary_color_3);
        manager.onColorSelection(null, free);
        assertEquals(free, PrefsUtils.getInt("primary_color", 0));
        // The toolbar repaints with the new primary colour at once.
        assertEquals(free, ((ColorDrawable) manager.findViewById(R.id.toolbar).getBackground()).getColor());
        // The premium colour is refused and "primary_color" keeps the free value.
        manager.onColorSelection(null, 0xff123456);
        assertEquals(free, PrefsUtils.getInt("primary_color", 0));
        // buying it: the store is not available here, so the user stays unpaid
        LockScreens.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        assertEquals(context.getString(R.string.check_google_store_is_open),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertEquals(false, PrefsUtils.getBoolean("upgrade_user", false));

        // eight of the offered presets are free accent colours
        LockScreens.click(manager.findViewById(R.id.accent_theme_group));
        // The preset read from index 1 of R.array.primary_colors is accepted as an accent colour
        // without payment.
        int preset = context.getResources().obtainTypedArray(R.array.primary_colors).getColor(1, 0);
        manager.onColorSelection(null, preset);
        assertEquals(preset, PrefsUtils.getInt("accent_color", 0));

        LockScreens.click(manager.findViewById(R.id.theme_group));
        MaterialDialog modes = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Index 1 of the mode list is the light theme: "night_mode" becomes false, read with a
        // default of true so the write is proven.
        modes.setSelectedIndex(1);
        LockScreens.click(modes.getActionButton(DialogAction.POSITIVE));
        assertEquals(false, PrefsUtils.getBoolean("night_mode", true));
        assertEquals(manager.getString(R.string.light_theme), ((TextView) manager.findViewById(R.id.theme_tv)).getText().toString());

        // Each group click toggles its switch on from the off default. Both are checked after the
        // two clicks.
        LockScreens.click(manager.findViewById(R.id.random_skin_group));
        LockScreens.click(manager.findViewById(R.id.colored_navigation_bar_group));
        assertTrue(PrefsUtils.getBoolean("RANDOM_SKIN", false));
        assertTrue(PrefsUtils.getBoolean("colored_navigation_bar", false));
    }
}
