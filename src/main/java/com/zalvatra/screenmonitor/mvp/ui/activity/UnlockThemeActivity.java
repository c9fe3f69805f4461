/*
 * Lets the user choose the unlock-screen background from built-in wallpapers, a color chooser or a
 * local picture, and saves the choice in preferences. initData builds the wallpaper grid by
 * reflecting over R.drawable, and the options menu drives the reset, color and picture paths. Each
 * path saves its choice and posts a ThemeChangeEvent on the EventBus, which this activity also
 * receives to repaint its own background. The code writes wallpaper_type 0 for following the theme
 * color, 1 for a built-in wallpaper named by wallpaper_name, and 3 for a custom color kept in
 * wallpaper_color. The screen finishes itself on stop unless the album picker was just launched,
 * and also on CloseAlbumEvent.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import androidx.appcompat.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.afollestad.materialdialogs.color.ColorChooserDialog;
import com.zalvatra.screenmonitor.R;
import com.zalvatra.screenmonitor.base.BaseActivity;
import com.zalvatra.screenmonitor.mvp.entity.Theme;
import com.zalvatra.screenmonitor.mvp.ui.adapter.ThemeAdapter;
import com.zalvatra.screenmonitor.utils.AppHelper;
import com.zalvatra.screenmonitor.utils.PrefsUtils;
import com.zalvatra.screenmonitor.widgets.WrapContentGridLayoutManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.CloseAlbumEvent;
import unnamed.Logger;
import unnamed.ThemeChangeEvent;

/**
 * Implements ColorCallback so the color chooser opened by showColorChooser reports back through
 * onColorSelection and onColorChooserDismissed.
 */
public class UnlockThemeActivity extends BaseActivity implements ColorChooserDialog.ColorCallback {

    /**
     * Filled by UnlockThemeActivity_ViewBinding; this view is repainted with the wallpaper or
     * color whenever the choice changes.
     */
    @BindView(R.id.background)
    LinearLayout mBackground;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private List<Theme> themeList;
    private ThemeAdapter themeAdapter;
    /**
     * Holds the saved wallpaper_name only when wallpaper_type is 1, otherwise ""; the adapter
     * receives it to highlight the initial item.
     */
    private String defaultResName;
    /**
     * Never null once initData has run; it is "" after a reset or color pick, so any later
     * wallpaper tap counts as a change.
     */
    private String selectedResName;

    /**
     * 自定义背景后，标记 wallpaperPickerOpened 为true，阻止界面退出
     */
    private boolean wallpaperPickerOpened;

