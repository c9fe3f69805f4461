/*
 * Wires AlterPasswordActivity to its layout. The constructor looks up each required view by id in
 * the source view and casts it into the activity's field. It attaches a debouncing click listener
 * to the confirm button and the three eye icons, and each listener forwards to onViewClicked.
 * Every clickable view is also kept in a field of its own so unbind can detach its listener.
 * unbind clears the activity's view fields and those listeners, and a second call throws
 * IllegalStateException.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvatra.screenmonitor.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class AlterPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then serves as the marker that bindings are already cleared.
   */
  private AlterPasswordActivity target;

  /**
   * Kept apart from the activity fields because unbind nulls those first and still needs these
   * views to remove their listeners.
   */
  private View sureBtnView;
  private View showPasswordView;
  private View showNewPasswordView;
  private View showConfirmPasswordView;

  public AlterPasswordActivity_ViewBinding(final AlterPasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted description when the id is absent from the layout,
    // and castView throws when the view has another type.
    view = Utils.findRequiredView(source, R.id.sure_btn, "field 'mSureBtn' and method 'onViewClicked'");
    target.mSureBtn = Utils.castView(view, R.id.sure_btn, "field 'mSureBtn'", Button.class);
    sureBtnView = view;
    // DebouncingOnClickListener drops clicks that arrive while one is being handled, so a rapid
    // double tap on confirm yields one submitPasswordChange.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handlers are found and cast in a single call.
    target.mOriginPasswordEt = Utils.findRequiredViewAsType(source, R.id.origin_password_et, "field 'mOriginPasswordEt'", MaterialEditText.class);
    view = Utils.findRequiredView(source, R.id.show_password_iv, "field 'mShowPasswordIv' and method 'onViewClicked'");
    target.mShowPasswordIv = Utils.castView(view, R.id.show_password_iv, "field 'mShowPasswordIv'", ImageView.class);
    showPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mNewPasswordEt = Utils.findRequiredViewAsType(source, R.id.new_password_et, "field 'mNewPasswordEt'", MaterialEditText.class);
    target.mConfirmNewPasswordEt = Utils.findRequiredViewAsType(source, R.id.confirm_new_password_et, "field 'mConfirmNewPasswordEt'", MaterialEditText.class);
    target.mSurePb = Utils.findRequiredViewAsType(source, R.id.sure_pb, "field 'mSurePb'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.show_new_password_iv, "field 'mShowNewPasswordIv' and method 'onViewClicked'");
    target.mShowNewPasswordIv = Utils.castView(view, R.id.show_new_password_iv, "field 'mShowNewPasswordIv'", ImageView.class);
    showNewPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.show_confirm_new_password_iv, "field 'mShowConfirmNewPasswordIv' and method 'onViewClicked'");
    target.mShowConfirmNewPasswordIv = Utils.castView(view, R.id.show_confirm_new_password_iv, "field 'mShowConfirmNewPasswordIv'", ImageView.class);
    showConfirmPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AlterPasswordActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSureBtn = null;
    target.mOriginPasswordEt = null;
    target.mShowPasswordIv = null;
    target.mNewPasswordEt = null;
    target.mConfirmNewPasswordEt = null;
    target.mSurePb = null;
    target.mShowNewPasswordIv = null;
    target.mShowConfirmNewPasswordIv = null;

    // Removing each listener drops its reference to the target, so the views no longer hold the
    // activity.
    sureBtnView.setOnClickListener(null);
    sureBtnView = null;
    showPasswordView.setOnClickListener(null);
    showPasswordView = null;
    showNewPasswordView.setOnClickListener(null);
    showNewPasswordView = null;
    showConfirmPasswordView.setOnClickListener(null);
    showConfirmPasswordView = null;
  }
}
