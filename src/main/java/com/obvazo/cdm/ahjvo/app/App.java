package com.obvazo.cdm.ahjvo.app;

import android.app.Application;
import android.os.Environment;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;

import java.io.File;

import io.realm.Realm;

/**
 * Sets up the libraries; holds the unlock state and the save folder.
 */
public class App extends Application {
    private static App instance;
    /** Set once the update badge takes the settings icon's spot (HomeFragment). */
    public static boolean updateBadgeShown;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
        Realm.init(this);
        BFYConfig.init(this);
        PreferenceUtil.init(this);
    }

    /** Stored by PayDialogHelper after a purchase or a restore. */
    public boolean isVip() {
        return SPUtils.getInstance().getBoolean("isVip", false);
    }

    public boolean hasRewardCount() {
        return SPUtils.getInstance().getInt("rewardCount", 0) > 0;
    }

    public void incrementRewardCount() {
        SPUtils.getInstance().put("rewardCount", SPUtils.getInstance().getInt("rewardCount", 0) + 1);
    }

    /** A saved picture uses one count; a VIP's saves use none. */
    public void useRewardCount() {
        int count = SPUtils.getInstance().getInt("rewardCount", 0);
        if (!isVip() && count > 0) {
            SPUtils.getInstance().put("rewardCount", count - 1);
        }
    }

    /** The "长截图" folder on external storage, ending in a separator. */
    public String getSavePath() {
        return new File(Environment.getExternalStorageDirectory(), "长截图").getPath() + File.separator;
    }
}
