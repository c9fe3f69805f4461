/*
 * Connects ThemeManagerActivity to its layout. The constructor looks up five views into the
 * activity's fields and wires five clickable groups to its click handlers, keeping each group so
 * unbind can detach it. The three theme groups forward to onViewClicked, and the navigation-bar
 * and random-skin groups forward to onClick. unbind may run only once, after the constructor.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvatra.screenmonitor.R;

public class ThemeManagerActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private ThemeManagerActivity target;

  /**
   * Each group view below is kept only so unbind can remove the listener set on it.
   */
  private View viewPrimaryThemeGroup;

  private View viewAccentThemeGroup;

  private View viewThemeGroup;

  private View viewColoredNavigationBarGroup;

  private View viewRandomSkinGroup;

  public ThemeManagerActivity_ViewBinding(final ThemeManagerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.mPrimaryThemeIv = Utils.findRequiredViewAsType(source, R.id.primary_theme_iv, "field 'mPrimaryThemeIv'", ImageView.class);
    target.mAccentThemeIv = Utils.findRequiredViewAsType(source, R.id.accent_theme_iv, "field 'mAccentThemeIv'", ImageView.class);
    target.mColoredNavigationBarSwitch = Utils.findRequiredViewAsType(source, R.id.colored_navigation_bar_switch, "field 'mColoredNavigationBarSwitch'", Switch.class);
    target.mRandomSkinSwitch = Utils.findRequiredViewAsType(source, R.id.random_skin_switch, "field 'mRandomSkinSwitch'", Switch.class);
    target.mThemeTv = Utils.findRequiredViewAsType(source, R.id.theme_tv, "field 'mThemeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.primary_theme_group, "method 'onViewClicked'");
    viewPrimaryThemeGroup = view;
    // DebouncingOnClickListener ignores clicks that arrive before an earlier click has been
    // handled, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.accent_theme_group, "method 'onViewClicked'");
    viewAccentThemeGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.theme_group, "method 'onViewClicked'");
    viewThemeGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These two groups go to onClick rather than onViewClicked, so the activity must handle both
    // ids there.
    view = Utils.findRequiredView(source, R.id.colored_navigation_bar_group, "method 'onClick'");
    viewColoredNavigationBarGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.random_skin_group, "method 'onClick'");
    viewRandomSkinGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ThemeManagerActivity target = this.target;
    // Clearing target first makes a repeated unbind fail here instead of dereferencing the already
    // nulled group views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPrimaryThemeIv = null;
    target.mAccentThemeIv = null;
    target.mColoredNavigationBarSwitch = null;
    target.mRandomSkinSwitch = null;
    target.mThemeTv = null;

    // Removing the listeners drops their reference to the activity, so the views no longer keep it
    // reachable.
    viewPrimaryThemeGroup.setOnClickListener(null);
    viewPrimaryThemeGroup = null;
    viewAccentThemeGroup.setOnClickListener(null);
    viewAccentThemeGroup = null;
    viewThemeGroup.setOnClickListener(null);
    viewThemeGroup = null;
    viewColoredNavigationBarGroup.setOnClickListener(null);
    viewColoredNavigationBarGroup = null;
    viewRandomSkinGroup.setOnClickListener(null);
    viewRandomSkinGroup = null;
  }
}
