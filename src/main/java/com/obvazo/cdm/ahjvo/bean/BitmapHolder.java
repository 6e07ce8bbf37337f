/*
 * Mutable box around one Bitmap, null until something assigns it.
 */
package com.obvazo.cdm.ahjvo.bean;

import android.graphics.Bitmap;

public class BitmapHolder {

    public Bitmap bitmap = null;
}
