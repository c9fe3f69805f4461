/*
 * Binds AboutActivity's annotated fields to views looked up in the given source view and sends
 * clicks on four rows to onViewClicked through debouncing listeners. The constructor fills the
 * fields and keeps each clickable view so unbind can remove its listener later. unbind clears the
 * target reference first, so a second call throws, and then nulls every bound field and stored
 * view.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.zalvatra.screenmonitor.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View versionUpdateTvView;

  private View userAgreementTvView;

  private View privacyPolicyTvView;

  private View suggestionFeedbackTvView;

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    target.mVersionTv = Utils.findRequiredViewAsType(source, R.id.version_tv, "field 'mVersionTv'", TextView.class);
    target.mCollapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'mCollapsingToolbar'", CollapsingToolbarLayout.class);
    target.mSloganTv = Utils.findRequiredViewAsType(source, R.id.slogan_tv, "field 'mSloganTv'", TextView.class);
    // The update row is looked up once and serves both as the mVersionUpdateTv field and as a
    // click source; castView checks its type after the required lookup.
    view = Utils.findRequiredView(source, R.id.version_update_tv, "field 'mVersionUpdateTv' and method 'onViewClicked'");
    target.mVersionUpdateTv = Utils.castView(view, R.id.version_update_tv, "field 'mVersionUpdateTv'", TextView.class);
    versionUpdateTvView = view;
    // Repeated rapid taps are filtered before the click is forwarded to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mAndroidLinksTv = Utils.findRequiredViewAsType(source, R.id.android_links_tv, "field 'mAndroidLinksTv'", TextView.class);
    target.mAndroidLinksDv = Utils.findRequiredView(source, R.id.android_links_dv, "field 'mAndroidLinksDv'");
    // The agreement, policy and feedback rows are click sources only and get no field, so their
    // views are kept here just so unbind can reach them.
    view = Utils.findRequiredView(source, R.id.user_agreement_tv, "method 'onViewClicked'");
    userAgreementTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_policy_tv, "method 'onViewClicked'");
    privacyPolicyTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.suggestion_feedback_tv, "method 'onViewClicked'");
    suggestionFeedbackTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // Clearing target before resetting the fields makes a repeat call fail at once instead of
    // touching an activity that is already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVersionTv = null;
    target.mCollapsingToolbar = null;
    target.mSloganTv = null;
    target.mVersionUpdateTv = null;
    target.mAndroidLinksTv = null;
    target.mAndroidLinksDv = null;

    // Removing the listeners drops the anonymous classes that capture target, so these views stop
    // referring to the activity.
    versionUpdateTvView.setOnClickListener(null);
    versionUpdateTvView = null;
    userAgreementTvView.setOnClickListener(null);
    userAgreementTvView = null;
    privacyPolicyTvView.setOnClickListener(null);
    privacyPolicyTvView = null;
    suggestionFeedbackTvView.setOnClickListener(null);
    suggestionFeedbackTvView = null;
  }
}
