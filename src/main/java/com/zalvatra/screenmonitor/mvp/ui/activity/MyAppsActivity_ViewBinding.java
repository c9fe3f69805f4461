/*
 * Fills MyAppsActivity's RecyclerView field from the view with id R.id.kn and sets it back to null
 * on unbind; a second unbind throws IllegalStateException.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatra.screenmonitor.R;

public class MyAppsActivity_ViewBinding implements Unbinder {
  private MyAppsActivity target;

  @UiThread
  public MyAppsActivity_ViewBinding(MyAppsActivity target, View source) {
    this.target = target;

    // Throws if the source has no view with this id or if that view is not a RecyclerView; the
    // quoted field name appears in that error.
    target.mMyAppsRecyclerView = Utils.findRequiredViewAsType(source, R.id.kn, "field 'mMyAppsRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAppsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field means any later unbind call fails the null check above.
    this.target = null;

    target.mMyAppsRecyclerView = null;
  }
}
