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

    private static String goodId;
    private static String goodName;
    private static boolean succeedForTest;

    /** The product the next pay/restore is for. */
    public static synchronized void setGoodInfo(String id, String name) {
        goodId = id;
        goodName = name;
    }

    public static synchronized void setPaymentSucceedsForTest(boolean succeeds) {
        succeedForTest = succeeds;
    }

    public static void pay(Activity activity, String price, PayCallback callback) {
        finish(activity, callback, "支付未完成");
    }

    public static void restorePay(Activity activity, PayCallback callback) {
        finish(activity, callback, "没有可恢复的购买");
    }

    private static void finish(Activity activity, PayCallback callback, String unpaidMessage) {
        boolean succeeds;
        synchronized (PayUtil.class) {
            succeeds = succeedForTest;
        }
        if (succeeds) {
            new Handler(Looper.getMainLooper()).post(callback::onSuccess);
        } else {
            Toast.makeText(activity, unpaidMessage, Toast.LENGTH_SHORT).show();
        }
    }
}
