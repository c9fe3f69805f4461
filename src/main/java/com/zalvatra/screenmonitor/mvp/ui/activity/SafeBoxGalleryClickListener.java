package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;

/**
 * Keeps the five image views passed at construction and hands them over on every click.
 */
public final class SafeBoxGalleryClickListener implements View.OnClickListener {
    public final SafeBoxActivity activity;
    public final ImageView imageView1;
    public final ImageView imageView2;
    public final ImageView imageView3;
    public final ImageView imageView4;
    public final ImageView imageView5;

    public SafeBoxGalleryClickListener(SafeBoxActivity activity, ImageView imageView1, ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5) {
        this.activity = activity;
        this.imageView1 = imageView1;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
        this.imageView4 = imageView4;
        this.imageView5 = imageView5;
    }

    @Override
    public final void onClick(View clickedView) {
        // Argument order must match onGalleryClick: the five images, then the clicked view.
        activity.onGalleryClick(imageView1, imageView2, imageView3, imageView4, imageView5, clickedView);
    }
}
