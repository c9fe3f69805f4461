/*
 * The constructor looks up each required view by id in the given root and stores it on the
 * activity; ButterKnife's Utils throws if a view is missing or has the wrong type. Three views,
 * the pay button, the lifelong plan card and the already-paid text, send their clicks to the
 * activity's single onViewClicked, which receives the clicked view so one handler serves all
 * three. unbind undoes this: it clears every field and listener, and a second call throws.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.zalvatra.screenmonitor.R;

/**
 * Wires the layout views and click handlers into AccountPayActivity, as the other screens'
 * bindings do.
 */
public class AccountPayActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and set to null by unbind, which also makes this field the check for
     * an earlier unbind.
     */
    private AccountPayActivity target;

    /**
     * These three hold the views that carry click listeners, kept only so unbind can remove those
     * listeners.
     */
    private View payBtnView;
    private View payPlanLifelongCvView;
    private View alreadyPayTvView;

    public AccountPayActivity_ViewBinding(final AccountPayActivity target, View source) {
        this.target = target;

        View view;
        target.mPayPlanLifelongTv = Utils.findRequiredViewAsType(source, R.id.pay_plan_lifelong_tv, "field 'mPayPlanLifelongTv'", TextView.class);
        // Fetched as a plain View because it is both a bound field and a click source; the typed
        // cast for the field follows.
        view = Utils.findRequiredView(source, R.id.pay_btn, "field 'mPayBtn' and method 'onViewClicked'");
        target.mPayBtn = Utils.castView(view, R.id.pay_btn, "field 'mPayBtn'", Button.class);
        payBtnView = view;
        // A DebouncingOnClickListener ignores a second click that arrives in quick succession, so
        // a double tap on pay reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mPayMoneyLlyt = Utils.findRequiredViewAsType(source, R.id.pay_money_llyt, "field 'mPayMoneyLlyt'", RelativeLayout.class);
        // The quoted text only names the field in the exception message if the lookup fails; the
        // id and the field name are matched by this code alone.
        target.mPayMoneyTv = Utils.findRequiredViewAsType(source, R.id.pay_price_tv, "field 'mPayMoneyTv'", TextView.class);
        target.mPayPlanLifelongIv = Utils.findRequiredViewAsType(source, R.id.pay_plan_lifelong_iv, "field 'mPayPlanLifelongIv'", ImageView.class);
        target.mPayPlanLifelongDeleteTv = Utils.findRequiredViewAsType(source, R.id.pay_plan_lifelong_delete_tv, "field 'mPayPlanLifelongDeleteTv'", TextView.class);
        target.mRemoveAdsTv = Utils.findRequiredViewAsType(source, R.id.remove_ads_tv, "field 'mRemoveAdsTv'", TextView.class);
        target.mBargainSaleMsgTv = Utils.findRequiredViewAsType(source, R.id.bargain_sale_msg_tv, "field 'mBargainSaleMsgTv'", TextView.class);
        target.mButtonPb = Utils.findRequiredViewAsType(source, R.id.button_pb, "field 'mButtonPb'", CircleProgressBar.class);
        target.mOtherPayGroup = Utils.findRequiredViewAsType(source, R.id.other_pay_group, "field 'mOtherPayGroup'", LinearLayout.class);
        target.mOtherPayMoneyTv = Utils.findRequiredViewAsType(source, R.id.other_pay_price_tv, "field 'mOtherPayMoneyTv'", TextView.class);
        // The plan card has no field of its own; it is looked up only so it can take clicks.
        view = Utils.findRequiredView(source, R.id.pay_plan_lifelong_cv, "method 'onViewClicked'");
        payPlanLifelongCvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.already_pay_tv, "method 'onViewClicked'");
        alreadyPayTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AccountPayActivity target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field resets, so the binding counts as unbound even if a later step
        // fails.
        this.target = null;

        target.mPayPlanLifelongTv = null;
        target.mPayBtn = null;
        target.mPayMoneyLlyt = null;
        target.mPayMoneyTv = null;
        target.mPayPlanLifelongIv = null;
        target.mPayPlanLifelongDeleteTv = null;
        target.mRemoveAdsTv = null;
        target.mBargainSaleMsgTv = null;
        target.mButtonPb = null;
        target.mOtherPayGroup = null;
        target.mOtherPayMoneyTv = null;

        // Each anonymous listener captured target, so a view that outlives the activity would keep
        // the activity reachable unless the listener is removed.
        payBtnView.setOnClickListener(null);
        payBtnView = null;
        payPlanLifelongCvView.setOnClickListener(null);
        payPlanLifelongCvView = null;
        alreadyPayTvView.setOnClickListener(null);
        alreadyPayTvView = null;
    }
}
