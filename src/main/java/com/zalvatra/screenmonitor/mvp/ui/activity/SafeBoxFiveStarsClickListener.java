package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;

/**
 * Captures the five rating stars at construction, so clicks always act on those views, not ones
 * looked up later.
 */
public final class SafeBoxFiveStarsClickListener implements View.OnClickListener {
    public final SafeBoxActivity activity;
    public final ImageView star1;
    public final ImageView star2;
    public final ImageView star3;
    public final ImageView star4;
    public final ImageView star5;

    public SafeBoxFiveStarsClickListener(SafeBoxActivity activity, ImageView star1, ImageView star2, ImageView star3, ImageView star4, ImageView star5) {
        this.activity = activity;
        this.star1 = star1;
        this.star2 = star2;
        this.star3 = star3;
        this.star4 = star4;
        this.star5 = star5;
    }

    @Override
    public final void onClick(View clickedView) {
        // Passes the clicked view last, after the captured stars, in the order onFiveStarsClick
        // expects.
        activity.onFiveStarsClick(star1, star2, star3, star4, star5, clickedView);
    }
}
