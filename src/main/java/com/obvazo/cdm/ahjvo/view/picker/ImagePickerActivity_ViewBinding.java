/*
 * Binds an ImagePickerActivity's album label, confirm button and two lists to views found by id
 * under a source view, and nulls those fields again on unbind. The activity may use the fields
 * only after the constructor has run.
 */
package com.obvazo.cdm.ahjvo.view.picker;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvazo.cdm.ahjvo.R;

public class ImagePickerActivity_ViewBinding implements Unbinder {
  /**
   * Kept only until unbind. A null here marks the bindings as cleared, which is how a second
   * unbind is caught.
   */
  private ImagePickerActivity target;

  @UiThread
  public ImagePickerActivity_ViewBinding(ImagePickerActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another class. The
    // quoted field name only goes into that error message.
    target.tv_picker_album = Utils.findRequiredViewAsType(source, R.id.tv_picker_album, "field 'tv_picker_album'", TextView.class);
    target.tv_picker_confirm = Utils.findRequiredViewAsType(source, R.id.tv_picker_confirm, "field 'tv_picker_confirm'", TextView.class);
    target.rv_picker_grid = Utils.findRequiredViewAsType(source, R.id.rv_picker_grid, "field 'rv_picker_grid'", RecyclerView.class);
    target.rv_picker_bottom = Utils.findRequiredViewAsType(source, R.id.rv_picker_bottom, "field 'rv_picker_bottom'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImagePickerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views the activity was holding.
    target.tv_picker_album = null;
    target.tv_picker_confirm = null;
    target.rv_picker_grid = null;
    target.rv_picker_bottom = null;
  }
}
