/*
 * Wires the five view fields of a LineSplicingAdapter row holder to the row view by id. These are
 * the outer rl_line container, the rl_main_line clip box, the img_line picture, the img_frame
 * overlay and the rl_sort drag handle. The lookups fail if an id is absent or the view has the
 * wrong type. unbind clears all five fields and rejects a repeated call.
 */
package com.obvazo.cdm.ahjvo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvazo.cdm.ahjvo.R;

public class LineSplicingAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LineSplicingAdapter.ViewHolder target;

  @UiThread
  public LineSplicingAdapter$ViewHolder_ViewBinding(LineSplicingAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.rl_line = Utils.findRequiredViewAsType(source, R.id.rl_line, "field 'rl_line'", RelativeLayout.class);
    target.rl_main_line = Utils.findRequiredViewAsType(source, R.id.rl_main_line, "field 'rl_main_line'", RelativeLayout.class);
    target.img_line = Utils.findRequiredViewAsType(source, R.id.img_line, "field 'img_line'", ImageView.class);
    target.img_frame = Utils.findRequiredViewAsType(source, R.id.img_frame, "field 'img_frame'", ImageView.class);
    target.rl_sort = Utils.findRequiredViewAsType(source, R.id.rl_sort, "field 'rl_sort'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LineSplicingAdapter.ViewHolder target = this.target;
    // The target is set to null on the first call, so calling unbind twice raises
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_line = null;
    target.rl_main_line = null;
    target.img_line = null;
    target.img_frame = null;
    target.rl_sort = null;
  }
}
