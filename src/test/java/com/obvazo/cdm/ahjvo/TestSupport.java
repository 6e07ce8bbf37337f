package com.obvazo.cdm.ahjvo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.bafenyi.zh.bafenyilib.ad.RewardAd;
import com.bafenyi.zh.bafenyipaylib.PayUtil;
import com.blankj.utilcode.util.SPUtils;
import com.longscreen.base.BaseActivity;
import com.obvazo.cdm.ahjvo.app.App;
import com.obvazo.cdm.ahjvo.bean.PhotoRealmBean;
import com.obvazo.cdm.ahjvo.util.PayDialogHelper;
import com.obvazo.cdm.ahjvo.util.RecordRepository;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

/** Steps the tests share; reset() clears the static state that outlives one Robolectric test in the same JVM. */
final class TestSupport {
    static void reset() {
        SPUtils.getInstance().clear();
        RecordRepository.getInstance().clearAll();
        PayDialogHelper.getInstance().dismissDialog();
        PayUtil.setPaymentSucceedsForTest(false);
        RewardAd.setRewardForTest(false);
        App.updateBadgeShown = false;
        BaseActivity.isRapidClick(); // the last click time is static too
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
    }

    static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void idle(long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Clicks a second after the last click (so not a rapid one), then runs what the click posted. */
    static void click(View v) {
        idle(1000);
        assertTrue(v.performClick());
        idle(1000);
    }

    static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** A w×h picture: colours c[0], c[1] above the middle and c[2], c[3] below it, left and right. */
    static Bitmap quarters(int w, int h, int... c) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) b.setPixel(x, y, c[(y < h / 2 ? 0 : 2) + (x < w / 2 ? 0 : 1)]);
        return b;
    }

    static String writePng(Bitmap b) throws Exception {
        return writePng(b, File.createTempFile("test", ".png", RuntimeEnvironment.getApplication().getCacheDir()));
    }

    static String writePng(Bitmap b, File f) throws Exception {
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getPath();
    }

    /** Empty files in the save folder, each with a record of type 0. */
    static void addSavedFiles(String... names) throws Exception {
        new File(App.getInstance().getSavePath()).mkdirs();
        for (String name : names) {
            assertTrue(new File(App.getInstance().getSavePath() + name).createNewFile());
            RecordRepository.getInstance().addRecord(name, 0);
        }
    }

    static void assertColor(String message, int want, int got, int tolerance) {
        assertTrue(message, Math.abs(Color.red(want) - Color.red(got)) < tolerance
                && Math.abs(Color.green(want) - Color.green(got)) < tolerance
                && Math.abs(Color.blue(want) - Color.blue(got)) < tolerance);
    }

    static Intent assertStarted(Activity from, Class<?> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The only record has this type and the viewer was opened on it; returns its url. */
    static String assertRecordShown(Activity from, int type) {
        List<PhotoRealmBean> records = RecordRepository.getInstance().queryAll();
        assertEquals(1, records.size());
        assertEquals(type, records.get(0).getCreateType());
        String url = records.get(0).getUrl();
        assertTrue(assertStarted(from, PictureLookActivity.class).getStringExtra("DATA").contains(url));
        return url;
    }
}
