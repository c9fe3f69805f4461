package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;

/**
 * Forwards a click to SafeBoxActivity.onTwoStarsClick together with the five rating stars captured
 * at construction, so the handler can act on all of them, not just the clicked one.
 */
public final class SafeBoxTwoStarsClickListener implements View.OnClickListener {
    public final SafeBoxActivity activity;
    public final ImageView star1;
    public final ImageView star2;
    public final ImageView star3;
    public final ImageView star4;
    public final ImageView star5;

    public SafeBoxTwoStarsClickListener(SafeBoxActivity activity, ImageView star1, ImageView star2, ImageView star3, ImageView star4, ImageView star5) {
        this.activity = activity;
        this.star1 = star1;
        this.star2 = star2;
        this.star3 = star3;
        this.star4 = star4;
        this.star5 = star5;
    }

    @Override
    public final void onClick(View v) {
        // The clicked view is passed last, after the five captured views; keep that argument order
        // in step with the activity method.
        activity.onTwoStarsClick(this.star1, this.star2, this.star3, this.star4, this.star5, v);
    }
}
