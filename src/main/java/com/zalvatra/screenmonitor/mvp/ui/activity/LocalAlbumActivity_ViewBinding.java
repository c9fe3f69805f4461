/*
 * Connects the activity's layout views to its fields. The constructor finds the recycler, progress
 * group and floating button in the source view by id, storing each in the target, and throws if a
 * view is missing or has the wrong type. It routes button clicks to the target's onClick. unbind
 * clears those fields and the listener, and it may run only once.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zalvatra.screenmonitor.R;

public class LocalAlbumActivity_ViewBinding implements Unbinder {
  private LocalAlbumActivity target;

  private View fabBtnView;

  public LocalAlbumActivity_ViewBinding(final LocalAlbumActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgressGroup = Utils.findRequiredViewAsType(source, R.id.progress_group, "field 'mProgressGroup'", LinearLayout.class);
    // The description string names both the field and the click method, so that an error for a
    // missing view mentions both.
    view = Utils.findRequiredView(source, R.id.fab_btn, "field 'mFabBtn' and method 'onClick'");
    target.mFabBtn = Utils.castView(view, R.id.fab_btn, "field 'mFabBtn'", FloatingActionButton.class);
    fabBtnView = view;
    // The debouncing listener drops a click that follows another one too quickly, so a double tap
    // does not start two camera captures.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    LocalAlbumActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgressGroup = null;
    target.mFabBtn = null;

    // Removing the listener stops the button from keeping a reference to the activity once
    // bindings are cleared.
    fabBtnView.setOnClickListener(null);
    fabBtnView = null;
  }
}
