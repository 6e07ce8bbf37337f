/*
 * Shows a bottom-sheet upgrade dialog with a feature banner and the price, and runs purchase or
 * restore through PayUtil. Everything goes through one shared instance: showPayDialog stores the
 * caller's fromType in payType and keeps the open layer in payDialog. The pay and restore
 * callbacks later read both fields to close the sheet and decide what the success dialog's button
 * does. On a successful purchase or restore, the "isVip" flag is saved, a broadcast is sent and a
 * success dialog is shown.
 */
package com.obvazo.cdm.ahjvo.util;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyipaylib.PayUtil;
import com.blankj.utilcode.util.NetworkUtils;
import com.obvazo.cdm.ahjvo.MainActivity;
import com.obvazo.cdm.ahjvo.R;
import com.longscreen.base.BaseActivity;
import com.obvazo.cdm.ahjvo.bean.ToolItem;
import com.ms.banner.Banner;
import com.rd.PageIndicatorView;

import java.util.ArrayList;
import java.util.List;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class PayDialogHelper {
    private static PayDialogHelper instance;
    /**
     * The sheet currently or last shown; callers and the success callbacks check isShow() before
     * dismissing it, so a stale reference is harmless.
     */
    private AnyLayer payDialog;
    /**
     * Entry point passed to the last showPayDialog call; it selects the analytics event on success
     * and whether the success button returns to MainActivity (value 1).
     */
    private int payType;

    private PayDialogHelper() {
    }

    public static PayDialogHelper getInstance() {
        if (instance == null) {
            instance = new PayDialogHelper();
        }
        return instance;
    }

    /**
     * Builds one banner page per ToolItem.
     */
    private class ProBannerAdapter implements com.ms.banner.c.a<ToolItem> {
        @Override
        public View a(Context context, int position, ToolItem data) {
            // Inflated without a parent, so the layout's root layout params are not applied; the
            // banner attaches the view itself.
            View view = LayoutInflater.from(context).inflate(R.layout.item_pro_banner, null);
            ImageView img_bg = view.findViewById(R.id.viewBg);
            ImageView img_icon = view.findViewById(R.id.img_icon);
            TextView txt_title = view.findViewById(R.id.tv_title);
            TextView txt_sub_title = view.findViewById(R.id.tv_content);
            img_bg.setImageResource(data.backgroundResId);
            img_icon.setImageResource(data.iconResId);
            txt_title.setText(data.title);
            txt_sub_title.setText(data.summary);

            return view;
        }
    }

    /**
     * Fills the sheet's views once the layer binds its content: five banner pages, a page
     * indicator kept in step with swipes, and the price labels taken from remote config.
     */
    private void setupProDialog(Context context, AnyLayer layer) {
        final List<ToolItem> beanList = new ArrayList<>();
        beanList.add(new ToolItem(R.mipmap.ic_open_pro_bg_1, R.mipmap.ic_open_pro_1, context.getResources().getString(R.string.open_pro_tip_1), context.getResources().getString(R.string.open_pro_tip_2)));
        beanList.add(new ToolItem(R.mipmap.ic_open_pro_bg_2, R.mipmap.ic_open_pro_2, context.getResources().getString(R.string.open_pro_tip_3), context.getResources().getString(R.string.open_pro_tip_4)));
        beanList.add(new ToolItem(R.mipmap.ic_open_pro_bg_3, R.mipmap.ic_open_pro_3, context.getResources().getString(R.string.open_pro_tip_5), context.getResources().getString(R.string.open_pro_tip_6)));
        beanList.add(new ToolItem(R.mipmap.ic_open_pro_bg_4, R.mipmap.ic_open_pro_4, context.getResources().getString(R.string.open_pro_tip_7), context.getResources().getString(R.string.open_pro_tip_8)));
        beanList.add(new ToolItem(R.mipmap.ic_open_pro_bg_5, R.mipmap.ic_open_pro_5, context.getResources().getString(R.string.open_pro_tip_9), context.getResources().getString(R.string.open_pro_tip_10)));

        Banner banner = layer.getView(R.id.picker);
        banner.v(beanList, new ProBannerAdapter());
        banner.u(beanList.size());
        banner.r(0);
        banner.y();
        // The indicator count comes from the same list as the banner, so adding a page to beanList
        // keeps the dots correct.
        PageIndicatorView pageIndicatorView = layer.getView(R.id.pageIndicatorView);
        pageIndicatorView.setCount(beanList.size());
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                pageIndicatorView.setSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        TextView originalPriceTv = layer.getView(R.id.tvOriginalPrice);
        TextView limitPriceTv = layer.getView(R.id.tvLimitPrice);
        // Both prices are strings from remote config, with defaults 18 and 38; with the defaults
        // the limit label reads "¥18" plus the forever text and the original reads "¥38元" struck
        // through.
        String money = BFYConfig.getOtherParamsForKey("money", "18");
        String originalPrice = BFYConfig.getOtherParamsForKey("original_price", "38");
        // When config sets both prices equal, there is no discount to show, so the original label
        // is hidden and the price gets the plain "元" suffix instead of the forever text.
        if (money.equals(originalPrice)) {
            originalPriceTv.setVisibility(View.GONE);
            limitPriceTv.setText(String.format("¥%s元", money));
        } else {
            limitPriceTv.setText(String.format("¥%s%s", money, context.getString(R.string.forever)));
            originalPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            originalPriceTv.setText(String.format("¥%s元", originalPrice));
        }

    }

    /**
     * Sends the event for tapping the buy button, chosen by entry point: 0, 1 and 5 each have
     * their own id, 2 to 4 share one, and any other value sends nothing.
     */
    private void trackPayEvent(BaseActivity activity, int fromType) {
        switch (fromType) {
            case 0:
                activity.onStringEvent("012_2.0.0_paid4");
                break;
            case 1:
                activity.onStringEvent("015_2.0.0_paid6");
                break;
            case 2:
            case 3:
            case 4:
                activity.onStringEvent("009_2.0.0_paid2");
                break;
            case 5:
                activity.onStringEvent("024_2.0.0_paid8");
                break;
        }
    }

    /**
     * Same mapping as trackPayEvent, but with the ids sent after a payment succeeds; unmatched
     * fromType values send nothing.
     */
    private void trackVipPayEvent(BaseActivity activity, int fromType) {
        switch (fromType) {
            case 0:
                activity.onStringEvent("013_2.0.0_paid5");
                break;
            case 1:
                activity.onStringEvent("016_2.0.0_paid7");
                break;
            case 2:
            case 3:
            case 4:
                activity.onStringEvent("010_2.0.0_paid3");
                break;
            case 5:
                activity.onStringEvent("025_2.0.0_paid9");
                break;
        }
    }

    /**
     * Closes the sheet only if it exists and is showing, so calling this before any showPayDialog
     * does nothing.
     */
    public void dismissDialog() {
        if (this.payDialog != null && payDialog.isShow()) {
            this.payDialog.dismiss();
        }
    }

    /**
     * 支付成功弹窗
     */
    private void showPaySuccessDialog(Context context) {

        // Neither an outside touch nor the back key closes this dialog; only the tvOpen button
        // dismisses it.
        AnyLayer.with(context)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .contentView(R.layout.dialog_pro)
                .backgroundBlurPercent(0.05f)
                .backgroundColorInt(context.getResources().getColor(R.color.bg_30000))
                .onClickToDismiss(R.id.tvOpen, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View view) {
                        // payType 1 means the user came from a screen that must be left, so every
                        // activity above MainActivity is finished while MainActivity itself is
                        // kept.
                        if (payType == 1) {
                            com.blankj.utilcode.util.ActivityUtils.finishToActivity(MainActivity.class, false);
                        }
                    }
                })
                .show();
    }

    /**
     * Without a network connection the call stops after a toast and no payment starts.
     */
    public void pay(BaseActivity activity) {
        if (!NetworkUtils.isConnected()) {
            Toast.makeText(activity, R.string.toast_no_net, Toast.LENGTH_SHORT).show();
            return;
        }
        // The amount is the "money" config value, falling back to "18"; the lambda runs only when
        // PayUtil reports success.
        PayUtil.pay(activity, BFYConfig.getOtherParamsForKey("money", BFYConfig.getOtherParamsForKey("money", "18")), () -> {
            trackVipPayEvent(activity, payType);

            // The VIP flag is written before the broadcast, so receivers that read preferences
            // already see the new state.
            com.blankj.utilcode.util.SPUtils.getInstance().put("isVip", true);
            if (payDialog != null && payDialog.isShow()) {
                payDialog.dismiss();
            }
            Intent intent = new Intent();
            // Screens listening for this action refresh their VIP state; the same action is sent
            // after a restore.
            intent.setAction("master_long_screenshots_vip_update");
            activity.sendBroadcast(intent);


            showPaySuccessDialog(activity);

        });

    }

    /**
     * Works like pay but sends no analytics event; success marks the user VIP and shows the same
     * success dialog.
     */
    public void restorePurchase(BaseActivity activity) {
        if (!NetworkUtils.isConnected()) {
            Toast.makeText(activity, R.string.toast_no_net, Toast.LENGTH_SHORT).show();
            return;
        }
        PayUtil.restorePay(activity, () -> {
            com.blankj.utilcode.util.SPUtils.getInstance().put("isVip", true);
            if (payDialog != null && payDialog.isShow()) {
                payDialog.dismiss();
            }
            Intent intent = new Intent();
            intent.setAction("master_long_screenshots_vip_update");
            activity.sendBroadcast(intent);


            showPaySuccessDialog(activity);

        });
    }

    /**
     * fromType is stored before the open check, so calling this again while the sheet is showing
     * still changes the entry point used by later callbacks without opening a second sheet.
     */
    public void showPayDialog(BaseActivity activity, int fromType) {
        payType = fromType;
        if (payDialog != null && payDialog.isShow()) {
            return;
        }
        payDialog = AnyLayer.with(activity)
                .cancelableOnTouchOutside(false)
                .contentView(R.layout.dialog_bottom_pay)
                .backgroundColorInt(ContextCompat.getColor(activity, R.color.color_4d000000))
                .gravity(Gravity.BOTTOM)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View target) {
                        return AnimHelper.createBottomInAnim(target);
                    }

                    @Override
                    public Animator outAnim(View target) {
                        return AnimHelper.createBottomOutAnim(target);
                    }
                })
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer layer) {
                        // Runs when the layer binds its content, so the banner and prices are
                        // rebuilt every time a new sheet is shown.
                        setupProDialog(activity, layer);
                    }
                })
                .onClick((layer, v) -> {
                    // Product info is set before each restore or purchase so PayUtil acts on the
                    // same VIP product.
                    PayUtil.setGoodInfo("long_Screenshots_vip", "长截图_VIP");
                    restorePurchase(activity);
                }, R.id.tvRestore)
                .onClickToDismiss(R.id.ivPageBack, R.id.view_null)
                .onClick((layer, view) -> {
                    PayUtil.setGoodInfo("long_Screenshots_vip", "长截图_VIP");
                    trackPayEvent(activity, fromType);
                    pay(activity);
                    // The sheet closes right after the purchase starts, so the success callback
                    // usually finds payDialog already hidden and skips its own dismiss.
                    layer.dismiss();
                }, R.id.tvOpenProNow)
                .onClick((layer, view) -> BFYMethod.openUrl(activity, com.bafenyi.zh.bafenyilib.util.Enum.UrlType.UrlTypeUserAgreement), R.id.tvTermUse)
                .onClick((layer, view) -> BFYMethod.openUrl(activity, com.bafenyi.zh.bafenyilib.util.Enum.UrlType.UrlTypePrivacy), R.id.tvPrivacyPolicy);

        payDialog.show();
    }

}
