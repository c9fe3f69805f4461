/*
 * Forwards each click that the debouncing base class lets through to WelcomeActivityN.onClick,
 * keeping the binding that created it alongside the target.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DelegatingClickListener extends DebouncingOnClickListener {
  final WelcomeActivityN_ViewBinding viewBinding;
  final WelcomeActivityN target;

  DelegatingClickListener(WelcomeActivityN_ViewBinding viewBinding, WelcomeActivityN target) {
    this.viewBinding = viewBinding;
    this.target = target;
  }

  /**
   * Called by DebouncingOnClickListener only for clicks it does not filter out; the view is handed
   * to the target unchanged.
   */
  @Override
  public void doClick(View view) {
    this.target.onClick(view);
  }
}
