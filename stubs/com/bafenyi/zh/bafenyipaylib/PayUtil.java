// Stand-in for the maker's billing SDK: no billing here, so payments stay unpaid unless a test says otherwise.
package com.bafenyi.zh.bafenyipaylib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class PayUtil {

    public interface PayCallback {
        void onSuccess();
    }

    private static volatile boolean succeedForTest;

    /** The product the next payment is for; nothing uses it without billing. */
    public static void setGoodInfo(String id, String name) {
    }

    public static void setPaymentSucceedsForTest(boolean succeeds) {
        succeedForTest = succeeds;
    }

    public static void pay(Activity activity, String price, PayCallback callback) {
        finish(activity, callback, "支付未完成");
    }

    public static void restorePay(Activity activity, PayCallback callback) {
        finish(activity, callback, "没有可恢复的购买");
    }

    private static void finish(Activity activity, PayCallback callback, String unpaidMessage) {
        if (succeedForTest) {
            new Handler(Looper.getMainLooper()).post(callback::onSuccess);
        } else {
            Toast.makeText(activity, unpaidMessage, Toast.LENGTH_SHORT).show();
        }
    }
}
