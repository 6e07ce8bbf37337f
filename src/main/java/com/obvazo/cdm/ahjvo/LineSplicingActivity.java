/*
 * Lets the user stitch selected images into one long picture. Each image is shown at screen width
 * in a RecyclerView, and a seek bar sets a percentage that is passed to both the adapter and the
 * composer. The screen toggles between a height mode and a sort mode, where rows can be dragged or
 * their order reversed. Saving first requires membership or a remaining reward count, otherwise it
 * offers a purchase dialog. Storage permissions are then checked, composeTask runs on the shared
 * executor, and saveBitmap stores the result, records it and opens a preview.
 */
package com.obvazo.cdm.ahjvo;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyipaylib.PayUtil;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.obvazo.cdm.ahjvo.adapter.LineSplicingAdapter;
import com.obvazo.cdm.ahjvo.app.App;
import com.longscreen.base.BaseActivity;
import com.obvazo.cdm.ahjvo.bean.FileInfo;
import com.obvazo.cdm.ahjvo.bean.PhotoRealmBean;
import com.obvazo.cdm.ahjvo.permission.PermissionTipDialog;
import com.obvazo.cdm.ahjvo.touch.HolderCallback;
import com.obvazo.cdm.ahjvo.touch.LineSplicingDragCallback;
import com.obvazo.cdm.ahjvo.util.BitmapSaver;
import com.obvazo.cdm.ahjvo.util.MessageUtil;
import com.obvazo.cdm.ahjvo.util.PayDialogHelper;
import com.obvazo.cdm.ahjvo.util.RecordRepository;
import com.obvazo.cdm.ahjvo.util.SplicingHelper;
import com.obvazo.cdm.ahjvo.widget.range.OnRangeChangedListener;
import com.obvazo.cdm.ahjvo.widget.range.RangeSeekBar;
import com.google.gson.Gson;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * 拼接activity
 */
public class LineSplicingActivity extends BaseActivity implements HolderCallback {


