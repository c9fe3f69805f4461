package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;

/**
 * Holds the five image views from construction, so each click acts on that fixed set.
 */
public final class SafeBoxLockClickListener implements View.OnClickListener {
    public final SafeBoxActivity activity;
    public final ImageView imageView1;
    public final ImageView imageView2;
    public final ImageView imageView3;
    public final ImageView imageView4;
    public final ImageView imageView5;

    public SafeBoxLockClickListener(SafeBoxActivity activity, ImageView imageView1, ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5) {
        this.activity = activity;
        this.imageView1 = imageView1;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
        this.imageView4 = imageView4;
        this.imageView5 = imageView5;
    }

    @Override
    public final void onClick(View clickedView) {
        // The clicked view comes last, after the five captured images, as onLockClick expects.
        activity.onLockClick(imageView1, imageView2, imageView3, imageView4, imageView5, clickedView);
    }
}
