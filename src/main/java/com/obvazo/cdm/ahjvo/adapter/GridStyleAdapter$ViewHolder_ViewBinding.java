/*
 * Fills the three view fields of a GridStyleAdapter row holder from the row view: the frame image,
 * the grid icon image and the style LinearLayout. unbind nulls them again so the holder no longer
 * refers to those views.
 */
package com.obvazo.cdm.ahjvo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvazo.cdm.ahjvo.R;

public class GridStyleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GridStyleAdapter.ViewHolder target;

  @UiThread
  public GridStyleAdapter$ViewHolder_ViewBinding(GridStyleAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.img_frame = Utils.findRequiredViewAsType(source, R.id.img_frame, "field 'img_frame'", ImageView.class);
    target.img_grid = Utils.findRequiredViewAsType(source, R.id.img_grid, "field 'img_grid'", ImageView.class);
    target.ll_style = Utils.findRequiredViewAsType(source, R.id.ll_style, "field 'll_style'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GridStyleAdapter.ViewHolder target = this.target;
    // Nulling target on the first unbind makes a repeated unbind fail loudly with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_frame = null;
    target.img_grid = null;
    target.ll_style = null;
  }
}
