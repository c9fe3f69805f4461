/*
 * Shows the signed-in cloud account and lets its user name be changed. initView wires the clicks:
 * the name row opens the edit dialog, the password row opens AlterPasswordActivity, and sign-out
 * asks for confirmation first. initData fills in the e-mail, level and name from the current user
 * and fades the account group in. A name change sends only the new user name to the server and
 * updates the label once the server reports success. onAnimatorUpdate, onSaveClick, onDialogClick
 * and onDialogCancel are package-visible, so the listener classes in this package can call them.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputEditText;
import com.zalvatra.screenmonitor.R;
import com.zalvatra.screenmonitor.base.BaseActivity;
import com.zalvatra.screenmonitor.mvp.entity.MyUser;
import com.zalvatra.screenmonitor.utils.AppHelper;
import com.zalvatra.screenmonitor.utils.SnackbarUtils;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

/**
 * The signed-in account: its e-mail and level, its user name (edited in a dialog and saved to the
 * account), the login password change and signing out.
 */
public class AccountInfoActivity extends BaseActivity {
    private View accountGroup;
    private TextView userNameTv;

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_info;
    }

    @Override
    public void initView() {
        toolbar.setTitle(R.string.account_info);
        accountGroup = findViewById(R.id.account_group);
        userNameTv = findViewById(R.id.user_name_tv);
        findViewById(R.id.user_name_group).setOnClickListener(v -> showEditDialog());
        findViewById(R.id.alter_login_password_tv).setOnClickListener(v -> openActivity(AlterPasswordActivity.class));
        findViewById(R.id.logout_tv).setOnClickListener(v -> new AlertDialog.Builder(this)
                .setTitle(R.string.logout)
                .setMessage(R.string.logout_msg)
                .setPositiveButton(R.string.sure, new AccountInfoDialogClickListener(this))
                .setNegativeButton(R.string.cancel, new AccountInfoDialogCancelListener(this))
                .show());
    }

    @Override
    public void initData() {
        MyUser user = BmobUser.getCurrentUser(MyUser.class);
        // With no signed-in user the screen closes at once, and the return keeps the lines below
        // from reading a null user.
        if (user == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.email_tv)).setText(user.getEmail());
        ((TextView) findViewById(R.id.level_tv)).setText(AppHelper.isUpgradeUser() ? R.string.account_level_premium : R.string.account_level_free);
        // userNameTv is assigned in initView, so this line needs initView to have run already.
        userNameTv.setText(user.getUsername());
        // Animates from 0 to 1 over 300 ms; each value is used as the account group's alpha, so
        // the group starts invisible and ends fully shown.
        ValueAnimator fadeIn = ValueAnimator.ofFloat(0, 1);
        fadeIn.setDuration(300);
        fadeIn.addUpdateListener(new AccountInfoAnimationListener(this));
        fadeIn.start();
    }

    void onAnimatorUpdate(ValueAnimator animator) {
        // The animator was built with ofFloat, so getAnimatedValue returns a Float and this cast
        // holds.
        accountGroup.setAlpha((Float) animator.getAnimatedValue());
    }

    private void showEditDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_edit_text, null);
        TextInputEditText editText = view.findViewById(R.id.et);
        // Prefilled with the name currently shown, which after a successful save is the name that
        // was saved.
        editText.setText(userNameTv.getText());
        // Null listeners still create both buttons; the positive one gets its real click handler
        // after show.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.user_name)
                .setView(view)
                .setPositiveButton(R.string.sure, null)
                .setNegativeButton(R.string.cancel, null)
                .show();
        // set after show, so an empty name keeps the dialog open
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new AccountInfoSaveClickListener(this, editText, dialog));
    }

    void onSaveClick(TextInputEditText editText, AlertDialog dialog, View view) {
        // Trimmed, so a name made only of spaces counts as empty: the field shows an error and the
        // dialog stays open.
        String name = editText.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            editText.setError(getString(R.string.input_user_name));
            return;
        }
        dialog.dismiss();
        // Built from null, so no app fields are copied; the only value set on this change set is
        // the new user name.
        MyUser changes = new MyUser(null);
        changes.setUsername(name);
        showProgress(getString(R.string.updating_account_info));
        // Updates the stored account by its object id; the callback runs later and hides the
        // progress indicator before checking the result.
        changes.update(BmobUser.getCurrentUser(MyUser.class).getObjectId(), new UpdateListener() {
            @Override
            public void done(BmobException e) {
                dismissProgress();
                if (e == null) {
                    // name is the trimmed text, so the label shows exactly what was sent.
                    userNameTv.setText(name);
                } else {
                    // On failure the label keeps the old name and a long snackbar shows the server
                    // error as text.
                    SnackbarUtils.showLongSnackbar(AccountInfoActivity.this, toolbar, AppHelper.getBmobErrorMessage(AccountInfoActivity.this, e));
                }
            }
        });
    }

    void onDialogClick(DialogInterface dialog, int which) {
        logout();
    }

    void onDialogCancel(DialogInterface dialog, int which) {
        // Cancel only closes the dialog; the account and the sign-in state are left unchanged.
        dialog.dismiss();
    }
}
