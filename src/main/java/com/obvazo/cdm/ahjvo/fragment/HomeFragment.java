/*
 * Drives the home screen: it lists saved image records in a horizontal strip, shows the VIP,
 * reward-count and update badges, and opens the crop, grid, line and other tools. Both setupView
 * and onResume call loadHistory, which prunes records whose files are gone and rebuilds the
 * adapter from a detached copy of the query. Broadcasts arriving through onReceiveAction either
 * reload the list or refresh the VIP views. Picker taps need both storage permissions. When one is
 * missing, a tip dialog's callback requests them with code 101 or 102, and
 * onRequestPermissionsResult replays the matching picker launch using the cropMode saved at tap
 * time.
 */
package com.obvazo.cdm.ahjvo.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.blankj.utilcode.util.SPUtils;
import com.obvazo.cdm.ahjvo.ContentScreenshotsActivity;
import com.obvazo.cdm.ahjvo.MainActivity;
import com.obvazo.cdm.ahjvo.PictureListActivity;
import com.obvazo.cdm.ahjvo.R;
import com.obvazo.cdm.ahjvo.SettingActivity;
import com.obvazo.cdm.ahjvo.adapter.HomeHistoryAdapter;
import com.obvazo.cdm.ahjvo.app.App;
import com.longscreen.base.BaseActivity;
import com.longscreen.base.BaseFragment;
import com.obvazo.cdm.ahjvo.bean.PhotoRealmBean;
import com.obvazo.cdm.ahjvo.permission.PermissionTipDialog;
import com.obvazo.cdm.ahjvo.util.BitmapSaver;
import com.obvazo.cdm.ahjvo.util.PayDialogHelper;
import com.obvazo.cdm.ahjvo.util.RecordRepository;
import com.obvazo.cdm.ahjvo.view.picker.ImagePicker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.realm.RealmResults;

import java.io.File;
import java.util.List;

public class HomeFragment extends BaseFragment {
    private HomeHistoryAdapter historyAdapter;
    /**
     * Detached copy of historyResults made through Gson; it feeds the adapter and is what
     * tv_look_more passes on, so it reflects the last loadHistory and not later database changes.
     */
    private List<PhotoRealmBean> historyList;
    /**
     * Reassigned on each loadHistory and read by deleteMissingFiles, which relies on it having
     * been queried first.
     */
    private RealmResults<PhotoRealmBean> historyResults;

