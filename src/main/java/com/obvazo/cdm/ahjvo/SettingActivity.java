/*
 * Settings screen with four tap targets: back, privacy policy, user agreement and a VIP row that
 * opens the pay dialog. The VIP row shows only for a user who is not VIP. updateVipUi runs once in
 * setupView and again each time the VIP update broadcast arrives, so the row disappears after a
 * purchase or restore without reopening the screen.
 */
package com.obvazo.cdm.ahjvo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.Enum;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.longscreen.base.BaseActivity;
import com.obvazo.cdm.ahjvo.app.App;
import com.obvazo.cdm.ahjvo.util.PayDialogHelper;

/**
 * Privacy policy, user agreement and, for a user who is not VIP, the pay dialog.
 */
public class SettingActivity extends BaseActivity {
    @BindView(R.id.ll_setting_vip)
    LinearLayout ll_setting_vip;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected void setupView(Bundle savedInstanceState) {
        updateVipUi();
        // The action string must match the one that is sent after a purchase or restore, or the
        // row would only update on the next launch.
        registerReceiver(new String[]{"master_long_screenshots_vip_update"});
        // One listener serves all four ids; taps that isRapidClick flags are dropped, so a quick
        // double tap doesn't open a page or the dialog twice.
        setOnClickListeners(new int[]{R.id.iv_setting_back, R.id.ll_setting_privacy, R.id.ll_setting_agreement, R.id.ll_setting_vip}, v -> {
            if (isRapidClick()) return;
            int id = v.getId();
            if (id == R.id.iv_setting_back) {
                finish();
            } else if (id == R.id.ll_setting_privacy) {
                BFYMethod.openUrl(this, Enum.UrlType.UrlTypePrivacy);
                // The home's red dot goes once the current policy has been seen.
                PreferenceUtil.put("PrivacyPolicy", BFYConfig.getOtherParamsForKey("PrivacyPolicy", ""));
            } else if (id == R.id.ll_setting_agreement) {
                BFYMethod.openUrl(this, Enum.UrlType.UrlTypeUserAgreement);
            } else if (id == R.id.ll_setting_vip) {
                PayDialogHelper.getInstance().showPayDialog(this, 1);
            }
        });
    }

    /** The VIP broadcast: a purchase or a restore. */
    @Override
    protected void onReceiveAction(Context context, Intent intent) {
        updateVipUi();
    }

    private void updateVipUi() {
        // The flag is read fresh on every call, so the row follows whatever value was stored last.
        ll_setting_vip.setVisibility(App.getInstance().isVip() ? View.GONE : View.VISIBLE);
    }
}
