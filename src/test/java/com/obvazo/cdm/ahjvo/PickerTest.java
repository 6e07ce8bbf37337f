/*
 * Drives the image picker against a fake media store. addPictures registers MediaProvider under
 * the media authority and fills it, and tap clicks grid cells. The test checks the minimum and
 * maximum counts and that the confirmed paths follow the bottom row's order. Pictures must be
 * added before the picker starts, because the picker reads them from that provider.
 */
package com.obvazo.cdm.ahjvo;

import static com.obvazo.cdm.ahjvo.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore.Images.Media;

import androidx.recyclerview.widget.RecyclerView;

import com.obvazo.cdm.ahjvo.adapter.PickerBottomAdapter;
import com.obvazo.cdm.ahjvo.app.App;
import com.obvazo.cdm.ahjvo.view.picker.ImagePickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PickerTest {
    /** The media store: keeps the inserted rows, answers the asked columns. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Kept in insertion order, and query returns them in that order whatever selection or sort
         * order it gets.
         */
        final List<ContentValues> rows = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String s, String[] a, String order) {
            // The cursor has only the asked columns; a column that a row lacks reads as null.
            MatrixCursor c = new MatrixCursor(projection);
            for (ContentValues v : rows) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < row.length; i++) row[i] = v.get(projection[i]);
                c.addRow(row);
            }
            return c;
        }
        @Override public Uri insert(Uri uri, ContentValues v) { rows.add(v); return uri; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** The media store with these pictures, the first one newest. */
    static void addPictures(String... paths) {
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        for (int i = 0; i < paths.length; i++) {
            ContentValues v = new ContentValues();
            v.put(Media._ID, i);
            v.put(Media.DATA, paths[i]);
            v.put(Media.DISPLAY_NAME, "p" + i + ".png");
            v.put(Media.BUCKET_ID, "b");
            v.put(Media.BUCKET_DISPLAY_NAME, "Camera");
            // DATE_ADDED falls as the index rises (100, 99, 98, ...), so the first path is the
            // newest and is also stored first.
            v.put(Media.DATE_ADDED, 100 - i);
            App.getInstance().getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, v);
        }
    }

    static void tap(RecyclerView grid, int position) {
        // Lets pending main-looper work lay out the grid first; a position with no laid-out cell
        // gives null and the click throws.
        idle(0);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void handsChosenPathsOnInBottomRowOrder() {
        reset();
        addPictures("/sdcard/p0.png", "/sdcard/p1.png", "/sdcard/p2.png", "/sdcard/p3.png");
        ImagePickerActivity a = start(ImagePickerActivity.class,
                new Intent().putExtra("MODE", 1).putExtra("MAX_COUNT", 3).putExtra("MIN_COUNT", 2));
        RecyclerView grid = a.findViewById(R.id.rv_picker_grid);

        tap(grid, 0);
        click(a, R.id.tv_picker_confirm);
        // One pick against MIN_COUNT 2, so the minimum-count toast shows and nothing is started.
        assertEquals("请至少选择2张图片", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());

        tap(grid, 1);
        tap(grid, 2);
        tap(grid, 3);
        // The fourth tap goes past MAX_COUNT 3, so p3 gets the maximum-count toast and the chosen
        // set stays p0, p1, p2.
        assertEquals("最多只能选择3张图片", ShadowToast.getTextOfLatestToast());
        ((PickerBottomAdapter) ((RecyclerView) a.findViewById(R.id.rv_picker_bottom)).getAdapter()).moveItem(0, 2);
        // The move above turns the bottom row p0, p1, p2 into p1, p2, p0. This broadcast is sent
        // before confirming, and the expected extra is in the new order.
        a.sendBroadcast(new Intent("master_long_screenshots_pic_data_update"));
        click(a, R.id.tv_picker_confirm);
        assertEquals(Arrays.asList("/sdcard/p1.png", "/sdcard/p2.png", "/sdcard/p0.png"),
                assertStarted(a, LineSplicingActivity.class).getStringArrayListExtra("EXTRA_RESULT_SELECTION"));
    }
}
