/*
 * Typing Go on the keyboard or tapping the go button loads the address into the WebView. Capture
 * sizes a bitmap to the full scrolled page and draws the WebView into it, which relies on the
 * whole-document switch set in onCreate. The bitmap reaches CropActivity as a binder in the intent
 * bundle.
 */
package com.obvazo.cdm.ahjvo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;

import com.longscreen.base.BaseActivity;
import com.obvazo.cdm.ahjvo.bitmap.BitmapBinder;

/**
 * Loads a web address and hands the whole page, as one bitmap, to CropActivity.
 */
public class ContentScreenshotsActivity extends BaseActivity {
    @BindView(R.id.et_content_url)
    EditText et_content_url;
    @BindView(R.id.webView_content)
    WebView webView_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Before any WebView exists, or only the part on screen gets drawn.
        WebView.enableSlowWholeDocumentDraw();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_content_screenshots;
    }

    @Override
    protected void setupView(Bundle savedInstanceState) {
        webView_content.getSettings().setJavaScriptEnabled(true);
        // Links open inside this WebView, not in a browser.
        webView_content.setWebViewClient(new WebViewClient());
        et_content_url.setOnEditorActionListener((v, actionId, event) -> {
            // Returning false for other editor actions leaves them to the default handling.
            if (actionId != EditorInfo.IME_ACTION_GO) return false;
            loadAddress();
            return true;
        });
        setOnClickListeners(new int[]{R.id.back_icon, R.id.tv_content_go, R.id.tv_content_capture}, v -> {
            // Applies to all three buttons, back included.
            if (isRapidClick()) return;
            int id = v.getId();
            if (id == R.id.back_icon) {
                finish();
            } else if (id == R.id.tv_content_go) {
                loadAddress();
            } else {
                capture();
            }
        });
    }

    /** An address without a scheme is loaded over http. */
    private void loadAddress() {
        String url = et_content_url.getText().toString().trim();
        if (url.isEmpty()) {
            Toast.makeText(this, R.string.toast_content_url_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!url.contains("://")) {
            url = "http://" + url;
        }
        webView_content.loadUrl(url);
    }

    /** The page's full height is its content height (CSS pixels) times the scale. */
    @SuppressWarnings("deprecation")
    private void capture() {
        int width = webView_content.getWidth();
        // Example: a content height of 2,000 at scale 2.5 gives a capture 5,000 px tall at the
        // view's width; before any page has content this is 0, and the toast shows.
        int height = (int) (webView_content.getContentHeight() * webView_content.getScale());
        if (width <= 0 || height <= 0) {
            Toast.makeText(this, R.string.toast_content_no_page, Toast.LENGTH_SHORT).show();
            return;
        }
        openCrop(width, height);
    }

    void openCrop(int width, int height) {
        // At 4 bytes per pixel, a 1,080 × 5,000 capture takes about 21.6 MB.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        webView_content.draw(new Canvas(bitmap));
        Bundle bundle = new Bundle();
        // CropActivity has to read the bitmap back under the key "bitmap".
        bundle.putBinder("bitmap", new BitmapBinder(bitmap));
        startActivity(new Intent(this, CropActivity.class).putExtras(bundle));
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy, because that call unbinds and nulls webView_content.
        webView_content.destroy();
        super.onDestroy();
    }
}
