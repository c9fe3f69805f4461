/*
 * Shows each local image folder as an item_safe_box row, with its first image as the cover and a
 * label built from the folder name and image count. Glide and string formatting use the library's
 * mContext, so no context has to be injected.
 */
package com.zalvatra.screenmonitor.mvp.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvatra.screenmonitor.R;
import com.zalvatra.screenmonitor.mvp.entity.ImageBucket;

public class LocalAlbumAdapter extends BaseQuickAdapter<ImageBucket, BaseViewHolder> {

    public LocalAlbumAdapter() {
        super(R.layout.item_safe_box, null);
    }

    private void bindFolderName(BaseViewHolder holder, ImageBucket imageBucket) {
        int count = imageBucket.count;
        String folderName = imageBucket.bucketName;
        if (!TextUtils.isEmpty(folderName)) {
            // The picture_name_number format gets the name and then the count; a folder with an
            // empty name gets no label set.
            holder.setText(R.id.folder_name_tv, mContext.getString(R.string.picture_name_number, folderName, count));
        }
    }

    /**
     * 封面图
     */
    private void bindFolderCover(BaseViewHolder holder, ImageBucket imageBucket) {
        // Reads entry 0, so the bucket must hold at least one image; convert checks this before
        // calling.
        String path = imageBucket.bucketList.get(0).getOriginPath();
        if (!TextUtils.isEmpty(path)) {
            Glide.with(mContext)
                    .load("file://" + path)
                    .placeholder(R.color.image_place_holder)
                    .into((ImageView) holder.getView(R.id.folder_iv));
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, ImageBucket item) {
        // Null items and empty buckets bind nothing at all.
        if (item != null && item.bucketList.size() > 0) {
            bindFolderCover(holder, item);
            bindFolderName(holder, item);
        }
    }
}
