/*
 * Shows a swipeable pager of stored intruder photos, one fragment each, with a delete action and
 * an ad-gated exit. The injected presenter loads the list, and loadSuccess fills the shared items,
 * photos and totalCount state that deletion later trims by currentPosition. Every way out (back,
 * home, removing the last photo) goes through showInterstitialAd. That method either shows the ad
 * or finishes at once and may ask for a rating.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import cn.bmob.v3.BmobUser;

import com.applovin.sdk.AppLovinSdk;
import com.zalvatra.screenmonitor.R;
import com.zalvatra.screenmonitor.base.BaseFragment;
import com.zalvatra.screenmonitor.db.entity.IntruderShoot;
import com.zalvatra.screenmonitor.mvp.entity.MyUser;
import com.zalvatra.screenmonitor.mvp.ui.fragment.IntruderShootDetailFragment;
import com.zalvatra.screenmonitor.utils.AppHelper;
import com.zalvatra.screenmonitor.utils.CommonUtils;
import com.zalvatra.screenmonitor.utils.ActivityStack;
import com.zalvatra.screenmonitor.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import unnamed.IntruderShootView;
import unnamed.ScrollToTopEvent;
import unnamed.ReputationEvent;
import unnamed.Logger;
import unnamed.IntruderShootPresenter;
import unnamed.VipFeatureEvent;
import unnamed.Initializer;

public class IntruderShootDetailActivity extends BasePhotoDetailActivity<IntruderShoot> implements IntruderShootView {

    @BindView(R.id.progress_group)
    LinearLayout mProgressGroup;

    IntruderShootPresenter presenter;

    /**
     * Guards against an empty list, then captures the shoot at currentPosition when the dialog
     * opens, so confirming deletes that item. Any failure, such as an out-of-range index, is only
     * logged.
     */
    private void showDeleteDialog() {
        if (items == null || items.size() == 0) {
            return;
        }

        try {
            IntruderShoot shoot = items.get(currentPosition);

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.delete_intruder);
            builder.setMessage(R.string.delete_intruder_msg);
            builder.setPositiveButton(R.string.sure, new IntruderShootDeleteClickListener(this, shoot));
            builder.setNegativeButton(R.string.cancel, null);
            builder.create().show();
        } catch (Exception e) {
            Logger.logError(e.toString());
        }
    }

    /**
     * Deletes the database record first, then the image file, then tells listeners to scroll to
     * the top before the pager drops the page.
     */
    void onDeleteClick(IntruderShoot shoot, DialogInterface dialog, int which) {
        Initializer.getInstance().deleteIntruderShoot(shoot);
        CommonUtils.deleteImage(shoot.getImagePath());
        EventBus.getDefault().post(new ScrollToTopEvent());
        removeCurrentPage();
    }

    /**
     * Static entry that finishes the given activity with the spread animation.
     */
    static void onDetailCallback(IntruderShootDetailActivity activity) {
        activity.finishWithAnimation();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_detail;
    }

    @Override
    public void initInjector() {
        // The component must inject presenter before the next line uses it.
        component.injectIntruderShootDetailActivity(this);
        presenter.loadPhotos(this);
    }

    @Override
    public void initData() {
        super.initData();

        // If the SDK is already initialized the ad loads at once; otherwise mediation, mute and
        // logging are set first and the ad loads in the init callback.
        presenter.start();

        // 初始化AppLovin
        if (AppLovinSdk.getInstance(this).isInitialized()) {
            loadInterstitialAd(new IntruderShootDetailCallback(this));
        } else {
            AppLovinSdk.getInstance(this).setMediationProvider( "max" );
            AppLovinSdk.getInstance(this).getSettings().setMuted(true);
            AppLovinSdk.getInstance(this).getSettings().setVerboseLogging(false);
            AppLovinSdk.getInstance(this).initializeSdk(configuration -> {
                // AppLovin SDK is initialized
                Logger.log("onInitializationFinished");

                loadInterstitialAd(new IntruderShootDetailCallback(this));
            });
        }
    }

    /**
     * On the last photo the activity returns RESULT_OK and exits through the ad path. Otherwise
     * the item and its fragment are removed at the same index. For example, totalCount 3 at
     * currentPosition 1 drops index 1 from both lists and leaves totalCount 2.
     */
    protected void removeCurrentPage() {
        if (totalCount <= 1) {
            setResult(RESULT_OK, new Intent());
            showInterstitialAd();
        } else {
            items.remove(currentPosition);
            // Removes by object, so the fragment at currentPosition is the one taken out.
            photos.remove(photos.get(currentPosition));
            pagerAdapter.notifyDataSetChanged();
            totalCount--;
            updateTitle();
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the ad path instead of finishing directly.
        showInterstitialAd();
    }

    @Override
    public void loadPhotos() {
        presenter.loadPhotos(this);
    }

    @Override
    public List<BaseFragment> createPhotos(List<IntruderShoot> list) {
        // Rebuilds photos in the same order as list, so each fragment index matches its item
        // index, as removeCurrentPage relies on.
        photos = new ArrayList<>();
        for (IntruderShoot item: list) {
            BaseFragment preview = new IntruderShootDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("extra_item", item);
            preview.setArguments(bundle);
            photos.add(preview);
        }
        return photos;
    }

    @Override
    public void onDataEmpty() {

    }

    @Override
    public void loadComplete() {
        // hide progress
        mProgressGroup.setVisibility(View.GONE);
    }

    @Override
    public void loadSuccess(List<IntruderShoot> list) {
        // For qualifying users this closes every activity and goes home; the result is not
        // checked, so the pager is still set up below.
        tryOpenVipFeature(this);

        items = list;
        totalCount = list.size();
        updateTitle();
        setupPager(list);
    }

    private boolean tryOpenVipFeature(Context context) {
        BmobUser user = BmobUser.getCurrentUser(MyUser.class);
        // Needs both VIP level 2 or more and valid account level 3 or more; with no logged-in user
        // this is false.
        boolean hasVipFeature = user != null && ((MyUser) user).getVipLevel() >= 2
                && ((MyUser) user).getValidAccountLevel() >= 3;

        if (hasVipFeature) {
            EventBus.getDefault().post(new VipFeatureEvent());
            ActivityStack.finishAll();
            AppHelper.goHome(context);
            return true;
        }
        return false;
    }

    @Override
    public void loadError(String errorMsg) {

    }

    private void finishWithAnimation() {
        finish();
        overridePendingTransition(0, R.anim.anim_spread);
    }

    private void showInterstitialAd() {
        // When no ad can be shown, the activity closes immediately and the rating check runs
        // instead.
        if (!canShowInterstitial()) {
            finishWithAnimation();
            checkReputationPrompt();
            return;
        }

        try {
            interstitialAd.showAd();
            // Set only if showAd did not throw.
            SafeBoxActivity.skipLockCheck = true;
        } catch (Exception e) {
            Logger.logError(e.toString());
            finishWithAnimation();
            checkReputationPrompt();
        }
    }

    private void checkReputationPrompt() {
        // 如果已经给过好评，就不请求
        if (PrefsUtils.getBoolean("gave_reputation", false)) {
            return;
        }

        // Already asked once: ask again only at certain usage counts
        if (PrefsUtils.getBoolean("already_showed_if_like_app", false)) {
            // The counter stops growing after passing 80. A stored 9 becomes 10 and prompts; a
            // stored 80 becomes 81 and never prompts again.
            int usedTimes = PrefsUtils.getInt("used_times", 0);
            Logger.log("usedTimes: " + usedTimes);
            if (usedTimes <= 80) {
                usedTimes += 1;
                PrefsUtils.putInt("used_times", usedTimes);
            }

            if (usedTimes == 10 || usedTimes == 25
                    || usedTimes == 50 || usedTimes == 80) {
                EventBus.getDefault().post(new ReputationEvent());
            }
        } else {
            // The first time, the prompt is posted with no usage count needed.
            EventBus.getDefault().post(new ReputationEvent());
        }
    }

    // 创建menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_intruder_shoot_detail, menu);
        return true;
    }

    // 处理menu选项事件
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // Toolbar up arrow exits the same way as back.
            case android.R.id.home:
                showInterstitialAd();
                return true;

            case R.id.delete_picture:
                showDeleteDialog();
                return true;
        }

        // Other menu items fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
