/*
 * Lets the user pick or type a security question and its answer, then stores them as Gson JSON
 * under "security_question". The "extra_alter" intent flag selects edit mode: the stored entry is
 * prefilled, back works and the pass button cancels. Without it, back is ignored and the pass
 * button offers to skip for good. The "extra_unlock" flag opens SafeBoxActivity after saving or
 * skipping. The menu listener and two text watchers keep the shared question and answer strings
 * current and enable the next button, which saves only when both are non-empty.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zalvatra.screenmonitor.R;
import com.zalvatra.screenmonitor.base.BaseActivity;
import com.zalvatra.screenmonitor.mvp.entity.SecurityQuestion;
import com.zalvatra.screenmonitor.utils.KeyboardUtil;
import com.zalvatra.screenmonitor.utils.ThrottleUtils;
import com.zalvatra.screenmonitor.utils.PrefsUtils;

/**
 * 设置安全问题
 * <p>
 */

public class SetSecurityQuestionActivity extends BaseActivity {
    @BindView(R.id.question_et)
    EditText  mQuestionEt;
    @BindView(R.id.answer_et)
    EditText mAnswerEt;
    @BindView(R.id.pass_btn)
    Button mPassBtn;
    @BindView(R.id.next_btn)
    Button mNextBtn;
    @BindView(R.id.question_content_tv)
    TextView mQuestionContentTv;
    @BindView(R.id.question_select_iv)
    ImageView mQuestionSelectIv;
    @BindView(R.id.question_title_tv)
    TextView mQuestionTitleTv;
    @BindView(R.id.answer_title_tv)
    TextView mAnswerTitleTv;

    /**
     * Built on first use in showQuestionMenu and reused after that.
     */
    private PopupMenu questionMenu;
    /**
     * Hold the values that next_btn saves. The menu listener and both text watchers keep them in
     * step, so the click never reads the views directly.
     */
    private String question;
    private String answer;

