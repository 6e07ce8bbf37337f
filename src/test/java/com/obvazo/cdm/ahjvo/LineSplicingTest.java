package com.obvazo.cdm.ahjvo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;
import com.obvazo.cdm.ahjvo.app.App;
import com.obvazo.cdm.ahjvo.bean.FileInfo;
import com.obvazo.cdm.ahjvo.util.RecordRepository;
import com.obvazo.cdm.ahjvo.util.SplicingHelper;
import com.obvazo.cdm.ahjvo.widget.range.RangeSeekBar;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LineSplicingTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() {
        TestSupport.reset();
        TestSupport.grantStorage();
    }

    /** A w×h PNG, its upper half one colour and its lower half another. */
    private String png(int w, int h, int top, int bottom) throws Exception {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(top);
        Paint p = new Paint();
        p.setColor(bottom);
        new Canvas(b).drawRect(0, h / 2f, w, h, p);
        File f = tmp.newFile();
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getPath();
    }

    private static void assertColor(int expected, Bitmap b, int y) {
        int c = b.getPixel(b.getWidth() / 2, y);
        assertTrue("y=" + y, Math.abs(Color.red(c) - Color.red(expected)) < 16
                && Math.abs(Color.green(c) - Color.green(expected)) < 16
                && Math.abs(Color.blue(c) - Color.blue(expected)) < 16);
    }

    @Test
    public void composeTakesBottomStripsAtFirstWidth() throws Exception {
        List<FileInfo> items = new ArrayList<>();
        // 100×200 red; 50×50 green over yellow (100×100 at the first width); 100×10 blue (shorter than the strip)
        for (String path : new String[]{png(100, 200, Color.RED, Color.RED),
                png(50, 50, Color.GREEN, Color.YELLOW), png(100, 10, Color.BLUE, Color.BLUE)}) {
            FileInfo info = new FileInfo();
            info.path = path;
            items.add(info);
        }
        Bitmap out = SplicingHelper.getInstance().compose(items, 0.25f);
        assertEquals(100, out.getWidth());
        assertEquals(200 + 50 + 10, out.getHeight());
        assertColor(Color.RED, out, 199);
        assertColor(Color.YELLOW, out, 203);
        assertColor(Color.YELLOW, out, 249);
        assertColor(Color.BLUE, out, 251);
    }

    @Test
    public void reverseThenSaveWritesReversedPictureAndRecord() throws Exception {
        SPUtils.getInstance().put("isVip", true);
        ArrayList<String> paths = new ArrayList<>(Arrays.asList(png(100, 100, Color.RED, Color.RED),
                png(100, 100, Color.GREEN, Color.GREEN), png(100, 100, Color.BLUE, Color.BLUE)));
        LineSplicingActivity a = Robolectric.buildActivity(LineSplicingActivity.class,
                new Intent().putStringArrayListExtra("EXTRA_RESULT_SELECTION", paths)).setup().get();
        RangeSeekBar seekBar = a.findViewById(R.id.seekBar);
        seekBar.setProgress(2);
        assertEquals(5f, seekBar.getProgress(), 0f);
        seekBar.setProgress(20);

        for (int id : new int[]{R.id.img_line_sort, R.id.ll_sort, R.id.tv_save, R.id.tv_save}) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            a.findViewById(id).performClick();
        }
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(a).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();

        Intent look = shadowOf(a).getNextStartedActivity();
        assertEquals(PictureLookActivity.class.getName(), look.getComponent().getClassName());
        File[] saved = new File(App.getInstance().getSavePath()).listFiles();
        assertEquals(1, saved.length);
        assertTrue(look.getStringExtra("DATA").contains(saved[0].getName()));
        assertEquals(1, RecordRepository.getInstance().queryAll().size());
        assertEquals(1, RecordRepository.getInstance().queryAll().get(0).realmGet$createType());
        Bitmap out = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(140, out.getHeight());
        assertColor(Color.BLUE, out, 50);
        assertColor(Color.GREEN, out, 110);
        assertColor(Color.RED, out, 130);
    }
}
