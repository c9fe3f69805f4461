/*
 * Binds recommended-app entries into item_app_recommend rows. Name, package, size and description
 * are set as text, then the icon comes from a URL through Glide or, failing that, from a resource
 * id. The activity Glide needs is set from outside through AppRecommendAdapterActivityInjector
 * before any row binds.
 */
package com.zalvatra.screenmonitor.mvp.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvatra.screenmonitor.R;
import com.zalvatra.screenmonitor.mvp.entity.AppRecommend;
import com.zalvatra.screenmonitor.utils.PrefsUtils;

public class AppRecommendAdapter extends BaseQuickAdapter<AppRecommend, BaseViewHolder> {
    /**
     * The preference is read once when the adapter is built, so a later change only shows in a new
     * adapter.
     */
    private boolean nightMode = PrefsUtils.getBoolean("night_mode", true);

    Activity activity;

    public AppRecommendAdapter() {
        super(R.layout.item_app_recommend, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, AppRecommend appRecommend) {
        holder.setText(R.id.name_tv, appRecommend.getAppName());
        holder.setText(R.id.package_name_tv, appRecommend.getPackageName());
        // A download size of 12 shows as 12M.
        holder.setText(R.id.size_tv, appRecommend.getDownloadSize() + "M");
        holder.setText(R.id.description_tv, appRecommend.getDescription());

        // A non-empty URL wins over the resource id; with neither, nothing is set on the icon
        // view.
        if (!TextUtils.isEmpty(appRecommend.getIconUrl())) {
            Glide.with(activity)
                    .load(appRecommend.getIconUrl())
                    .placeholder(nightMode ? R.color.image_place_holder_dark : R.color.image_place_holder)
                    .into((ImageView) holder.getView(R.id.icon_iv));
        } else if (appRecommend.getIconId() != 0) {
            holder.setImageResource(R.id.icon_iv, appRecommend.getIconId());
        }
    }
}
