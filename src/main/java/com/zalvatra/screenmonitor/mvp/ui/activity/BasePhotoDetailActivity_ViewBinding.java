/*
 * Binds the pager and the pull-back layout of a BasePhotoDetailActivity to its fields by id,
 * failing if either view is missing or has another type, and clears both fields on unbind.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatra.screenmonitor.R;
import com.zalvatra.screenmonitor.widgets.PhotoViewPager;
import com.zalvatra.screenmonitor.widgets.PullBackLayout;

public class BasePhotoDetailActivity_ViewBinding implements Unbinder {
  private BasePhotoDetailActivity target;

  public BasePhotoDetailActivity_ViewBinding(BasePhotoDetailActivity target, View source) {
    this.target = target;

    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", PhotoViewPager.class);
    target.mPullBackLayout = Utils.findRequiredViewAsType(source, R.id.pull_back_layout, "field 'mPullBackLayout'", PullBackLayout.class);
  }

  @Override
  public void unbind() {
    BasePhotoDetailActivity target = this.target;
    // The target is cleared on the first unbind, so calling it a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewpager = null;
    target.mPullBackLayout = null;
  }
}