    private boolean isUnlock;
    private boolean isAlter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_security_question;
    }


    @Override
    public void initListener() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        // Back is honoured only in edit mode; during first-time setup the user must save or skip.
        if (isAlter) {
            super.onBackPressed();
        }
    }

    private void showPassDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.tip);
        builder.setMessage(R.string.can_not_reset_password_in_future);
        builder.setPositiveButton(R.string.sure, (dialog, which) -> {
            // Records the choice to skip before optionally opening SafeBoxActivity.
            PrefsUtils.putBoolean("pass_security_question", true);
            if (isUnlock) {
                openActivity(SafeBoxActivity.class);
            }
            finish();
        });
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    /**
     * 显示问题菜单
     */
    private void showQuestionMenu() {
        // Ignores the click when ThrottleUtils reports it came too soon after the last one.
        if (ThrottleUtils.isFastClick()) {
            return;
        }
        if (questionMenu == null) {
            questionMenu = new PopupMenu(this, mQuestionContentTv, Gravity.CENTER);
            Menu menu = questionMenu.getMenu();
            questionMenu.getMenuInflater().inflate(R.menu.menu_security_question, menu);
            questionMenu.setOnMenuItemClickListener(item -> {
                mQuestionContentTv.setText(item.getTitle());
                // For a preset item the title itself becomes the question and the custom field is
                // hidden. Next is enabled only if an answer is present.
                if (item.getItemId() != R.id.custom_question) {
                    if (TextUtils.isEmpty(mAnswerEt.getText())) {
                        mNextBtn.setEnabled(false);
                    } else {
                        mNextBtn.setEnabled(true);
                    }
                    mQuestionEt.setVisibility(View.GONE);
                    question = item.getTitle().toString();
                } else {
                    // For the custom item the question is whatever is already typed, possibly
                    // empty; the question watcher keeps it current as the user types.
                    if (TextUtils.isEmpty(mQuestionEt.getText())) {
                        mNextBtn.setEnabled(false);
                    }
                    mQuestionEt.setVisibility(View.VISIBLE);
                    mQuestionEt.requestFocus();
                    question = mQuestionEt.getText().toString();
                }
                return true;
            });
        }

        questionMenu.show();
    }

    @Override
    public void initData() {
        isAlter = getIntent().getBooleanExtra("extra_alter", false);
        isUnlock = getIntent().getBooleanExtra("extra_unlock", false);

        if (!isAlter){
            unlockBypass = true;
        }

        toolbar.setTitle(R.string.security_question_set);

        // Asks for the keyboard on the answer field after a 500 ms delay rather than during setup.
        new Handler().postDelayed(() ->
                KeyboardUtil.showSoftKeyboard(mAnswerEt), 500);

        mQuestionEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A custom question needs both typed question text and an answer before next is
                // enabled.
                if (TextUtils.isEmpty(s.toString()) || TextUtils.isEmpty(mAnswerEt.getText())) {
                    mNextBtn.setEnabled(false);
                } else {
                    mNextBtn.setEnabled(true);
                }

                question = mQuestionEt.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        mAnswerEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s.toString())) {
                    mNextBtn.setEnabled(false);
                } else if (mQuestionContentTv.getText().equals(getString(R.string.custom_question)) &&
                        TextUtils.isEmpty(mQuestionEt.getText())) {
                    // Reached when an answer exists but the custom item is selected and its
                    // question field is still empty.
                    mNextBtn.setEnabled(false);
                } else {
                    mNextBtn.setEnabled(true);
                }

                answer = mAnswerEt.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Matches the preset the picker starts on. It is set after the watchers are attached, and
        // edit mode may replace it below.
        question = getString(R.string.my_birthplace);

        if (isAlter) {
            mPassBtn.setText(R.string.cancel);
            mNextBtn.setText(R.string.sure);

            Gson gson = new Gson();
            // Gson returns null for the empty default, so the block below is skipped when nothing
            // was stored.
            SecurityQuestion securityQuestion = gson.fromJson(
                    PrefsUtils.getString("security_question", ""), SecurityQuestion.class);
            if (securityQuestion != null) {
                // setText fires the answer watcher, which fills answer and enables next.
                mAnswerEt.setText(securityQuestion.getAnswer());

                // A stored question that matches none of the five preset strings is shown as
                // custom. For example, a stored "Name of my school" puts the custom label in the
                // picker. Setting it into mQuestionEt then fires the question watcher, which
                // copies it into question and enables next because the answer is already set.
                if (!getString(R.string.what_was_your_first_car).equals(securityQuestion.getQuestion())
                        && !getString(R.string.in_what_city_or_town_did_your_mother_and_father_meet)
                        .equals(securityQuestion.getQuestion())
                        && !getString(R.string.when_is_your_anniversary).equals(securityQuestion.getQuestion())
                        && !getString(R.string.what_is_your_oldest_sibling_s_middle_name)
                        .equals(securityQuestion.getQuestion())
                        && !getString(R.string.my_birthplace).equals(securityQuestion.getQuestion())
                        ) {
                    mQuestionContentTv.setText(getString(R.string.custom_question));
                    mQuestionEt.setText(securityQuestion.getQuestion());
                    mQuestionEt.setVisibility(View.VISIBLE);
                } else {
                    mQuestionContentTv.setText(securityQuestion.getQuestion());
                    question = securityQuestion.getQuestion();
                }
            }
        }
    }

    @OnClick({R.id.question_content_tv, R.id.question_select_iv, R.id.pass_btn,
            R.id.next_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.question_content_tv:
            case R.id.question_select_iv:
                showQuestionMenu();
                break;
            case R.id.pass_btn:
                if (isAlter) {
                    finish();
                } else {
                    showPassDialog();
                }
                break;
            case R.id.next_btn:
                // If either value is empty, the click does nothing and the screen stays open.
                if (!TextUtils.isEmpty(question) && !TextUtils.isEmpty(answer)) {
                    SecurityQuestion securityQuestion = new SecurityQuestion(question, answer);

                    PrefsUtils.putString("security_question",
                            new Gson().toJson(securityQuestion));
                    if (isUnlock) {
                        openActivity(SafeBoxActivity.class);
                    }
                    finish();
                }
                break;
        }
    }
}
