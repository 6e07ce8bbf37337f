package com.obvazo.cdm.ahjvo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import com.bafenyi.zh.bafenyipaylib.PayUtil;
import com.blankj.utilcode.util.SPUtils;
import com.obvazo.cdm.ahjvo.app.App;
import com.obvazo.cdm.ahjvo.bean.PhotoRealmBean;
import com.obvazo.cdm.ahjvo.bitmap.BitmapBinder;
import com.obvazo.cdm.ahjvo.util.RecordRepository;
import com.theartofdev.edmodo.cropper.CropImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropTest {
    // 60×60: red | blue above y=30, green | yellow below, split at x=30.
    private static final int[] COLORS = {Color.RED, Color.BLUE, Color.GREEN, Color.YELLOW};

    @Before
    public void setUp() {
        TestSupport.reset();
        TestSupport.grantStorage();
    }

    private static Bitmap quadrants() {
        Bitmap b = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 60; y++)
            for (int x = 0; x < 60; x++) b.setPixel(x, y, COLORS[(y < 30 ? 0 : 2) + (x < 30 ? 0 : 1)]);
        return b;
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void click(android.view.View v) {
        com.longscreen.base.BaseActivity.isRapidClick(); // its last-click time outlives earlier tests
        idle(1000);
        assertTrue(v.performClick());
        idle(200); // the save runs 100 ms later
    }

    private static File[] saved() {
        File[] files = new File(App.getInstance().getSavePath()).listFiles();
        return files == null ? new File[0] : files;
    }

    /** The only saved file is a "<uuid>_0.jpeg" of w×h showing the source's pixels from (left, top) on. */
    private static File assertSavedCrop(int left, int top, int w, int h) {
        assertEquals(1, saved().length);
        File f = saved()[0];
        assertTrue(f.getName(), f.getName().matches("[0-9a-f-]{36}_0\\.jpeg"));
        Bitmap out = BitmapFactory.decodeFile(f.getPath());
        assertEquals(w, out.getWidth());
        assertEquals(h, out.getHeight());
        Bitmap src = quadrants();
        for (int[] p : new int[][]{{25, 25}, {35, 25}, {25, 35}, {35, 35}, {left + 3, top + 3}}) {
            int x = p[0] - left, y = p[1] - top, want = src.getPixel(p[0], p[1]), got = out.getPixel(x, y);
            assertTrue("pixel " + x + "," + y, Math.abs(Color.red(want) - Color.red(got)) < 40
                    && Math.abs(Color.green(want) - Color.green(got)) < 40 && Math.abs(Color.blue(want) - Color.blue(got)) < 40);
        }
        return f;
    }

    private static void assertRecordAndViewer(CropActivity a, File f) {
        List<PhotoRealmBean> records = RecordRepository.getInstance().queryAll();
        assertEquals(1, records.size());
        assertEquals(f.getName(), records.get(0).realmGet$url());
        assertEquals(0, records.get(0).realmGet$createType());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PictureLookActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("DATA").contains(f.getName()));
    }

    private static CropActivity openWithBinder(Bitmap bitmap) {
        Bundle bundle = new Bundle();
        bundle.putBinder("bitmap", new BitmapBinder(bitmap));
        return Robolectric.buildActivity(CropActivity.class, new Intent().putExtras(bundle)).setup().get();
    }

    @Test
    public void pickedPictureCroppedAndSavedByTestPaidUser() throws Exception {
        File png = File.createTempFile("picked", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            quadrants().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CropActivity a = Robolectric.buildActivity(CropActivity.class,
                new Intent().putExtra("FILE_PATH", png.getPath())).setup().get();
        CropImageView crop = a.findViewById(R.id.cropImageView);
        for (int i = 0; i < 500 && crop.getDrawable() == null; i++) {
            Thread.sleep(10);
            idle(0);
        }
        assertEquals(new Rect(0, 0, 60, 60), crop.getCropRect());
        crop.setCropRect(new Rect(12, 8, 40, 36)); // square: the picked picture keeps 1:1
        click(a.findViewById(R.id.tv_save));
        assertEquals(0, saved().length); // unpaid: the VIP dialog
        PayUtil.setPaymentSucceedsForTest(true);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_dialog_single));
        assertRecordAndViewer(a, assertSavedCrop(12, 8, 28, 28));
    }

    @Test
    public void unpaidUserGetsVipDialogAndNoFile() {
        CropActivity a = openWithBinder(quadrants());
        click(a.findViewById(R.id.tv_save));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertNotNull(d.findViewById(R.id.tv_dialog_single_price));
        click(d.findViewById(R.id.ll_dialog_single));
        assertEquals(0, saved().length);
        assertEquals(0, RecordRepository.getInstance().queryAll().size());
    }

    @Test
    public void bitmapFromBinderSavesCroppedPart() {
        SPUtils.getInstance().put("isVip", true);
        CropActivity a = openWithBinder(quadrants());
        ((CropImageView) a.findViewById(R.id.cropImageView)).setCropRect(new Rect(5, 20, 45, 50));
        click(a.findViewById(R.id.tv_save));
        assertRecordAndViewer(a, assertSavedCrop(5, 20, 40, 30));
    }

    @Test
    public void emptyAddressLoadsNothingAndCaptureOpensCrop() {
        ContentScreenshotsActivity a = Robolectric.buildActivity(ContentScreenshotsActivity.class).setup().get();
        WebView web = a.findViewById(R.id.webView_content);
        click(a.findViewById(R.id.tv_content_go));
        assertEquals(a.getString(R.string.toast_content_url_empty), ShadowToast.getTextOfLatestToast());
        assertNull(web.getUrl());
        click(a.findViewById(R.id.tv_content_capture)); // no page height yet
        assertEquals(a.getString(R.string.toast_content_no_page), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        ((EditText) a.findViewById(R.id.et_content_url)).setText(" example.com ");
        click(a.findViewById(R.id.tv_content_go));
        assertEquals("http://example.com", web.getUrl());
        a.openCrop(50, 300);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), next.getComponent().getClassName());
        Bitmap page = ((BitmapBinder) next.getExtras().getBinder("bitmap")).getBitmap();
        assertEquals(300, page.getHeight());
        assertEquals(50, page.getWidth());
    }
}
