// Stand-in for SwipeBackLayout (me.imid.swipebacklayout): wraps a screen's content; a drag from the left
// edge across a third of the width closes the activity, unless the gesture is switched off.
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {
    private final Activity activity;
    private final int edge;
    private boolean enableGesture = true;
    private float downX = -1;

    public SwipeBackLayout(Activity activity) {
        super(activity);
        this.activity = activity;
        edge = Math.round(20 * getResources().getDisplayMetrics().density);
    }

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = enableGesture && ev.getX() < edge ? ev.getX() : -1;
        }
        return downX >= 0 && ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getX() - downX > edge;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (downX < 0 || getChildCount() == 0) {
            return false;
        }
        float dx = Math.max(0, ev.getX() - downX);
        int action = ev.getActionMasked();
        // Unlike the library, which animates the content off screen or back into place on release,
        // this stub snaps it back to zero and, past the threshold, finishes at once.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            getChildAt(0).setTranslationX(0);
            downX = -1;
            if (action == MotionEvent.ACTION_UP && dx > getWidth() / 3f) {
                activity.finish();
            }
        } else {
            getChildAt(0).setTranslationX(dx);
        }
        return true;
    }
}
