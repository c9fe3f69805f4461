/*
 * Butter Knife binding that fills UnlockThemeActivity's background and grid fields from the given
 * root view when it is constructed, and sets them back to null on unbind. findRequiredViewAsType
 * fails if either view is missing or has the wrong type. A second unbind call throws
 * IllegalStateException.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatra.screenmonitor.R;

public class UnlockThemeActivity_ViewBinding implements Unbinder {
  private UnlockThemeActivity target;

  public UnlockThemeActivity_ViewBinding(UnlockThemeActivity target, View source) {
    this.target = target;

    target.mBackground = Utils.findRequiredViewAsType(source, R.id.background, "field 'mBackground'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    UnlockThemeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackground = null;
    target.mRecyclerView = null;
  }
}