    @BindView(R.id.tv_save)
    TextView tv_save;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.seekBar)
    RangeSeekBar seekBar;
    @BindView(R.id.ll_sort)
    LinearLayout ll_sort;
    @BindView(R.id.rl_height)
    RelativeLayout rl_height;

    private LineSplicingAdapter adapter;

    private ItemTouchHelper itemTouchHelper;

    /**
     * Percentage taken from the seek bar, kept between 5 and 100 by the listener and the +/-
     * buttons; scale is this value divided by 100.
     */
    private int splicingHeight;

    /**
     * Runs on an executor thread and composes items with the current scale, then saves the result.
     * An OutOfMemoryError is handled on the UI thread: the composer's memory is released,
     * composing is cleared so the buttons respond again, and a size-limit toast is shown.
     */
    Runnable composeTask = new Runnable() {
        @Override
        public void run() {
            try {
                resultBitmap = SplicingHelper.getInstance().compose(items, scale);
                saveBitmap(resultBitmap);
                composing = false;
            } catch (OutOfMemoryError e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SplicingHelper.getInstance().release();
                        System.gc();
                        composing = false;

                        ToastUtils.showShort(LineSplicingActivity.this.getString(R.string.toast_image_max_tip));
                    }
                });
            }
        }
    };

    /**
     * Recycles the composed bitmap and releases the composer so their memory is freed when the
     * screen goes away.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (resultBitmap != null) {
            resultBitmap.recycle();
        }
        SplicingHelper.getInstance().release();
        System.gc();
    }


    /**
     * Called from composeTask once composing ends. If BitmapSaver returns null, a failure message
     * is shown and no reward use is spent. On success one reward use is consumed, the file name is
     * recorded with type 1, a broadcast tells listeners the saved list changed, activities above
     * MainActivity are closed, and a preview opens.
     */
    private void saveBitmap(Bitmap bitmap) {
        File file = BitmapSaver.save(bitmap);
        if (file == null) {
            MessageUtil.show(LineSplicingActivity.this, getString(R.string.toast_save_fail));
            return;
        }
        App.getInstance().useRewardCount();
        RecordRepository.getInstance().addRecord(file.getName(), 1);
        Intent intent = new Intent();
        intent.setAction("master_long_screenshots_data_update");
        sendBroadcast(intent);

        ActivityUtils.finishToActivity(MainActivity.class, false);
        // The preview receives a one-element JSON list whose url is only the file name, with
        // MODIFY set to false.
        List<PhotoRealmBean> list = new ArrayList<>();
        PhotoRealmBean bean = new PhotoRealmBean();
        bean.setUrl(file.getName());
        list.add(bean);
        startActivity(new Intent(this, PictureLookActivity.class).putExtra("MODIFY", false).putExtra("DATA", new Gson().toJson(list)));

    }

    /**
     * Routes permission results by request code. Code 100 comes from startCompose and simply calls
     * it again, so a permission that is still missing brings the tip dialog back instead of
     * composing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissions.length <= 0 && grantResults.length <= 0) {
            return;
        }
        switch (requestCode) {
            case 1://恢复购买
                PayDialogHelper.getInstance().restorePurchase(LineSplicingActivity.this);
                break;
            case 2:
                PayDialogHelper.getInstance().pay(LineSplicingActivity.this);
                PayDialogHelper.getInstance().dismissDialog();
                break;
            case 3://购买单次
                purchaseSingle(LineSplicingActivity.this);
                if (dialogLayer != null && dialogLayer.isShow()) {//如果永久会员弹窗还在则关闭掉
                    dialogLayer.dismiss();
                }
                break;
            case 100://开始合成
                this.startCompose();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_line_splicing;
    }

    /**
     * Left empty, so the system back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Called by adapter rows through HolderCallback to start dragging that row with the helper
     * attached in initAdapter.
     */
    @Override
    public void onHolderAction(RecyclerView.ViewHolder holder) {
        itemTouchHelper.startDrag(holder);
    }

    /**
     * Static, so it is shared by every instance: three core threads, up to five in total, extra
     * threads end after one idle second, and at most 50 tasks can queue.
     */
    static final ThreadPoolExecutor executor = new ThreadPoolExecutor(3, 5, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>(50));
    /**
     * True from startCompose until composeTask finishes or fails; while it is set, every button
     * handled in initClickListeners only shows the wait toast.
     */
    private boolean composing = false;

    private List<FileInfo> items;
    private ArrayList<String> imagePaths;
    private String[] permissions = {
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"
    };
    private float scale;

    @Override
    protected void setupView(Bundle savedInstanceState) {

        // 禁用右滑关闭手势
        getSwipeBackLayout().setEnableGesture(false);
        seekBar.setIndicatorTextDecimalFormat("0");
        seekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                int i = (int) leftValue;

                // Values under 5 are pushed back to 5 and not applied, so scale never drops below
                // 0.05.
                if (i < 5) {
                    seekBar.setProgress(5);
                    return;
                }

                splicingHeight = i;
                // For example, a value of 14 gives a scale of 0.14, which both the adapter preview
                // and compose use.
                scale = splicingHeight / 100.0f;
                adapter.setHeightRatio(scale);

                adapter.notifyDataSetChanged();

            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
        // Paths of the images chosen on the previous screen; initAdapter builds one FileInfo per
        // path, in this order.
        imagePaths = getIntent().getStringArrayListExtra("EXTRA_RESULT_SELECTION");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(adapter);
        initAdapter();

        // Starting height of 14 percent; it is set after initAdapter because the range listener
        // dereferences adapter.
        seekBar.setProgress(14.0f);
        initClickListeners();
    }

    /**
     * Height mode shows the height controls, labels the button Save and turns off sort mode in the
     * adapter. The button label also serves as the mode flag that the click handler reads.
     */
    private void showHeightMode() {
        rl_height.setVisibility(View.VISIBLE);
        ll_sort.setVisibility(View.GONE);
        tv_save.setText(getResources().getString(R.string.save));
        adapter.setSortMode(false);
        adapter.notifyDataSetChanged();
    }

    /**
     * Sort mode shows the reverse control and labels the button Complete, so the next tap on it
     * returns to height mode.
     */
    private void showSortMode() {
        ll_sort.setVisibility(View.VISIBLE);
        rl_height.setVisibility(View.GONE);
        tv_save.setText(getResources().getString(R.string.complete));
        adapter.setSortMode(true);
        adapter.notifyDataSetChanged();
    }


    /**
     * Kept so that a successful single purchase, or permission code 3, can close the membership
     * dialog if it is still open.
     */
    private AnyLayer dialogLayer;

    /**
     * 显示购买单次或者永久会员弹窗
     */
    private void showVipDialog() {
        onStringEvent("005_2.0.0_function4");
        dialogLayer = AnyLayer.with(this)
                .contentView(R.layout.dialog_shop_vip)
                .cancelableOnTouchOutside(false)
                .backgroundColorInt(ContextCompat.getColor(this, R.color.color_4d000000))
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer anyLayer) {
                        //输出会员中心价格
                        String single_price = BFYConfig.getOtherParamsForKey("single_price", "1");
                        ((TextView) anyLayer.getView(R.id.tv_dialog_single_price)).setText(getResources()
                                .getString(R.string.dialog_shop_vip_first_title, single_price));
                        String money = BFYConfig.getOtherParamsForKey("money", "9.9");
                        ((TextView) anyLayer.getView(R.id.tv_dialog_permanent_price)).setText(getResources()
                                .getString(R.string.dialog_shop_vip_all_title, money));
                    }
                })
                .onClick(R.id.ll_dialog_permanent, (anyLayer, v) -> {
                    // The permanent option closes this dialog before opening the payment dialog
                    // with code 4.
                    anyLayer.dismiss();
                    onStringEvent("008_2.0.0_function6");
                    PayDialogHelper.getInstance().showPayDialog(LineSplicingActivity.this, 4);
                })
                .onClick(R.id.ll_dialog_single, (anyLayer, v) -> {
                    // The single option leaves the dialog open; it is closed only from the payment
                    // success callback.
                    onStringEvent("006_2.0.0_function5");
                    PayUtil.setGoodInfo(TimeUtils.millis2String(System.currentTimeMillis(),
                            new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss")), "长截图");
                    purchaseSingle(LineSplicingActivity.this);
                })
                .onClickToDismiss(R.id.ivDismiss);
        dialogLayer.show();
    }

    /**
     * 购买单次会员
     */
    private void purchaseSingle(BaseActivity mContext) {
        // Needs a network connection; without one, only a toast is shown.
        if (!NetworkUtils.isConnected()) {
            Toast.makeText(mContext, R.string.toast_no_net, Toast.LENGTH_SHORT).show();

            return;
        }
        String single_price = BFYConfig.getOtherParamsForKey("single_price", "1");
        // On success the dialog closes, one reward use is added and composing starts; saveBitmap
        // later consumes that use.
        PayUtil.pay(mContext, single_price, () -> {
            ToastUtils.showShort("购买成功");
            if (dialogLayer != null && dialogLayer.isShow()) {
                dialogLayer.dismiss();
            }
            onStringEvent("007_2.0.0_paid1");
            App.getInstance().incrementRewardCount();
            startCompose();
        });
    }

    /**
     * True only when both storage permissions are granted.
     */
    private boolean hasStoragePermissions() {
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(LineSplicingActivity.this, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }


    /**
     * Builds items from imagePaths with their display sizes, creates the adapter and attaches drag
     * support, so imagePaths must already be read.
     */
    private void initAdapter() {
        items = new ArrayList<>();
        for (String path : imagePaths) {
            FileInfo fileInfo = new FileInfo();
            fileInfo.path = path;
            computeItemSize(fileInfo);
            items.add(fileInfo);
        }
        adapter = new LineSplicingAdapter(this, items);
        adapter.setDragHelper(this);
        LineSplicingDragCallback callback = new LineSplicingDragCallback(this, adapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
    }

    private void startCompose() {
        if (!hasStoragePermissions()) {
            PermissionTipDialog.showPermissionTip(LineSplicingActivity.this,
                    4, new PermissionTipDialog.Listener() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onAllow() {
                            ActivityCompat.requestPermissions(
                                    LineSplicingActivity.this, permissions, 100);
                        }
                    });

            return;
        }
        // Once a result bitmap exists, further calls return without composing again.
        if (resultBitmap != null) {
            return;
        }
        ToastUtils.showShort(getString(R.string.save_tip));
        composing = true;
        executor.execute(composeTask);
    }

    /**
     * Reads only the image bounds without decoding pixels, and sizes the row to the screen width
     * minus 32dp while keeping the aspect ratio. Example: on a 1080px screen where 32dp is 96px at
     * density 3, the width is 984, so a 1000x3000 image gets height 3000/1000*984 = 2952. An empty
     * path leaves width and height unset.
     */
    private FileInfo computeItemSize(FileInfo fileInfo) {
        if (TextUtils.isEmpty(fileInfo.path)) {
            return fileInfo;
        }
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(fileInfo.path, opt);
        fileInfo.width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(32f);
        fileInfo.height = (int) ((float) opt.outHeight / opt.outWidth * fileInfo.width);
        return fileInfo;
    }

    private Bitmap resultBitmap;

    /**
     * Returns true for members or users with a remaining reward count. Otherwise it opens the
     * purchase dialog and returns false, and a later purchase starts composing from its own
     * callback.
     */
    public boolean checkVip() {
        if (App.getInstance().isVip() || App.getInstance().hasRewardCount()) {
            return true;
        }

        showVipDialog();
        return false;
    }

    public void initClickListeners() {

        setOnClickListeners(new int[]{R.id.back_icon, R.id.tv_save, R.id.img_del, R.id.img_add, R.id.img_line_sort, R.id.ll_sort}, v -> {
            // Rapid repeat taps, and any tap while composing, are dropped before any button is
            // handled.
            if (BaseActivity.isRapidClick()) {
                return;
            }
            if (composing) {
                ToastUtils.showShort(getString(R.string.save_tip));
                return;
            }
            switch (v.getId()) {
                //返回
                case R.id.back_icon:
                    // In sort mode the back icon first returns to height mode; only in height mode
                    // does it close the screen.
                    if (!getResources().getString(R.string.save).equals(tv_save.getText().toString())) {
                        showHeightMode();
                        return;
                    }
                    finish();
                    break;
                //完成
                case R.id.tv_save:
                    // In height mode this button saves; in sort mode it acts as Complete and
                    // returns to height mode.
                    if (getResources().getString(R.string.save).equals(tv_save.getText().toString())) {
                        if (checkVip()) {
                            onStringEvent("021_2.0.0_function12");
                            startCompose();
                        }
                        return;
                    }
                    showHeightMode();
                    break;
                //减少高度
                case R.id.img_del:
                    // The buttons step by one within 5..100 and go through setProgress, so the
                    // seek bar listener updates scale and the adapter.
                    if (splicingHeight > 5) {
                        splicingHeight--;
                    }
                    seekBar.setProgress(splicingHeight);
                    break;
                //增加高度
                case R.id.img_add:
                    if (splicingHeight < 100) {
                        splicingHeight++;
                    }
                    seekBar.setProgress(splicingHeight);
                    break;
                case R.id.img_line_sort:
                    showSortMode();
                    break;
                case R.id.ll_sort:
                    // Reverses the row order in place; compose reads items in this order, so the
                    // saved picture is reversed as well.
                    Collections.reverse(items);

                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        });
    }


}
