/*
 * Wraps a Bitmap in a Binder so it can travel as a Binder object, for example through
 * Bundle.putBinder, and be read back with getBitmap.
 */
package com.obvazo.cdm.ahjvo.bitmap;

import android.graphics.Bitmap;
import android.os.Binder;

/**
 * bitmap传参
 */

public class BitmapBinder extends Binder {
    private Bitmap bitmap;


    public BitmapBinder(Bitmap bitmap) {
        this.bitmap = bitmap;

    }

    public Bitmap getBitmap() {
        return bitmap;
    }

}
