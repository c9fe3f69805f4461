/*
 * Binds the gesture unlock screen. The background, the two titles, the pattern view and the
 * password and fingerprint groups are looked up by id and stored on the activity. The change-theme
 * icon, the forgot-password text and the number-unlock text are also stored, and each gets a
 * debounced click listener that passes the tapped view to onViewClicked. unbind reverses all of
 * this once, clearing the activity's fields and those three listeners, and throws if it is called
 * again.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andrognito.patternlockview.PatternLockView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvatra.screenmonitor.R;

public class BaseGesturePasswordActivityN_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and set to null once unbind has run.
   */
  private BaseGesturePasswordActivityN target;

  /**
   * This view and the two below are the click sources, kept so unbind can detach their listeners.
   */
  private View viewChangeThemeIv;

  private View viewForgetPasswordTv;

  private View viewNumberUnlockTv;

  public BaseGesturePasswordActivityN_ViewBinding(final BaseGesturePasswordActivityN target, View source) {
    this.target = target;

    View view;
    target.mBackground = Utils.findRequiredViewAsType(source, R.id.background, "field 'mBackground'", RelativeLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mTitleFingerprintTv = Utils.findRequiredViewAsType(source, R.id.title_fingerprint_tv, "field 'mTitleFingerprintTv'", TextView.class);
    // Typed as PatternLockView, so a layout view of any other type at this id fails the lookup
    // with an exception.
    target.mPatternLockView = Utils.findRequiredViewAsType(source, R.id.pattern_lock_view, "field 'mPatternLockView'", PatternLockView.class);
    target.mPasswordGroup = Utils.findRequiredViewAsType(source, R.id.password_group, "field 'mPasswordGroup'", LinearLayout.class);
    target.mFingerprintGroup = Utils.findRequiredViewAsType(source, R.id.fingerprint_group, "field 'mFingerprintGroup'", LinearLayout.class);
    // Fetched as a plain View to attach the listener, then cast for the typed field.
    view = Utils.findRequiredView(source, R.id.change_theme_iv, "field 'mChangeThemeIv' and method 'onViewClicked'");
    target.mChangeThemeIv = Utils.castView(view, R.id.change_theme_iv, "field 'mChangeThemeIv'", ImageView.class);
    viewChangeThemeIv = view;
    // The listener captures the final constructor parameter, not this.target, so it keeps calling
    // the activity even after unbind clears the field, until the listener itself is removed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_password_tv, "field 'mForgetPasswordTv' and method 'onViewClicked'");
    target.mForgetPasswordTv = Utils.castView(view, R.id.forget_password_tv, "field 'mForgetPasswordTv'", TextView.class);
    viewForgetPasswordTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.number_unlock_tv, "field 'mNumberUnlockTv' and method 'onViewClicked'");
    target.mNumberUnlockTv = Utils.castView(view, R.id.number_unlock_tv, "field 'mNumberUnlockTv'", TextView.class);
    viewNumberUnlockTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    BaseGesturePasswordActivityN target = this.target;
    // Guards against clearing twice; the second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackground = null;
    target.mTitleTv = null;
    target.mTitleFingerprintTv = null;
    target.mChangeThemeIv = null;
    target.mPatternLockView = null;
    target.mForgetPasswordTv = null;
    target.mNumberUnlockTv = null;
    target.mPasswordGroup = null;
    target.mFingerprintGroup = null;

    // Removing the listeners drops their hold on the activity; clearing the target field alone
    // would leave each view still referencing it.
    viewChangeThemeIv.setOnClickListener(null);
    viewChangeThemeIv = null;
    viewForgetPasswordTv.setOnClickListener(null);
    viewForgetPasswordTv = null;
    viewNumberUnlockTv.setOnClickListener(null);
    viewNumberUnlockTv = null;
  }
}
