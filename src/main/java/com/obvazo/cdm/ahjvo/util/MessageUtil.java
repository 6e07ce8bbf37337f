/*
 * Shows a short toast from any thread by posting it to the main looper; it uses the application
 * context, so the posted task holds no reference to the caller's activity.
 */
package com.obvazo.cdm.ahjvo.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows a toast from any thread.
 */
public class MessageUtil {

    public static void show(Context context, String message) {
        Context app = context.getApplicationContext();
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(app, message, Toast.LENGTH_SHORT).show());
    }
}
