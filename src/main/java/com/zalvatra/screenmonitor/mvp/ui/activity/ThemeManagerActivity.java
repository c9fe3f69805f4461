/*
 * Drives the theme settings screen, where the user picks primary and accent colors, dark or light
 * mode, random skin and a colored navigation bar. Each choice is saved through PrefsUtils, and
 * color and navigation bar changes are also applied at once through Aesthetic. initView reads the
 * saved preferences to fill the previews, switches and theme label, then checks whether the user
 * is already upgraded. The shared colorMode field records which chooser is open, so the single
 * onColorSelection callback knows whether a picked color is primary or accent. For users who are
 * not upgraded, colors outside the eight free ones per mode are refused, and a premium dialog
 * offers a one-time in-app purchase through BillingHelper.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.CompoundButton;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bmob.v3.BmobUser;

import com.afollestad.aesthetic.Aesthetic;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.color.ColorChooserDialog;
import com.android.billingclient.api.Purchase;
import com.zalvatra.screenmonitor.R;
import com.zalvatra.screenmonitor.base.BaseActivity;
import com.zalvatra.screenmonitor.mvp.entity.MyUser;
import com.zalvatra.screenmonitor.utils.NetworkUtil;
import com.zalvatra.screenmonitor.utils.AppHelper;
import com.zalvatra.screenmonitor.utils.SnackbarUtils;
import com.zalvatra.screenmonitor.utils.PrefsUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import unnamed.VipUpgradeEvent;
import unnamed.MessageEvent;
import unnamed.LoginSuccessEvent;
import unnamed.BillingHelper;
import unnamed.Logger;

/**
 * Serves as the callback for both color chooser dialogs and tells them apart by colorMode.
 */
public class ThemeManagerActivity extends BaseActivity implements ColorChooserDialog.ColorCallback {
    @BindView(R.id.accent_theme_iv)
    ImageView mAccentThemeIv;
    @BindView(R.id.primary_theme_iv)
    ImageView mPrimaryThemeIv;
    @BindView(R.id.theme_tv)
    TextView mThemeTv;
    @BindView(R.id.random_skin_switch)
    Switch mRandomSkinSwitch;
    @BindView(R.id.colored_navigation_bar_switch)
    Switch mColoredNavigationBarSwitch;
    @Override
    public int getLayoutId() {
        return R.layout.activity_theme_manager;
    }

    /**
     * 0 means the primary chooser is open and 1 the accent chooser; it is set just before each
     * chooser is shown and read in onColorSelection.
     */
    private int colorMode = 0;
    private void showPremiumDialog(boolean isFreeFolder, int resId) {
        // Shows the upgrade prompt with the caller's message; the positive button gets a listener
        // bound to this activity, the negative one a shared static listener.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.advanced_account_function);
        builder.setMessage(resId);
        builder.setPositiveButton(R.string.update_now, new ThemeManagerDialogClickListener(this));
        builder.setNegativeButton(getString(R.string.not_yet_considered), ThemeManagerStaticClickListener.instance);
        builder.create().show();
    }

    void onThemeDialogClick(DialogInterface dialog, int which) {
        // Returns early when showErrorIfOffline reports the device offline, since the store query
        // needs the network.
        if (NetworkUtil.showErrorIfOffline(this)) {
            return;
        }
        // Process a purchase for a standard 'premium' upgrade item.
        if (billingHelper != null && billingHelper.getConnectionState() > -1) {
            querySkuDetails();
        } else {
            // Reached when billingHelper is null, which happens when checkUpgradeStatus returned
            // early for an already upgraded user, or when its connection state is negative.
            Logger.e("Error launching purchase flow. Another async operation in progress： ");
            showStoreErrorDialog();
        }
    }

    static void onStaticDialogClick(DialogInterface dialog, int which) {
    }

    boolean onThemeSingleChoice(MaterialDialog dialog, View view, int which, CharSequence text) {
        Logger.d("which: " + which + " ,text: " + text);
        // Items are listed dark first, so index 0 stores night_mode true and index 1 stores false;
        // the MessageEvent carries the same flag to subscribers.
        PrefsUtils.putBoolean("night_mode", which == 0);
        EventBus.getDefault().post(new MessageEvent(0 == which));
        updateThemeText();
        // Returning true lets the dialog accept the selection.
        return true;
    }

