package com.obvazo.cdm.ahjvo.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvazo.cdm.ahjvo.R;

/**
 * Butter Knife binding for the item holder of the saved-pictures list. It binds the picture and
 * check-mark image views into the holder's fields and nulls them on unbind; the target is cleared
 * first, so calling unbind twice throws.
 */
public class PictureListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PictureListAdapter.ViewHolder target;

  @UiThread
  public PictureListAdapter$ViewHolder_ViewBinding(PictureListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.iv_picture_item = Utils.findRequiredViewAsType(source, R.id.iv_picture_item, "field 'iv_picture_item'", ImageView.class);
    target.iv_picture_check = Utils.findRequiredViewAsType(source, R.id.iv_picture_check, "field 'iv_picture_check'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PictureListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_picture_item = null;
    target.iv_picture_check = null;
  }
}
