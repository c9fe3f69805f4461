/*
 * Connects SendStrategyActivity's annotated fields and click handler to views found under a source
 * view, and undoes that in unbind. The constructor assigns the three fields, keeps the two
 * clickable views, and routes both their clicks to onViewClicked, which tells them apart by view
 * id. unbind clears the fields and listeners and may run only once.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvatra.screenmonitor.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class SendStrategyActivity_ViewBinding implements Unbinder {
    private SendStrategyActivity target;

    private View sendStrategyGroupView;
    private View saveBtnView;

    public SendStrategyActivity_ViewBinding(final SendStrategyActivity target, View source) {
        this.target = target;

        View view;
        target.mEmailEt = Utils.findRequiredViewAsType(source, R.id.email_et, "field 'mEmailEt'", MaterialEditText.class);
        target.mSendStrategySwitch = Utils.findRequiredViewAsType(source, R.id.send_strategy_switch, "field 'mSendStrategySwitch'", Switch.class);
        // The group view is both a field and a click target, so it is looked up once and then
        // cast. The description text names both uses in the error raised when the view is missing.
        view = Utils.findRequiredView(source, R.id.send_strategy_group, "field 'mSendStrategyGroup' and method 'onViewClicked'");
        target.mSendStrategyGroup = Utils.castView(view, R.id.send_strategy_group, "field 'mSendStrategyGroup'", RelativeLayout.class);
        sendStrategyGroupView = view;
        // The debouncing listener drops rapid repeat clicks before they reach the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The save button has no field, so only this reference is kept, for clearing its listener
        // in unbind.
        view = Utils.findRequiredView(source, R.id.save_btn, "method 'onViewClicked'");
        saveBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SendStrategyActivity target = this.target;
        // A second call finds target already null and throws, so callers must unbind exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEmailEt = null;
        target.mSendStrategySwitch = null;
        target.mSendStrategyGroup = null;

        // Both listeners reach the activity through target, so they are removed along with the
        // view references.
        sendStrategyGroupView.setOnClickListener(null);
        sendStrategyGroupView = null;
        saveBtnView.setOnClickListener(null);
        saveBtnView = null;
    }
}
