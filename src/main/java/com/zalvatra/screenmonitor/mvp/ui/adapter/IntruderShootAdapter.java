/*
 * Binds intruder capture records into item_intruder_shoot rows: capture time, wrong or correct
 * password, colours that depend on whether the record was seen, and the captured photo through
 * Glide. The context for strings, colours and Glide is set from outside through
 * IntruderShootAdapterContextInjector before rows bind.
 */
package com.zalvatra.screenmonitor.mvp.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvatra.screenmonitor.R;
import com.zalvatra.screenmonitor.db.entity.IntruderShoot;
import com.zalvatra.screenmonitor.utils.PrefsUtils;

public class IntruderShootAdapter extends BaseQuickAdapter<IntruderShoot, BaseViewHolder> {
    /**
     * The preference is read once per adapter and picks both the seen text colour and the photo
     * placeholder.
     */
    private final boolean nightMode = PrefsUtils.getBoolean("night_mode", true);

    Context context;

    public IntruderShootAdapter() {
        super(R.layout.item_intruder_shoot, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, IntruderShoot item) {
        holder.setText(R.id.time_tv, item.getShootTime());
        // An unlock type of 0 means a wrong password; any other value is shown as correct.
        holder.setText(R.id.error_type_tv, item.getUnlockType() == 0 ? context.getString(R.string.incorrect_password) : context.getString(R.string.correct_password));

        // Unseen entries are highlighted: red for a wrong password, green for a correct one
        int color = context.getResources().getColor(nightMode ? R.color.secondary_text_dark : R.color.secondary_text);
        // Seen records use the theme's secondary text colour instead of the highlight.
        holder.setTextColor(R.id.time_tv, item.isSee() ? color : (item.getUnlockType() == 0 ? 0xffff0000 : 0xff4caf50));
        holder.setTextColor(R.id.error_type_tv, item.isSee() ? color : (item.getUnlockType() == 0 ? 0xffff0000 : 0xff4caf50));

        // Disk caching is off, so Glide keeps no cached copy and reads the photo file again on
        // each load.
        Glide.with(context)
                .load(item.getImagePath())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(nightMode ? R.color.image_place_holder_dark : R.color.image_place_holder)
                .into((ImageView) holder.getView(R.id.photo_iv));
    }
}
