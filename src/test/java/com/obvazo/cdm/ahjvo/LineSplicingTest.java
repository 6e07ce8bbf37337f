/*
 * Robolectric tests of stacking pictures vertically. They cover the heights and colours from
 * SplicingHelper.compose, and the line-splicing screen's seek bar clamp, order reversal and save.
 * Each test picture is a PNG whose top half and bottom half have given colours.
 */
package com.obvazo.cdm.ahjvo;

import static com.obvazo.cdm.ahjvo.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.blankj.utilcode.util.SPUtils;
import com.obvazo.cdm.ahjvo.app.App;
import com.obvazo.cdm.ahjvo.bean.FileInfo;
import com.obvazo.cdm.ahjvo.util.SplicingHelper;
import com.obvazo.cdm.ahjvo.widget.range.RangeSeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LineSplicingTest {
    @Before
    public void setUp() {
        reset();
        grantStorage();
    }

    /** A w×h PNG, its upper half one colour and its lower half another. */
    private static String png(int w, int h, int top, int bottom) throws Exception {
        return writePng(quarters(w, h, top, top, bottom, bottom));
    }

    private static void assertColorAt(int expected, Bitmap b, int y) {
        // Samples the middle column at row y, allowing a difference of 16 per colour.
        assertColor("y=" + y, expected, b.getPixel(b.getWidth() / 2, y), 16);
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
        // Expected: the first picture in full (200 px), then a 50 px bottom strip of the second
        // scaled to 100×100, then all 10 px of the third because it is shorter than the strip.
        // Rows 200–249 come from the yellow lower half; 250–259 are blue.
        Bitmap out = SplicingHelper.getInstance().compose(items, 0.25f);
        assertEquals(100, out.getWidth());
        assertEquals(200 + 50 + 10, out.getHeight());
        assertColorAt(Color.RED, out, 199);
        assertColorAt(Color.YELLOW, out, 203);
        assertColorAt(Color.YELLOW, out, 249);
        assertColorAt(Color.BLUE, out, 251);
    }

    @Test
    public void reverseThenSaveWritesReversedPictureAndRecord() throws Exception {
        SPUtils.getInstance().put("isVip", true);
        ArrayList<String> paths = new ArrayList<>(Arrays.asList(png(100, 100, Color.RED, Color.RED),
                png(100, 100, Color.GREEN, Color.GREEN), png(100, 100, Color.BLUE, Color.BLUE)));
        LineSplicingActivity a = start(LineSplicingActivity.class, new Intent().putStringArrayListExtra("EXTRA_RESULT_SELECTION", paths));
        RangeSeekBar seekBar = a.findViewById(R.id.seekBar);
        // The clamp raises 2 to the bar's minimum, which is 5 in this layout.
        seekBar.setProgress(2);
        assertEquals(5f, seekBar.getProgress(), 0f);
        seekBar.setProgress(20);
        // The sort icon and sort row reverse the order to blue, green, red before the save taps.
        for (int id : new int[]{R.id.img_line_sort, R.id.ll_sort, R.id.tv_save, R.id.tv_save}) click(a, id);
        // The save finishes asynchronously; this polls for up to 10 s until the next screen is
        // started.
        for (long end = System.currentTimeMillis() + 10000; shadowOf(a).peekNextStartedActivity() == null
                && System.currentTimeMillis() < end; ) Thread.sleep(50);
        idle(0);

        File[] saved = new File(App.getInstance().getSavePath()).listFiles();
        assertEquals(1, saved.length);
        assertEquals(saved[0].getName(), assertRecordShown(a, 1));
        Bitmap out = BitmapFactory.decodeFile(saved[0].getPath());
        // With progress 20, each 100 px picture adds a 20 px strip after the first: 100 + 20 + 20
        // = 140.
        assertEquals(140, out.getHeight());
        // Rows 0–99 come from blue, 100–119 from green and 120–139 from red, which confirms the
        // reversed order.
        assertColorAt(Color.BLUE, out, 50);
        assertColorAt(Color.GREEN, out, 110);
        assertColorAt(Color.RED, out, 130);
    }
}
