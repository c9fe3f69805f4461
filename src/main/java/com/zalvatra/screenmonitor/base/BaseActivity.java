/*
 * Base class for the app's screens. onCreate runs a fixed setup order: night mode, a per-activity
 * injection component, the subclass hooks, an optional secure window, the layout, ButterKnife
 * binding, presenter start and the toolbar. onDestroy releases the ad, presenter, stack entry and
 * disposables. It also loads a MaxInterstitialAd, retrying with backoff, and reopens the unlock
 * screen on resume. Shared helpers cover progress and account dialogs, logout, data reset and Rx
 * disposable tracking. The adReady flag is written by the ad listener and read by
 * canShowInterstitial, and the single progressDialog is reused by showProgress and
 * dismissProgress.
 */
package com.zalvatra.screenmonitor.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import cn.bmob.v3.BmobUser;

import com.afollestad.aesthetic.AestheticActivity;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.zalvatra.screenmonitor.App;
import com.zalvatra.screenmonitor.R;
import com.zalvatra.screenmonitor.mvp.entity.MyUser;
import com.zalvatra.screenmonitor.mvp.ui.activity.ForgetPasswordActivity;
import com.zalvatra.screenmonitor.mvp.ui.activity.GesturePasswordActivityN;
import com.zalvatra.screenmonitor.mvp.ui.activity.LocalAlbumActivity;
import com.zalvatra.screenmonitor.mvp.ui.activity.NumberPasswordActivityN;
import com.zalvatra.screenmonitor.mvp.ui.activity.SelectEncryptFileActivity;
import com.zalvatra.screenmonitor.mvp.ui.activity.UnlockThemeActivity;
import com.zalvatra.screenmonitor.mvp.ui.activity.UseInstructionsActivity;
import com.zalvatra.screenmonitor.mvp.ui.activity.WelcomeActivityN;
import com.zalvatra.screenmonitor.utils.ActivityStack;
import com.zalvatra.screenmonitor.utils.AppHelper;
import com.zalvatra.screenmonitor.utils.LanguageUtils;
import com.zalvatra.screenmonitor.utils.ContextLocaleWrapper;
import com.zalvatra.screenmonitor.utils.AdClickLimiter;
import com.zalvatra.screenmonitor.utils.AdEnabledChecker;
import com.zalvatra.screenmonitor.utils.PrefsUtils;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import unnamed.ActivityInjector;
import unnamed.ActivityInjectorComponent;
import unnamed.AppModule;
import unnamed.AccountRefreshEvent;
import unnamed.ClearDataEvent;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import unnamed.LoginSuccessEvent;
import unnamed.Logger;
import unnamed.LogoutEvent;

/**
 * Subclasses set presenter through initInjector or attachPresenter; onCreate starts it only when
 * it is non-null, and onDestroy calls its onDestroy.
 */
public abstract class BaseActivity<T extends Presenter> extends AestheticActivity {
    protected T presenter;
    public Toolbar toolbar;
    protected ActivityInjector component;
    protected boolean hideTitle = false;
    protected boolean showBackIcon = true;
    protected ProgressDialog progressDialog;
    //是否不经过锁屏页面
    protected boolean unlockBypass;
    /**
     * Created on the first addDisposable call, so it stays null, and is skipped in onDestroy, if
     * nothing was ever added.
     */
    private CompositeDisposable compositeDisposable;
    protected MaxInterstitialAd interstitialAd;
    /**
     * True only after onAdLoaded confirms isReady(); it is cleared when a load starts, fails or
     * the shown ad is hidden.
     */
    protected boolean adReady;

    protected boolean isAdAllowed(boolean isRewardAdRequest) {
        return true;
    }

    /**
     * All three conditions must hold; adReady starts false, so this returns false until
     * loadInterstitialAd has run and a load succeeded.
     */
    protected boolean canShowInterstitial() {
        return AdEnabledChecker.shouldShowAds() && adReady && AppLovinSdk.getInstance(this).isInitialized();
    }
    

