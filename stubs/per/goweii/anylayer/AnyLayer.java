// Stand-in for AnyLayer (per.goweii.anylayer): shows a layout in a full-window Dialog over a plain colour (no blur).
package per.goweii.anylayer;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class AnyLayer {
    private final Context context;
    private int layoutId;
    private boolean cancelOutside = true;
    private boolean cancelBack = true;
    private int backgroundColor = Color.TRANSPARENT;
    private int gravity = Gravity.CENTER;
    private long animDuration = -1;
    private LayerManager.IAnim anim;
    private LayerManager.IDataBinder binder;
    private final List<Runnable> clickWiring = new ArrayList<>(); // run once the content exists
    private Dialog dialog;
    private View content;

    private AnyLayer(Context context) {
        this.context = context;
    }

    public static AnyLayer with(Context context) {
        return new AnyLayer(context);
    }

    public AnyLayer contentView(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public AnyLayer cancelableOnTouchOutside(boolean cancelable) {
        cancelOutside = cancelable;
        return this;
    }

    public AnyLayer cancelableOnClickKeyBack(boolean cancelable) {
        cancelBack = cancelable;
        return this;
    }

    public AnyLayer backgroundColorInt(int color) {
        backgroundColor = color;
        return this;
    }

    /**
     * This stub ignores the percentage. AnyLayer blurs the content behind the layer by that
     * amount, but here only the plain background colour shows.
     */
    public AnyLayer backgroundBlurPercent(float percent) {
        return this;
    }

    public AnyLayer gravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public AnyLayer defaultContentAnimDuration(long duration) {
        animDuration = duration;
        return this;
    }

    public AnyLayer contentAnim(LayerManager.IAnim anim) {
        this.anim = anim;
        return this;
    }

    public AnyLayer bindData(LayerManager.IDataBinder binder) {
        this.binder = binder;
        return this;
    }

    public AnyLayer onClick(int viewId, LayerManager.OnLayerClickListener listener) {
        return click(viewId, listener, false);
    }

    public AnyLayer onClick(LayerManager.OnLayerClickListener listener, int... viewIds) {
        for (int id : viewIds) {
            click(id, listener, false);
        }
        return this;
    }

    public AnyLayer onClickToDismiss(int... viewIds) {
        for (int id : viewIds) {
            click(id, null, true);
        }
        return this;
    }

    /** Dismisses the layer, then calls the listener. */
    public AnyLayer onClickToDismiss(int viewId, LayerManager.OnLayerClickListener listener) {
        return click(viewId, listener, true);
    }

    private AnyLayer click(int viewId, LayerManager.OnLayerClickListener listener, boolean dismissFirst) {
        clickWiring.add(() -> content.findViewById(viewId).setOnClickListener(v -> {
            if (dismissFirst) {
                dismiss();
            }
            if (listener != null) {
                listener.onClick(this, v);
            }
        }));
        return this;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        return (V) content.findViewById(id);
    }

    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }

    public void show() {
        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(backgroundColor);
        content = LayoutInflater.from(context).inflate(layoutId, root, false);
        ((FrameLayout.LayoutParams) content.getLayoutParams()).gravity = gravity;
        root.addView(content);
        content.setClickable(true); // taps on the content do not count as outside
        root.setOnClickListener(v -> {
            if (cancelOutside) {
                dismiss();
            }
        });
        dialog.setContentView(root);
        dialog.setCancelable(cancelBack);
        for (Runnable wiring : clickWiring) {
            wiring.run();
        }
        if (binder != null) {
            binder.bind(this);
        }
        dialog.show();
        if (anim != null) {
            Animator in = anim.inAnim(content);
            if (animDuration >= 0) {
                in.setDuration(animDuration);
            }
            in.start();
        }
    }

    /**
     * Unlike AnyLayer, which plays the content's out animation before removing the layer, this
     * stub closes the dialog at once and never calls IAnim.outAnim.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
