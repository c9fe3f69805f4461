/*
 * Binds the unlock-mode settings screen's views to fields of an UnlockModeSettingActivity and
 * routes clicks on eight setting rows to that activity's onClick. The constructor looks up every
 * view under the given root, then wraps each row's click in a ButterKnife
 * DebouncingOnClickListener, which suppresses rapid repeat clicks. The row views are kept in this
 * object only so that unbind can later detach their listeners. unbind may run once per binding and
 * reverses both steps.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvatra.screenmonitor.R;

public class UnlockModeSettingActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value here means this binding has already been
   * cleared.
   */
  private UnlockModeSettingActivity target;

  /**
   * These eight row references are not stored on the activity, so this object must keep them to
   * remove the listeners in unbind.
   */
  private View alterNumberPasswordGroupView;

  private View unlockModeGroupView;

  private View patternVisibleGroupView;

  private View numberRandomKeyboardGroupView;

  private View timeRandomKeyboardGroupView;

  private View vibrateFeedbackGroupView;

  private View reversePasswordGroupView;

  private View alterGesturePasswordGroupView;

  /**
   * Every view is searched for under source, so source must be the inflated layout root that
   * contains all the ids used below.
   */
  public UnlockModeSettingActivity_ViewBinding(final UnlockModeSettingActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text only names the field in that error.
    target.mCurrentLockModeTv = Utils.findRequiredViewAsType(source, R.id.current_lock_mode_tv, "field 'mCurrentLockModeTv'", TextView.class);
    target.mNumberUnlockGroup = Utils.findRequiredViewAsType(source, R.id.number_unlock_group, "field 'mNumberUnlockGroup'", LinearLayout.class);
    target.mTimeUnlockGroup = Utils.findRequiredViewAsType(source, R.id.time_unlock_group, "field 'mTimeUnlockGroup'", LinearLayout.class);
    target.mGestureUnlockGroup = Utils.findRequiredViewAsType(source, R.id.gesture_unlock_group, "field 'mGestureUnlockGroup'", LinearLayout.class);
    target.mNumberRandomKeyboardSwitch = Utils.findRequiredViewAsType(source, R.id.number_random_keyboard_switch, "field 'mNumberRandomKeyboardSwitch'", Switch.class);
    target.mReversePasswordSwitch = Utils.findRequiredViewAsType(source, R.id.reverse_password_switch, "field 'mReversePasswordSwitch'", Switch.class);
    target.mTimeRandomKeyboardSwitch = Utils.findRequiredViewAsType(source, R.id.time_random_keyboard_switch, "field 'mTimeRandomKeyboardSwitch'", Switch.class);
    target.mVibrateFeedbackSwitch = Utils.findRequiredViewAsType(source, R.id.vibrate_feedback_switch, "field 'mVibrateFeedbackSwitch'", Switch.class);
    target.mPatternVisibleSwitch = Utils.findRequiredViewAsType(source, R.id.pattern_visible_switch, "field 'mPatternVisibleSwitch'", Switch.class);
    // The local view variable is reused for each row; the row is saved to its field before its
    // listener is attached.
    view = Utils.findRequiredView(source, R.id.unlock_mode_group, "method 'onClick'");
    unlockModeGroupView = view;
    // All eight listeners call the same target.onClick, so the activity must tell the rows apart
    // by the id of the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The anonymous listener holds the final target parameter, which keeps the activity
        // reachable for as long as the row keeps this listener.
        target.onClick(v);
      }
    });
    // A missing row id throws here, after the rows bound above already have listeners, so a failed
    // lookup can leave some rows wired.
    view = Utils.findRequiredView(source, R.id.number_random_keyboard_group, "method 'onClick'");
    numberRandomKeyboardGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.alter_number_password_group, "method 'onClick'");
    alterNumberPasswordGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.reverse_password_group, "method 'onClick'");
    reversePasswordGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.time_random_keyboard_group, "method 'onClick'");
    timeRandomKeyboardGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vibrate_feedback_group, "method 'onClick'");
    vibrateFeedbackGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pattern_visible_group, "method 'onClick'");
    patternVisibleGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.alter_gesture_password_group, "method 'onClick'");
    alterGesturePasswordGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy lets the field be cleared at once while the activity's fields are still reset
    // through it.
    UnlockModeSettingActivity target = this.target;
    // Because the field is cleared right after this check, a second call to unbind throws instead
    // of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's view fields stops it from holding on to the layout's views after
    // unbinding.
    target.mCurrentLockModeTv = null;
    target.mNumberUnlockGroup = null;
    target.mTimeUnlockGroup = null;
    target.mGestureUnlockGroup = null;
    target.mNumberRandomKeyboardSwitch = null;
    target.mReversePasswordSwitch = null;
    target.mTimeRandomKeyboardSwitch = null;
    target.mVibrateFeedbackSwitch = null;
    target.mPatternVisibleSwitch = null;

    // Removing each listener drops its hold on the activity; the row field is then cleared so this
    // object keeps no views either.
    unlockModeGroupView.setOnClickListener(null);
    unlockModeGroupView = null;
    numberRandomKeyboardGroupView.setOnClickListener(null);
    numberRandomKeyboardGroupView = null;
    alterNumberPasswordGroupView.setOnClickListener(null);
    alterNumberPasswordGroupView = null;
    reversePasswordGroupView.setOnClickListener(null);
    reversePasswordGroupView = null;
    timeRandomKeyboardGroupView.setOnClickListener(null);
    timeRandomKeyboardGroupView = null;
    vibrateFeedbackGroupView.setOnClickListener(null);
    vibrateFeedbackGroupView = null;
    patternVisibleGroupView.setOnClickListener(null);
    patternVisibleGroupView = null;
    alterGesturePasswordGroupView.setOnClickListener(null);
    alterGesturePasswordGroupView = null;
  }
}
