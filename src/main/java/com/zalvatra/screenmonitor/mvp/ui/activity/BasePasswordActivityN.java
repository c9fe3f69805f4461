/*
 * Base for the password screens: it counts wrong entries, runs the unlock routing and offers the
 * forgotten-password checks. A wrong entry goes through onPasswordError, which stores the count
 * and captures an intruder photo. A correct entry goes through checkAndUnlock, which routes into
 * the app when this screen guards the app itself and otherwise locks again. Forgotten-password
 * checks start at showLockPrompt, which loads the stored security question and picks a question
 * check, a Bmob account login, or a dead-end notice; either check that passes calls the subclass's
 * onValidated. Fingerprint listening starts in onResume and stops in onPause, and EventBus
 * registration spans onCreate to onDestroy.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.LogInListener;

import com.afollestad.materialdialogs.MaterialDialog;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.zalvatra.screenmonitor.App;
import com.zalvatra.screenmonitor.R;
import com.zalvatra.screenmonitor.base.BaseActivity;
import com.zalvatra.screenmonitor.mvp.entity.MyUser;
import com.zalvatra.screenmonitor.mvp.entity.SecurityQuestion;
import com.zalvatra.screenmonitor.utils.NetworkUtil;
import com.zalvatra.screenmonitor.utils.AppHelper;
import com.zalvatra.screenmonitor.utils.KeyboardUtil;
import com.zalvatra.screenmonitor.utils.SnackbarUtils;
import com.zalvatra.screenmonitor.utils.IntruderCaptureUtils;
import com.zalvatra.screenmonitor.utils.PrefsUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.UnlockFinishEvent;
import unnamed.Logger;
import unnamed.FingerprintHelper;
import unnamed.KeyLockEvent;

public abstract class BasePasswordActivityN extends BaseActivity
{
  /**
   * Read only in onKeyDown; when true, the screen-off lock prompt is suppressed.
   */
  protected boolean skipLockPrompt;
  /**
   * Null means this screen guards the app itself; non-null means it guards another package, so
   * checkAndUnlock locks instead of routing into the app.
   */
  protected String lockedPackageName;
  /**
   * Set on the first successful start, so later startFingerprint calls resume listening without
   * showing the fingerprint dialog again.
   */
  protected boolean fingerprintListening = false;
  protected FingerprintHelper fingerprintManager;
  /**
   * Set by lockApp and cleared by the first key press in onKeyDown.
   */
  protected boolean locked;
  protected String pendingAccount;
  /**
   * Filled by showLockPrompt; the question dialogs dereference it, so they must run after that
   * call.
   */
  private SecurityQuestion securityQuestion;
  /**
   * In-memory counter mirrored into the "error_count" preference on each wrong entry.
   */
  protected int errorCount = 0;
  TextView tipView;
  protected boolean screenOn = true;
  protected boolean screenLocked;

  /**
   * After the stored count reaches 6, the next error first resets everything, so the count cycles
   * 1 to 6. For example, errorCount 6 leads to reset, then 1 is stored and unlock_time is cleared.
   */
  protected void onPasswordError()
  {
    if (errorCount >= 6)
    {
      resetErrorCount();
      errorCount = 0;
    }
    PrefsUtils.putInt("error_count", ++errorCount);
    Logger.warn("密码错误次数: " + errorCount);
    // Runs on every wrong entry, not only past a threshold.
    IntruderCaptureUtils.captureIntruder(this);

  }

  /**
   * Clears unlock_time as well as the count, so a full reset also drops any stored unlock
   * timestamp.
   */
  protected void resetErrorCount()
  {
    Logger.trace();
    PrefsUtils.putInt("error_count", 0);
    PrefsUtils.putLong("unlock_time", 0);
  }

  public void onScreenOff()
  {
    // Only ever set here; this class never sets screenOn back to true.
    screenOn = false;
    screenLocked = true;
  }

  /** The mock space can be entered only where this screen guards the app itself. */
  protected boolean isMockSpaceEnabled()
  {
    return hasNoLockedPackage();
  }

  protected boolean hasNoLockedPackage()
  {
    return lockedPackageName == null;
  }

  public void lockApp()
  {
    Logger.log("lock packageName: " + lockedPackageName);
    locked = true;
    AppHelper.showLockScreen();
  }

  /**
   * Errors are reset on every correct entry, whether this screen then enters the app or locks
   * again.
   */
  protected void checkAndUnlock()
  {
    resetErrorCount();
    if (hasNoLockedPackage())
    {
      // Reached only when guarding the app itself; the "unlock" flag is cleared before any
      // routing.
      PrefsUtils.putBoolean("unlock", false);
      // A password exists but no security question has been set or skipped yet
      if (TextUtils.isEmpty(PrefsUtils.getString("security_question", ""))
              && !PrefsUtils.getBoolean("pass_security_question", false)
              && (!TextUtils.isEmpty(PrefsUtils.getString("gesture_password", ""))
              || !TextUtils.isEmpty(PrefsUtils.getString("number_password", ""))))
      {
        Intent intent = new Intent(this, SetSecurityQuestionActivity.class);
        intent.putExtra("extra_unlock", true);
        startActivity(intent);
      }
      else if (getIntent().getBooleanExtra("extra_unlock", false) && App.getSdkReady())
      {
        // Taken only when the launching intent asked for unlock and the SDK is already flagged
        // ready.
        Logger.log("解除锁屏");
        AppHelper.startUnlockActivity(this);
      }
      else
      {
        // Fallback when no question setup is due and either extra_unlock is absent or the SDK is
        // not yet ready; it marks the SDK ready before opening the safe box.
        App.setSdkReady(true);
        openActivity(SafeBoxActivity.class);
      }
      // Each of the three branches finishes this screen, so it never stays beneath the screen it
      // opened.
      finish();
    }
    else
    {
      // Guarding another package: the entry is correct, but this screen stays up and shows the
      // lock screen.
      lockApp();
    }
  }

  protected void openMockSpace()
  {
    // Same resets as the own-app branch of checkAndUnlock before leaving for the mock space.
    resetErrorCount();
    PrefsUtils.putBoolean("unlock", false);
    Intent intent = new Intent(this, MockSpaceSafeBoxActivity.class);
    // NEW_TASK with CLEAR_TASK starts the mock space as a fresh task root, so back from it returns
    // neither to this password screen nor to the app screens beneath it.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    startActivity(intent);
    finish();
  }

  private void showValidateWayDialog()
  {
    String[] strings = { getString(R.string.validate_by_security_question), getString(R.string.login_validate) };
    // Index 0, the security question, is preselected; the chosen index routes to the question
    // dialog or the login dialog.
    new MaterialDialog.Builder(this)
            .title(R.string.select_validate_way)
            .items(strings)
            .itemsCallbackSingleChoice(0, (dialog, itemView, which, text) -> {
              Logger.log("which: " + which + " ,text: " + text);
              if (which == 0) {
                showSecurityQuestionValidateDialog();
              } else {
                showLoginValidateDialog();
              }
              return true;
            })
            .positiveText(R.string.sure)
            .negativeText(R.string.cancel)
            .show();
  }

  /**
   * Used when no user is logged in but a question exists, so the question is the only way to
   * check.
   */
  protected void showValidateBySecurityQuestionDialog()
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(R.string.forget_password);
    builder.setMessage(R.string.validate_by_security_question2);
    builder.setPositiveButton(R.string.sure, (dialog, which) -> showSecurityQuestionValidateDialog());
    builder.setNegativeButton(R.string.cancel, null);
    builder.create().show();
  }

  protected void showSecurityQuestionValidateDialog()
  {
    View view = getLayoutInflater().inflate(R.layout.dialog_security_question_validate, null);
    TextInputEditText et = view.findViewById(R.id.et);
    // 显示问题
    TextView tv = view.findViewById(R.id.question_content_tv);
    // Throws if securityQuestion is null, which showLockPrompt prevents by routing here only when
    // a question was loaded.
    tv.setText(securityQuestion.getQuestion());

    // The dialog is shown before binding because AlertDialog.getButton returns the buttons only
    // once the dialog is shown.
    AlertDialog alertDialog = createSecurityQuestionDialog(view);
    bindAnswerButton(et, alertDialog);

    KeyboardUtil.showSoftKeyboard(et);
  }

  protected void showLoginValidateDialog()
  {
    View view = getLayoutInflater().inflate(R.layout.dialog_login_validate, null);
    TextInputEditText et = view.findViewById(R.id.et);

    AlertDialog alertDialog = createLoginDialog(view);
    bindPasswordButtons(et, alertDialog);

    KeyboardUtil.showSoftKeyboard(et);
  }

  /**
   * Replacing the button's listener keeps the dialog open on empty input. The trimmed comparison
   * is case-sensitive, so " blue " matches "blue" but "Blue" does not.
   */
  private void bindAnswerButton(TextInputEditText et, AlertDialog alertDialog)
  {
    Button button = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
    button.setOnClickListener(v -> {
      String answer = et.getText().toString();
      if (TextUtils.isEmpty(answer)) {
        showErrorTip(et, getString(R.string.input_security_answer));
        return;
      }
      alertDialog.dismiss();
      // 对比答案
      if (answer.trim().equals(securityQuestion.getAnswer().trim())) {
        onValidatePassed();
      } else {
        SnackbarUtils.showShortSnackbar(this, tipView, getString(R.string.answer_error));
      }
    });
  }

  private void bindPasswordButtons(TextInputEditText et, AlertDialog alertDialog)
  {
    Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
    positiveButton.setOnClickListener(v -> {
      String password = et.getText().toString();
      if (password.isEmpty()) {
        showErrorTip(et, getString(R.string.input_password_please));
        return;
      }
      // The dialog is dismissed before the offline check, so going offline leaves no dialog open
      // to retry in.
      alertDialog.dismiss();
      // 登录并获取账户信息
      if (NetworkUtil.showErrorIfOffline(this))
        return;
      // The progress view stays up until the login callback dismisses it.
      showProgress(getString(R.string.validating));
      loginAndValidate(password);
    });

    Button neutralButton = alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
    // The neutral button sends the user to recover the password by email instead of checking here.
    neutralButton.setOnClickListener(v -> {
      alertDialog.dismiss();
      openActivity(ForgetPasswordActivity.class);
    });
  }

  /**
   * Single success path shared by the question check and the login check.
   */
  private void onValidatePassed()
  {
    onValidated();
  }

  private void loginAndValidate(String password)
  {
    MyUser user = BmobUser.getCurrentUser(MyUser.class);
    // Uses the logged-in user's email, or the stored account name when no user is cached.
    String username = user != null ? user.getEmail() : PrefsUtils.getString("account_name", "");
    BmobUser.loginByAccount(username, password, new LogInListener<MyUser>() {
      @Override
      public void done(MyUser user, BmobException e) {
        dismissProgress();
        if (user != null) {
          // 登录成功
          Logger.info("login validate success:" + user.toString());
          onValidatePassed();
        } else {
          // 登录失败
          Logger.warn("login validate failed: " + e.toString());
          // Bmob error 101 gets a fixed wrong-credentials message; any other code is mapped to
          // text by AppHelper.
          if (101 == e.getErrorCode()) {
            SnackbarUtils.showShortSnackbar(BasePasswordActivityN.this, tipView, getString(R.string.account_or_password_incorrect));
          } else {
            SnackbarUtils.showLongSnackbar(BasePasswordActivityN.this, tipView, AppHelper.getBmobErrorMessage(BasePasswordActivityN.this, e));
          }
        }
      }
    });
  }

  /**
   * The helper is built once and reused on later resumes. Missing hardware shows a message tied to
   * Android 6 when SDK_INT is below 23, and an enrolment message when hardware exists but is
   * unsupported or has no enrolled fingerprints.
   */
  private void startFingerprint()
  {
    if (fingerprintManager == null)
    {
      fingerprintManager = new FingerprintHelper(this);
      fingerprintManager.setCallback(true);
      fingerprintManager.setErrorListener(error-> Logger.error(error.toString()));
      fingerprintManager.init();
    }
    if (!fingerprintManager.isHardwareDetected())
    {
      if (Build.VERSION.SDK_INT < 23)
        SnackbarUtils.showLongSnackbar(this, tipView, getString(R.string.fingerprinter_hardware_not_supported_android6));
      else
        SnackbarUtils.showLongSnackbar(this, tipView, getString(R.string.no_fingerprinter_hardware));
    }
    else if (fingerprintManager.isSupported() && fingerprintManager.hasEnrolledFingerprints())
    {
      if (fingerprintListening)
      {
        fingerprintManager.startListening();
      }
      else
      {
        fingerprintListening = true;
        // Rechecks enrolment, although the branch guard already required it.
        if (!fingerprintManager.hasEnrolledFingerprints())
          Logger.warn("isFingerprintEnable: false");
        else
        {
          fingerprintManager.startListening();
          showFingerprintDialog();
        }
      }
    }
    else
    {
      SnackbarUtils.showLongSnackbar(this, tipView, getString(R.string.no_fingerprinter_enrolled));
    }
  }

  private void showErrorTip(TextInputEditText et, String tip) {
    et.setError(tip);
    YoYo.with(Techniques.Shake).duration(700).playOn(et);
  }

  /**
   * Null button listeners here are replaced by bindAnswerButton after the show call.
   */
  private AlertDialog createSecurityQuestionDialog(View view) {
    AlertDialog.Builder builder = new AlertDialog.Builder(BasePasswordActivityN.this);
    builder.setTitle(R.string.validate_security_question);
    builder.setView(view);
    builder.setPositiveButton(R.string.sure, null);
    builder.setNegativeButton(R.string.cancel, null);
    AlertDialog alertDialog = builder.create();
    alertDialog.show();
    return alertDialog;
  }

  private AlertDialog createLoginDialog(View view) {
    AlertDialog.Builder builder = new AlertDialog.Builder(BasePasswordActivityN.this);
    builder.setTitle(R.string.login_validate);
    builder.setView(view);
    builder.setPositiveButton(R.string.sure, null);
    builder.setNegativeButton(R.string.cancel, null);
    builder.setNeutralButton(R.string.email_retrieve, null);
    AlertDialog alertDialog = builder.create();
    alertDialog.show();
    return alertDialog;
  }

  /**
   * Called after either forgotten-password check passes.
   */
  public abstract void onValidated();

  /**
   * Gates starting and stopping fingerprint listening in onResume and onPause.
   */
  public abstract boolean needsFingerprint();



  @Override
  public int getLayoutId() {
    return 0;
  }

  protected void showLockPrompt()
  {
    MyUser user = BmobUser.getCurrentUser(MyUser.class);
    // An absent preference is an empty string, which Gson parses to null, so it falls into the
    // no-question branches.
    this.securityQuestion = new Gson().fromJson(PrefsUtils.getString("security_question", ""), SecurityQuestion.class);
    if (securityQuestion != null && user != null)
    {
      // 有设置密保问题且已登录, 有2种方式验证: 1.验证密保问题; 2.验证账户信息
      showValidateWayDialog();
    }
    else if (securityQuestion == null && user != null)
    {
      // 没有设置密保问题但已登录, 提示登录去验证
      showLoginRequiredDialog();
    }
    else if (securityQuestion != null)
    {
      // 没有登录但设置过密保问题,提示回答密保问题
      showValidateBySecurityQuestionDialog();
    }
    else
    {
      // 没登录且没设置密保问题, 那只能提示密保问题不可重置
      showCannotResetQuestionDialog();
    }
  }

  private void showScreenOffPrompt()
  {
    // Shown while the stored count is 0 to 5, so at most six times in total; for example, a count
    // of 5 shows the prompt and stores 6, after which it stops.
    int key = PrefsUtils.getInt("app_lock_mechanism_screen_off_prompt_times", 0);
    if (key <= 5)
    {
      SnackbarUtils.showLongAccentSnackbar(getString(R.string.screen_off_apps_lock_prompt));
      PrefsUtils.putInt("app_lock_mechanism_screen_off_prompt_times", ++key);
    }
  }

  private void showCannotResetQuestionDialog()
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(R.string.forget_password);
    builder.setMessage(R.string.can_not_reset_security_question);
    builder.setPositiveButton(R.string.sure, null);
    builder.show();
  }

  private void showLoginRequiredDialog()
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(R.string.forget_password);
    builder.setMessage(R.string.login_to_validate);
    builder.setPositiveButton(R.string.sure, (di, i) -> showLoginValidateDialog());
    builder.setNegativeButton(R.string.cancel, null);
    builder.create().show();
  }

  protected boolean isLockEnabled()
  {
    return true;
  }

  // 显示指纹识别对话框
  public abstract void showFingerprintDialog();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registration here is paired with unregistering in onDestroy; without it, UnlockFinishEvent
    // would not finish this screen.
    EventBus.getDefault().register(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Subscribe
  public void onEvent(UnlockFinishEvent event)
  {
    Logger.log("receive finish unlock event");
    finish();
  }

  //MARK ---- KeyCode 处理 ----
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // The welcome screen keeps default key handling and skips all lock logic.
    if (this instanceof WelcomeActivityN)
    {
      return super.onKeyDown(keyCode, event);
    }
    // When not locked, any key sends the user home, posts KeyLockEvent and consumes the event.
    if (!locked)
    {
      goHome();
      EventBus.getDefault().post(new KeyLockEvent());
      return true;
    }
    locked = false;
    // 开启
    if (!skipLockPrompt && 1 == PrefsUtils.getInt("app_lock_mechanism", 1))
    {
      showScreenOffPrompt();
    }
    return super.onKeyDown(keyCode, event);
  }
  //MARK ---- KeyCode 处理 ----

  @Override
  protected void onPause() {
    super.onPause();
    // The null check covers a pause before startFingerprint has ever created the helper.
    if (!(this instanceof WelcomeActivityN) && needsFingerprint() && this.fingerprintManager != null)
    {
      this.fingerprintManager.stopListening();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (!(this instanceof WelcomeActivityN) && needsFingerprint())
    {
      startFingerprint();
    }
  }
}