    void onThemeCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The random skin setting takes effect only after a restart, so the snackbar tells the
        // user; the preference is written on every toggle.
        SnackbarUtils.showLongSnackbar(this,toolbar, getString(R.string.change_restart_apply));
        PrefsUtils.putBoolean("RANDOM_SKIN", isChecked);
    }

    /**
     * Needs no activity state: it saves the flag, then either lets Aesthetic derive the navigation
     * bar color automatically or forces it to black, applying the change immediately.
     */
    static void onThemeSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        PrefsUtils.putBoolean("colored_navigation_bar", isChecked);
        if (isChecked) {
            Aesthetic aesthetic = Aesthetic.get();
            aesthetic.colorNavigationBarAuto();
            aesthetic.apply();
        } else {
            Aesthetic aesthetic = Aesthetic.get();
            aesthetic.colorNavigationBar(Color.BLACK);
            aesthetic.apply();
        }
    }

    private void showThemeModeDialog() {
        String[] items = {getString(R.string.dark_theme), getString(R.string.light_theme)};
        // Defaults to dark when nothing is saved, the same default updateThemeText uses, so the
        // label and the preselected item agree.
        boolean nightMode = PrefsUtils.getBoolean("night_mode", true);

        // Preselects index 0 for dark and 1 for light, matching the order of items.
        MaterialDialog.Builder positiveAction = new MaterialDialog.Builder(this)
                .title(R.string.theme)
                .items(items)
                .itemsCallbackSingleChoice(nightMode ? 0 : 1, new ThemeManagerSingleChoiceListener(this))
                .positiveText(getString(R.string.sure))
                .negativeText(R.string.cancel);
        positiveAction.show();
    }

    private void showStoreErrorDialog() {
        // Failures while building or showing the dialog are caught and printed rather than thrown.
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.error_title);
            builder.setMessage(R.string.check_google_store_is_open);
            builder.setPositiveButton(R.string.sure, null);
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateThemeText() {
        boolean nightMode = PrefsUtils.getBoolean("night_mode", true);
        if (nightMode) {
            mThemeTv.setText(getString(R.string.dark_theme));
        } else {
            mThemeTv.setText(getString(R.string.light_theme));
        }
    }

    private void updatePrimaryPreview() {
        // The preview's background must be a GradientDrawable for this cast; it is filled with the
        // saved primary color, or with colorPrimary when none is saved.
        GradientDrawable gradientDrawable = (GradientDrawable) mPrimaryThemeIv.getBackground();
        gradientDrawable.setColor(PrefsUtils.getInt("primary_color", getResources().getColor(R.color.colorPrimary)));
    }

    private void updateAccentPreview() {
        // Same as the primary preview, falling back to colorAccent.
        GradientDrawable gradientDrawable = (GradientDrawable) mAccentThemeIv.getBackground();
        gradientDrawable.setColor(PrefsUtils.getInt("accent_color", getResources().getColor(R.color.colorAccent)));
    }

    private void recreateActivity() {
        // Restarts the screen with its own intent; suppressing transitions before and after
        // finish, together with FLAG_ACTIVITY_NO_ANIMATION, keeps the swap from animating.
        final Intent intent = getIntent();
        overridePendingTransition(0, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();
        overridePendingTransition(0, 0);
        startActivity(intent);
    }

    private void querySkuDetails() {
        List<String> skuList = new ArrayList<>();
        skuList.add(premiumLifetimeSku);
        // Queries one-time in-app products for just the lifetime SKU.
        billingHelper.querySkuDetails("inapp", skuList, ((billingResult, skuDetailsList) -> {
            // A non-zero response code is a Play Billing failure, so the store error dialog is
            // shown.
            if (billingResult.getResponseCode() != 0) {
                Logger.e("Unsuccessful query for type: inapp. Error code: " + billingResult.getResponseCode());
                showStoreErrorDialog();
            } else if (skuDetailsList != null && skuDetailsList.size() > 0) {
                Logger.d("skuDetailsList.size(): " + skuDetailsList.size());
                // Only the first returned detail is purchased, since only one SKU was requested; a
                // null or empty list does nothing.
                billingHelper.launchBilling(skuDetailsList.get(0));
            }
        }));
    }

    /**
     * The one product ID offered for the upgrade.
     */
    private static String premiumLifetimeSku = "premium_lifetime3";

    private void showPrimaryColorChooser() {

        // Must be set before the dialog is shown, because onColorSelection reads it to route the
        // result to the primary color.
        colorMode = 0;
        // Preselects the saved primary color; both choosers draw their presets from the same
        // primary_colors array.
        new ColorChooserDialog.Builder(this, R.string.primary_color)
                .accentMode(false)
                .allowUserColorInput(true)
                .allowUserColorInputAlpha(false)
                .dynamicButtonColor(true)
                .titleSub(R.string.colors)
                .doneButton(R.string.sure)
                .cancelButton(R.string.cancel)
                .backButton(R.string.back)
                .customButton(R.string.custom_define)
                .presetsButton(R.string.back)
                .preselect(PrefsUtils.getInt("primary_color", getResources().getColor(R.color.colorPrimary)))
                .customColors(R.array.primary_colors, null)
                .show(this);
    }

    private void showAccentColorChooser() {

        // Marks the accent chooser as open for onColorSelection; the preselected color falls back
        // to colorAccent when nothing is saved.
        colorMode = 1;
        new ColorChooserDialog.Builder(this, R.string.accent_color)
                .accentMode(true)
                .allowUserColorInput(true)
                .allowUserColorInputAlpha(false)
                .dynamicButtonColor(true)
                .titleSub(R.string.colors)
                .doneButton(R.string.sure)
                .cancelButton(R.string.cancel)
                .backButton(R.string.back)
                .customButton(R.string.custom_define)
                .presetsButton(R.string.back)
                .preselect(PrefsUtils.getInt("accent_color", getResources().getColor(R.color.colorAccent)))
                .customColors(R.array.primary_colors, null)
                .show(this);
    }

    private void initRandomSkinSwitch() {
        boolean isOpenRandomSkin = PrefsUtils.getBoolean("RANDOM_SKIN", false);
        // Restores the saved state before the listener is attached, so this setChecked neither
        // shows the restart snackbar nor rewrites the preference.
        mRandomSkinSwitch.setChecked(isOpenRandomSkin);
        mRandomSkinSwitch.setOnCheckedChangeListener(new ThemeManagerCheckedChangeListener(this));
    }

    private void initColoredNavSwitch() {
        boolean isUseColorNavigationBar = PrefsUtils.getBoolean("colored_navigation_bar", false);
        // Also set before the listener is attached, so opening the screen does not re-apply the
        // navigation bar color.
        mColoredNavigationBarSwitch.setChecked(isUseColorNavigationBar);
        // 设置导航栏颜色
        mColoredNavigationBarSwitch.setOnCheckedChangeListener(ThemeManagerSwitchListener.INSTANCE);
    }


    /**
     * Created only by checkUpgradeStatus for users not yet upgraded, otherwise null, and released
     * in onDestroy.
     */
    private BillingHelper billingHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        Logger.d("Destroying helper.");
        // Null-checked because no helper is created for upgraded users.
        if (billingHelper != null) {
            billingHelper.dispose();
        }
        super.onDestroy();
    }

    private void checkUpgradeStatus() {
        // A VIP level of 2 on the logged-in account, or the saved upgrade_user flag, means no
        // purchase is needed, so no billing connection is opened.
        MyUser myUser = BmobUser.getCurrentUser(MyUser.class);
        if (myUser != null) {
            if (2 == myUser.getVipLevel()) {
                return;
            }
        }
        boolean appUpgraded = PrefsUtils.getBoolean("upgrade_user", false);
        if (appUpgraded) {
            return;
        }
        // The listener receives purchases from BillingHelper; a purchase state of 1 is Play
        // Billing's purchased state, and one such purchase is enough to count as VIP.
        billingHelper = new BillingHelper(this, new BillingHelper.PurchaseListener() {
            @Override
            public void onPurchasesUpdated(List<Purchase> purchases) {
                Logger.d("purchases: " + purchases);
                boolean isVip = false;
                for (Purchase purchase : purchases) {
                    if (1 == purchase.getPurchaseState()) {
                        isVip = true;
                    }
                }
                Logger.i("isVip: " + isVip);
                if (isVip) {
                    // Re-reading the flag makes the upgrade a one-time step: the preference is set
                    // and both events are posted only on the first purchased result.
                    boolean appUpgraded = PrefsUtils.getBoolean("upgrade_user", false);
                    if (!appUpgraded) {
                        PrefsUtils.putBoolean("upgrade_user", true);
                        EventBus.getDefault().post(new VipUpgradeEvent());
                        EventBus.getDefault().post(new LoginSuccessEvent());
                    }
                }
            }

            @Override
            public void onError() {
                Logger.trace();
            }
        });
    }

    @Override
    public void initView() {
        toolbar.setTitle(R.string.theme_manager);

        // 设置主题色
        updatePrimaryPreview();
        // 设置辅助色
        updateAccentPreview();

        // 设置随机换肤
        initRandomSkinSwitch();

        initColoredNavSwitch();

        updateThemeText();

        // Runs last; for users not yet upgraded it creates billingHelper, which the upgrade dialog
        // later depends on.
        checkUpgradeStatus();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void onColorSelection(@NonNull ColorChooserDialog dialog, int color) {
        Logger.d("onColorSelection: " + color);
        // Example: with the primary chooser open (colorMode 0), a color equal to
        // free_primary_color_3 is saved and applied for anyone, while a color matching none of the
        // eight free ones shows the premium dialog and returns without saving, unless
        // AppHelper.isUpgradeUser() is true.
        switch (colorMode) {
            case 0:
                if (getResources().getColor(R.color.free_primary_color_1) != color &&
                    getResources().getColor(R.color.free_primary_color_2) != color&&
                    getResources().getColor(R.color.free_primary_color_3) != color&&
                    getResources().getColor(R.color.free_primary_color_4) != color&&
                    getResources().getColor(R.color.free_primary_color_5) != color&&
                    getResources().getColor(R.color.free_primary_color_6) != color&&
                    getResources().getColor(R.color.free_primary_color_7) != color&&
                    getResources().getColor(R.color.free_primary_color_8) != color&&
                    !AppHelper.isUpgradeUser()) {
                    // 高级功能
                    showPremiumDialog(false, R.string.advanced_account_function_msg);
                    return;
                }
                PrefsUtils.putInt("primary_color", color);
                Aesthetic aesthetic = Aesthetic.get();
                aesthetic.colorPrimary(color);
                // Derives the status bar color from the new primary color.
                aesthetic.colorStatusBarAuto();
                aesthetic.apply();
                updatePrimaryPreview();
                // When the colored navigation bar is on, its color is derived again so it follows
                // the new primary color.
                if (PrefsUtils.getBoolean("colored_navigation_bar", false)) {
                    Aesthetic navigationAesthetic = Aesthetic.get();
                    navigationAesthetic.colorNavigationBarAuto();
                    navigationAesthetic.apply();
                }
                break;
            case 1:
                if (getResources().getColor(R.color.free_accent_color_1) != color &&
                        getResources().getColor(R.color.free_accent_color_2) != color&&
                        getResources().getColor(R.color.free_accent_color_3) != color&&
                        getResources().getColor(R.color.free_accent_color_4) != color&&
                        getResources().getColor(R.color.free_accent_color_5) != color&&
                        getResources().getColor(R.color.free_accent_color_6) != color&&
                        getResources().getColor(R.color.free_accent_color_7) != color&&
                        getResources().getColor(R.color.free_accent_color_8) != color&&
                        !AppHelper.isUpgradeUser()) {
                    // 高级功能
                    showPremiumDialog(false, R.string.advanced_account_function_msg);
                    return;
                }
                // Saved and applied like the primary case, after which the accent preview is
                // refreshed.
                PrefsUtils.putInt("accent_color", color);
                Aesthetic accentAesthetic = Aesthetic.get();
                accentAesthetic.colorAccent(color);
                accentAesthetic.colorStatusBarAuto();
                accentAesthetic.apply();
                updateAccentPreview();
            default:
                break;
        }
    }

    @Override
    public void onColorChooserDismissed(@NonNull ColorChooserDialog dialog) {
        Logger.trace();
    }

    @OnClick({R.id.colored_navigation_bar_group, R.id.random_skin_group})
    public void onClick(View view) {
        // Tapping anywhere on a row toggles its switch, which fires the switch's change listener
        // just as a direct tap would.
        switch (view.getId()) {
            case R.id.colored_navigation_bar_group:
                mColoredNavigationBarSwitch.setChecked(!mColoredNavigationBarSwitch.isChecked());
                break;
            case R.id.random_skin_group:
                mRandomSkinSwitch.setChecked(!mRandomSkinSwitch.isChecked());
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.theme_group, R.id.accent_theme_group, R.id.primary_theme_group})
    public void onViewClicked(View view) {
        // Each row opens its own dialog; the color choosers set colorMode themselves before
        // showing.
        switch (view.getId()) {
            case R.id.theme_group:
                showThemeModeDialog();
                break;
            case R.id.accent_theme_group:
                showAccentColorChooser();
                break;
            case R.id.primary_theme_group:
                showPrimaryColorChooser();
                break;
            default:
                break;
        }
    }
}
