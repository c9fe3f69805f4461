/*
 * Runs the screen that sells a one-time lifetime upgrade through Play Billing and then writes the
 * upgraded VIP fields to the current Bmob user. A purchase starts at the pay button: startPurchase
 * queries the SKU and launches billing, and onPurchasesUpdated records the order id in preferences
 * and in a local PayOrder. onConsumeFinished sets the "consumed_order" flag and calls
 * upgradeAccount, which fetches network time off the main thread and hands it to updateAccount to
 * save the user. Both that flag and the stored order id persist until a successful update clears
 * them. Until then, new purchases are refused, and the "already paid" button replays the upgrade
 * through checkPendingOrder.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.Purchase;
import com.dinuscxj.progressbar.CircleProgressBar;
import com.google.gson.Gson;
import com.zalvatra.screenmonitor.R;
import com.zalvatra.screenmonitor.base.BaseActivity;
import com.zalvatra.screenmonitor.db.entity.PayOrder;
import com.zalvatra.screenmonitor.mvp.entity.DiscountInfo;
import com.zalvatra.screenmonitor.mvp.entity.MyUser;
import com.zalvatra.screenmonitor.utils.NetworkUtil;
import com.zalvatra.screenmonitor.utils.AppHelper;
import com.zalvatra.screenmonitor.utils.FormatUtils;
import com.zalvatra.screenmonitor.utils.RxSchedulers;
import com.zalvatra.screenmonitor.utils.ToastUtils;
import com.zalvatra.screenmonitor.utils.SnackbarUtils;
import com.zalvatra.screenmonitor.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

import unnamed.AccountRefreshEvent;
import io.reactivex.Observable;
import unnamed.BillingManager;
import unnamed.Logger;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import unnamed.Initializer;

/**
 * Pay way, discount and discount text come from intent extras read in initData; the billing
 * manager is created in onCreate and disposed in onDestroy.
 */
public class AccountPayActivity extends BaseActivity {

    @BindView(R.id.pay_plan_lifelong_tv)
    TextView mPayPlanLifelongTv;
    @BindView(R.id.pay_btn)
    Button mPayBtn;
    @BindView(R.id.pay_money_llyt)
    RelativeLayout mPayMoneyLlyt;
    @BindView(R.id.pay_price_tv)
    TextView mPayMoneyTv;
    @BindView(R.id.pay_plan_lifelong_iv)
    ImageView mPayPlanLifelongIv;
    @BindView(R.id.pay_plan_lifelong_delete_tv)
    TextView mPayPlanLifelongDeleteTv;
    @BindView(R.id.remove_ads_tv)
    TextView mRemoveAdsTv;
    @BindView(R.id.bargain_sale_msg_tv)
    TextView mBargainSaleMsgTv;
    @BindView(R.id.button_pb)
    CircleProgressBar mButtonPb;
    @BindView(R.id.other_pay_group)
    LinearLayout mOtherPayGroup;
    @BindView(R.id.other_pay_price_tv)
    TextView mOtherPayMoneyTv;

    /**
     * Order id of the purchase being credited; set from the billing callback or restored from
     * preferences, and checked for format in upgradeAccount.
     */
    private String lastOrderId;
    /**
     * Plan code stored with the PayOrder and in preferences; only the lifetime card sets it,
     * always to 3.
     */
    private int payPlan = 3;
    /**
     * Multiplier applied to the shown prices; 1 means no discount, and values below 1 also reveal
     * the struck-through original price.
     */
    private float priceDiscount = 1f;

    /**
     * The single in-app product queried both for the price label and for the purchase flow.
     */
    private static String lifetimeSkuId = "premium_lifetime3";
    private BillingManager billingHelper;

