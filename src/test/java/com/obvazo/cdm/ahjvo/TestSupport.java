package com.obvazo.cdm.ahjvo;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.bafenyi.zh.bafenyilib.ad.RewardAd;
import com.bafenyi.zh.bafenyipaylib.PayUtil;
import com.blankj.utilcode.util.SPUtils;
import com.longscreen.base.BaseActivity;
import com.obvazo.cdm.ahjvo.app.App;
import com.obvazo.cdm.ahjvo.util.PayDialogHelper;
import com.obvazo.cdm.ahjvo.util.RecordRepository;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * Clears the static state that outlives one Robolectric test in the same JVM.
 */
public final class TestSupport {
    private TestSupport() {
    }

    public static void reset() {
        SPUtils.getInstance().clear();
        RecordRepository.getInstance().clearAll();
        PayDialogHelper.getInstance().dismissDialog();
        PayUtil.setPaymentSucceedsForTest(false);
        RewardAd.setRewardForTest(false);
        App.adsEnabled = false;
        // the last click time is static too: the next click must not count as a rapid one
        BaseActivity.isRapidClick();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
    }

    public static void grantStorage() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
