// Stand-in for AnyLayer (per.goweii.anylayer): shows a layout in a full-window android.app.Dialog over a dim colour.
package per.goweii.anylayer;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
    private final List<Object[]> clicks = new ArrayList<>(); // {viewId, listener or null, dismiss first}
    private Dialog dialog;
    private FrameLayout root;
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

    /** No blur renderer here: the background stays the plain colour. */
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
        clicks.add(new Object[]{viewId, listener, false});
        return this;
    }

    public AnyLayer onClick(LayerManager.OnLayerClickListener listener, int... viewIds) {
        for (int id : viewIds) {
            onClick(id, listener);
        }
        return this;
    }

    public AnyLayer onClickToDismiss(int... viewIds) {
        for (int id : viewIds) {
            clicks.add(new Object[]{id, null, true});
        }
        return this;
    }

    /** Dismisses the layer, then calls the listener. */
    public AnyLayer onClickToDismiss(int viewId, LayerManager.OnLayerClickListener listener) {
        clicks.add(new Object[]{viewId, listener, true});
        return this;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        return content == null ? null : (V) content.findViewById(id);
    }

    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }

    public void show() {
        if (dialog == null) {
            build();
        }
        if (dialog.isShowing()) {
            return;
        }
        dialog.show();
        if (anim != null) {
            Animator in = anim.inAnim(content);
            if (in != null) {
                if (animDuration >= 0) {
                    in.setDuration(animDuration);
                }
                in.start();
            }
        }
    }

    public void dismiss() {
        if (isShow()) {
            dialog.dismiss();
        }
    }

    private void build() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        root = new FrameLayout(context);
        root.setBackgroundColor(backgroundColor);
        content = LayoutInflater.from(context).inflate(layoutId, root, false);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) content.getLayoutParams();
        lp.gravity = gravity;
        root.addView(content, lp);
        content.setClickable(true); // taps on the content do not count as outside
        root.setOnClickListener(v -> {
            if (cancelOutside) {
                dismiss();
            }
        });
        dialog.setContentView(root);
        dialog.setCancelable(cancelBack);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        for (Object[] click : clicks) {
            View v = content.findViewById((Integer) click[0]);
            if (v == null) {
                continue;
            }
            LayerManager.OnLayerClickListener listener = (LayerManager.OnLayerClickListener) click[1];
            boolean dismissFirst = (Boolean) click[2];
            v.setOnClickListener(view -> {
                if (dismissFirst) {
                    dismiss();
                }
                if (listener != null) {
                    listener.onClick(this, view);
                }
            });
        }
        if (binder != null) {
            binder.bind(this);
        }
    }
}
