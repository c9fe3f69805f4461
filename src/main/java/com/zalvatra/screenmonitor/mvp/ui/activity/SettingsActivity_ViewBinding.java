/*
 * Binds SettingsActivity's views in the ButterKnife manner. The constructor looks up one required
 * text view into the activity's mUsedCashTv field. It also looks up nine clickable views, keeps
 * each in a field and gives each a debouncing listener that forwards the click to the activity's
 * onViewClicked(View). unbind() reverses all of it and may run only once.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvatra.screenmonitor.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null marks the bindings as already released.
   */
  private SettingsActivity target;

  /**
   * The view fields exist so unbind can remove each listener without looking the views up again.
   */
  private View viewAccountInfoTv;

  private View viewSafeSettingTv;

  private View viewCommonSettingTv;

  private View viewChangeLanguageTv;

  private View viewFaqTv;

  private View viewFriendShareTv;

  private View viewClearMemoryGroup;

  private View viewClearCashGroup;

  private View viewUninstallTv;

  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the description string when the id is missing or the view
    // is not a TextView, so a layout mismatch shows up at bind time.
    target.mUsedCashTv = Utils.findRequiredViewAsType(source, R.id.current_setting_status_tv, "field 'mUsedCashTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.account_info_tv, "method 'onViewClicked'");
    viewAccountInfoTv = view;
    // All nine views share onViewClicked, so the activity can tell them apart only by the view
    // passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.safe_setting_tv, "method 'onViewClicked'");
    viewSafeSettingTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.common_setting_tv, "method 'onViewClicked'");
    viewCommonSettingTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_language_tv, "method 'onViewClicked'");
    viewChangeLanguageTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.faq_tv, "method 'onViewClicked'");
    viewFaqTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.friend_share_tv, "method 'onViewClicked'");
    viewFriendShareTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_memory_group, "method 'onViewClicked'");
    viewClearMemoryGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_cash_group, "method 'onViewClicked'");
    viewClearCashGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.uninstall_tv, "method 'onViewClicked'");
    viewUninstallTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    // target is nulled just below, so a second unbind throws here instead of touching released
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUsedCashTv = null;

    // Each anonymous listener holds the activity, so removing it stops the view from keeping the
    // activity reachable.
    viewAccountInfoTv.setOnClickListener(null);
    viewAccountInfoTv = null;
    viewSafeSettingTv.setOnClickListener(null);
    viewSafeSettingTv = null;
    viewCommonSettingTv.setOnClickListener(null);
    viewCommonSettingTv = null;
    viewChangeLanguageTv.setOnClickListener(null);
    viewChangeLanguageTv = null;
    viewFaqTv.setOnClickListener(null);
    viewFaqTv = null;
    viewFriendShareTv.setOnClickListener(null);
    viewFriendShareTv = null;
    viewClearMemoryGroup.setOnClickListener(null);
    viewClearMemoryGroup = null;
    viewClearCashGroup.setOnClickListener(null);
    viewClearCashGroup = null;
    viewUninstallTv.setOnClickListener(null);
    viewUninstallTv = null;
  }
}
