// Stand-in for the maker's SDK remote settings: a process-wide key/value map with defaults, plus the app's version code.
package com.bafenyi.zh.bafenyilib.config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

public class BFYConfig {
    private static final Map<String, String> PARAMS = new HashMap<>();
    private static Context context;

    public static synchronized void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static synchronized String getOtherParamsForKey(String key, String defaultValue) {
        String value = PARAMS.get(key);
        return value != null ? value : defaultValue;
    }

    public static synchronized void setOtherParams(String key, String value) {
        if (value == null) {
            PARAMS.remove(key);
        } else {
            PARAMS.put(key, value);
        }
    }

    /** The installed app's versionCode, as a String. */
    @SuppressWarnings("deprecation")
    public static synchronized String getAppVersionCode() {
        if (context == null) {
            throw new IllegalStateException("BFYConfig.init was not called");
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return String.valueOf(info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The remote "update_version", else the app's own version code (no update). */
    public static String getUpdateVersion() {
        return getOtherParamsForKey("update_version", getAppVersionCode());
    }
}
