/*
 * Binds the five views that LineSplicingActivity marks with @BindView. The constructor looks up
 * each id inside the given view and casts it, failing with an error that names the field if a view
 * is missing or of another type. unbind sets the same fields back to null, and a second unbind
 * call finds target already null and throws IllegalStateException.
 */
package com.obvazo.cdm.ahjvo;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvazo.cdm.ahjvo.widget.range.RangeSeekBar;

public class LineSplicingActivity_ViewBinding implements Unbinder {
  private LineSplicingActivity target;

  @UiThread
  public LineSplicingActivity_ViewBinding(LineSplicingActivity target, View source) {
    this.target = target;

    target.tv_save = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tv_save'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", RangeSeekBar.class);
    target.ll_sort = Utils.findRequiredViewAsType(source, R.id.ll_sort, "field 'll_sort'", LinearLayout.class);
    target.rl_height = Utils.findRequiredViewAsType(source, R.id.rl_height, "field 'rl_height'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LineSplicingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_save = null;
    target.recyclerView = null;
    target.seekBar = null;
    target.ll_sort = null;
    target.rl_height = null;
  }
}