    @BindView(R.id.ad_internal_iv)
    ImageView mAdInternalIv;
    @BindView(R.id.iv_new_update)
    ImageView iv_new_update;
    @BindView(R.id.iv_red)
    ImageView iv_red;
    @BindView(R.id.ll_more)
    LinearLayout ll_more;
    @BindView(R.id.ll_null)
    LinearLayout ll_null;
    @BindView(R.id.img_open_pro)
    ImageView img_open_pro;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.remainder_count_tv)
    TextView mRemainderCountTv;

    /**
     * Package-private so both permission callbacks can pass it to requestPermissions;
     * hasStoragePermission requires every entry to be granted.
     */
    String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /** 0: crop (ll_crop), 1: grid cut (ll_grid); kept for the grant path. */
    private int cropMode;

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_home;
    }

    @Override
    protected void setupView(Bundle savedInstanceState) {
        // A non-VIP user whose toDayShowTimes is 2 or more (default 0) sees the remaining-count
        // text instead of the ad image from the start.
        if(!App.getInstance().isVip() && PreferenceUtil.getInt("toDayShowTimes",0)>=2){
            mAdInternalIv.setVisibility(View.GONE);
            mRemainderCountTv.setVisibility(View.VISIBLE);
        }
        // 监听数据更新和会员状态变化的广播
        registerReceiver(new String[]{"master_long_screenshots_data_update", "master_long_screenshots_vip_update"});
        // true makes the first load drop records whose files no longer exist.
        loadHistory(true);
        updateVipUi();
        setClickListeners();
        // Both config values must parse as integers, because Integer.parseInt throws
        // NumberFormatException otherwise; a remote version of 12 against a local 11 shows the
        // new-update icon.
        if(Integer.parseInt(BFYConfig.getUpdateVersion())>Integer.parseInt(BFYConfig.getAppVersionCode())) {
            markUpdateSeen();
        }
    }

    /**
     * Returns false at the first permission not granted, so true means both storage permissions
     * are held.
     */
    private boolean hasStoragePermission() {
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(getActivity(), p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Builds each record's path by appending its url to the app save path, and deletes the record
     * by url when no file exists there.
     */
    private void deleteMissingFiles() {
        for (int i = 0; i < historyResults.size(); i++) {
            PhotoRealmBean photoBean = historyResults.get(i);
            if (!BitmapSaver.isFileExists(App.getInstance().getSavePath() + photoBean.getUrl())) {
                RecordRepository.getInstance().deleteByUrl(photoBean.getUrl());
            }
        }
    }
    /**
     * needCheckMissing false skips the folder check and file pruning, which is how a data-update
     * broadcast reloads. Example: with the folder deleted, clearAll empties the records, the query
     * returns zero rows, and the empty layout is shown.
     */
    private void loadHistory(boolean needCheckMissing) {
        File externalRoot = Environment.getExternalStorageDirectory();
        File saveFolder = new File(externalRoot, "长截图");
        // 截图目录不存在时清空记录，否则删除文件已丢失的记录
        if (needCheckMissing) {
            if (!saveFolder.exists()) {
                RecordRepository.getInstance().clearAll();
            }
            historyResults = RecordRepository.getInstance().queryAll();
            if (historyResults.size() != 0) {
                deleteMissingFiles();
            }
        }
        // Queried again so records removed by clearAll or deleteMissingFiles are not carried into
        // the list.
        historyResults = RecordRepository.getInstance().queryAll();
        // The round trip through JSON gives a plain list that no longer tracks the database.
        historyList = new Gson().fromJson(historyResults.asJSON(), new TypeToken<List<PhotoRealmBean>>() {
        }.getType());
        // ll_more is hidden together with the list, so the look-more link only appears when at
        // least one record exists.
        if (historyList.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            ll_null.setVisibility(View.GONE);
            ll_more.setVisibility(View.VISIBLE);
        } else {
            ll_more.setVisibility(View.GONE);
            ll_null.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        // A new adapter and layout manager are set on each call instead of updating the existing
        // adapter.
        historyAdapter = new HomeHistoryAdapter(getContext(), historyList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(historyAdapter);
        // Posted so the scroll runs after the new content is laid out, returning the page to its
        // top.
        scrollView.post(() -> scrollView.fullScroll(NestedScrollView.FOCUS_UP));
    }

    /**
     * Setting updateBadgeShown makes onResume skip its red-dot check, so the update badge keeps
     * this spot.
     */
    private void markUpdateSeen() {
        App.updateBadgeShown =true;
        iv_red.setVisibility(View.INVISIBLE);
        iv_new_update.setVisibility(View.VISIBLE);
    }

    /**
     * Only hides views for VIP. For a non-VIP user it shows the upgrade button but leaves the ad
     * image and count text as they were.
     */
    private void updateVipUi() {
        if (App.getInstance().isVip()) {
            img_open_pro.setVisibility(View.GONE);
            mAdInternalIv.setVisibility(View.GONE);
            mRemainderCountTv.setVisibility(View.GONE);
        } else {
            img_open_pro.setVisibility(View.VISIBLE);
        }
    }
    @Override
    protected void onReceiveAction(Context context, Intent intent) {
        super.onReceiveAction(context, intent);
        if ("master_long_screenshots_data_update".equals(intent.getAction())) {
            // false, so broadcast reloads skip the folder and missing-file checks.
            loadHistory(false);
        } else if ("master_long_screenshots_vip_update".equals(intent.getAction())) {
            updateVipUi();
        }
    }
    /**
     * 初始化点击事件
     */
    protected void setClickListeners() {
        // All eight views share one listener, and a tap is dropped whenever isRapidClick reports
        // true, before any case runs.
        setOnClickListeners(new int[]{R.id.img_setting, R.id.img_open_pro, R.id.tv_look_more, R.id.ll_crop, R.id.ll_grid, R.id.ll_line, R.id.ll_screen,R.id.ad_internal_iv}, v -> {
            if (isRapidClick()) return;
            switch (v.getId()) {
                case R.id.img_open_pro:
                    if (getActivity() instanceof BaseActivity) {
                        onStringEvent("011_2.0.0_function7");
                        PayDialogHelper.getInstance().showPayDialog((BaseActivity) getActivity(), 0);
                    }
                    break;
                case R.id.img_setting:
                    startActivity(new Intent(getContext(), SettingActivity.class));
                    break;
                case R.id.ll_crop:
                case R.id.ll_grid:
                    // Set on every tap, before the permission check, so a later grant reuses the
                    // mode of the most recent tap: 1 for ll_grid, 0 for ll_crop.
                    cropMode = v.getId() == R.id.ll_grid ? 1 : 0;
                    if (!hasStoragePermission()) {
                        // Returns without opening the picker; the dialog's allow action requests
                        // permissions with code 102.
                        PermissionTipDialog.showPermissionTip(requireContext(), 6, new CropPermissionCallback(this));
                        return;
                    }

                    onStringEvent("019_2.0.0_function10");
                    ImagePicker cropPicker = ImagePicker.with(getActivity());
                    // Crop and grid both use picker mode 2 and need exactly one image.
                    cropPicker.setMode(2);
                    cropPicker.setCropMode(cropMode);
                    cropPicker.setMaxCount(1);
                    cropPicker.setMinCount(1);
                    cropPicker.start(0);
                    break;
                case R.id.ll_screen:
                    onStringEvent("017_2.0.0_function8");
                    startActivity(new Intent(getActivity(), ContentScreenshotsActivity.class));
                    break;
                case R.id.ll_line:
                    onStringEvent("018_2.0.0_function9");
                    if (!hasStoragePermission()) {
                        // Allowing requests permissions with code 101, which
                        // onRequestPermissionsResult maps back to this line picker.
                        PermissionTipDialog.showPermissionTip(requireContext(), 5, new LinePermissionCallback(this));
                        return;
                    }
                    ImagePicker linePicker = ImagePicker.with(getActivity());
                    linePicker.setMode(1);
                    // Needs at least two images; the upper limit is 999 for VIP and 9 otherwise.
                    linePicker.setMaxCount(App.getInstance().isVip() ? 999 : 9);
                    linePicker.setMinCount(2);
                    linePicker.start(0);
                    break;
                case R.id.tv_look_more: {
                    Intent intent = new Intent(getContext(), PictureListActivity.class);
                    // Sends the list from the last loadHistory as a JSON string under the extra
                    // key DATA.
                    String jsonArray = new Gson().toJson(historyList);
                    intent.putExtra("DATA", jsonArray);
                    startActivity(intent);
                    break;
                }
                case R.id.ad_internal_iv:
                    // The cast requires the host activity to be MainActivity; a null activity
                    // simply ends the click.
                    if (getActivity() == null) return;
                    ((MainActivity) getActivity()).showRewardAd(null);
                    break;
                default:
            }
        });
    }

    @SuppressLint("SetTextI18n")
    public void updateRemainderUi(boolean isClose) {
        if (App.getInstance().isVip()) {
            mAdInternalIv.setVisibility(View.GONE);
            mRemainderCountTv.setVisibility(View.GONE);
            return;
        }
        if (isClose) {
            mAdInternalIv.setVisibility(View.VISIBLE);
            mRemainderCountTv.setVisibility(View.GONE);
        } else {
            mAdInternalIv.setVisibility(View.GONE);
            mRemainderCountTv.setVisibility(View.VISIBLE);
            mRemainderCountTv.setText("剩余次数：" + SPUtils.getInstance().getInt("rewardCount", 0) + "次");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Checks the current permission state rather than grantResults, so nothing opens unless
        // both permissions are now held; codes other than 101 and 102 are ignored.
        if (hasStoragePermission()) {
            if (requestCode == 101) {
                onStringEvent("018_2.0.0_function9");
                // Same picker settings as the ll_line tap.
                ImagePicker linePicker = ImagePicker.with(getActivity());
                linePicker.setMode(1);
                linePicker.setMaxCount(App.getInstance().isVip() ? 999 : 9);
                linePicker.setMinCount(2);
                linePicker.start(0);
            } else if (requestCode == 102){
                onStringEvent("019_2.0.0_function10");
                ImagePicker cropPicker = ImagePicker.with(getActivity());
                cropPicker.setMode(2);
                // cropMode still holds the value from the tap that showed the dialog.
                cropPicker.setCropMode(cropMode);
                cropPicker.setMaxCount(1);
                cropPicker.setMinCount(1);
                cropPicker.start(0);
            }
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onResume() {
        super.onResume();
        // Skipped once markUpdateSeen has run, so the update icon keeps iv_red hidden. Otherwise
        // iv_red shows whenever the remote PrivacyPolicy value differs from the stored one, for
        // example a remote v3 against a stored v2.
        if (!App.updateBadgeShown) {
            String remotePolicy = BFYConfig.getOtherParamsForKey("PrivacyPolicy", "");
            String privacyPolicy = PreferenceUtil.getString("PrivacyPolicy", "");
            iv_red.setVisibility(remotePolicy.equals(privacyPolicy) ? View.GONE : View.VISIBLE);
        }
        // Every resume reloads with the missing-file check, which picks up files deleted while the
        // screen was in the background.
        loadHistory(true);
        if (App.getInstance().isVip()) {
            mAdInternalIv.setVisibility(View.GONE);
            mRemainderCountTv.setVisibility(View.GONE);
        } else {
            // A non-VIP resume only refreshes the count text; whether the ad image or the count is
            // visible is left to setupView and updateRemainderUi.
            mRemainderCountTv.setText("剩余次数：" + SPUtils.getInstance().getInt("rewardCount", 0) + "次");
        }
    }
}
