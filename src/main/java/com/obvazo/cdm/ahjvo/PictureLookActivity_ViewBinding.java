/*
 * Butter Knife binding for PictureLookActivity. The constructor looks up the pager, the title text
 * and the delete icon in the given view and stores them in the activity's fields, and unbind sets
 * those fields back to null. Because unbind drops its target first, a second call on the same
 * binding throws instead of clearing twice.
 */
package com.obvazo.cdm.ahjvo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PictureLookActivity_ViewBinding implements Unbinder {
  private PictureLookActivity target;

  @UiThread
  public PictureLookActivity_ViewBinding(PictureLookActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType looks each view up by id and casts it to the given class; the quoted
    // field name is only used in its error message.
    target.vp_look = Utils.findRequiredViewAsType(source, R.id.vp_look, "field 'vp_look'", ViewPager.class);
    target.tv_look_title = Utils.findRequiredViewAsType(source, R.id.tv_look_title, "field 'tv_look_title'", TextView.class);
    target.iv_look_delete = Utils.findRequiredViewAsType(source, R.id.iv_look_delete, "field 'iv_look_delete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PictureLookActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so any later unbind hits the null check
    // above.
    this.target = null;

    target.vp_look = null;
    target.tv_look_title = null;
    target.iv_look_delete = null;
  }
}
