/*
 * Fills the two view fields of an ImageSplitterAdapter.MyViewHolder from the row view:
 * img_splitter as an ImageView and ll_splitter as a LinearLayout. The lookup requires both ids to
 * be present with those types, and unbind nulls both fields again.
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

public class ImageSplitterAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ImageSplitterAdapter.MyViewHolder target;

  @UiThread
  public ImageSplitterAdapter$MyViewHolder_ViewBinding(ImageSplitterAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.img_splitter = Utils.findRequiredViewAsType(source, R.id.img_splitter, "field 'img_splitter'", ImageView.class);
    target.ll_splitter = Utils.findRequiredViewAsType(source, R.id.ll_splitter, "field 'll_splitter'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageSplitterAdapter.MyViewHolder target = this.target;
    // Because target is cleared on the first unbind, a second unbind on the same binding throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_splitter = null;
    target.ll_splitter = null;
  }
}
