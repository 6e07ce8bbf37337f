// Stand-in for the maker's reward-video ad service: the ad only closes, with a reward only if a test asks.
package com.bafenyi.zh.bafenyilib.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class RewardAd {

    public interface Listener {
        void onReward();

        void onClose();
    }

    private static volatile boolean rewardForTest;

    public static void setRewardForTest(boolean reward) {
        rewardForTest = reward;
    }

    public static void show(Activity activity, Listener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (rewardForTest) {
                listener.onReward();
            }
            listener.onClose();
        });
    }
}
