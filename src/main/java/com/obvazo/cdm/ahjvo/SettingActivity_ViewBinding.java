/*
 * Butter Knife binding for SettingActivity. It binds the VIP row into ll_setting_vip, which
 * setupView reads right away, and nulls the field on unbind; a second unbind throws because the
 * target is already gone.
 */
package com.obvazo.cdm.ahjvo;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    target.ll_setting_vip = Utils.findRequiredViewAsType(source, R.id.ll_setting_vip, "field 'll_setting_vip'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_setting_vip = null;
  }
}
