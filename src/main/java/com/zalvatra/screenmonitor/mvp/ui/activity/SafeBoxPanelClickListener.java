package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;

/**
 * Captures the five image views at construction, so clicks always act on those views, not ones
 * looked up later.
 */
public final class SafeBoxPanelClickListener implements View.OnClickListener {
    public final SafeBoxActivity activity;
    public final ImageView imageView1;
    public final ImageView imageView2;
    public final ImageView imageView3;
    public final ImageView imageView4;
    public final ImageView imageView5;

    public SafeBoxPanelClickListener(SafeBoxActivity activity, ImageView imageView1, ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5) {
        this.activity = activity;
        this.imageView1 = imageView1;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
        this.imageView4 = imageView4;
        this.imageView5 = imageView5;
    }

    @Override
    public final void onClick(View clickedView) {
        // Passes the clicked view last, after the captured images, in the order onPanelClick
        // expects.
        activity.onPanelClick(imageView1, imageView2, imageView3, imageView4, imageView5, clickedView);
    }
}
