/*
 * Shows files to pick for encryption in one of two layouts chosen by the constructor's mode.
 * Depending on listMode, convert binds either a checkbox and thumbnail or name, time, size and a
 * selection badge. Each branch looks up different view ids, so listMode has to agree with the
 * layout mode selected. Selection lives in each FileInfo's checked flag.
 */
package com.zalvatra.screenmonitor.mvp.ui.adapter;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvatra.screenmonitor.App;
import com.zalvatra.screenmonitor.R;
import com.zalvatra.screenmonitor.mvp.entity.FileInfo;
import com.zalvatra.screenmonitor.utils.PrefsUtils;

public class SelectEncryptFileAdapter extends BaseQuickAdapter<FileInfo, BaseViewHolder> {
    private boolean checkBoxVisible;
    /**
     * Starts true whatever mode the constructor receives.
     */
    private boolean listMode = true;
    /**
     * The accent colour comes from preferences, falls back to colorAccent and is read once per
     * adapter.
     */
    private int accentColor = PrefsUtils.getInt("accent_color",
            App.getAppContext().getResources().getColor(R.color.colorAccent));
    private Drawable selectedIcon = App.getAppContext().getResources().getDrawable(R.mipmap.ic_file_selected);

    public SelectEncryptFileAdapter(int mode) {
        super((mode == 1) ? R.layout.item_select_encrypt_file : R.layout.item_file_info, null);
        // The badge is tinted once here; SRC_ATOP keeps its shape and paints it in the accent
        // colour.
        selectedIcon.setColorFilter(accentColor, PorterDuff.Mode.SRC_ATOP);
    }

    private void loadThumbnail(ImageView iv, FileInfo info) {
        // Only types 1 and 2 get a thumbnail from the file path; other types, a null view or an
        // empty path load nothing.
        if ((1 == info.getType() || 2 == info.getType()) &&
                null != iv && !TextUtils.isEmpty(info.getOriginPath())) {
            Glide.with(mContext)
                    .load("file://" + info.getOriginPath())
                    .placeholder(R.color.image_place_holder)
                    .into(iv);
        }
    }

    public void bindSelectState(ImageView fileIv, ImageView fileSelectedIv, FileInfo fileInfo) {
        if (null == fileInfo) return;
        // A checked file swaps its thumbnail for the tinted badge; an unchecked one hides the
        // badge and reloads the thumbnail.
        if (fileInfo.isChecked()) {
            fileSelectedIv.setVisibility(View.VISIBLE);
            fileIv.setVisibility(View.GONE);
            fileSelectedIv.setImageDrawable(selectedIcon);
        } else {
            fileSelectedIv.setVisibility(View.GONE);
            fileIv.setVisibility(View.VISIBLE);
            loadThumbnail(fileIv, fileInfo);
        }
    }

    /**
     * This only changes the flag; rows already bound change when they are bound again.
     */
    public void setListMode(boolean listMode) {
        this.listMode = listMode;
    }

    public void setCheckBoxVisible(boolean checkBoxVisible) {
        this.checkBoxVisible = checkBoxVisible;
    }

    @Override
    protected void convert(BaseViewHolder holder, FileInfo item) {
        ImageView fileIv = holder.getView(R.id.file_iv);
        if (listMode) {
            // The checkbox is only ever made visible here; when the flag is false, its visibility
            // is left as the row had it.
            if (checkBoxVisible) holder.setGone(R.id.check_box, false);
            holder.setChecked(R.id.check_box, item.isChecked());
            loadThumbnail(fileIv, item);
            // Registers the checkbox as a child click target so taps reach the adapter's child
            // click listener.
            holder.addOnClickListener(R.id.check_box);
        } else {
            holder.setText(R.id.file_name_tv, item.getOriginName());
            holder.setText(R.id.file_create_time_tv, item.getCreateTime());
            holder.setText(R.id.file_size_tv, item.getSize());
            ImageView fileSelectedIv = holder.getView(R.id.file_selected_iv);

            bindSelectState(
                    fileIv,
                    fileSelectedIv,
                    item);
        }
    }
}
