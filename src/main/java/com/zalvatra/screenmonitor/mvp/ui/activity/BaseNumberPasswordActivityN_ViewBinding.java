/*
 * Binds the views of a number-password screen to the fields of a BaseNumberPasswordActivityN and
 * routes clicks on three of them to its single onViewClicked method. The constructor looks up each
 * view by id under the source view and fails if a view is missing or has another type. The three
 * clickable views are also kept in this object's own fields so that unbind can detach their
 * listeners. Call unbind once, after construction; it clears every bound field on the activity,
 * and a second call throws.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvatra.screenmonitor.R;
import com.rey.material.widget.RadioButton;

public class BaseNumberPasswordActivityN_ViewBinding implements Unbinder {
  private BaseNumberPasswordActivityN target;

  /**
   * Kept only so unbind can remove the click listener; the same holds for the two view fields
   * below.
   */
  private View viewForgetPasswordTv;

  private View viewChangeThemeIv;

  private View viewGestureUnlockTv;

  public BaseNumberPasswordActivityN_ViewBinding(final BaseNumberPasswordActivityN target,
      View source) {
    this.target = target;

    View view;
    target.mNumberKeyboardTlyt = Utils.findRequiredViewAsType(source, R.id.number_keyboard_tlyt, "field 'mNumberKeyboardTlyt'", TableLayout.class);
    target.mPasswordRbtn1 = Utils.findRequiredViewAsType(source, R.id.password_rbtn_1, "field 'mPasswordRbtn1'", RadioButton.class);
    target.mPasswordRbtn2 = Utils.findRequiredViewAsType(source, R.id.password_rbtn_2, "field 'mPasswordRbtn2'", RadioButton.class);
    target.mPasswordRbtn3 = Utils.findRequiredViewAsType(source, R.id.password_rbtn_3, "field 'mPasswordRbtn3'", RadioButton.class);
    target.radioButton4 = Utils.findRequiredViewAsType(source, R.id.password_rbtn_4, "field 'radioButton4'", RadioButton.class);
    target.mPasswordRbtnGroup = Utils.findRequiredViewAsType(source, R.id.password_rbtn_group, "field 'mPasswordRbtnGroup'", LinearLayout.class);
    // Lookup and cast are split here because the raw view is needed both for the typed field and
    // for the listener; the description text names both the field and the method so a failure
    // message points at each.
    view = Utils.findRequiredView(source, R.id.forget_password_tv, "field 'mForgetPasswordTv' and method 'onViewClicked'");
    target.mForgetPasswordTv = Utils.castView(view, R.id.forget_password_tv, "field 'mForgetPasswordTv'", TextView.class);
    viewForgetPasswordTv = view;
    // Each listener captures target, so all three clickable views call the same onViewClicked,
    // which must tell them apart by the view passed in; the debouncing base class drops a click
    // that arrives while an earlier one is still being debounced.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.gesture_unlock_tv, "field 'mGestureUnlockTv' and method 'onViewClicked'");
    target.mGestureUnlockTv = Utils.castView(view, R.id.gesture_unlock_tv, "field 'mGestureUnlockTv'", TextView.class);
    viewGestureUnlockTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mBackground = Utils.findRequiredViewAsType(source, R.id.background, "field 'mBackground'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.change_theme_iv, "field 'mChangeThemeIv' and method 'onViewClicked'");
    target.mChangeThemeIv = Utils.castView(view, R.id.change_theme_iv, "field 'mChangeThemeIv'", ImageView.class);
    viewChangeThemeIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mPasswordGroup = Utils.findRequiredViewAsType(source, R.id.password_group, "field 'mPasswordGroup'", LinearLayout.class);
    target.mFingerprintGroup = Utils.findRequiredViewAsType(source, R.id.fingerprint_group, "field 'mFingerprintGroup'", LinearLayout.class);
    target.mTitleFingerprintTv = Utils.findRequiredViewAsType(source, R.id.title_fingerprint_tv, "field 'mTitleFingerprintTv'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseNumberPasswordActivityN target = this.target;
    // A null target means unbind already ran, so a repeated call fails here instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNumberKeyboardTlyt = null;
    target.mPasswordRbtn1 = null;
    target.mPasswordRbtn2 = null;
    target.mPasswordRbtn3 = null;
    target.radioButton4 = null;
    target.mPasswordRbtnGroup = null;
    target.mForgetPasswordTv = null;
    target.mTitleTv = null;
    target.mGestureUnlockTv = null;
    target.mBackground = null;
    target.mChangeThemeIv = null;
    target.mPasswordGroup = null;
    target.mFingerprintGroup = null;
    target.mTitleFingerprintTv = null;

    // The listeners hold a reference to the activity through target, so they are removed here to
    // stop the views from keeping it reachable after unbinding.
    viewForgetPasswordTv.setOnClickListener(null);
    viewForgetPasswordTv = null;
    viewGestureUnlockTv.setOnClickListener(null);
    viewGestureUnlockTv = null;
    viewChangeThemeIv.setOnClickListener(null);
    viewChangeThemeIv = null;
  }
}