    /**
     * Local record of the current order; its status is set to 1 once the upgrade begins.
     */
    private PayOrder payOrder;
    private boolean mHomeHandled;
    /**
     * Derived from the "extra_pay_way" extra in initData: 3 selects US pricing, 2 selects the
     * alternative pay group.
     */
    private boolean isUsPay, isOtherPay;
    private int payWay;

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_pay;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @OnClick({R.id.pay_btn, R.id.pay_plan_lifelong_cv, R.id.already_pay_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pay_plan_lifelong_cv:
                // Shown price is the base price times priceDiscount; with a discount of 0.5 the US
                // label gets 0.5 * 3.99 = 1.995, formatted by the string resource.
                payPlan = 3;
                mPayPlanLifelongIv.setVisibility(View.VISIBLE);
                if (isUsPay) {
                    mPayMoneyTv.setText(getString(R.string.pay_price_us, priceDiscount * 3.99));
                } else if (isOtherPay) {
                    mOtherPayMoneyTv.setText(getString(R.string.pay_price, priceDiscount * 6.9));
                } else {
                    mPayMoneyTv.setText(getString(R.string.pay_price, priceDiscount * 6.9));
                }
                break;
            case R.id.pay_btn:
                MyUser loginUser = BmobUser.getCurrentUser(MyUser.class);
                if (loginUser == null) {
                    ToastUtils.showShortToast(R.string.login_first);
                    openActivity(WelcomeActivityN.class);
                    return;
                }
                // Level 2 is the level fillVipFields grants, so a user already there is stopped
                // before any billing starts.
                if (2 == loginUser.getVipLevel()) {
                    SnackbarUtils.showShortSnackbar(this, toolbar, getString(R.string.already_lifelong_account));
                    return;
                }
                startPurchase();
                break;
            case R.id.already_pay_tv:
                // Any exception while replaying a pending order is logged and turned into a
                // generic error, and the progress dialog is closed so it is not left open.
                try {
                    checkPendingOrder();
                } catch (Exception e) {
                    Logger.error(e.toString());
                    SnackbarUtils.showLongSnackbar(this, toolbar, getString(R.string.unknown_error));
                    dismissProgress();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Replays the account upgrade for a purchase that was consumed but never credited, using the
     * order id and plan saved in preferences.
     */
    private void checkPendingOrder() {
        if (NetworkUtil.showErrorIfOffline(this)) {
            return;
        }
        boolean consumedOrder = PrefsUtils.getBoolean("consumed_order", false);
        // The flag is set only after a successful consume; without it, any stale US order id is
        // cleared and the user is told no order exists.
        if (consumedOrder) {
            lastOrderId = PrefsUtils.getString("last_pay_order_id_us", "");
            payOrder = Initializer.getInstance().getPayOrder(lastOrderId);
            // Both a stored id and a matching local PayOrder are required; an id whose record is
            // gone counts as no order.
            if (TextUtils.isEmpty(lastOrderId) || payOrder == null) {
                SnackbarUtils.showShortSnackbar(this, toolbar, getString(R.string.no_found_order));
                return;
            }
            payPlan = PrefsUtils.getInt("last_pay_plan", 3);
            showLoading(true);
            upgradeAccount();
        } else {
            if (!TextUtils.isEmpty(PrefsUtils.getString("last_pay_order_id_us", ""))) {
                PrefsUtils.putString("last_pay_order_id_us", "");
            }
            SnackbarUtils.showShortSnackbar(this, toolbar, getString(R.string.no_found_order));
        }
    }

    private void showLoading(boolean show) {
        if (show) {
            showProgress(getString(R.string.please_wait));
        } else {
            dismissProgress();
        }
    }

    /**
     * Runs after a consume or a pending-order replay; exits early with no user, marks the local
     * order paid, rejects malformed ids, then obtains the start time and continues in
     * updateAccount.
     */
    private void upgradeAccount() {
        MyUser myUser = BmobUser.getCurrentUser(MyUser.class);
        if (myUser == null) {
            dismissProgress();
            ToastUtils.showShortToast(R.string.login_first);
            openActivity(WelcomeActivityN.class);
            return;
        }
        // Resets the "account_process_expired" preference before the user record is rewritten.
        PrefsUtils.putBoolean("account_process_expired", false);
        showProgress(getString(R.string.updating_account_info));
        if (payOrder != null) {
            payOrder.setPayStatus(1);
            Initializer.getInstance().updatePayOrder(payOrder);
        }
        // An order id with a numeric part before or after the first dot is rejected
        if (!TextUtils.isEmpty(lastOrderId) && lastOrderId.contains(".")) {
            // Clearing the stored id on rejection makes later replays report no order instead of
            // retrying the same id.
            String[] orderIdArray = lastOrderId.split("\\.");
            if (FormatUtils.isNumeric(orderIdArray[0]) || FormatUtils.isNumeric(orderIdArray[1])) {
                if (!isUsPay) {
                    PrefsUtils.putString("last_pay_order_id", "");
                } else {
                    PrefsUtils.putString("last_pay_order_id_us", "");
                }
                dismissProgress();
                SnackbarUtils.showShortSnackbar(AccountPayActivity.this, toolbar, getString(R.string.order_abnormal));
                return;
            }
        }
        // Use the network time as the VIP start time
        Observable.<Long>create(emitter -> {
                    long time = NetworkUtil.fetchInternetTime();
                    emitter.onNext(time);
                    emitter.onComplete();
                })
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is handed to the base activity's disposable tracking.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        updateAccount(aLong);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.debug(e.toString());
                        dismissProgress();
                        SnackbarUtils.showShortSnackbar(AccountPayActivity.this, toolbar, getString(R.string.retry));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Refuses to start a second purchase while a consumed order is still uncredited, since the
     * flag and stored order id belong to that earlier purchase.
     */
    private void startPurchase() {
        if (NetworkUtil.showErrorIfOffline(this)) {
            return;
        }
        boolean consumedOrder = PrefsUtils.getBoolean("consumed_order", false);
        if (consumedOrder) {
            SnackbarUtils.showLongSnackbar(this, toolbar, getString(R.string.detection_untreated_order));
            return;
        }
        Logger.debug("Launching purchase flow for premium.");
        // A connection state above -1 is the only condition checked before billing is launched;
        // otherwise the user is asked to retry later.
        if (null != billingHelper && billingHelper.getConnectionState() > -1) {
            launchPurchaseFlow();
        } else {
            Logger.warn("Error launching purchase flow. Another async operation in progress： ");
            SnackbarUtils.showShortSnackbar(AccountPayActivity.this, toolbar, getString(R.string.retry_later));
        }
    }

    /**
     * Copies the logged-in user, fills the VIP fields and saves them under the user's object id; a
     * non-positive network time falls back to the device clock, so 0 from the time fetch uses
     * System.currentTimeMillis().
     */
    private void updateAccount(Long serverTime) {
        final MyUser loginUser = BmobUser.getCurrentUser(MyUser.class);
        // Captured before the update so the success message can tell whether the user was already
        // at level 1.
        boolean wasLevelOne = loginUser.getVipLevel() == 1;
        final MyUser myUser = new MyUser(loginUser);
        fillVipFields(serverTime > 0 ? serverTime : System.currentTimeMillis(), myUser);
        myUser.update(loginUser.getObjectId(), new UpdateListener() {
            @Override
            public void done(BmobException e) {
                Logger.debug("current thread is main: " + (Looper.myLooper() == Looper.getMainLooper()));
                dismissProgress();
                // Only on success are the stored order id and the matching flag cleared, so a
                // failed save leaves the order replayable from the "already paid" button.
                if (e == null) {
                    Logger.info("update advanced account success!");
                    if (!isUsPay) {
                        PrefsUtils.putString("last_pay_order_id", "");
                        PrefsUtils.putBoolean("already_payed", false);
                    } else {
                        PrefsUtils.putString("last_pay_order_id_us", "");
                        PrefsUtils.putBoolean("consumed_order", false);
                    }
                    // Other screens listening on the default EventBus are told to reload account
                    // data.
                    EventBus.getDefault().post(new AccountRefreshEvent());
                    showAccountUpdateSuccess(wasLevelOne);
                } else {
                    Logger.error("update advanced account failed:" + e.toString());
                    // Error code 206 gets a dedicated dialog asking the user to log in and tap
                    // "already paid"; every other error shows the message from AppHelper.
                    if (206 == e.getErrorCode()) {
                        showAccountAbnormal(getString(R.string.need_login_click_already_payed));
                    } else {
                        SnackbarUtils.showLongSnackbar(AccountPayActivity.this, toolbar, AppHelper.getBmobErrorMessage(AccountPayActivity.this, e));
                    }
                }
            }
        });
    }

    private void showStoreError() {
        // Any exception raised while building or showing the dialog is printed and swallowed.
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(AccountPayActivity.this);
            builder.setTitle(R.string.error_title);
            builder.setMessage(R.string.check_google_store_is_open);
            builder.setPositiveButton(R.string.sure, null);
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Grants level 2 with an end time of 0 and resets the unbind and valid-level counters.
     */
    private void fillVipFields(Long serverTime, final MyUser myUser) {
        myUser.setVipLevel(2);
        myUser.setVipStartTime(serverTime);
        myUser.setVipEndTime(0L);
        // The local PayOrder's id wins over lastOrderId; for US pay an empty result is replaced by
        // a random UUID so the saved order id is never empty on that path.
        String payOrderId = payOrder != null ? payOrder.getOrderId() : lastOrderId;
        myUser.setOrderId(payOrderId);
        if (isUsPay && TextUtils.isEmpty(myUser.getOrderId())) {
            myUser.setOrderId(UUID.randomUUID().toString());
        }
        myUser.setUnbindTimes(0);
        myUser.setValidAccountLevel(0);
        myUser.setF(0);
    }

    /**
     * Fetches the lifetime SKU's store price for the label; the callback is ignored once the
     * activity is finishing.
     */
    private void queryLifetimePrice() {
        List<String> skuList = new ArrayList<>();
        skuList.add(lifetimeSkuId);
        billingHelper.querySkuDetails(BillingClient.SkuType.INAPP, skuList, (billingResult, skuDetailsList) -> {
            if (isFinishing()) return;
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                Logger.warn("Unsuccessful query for type: " + BillingClient.SkuType.INAPP + ". Error code: " + billingResult.getResponseCode());
            } else if (skuDetailsList != null && skuDetailsList.size() > 0) {
                Logger.debug("skuDetailsList" + skuDetailsList);
                // Each returned entry overwrites the same label, so with several entries the last
                // price shown wins.
                for (SkuDetails skuDetails : skuDetailsList) {
                    String sku = skuDetails.getPrice();
                    Logger.debug(sku);
                    mPayPlanLifelongTv.setText(getString(R.string.pay_plan_lifelong_us2, sku));
                }
            }
        });
    }

    /**
     * Queries the SKU again just before purchasing and launches billing with the first returned
     * entry; a failed query shows the store error dialog.
     */
    private void launchPurchaseFlow() {
        List<String> skuList = new ArrayList<>();
        skuList.add(lifetimeSkuId);
        billingHelper.querySkuDetails(BillingClient.SkuType.INAPP, skuList, (billingResult, skuDetailsList) -> {
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                Logger.warn("Unsuccessful query for type: " + BillingClient.SkuType.INAPP + ". Error code: " + billingResult.getResponseCode());
                dismissProgress();
                showStoreError();
            } else if (skuDetailsList != null && skuDetailsList.size() > 0) {
                Logger.debug("skuDetailsList.size(): " + skuDetailsList.size());
                billingHelper.launchBilling(skuDetailsList.get(0));
            }
        });
    }

    @SuppressLint("SetTextI18n")
    public void updatePriceView() {
        // Reads the discount multiplier; an absent extra yields 1, which leaves the struck-through
        // price hidden.
        priceDiscount = Float.valueOf(getIntent().getFloatExtra("extra_price_base", 1f));
        if (priceDiscount < 1) {
            if (isUsPay) {
                mPayPlanLifelongDeleteTv.setText("US$1.29");
            } else {
                mPayPlanLifelongDeleteTv.setText("CN¥6.9");
            }
            mPayPlanLifelongDeleteTv.setVisibility(View.VISIBLE);
            // Setting the paint flags to exactly STRIKE_THRU_TEXT_FLAG draws the original price
            // crossed out.
            mPayPlanLifelongDeleteTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
        // For the alternative pay way the main pay button and price row are hidden in favour of
        // the other-pay group.
        if (isOtherPay) {
            mPayBtn.setVisibility(View.GONE);
            mPayMoneyLlyt.setVisibility(View.GONE);
            mOtherPayGroup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called when billing reports itself unavailable; it only refreshes the price label and does
     * nothing while the connection state is -1 or the manager is missing.
     */
    public void retryPurchase() {
        if (null != billingHelper && billingHelper.getConnectionState() > -1) {
            queryLifetimePrice();
        }
    }

    @Override
    public void initData() {
        // Pay way 0 is the default when the extra is missing, which leaves both isUsPay and
        // isOtherPay false.
        payWay = getIntent().getIntExtra("extra_pay_way", 0);
        isUsPay = 3 == payWay;
        isOtherPay = 2 == payWay;
        toolbar.setTitle(R.string.update_to_advanced_account);
        // US pay skips updatePriceView and shows the fixed 3.99 lifetime label instead.
        if (!isUsPay) {
            updatePriceView();
        } else {
            String priceLabel = getString(R.string.pay_plan_lifelong_us, 3.99);
            mPayPlanLifelongTv.setText(priceLabel);
            String priceLabel2 = getString(R.string.pay_price_us, 3.99);
        }
        // Tints the plan's check icon with the stored accent color, defaulting to the theme
        // accent.
        int color = PrefsUtils.getInt("accent_color", getResources().getColor(R.color.colorAccent));
        mPayPlanLifelongIv.setColorFilter(color);
        mRemoveAdsTv.setVisibility(View.VISIBLE);
        try {
            String extra_discount_info = getIntent().getStringExtra("extra_discount_info");
            // The discount text is JSON parsed into DiscountInfo; a parse error is logged and the
            // sale message simply stays hidden.
            if (!TextUtils.isEmpty(extra_discount_info)) {
                DiscountInfo discountInfo = new Gson().fromJson(extra_discount_info, DiscountInfo.class);
                String language = Locale.getDefault().toString();
                // Locale.toString gives values such as "zh_CN"; only "zh_CN" and "zh" get the
                // Chinese text, so "zh_TW" falls back to English.
                if ("zh_CN".equals(language) || "zh".equals(language)) {
                    mBargainSaleMsgTv.setText(discountInfo.getZh());
                } else {
                    mBargainSaleMsgTv.setText(discountInfo.getEn());
                }
                mBargainSaleMsgTv.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            Logger.error(e.toString());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener connects Play Billing results to this screen: a purchase is recorded, a
        // consume triggers the upgrade, and unavailability retries the price query.
        billingHelper = new BillingManager(this, new BillingManager.Listener() {
            @Override
            public void onPurchasesUpdated(List<Purchase> purchases) {
                Logger.debug("purchases: " + purchases);
                // Stays false when no entry is in the PURCHASED state, so the progress dialog
                // opened earlier is closed instead of left spinning.
                boolean loading = false;
                for (Purchase purchase : purchases) {
                    if (Purchase.PurchaseState.PURCHASED == purchase.getPurchaseState()) {
                        Logger.debug("Purchase successful.");
                        showLoading(true);
                        Logger.debug("orderId: " + purchase.getOrderId());
                        loading = true;
                        lastOrderId = purchase.getOrderId();
                        // A purchase without an order id gets a random UUID so the preference and
                        // PayOrder always have a key.
                        if (TextUtils.isEmpty(lastOrderId)) {
                            lastOrderId = UUID.randomUUID().toString();
                        }
                        // Saving the id before the consume callback lets checkPendingOrder find
                        // the order if the app stops before the account is updated.
                        PrefsUtils.putString("last_pay_order_id_us", lastOrderId);
                        payOrder = new PayOrder(null, lastOrderId, System.currentTimeMillis(),
                                1, 2, payPlan);
                        Initializer.getInstance().savePayOrder(payOrder);
                    }
                }
                if (!loading) {
                    dismissProgress();
                }
            }

            @Override
            public void onConsumeFinished(String purchaseToken, int responseCode) {
                Logger.debug("Consumption finished. Purchase token: " + purchaseToken + ", result: " + responseCode);
                if (responseCode == BillingClient.BillingResponseCode.OK) {
                    Logger.debug("Consumption successful. Provisioning.");
                    // When the activity lost its in-memory order, the id saved during
                    // onPurchasesUpdated is used to reload it from local storage.
                    if (payOrder == null) {
                        lastOrderId = PrefsUtils.getString("last_pay_order_id_us", "");
                        payOrder = Initializer.getInstance().getPayOrder(lastOrderId);
                    }
                    // Set before upgrading so the purchase stays replayable until updateAccount
                    // succeeds and clears the flag.
                    PrefsUtils.putBoolean("consumed_order", true);
                    showLoading(true);
                    upgradeAccount();
                } else {
                    SnackbarUtils.showShortSnackbar(AccountPayActivity.this, toolbar, getString(R.string.error_retry_later));
                    Logger.warn("Error while consuming: " + responseCode);
                    showLoading(false);
                }
                Logger.debug("End consumption flow.");
            }

            @Override
            public void onBillingUnavailable() {
                Logger.trace();
                retryPurchase();
            }
        });
    }

    @Override
    public void onDestroy() {
        Logger.debug("Destroying helper.");
        // Billing resources are released before the base class tears the activity down.
        if (billingHelper != null) {
            billingHelper.dispose();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                // When mHomeHandled is set, the home action is consumed here and never reaches the
                // base class.
                if (mHomeHandled) {
                    return true;
                }
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
