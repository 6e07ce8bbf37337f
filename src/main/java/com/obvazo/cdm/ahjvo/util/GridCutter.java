package com.obvazo.cdm.ahjvo.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import java.util.ArrayList;
import java.util.List;

/**
 * Cuts a picture into a grid of framed pieces and puts them back together.
 */
public class GridCutter {
    /**
     * numX × numY pieces in reading order, of the picture centre-cut to height = width × aspectRatio
     * (or width = height / aspectRatio), each framed in borderColor; round rounds the corners.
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
        // borderRatio px per 360 px of the cut's width, at least 1 px
        int border = borderRatio <= 0 ? 0 : Math.max(1, Math.round(borderRatio * cutW / 360f));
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

    /** The pieces side by side, numX a row: the whole framed grid. */
    public static Bitmap compose(List<Bitmap> pieces, int numX) {
        int pieceW = pieces.get(0).getWidth();
        int pieceH = pieces.get(0).getHeight();
        Bitmap grid = Bitmap.createBitmap(pieceW * numX, pieceH * ((pieces.size() + numX - 1) / numX), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(grid);
        for (int i = 0; i < pieces.size(); i++) {
            canvas.drawBitmap(pieces.get(i), (i % numX) * pieceW, (i / numX) * pieceH, null);
        }
        return grid;
    }
}
