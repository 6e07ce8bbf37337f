package com.obvazo.cdm.ahjvo.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Cuts a picture into a grid of framed pieces and puts them back together.
 */
public class GridCutter {
    /** Longest side a picture is decoded at; larger pictures are subsampled by powers of two. */
    private static final int MAX_SIDE = 2048;

    public static Bitmap decode(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * The border width in pixels: borderRatio counts per 360 px of the cut picture's width, so the
     * frame looks alike on small and large pictures (ratio 2 gives 6 px on a 1080 px wide cut),
     * and is at least 1 px whenever borderRatio is above 0.
     */
    static int borderPixels(int borderRatio, int cutWidth) {
        if (borderRatio <= 0) {
            return 0;
        }
        return Math.max(1, Math.round(borderRatio * cutWidth / 360f));
    }

    /**
     * The picture is first centre-cut to height = width × aspectRatio (or, when it is not tall
     * enough, to width = height / aspectRatio), then split into numX × numY cells, in reading
     * order. Each piece is its cell surrounded by a border of borderColor; with round the cell's
     * corners are rounded (radius an eighth of its shorter side) and show the border colour.
     */
    public static List<Bitmap> cut(Bitmap picture, int numX, int numY, float aspectRatio, boolean round, int borderColor, int borderRatio) {
        int width = picture.getWidth();
        int height = picture.getHeight();
        int cutW = width;
        int cutH = Math.round(width * aspectRatio);
        if (cutH > height) {
            cutH = height;
            cutW = Math.min(width, Math.round(height / aspectRatio));
        }
        int left = (width - cutW) / 2;
        int top = (height - cutH) / 2;
        int cellW = Math.max(1, cutW / numX);
        int cellH = Math.max(1, cutH / numY);
        int border = borderPixels(borderRatio, cutW);
        float radius = round ? Math.min(cellW, cellH) / 8f : 0;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        RectF cell = new RectF(border, border, border + cellW, border + cellH);
        List<Bitmap> pieces = new ArrayList<>();
        for (int y = 0; y < numY; y++) {
            for (int x = 0; x < numX; x++) {
                Bitmap piece = Bitmap.createBitmap(cellW + 2 * border, cellH + 2 * border, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(piece);
                canvas.drawColor(borderColor);
                // The shader moves the picture so that this cell lands inside the border.
                BitmapShader shader = new BitmapShader(picture, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                Matrix matrix = new Matrix();
                matrix.setTranslate(border - left - x * cellW, border - top - y * cellH);
                shader.setLocalMatrix(matrix);
                paint.setShader(shader);
                canvas.drawRoundRect(cell, radius, radius, paint);
                pieces.add(piece);
            }
        }
        return pieces;
    }

    /**
     * The pieces side by side, numX a row: the whole framed grid.
     */
    public static Bitmap compose(List<Bitmap> pieces, int numX) {
        int pieceW = pieces.get(0).getWidth();
        int pieceH = pieces.get(0).getHeight();
        int rows = (pieces.size() + numX - 1) / numX;
        Bitmap grid = Bitmap.createBitmap(pieceW * numX, pieceH * rows, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(grid);
        for (int i = 0; i < pieces.size(); i++) {
            canvas.drawBitmap(pieces.get(i), (i % numX) * pieceW, (i / numX) * pieceH, null);
        }
        return grid;
    }

    /**
     * Writes a quality-100 JPEG, creating the folder; false when it can't.
     */
    public static boolean writeJpeg(Bitmap bitmap, File file) {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }
        try (FileOutputStream fos = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
