package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;

/**
 * Forwards a tap to SafeBoxActivity.onImageTap together with the five image views captured at
 * construction, so the handler can act on all of them.
 */
public final class SafeBoxImageTapListener implements View.OnClickListener {
    public final SafeBoxActivity activity;
    public final ImageView firstView;
    public final ImageView secondView;
    public final ImageView thirdView;
    public final ImageView fourthView;
    public final ImageView fifthView;

    public SafeBoxImageTapListener(SafeBoxActivity activity, ImageView firstView, ImageView secondView, ImageView thirdView, ImageView fourthView, ImageView fifthView) {
        this.activity = activity;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
        this.fifthView = fifthView;
    }

    @Override
    public final void onClick(View v) {
        // The tapped view is passed last, after the five captured views; keep that argument order
        // in step with the activity method.
        activity.onImageTap(this.firstView, this.secondView, this.thirdView, this.fourthView, this.fifthView, v);
    }
}
