// Stand-in for the maker's reward-video ad service: there is no ad service here, so the ad only closes without a reward.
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
        boolean reward = rewardForTest;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (reward) {
                listener.onReward();
            }
            listener.onClose();
        });
    }
}
