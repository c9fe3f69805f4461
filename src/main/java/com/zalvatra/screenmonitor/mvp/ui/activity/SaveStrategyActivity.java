/*
 * Lets the user choose the folder where intruder photos are saved. Clicking the path group asks
 * for write storage permission through HiPermission, and the permission flow's finish callback
 * opens a folder chooser dialog. A chosen folder whose path contains the SD card path is rejected
 * with a toast. Otherwise the folder is stored under "photo_save_path" and the path text view is
 * refreshed from preferences. The generated binding class fills in the text view field and routes
 * clicks to onViewClicked.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.Manifest;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalvatra.screenmonitor.R;
import com.zalvatra.screenmonitor.base.BaseActivity;
import com.zalvatra.screenmonitor.utils.FilePaths;
import com.zalvatra.screenmonitor.utils.ToastUtils;
import com.zalvatra.screenmonitor.utils.PrefsUtils;
import com.zalvatra.screenmonitor.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

import unnamed.CacheDialog;
import unnamed.Logger;

public class SaveStrategyActivity extends BaseActivity {

    @BindView(R.id.save_path_tv)
    TextView mSavePathTv;

    @Override
    public void initView() {
        
    }

    @Override
    public void initData() {
        toolbar.setTitle(getString(R.string.save_strategy));
        // Shows the saved path, or the default intruder photo directory when nothing is stored
        // under "photo_save_path" yet. The selection handler reads back the same key with the same
        // default.
        mSavePathTv.setText(PrefsUtils.getString("photo_save_path", FilePaths.getIntruderPhotoDir()));
    }

    @Override
    public void initListener() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_save_strategy;
    }

    /**
     * Only onFinish opens the chooser. Grant, deny and close only log, so the chooser appears
     * solely through that callback.
     */
    private void requestStoragePermission() {
        // 存储权限
        List<PermissionItem> permissionItems = new ArrayList<>();
        permissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE
                ,getString(R.string.storage_space)
                ,R.mipmap.ic_permission_storage));

        me.weyye.hipermission.HiPermission hiPermission = me.weyye.hipermission.HiPermission.create(this);
        hiPermission.title(getString(R.string.start_app));
        hiPermission.name(getString(R.string.app_name));
        hiPermission.msg(getString(R.string.need_blew_permissions));
        hiPermission.permissions(permissionItems);
        hiPermission.checkMutiPermission(new PermissionCallback() {
            @Override
            public void onGuarantee(String permissionName, int permissionId) {
                Logger.logGuarantee();
            }

            @Override
            public void onDeny(String permissionName, int permissionId) {
                Logger.logDeny();
            }

            @Override
            public void onClose() {
                // Closing the permission dialog is logged the same way as a denial and does not
                // open the chooser.
                Logger.logDeny();
            }

            @Override
            public void onFinish() {
                Logger.logFinish();
                // Exceptions from building or showing the chooser are printed instead of
                // propagated, so a dialog failure stays inside the permission callback.
                try {
                    showFolderChooser();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    private void showFolderChooser() {
        CacheDialog folderChooserDialog = new CacheDialog();
        folderChooserDialog.setContext(this);

        folderChooserDialog.setCancelable(true, false);

        folderChooserDialog.setInitialPath(null);
        folderChooserDialog.setTimeFormat("HH:mm");

        folderChooserDialog.setTitles(R.string.title_choose_folder, R.string.title_choose, R.string.dialog_cancel);

        folderChooserDialog.setOnFolderSelectedListener((String photoSaveDir, File folder) -> {
            // 路径不能包含sd卡根路径
            if (isSdCardPath(photoSaveDir)) {
                ToastUtils.showShortToast(getString(R.string.sd_card_is_not_supported));
                return;
            }
            // Appends a trailing slash before saving, so choosing /a/b stores "/a/b/".
            photoSaveDir = photoSaveDir + "/";
            PrefsUtils.putString("photo_save_path", photoSaveDir);
            //防盗摄像保存路径文本框
            mSavePathTv.setText(PrefsUtils.getString("photo_save_path", FilePaths.getIntruderPhotoDir()));
        });

        folderChooserDialog.setShowFolders(true);
        folderChooserDialog.setOnCancelListener(dialog -> dialog.dismiss());
        folderChooserDialog.build();
        folderChooserDialog.show();
    }

    /**
     * Uses a substring match, not a prefix match: any path that contains the SD card path anywhere
     * is rejected. An empty or null SD card path rejects nothing.
     */
    private boolean isSdCardPath(String photoSaveDir) {
        String sdCardPath = StorageUtils.getSdCardPath();
        if (!TextUtils.isEmpty(sdCardPath) && photoSaveDir.contains(sdCardPath)) {
            Logger.logWarning("files is sd card files!");
            return true;
        }
        return false;
    }

    /**
     * The generated binding attaches this handler to the path group with a debouncing click
     * listener.
     */
    @OnClick(R.id.save_intruder_path_group)
    public void onViewClicked() {
        requestStoragePermission();
    }
}
