/*
 * Reports the SDK level and the status bar height. The height is read once, when the class loads,
 * from the system's own dimension resource, and is 0 if that resource isn't found.
 */
package com.obvazo.cdm.ahjvo.util;

import android.content.res.Resources;
import android.os.Build;

public class SystemUtil {
    public static int statusBarHeight = statusBarHeight();

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    private static int statusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
