/*
 * Generated view binding for SaveStrategyActivity. The constructor looks up the path text view and
 * the path group in the source view. It assigns the text view to the activity field and gives the
 * group a debounced listener that calls onViewClicked. unbind clears these references, and calling
 * it a second time throws IllegalStateException.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvatra.screenmonitor.R;

public class SaveStrategyActivity_ViewBinding implements Unbinder {
    private SaveStrategyActivity target;

    private View viewSaveIntruderPathGroup;

    public SaveStrategyActivity_ViewBinding(final SaveStrategyActivity target, View source) {
        this.target = target;

        View view;
        // Throws with the quoted description if the layout lacks this id.
        target.mSavePathTv = Utils.findRequiredViewAsType(source, R.id.save_path_tv, "field 'mSavePathTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.save_intruder_path_group, "method 'onViewClicked'");
        viewSaveIntruderPathGroup = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        SaveStrategyActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target marks the bindings as cleared, so a repeated unbind fails the check
        // above.
        this.target = null;

        target.mSavePathTv = null;

        // Removing the listener drops the anonymous listener, which captured the activity.
        viewSaveIntruderPathGroup.setOnClickListener(null);
        viewSaveIntruderPathGroup = null;

    }
}
