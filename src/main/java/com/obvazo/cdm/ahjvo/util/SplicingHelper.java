package com.obvazo.cdm.ahjvo.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.obvazo.cdm.ahjvo.bean.FileInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Joins the pictures of the line-splicing list into one long picture, as the list shows them.
 */
public class SplicingHelper {
    private static final SplicingHelper INSTANCE = new SplicingHelper();

    private final List<Bitmap> decoded = new ArrayList<>();

    public static SplicingHelper getInstance() {
        return INSTANCE;
    }

    /**
     * The first picture whole, then the bottom strip (first height × scale) of each later one, all at the
     * first picture's width. Pictures that can't be decoded are left out; null when none can.
     */
    public synchronized Bitmap compose(List<FileInfo> items, float scale) {
        release();
        for (FileInfo item : items) {
            Bitmap b = BitmapFactory.decodeFile(item.path);
            if (b != null) {
                decoded.add(b);
            }
        }
        if (decoded.isEmpty()) {
            return null;
        }
        int width = decoded.get(0).getWidth();
        int strip = Math.round(decoded.get(0).getHeight() * scale);
        int[] heights = new int[decoded.size()];
        int total = 0;
        for (int i = 0; i < heights.length; i++) {
            Bitmap b = decoded.get(i);
            int h = Math.round((float) b.getHeight() * width / b.getWidth());
            heights[i] = i == 0 ? h : Math.min(h, strip);
            total += heights[i];
        }
        Bitmap result = Bitmap.createBitmap(width, total, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        int y = 0;
        for (int i = 0; i < heights.length; i++) {
            Bitmap b = decoded.get(i);
            // the strip's height in the picture's own pixels, taken from its bottom
            int srcHeight = Math.min(b.getHeight(), Math.round((float) heights[i] * b.getWidth() / width));
            canvas.drawBitmap(b, new Rect(0, b.getHeight() - srcHeight, b.getWidth(), b.getHeight()), new Rect(0, y, width, y + heights[i]), paint);
            y += heights[i];
        }
        release();
        return result;
    }

    /** Recycles the decoded pictures. */
    public synchronized void release() {
        for (Bitmap b : decoded) {
            b.recycle();
        }
        decoded.clear();
    }
}
