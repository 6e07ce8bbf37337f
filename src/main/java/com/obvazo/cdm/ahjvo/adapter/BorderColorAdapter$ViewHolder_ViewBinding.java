/*
 * Binds the two image views of a BorderColorAdapter row holder by looking them up in the row view,
 * and clears them again on unbind. A lookup fails if the view has no view with that id or if the
 * view has the wrong type.
 */
package com.obvazo.cdm.ahjvo.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvazo.cdm.ahjvo.R;

public class BorderColorAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BorderColorAdapter.ViewHolder target;

  @UiThread
  public BorderColorAdapter$ViewHolder_ViewBinding(BorderColorAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.img_frame = Utils.findRequiredViewAsType(source, R.id.img_frame, "field 'img_frame'", ImageView.class);
    target.img_grid = Utils.findRequiredViewAsType(source, R.id.img_grid, "field 'img_grid'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BorderColorAdapter.ViewHolder target = this.target;
    // The target is set to null on the first call, so a second call to unbind throws instead of
    // running silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_frame = null;
    target.img_grid = null;
  }
}
