/*
 * Shows an about screen with the app version, a theme-coloured collapsing toolbar, rows for
 * feedback, privacy policy, user agreement and an update check, and a star-rating dialog opened
 * from the options menu. The rating flow shares two fields: showRateDialog resets selectedStars
 * and stores the shown dialog in rateDialog, and the star listeners built by createRateView then
 * write selectedStars and re-enable that dialog's positive button, so the dialog must exist before
 * any star is tapped. The update check fetches the latest version through an Rx observable, shows
 * progress from subscription until completion or error, and compares remote and local version
 * codes. Recommendation results and errors come back through the RecommendView callbacks of the
 * presenter attached in initPresenter.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.zalvatra.screenmonitor.R;
import com.zalvatra.screenmonitor.base.BaseActivity;
import com.zalvatra.screenmonitor.mvp.entity.AppRecommend;
import com.zalvatra.screenmonitor.mvp.entity.Version;
import com.zalvatra.screenmonitor.mvp.ui.adapter.AppRecommendAdapter;
import com.zalvatra.screenmonitor.utils.BrowserLauncher;
import com.zalvatra.screenmonitor.utils.AppHelper;
import com.zalvatra.screenmonitor.utils.AppVersionUtils;
import com.zalvatra.screenmonitor.utils.NetworkUtil;
import com.zalvatra.screenmonitor.utils.PrefsUtils;
import com.zalvatra.screenmonitor.utils.RxSchedulers;
import com.zalvatra.screenmonitor.utils.SnackbarUtils;
import com.zalvatra.screenmonitor.utils.SnackbarUtils;

import java.util.List;
import java.util.Locale;

import io.reactivex.disposables.Disposable;
import unnamed.Logger;
import io.reactivex.Observable;
import io.reactivex.Observer;
import unnamed.RecommendPresenter;
import unnamed.RecommendView;

public class AboutActivity extends BaseActivity implements RecommendView {

    @BindView(R.id.version_tv)
    TextView mVersionTv;
    @BindView(R.id.slogan_tv)
    TextView mSloganTv;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout mCollapsingToolbar;
    @BindView(R.id.version_update_tv)
    TextView mVersionUpdateTv;
    @BindView(R.id.android_links_tv)
    TextView mAndroidLinksTv;
    @BindView(R.id.android_links_dv)
    View mAndroidLinksDv;

    RecommendPresenter presenter;
    RecyclerView recommendList;
    private AlertDialog rateDialog;
    /**
     * Number of stars last tapped, 0 to 5, where 0 means none chosen yet; the positive-button
     * handler treats every value other than 5 as a lower rating.
     */
    private int selectedStars;
    AppRecommendAdapter appRecommendAdapter;

    /**
     * Resets the star count before building the view so a rating from an earlier dialog does not
     * carry over into a new one.
     */
    private void showRateDialog() {
        selectedStars = 0;
        View rateView = createRateView();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.rate_pivacysafe);
        builder.setMessage(R.string.rate_us_msg);
        builder.setView(rateView);
        builder.setPositiveButton(R.string.to_rate, (dialog, which) -> {
            // Any rating other than exactly 5 only stores a local flag after a 500 ms progress
            // pause and thanks the user; 5 stars opens the market app instead. Example: tapping
            // star 3 and then the button stores gave_reputation = true and shows the feedback
            // snackbar.
            if (selectedStars != 5) {
                showProgress(getString(R.string.please_wait));
                new Handler().postDelayed(() -> {
                    dismissProgress();
                    PrefsUtils.putBoolean("gave_reputation", true);
                    SnackbarUtils.showShortAccentSnackbar(getString(R.string.thank_feedback));
                }, 500);
            } else {
                AppHelper.openMarketApp(this, toolbar, false);
                SnackbarUtils.showShortAccentSnackbar(getString(R.string.thanks_five_star));
            }
        });
        builder.setNegativeButton(R.string.cancel, null);
        // The dialog's buttons only exist once it is shown, so the dimming below must follow this
        // call, and rateDialog must be assigned here before any star listener reads it.
        rateDialog = builder.show();
        // the rate button stays disabled until a star is picked
        //noinspection ConstantConditions
        rateDialog.getButton(DialogInterface.BUTTON_POSITIVE).setClickable(false);
        // Half alpha marks the button as inactive; each star listener restores alpha 1.
        rateDialog.getButton(DialogInterface.BUTTON_POSITIVE).setAlpha(0.5f);
    }

    /**
     * The fetch runs inside Observable.create, so it executes on whatever scheduler
     * applySchedulers assigns, and its result or error is reported against the toolbar.
     */
    private void checkVersion() {
        Observable.<Version>create(emitter -> {
            emitter.onNext(AppHelper.fetchLatestVersion());
            emitter.onComplete();
        })
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<Version>() {
                    @Override
                    public void onNext(Version remote) {
                        // Only a strictly greater remote version code counts as newer: remote 12
                        // against local 12 reports the app is current, while remote 13 shows the
                        // new version name and opens the update path.
                        if (remote.getVersionCode() > AppVersionUtils.getVersionCode()) {
                            SnackbarUtils.showLongAccentSnackbar(getString(R.string.found_new_version, remote.getVersionName()));
                            AppHelper.openUpdate(AboutActivity.this, toolbar);
                        } else {
                            SnackbarUtils.showShortSnackbar(AboutActivity.this, toolbar, getString(R.string.already_new_version));
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Progress is hidden here and in onError but not in onNext, so it stays
                        // visible until the stream ends either way.
                        dismissProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgress();
                        Logger.logError(e.toString());
                        SnackbarUtils.showShortSnackbar(AboutActivity.this, toolbar, getString(R.string.retry_later));
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The disposable is registered with the base activity so it can be
                        // disposed along with it; progress is shown here because onSubscribe runs
                        // before the fetch emits anything.
                        addDisposable(d);
                        showProgress(getString(R.string.checking));
                    }
                });
    }

    /**
     * Inflates the star layout with no parent and gives star n a listener that paints stars 1..n
     * yellow and the rest plain, records n in selectedStars and re-enables the positive button.
     * The listeners reach the dialog through the rateDialog field, so they only work once
     * showRateDialog has assigned it.
     */
    private View createRateView() {
        View view = getLayoutInflater().inflate(R.layout.dialog_rate, null);
        ImageView star1 = view.findViewById(R.id.star_iv1);
        ImageView star2 = view.findViewById(R.id.star_iv2);
        ImageView star3 = view.findViewById(R.id.star_iv3);
        ImageView star4 = view.findViewById(R.id.star_iv4);
        ImageView star5 = view.findViewById(R.id.star_iv5);
        star1.setOnClickListener(v -> {
            selectedStars = 1;
            star1.setImageResource(R.mipmap.ic_star_yellow);
            star2.setImageResource(R.mipmap.ic_star);
            star3.setImageResource(R.mipmap.ic_star);
            star4.setImageResource(R.mipmap.ic_star);
            star5.setImageResource(R.mipmap.ic_star);
            //noinspection ConstantConditions
            rateDialog.getButton(DialogInterface.BUTTON_POSITIVE).setClickable(true);
            rateDialog.getButton(DialogInterface.BUTTON_POSITIVE).setAlpha(1f);
        });
        star2.setOnClickListener(v -> {
            selectedStars = 2;
            star1.setImageResource(R.mipmap.ic_star_yellow);
            star2.setImageResource(R.mipmap.ic_star_yellow);
            star3.setImageResource(R.mipmap.ic_star);
            star4.setImageResource(R.mipmap.ic_star);
            star5.setImageResource(R.mipmap.ic_star);
            //noinspection ConstantConditions
            rateDialog.getButton(DialogInterface.BUTTON_POSITIVE).setClickable(true);
            rateDialog.getButton(DialogInterface.BUTTON_POSITIVE).setAlpha(1f);
        });
        star3.setOnClickListener(v -> {
            selectedStars = 3;
            star1.setImageResource(R.mipmap.ic_star_yellow);
            star2.setImageResource(R.mipmap.ic_star_yellow);
            star3.setImageResource(R.mipmap.ic_star_yellow);
            star4.setImageResource(R.mipmap.ic_star);
            star5.setImageResource(R.mipmap.ic_star);
            //noinspection ConstantConditions
            rateDialog.getButton(DialogInterface.BUTTON_POSITIVE).setClickable(true);
            rateDialog.getButton(DialogInterface.BUTTON_POSITIVE).setAlpha(1f);
        });
        star4.setOnClickListener(v -> {
            selectedStars = 4;
            star1.setImageResource(R.mipmap.ic_star_yellow);
            star2.setImageResource(R.mipmap.ic_star_yellow);
            star3.setImageResource(R.mipmap.ic_star_yellow);
            star4.setImageResource(R.mipmap.ic_star_yellow);
            star5.setImageResource(R.mipmap.ic_star);
            //noinspection ConstantConditions
            rateDialog.getButton(DialogInterface.BUTTON_POSITIVE).setClickable(true);
            rateDialog.getButton(DialogInterface.BUTTON_POSITIVE).setAlpha(1f);
        });
        star5.setOnClickListener(v -> {
            selectedStars = 5;
            star1.setImageResource(R.mipmap.ic_star_yellow);
            star2.setImageResource(R.mipmap.ic_star_yellow);
            star3.setImageResource(R.mipmap.ic_star_yellow);
            star4.setImageResource(R.mipmap.ic_star_yellow);
            star5.setImageResource(R.mipmap.ic_star_yellow);
            //noinspection ConstantConditions
            rateDialog.getButton(DialogInterface.BUTTON_POSITIVE).setClickable(true);
            rateDialog.getButton(DialogInterface.BUTTON_POSITIVE).setAlpha(1f);
            // A five-star tap does not wait for the positive button: it closes the dialog, opens
            // the market app and thanks the user at once, the same outcome as the button's
            // five-star branch.
            rateDialog.dismiss();
            AppHelper.openMarketApp(this, toolbar, false);
            SnackbarUtils.showShortAccentSnackbar(getString(R.string.thanks_five_star));
        });

        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_gp;
    }

    @Override
    public void initView() {
        toolbar.setTitle(R.string.about);
        //set version
        mVersionTv.setText(getString(R.string.app_version, AppVersionUtils.getVersionName()));
        // The update row starts hidden, so checkVersion can only be reached through it once the
        // row is made visible.
        mVersionUpdateTv.setVisibility(View.GONE);
        //set bg color
        int color = PrefsUtils.getInt("primary_color",
                getResources().getColor(R.color.colorPrimary));
        // The saved primary colour, or colorPrimary when none is stored, goes to both scrims and
        // the background so the collapsed and expanded toolbar look the same.
        mCollapsingToolbar.setContentScrimColor(color);
        mCollapsingToolbar.setStatusBarScrimColor(color);
        mCollapsingToolbar.setBackgroundColor(color);
        recommendList = findViewById(R.id.recycler_view);
        recommendList.setLayoutManager(new LinearLayoutManager(this));
        recommendList.setAdapter(appRecommendAdapter);
        appRecommendAdapter.setOnItemClickListener((adapter, view, position) ->
                BrowserLauncher.openUrl(this, ((AppRecommend) adapter.getItem(position)).getDownloadUrl()));
    }

    @Override
    public void initData() {
        presenter.refresh();
    }

    @Override
    public void initInjector() {
        component.injectAboutActivity(this);
    }

    @Override
    public void attachPresenter() {
        presenter.attachView(this);
    }

    @Override
    public void detachPresenter() {
        presenter.detachView();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String msg) {
        // Installs an error layout as the adapter's empty view; tapping it re-sets the adapter,
        // hides the error view and asks the presenter to fetch again. Each call replaces the empty
        // view with a fresh one.
        dismissProgress();
        appRecommendAdapter.setEmptyView(R.layout.error_view, (ViewGroup) recommendList.getParent());
        appRecommendAdapter.getEmptyView().setVisibility(View.VISIBLE);
        appRecommendAdapter.getEmptyView().findViewById(R.id.error_view).setOnClickListener(view -> {
                    recommendList.setAdapter(appRecommendAdapter);
                    appRecommendAdapter.getEmptyView().setVisibility(View.GONE);
                    presenter.refresh();
                }
        );
    }

    @Override
    public void showRecommends(List<AppRecommend> response) {
        // Recommendations are shown only when the default locale string is exactly zh_CN; any
        // other locale, such as zh_TW or plain zh, returns without touching the list.
        if (!"zh_CN".equals(Locale.getDefault().toString()))
            return;
        // A null or empty list leaves the header and divider as they were, so they appear only
        // once at least one recommendation has loaded.
        if (response != null && response.size() > 0) {
            appRecommendAdapter.setNewData(response);
            mAndroidLinksTv.setVisibility(View.VISIBLE);
            mAndroidLinksDv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_about, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The base handling runs first, but this method always returns true, so every menu item
        // counts as consumed.
        super.onOptionsItemSelected(item);
        if (item.getItemId() == R.id.love_us) {
            showRateDialog();
        }
        return true;
    }

    @OnClick({R.id.suggestion_feedback_tv, R.id.privacy_policy_tv, R.id.version_update_tv, R.id.user_agreement_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.suggestion_feedback_tv:
                AppHelper.sendFeedback(this, toolbar);
                break;
            case R.id.privacy_policy_tv:
                AppHelper.openLink(this,
                        getString(R.string.app_privacy_policy),
                        "https://docs.example/Privacy%20Policy.md",
                        "https://docs.example/Privacy%20Policy.md");
                break;
            case R.id.user_agreement_tv:
                AppHelper.openLink(this,
                        getString(R.string.app_user_agreement),
                        "https://docs.example/Terms%20of%20Service.md",
                        "https://docs.example/Terms%20of%20Service.md");
                break;
            case R.id.version_update_tv:
                // A true result ends the click before checkVersion runs, so no progress dialog or
                // request starts while offline.
                if (NetworkUtil.showErrorIfOffline(this)) {
                    return;
                }
                checkVersion();
                break;
        }
    }
}