    @Override
    public int getLayoutId() {
        return R.layout.activity_unlock_theme;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        toolbar.setTitle(R.string.unlock_wallpaper);
        initAdapter();
        // Must follow initAdapter, which sets defaultResName. Otherwise the equals() check in the
        // item click would run on null.
        selectedResName = defaultResName;
        AppHelper.applyWallpaper(mBackground);
        setupRecyclerView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy; both onEvent handlers depend on it,
        // including events this activity posts itself.
        EventBus.getDefault().register(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_unlock_theme, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(CloseAlbumEvent event) {
        finish();
    }

    /**
     * Repaints the background for every theme change; only events whose isSilent() is false clear
     * the grid highlight, and the grid's own clicks post ThemeChangeEvent(true).
     */
    @Subscribe
    public void onEvent(ThemeChangeEvent event) {
        AppHelper.applyWallpaper(mBackground);
        if (themeAdapter != null) {
            if (!event.isSilent()) {
                themeAdapter.setSelectedResName("");
                themeAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, including unknown ids, whatever the superclass returned.
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case R.id.follow_theme:
                resetWallpaper();
                break;
            case R.id.custom_color:
                showColorChooser();
                break;
            case R.id.custom_picture:
                // Picking a picture is limited to upgraded users; for others checkPermission shows
                // the upgrade dialog and the item is still consumed.
                if (!checkPermission(true)) {
                    return true;
                }
                List<PermissionItem> permissionItems = new ArrayList<PermissionItem>();
                permissionItems.add(new PermissionItem("android.permission.WRITE_EXTERNAL_STORAGE", getString(R.string.storage_space), R.mipmap.ic_permission_storage));
                HiPermission hiPermission = HiPermission.create(this);
                hiPermission.title(getString(R.string.start_app));
                hiPermission.name(getString(R.string.app_name));
                hiPermission.msg(getString(R.string.need_blew_permissions));
                hiPermission.permissions(permissionItems);
                // The album is opened from onFinish, and the grant, deny and close callbacks only
                // log.
                hiPermission.checkMutiPermission(new PermissionCallback() {
                    @Override
                    public void onGuarantee(String permission, int position) {
                        Logger.logPermissionResult();
                    }

                    @Override
                    public void onDeny(String permission, int position) {
                        Logger.logPermissionEvent();
                    }

                    @Override
                    public void onClose() {
                        Logger.logPermissionEvent();
                    }

                    @Override
                    public void onFinish() {
                        Logger.trace();
                        openLocalAlbum();
                    }
                });
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared on every resume, so the flag only protects the single trip to the album picker.
        wallpaperPickerOpened = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Any other move off screen, such as going home, closes this activity; returning from the
        // album leaves it alive because openLocalAlbum set the flag.
        if (!wallpaperPickerOpened) {
            finish();
        }
    }

    private void resetWallpaper() {
        // Clearing the selection means a tap on the previously chosen wallpaper will apply it
        // again after the reset.
        selectedResName = "";
        PrefsUtils.putInt("wallpaper_type", 0);
        // Falls back to the colorPrimary resource when no primary_color preference is stored.
        mBackground.setBackgroundColor(PrefsUtils.getInt("primary_color", getResources().getColor(R.color.colorPrimary)));
        EventBus.getDefault().post(new ThemeChangeEvent());
    }

    // Open the local photos album
    private void openLocalAlbum() {
        // Must be set before startActivity so that the onStop that follows sees it and does not
        // finish.
        wallpaperPickerOpened = true;
        Intent choosePictureIntent = new Intent(this, LocalAlbumActivity.class);
        choosePictureIntent.putExtra("extra_choose_wallpaper", true);
        startActivity(choosePictureIntent);
    }

    // Show color chooser dialog
    private void showColorChooser() {
        // Preselects the saved wallpaper_color, or colorPrimary when none is stored, and offers
        // the R.array.primary_colors palette.
        new ColorChooserDialog.Builder(this, R.string.primary_color)
                .accentMode(false)
                .allowUserColorInput(true)
                .allowUserColorInputAlpha(true)
                .dynamicButtonColor(true)
                .titleSub(R.string.colors)
                .doneButton(R.string.sure)
                .cancelButton(R.string.cancel)
                .backButton(R.string.back)
                .customButton(R.string.custom_define)
                .presetsButton(R.string.back)
                .preselect(PrefsUtils.getInt("wallpaper_color", getResources().getColor(R.color.colorPrimary)))
                .customColors(R.array.primary_colors, null)
                .show(this);
    }

    @Override
    public void onColorSelection(ColorChooserDialog dialog, int selectedColor) {
        Logger.debug("onColorSelection: " + selectedColor);
        // The six free colors are accepted for every user; because || short-circuits,
        // checkPermission and its upgrade dialog only run once all six comparisons fail.
        if (getResources().getColor(R.color.free_primary_color_1) == selectedColor
                || getResources().getColor(R.color.free_primary_color_2) == selectedColor
                || getResources().getColor(R.color.free_primary_color_3) == selectedColor
                || getResources().getColor(R.color.free_primary_color_4) == selectedColor
                || getResources().getColor(R.color.free_primary_color_5) == selectedColor
                || getResources().getColor(R.color.free_primary_color_6) == selectedColor
                || checkPermission(true)) {
            PrefsUtils.putInt("wallpaper_color", selectedColor);
            selectedResName = "";
            PrefsUtils.putInt("wallpaper_type", 3);
            mBackground.setBackgroundColor(selectedColor);
            EventBus.getDefault().post(new ThemeChangeEvent());
        }
    }

    @Override
    public void onColorChooserDismissed(ColorChooserDialog dialog) {
        Logger.trace();
    }

    private void setupRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        // Two-column grid of wallpaper thumbnails.
        mRecyclerView.setLayoutManager(new WrapContentGridLayoutManager(this, 2));
        mRecyclerView.setAdapter(themeAdapter);
        // Requires themeAdapter, which is why initData calls initAdapter before this method.
        setItemClickListener();
    }

    private void setItemClickListener() {
        themeAdapter.setOnItemClickListener((adapter, view, position) -> {
            Theme item;
            try {
                // A failing getItem is logged and the tap is ignored.
                item = (Theme) adapter.getItem(position);
            } catch (Exception e) {
                Logger.error(e.toString());
                return;
            }
            if (item == null) {
                return;
            }
            Logger.debug("position: " + position + "  ,item：" + item.toString());
            String resName = item.getResName();
            // Tapping the current wallpaper writes nothing and posts no event.
            if (selectedResName.equals(resName)) {
                return;
            }
            selectedResName = resName;
            themeAdapter.setSelectedResName(resName);
            themeAdapter.notifyDataSetChanged();

            // Saves type 1 with the name, and the event posted afterwards makes onEvent repaint
            // mBackground with it.
            PrefsUtils.putString("wallpaper_name", resName);
            PrefsUtils.putInt("wallpaper_type", 1);
            EventBus.getDefault().post(new ThemeChangeEvent(true));
        });
    }

    private void initAdapter() {
        // Defaults to type 0 when nothing has been saved yet.
        int type = PrefsUtils.getInt("wallpaper_type", 0);
        // type 1: a built-in wallpaper is in use
        if (1 == type) {
            // Falls back to "wallpaper_1" when type 1 is set but no name was stored.
            defaultResName = PrefsUtils.getString("wallpaper_name", "wallpaper_1");
        } else {
            defaultResName = "";
        }
        themeList = new ArrayList<Theme>();

        // Get all wallpapers
        Field[] fields = R.drawable.class.getDeclaredFields();
        // Each R.drawable field whose name starts with "wallpaper_" becomes a Theme, with the
        // resource id read from the static field; list order follows getDeclaredFields, and a
        // field that cannot be read is logged and skipped.
        for (Field f : fields) {
            String fieldName = f.getName();
            if (fieldName.startsWith("wallpaper_")) {
                try {
                    Theme theme = new Theme();
                    theme.setResName(fieldName);
                    theme.setResId(f.getInt(R.drawable.class));
                    themeList.add(theme);
                } catch (IllegalAccessException | IllegalArgumentException e) {
                    Logger.error("initAdapter(): " + e.toString());
                }
            }
        }
        // Make wallpaper adapter
        themeAdapter = new ThemeAdapter(themeList, defaultResName);
    }

    /** Premium choices are for upgraded users; others are told so when showDialog is set. */
    private boolean checkPermission(boolean showDialog) {
        // Upgraded users pass straight through with no dialog.
        if (AppHelper.isUpgradeUser()) {
            return true;
        }
        if (showDialog) {
            // The positive button opens AccountPayActivity and the negative button only dismisses;
            // either way this call returns false.
            new AlertDialog.Builder(this)
                    .setTitle(R.string.advanced_account_function)
                    .setMessage(R.string.advanced_account_function_msg)
                    .setPositiveButton(R.string.update_now, (dialog, which) -> openActivity(AccountPayActivity.class))
                    .setNegativeButton(R.string.not_yet_considered, null)
                    .show();
        }
        return false;
    }
}
