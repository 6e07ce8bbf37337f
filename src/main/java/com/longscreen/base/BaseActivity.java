package com.longscreen.base;

import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

/**
 * Every screen: sets getContentLayout() as the content, binds the checked-in *_ViewBinding, then
 * calls setupView.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private static final String TAG = "BaseActivity";
    private static final long RAPID_CLICK_MS = 500;
    private static long lastClickTime;
    private SwipeBackLayout swipeBackLayout;
    private Unbinder unbinder;

    protected abstract int getContentLayout();

    protected abstract void setupView(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentLayout());
        unbinder = ButterKnife.bind(this);
        swipeBackLayout = new SwipeBackLayout(this);
        setupView(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }

    /**
     * No analytics service is linked: the event name is logged.
     */
    public void onStringEvent(String name) {
        Log.i(TAG, "event " + name);
    }

    protected void setOnClickListeners(int[] ids, View.OnClickListener listener) {
        for (int id : ids) {
            findViewById(id).setOnClickListener(listener);
        }
    }

    /**
     * True for a click that follows the previous one within 500 ms.
     */
    public static boolean isRapidClick() {
        long now = SystemClock.elapsedRealtime();
        long gap = now - lastClickTime;
        lastClickTime = now;
        return gap >= 0 && gap < RAPID_CLICK_MS;
    }
}
