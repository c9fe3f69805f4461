/*
 * Wires SafeSettingActivity to its layout: three fields are filled from required views, and five
 * row views each send clicks to the single onClick method, which tells them apart by view id.
 * unbind clears the fields, detaches every listener and may run only once.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvatra.screenmonitor.R;

public class SafeSettingActivity_ViewBinding implements Unbinder {
  private SafeSettingActivity target;

  /**
   * The five row views are held only so unbind can remove their click listeners.
   */
  private View fingerprintLockGroupView;

  private View fingerprintShowGroupView;

  private View screenOffActionGroupView;

  private View unlockModeSettingGroupView;

  private View securityQuestionSettingGroupView;

  public SafeSettingActivity_ViewBinding(final SafeSettingActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted field name if the id is missing or the view is not of the
    // given type.
    target.mFingerprintLockSwitch = Utils.findRequiredViewAsType(source, R.id.fingerprint_lock_switch, "field 'mFingerprintLockSwitch'", Switch.class);
    target.mCurrentScreenOffActionTv = Utils.findRequiredViewAsType(source, R.id.current_screen_off_action_tv, "field 'mCurrentScreenOffActionTv'", TextView.class);
    target.mFingerprintShowSwitch = Utils.findRequiredViewAsType(source, R.id.fingerprint_show_switch, "field 'mFingerprintShowSwitch'", Switch.class);
    view = Utils.findRequiredView(source, R.id.fingerprint_lock_group, "method 'onClick'");
    fingerprintLockGroupView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a fast double
    // tap on a row runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fingerprint_show_group, "method 'onClick'");
    fingerprintShowGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.screen_off_action_group, "method 'onClick'");
    screenOffActionGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.unlock_mode_setting_group, "method 'onClick'");
    unlockModeSettingGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.security_question_setting_group, "method 'onClick'");
    securityQuestionSettingGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SafeSettingActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled on the activity, so it must not touch these views after unbind.
    target.mFingerprintLockSwitch = null;
    target.mCurrentScreenOffActionTv = null;
    target.mFingerprintShowSwitch = null;

    // Listeners are removed so the row views no longer refer back to the activity through the
    // anonymous listeners.
    fingerprintLockGroupView.setOnClickListener(null);
    fingerprintLockGroupView = null;
    fingerprintShowGroupView.setOnClickListener(null);
    fingerprintShowGroupView = null;
    screenOffActionGroupView.setOnClickListener(null);
    screenOffActionGroupView = null;
    unlockModeSettingGroupView.setOnClickListener(null);
    unlockModeSettingGroupView = null;
    securityQuestionSettingGroupView.setOnClickListener(null);
    securityQuestionSettingGroupView = null;
  }
}
