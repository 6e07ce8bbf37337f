/*
 * Robolectric tests of the crop screen. They cover both ways a picture arrives (a file path extra
 * or a bitmap binder), the payment gate on saving, what the saved JPEG holds, and how the
 * web-capture screen hands its capture to the cropper. Each test starts after reset() with storage
 * granted. Results are checked through the files in the app's save folder and the record
 * repository.
 */
package com.obvazo.cdm.ahjvo;

import static com.obvazo.cdm.ahjvo.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ScrollView;

import com.bafenyi.zh.bafenyipaylib.PayUtil;
import com.blankj.utilcode.util.SPUtils;
import com.obvazo.cdm.ahjvo.app.App;
import com.obvazo.cdm.ahjvo.bitmap.BitmapBinder;
import com.obvazo.cdm.ahjvo.util.RecordRepository;
import com.theartofdev.edmodo.cropper.CropImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropTest {
    @Before
    public void setUp() {
        reset();
        grantStorage();
    }

    /**
     * Built fresh on each call, so pixel comparisons always read from an untouched copy.
     */
    private static Bitmap quadrants() {
        return quarters(60, 60, Color.RED, Color.BLUE, Color.GREEN, Color.YELLOW);
    }

    private static File[] saved() {
        File[] files = new File(App.getInstance().getSavePath()).listFiles();
        // listFiles gives null when the save folder does not exist yet; that counts here as no
        // files.
        return files == null ? new File[0] : files;
    }

    /** The only saved file is a "<uuid>_0.jpeg" of w×h showing the source's pixels from (left, top) on, and shown. */
    private static void assertSavedCrop(CropActivity a, int left, int top, int w, int h) {
        assertEquals(1, saved().length);
        File f = saved()[0];
        assertTrue(f.getName(), f.getName().matches("[0-9a-f-]{36}_0\\.jpeg"));
        Bitmap out = BitmapFactory.decodeFile(f.getPath());
        assertEquals(w, out.getWidth());
        assertEquals(h, out.getHeight());
        // The first four points sit on either side of the 60 px source's centre line at 30. The
        // fifth point lies 3 px inside the crop's top-left corner. Subtracting (left, top) moves a
        // source point into crop coordinates: with a crop at (12, 8), source point (25, 25) is
        // read at (13, 17). A tolerance of 40 absorbs JPEG loss.
        for (int[] p : new int[][]{{25, 25}, {35, 25}, {25, 35}, {35, 35}, {left + 3, top + 3}}) {
            int x = p[0] - left, y = p[1] - top;
            assertColor("pixel " + x + "," + y, quadrants().getPixel(p[0], p[1]), out.getPixel(x, y), 40);
        }
        assertEquals(f.getName(), assertRecordShown(a, 0));
    }

    private static CropActivity openWithBinder(Bitmap capture) {
        Bundle bundle = new Bundle();
        // The capture screen uses the same "bitmap" key, as the last test shows.
        bundle.putBinder("bitmap", new BitmapBinder(capture));
        return start(CropActivity.class, new Intent().putExtras(bundle));
    }

    @Test
    public void singlePurchaseSavesOneCropAndIsUsedUp() throws Exception {
        CropActivity a = start(CropActivity.class, new Intent().putExtra("FILE_PATH", writePng(quadrants())));
        CropImageView crop = a.findViewById(R.id.cropImageView);
        // The cropper loads the file asynchronously; this waits up to 500 × 10 ms for the picture
        // to appear.
        for (int i = 0; i < 500 && crop.getDrawable() == null; i++) {
            Thread.sleep(10);
            idle(0);
        }
        // Before any change, the whole 60×60 picture is selected.
        assertEquals(new Rect(0, 0, 60, 60), crop.getCropRect());
        crop.setCropRect(new Rect(12, 8, 40, 36)); // square: the picked picture keeps 1:1
        click(a, R.id.tv_save);
        assertEquals(0, saved().length); // unpaid: the VIP dialog
        // The single purchase is made to succeed, so tapping that option goes on to save the 28×28
        // crop from (12, 8) to (40, 36).
        PayUtil.setPaymentSucceedsForTest(true);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_dialog_single));
        assertSavedCrop(a, 12, 8, 28, 28);
        // A new crop screen with the same user hits the dialog again, and the file count stays at
        // one.
        click(openWithBinder(quadrants()), R.id.tv_save); // the purchase is used up
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, saved().length);
    }

    @Test
    public void unpaidUserGetsVipDialogAndNoFile() {
        click(openWithBinder(quadrants()), R.id.tv_save);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertNotNull(d.findViewById(R.id.tv_dialog_single_price));
        // Payment is not set to succeed here, so choosing the single purchase must leave both the
        // folder and the repository empty.
        click(d.findViewById(R.id.ll_dialog_single));
        assertEquals(0, saved().length);
        assertEquals(0, RecordRepository.getInstance().queryAll().size());
    }

    @Test
    public void bitmapFromBinderSavesCroppedPart() throws Exception {
        // The isVip preference lets save skip the payment dialog.
        SPUtils.getInstance().put("isVip", true);
        CropActivity a = openWithBinder(quadrants());
        ((CropImageView) a.findViewById(R.id.cropImageView)).setCropRect(new Rect(5, 20, 45, 50));
        File folder = new File(App.getInstance().getSavePath());
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile()); // a file where the folder goes: the save fails
        click(a, R.id.tv_save);
        // Once the blocking file is gone, a retry works. assertSavedCrop expects exactly one file
        // and the record at position 0, so the failed attempt must have left neither behind. The
        // crop from (5, 20) to (45, 50) is 40×30.
        assertTrue(folder.delete());
        click(a, R.id.tv_save); // a second try saves
        assertSavedCrop(a, 5, 20, 40, 30);
        // Drawing the lower image after the save must not throw.
        a.findViewById(R.id.img_below).draw(new Canvas(quadrants())); // the picture still draws
    }

    @Test
    public void lowerViewFollowsTheCropEdgesOfAWebCapture() {
        int w = App.getInstance().getResources().getDisplayMetrics().widthPixels;
        // The capture is exactly screen-wide and 2000 px tall; the test expects crop edges in
        // capture pixels to equal the lower scroll view's positions.
        CropActivity a = openWithBinder(Bitmap.createBitmap(w, 2000, Bitmap.Config.ARGB_8888));
        idle(1000);
        CropImageView crop = a.findViewById(R.id.cropImageView);
        ScrollView below = a.findViewById(R.id.scrollView_below);
        crop.setCropRect(new Rect(0, 600, w, 2000));
        // Moving the top edge to 600 scrolls the lower view so that its top is at 600.
        assertEquals(600, below.getScrollY());
        crop.setCropRect(new Rect(0, 600, w, 1300));
        // Moving the bottom edge up to 1300 scrolls the lower view so that its bottom edge
        // (scrollY + height) lands at 1300.
        assertEquals(1300, below.getScrollY() + below.getHeight());
    }

    @Test
    public void emptyAddressLoadsNothingAndCaptureOpensCrop() {
        ContentScreenshotsActivity a = start(ContentScreenshotsActivity.class, null);
        WebView web = a.findViewById(R.id.webView_content);
        click(a, R.id.tv_content_go);
        assertEquals(a.getString(R.string.toast_content_url_empty), ShadowToast.getTextOfLatestToast());
        assertNull(web.getUrl());
        click(a, R.id.tv_content_capture); // no page height yet
        assertEquals(a.getString(R.string.toast_content_no_page), ShadowToast.getTextOfLatestToast());
        // With no page loaded, capture only shows a toast and starts no activity.
        assertNull(shadowOf(a).getNextStartedActivity());
        ((EditText) a.findViewById(R.id.et_content_url)).setText(" example.com ");
        click(a, R.id.tv_content_go);
        assertEquals("http://example.com", web.getUrl());
        // Calls openCrop directly instead of capturing a real page. The arguments are width 50
        // then height 300, and the bitmap passed on has those sizes.
        a.openCrop(50, 300);
        Bitmap page = ((BitmapBinder) assertStarted(a, CropActivity.class).getExtras().getBinder("bitmap")).getBitmap();
        assertEquals(300, page.getHeight());
        assertEquals(50, page.getWidth());
    }
}
