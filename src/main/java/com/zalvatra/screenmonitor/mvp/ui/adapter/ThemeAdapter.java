/*
 * Shows theme previews in item_theme rows and marks the theme whose resource name matches
 * selectedResName with an accent-tinted cover mark.
 */
package com.zalvatra.screenmonitor.mvp.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvatra.screenmonitor.App;
import com.zalvatra.screenmonitor.R;
import com.zalvatra.screenmonitor.mvp.entity.Theme;
import com.zalvatra.screenmonitor.utils.PrefsUtils;

import java.util.List;

public class ThemeAdapter extends BaseQuickAdapter<Theme, BaseViewHolder> {
    private String selectedResName;
    private int accentColor;

    public ThemeAdapter(List<Theme> data, String selectedResName) {
        super(R.layout.item_theme, data);
        this.selectedResName = selectedResName;
        // The accent colour is read from preferences once, falling back to colorAccent.
        this.accentColor = PrefsUtils.getInt("accent_color",
                App.getAppContext().getResources().getColor(R.color.colorAccent));
    }

    /**
     * Changes only the name used for marking; rows update when they are bound again.
     */
    public void setSelectedResName(String selectedResName) {
        this.selectedResName = selectedResName;
    }

    @Override
    protected void convert(BaseViewHolder helper, Theme item) {
        Glide.with(mContext).load(item.getResId()).into((ImageView) helper.getView(R.id.icon_iv));

        ImageView markIv = helper.getView(R.id.mark_iv);
        // selectedResName must not be null, because equals is called on it.
        if (selectedResName.equals(item.getResName())) {
            markIv.setImageResource(R.mipmap.ic_cover_mark);
            markIv.setColorFilter(accentColor);
        } else {
            // Resource 0 clears the mark so a recycled row does not keep an earlier selection.
            markIv.setImageResource(0);
        }
    }
}
