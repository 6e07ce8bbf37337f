/*
 * Butter Knife binding for the item holder of the picker's bottom row. The constructor fills the
 * container, thumbnail and delete icon fields from the item view, and unbind nulls them. The
 * target is dropped first, so a second unbind throws rather than clearing twice.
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

public class PickerBottomAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PickerBottomAdapter.ViewHolder target;

  @UiThread
  public PickerBottomAdapter$ViewHolder_ViewBinding(PickerBottomAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.rl_picker = Utils.findRequiredViewAsType(source, R.id.rl_picker, "field 'rl_picker'", RelativeLayout.class);
    target.img_picker = Utils.findRequiredViewAsType(source, R.id.img_picker, "field 'img_picker'", ImageView.class);
    target.img_picker_del = Utils.findRequiredViewAsType(source, R.id.img_picker_del, "field 'img_picker_del'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PickerBottomAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_picker = null;
    target.img_picker = null;
    target.img_picker_del = null;
  }
}
