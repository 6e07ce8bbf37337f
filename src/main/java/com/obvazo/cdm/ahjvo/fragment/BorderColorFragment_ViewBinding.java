/*
 * Connects BorderColorFragment's recyclerView field to the color_recyclerView view in the given
 * root on construction. unbind clears that field and the stored target, so a second unbind throws
 * IllegalStateException.
 */
package com.obvazo.cdm.ahjvo.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvazo.cdm.ahjvo.R;

public class BorderColorFragment_ViewBinding implements Unbinder {
  private BorderColorFragment target;

  @UiThread
  public BorderColorFragment_ViewBinding(BorderColorFragment target, View source) {
    this.target = target;

    // Fails with an exception if the view is missing or is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.color_recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BorderColorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