    /**
     * When true, onBackPressed returns without calling super, so the back key does nothing.
     */
    protected boolean backBlocked;

    /**
     * Counts consecutive load failures for the backoff delay; a successful load resets it to 0.
     */
    private int retryCount = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate so AppCompat creates this activity with the stored mode.
        applyNightMode();

        super.onCreate(savedInstanceState);
        Logger.log(getClass().getSimpleName());
        ActivityStack.addActivity(this);
        // The component must exist before initInjector runs, because injection goes through it.
        initDagger();
        initInjector();
        verifySigningCert();
        verifyBuildIntegrity();
        // FLAG_SECURE is set before setContentView, so the content is protected from the first
        // frame.
        if (PrefsUtils.getBoolean("screenshots_forbid", false)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);//禁止截屏或录屏
        }
        setContentView(getLayoutId());
        toolbar = findViewById(R.id.toolbar);
        // initListener runs before ButterKnife.bind, so fields bound by ButterKnife are not yet
        // assigned inside it.
        initListener();
        ButterKnife.bind(this);
        initView();
        // The presenter is attached and initData runs before presenter.start, so start sees the
        // initialized data.
        attachPresenter();
        initData();
        if (presenter != null) presenter.start();
        // The toolbar is set up last, so hideTitle and showBackIcon changed in initView or earlier
        // still take effect.
        setupToolbar();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public interface AdDismissCallback {
        void onAdDismissed();
    }

/**
 * Does nothing when ads are disabled; otherwise it replaces interstitialAd with a new one for the
 * configured unit and starts loading it. The listener is called each time the shown ad is hidden.
 */
