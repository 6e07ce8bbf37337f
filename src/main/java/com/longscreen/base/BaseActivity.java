/*
 * Gives every screen of the app a common base: subclasses supply a layout id and a setup hook, and
 * may register one receiver for a list of actions, which is released in onDestroy. A static click
 * clock filters double taps for every activity and, through isRapidClick, for BaseFragment too.
 * BaseFragment also uses the package-level registerReceiver helper, so both register with the same
 * export rule.
 */
package com.longscreen.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

/**
 * Shows getContentLayout() in the swipe-back layout, binds its *_ViewBinding, then calls setupView.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Static, so one clock serves every activity and fragment: a tap on one screen counts against
     * the next tap on any other.
     */
    private static long lastClickTime;
    private SwipeBackLayout swipeBackLayout;
    private Unbinder unbinder;
    /**
     * Null until registerReceiver is called; onDestroy unregisters it only when set.
     */
    private BroadcastReceiver receiver;

    protected abstract int getContentLayout();

    protected abstract void setupView(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        swipeBackLayout = new SwipeBackLayout(this);
        // The layout becomes the swipe layout's child, so setContentView must follow the inflate
        // and ButterKnife.bind must follow setContentView, or the bound views would not be found.
        getLayoutInflater().inflate(getContentLayout(), swipeBackLayout);
        setContentView(swipeBackLayout);
        unbinder = ButterKnife.bind(this);
        setupView(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        // Unbinding nulls the bound fields, so subclasses must finish with their views before
        // calling super.onDestroy.
        unbinder.unbind();
    }

    /** One receiver for these actions, calling onReceiveAction until onDestroy. */
    protected void registerReceiver(String[] actions) {
        receiver = registerReceiver(this, actions, this::onReceiveAction);
    }

    protected void onReceiveAction(Context context, Intent intent) {
    }

    /** For the app's own broadcasts: not exported, as API 33+ asks. */
    static BroadcastReceiver registerReceiver(Context context, String[] actions, ActionHandler handler) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                handler.onReceiveAction(context, intent);
            }
        };
        // RECEIVER_NOT_EXPORTED exists only from API 33; older versions take the two-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
        return receiver;
    }

    interface ActionHandler {
        void onReceiveAction(Context context, Intent intent);
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }

    /** No analytics service is linked: the event name is logged. */
    public void onStringEvent(String name) {
        Log.i("BaseActivity", "event " + name);
    }

    protected void setOnClickListeners(int[] ids, View.OnClickListener listener) {
        for (int id : ids) {
            findViewById(id).setOnClickListener(listener);
        }
    }

    /** True for a click that follows the previous one within 500 ms. */
    public static boolean isRapidClick() {
        long now = SystemClock.elapsedRealtime();
        // Example: taps at 10,000 and 10,300 ms give a gap of 300 and return true; the clock moves
        // on every call, so taps every 400 ms stay rapid for as long as they continue.
        long gap = now - lastClickTime;
        lastClickTime = now;
        return gap >= 0 && gap < 500;
    }
}
