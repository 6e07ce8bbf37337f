package com.obvazo.cdm.ahjvo;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.bafenyi.zh.bafenyilib.ad.RewardAd;
import com.bafenyi.zh.bafenyipaylib.PayUtil;
import com.blankj.utilcode.util.SPUtils;
import com.obvazo.cdm.ahjvo.util.PayDialogHelper;
import com.obvazo.cdm.ahjvo.util.RecordRepository;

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
    }

    public static void grantStorage() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
