/*
 * Binds HomeFragment's nine @BindView fields to views found under the given root, and clears them
 * again on unbind. The constructor looks up each id with findRequiredViewAsType, which throws if
 * the view is absent or not of the expected class, so the fragment layout must contain all nine.
 * Click handling is not bound here, because HomeFragment sets it itself in setClickListeners.
 */
package com.obvazo.cdm.ahjvo.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvazo.cdm.ahjvo.R;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as released.
     */
    private HomeFragment target;

    @UiThread
    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
        target.ll_null = Utils.findRequiredViewAsType(source, R.id.ll_null, "field 'll_null'", LinearLayout.class);
        target.ll_more = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'll_more'", LinearLayout.class);
        target.img_open_pro = Utils.findRequiredViewAsType(source, R.id.img_open_pro, "field 'img_open_pro'", ImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.iv_red = Utils.findRequiredViewAsType(source, R.id.iv_red, "field 'iv_red'", ImageView.class);
        target.iv_new_update = Utils.findRequiredViewAsType(source, R.id.iv_new_update, "field 'iv_new_update'", ImageView.class);
        target.mAdInternalIv = Utils.findRequiredViewAsType(source, R.id.ad_internal_iv, "field 'mAdInternalIv'", ImageView.class);
        target.mRemainderCountTv = Utils.findRequiredViewAsType(source, R.id.remainder_count_tv, "field 'mRemainderCountTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        // A second unbind throws rather than doing nothing, because the first call left target
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each view reference means the fragment no longer holds on to the old views after
        // unbinding.
        target.scrollView = null;
        target.ll_null = null;
        target.ll_more = null;
        target.img_open_pro = null;
        target.recyclerView = null;
        target.iv_red = null;
        target.iv_new_update = null;
        target.mAdInternalIv = null;
        target.mRemainderCountTv = null;
    }
}
