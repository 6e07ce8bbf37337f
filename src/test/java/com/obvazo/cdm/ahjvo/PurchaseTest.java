/*
 * Checks the upgrade purchase from the home screen and from settings, with the PayUtil stub
 * deciding whether payment succeeds. buyFrom opens the offer dialog from an entry view and presses
 * its buy button. The idle in click afterwards lets the posted success callback run before the
 * asserts.
 */
package com.obvazo.cdm.ahjvo;

import static com.obvazo.cdm.ahjvo.TestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;

import com.bafenyi.zh.bafenyipaylib.PayUtil;
import com.blankj.utilcode.util.SPUtils;
import com.obvazo.cdm.ahjvo.app.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    private MainActivity main;

    @Before
    public void setUp() {
        reset();
        grantStorage();
        main = start(MainActivity.class, null);
    }

    private void buyFrom(Activity activity, int entryId) {
        click(activity, entryId);
        // The offer dialog must be the latest one shown; a null button here means the entry opened
        // no such dialog.
        View buy = ShadowDialog.getLatestDialog().findViewById(R.id.tvOpenProNow);
        assertNotNull(buy);
        click(buy);
    }

    @Test
    public void unpaidPurchaseLeavesUserLocked() {
        buyFrom(main, R.id.img_open_pro);
        // reset() left payment failing, so the stub only shows a toast and nothing becomes VIP.
        assertFalse(App.getInstance().isVip());
        assertEquals(View.VISIBLE, main.findViewById(R.id.img_open_pro).getVisibility());
    }

    @Test
    public void paidPurchaseMakesUserVip() {
        PayUtil.setPaymentSucceedsForTest(true);
        buyFrom(main, R.id.img_open_pro);
        assertTrue(SPUtils.getInstance().getBoolean("isVip"));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tvOpen));
        assertEquals(View.GONE, main.findViewById(R.id.img_open_pro).getVisibility());
    }

    @Test
    public void paidPurchaseFromSettingsHidesItsRowAndReturnsHome() {
        SettingActivity setting = start(SettingActivity.class, null);
        assertEquals(View.VISIBLE, setting.findViewById(R.id.ll_setting_vip).getVisibility());
        PayUtil.setPaymentSucceedsForTest(true);
        buyFrom(setting, R.id.ll_setting_vip);
        assertEquals(View.GONE, setting.findViewById(R.id.ll_setting_vip).getVisibility());
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOpen).performClick();
        assertTrue(setting.isFinishing());
        // Pressing tvOpen finishes only settings; the MainActivity started in setUp stays open.
        assertFalse(main.isFinishing());
    }
}
