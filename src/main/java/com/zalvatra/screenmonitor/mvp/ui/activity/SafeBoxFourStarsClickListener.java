package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;

/**
 * Holds the five rating stars from construction, so each click acts on that fixed set.
 */
public final class SafeBoxFourStarsClickListener implements View.OnClickListener {
    public final SafeBoxActivity activity;
    public final ImageView star1;
    public final ImageView star2;
    public final ImageView star3;
    public final ImageView star4;
    public final ImageView star5;

    public SafeBoxFourStarsClickListener(SafeBoxActivity activity, ImageView star1, ImageView star2, ImageView star3, ImageView star4, ImageView star5) {
        this.activity = activity;
        this.star1 = star1;
        this.star2 = star2;
        this.star3 = star3;
        this.star4 = star4;
        this.star5 = star5;
    }

    @Override
    public final void onClick(View clickedView) {
        // The clicked view comes last, after the five captured stars, as onFourStarsClick expects.
        activity.onFourStarsClick(star1, star2, star3, star4, star5, clickedView);
    }
}
