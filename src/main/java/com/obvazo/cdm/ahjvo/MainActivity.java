/*
 * Resets the daily rewarded-ad count when the date changes, adds HomeFragment on first creation
 * and, if write permission is missing, asks for storage access through a tip dialog. showRewardAd
 * wraps the ad listener: a reward raises both the app-wide and the daily counter, and both
 * outcomes refresh HomeFragment through updateRemainderUi before the caller's own listener hears
 * them.
 */
package com.obvazo.cdm.ahjvo;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bafenyi.zh.bafenyilib.ad.RewardAd;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.longscreen.base.BaseActivity;
import com.obvazo.cdm.ahjvo.app.App;
import com.obvazo.cdm.ahjvo.fragment.HomeFragment;
import com.obvazo.cdm.ahjvo.permission.PermissionTipDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The launcher: hosts HomeFragment, asks for storage at start and shows the reward ad.
 */
public class MainActivity extends BaseActivity {
    private HomeFragment homeFragment;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void setupView(Bundle savedInstanceState) {
        // Runs on every creation, so the count resets at the first launch on a new day.
        startNewDay();
        if (savedInstanceState == null) {
            homeFragment = new HomeFragment();
            // commitNow attaches the fragment at once, so homeFragment is usable as soon as
            // setupView returns.
            getSupportFragmentManager().beginTransaction().add(R.id.fl_home, homeFragment).commitNow();
        } else {
            // After recreation the restored fragment is reused instead of a second one being
            // added.
            homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentById(R.id.fl_home);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            PermissionTipDialog.showPermissionTip(this, 0, new PermissionTipDialog.Listener() {
                @Override
                public void onAllow() {
                    ActivityCompat.requestPermissions(MainActivity.this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }

    /** "toDayShowTimes" counts one day's rewarded ads. */
    private void startNewDay() {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        // When the stored date differs from today, or is absent and so reads as empty, the date is
        // replaced and the count set to 0; on the same day both stay untouched.
        if (!today.equals(PreferenceUtil.getString("toDayShowDate", ""))) {
            PreferenceUtil.put("toDayShowDate", today);
            PreferenceUtil.put("toDayShowTimes", 0);
        }
    }

    /** A reward adds one use; the listener, if any, hears the outcome too. */
    public void showRewardAd(RewardAd.Listener listener) {
        RewardAd.show(this, new RewardAd.Listener() {
            private boolean rewarded;

            @Override
            public void onReward() {
                rewarded = true;
                App.getInstance().incrementRewardCount();
                // Runs first, so a reward earned after midnight counts toward the new day rather
                // than the old one.
                startNewDay();
                PreferenceUtil.put("toDayShowTimes", PreferenceUtil.getInt("toDayShowTimes", 0) + 1);
                homeFragment.updateRemainderUi(false);
                if (listener != null) {
                    listener.onReward();
                }
            }

            @Override
            public void onClose() {
                // Closing without a reward refreshes with true; a rewarded run has already
                // refreshed with false in onReward.
                if (!rewarded) {
                    homeFragment.updateRemainderUi(true);
                }
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
    }
}
