/*
 * Shows an image in a crop view and saves the chosen region as a JPEG, then records the file and
 * opens it in a preview screen. The intent extras choose between two modes: a bitmap handed over
 * through a binder, with a second copy in a locked scroll view that follows the crop frame, or a
 * file path loaded from a Uri. Saving runs only for VIP users or while a reward count remains;
 * otherwise a purchase dialog opens, and a successful single purchase adds a count and resumes the
 * save. cropAndSave needs both storage permissions; if they are missing it requests them with code
 * 100, and onRequestPermissionsResult calls it again. croppedBitmap is shared state: it blocks
 * repeat saves, is cleared when writing fails, and is recycled in onDestroy.
 */
package com.obvazo.cdm.ahjvo;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyipaylib.PayUtil;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.obvazo.cdm.ahjvo.app.App;
import com.longscreen.base.BaseActivity;
import com.obvazo.cdm.ahjvo.bean.PhotoRealmBean;
import com.obvazo.cdm.ahjvo.bitmap.BitmapBinder;
import com.obvazo.cdm.ahjvo.permission.PermissionTipDialog;
import com.obvazo.cdm.ahjvo.util.BitmapSaver;
import com.obvazo.cdm.ahjvo.util.PayDialogHelper;
import com.obvazo.cdm.ahjvo.util.RecordRepository;
import com.google.gson.Gson;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.IOException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class CropActivity extends BaseActivity {
    /**
     * These five views are assigned by CropActivity_ViewBinding, which is why they are
     * package-private and not private.
     */
    @BindView(R.id.tv_save)
    TextView tv_save;
    @BindView(R.id.cropImageView)
    CropImageView cropImageView;
    @BindView(R.id.scrollView_below)
    ScrollView scrollView_below;
    @BindView(R.id.img_below)
    ImageView img_below;
    @BindView(R.id.view_mask)
    View view_mask;
    /**
     * Set only in bitmap mode, and shown by both cropImageView and img_below.
     */
    private Bitmap originalBitmap;
    /**
     * Non-null from the moment a crop is taken, which makes cropAndSave return early; only an
     * IOException in saveBitmap resets it.
     */
    private Bitmap croppedBitmap;
    /**
     * 1 means the last single-edge move was the top edge and 2 the bottom; the initial 0 behaves
     * like 2 when both edges move.
     */
    private int scrollDirection;
    /**
     * Previous overlay rectangle; the first callback only stores it, so that later moves have
     * something to compare with.
     */
    private Rect lastCropRect;


    // 存储权限相关
    private String[] storagePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * A non-empty "FILE_PATH" extra selects file mode in setupView.
     */
    private String filePath;
    /**
     * Kept so the purchase callback and the permission-result handler can dismiss the dialog.
     */
    private AnyLayer vipDialog;

    /**
     * Writes to the "长截图" folder under the external storage root, using a random UUID name ending
     * in "_0.jpeg" at quality 100. mkdir creates only that one folder level.
     */
    private void saveBitmap(Bitmap bitmap) {
        File appDir = new File(Environment.getExternalStorageDirectory(), "长截图");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = UUID.randomUUID().toString() + "_0.jpeg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            //通过io流的方式来压缩保存图片
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
            // Runs only after close succeeds, so a failed write spends no reward count and opens
            // no preview.
            App.getInstance().useRewardCount();
            openPreview(file);
        } catch (IOException e) {
            e.printStackTrace();
            croppedBitmap = null; // nothing saved: a later tap tries again
        }
    }

    /**
     * Both prices are read from BFYConfig when the dialog binds. The permanent option closes the
     * dialog and hands off to PayDialogHelper; the single option leaves it open until the payment
     * callback in pay dismisses it.
     */
    private void showVipDialog() {
        onStringEvent("005_2.0.0_function4");
        (vipDialog = AnyLayer.with(this)
                .contentView(R.layout.dialog_shop_vip)
                .cancelableOnTouchOutside(false)
                .backgroundColorInt(ContextCompat.getColor(this, R.color.color_4d000000))
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer anyLayer) {
                        String price = BFYConfig.getOtherParamsForKey("single_price", "1");
                        ((TextView) anyLayer.getView(R.id.tv_dialog_single_price)).setText(getResources().getString(R.string.dialog_shop_vip_first_title, price));
                        String allPrice = BFYConfig.getOtherParamsForKey("money", "9.9");
                        ((TextView) anyLayer.getView(R.id.tv_dialog_permanent_price)).setText(getResources().getString(R.string.dialog_shop_vip_all_title, allPrice));
                    }
                })
                .onClick(R.id.ll_dialog_permanent, (layer, v) -> {
                    layer.dismiss();
                    onStringEvent("008_2.0.0_function6");
                    PayDialogHelper.getInstance().showPayDialog(this,4);
                })
                .onClick(R.id.ll_dialog_single, (layer, v) -> {
                    onStringEvent("006_2.0.0_function5");
                    // The goods label combines the current time as yyyy-MM-dd_HH:mm:ss with the
                    // "长截图" name.
                    PayUtil.setGoodInfo(TimeUtils.millis2String(System.currentTimeMillis(), new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss")), "长截图");
                    pay(this);
                })
                .onClickToDismiss(R.id.ivDismiss))
                .show();
    }
    /**
     * Only the bare file name is stored in the record and in the preview bean, not the full path.
     * The activity stack is finished back to MainActivity, which is kept, before the preview
     * starts, so the preview opens on top of MainActivity.
     */
    private void openPreview(File file) {
        RecordRepository.getInstance().addRecord(file.getName(), 0);
        Intent intent = new Intent();
        intent.setAction("master_long_screenshots_data_update");
        sendBroadcast(intent);
        ActivityUtils.finishToActivity(MainActivity.class, false);
        List<PhotoRealmBean> list = new ArrayList<>();
        PhotoRealmBean realmBean = new PhotoRealmBean();
        realmBean.setUrl(file.getName());
        list.add(realmBean);
        Intent intent1 = new Intent(this, PictureLookActivity.class);
        intent1.putExtra("MODIFY", false);
        intent1.putExtra("DATA", new Gson().toJson(list));

        startActivity(intent1);
    }

    /**
     * Stops with a toast when offline. On success it adds one reward count, which saveBitmap then
     * spends through useRewardCount once the file is written.
     */
    private void pay(BaseActivity activity) {

        if (!NetworkUtils.isConnected()) {
            Toast.makeText(activity, R.string.toast_no_net, Toast.LENGTH_SHORT).show();
            return;
        }
        String price = BFYConfig.getOtherParamsForKey("single_price", "1");
        PayUtil.pay(activity, price, () -> {
            ToastUtils.showShort(getString(R.string.toast_shop_succeed));
            if (null != vipDialog && vipDialog.isShow()) {
                vipDialog.dismiss();
            }
            onStringEvent("007_2.0.0_paid1");
            App.getInstance().incrementRewardCount();
            // This goes through the permission check again, so a user without storage permission
            // sees the tip dialog after paying.
            cropAndSave();
        });
    }

    /**
     * 检查存储权限
     *
     * @return 是否拥有存储权限
     */
    private boolean hasStoragePermissions() {
        // Both write and read must be granted; the first missing one returns false.
        for (String permission : storagePermissions) {
            boolean granted = ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
            if (!granted) {
                return false;
            }
        }
        return true;
    }

    // 裁剪并保存（含权限检查）
    private void cropAndSave() {
        // If the user cancels, nothing happens and the save is dropped. Allow leads to request
        // code 100, which calls this method again.
        if (!hasStoragePermissions()) {
            PermissionTipDialog.showPermissionTip(this, 2, new PermissionTipDialog.Listener() {
                @Override
                public void onAllow() {
                    ActivityCompat.requestPermissions(CropActivity.this, storagePermissions, 100);
                }

                @Override
                public void onCancel() {

                }
            });
            return;
        }
        // 防止重复点击
        if (croppedBitmap != null) {
            return;
        }

        ToastUtils.showLong(getString(R.string.save_tip));
        // The Handler is bound to the calling thread's looper, so the crop and the file write run
        // on the UI thread 100 ms after the toast.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // 获取裁剪后的图片
                croppedBitmap = cropImageView.getCroppedImage();
                saveBitmap(croppedBitmap);
            }
        }, 100);
    }


    /**
     * Used only in bitmap mode. The scroll view swallows every touch, so only the crop overlay
     * moves it. A top-edge move puts rect.top at the top of the viewport; a bottom-edge move puts
     * rect.bottom at its bottom. For example, bottom 1500 with a height of 800 scrolls to 700.
     * Rect coordinates are used directly as scroll offsets.
     */
    private void setupCropListener() {
        view_mask.setVisibility(View.VISIBLE);
        scrollView_below.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        cropImageView.setOnSetCropOverlayMovedListener(new CropImageView.OnSetCropOverlayMovedListener() {
            @Override
            public void onCropOverlayMoved(Rect rect) {
                if (lastCropRect == null) {
                    lastCropRect = rect;
                    return;
                }

                // 如果上下边界都没有变化，不进行滚动
                if (rect.top == lastCropRect.top && rect.bottom == lastCropRect.bottom) {
                    return;
                }

                // 只有上边界变化
                if (rect.top != lastCropRect.top && rect.bottom == lastCropRect.bottom) {
                    scrollDirection = 1;
                    // 使scrollView滚动到对应位置
                    scrollView_below.scrollTo(0, rect.top);
                    lastCropRect = rect;
                }
                // 只有下边界变化
                else if (rect.bottom != lastCropRect.bottom && rect.top == lastCropRect.top) {
                    scrollDirection = 2;

                    scrollView_below.scrollTo(0, rect.bottom - scrollView_below.getHeight());
                    lastCropRect = rect;
                }
                // 上下边界都变化，根据之前的方向处理
                else {
                    if (scrollDirection == 1) {
                        scrollView_below.scrollTo(0, rect.top);
                    } else {
                        scrollView_below.scrollTo(0, rect.bottom - scrollView_below.getHeight());

                    }
                    lastCropRect = rect;
                }

            }
        });
    }

    /**
     * Save continues only when checkVipOrPrompt returns true; otherwise that method has already
     * shown the purchase dialog.
     */
    public void setClickListeners() {
        setOnClickListeners(new int[]{R.id.tv_save, R.id.back_icon}, v -> {
            if (isRapidClick()) return;
            int id = v.getId();
            if (id == R.id.back_icon) {
                finish();
            } else if (id == R.id.tv_save) {
                if (checkVipOrPrompt()) {
                    onStringEvent("020_2.0.0_function11");
                    cropAndSave();
                }
            }
        });
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_crop;
    }

    @Override
    protected void setupView(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();

        if (null != bundle) {
            filePath = bundle.getString("FILE_PATH");
            if (TextUtils.isEmpty(filePath)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    // The cast assumes the "bitmap" extra holds a BitmapBinder.
                    originalBitmap = ((BitmapBinder) bundle.getBinder("bitmap")).getBitmap();
                    cropImageView.setImageBitmap(originalBitmap);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // img_below receives the same bitmap 200 ms after the crop view does.
                            img_below.setImageBitmap(originalBitmap);
                        }
                    }, 200);
                    setupCropListener();

                }

            } else {
                cropImageView.setImageUriAsync(BitmapSaver.getUri(this, filePath));
                cropImageView.q(1,1);
                tv_save.setText(getResources().getString(R.string.next));
            }
        }
        cropImageView.setGuidelines(CropImageView.Guidelines.OFF);
        setClickListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Non-null only after a crop was taken and its write did not fail.
        if (croppedBitmap != null) {
            croppedBitmap.recycle();
        }
        // 回收原图, shown by both image views until the screen closes
        if (originalBitmap != null) {
            originalBitmap.recycle();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Returns early only when both arrays are empty. Grant results are not inspected, because
        // cropAndSave checks the permissions again itself; after a denial, code 100 brings the tip
        // dialog back.
        if (permissions.length <= 0 && grantResults.length <= 0) {
            return;
        }
        switch (requestCode) {
            case 100:
                cropAndSave();
                break;
            case 1:
                PayDialogHelper.getInstance().restorePurchase(this);
                break;
            case 2:
                PayDialogHelper.getInstance().pay(this);
                PayDialogHelper.getInstance().dismissDialog();
                break;
            case 3:
                pay(this);
                if (null != vipDialog && vipDialog.isShow()) {
                    vipDialog.dismiss();
                }
                break;
            default:
                break;
        }
    }
    /**
     * Checks VIP status before the reward count; false means the dialog is showing and the caller
     * must stop.
     */
    public boolean checkVipOrPrompt(){
        if (App.getInstance().isVip()) {
            return true;
        }
        if(App.getInstance().hasRewardCount()){
            return true;
        }
        showVipDialog();
        return false;
    }
}
