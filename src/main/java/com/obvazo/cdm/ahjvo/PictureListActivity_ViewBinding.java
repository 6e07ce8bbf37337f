/*
 * Sets and clears PictureListActivity's grid list and its select and delete buttons;
 * ButterKnife.bind creates it in BaseActivity.onCreate, and onDestroy releases it.
 */
package com.obvazo.cdm.ahjvo;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PictureListActivity_ViewBinding implements Unbinder {
  private PictureListActivity target;

  @UiThread
  public PictureListActivity_ViewBinding(PictureListActivity target, View source) {
    this.target = target;

    // Throws if an id is missing or its view has another type.
    target.rv_picture_list = Utils.findRequiredViewAsType(source, R.id.rv_picture_list, "field 'rv_picture_list'", RecyclerView.class);
    target.tv_list_select = Utils.findRequiredViewAsType(source, R.id.tv_list_select, "field 'tv_list_select'", TextView.class);
    target.tv_list_delete = Utils.findRequiredViewAsType(source, R.id.tv_list_delete, "field 'tv_list_delete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PictureListActivity target = this.target;
    // Only one unbind is allowed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_picture_list = null;
    target.tv_list_select = null;
    target.tv_list_delete = null;
  }
}
