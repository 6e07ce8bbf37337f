/*
 * Assigns the activity's two bound views from the inflated layout and clears them again on unbind;
 * BaseActivity creates it through ButterKnife.bind and unbinds it in onDestroy.
 */
package com.obvazo.cdm.ahjvo;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ContentScreenshotsActivity_ViewBinding implements Unbinder {
  private ContentScreenshotsActivity target;

  @UiThread
  public ContentScreenshotsActivity_ViewBinding(ContentScreenshotsActivity target, View source) {
    this.target = target;

    // Throws if either id is missing from the layout or its view has another type.
    target.et_content_url = Utils.findRequiredViewAsType(source, R.id.et_content_url, "field 'et_content_url'", EditText.class);
    target.webView_content = Utils.findRequiredViewAsType(source, R.id.webView_content, "field 'webView_content'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentScreenshotsActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_content_url = null;
    target.webView_content = null;
  }
}
