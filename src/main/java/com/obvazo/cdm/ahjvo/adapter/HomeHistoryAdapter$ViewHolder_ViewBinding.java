/*
 * Looks up the single RoundedImageView of a HomeHistoryAdapter row holder by R.id.img_history and
 * assigns it to img_history; unbind clears that field and then refuses a second call.
 */
package com.obvazo.cdm.ahjvo.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvazo.cdm.ahjvo.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class HomeHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeHistoryAdapter.ViewHolder target;

  @UiThread
  public HomeHistoryAdapter$ViewHolder_ViewBinding(HomeHistoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.img_history = Utils.findRequiredViewAsType(source, R.id.img_history, "field 'img_history'", RoundedImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeHistoryAdapter.ViewHolder target = this.target;
    // The target is nulled on the first unbind, so a repeated unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_history = null;
  }
}
