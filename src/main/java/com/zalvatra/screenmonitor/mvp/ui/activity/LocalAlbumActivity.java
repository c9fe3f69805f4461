/*
 * Lists image folders in a two-column grid, and the same screen also serves as a picker for
 * wallpaper or avatar, depending on intent extras read in initData. The presenter, attached and
 * detached through the base-class hooks, supplies folders through showAlbums. A tap opens a folder
 * screen, a long press takes the whole folder, and the floating button takes a photo. Results
 * leave through EventBus posts followed by finish. Camera and crop results return through
 * onActivityResult under codes 0 and 1001, and the userLeaving and childLaunched flags let onStop
 * tell a real exit from the user switching away while picking a wallpaper.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import com.chad.library.adapter.base.BaseQuickAdapter;
import android.content.DialogInterface;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zalvatra.screenmonitor.R;
import com.zalvatra.screenmonitor.base.BaseActivity;
import com.zalvatra.screenmonitor.mvp.entity.FileInfo;
import com.zalvatra.screenmonitor.mvp.entity.ImageBucket;
import com.zalvatra.screenmonitor.mvp.ui.adapter.LocalAlbumAdapter;
import com.zalvatra.screenmonitor.utils.FilePaths;
import com.zalvatra.screenmonitor.utils.AppHelper;
import com.zalvatra.screenmonitor.utils.IntruderCaptureUtils;
import com.zalvatra.screenmonitor.utils.ToastUtils;
import com.zalvatra.screenmonitor.utils.SnackbarUtils;
import com.zalvatra.screenmonitor.utils.PrefsUtils;
import com.zalvatra.screenmonitor.widgets.WrapContentGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

import unnamed.CloseAlbumEvent;
import unnamed.LocalAlbumView;
import unnamed.FileScanner;
import unnamed.ThemeChangeEvent;
import unnamed.Logger;
import unnamed.AvatarChangedEvent;
import unnamed.HideWallpaperChangedEvent;
import unnamed.AlbumSelectedEvent;
import unnamed.LocalAlbumPresenter;
import unnamed.AlbumDismissEvent;

public class LocalAlbumActivity extends BaseActivity<LocalAlbumPresenter> implements LocalAlbumView {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.progress_group)
    LinearLayout mProgressGroup;
    @BindView(R.id.fab_btn)
    FloatingActionButton mFabBtn;

    LocalAlbumAdapter adapter;

    LocalAlbumPresenter presenter;

    private boolean chooseWallpaper;
    private boolean chooseAvatar;
    /**
     * Set on back or home so that onStop does not treat a normal exit as the user switching away.
     */
    private boolean userLeaving;
    /**
     * Set just before this screen starts the folder screen or the camera, and cleared in onResume,
     * so stops caused by the app's own child screens are ignored by onStop.
     */
    private boolean childLaunched;
    private boolean hideWallpaperChoice;//选择隐藏文件节壁纸
    /**
     * Kept from onClick so that the avatar branch for result 0 can pass the captured image on to
     * the crop step.
     */
    private Uri cameraUri;
    /**
     * Assigned in onClick and read both by getSavePath and by returnSelectedFiles, so both use the
     * same file.
     */
    private String photoName;

    /**
     * True when any of the three pick flags is set; initData uses it only to choose the toolbar
     * title.
     */
    private boolean isPickMode(){
        return chooseWallpaper||hideWallpaperChoice||chooseAvatar;
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_local_album;
    }

    @Override
    public void initListener() {
    }

    private void setupScrollListener(){
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Scrolling down (dy > 0) hides the button and scrolling up shows it; the
                // visibility checks stop hide or show being called again on every scroll step.
                if (dy > 0 && mFabBtn.getVisibility() == View.VISIBLE) {
                    mFabBtn.hide();
                } else if (dy < 0 && mFabBtn.getVisibility() != View.VISIBLE) {
                    mFabBtn.show();
                }
            }
        });
    }

    private void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new WrapContentGridLayoutManager(this, 2));
        mRecyclerView.setAdapter(adapter);
        adapter.openLoadAnimation();
        mRecyclerView.setAdapter(adapter);
        setupScrollListener();
        setupItemClick();

        // Taking a whole folder by long press is offered only when the screen is not acting as a
        // picker.
        if (!chooseWallpaper && !hideWallpaperChoice && !chooseAvatar) {
            setupItemLongClick();
        }
    }

    /**
     * Returning true consumes the long press so it does not also count as a tap; the dialog's
     * confirm button gets this activity, the adapter and the position.
     */
    boolean onItemLongClicked(BaseQuickAdapter adapter, View view, int position) {
        new AlertDialog.Builder(this).setTitle(R.string.encrypt_picture_folder).setMessage(R.string.encrypt_picture_folder_msg).setPositiveButton(R.string.sure, new LocalAlbumAdapterClickListener(this, adapter, position)).setNegativeButton(R.string.cancel,null).create().show();
        return true;
    }

    /**
     * Takes the whole folder: it logs and returns quietly if the item can't be cast or is null,
     * and otherwise posts the folder's files with the task id and folder name, then closes.
     */
    void onAdapterClick(BaseQuickAdapter adapter, int position, DialogInterface dialogInterface, int i) {
        boolean encrypt = canEncrypt();
        if (!encrypt){
            return;
        }

        ImageBucket item = null;
        try {
            item = (ImageBucket) adapter.getItem(position);
        } catch (Exception e) {
            Logger.logError(e.toString());
            return;
        }
        if (item==null){
            return;
        }

        // This activity is also subscribed to AlbumSelectedEvent, so the post reaches its own
        // onEvent, which calls finish as well.
        EventBus.getDefault().post(new AlbumSelectedEvent(item.getBucketList(), getTaskId(), item.getBucketName()));
        finish();
    }

    void onItemClicked(BaseQuickAdapter adapter, View view, int position) {
        ImageBucket item = null;
        try {
            item = (ImageBucket) adapter.getItem(position);
        } catch (Exception e) {
            Logger.logError(e.toString());
            return;
        }
        if (item==null){
            return;
        }
        Logger.logDebug("position: "+position+"  ,item："+item.toString());

        // Set before startActivity so the stop that follows does not close the wallpaper picker.
        childLaunched = true;
        Intent intent = new Intent(this, SelectEncryptFileActivity.class);

        intent.putExtra("extra_bucket_id", item.bucketId);
        intent.putExtra("extra_album_name", item.bucketName);
        intent.putExtra("extra_choose_wallpaper", chooseWallpaper);
        intent.putExtra("extra_choose_avatar", chooseAvatar);

        startActivity(intent);
    }

    private void setupItemLongClick(){
        adapter.setOnItemLongClickListener(new LocalAlbumItemLongClickListener(this));

    }

    private void setupItemClick(){
        adapter.setOnItemClickListener(new LocalAlbumItemClickListener(this));
    }

    /**
     * Checks the hide-wallpaper flag first, then wallpaper, then avatar; in plain mode the path
     * depends on photoName, so photoName must be set before this is called.
     */
    private String getSavePath() {
        if (hideWallpaperChoice){
            return FilePaths.getHideWallpaperPath();
        }
        if (chooseWallpaper) {
            return FilePaths.getWallpaperPath();
        } else if (chooseAvatar) {
            return FilePaths.getAvatarCapturePath();
        }
        return FilePaths.getCameraPhotoPath(photoName);
    }

    /**
     * 返回本app相机所拍摄的图片
     */
    private void returnSelectedFiles(){
        ArrayList<FileInfo> list = new ArrayList<>();
        // Scans the single photo just taken, using the stored account name, with an empty string
        // when none is saved.
        FileScanner.scanFiles(list, FilePaths.getCameraPhotoPath(photoName), 1, null, PrefsUtils.getString("account_name", ""));
        EventBus.getDefault().post(new AlbumSelectedEvent(list, getTaskId()));
        finish();
    }

    /**
     * If no installed app can handle the crop intent, resolveActivity returns null and a toast is
     * shown, because startActivityForResult would otherwise throw ActivityNotFoundException.
     */
    private void startCrop(int reqCode, Uri sourceUri, String desPath) {
        Intent cropIntent = AppHelper.buildCropIntent(this, sourceUri, desPath,1);
        if (cropIntent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(cropIntent, reqCode);
        } else {
            ToastUtils.showShortToast(this, getString(R.string.device_no_crop_picture));
        }
    }

    @Override
    public void initData() {
        // Both extras default to false, so a launch without them runs in plain add mode.
        chooseWallpaper = getIntent().getBooleanExtra("extra_choose_wallpaper", false);
        chooseAvatar = getIntent().getBooleanExtra("extra_choose_avatar", false);

        if (isPickMode()){
            toolbar.setTitle(R.string.select_picture);
        }else {
            toolbar.setTitle(R.string.add_picture);
        }
        // initRecyclerView reads the pick flags to decide whether to allow long press, so the
        // extras must be read before this call.
        initRecyclerView();
        // Uses the accent colour saved in preferences and falls back to the colorAccent resource.
        mFabBtn.setBackgroundTintList(ColorStateList.valueOf(PrefsUtils.getInt("accent_color", getResources().getColor(R.color.colorAccent))));
    }

    @Override
    public void initInjector() {
        component.injectLocalAlbumActivity(this);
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
    public void hideProgress() {
        mProgressGroup.setVisibility(View.GONE);
    }

    @Override
    public void showError(String msg) {
        dismissProgress();
        SnackbarUtils.showShortSnackbar(this, toolbar, msg);
    }

    /**
     * 显示文件夹
     */
    @Override
    public void showAlbums(List<ImageBucket> albums) {
        // Replaces the whole list; the empty layout is attached to the RecyclerView's parent and
        // appears when the list is empty.
        adapter.setNewData(albums);
        adapter.setEmptyView(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent());
    }

    /**
     * 处理
     * 1 自定义相机获取的图片
     * 2 壁纸(包括隐藏文件节的壁纸)
     * 3 头像
     * 的选取拍摄后处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //拍照取消
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 0: {
                // The hide-wallpaper check comes before the wallpaper check, so if both flags were
                // set the hidden-section wallpaper would win; both branches store wallpaper type 2
                // with the fixed path.
                if (hideWallpaperChoice){//选择隐藏文件节壁纸
                    PrefsUtils.putInt("app_hide_wallpaper_type", 2);
                    PrefsUtils.putString("app_hide_wallpaper_path", FilePaths.getHideWallpaperPath());
                    EventBus.getDefault().post(new HideWallpaperChangedEvent());
                    finish();
                }else if (chooseWallpaper) {
                    PrefsUtils.putInt("wallpaper_type", 2);
                    PrefsUtils.putString("wallpaper_path", FilePaths.getWallpaperPath());
                    EventBus.getDefault().post(new CloseAlbumEvent());
                    // Besides closing this screen, the wallpaper branch also posts CloseAlbumEvent
                    // and ThemeChangeEvent to notify other subscribers.
                    EventBus.getDefault().post(new ThemeChangeEvent());
                    finish();
                } else if (chooseAvatar) { //选择头像
                    // The avatar is not saved yet: the photo goes on to cropping, and the result
                    // arrives as 1001 below.
                    startCrop(1001, cameraUri, FilePaths.getAvatarPath());
                } else {
                    returnSelectedFiles();
                }
                break;
            }
            case 1001: {//裁剪当前头像
                // Saves the avatar path and posts AvatarChangedEvent before closing.
                PrefsUtils.putString("account_avatar_path", FilePaths.getAvatarPath());
                EventBus.getDefault().post(new AvatarChangedEvent());
                finish();
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after super, yet still in time, because onStop runs only after this method returns.
        userLeaving = true;
    }

    @OnClick(R.id.fab_btn)
    public void onClick() {//保存相机拍摄的照片
        // The name is "IMG_" followed by the current time in milliseconds; it is assigned before
        // getSavePath runs, which depends on it.
        photoName = "IMG_" + System.currentTimeMillis();
        childLaunched = true;
        // getSavePath chooses the target file by mode, and the returned URI is kept for the avatar
        // crop.
        cameraUri = IntruderCaptureUtils.buildCameraUri(this, MediaStore.ACTION_IMAGE_CAPTURE, getSavePath(), 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so events still arrive while the
        // screen is stopped.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(AlbumSelectedEvent event) {
        finish();
    }

    @Subscribe
    public void onEvent(AlbumDismissEvent event) {
        // Passes the dismissal on as CloseAlbumEvent before closing.
        EventBus.getDefault().post(new CloseAlbumEvent());
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        int id = item.getItemId();
        if (id == android.R.id.home) {
            userLeaving = true;
            finish();
        }
        // Reports every menu item as handled, not only home.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared on every return to the foreground, so each later stop is judged afresh.
        childLaunched = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 选择壁纸时页面被切走（非返回、非打开子页面），通知关闭并finish自己
        if (chooseWallpaper && !userLeaving && !childLaunched) {
            EventBus.getDefault().post(new CloseAlbumEvent());
            finish();
        }
    }

    /** A folder can always be taken in whole. */
    private boolean canEncrypt() {
        return true;
    }
}
