/*
 * Butter Knife binding for the item holder of the picker's grid. It fills the thumbnail and
 * order-number fields from the item view and clears them on unbind; dropping the target first
 * makes a second unbind throw.
 */
package com.obvazo.cdm.ahjvo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvazo.cdm.ahjvo.R;

public class PickerGridAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PickerGridAdapter.ViewHolder target;

  @UiThread
  public PickerGridAdapter$ViewHolder_ViewBinding(PickerGridAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.img_picker_grid = Utils.findRequiredViewAsType(source, R.id.img_picker_grid, "field 'img_picker_grid'", ImageView.class);
    target.tv_picker_index = Utils.findRequiredViewAsType(source, R.id.tv_picker_index, "field 'tv_picker_index'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PickerGridAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_picker_grid = null;
    target.tv_picker_index = null;
  }
}
