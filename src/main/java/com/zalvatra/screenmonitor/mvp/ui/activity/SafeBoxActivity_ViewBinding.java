/*
 * Binds SafeBoxActivity's views from a source view into its fields and sends clicks on the enable
 * button to onViewClicked; unbind undoes both and may be called only once.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvatra.screenmonitor.R;

public class SafeBoxActivity_ViewBinding implements Unbinder {
  private SafeBoxActivity target;

  /**
   * Kept only so unbind can detach the click listener from the enable button.
   */
  private View enableBtnView;

  public SafeBoxActivity_ViewBinding(final SafeBoxActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the id is absent, so the layout must
    // contain enable_btn; the same view serves as both the field and the click source.
    view = Utils.findRequiredView(source, R.id.enable_btn, "field 'mEnableBtn' and method 'onViewClicked'");
    target.mEnableBtn = Utils.castView(view, R.id.enable_btn, "field 'mEnableBtn'", Button.class);
    enableBtnView = view;
    // The listener is debounced, so taps in quick succession reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIntruderShootNoOpenGroup = Utils.findRequiredViewAsType(source, R.id.intruder_shoot_no_open_group, "field 'mIntruderShootNoOpenGroup'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRecyclerViewGroup = Utils.findRequiredViewAsType(source, R.id.recycler_view_group, "field 'mRecyclerViewGroup'", FrameLayout.class);
    target.mProgressGroup = Utils.findRequiredViewAsType(source, R.id.progress_group, "field 'mProgressGroup'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SafeBoxActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding is cleared exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEnableBtn = null;
    target.mIntruderShootNoOpenGroup = null;
    target.mRecyclerView = null;
    target.mRecyclerViewGroup = null;
    target.mProgressGroup = null;

    enableBtnView.setOnClickListener(null);
    enableBtnView = null;
  }
}
