/*
 * Captures the about screen and five image views when built, and on each click hands all five,
 * followed by the clicked view, to the activity's logo handler. The activity therefore reacts to
 * the logo without looking those views up again. The five images keep the same order they were
 * given to the constructor.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;

public final class AboutLogoClickListener implements View.OnClickListener {
    public final AboutActivity activity;
    public final ImageView firstImage;
    public final ImageView secondImage;
    public final ImageView thirdImage;
    public final ImageView fourthImage;
    public final ImageView fifthImage;

    public AboutLogoClickListener(AboutActivity activity, ImageView firstImage, ImageView secondImage, ImageView thirdImage, ImageView fourthImage, ImageView fifthImage) {
        this.activity = activity;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.fourthImage = fourthImage;
        this.fifthImage = fifthImage;
    }

    @Override
    public final void onClick(View view) {
        activity.onLogoClick(firstImage, secondImage, thirdImage, fourthImage, fifthImage, view);
    }
}
