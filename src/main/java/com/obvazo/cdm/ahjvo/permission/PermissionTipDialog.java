/*
 * Shows a centered permission explanation dialog and reports which button the user tapped through
 * Listener. For types 1 to 6, showPermissionTip first reads a stored flag. If the flag is already
 * set, it only shows a toast pointing to system settings and returns. Otherwise it sets the flag
 * and goes on to build the dialog. The dialog is built with AnyLayer and fills its message from
 * the same type. applyPressScale gives both buttons a press effect, and tapping either button
 * dismisses the dialog after calling onAllow or onCancel.
 */
package com.obvazo.cdm.ahjvo.permission;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.SPUtils;
import com.obvazo.cdm.ahjvo.R;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * des 权限提示
 **/
public class PermissionTipDialog {

    /**
     * Each method runs from a dismiss-on-click handler, so the dialog is already closing when it
     * is called.
     */
    public interface Listener {
        void onAllow();

        void onCancel();
    }

    /**
     * 给View添加按压缩放动画，松开恢复
     */
    @SuppressLint("ClickableViewAccessibility")
    private static void applyPressScale(View v) {
        // Shrinks the view to 0.9 on press and returns it to 1 on release or cancel, each over 50
        // ms; move events leave the scale unchanged.
        v.setOnTouchListener((view, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    view.animate().scaleX(0.9f).scaleY(0.9f).setDuration(50).start();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    view.animate().scaleX(1f).scaleY(1f).setDuration(50).start();
                    break;
            }
            return false;//返回false，不拦截点击事件
        });
    }

    /**
     * The type picks both the stored flag and the message. Type 0 has no flag, so it shows on
     * every call, while types 1 to 6 show only until their flag is set. The listener must be
     * non-null because the click handlers call it without a check.
     */
    public static void showPermissionTip(Context context , int type, Listener listener) {
        if (type == 1) {
            // Example: the first call with type 1 finds permission1 false, stores true and shows
            // the dialog; a later call finds true and only shows the toast, so the listener is not
            // called on that path.
            if (SPUtils.getInstance().getBoolean("permission1", false)) {
                ToastUtils.showLong("请到系统设置开启相关权限");
                return;
            } else {
                // The flag is written before the dialog appears, so it stays set whichever button
                // the user later taps.
                SPUtils.getInstance().put("permission1", true);
            }
        }
        if (type == 2) {
            if (SPUtils.getInstance().getBoolean("permission2", false)) {
                ToastUtils.showLong("请到系统设置开启相关权限");
                return;
            } else {
                SPUtils.getInstance().put("permission2", true);
            }

        }if (type == 3) {
            if (SPUtils.getInstance().getBoolean("permission3", false)) {
                ToastUtils.showLong("请到系统设置开启相关权限");
                return;
            } else {
                SPUtils.getInstance().put("permission3", true);
            }

        }if (type == 4) {
            if (SPUtils.getInstance().getBoolean("permission4", false)) {
                ToastUtils.showLong("请到系统设置开启相关权限");
                return;
            } else {
                SPUtils.getInstance().put("permission4", true);
            }


        }if (type == 5) {
            if (SPUtils.getInstance().getBoolean("permission5", false)) {
                ToastUtils.showLong("请到系统设置开启相关权限");
                return;
            } else {
                SPUtils.getInstance().put("permission5", true);
            }


        }if (type == 6) {
            if (SPUtils.getInstance().getBoolean("permission6", false)) {
                ToastUtils.showLong("请到系统设置开启相关权限");
                return;
            } else {
                SPUtils.getInstance().put("permission6", true);
            }


        }
        // Outside taps and the back key don't close the layer, so the two buttons are the only way
        // out and one listener method is always called once the dialog is shown.
        AnyLayer.with(context)
                .contentView(R.layout.dialog_permission_tip)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(context.getResources().getColor(R.color.color_4d000000))
                .gravity(Gravity.CENTER)
                .defaultContentAnimDuration(1000)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View contentView) {
                        return AnimHelper.createAlphaInAnim(contentView);
                    }

                    @Override
                    public Animator outAnim(View contentView) {
                        return AnimHelper.createAlphaOutAnim(contentView);
                    }
                })
                .onClickToDismiss(R.id.tvAllow, (layer, v) -> {
                    // onClickToDismiss already closes the layer, so the listener only receives the
                    // result.
                    listener.onAllow();
                })
                .onClickToDismiss(R.id.tvDeny, (layer, v) -> {
                    listener.onCancel();
                })
                .bindData(layer -> {
                    TextView tvMsg = layer.getView(R.id.tvContent);

                    // A type outside 0 to 6 leaves whatever text the layout defines.
                    if (type == 0) {
                        tvMsg.setText("存储权限：用于图片存储及上传、个人设置信息缓存读写、系统及日志文件创建。如您拒绝授权，一些必要的信息与文件将无法在设备上保存，您的使用体验将显著降低，但这不影响您继续使用。\n\n" +
                                "读取电话状态权限：用于综合判断检测及防范安全事件、诈骗检测、存档和备份。将会读取您的个人常用设备信息（IMEI/Mac/android ID/IDFA/OPENUDID/GUID/SIM 卡 IMSI 信息/设备硬件序列号/已安装应用列表）；如您拒绝授权，检测出存在或疑似存在安全风险时，我们无法使用相关信息进行安全验证与风险排除，但这不影响您的继续使用。");
                    } else if (type == 1) {
                        tvMsg.setText("屏幕录制权限：用于截取完整的网页\n");
                    } else if (type == 2) {
                        tvMsg.setText("存储权限：用于保存处理后的图片\n");
                    }else if (type == 3) {
                        tvMsg.setText("存储权限：用于保存处理后的图片\n");
                    }else if (type == 4) {
                        tvMsg.setText("存储权限：用于保存处理后的图片\n");
                    }else if (type == 5) {
                        tvMsg.setText("存储权限：用于获取本地需要处理的图片\n");
                    }else if (type == 6) {
                        tvMsg.setText("存储权限：用于获取本地需要处理的图片\n");
                    }

                    // Both buttons get the touch listener, and because it returns false, the
                    // dismiss click handlers still fire.
                    TextView tvAllow = layer.getView(R.id.tvAllow);
                    TextView tvDeny = layer.getView(R.id.tvDeny);
                    applyPressScale(tvDeny);
                    applyPressScale(tvAllow);
                })
                .show();
    }
}
