/*
 * Connects the views of WelcomeActivityN's layout to the activity's fields, and sends clicks from
 * seven of those views to the activity's onClick method. The constructor runs once with the
 * inflated root view. It looks up each view by resource id and assigns it to the activity, and it
 * also keeps the clickable views in this object's own fields. unbind reverses this: it clears the
 * activity's view fields and detaches the click listeners. unbind works only once per binding.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvatra.screenmonitor.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class WelcomeActivityN_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views; unbind sets this to null, which is how a repeated unbind
   * call is detected.
   */
  private WelcomeActivityN target;

  /**
   * The clickable views are kept here, not only on the activity, so unbind can still reach them to
   * remove listeners after the activity's fields have been nulled.
   */
  private View loginOrRegisterBtnView;

  private View showPasswordIvView;

  private View loginTvView;

  private View userAgreementTvView;

  private View privacyPolicyTvView;

  private View forgetPasswordTvView;

  private View cancelIvView;

  /**
   * Each required lookup searches source by id, and the quoted string names the field (and method)
   * in the error raised when an id is missing or the view has the wrong type. A layout lacking any
   * of these ids therefore fails during binding, not at first use.
   */
  public WelcomeActivityN_ViewBinding(WelcomeActivityN target, View source) {
    this.target = target;

    View view;
    target.mLogoOuterIv = Utils.findRequiredViewAsType(source, R.id.logo_outer_iv, "field 'mLogoOuterIv'", ImageView.class);
    target.mLogoInnerIv = Utils.findRequiredViewAsType(source, R.id.logo_inner_iv, "field 'mLogoInnerIv'", ImageView.class);
    target.mTitleGroup = Utils.findRequiredViewAsType(source, R.id.title_group, "field 'mTitleGroup'", LinearLayout.class);
    target.mSloganTv = Utils.findRequiredViewAsType(source, R.id.slogan_tv, "field 'mSloganTv'", TextView.class);
    // For clickable views, the lookup and the cast are separate steps, so the same uncast View can
    // be stored and given a listener while the cast still checks the expected widget class.
    view = Utils.findRequiredView(source, R.id.login_or_register_btn, "field 'mLoginOrRegisterBtn' and method 'onClick'");
    target.mLoginOrRegisterBtn = Utils.castView(view, R.id.login_or_register_btn, "field 'mLoginOrRegisterBtn'", Button.class);
    loginOrRegisterBtnView = view;
    // Every listener forwards the clicked view to the single target.onClick, so that method must
    // branch on the view's id. The debouncing base class drops repeated clicks that arrive in
    // quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLoginOrRegisterDescGroup = Utils.findRequiredViewAsType(source, R.id.login_or_register_desc_group, "field 'mLoginOrRegisterDescGroup'", FrameLayout.class);
    target.mEmailEt = Utils.findRequiredViewAsType(source, R.id.email_et, "field 'mEmailEt'", MaterialEditText.class);
    target.mPasswordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'mPasswordEt'", MaterialEditText.class);
    // Uses the same split lookup, store and listener steps as the button above.
    view = Utils.findRequiredView(source, R.id.show_password_iv, "field 'mShowPasswordIv' and method 'onClick'");
    target.mShowPasswordIv = Utils.castView(view, R.id.show_password_iv, "field 'mShowPasswordIv'", ImageView.class);
    showPasswordIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLogoGroup = Utils.findRequiredViewAsType(source, R.id.logo_group, "field 'mLogoGroup'", LinearLayout.class);
    target.mTitleSloganGroup = Utils.findRequiredViewAsType(source, R.id.title_slogan_group, "field 'mTitleSloganGroup'", LinearLayout.class);
    target.mEmailPasswordGroup = Utils.findRequiredViewAsType(source, R.id.email_password_group, "field 'mEmailPasswordGroup'", LinearLayout.class);
    target.mLoginOrRegisterPb = Utils.findRequiredViewAsType(source, R.id.login_or_register_pb, "field 'mLoginOrRegisterPb'", ProgressBar.class);
    // Uses the same pattern; login_tv also reports to onClick, so onClick must tell it apart from
    // login_or_register_btn by id.
    view = Utils.findRequiredView(source, R.id.login_tv, "field 'mLoginTv' and method 'onClick'");
    target.mLoginTv = Utils.castView(view, R.id.login_tv, "field 'mLoginTv'", TextView.class);
    loginTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mWelcomeDescGroup = Utils.findRequiredViewAsType(source, R.id.welcome_desc_group, "field 'mWelcomeDescGroup'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.user_agreement_tv, "field 'mUserAgreementTv' and method 'onClick'");
    target.mUserAgreementTv = Utils.castView(view, R.id.user_agreement_tv, "field 'mUserAgreementTv'", TextView.class);
    userAgreementTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_policy_tv, "field 'mPrivacyPolicyTv' and method 'onClick'");
    target.mPrivacyPolicyTv = Utils.castView(view, R.id.privacy_policy_tv, "field 'mPrivacyPolicyTv'", TextView.class);
    privacyPolicyTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRegisterDescGroup = Utils.findRequiredViewAsType(source, R.id.register_desc_group, "field 'mRegisterDescGroup'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.forget_password_tv, "field 'mForgetPasswordTv' and method 'onClick'");
    target.mForgetPasswordTv = Utils.castView(view, R.id.forget_password_tv, "field 'mForgetPasswordTv'", TextView.class);
    forgetPasswordTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Last of the seven click-bound views; any new clickable view needs a stored field here and a
    // matching detach line in unbind.
    view = Utils.findRequiredView(source, R.id.cancel_iv, "field 'mCancelIv' and method 'onClick'");
    target.mCancelIv = Utils.castView(view, R.id.cancel_iv, "field 'mCancelIv'", ImageView.class);
    cancelIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only view with no listener, so unbind only nulls its activity field.
    target.mEmailUseExplanationTv = Utils.findRequiredViewAsType(source, R.id.email_use_explanation_tv, "field 'mEmailUseExplanationTv'", TextView.class);
  }

  @Override
  public void unbind() {
    WelcomeActivityN target = this.target;
    // A second call fails here, before any field or listener is touched, so a double unbind is
    // reported instead of ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the teardown so that the guard above rejects any later call.
    this.target = null;

    // Nulling these drops the activity's references to its views once they are no longer used.
    target.mLogoOuterIv = null;
    target.mLogoInnerIv = null;
    target.mTitleGroup = null;
    target.mSloganTv = null;
    target.mLoginOrRegisterBtn = null;
    target.mLoginOrRegisterDescGroup = null;
    target.mEmailEt = null;
    target.mPasswordEt = null;
    target.mShowPasswordIv = null;
    target.mLogoGroup = null;
    target.mTitleSloganGroup = null;
    target.mEmailPasswordGroup = null;
    target.mLoginOrRegisterPb = null;
    target.mLoginTv = null;
    target.mWelcomeDescGroup = null;
    target.mUserAgreementTv = null;
    target.mPrivacyPolicyTv = null;
    target.mRegisterDescGroup = null;
    target.mForgetPasswordTv = null;
    target.mCancelIv = null;
    target.mEmailUseExplanationTv = null;

    // Each anonymous listener captured the activity, so removing the listeners stops these views
    // from keeping the activity reachable. The stored view references are then cleared too.
    loginOrRegisterBtnView.setOnClickListener(null);
    loginOrRegisterBtnView = null;
    showPasswordIvView.setOnClickListener(null);
    showPasswordIvView = null;
    loginTvView.setOnClickListener(null);
    loginTvView = null;
    userAgreementTvView.setOnClickListener(null);
    userAgreementTvView = null;
    privacyPolicyTvView.setOnClickListener(null);
    privacyPolicyTvView = null;
    forgetPasswordTvView.setOnClickListener(null);
    forgetPasswordTvView = null;
    cancelIvView.setOnClickListener(null);
    cancelIvView = null;
  }
}
