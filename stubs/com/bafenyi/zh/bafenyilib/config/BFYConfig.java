// Stand-in for the maker's SDK remote settings: a key/value map with defaults, plus the app's version code.
package com.bafenyi.zh.bafenyilib.config;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

public class BFYConfig {
    private static final Map<String, String> PARAMS = new HashMap<>();
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static String getOtherParamsForKey(String key, String defaultValue) {
        return PARAMS.getOrDefault(key, defaultValue);
    }

    /** A null value removes the key. */
    public static void setOtherParams(String key, String value) {
        if (value == null) {
            PARAMS.remove(key);
        } else {
            PARAMS.put(key, value);
        }
    }

    public static String getAppVersionCode() {
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The remote "update_version", else the app's own version code (no update). */
    public static String getUpdateVersion() {
        return getOtherParamsForKey("update_version", getAppVersionCode());
    }
}
