/*
 * Connects BorderThicknessFragment's seekBar field to the seekBar view in the given root on
 * construction. unbind nulls that field and the stored target, and calling unbind a second time
 * throws IllegalStateException.
 */
package com.obvazo.cdm.ahjvo.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvazo.cdm.ahjvo.R;
import com.obvazo.cdm.ahjvo.widget.range.RangeSeekBar;

public class BorderThicknessFragment_ViewBinding implements Unbinder {
  private BorderThicknessFragment target;

  @UiThread
  public BorderThicknessFragment_ViewBinding(BorderThicknessFragment target, View source) {
    this.target = target;

    // Throws if the root has no such view or the view is not a RangeSeekBar.
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", RangeSeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BorderThicknessFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seekBar = null;
  }
}
