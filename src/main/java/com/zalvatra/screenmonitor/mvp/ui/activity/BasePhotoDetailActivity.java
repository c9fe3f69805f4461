/*
 * Provides a base full-screen photo viewer: a pager of fragments over a black background that can
 * be dragged to dismiss. initData reads the starting position from the intent and installs the
 * black background; a subclass supplies its items and calls setupPager, which builds fragments
 * through createPhotos and keeps currentPosition and the toolbar title in step with page changes.
 * While dragging, the background fades and the pager shrinks, the toolbar fades out and system UI
 * is hidden; cancelling fades the toolbar back in, and closing finishes with RESULT_OK and a
 * fade-out. These drag callbacks are registered only when AppHelper.isUpgradeUser returns true.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.animation.DecelerateInterpolator;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.zalvatra.screenmonitor.R;
import com.zalvatra.screenmonitor.base.BaseActivity;
import com.zalvatra.screenmonitor.base.BaseFragment;
import com.zalvatra.screenmonitor.utils.AppHelper;
import com.zalvatra.screenmonitor.utils.ImmersiveUtils;
import com.zalvatra.screenmonitor.widgets.PhotoViewPager;
import com.zalvatra.screenmonitor.widgets.PullBackLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.Logger;
import unnamed.PhotoPagerAdapter;

public abstract class BasePhotoDetailActivity<E> extends BaseActivity implements PullBackLayout.PullBackListener {

    @BindView(R.id.viewpager)
    PhotoViewPager mViewpager;

    @BindView(R.id.pull_back_layout)
    PullBackLayout mPullBackLayout;

    protected List<BaseFragment> photos;
    protected List<E> items;
    private boolean immersiveMode;
    private ColorDrawable blackBackground;
    private boolean overlayVisible;
    protected int currentPosition;
    protected int totalCount;
    protected PhotoPagerAdapter pagerAdapter;

    public BasePhotoDetailActivity() {
        new ArrayList<>();
    }

    /**
     * Sets the flag so the next toggle animates the toolbar to full opacity; toggleOverlay then
     * flips it again.
     */
    private void showOverlay() {
        overlayVisible = true;
        toggleOverlay();
    }

    private void hideOverlay() {
        overlayVisible = false;
        toggleOverlay();
    }

    private void applyBlackBackground() {
        blackBackground = new ColorDrawable(Color.BLACK);
        AppHelper.getContentView(this).setBackgroundDrawable(blackBackground);
    }

    /**
     * The position defaults to 0 when the intent has no extra; applyBlackBackground must run here
     * because onDrag later changes the alpha of the drawable it creates.
     */
    @Override
    public void initData() {
        toolbar.setTitle("");
        currentPosition = getIntent().getIntExtra("extra_current_picture_position", 0);
        Logger.log("mCurrentPicturePosition: " + currentPosition);
        applyBlackBackground();
    }

    /**
     * Addition runs before the string join, so position 2 of 5 shows as "3/5" with a one-based
     * index.
     */
    protected void updateTitle() {
        toolbar.setTitle(currentPosition + 1 + "/" + totalCount);
    }


    abstract List<BaseFragment> createPhotos(List<E> items);

    protected void setupPager(List<E> items) {

        PhotoPagerAdapter pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager(), createPhotos(items));
        this.pagerAdapter = pagerAdapter;
        mViewpager.setAdapter(pagerAdapter);
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                updateTitle();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Jumps to the position taken from the intent without a scrolling animation.
        mViewpager.setCurrentItem(currentPosition, false);
    }


    /**
     * Animates toward the state stored in overlayVisible over 200 ms and then inverts the flag, so
     * consecutive calls alternate between showing and hiding.
     */
    public void toggleOverlay() {
        toolbar.animate().setDuration(200)
                .alpha(overlayVisible ? 1.0f : 0.0f)
                .setInterpolator(new DecelerateInterpolator())
                .start();

        overlayVisible = !overlayVisible;
    }

    @Override
    public void onDragStart() {
        hideOverlay();
        // Forcing the flag to true makes toggleImmersive hide the system UI; the toggle then
        // leaves it false.
        immersiveMode = true;
        toggleImmersive();
    }

    public void toggleImmersive() {
        if (immersiveMode) {
            ImmersiveUtils.hideSystemUi(this);
        } else {
            ImmersiveUtils.showSystemUi(this);
        }

        immersiveMode = !immersiveMode;

    }

    @Override
    public void onClose() {
        setResult(RESULT_OK, new Intent());
        finish();
        // Replaces the default exit transition: 0 gives no enter animation for the screen beneath,
        // and this one fades out.
        overridePendingTransition(0, R.anim.anim_fade_out);
    }

    @Override
    public void onCancel() {
        showOverlay();
    }

    @Override
    public void onDrag(float progress) {
        Logger.log("progress: " + progress);
        // Background fades out three times faster than the drag progress
        int alpha = (int) ((1 - Math.min(1.0f, progress * 3)) * 255);
        Logger.log("alpha: " + alpha);
        blackBackground.setAlpha(alpha);
        // Scale shrinks linearly with progress, so 0.1 leaves the pager at 90% of its size.
        mViewpager.setScaleY(1 - progress);
        mViewpager.setScaleX(1 - progress);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When this returns false, the activity is not set as the layout's callback, so the drag
        // methods above are not wired to it.
        if (AppHelper.isUpgradeUser()) {
            mPullBackLayout.setCallback(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
