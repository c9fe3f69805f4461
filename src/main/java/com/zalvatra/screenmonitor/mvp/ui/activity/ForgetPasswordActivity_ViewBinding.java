/*
 * Wires the views of ForgetPasswordActivity for ButterKnife. The constructor looks up the email
 * field, reset button and progress bar, failing if any is absent, and routes button clicks through
 * a debouncing listener to onViewClicked. unbind nulls those fields and detaches the listener.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvatra.screenmonitor.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  private View resetPasswordBtnView;

  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.mEmailEt = Utils.findRequiredViewAsType(source, R.id.email_et, "field 'mEmailEt'", MaterialEditText.class);
    view = Utils.findRequiredView(source, R.id.reset_password_btn, "field 'mResetPasswordBtn' and method 'onViewClicked'");
    target.mResetPasswordBtn = Utils.castView(view, R.id.reset_password_btn, "field 'mResetPasswordBtn'", Button.class);
    // Kept so unbind can remove the click listener after target is cleared.
    resetPasswordBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mResetPasswordPb = Utils.findRequiredViewAsType(source, R.id.reset_password_pb, "field 'mResetPasswordPb'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // A second call throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmailEt = null;
    target.mResetPasswordBtn = null;
    target.mResetPasswordPb = null;

    resetPasswordBtnView.setOnClickListener(null);
    resetPasswordBtnView = null;
  }
}
