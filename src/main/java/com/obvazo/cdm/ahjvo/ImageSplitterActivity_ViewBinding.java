/*
 * Fills the activity's seven bound views, the grid list, the three picker panels and their three
 * tab labels, from the inflated layout, and clears them on unbind. BaseActivity binds it in
 * onCreate before setupView runs and unbinds it in onDestroy, so the fields are usable only
 * between those two calls.
 */
package com.obvazo.cdm.ahjvo;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ImageSplitterActivity_ViewBinding implements Unbinder {
  private ImageSplitterActivity target;

  @UiThread
  public ImageSplitterActivity_ViewBinding(ImageSplitterActivity target, View source) {
    this.target = target;

    // Each lookup throws when its id is missing from the layout or its view has another type,
    // naming the field in the message.
    target.rv_splitter = Utils.findRequiredViewAsType(source, R.id.rv_splitter, "field 'rv_splitter'", RecyclerView.class);
    target.fl_splitter_style = Utils.findRequiredViewAsType(source, R.id.fl_splitter_style, "field 'fl_splitter_style'", FrameLayout.class);
    target.fl_splitter_color = Utils.findRequiredViewAsType(source, R.id.fl_splitter_color, "field 'fl_splitter_color'", FrameLayout.class);
    target.fl_splitter_thickness = Utils.findRequiredViewAsType(source, R.id.fl_splitter_thickness, "field 'fl_splitter_thickness'", FrameLayout.class);
    target.tv_splitter_tab_style = Utils.findRequiredViewAsType(source, R.id.tv_splitter_tab_style, "field 'tv_splitter_tab_style'", TextView.class);
    target.tv_splitter_tab_color = Utils.findRequiredViewAsType(source, R.id.tv_splitter_tab_color, "field 'tv_splitter_tab_color'", TextView.class);
    target.tv_splitter_tab_thickness = Utils.findRequiredViewAsType(source, R.id.tv_splitter_tab_thickness, "field 'tv_splitter_tab_thickness'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageSplitterActivity target = this.target;
    // Unbinding twice throws, since the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, setupView's views and showTab's arrays would hold nulls, so nothing may touch
    // them after onDestroy.
    target.rv_splitter = null;
    target.fl_splitter_style = null;
    target.fl_splitter_color = null;
    target.fl_splitter_thickness = null;
    target.tv_splitter_tab_style = null;
    target.tv_splitter_tab_color = null;
    target.tv_splitter_tab_thickness = null;
  }
}
