/*
 * Butter Knife binding that fills mProgressGroup from progress_group after the parent binding
 * binds its own views. unbind clears it before the parent does.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.zalvatra.screenmonitor.R;

public class IntruderShootDetailActivity_ViewBinding extends BasePhotoDetailActivity_ViewBinding {
  /**
   * Kept apart from the parent's target so this subclass can clear its own field and detect a
   * repeated unbind.
   */
  private IntruderShootDetailActivity target2;

  public IntruderShootDetailActivity_ViewBinding(IntruderShootDetailActivity target,
      View source) {
    super(target, source);

    this.target2 = target;

    target.mProgressGroup = Utils.findRequiredViewAsType(source, R.id.progress_group, "field 'mProgressGroup'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    IntruderShootDetailActivity target = this.target2;
    // A second unbind throws because target2 was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target2 = null;

    target.mProgressGroup = null;

    super.unbind();
  }
}
