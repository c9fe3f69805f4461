package com.zalvatra.screenmonitor.mvp.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalvatra.screenmonitor.R;
import com.zalvatra.screenmonitor.base.BaseFragment;
import com.zalvatra.screenmonitor.db.entity.IntruderShoot;

import unnamed.Initializer;

/**
 * One page of the intruder photo pager: the photo of the record in the "extra_item" argument, with
 * its time and the password that was typed.
 */
public class IntruderShootDetailFragment extends BaseFragment {
    private IntruderShoot item;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_intruder_shoot_detail;
    }

    @Override
    public void initComponent() {
    }

    @Override
    public void initData() {
        item = getArguments().getParcelable("extra_item");
    }

    /** Only the page on screen is resumed: seeing it marks the record seen. */
    @Override
    public void onResume() {
        super.onResume();
        if (!item.isSee()) {
            item.setIsSee(true);
            Initializer.getInstance().updateIntruderShoot(item);
        }
    }

    @Override
    public void initView(View view) {
        ((TextView) view.findViewById(R.id.time_tv)).setText(item.getShootTime());
        ((TextView) view.findViewById(R.id.error_type_tv)).setText(item.getErrorMsg());
        Glide.with(this).load("file://" + item.getImagePath())
                .placeholder(R.color.image_place_holder_dark)
                .into((ImageView) view.findViewById(R.id.photo_iv));
    }
}
