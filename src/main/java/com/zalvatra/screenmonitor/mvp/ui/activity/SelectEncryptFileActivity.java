/*
 * Lists files of one type so the user can pick some to pass on, or in a pick mode lets one tap
 * choose an image as wallpaper, hidden wallpaper or cropped avatar. initData reads the intent
 * extras, and initRecyclerView then builds the grid or list and asks the presenter for data. The
 * presenter returns the data through showFileList. Taps go through handleItemClick, which either
 * acts on the file and finishes or toggles its check state in selectedFiles. The toolbar title,
 * the select-all icon and the floating button all read that list.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zalvatra.screenmonitor.R;
import com.zalvatra.screenmonitor.base.BaseActivity;
import com.zalvatra.screenmonitor.mvp.entity.FileInfo;
import com.zalvatra.screenmonitor.mvp.ui.adapter.SelectEncryptFileAdapter;
import com.zalvatra.screenmonitor.utils.FilePaths;
import com.zalvatra.screenmonitor.utils.AppHelper;
import com.zalvatra.screenmonitor.utils.CommonUtils;
import com.zalvatra.screenmonitor.utils.ToastUtils;
import com.zalvatra.screenmonitor.utils.SnackbarUtils;
import com.zalvatra.screenmonitor.utils.PrefsUtils;
import com.zalvatra.screenmonitor.widgets.CheckBox;
import com.zalvatra.screenmonitor.widgets.GridSpacingItemDecoration;
import com.zalvatra.screenmonitor.widgets.ListDividerItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import unnamed.AlbumDismissEvent;
import unnamed.AlbumSelectedEvent;
import unnamed.AvatarChangedEvent;
import unnamed.FileListPresenter;
import unnamed.FileListView;
import unnamed.HideWallpaperChangedEvent;
import unnamed.Logger;
import unnamed.ThemeChangeEvent;

public class SelectEncryptFileActivity extends BaseActivity implements FileListView {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.fab_btn)
    FloatingActionButton mFabBtn;
    @BindView(R.id.progress_group)
    LinearLayout mProgressGroup;
    /**
     * Checked items in the order they were checked; handleItemClick and selectAll keep it in step
     * with each FileInfo's checked flag, and the floating button sends it.
     */
    private List<FileInfo> selectedFiles = new ArrayList<>();

    SelectEncryptFileAdapter adapter;

    FileListPresenter presenter;

    /**
     * True when every loaded item is checked; it picks the select-all icon and whether the next
     * toggle selects or clears.
     */
    private boolean allSelected;
    /**
     * Taken from the menu in onPrepareOptionsMenu, and only in normal mode.
     */
    private MenuItem selectAllItem;
    /**
     * Set when the user leaves by back or home, so onStop can tell that exit apart from being sent
     * to the background.
     */
    private boolean exitRequested;
    /**
     * 1 means images, which get a three-column grid loaded per album bucket; any other value gets
     * a vertical list loaded by type.
     */
    private int fileType;
    private boolean chooseWallpaperMode;
    private boolean chooseAvatarMode;
    private boolean hideWallpaperMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initInjector() {
        component.injectSelectEncryptFileActivity(this);
    }

    @Override
    public void attachPresenter() {
        presenter.attachView(this);
    }

    @Override
    public void detachPresenter() {
        presenter.detachView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_local_album_detail;
    }

    /**
     * Normal mode means multi-select with the select-all menu and a "checked/total" title; the
     * pick modes act on a single tap.
     */
    private boolean isNormalMode() {
        return !chooseWallpaperMode && !chooseAvatarMode && !hideWallpaperMode;
    }

    private boolean isImageType() {
        return 1 == fileType;
    }

    private boolean isPickMode() {
        return chooseWallpaperMode || chooseAvatarMode || hideWallpaperMode;
    }

    private void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        // For images this gives 3 columns with 1 dp of spacing; other types get one row per file
        // with dividers.
        if (fileType == 1) {
            mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(CommonUtils.dpToPx(1.0F), 3));
        } else {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.addItemDecoration(new ListDividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        }
        adapter = new SelectEncryptFileAdapter(fileType);
        // Passes true for images, matching the grid layout chosen above.
        adapter.setListMode(isImageType());
        adapter.setCheckBoxVisible(isNormalMode());
        // The load animation is only used for the list layout.
        if (1 != fileType) {
            adapter.openLoadAnimation(3);
        }
        mRecyclerView.setAdapter(adapter);
        // Cleared here so the title stays empty until showFileList writes "0/N".
        if (isNormalMode()) {
            toolbar.setTitle("");
        }
        // images are loaded per album bucket, other types all at once
        if (isImageType()) {
            presenter.searchFiles(getIntent().getStringExtra("extra_bucket_id"));
        } else {
            presenter.loadFilesByType(fileType);
        }
        initListeners();
    }

    private void initListeners() {
        // Child-view clicks only run the selection logic, while whole-item clicks also refresh the
        // visible check mark below.
        adapter.setOnItemChildClickListener((adapter, view, i) -> handleItemClick(adapter, i));
        adapter.setOnItemClickListener((adapter, view, i) -> {
            FileInfo item = handleItemClick(adapter, i);
            // Null comes back when the position has no item.
            if (item == null)
                return;

            boolean check = item.isChecked();
            updateItemCheck(i, item, check);
        });
    }

    /**
     * Updates the on-screen views directly when the row is visible; otherwise notifyItemChanged
     * makes the row show the new state when it is next bound.
     */
    private void updateItemCheck(int position, FileInfo item, boolean check) {
        if (isImageType()) {
            // getViewByPosition returns null for rows scrolled off screen, which is why the
            // fallback exists.
            CheckBox cb = (CheckBox) adapter.getViewByPosition(mRecyclerView, position, R.id.check_box);
            if (cb != null) {
                cb.setChecked(check);
            } else {
                adapter.notifyItemChanged(position);
            }
        } else {
            ImageView iv = (ImageView) adapter.getViewByPosition(mRecyclerView, position, R.id.file_iv);
            ImageView selectIv = (ImageView) adapter.getViewByPosition(mRecyclerView, position, R.id.file_selected_iv);
            if (iv != null) {
                // In the list layout the state is read from the item itself, not from the check
                // argument.
                adapter.bindSelectState(iv, selectIv, item);
            } else {
                adapter.notifyItemChanged(position);
            }
        }
    }

    private void toggleSelectAll() {
        allSelected = !allSelected;
        selectAll(allSelected);
        updateSelectState();
    }

    /**
     * Returns the tapped item, or null if the position cannot be read. In the pick modes the side
     * effects happen here, before the caller refreshes the row.
     */
    private FileInfo handleItemClick(BaseQuickAdapter adapter, int i) {
        FileInfo item;
        try {
            item = (FileInfo) adapter.getItem(i);
        } catch (Exception e) {
            Logger.e(e.toString());
            return null;
        }
        if (item != null) {
            Logger.d("position: " + i + "  ,item：" + item.toString());
            // Copies the original file to the hidden-wallpaper path, records type 2 and the path
            // in preferences, notifies listeners, then closes the album flow.
            if (hideWallpaperMode) {
                CommonUtils.ensureDir(FilePaths.getHideWallpaperPath());
                CommonUtils.copyFile(item.getOriginPath(), FilePaths.getHideWallpaperPath());
                PrefsUtils.putInt("app_hide_wallpaper_type", 2);
                PrefsUtils.putString("app_hide_wallpaper_path", FilePaths.getHideWallpaperPath());
                EventBus.getDefault().post(new HideWallpaperChangedEvent());
                EventBus.getDefault().post(new AlbumDismissEvent());
                finish();
            } else if (chooseWallpaperMode) {
                CommonUtils.ensureDir(FilePaths.getWallpaperPath());
                CommonUtils.copyFile(item.getOriginPath(), FilePaths.getWallpaperPath());
                PrefsUtils.putInt("wallpaper_type", 2);
                PrefsUtils.putString("wallpaper_path", FilePaths.getWallpaperPath());
                EventBus.getDefault().post(new ThemeChangeEvent());
                EventBus.getDefault().post(new AlbumDismissEvent());
                finish();
            } else if (chooseAvatarMode) {
                // Request code 1001 ties the crop result to the case in onActivityResult; the
                // activity only finishes once cropping succeeds.
                startCrop(1001, FilePaths.getUri(this, new File(item.getOriginPath())), FilePaths.getAvatarPath());
            } else {
                // Toggling means an item is added only when it goes from unchecked to checked, so
                // selectedFiles gets no duplicates.
                item.setChecked(!item.isChecked());
                if (item.isChecked()) {
                    selectedFiles.add(item);
                } else {
                    selectedFiles.remove(item);
                }
                // Example: with 5 loaded items, checking the fifth makes 5 == 5, so allSelected
                // becomes true and the icon switches.
                allSelected = selectedFiles.size() == adapter.getData().size();
                updateSelectState();
            }
        }
        return item;
    }

    private void selectAll(boolean select) {
        // Clearing first and then re-adding every item means selecting twice cannot leave
        // duplicates, and deselecting leaves the list empty.
        selectedFiles.clear();
        final List<FileInfo> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            FileInfo info = data.get(i);
            info.setChecked(select);
            if (select) {
                selectedFiles.add(info);
            }
            updateItemCheck(i, info, select);
        }
    }

    private void startCrop(int requestCode, Uri uri, String imagePath) {
        Intent cropIntent = AppHelper.buildCropIntent(this, uri, imagePath,1);
        // Without a handler for the crop intent, startActivityForResult would throw, so a toast is
        // shown instead.
        if (cropIntent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(cropIntent, requestCode);
        } else {
            ToastUtils.showShortToast(this, getString(R.string.device_no_crop_picture));
        }
    }

    private void updateSelectState() {
        // Only reached from normal-mode paths, where onPrepareOptionsMenu has set selectAllItem.
        selectAllItem.setIcon(allSelected ? R.mipmap.ic_action_all_selected : R.mipmap.ic_action_none_selected);
        if (isNormalMode())
            toolbar.setTitle(selectedFiles.size() + "/" + adapter.getData().size());
    }

    @Override
    public void initData() {
        chooseWallpaperMode = getIntent().getBooleanExtra("extra_choose_wallpaper", false);
        chooseAvatarMode = getIntent().getBooleanExtra("extra_choose_avatar", false);
        // Pick modes show the album name as the title and hide the floating button, since a single
        // tap completes the action.
        if (isPickMode()) {
            toolbar.setTitle(getIntent().getStringExtra("extra_album_name"));
            mFabBtn.setVisibility(View.GONE);
        }
        // Defaults to 1 (images) and must be read before initRecyclerView, which builds the layout
        // and loads data from it.
        fileType = getIntent().getIntExtra("extra_file_type", 1);
        Logger.d("file type: " + fileType);
        initRecyclerView();
        // The button takes the saved accent color, or the resource accent color if none was saved.
        mFabBtn.setBackgroundTintList(ColorStateList.valueOf(PrefsUtils.getInt("accent_color", getResources().getColor(R.color.colorAccent))));
    }

    @Override
    public void hideProgress() {
        mProgressGroup.setVisibility(View.GONE);
    }

    @Override
    public void showMessage(String msg) {
        // Hides the loading indicator before the snackbar so a failed load does not leave a
        // spinner showing.
        dismissProgress();
        SnackbarUtils.showShortSnackbar(this, toolbar, msg);
    }

    @Override
    public void showFileList(List<FileInfo> files) {
        adapter.setNewData(files);
        // Only a non-null empty list shows the empty view and hides the button, since nothing
        // could be selected.
        if (files != null && files.size() == 0) {
            adapter.setEmptyView(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent());
            mFabBtn.hide();
        }
        if (isNormalMode())
            toolbar.setTitle("0/" + adapter.getData().size());
        // Triggers onPrepareOptionsMenu so select-all is hidden when no data arrived.
        supportInvalidateOptionsMenu(); // update menu visible
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled crop leaves the picker open so another image can be chosen.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1001: {
                // The crop wrote its output to the avatar path, so only that path is stored before
                // listeners are told and the flow closes.
                PrefsUtils.putString("account_avatar_path", FilePaths.getAvatarPath());
                EventBus.getDefault().post(new AlbumDismissEvent());
                EventBus.getDefault().post(new AvatarChangedEvent());
                finish();
                break;
            }
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after super so the onStop that follows finishing does not also post a dismiss event.
        exitRequested = true;
    }

    @OnClick(R.id.fab_btn)
    public void onClick() {
        // At least one checked file is required before the selection can be sent.
        if (selectedFiles.size() == 0) {
            SnackbarUtils.showShortAccentSnackbar(getString(R.string.least_select_one_file));
            return;
        }
        // The event carries the live selectedFiles list together with this task's id, and the
        // activity then closes.
        EventBus.getDefault().post(new AlbumSelectedEvent(selectedFiles, getTaskId()));
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // In pick modes no menu is inflated, so there is no select-all item.
        if (isNormalMode())
            getMenuInflater().inflate(R.menu.menu_album_detail, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case android.R.id.home:
                exitRequested = true;
                finish();
                break;
            case R.id.select_all:
                toggleSelectAll();
                break;
        }
        // Always reports the item as handled, including ids not matched above.
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // In pick modes the menu was not inflated, so there is nothing to find or toggle.
        if (isPickMode()) {
            return super.onPrepareOptionsMenu(menu);
        }
        selectAllItem = menu.findItem(R.id.select_all);
        // The adapter is null if the menu is prepared before initRecyclerView runs.
        if (adapter != null && selectAllItem != null) {
            if (adapter.getData().size() == 0) {
                selectAllItem.setVisible(false);
            } else {
                selectAllItem.setVisible(true);
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // leaving the wallpaper picker other than by back/home dismisses the album flow
        if (chooseWallpaperMode && !exitRequested) {
            EventBus.getDefault().post(new AlbumDismissEvent());
            finish();
        }
    }
}