protected void loadInterstitialAd(AdDismissCallback listener) {

    if (!AdEnabledChecker.shouldShowAds()) return;
    adReady = false;
    interstitialAd = new MaxInterstitialAd(AdClickLimiter.getAdUnitId(), this /* activity */);

    interstitialAd.setListener(new MaxAdListener() {
        @Override
        public void onAdLoaded(MaxAd ad) {
            Logger.log("onFullAdLoaded");
            try {
                // adReady becomes true only if the SDK reports ready; an exception is logged and
                // leaves it false.
                if (interstitialAd.isReady())
                    adReady = true;
            } catch (Exception e) {
                Logger.logError(e.toString());
            }
            retryCount = 0;
        }

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError error) {
            Logger.log("onFullAdLoadFailed");
            adReady = false;
            // Delay is 2^min(6, retryCount) seconds: the first failure waits 2 s, the third waits
            // 8 s, and the seventh uses min(6, 7) = 6, so 64 s.
            retryCount++;
            // exponential backoff, capped at 64 seconds
            long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryCount)));
            // The retry runs on the main thread's queue, so it must check isFinishing() and
            // isDestroyed() itself; a retry that fires after the activity is closing or destroyed
            // (as by a configuration change) is dropped instead of loading a destroyed ad.
            new android.os.Handler().postDelayed(() -> {
                if (isFinishing() || isDestroyed()) return;
                if (interstitialAd != null) {
                    interstitialAd.loadAd();
                }
            }, delayMillis);
        }

        @Override
        public void onAdDisplayed(MaxAd ad) {
            Logger.log("onFullAdDisplayed");
            // Stores the display time in epoch milliseconds under latest_showed_full_ads.
            PrefsUtils.putLong("latest_showed_full_ads", System.currentTimeMillis());
        }

        @Override
        public void onAdHidden(MaxAd ad) {
            Logger.log("onFullAdHidden");
            // Nothing here reloads the ad, so showing another one needs a new loadInterstitialAd
            // call.
            adReady = false;
            if (listener != null) {
                listener.onAdDismissed();
            }
        }

        @Override
        public void onAdClicked(MaxAd ad) {
            Logger.log("onFullAdClicked");
            AdClickLimiter.isClickRateLimited();
        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            Logger.log("onFullAdDisplayFailed");
            // Reloads at once, with no backoff and no change to retryCount.
            if (interstitialAd != null)
                interstitialAd.loadAd();
        }
    });

    interstitialAd.loadAd();
}


    @Override
    protected void attachBaseContext(Context newBase) {
        // Every activity's base context is wrapped with the locale from LanguageUtils before
        // onCreate runs.
        super.attachBaseContext(ContextLocaleWrapper.wrap(newBase, LanguageUtils.getLocale()));
    }

    /**
     * Passed straight to setContentView in onCreate.
     */
    public abstract int getLayoutId();

    public void initView() {
    }

    public void initListener() {
    }

    public void initData() {
    }

    /** Fills the presenter and adapter fields through {@link #component}. */
    public void initInjector() {
    }

    public void attachPresenter() {
    }

    public void detachPresenter() {
    }

    public void verifySigningCert() {
    }

    public void verifyBuildIntegrity() {
    }


    @Override
    public void onBackPressed() {
        if (backBlocked) return;
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        Logger.log("taskId: " + getTaskId());
        super.onResume();
        // 锁屏密码
        if (PrefsUtils.getBoolean("open_unlock", false)) {
            if (isUnlockExempt()) {
                return;
            }
            AppHelper.startUnlockActivity(this);
        }
    }

    public boolean isUnlockEnabled() {
        return true;
    }

    private boolean isUnlockExempt() {
        // Exempt when the unlock pref is off, unlockBypass is set, the activity is one of the
        // listed password, theme, help, file-select or welcome screens, or LocalAlbumActivity was
        // opened with extra_choose_wallpaper true.
        return !PrefsUtils.getBoolean("unlock", false) ||
                unlockBypass ||
                this instanceof UnlockThemeActivity ||
                this instanceof GesturePasswordActivityN ||
                this instanceof NumberPasswordActivityN ||
                this instanceof ForgetPasswordActivity ||
                this instanceof UseInstructionsActivity ||
                (this instanceof LocalAlbumActivity && getIntent().getBooleanExtra("extra_choose_wallpaper", false)) ||
                this instanceof SelectEncryptFileActivity ||
                this instanceof WelcomeActivityN;
    }

    @Override
    protected void onDestroy() {
        // The ad is destroyed before super.onDestroy; the presenter is detached and destroyed
        // afterwards.
        if (interstitialAd != null) interstitialAd.destroy();
        super.onDestroy();
        detachPresenter();
        ActivityStack.removeActivity(this);
        if (presenter != null)
            presenter.onDestroy();
        if (compositeDisposable != null)
            compositeDisposable.dispose();
    }

    protected void openActivity(Class cls) {
        Intent intent = new Intent(BaseActivity.this, cls);
        startActivity(intent);
    }

    private void setupToolbar() {
        // Looks the toolbar up again by the same id as the field; without one, no support action
        // bar is set.
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            if (hideTitle) {
                toolbar.setTitle("");
            }
            if (showBackIcon) {
                toolbar.setNavigationIcon(R.mipmap.ic_action_back);
            }
            //将Toolbar代替ActionBar
            setSupportActionBar(toolbar);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // After finishing, the item still goes to super, and its result is returned.
        if (item.getItemId() == android.R.id.home) {
            // 在Android 5.0及以上版本，ActionBar支持Activity转场动画。
            // 通过finish当前Activity，返回上一个Activity。
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                finishAfterTransition();
            } else {
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Any exception from dismissing is printed, not thrown, so callers can call this at any time.
     */
    public void dismissProgress() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * recreate runs onCreate, whose applyNightMode resets the mode from the night_mode pref, so
     * callers must store that pref first or the switch is undone.
     */
    public void switchNightMode(boolean nightMode) {
        AppCompatDelegate.setDefaultNightMode(nightMode ? AppCompatDelegate.MODE_NIGHT_YES
                : AppCompatDelegate.MODE_NIGHT_NO);
        recreate();
    }

    public void logout() {
        BmobUser.logOut();
        // Subscribers to LoginSuccessEvent are notified after logout too, before this activity
        // finishes.
        EventBus.getDefault().post(new LoginSuccessEvent());
        finish();
    }

    protected void showAccountAbnormal(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.account_abnormal);
        builder.setMessage(msg);
        // The dialog cannot be cancelled, so the only way out is the button, which logs out.
        builder.setPositiveButton(R.string.sure, (dialog, which) -> logout());
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * An existing dialog keeps its last message: after showProgress("Saving"), a later
     * showProgress() still shows "Saving".
     */
    protected void showProgress() {
        if (progressDialog == null) {
            createProgressDialog(getString(R.string.loading));
        }
        progressDialog.show();
    }

    /**
     * Unlike the no-argument version, this also updates the message of an existing dialog.
     */
    protected void showProgress(String a) {
        if (progressDialog == null) {
            createProgressDialog(a);
        } else {
            progressDialog.setMessage(a);
        }
        progressDialog.show();
    }

    protected void showAccountUpdateSuccess(boolean cancel) {
        MyUser bmobUser = BmobUser.getCurrentUser(MyUser.class);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.tip);
        builder.setMessage(R.string.account_update_success);
        builder.setPositiveButton(R.string.roger, (dialog, which) -> finish());
        builder.setCancelable(false);
        builder.create().show();
    }

    private void createProgressDialog(String msg) {
        progressDialog = new ProgressDialog(this, R.style.myProcessDialog);
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * If no activity handles the home intent, this activity and every one in ActivityStack are
     * finished instead.
     */
    protected void goHome() {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
        } catch (Exception e) {
            finish();
            ActivityStack.finishAll();
        }
    }

    protected void addDisposable(Disposable disposable) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * With no stored night_mode value, night mode is on.
     */
    private void applyNightMode() {
        AppCompatDelegate.setDefaultNightMode(
                PrefsUtils.getBoolean("night_mode", true) ? AppCompatDelegate.MODE_NIGHT_YES
                        : AppCompatDelegate.MODE_NIGHT_NO
        );
    }

    /**
     * Built per activity from the app-level component plus a module bound to this activity.
     */
    private void initDagger() {
        component = ActivityInjectorComponent.builder()
                .dependencies(App.getAppComponent())
                .module(new AppModule(this))
                .build();
    }

    public void resetAllData() {
        PrefsUtils.putBoolean("rock_close_app", false);
        // LogoutEvent is posted after only rock_close_app is cleared, before the other prefs below
        // are reset.
        EventBus.getDefault().post(new LogoutEvent(false));
        PrefsUtils.putBoolean("open_mock_space_number_password", false);
        PrefsUtils.putBoolean("open_mock_space_gesture_password", false);
        PrefsUtils.putBoolean("number_random_number_keyboard", false);
        PrefsUtils.putBoolean("time_random_number_keyboard", false);
        PrefsUtils.putBoolean("app_lock_fake", false);//伪装躲藏入口
        PrefsUtils.putBoolean("install_defend", false);
        PrefsUtils.putInt("wallpaper_type", 0);
        PrefsUtils.putInt("app_hide_wallpaper_type", 0);
        // ClearDataEvent is posted after the lock flags and both wallpaper types are reset to 0.
        EventBus.getDefault().post(new ClearDataEvent());

        // Only mode 3 is cleared, to mode 0 with open_unlock off; an unset value reads as 1 and is
        // left alone.
        if (3 == PrefsUtils.getInt("unlock_mode", 1)) {
            PrefsUtils.putInt("unlock_mode", 0);
            PrefsUtils.putBoolean("open_unlock", false);
        }
        EventBus.getDefault().post(new AccountRefreshEvent());
    }
}
