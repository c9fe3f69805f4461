/*
 * Binds the views of a security-question screen to fields of SetSecurityQuestionActivity and sends
 * clicks on four of them to its single onClick method. The constructor looks up each view by id in
 * the source view and casts it into the target's field. For each clickable view it also keeps its
 * own reference, so that unbind can detach the listener later. Call unbind once after
 * construction: it clears the fields and listeners, and a second call throws.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvatra.screenmonitor.R;

public class SetSecurityQuestionActivity_ViewBinding implements Unbinder {
  /**
   * Set for the life of the binding; unbind sets it to null, which marks the binding as cleared.
   */
  private SetSecurityQuestionActivity target;

  /**
   * The four clickable views are kept here rather than read back from the target, because unbind
   * nulls the target's fields before it removes the listeners.
   */
  private View questionSelectView;
  private View questionContentView;
  private View passBtnView;
  private View nextBtnView;

  public SetSecurityQuestionActivity_ViewBinding(SetSecurityQuestionActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, so a layout that lacks any of these views fails
    // at bind time; the description string goes into that error message.
    view = Utils.findRequiredView(source, R.id.question_select_iv, "field 'mQuestionSelectIv' and method 'onClick'");
    target.mQuestionSelectIv = Utils.castView(view, R.id.question_select_iv, "field 'mQuestionSelectIv'", ImageView.class);
    questionSelectView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has moved past the
    // current one, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views with no click handling are found and cast in one call and are not kept in a local
    // field.
    target.mQuestionTitleTv = Utils.findRequiredViewAsType(source, R.id.question_title_tv, "field 'mQuestionTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.question_content_tv, "field 'mQuestionContentTv' and method 'onClick'");
    target.mQuestionContentTv = Utils.castView(view, R.id.question_content_tv, "field 'mQuestionContentTv'", TextView.class);
    questionContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mQuestionEt = Utils.findRequiredViewAsType(source, R.id.question_et, "field 'mQuestionEt'", EditText.class);
    target.mAnswerTitleTv = Utils.findRequiredViewAsType(source, R.id.answer_title_tv, "field 'mAnswerTitleTv'", TextView.class);
    target.mAnswerEt = Utils.findRequiredViewAsType(source, R.id.answer_et, "field 'mAnswerEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.pass_btn, "field 'mPassBtn' and method 'onClick'");
    target.mPassBtn = Utils.castView(view, R.id.pass_btn, "field 'mPassBtn'", Button.class);
    passBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'mNextBtn' and method 'onClick'");
    target.mNextBtn = Utils.castView(view, R.id.next_btn, "field 'mNextBtn'", Button.class);
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SetSecurityQuestionActivity target = this.target;
    // Because target is nulled just below, a repeated unbind is caught here instead of failing on
    // the view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mQuestionSelectIv = null;
    target.mQuestionTitleTv = null;
    target.mQuestionContentTv = null;
    target.mQuestionEt = null;
    target.mAnswerTitleTv = null;
    target.mAnswerEt = null;
    target.mPassBtn = null;
    target.mNextBtn = null;

    // Each listener is removed before the reference is dropped, so a detached view no longer calls
    // back into the old activity.
    questionSelectView.setOnClickListener(null);
    questionSelectView = null;
    questionContentView.setOnClickListener(null);
    questionContentView = null;
    passBtnView.setOnClickListener(null);
    passBtnView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
  }
}
