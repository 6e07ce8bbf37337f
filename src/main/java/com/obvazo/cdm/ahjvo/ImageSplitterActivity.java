/*
 * Decodes the image at "FILE_PATH", cuts it into a grid with GridCutter and shows the pieces in a
 * RecyclerView whose column count follows the grid width. Three picker fragments for style, colour
 * and thickness, each in its own tab panel, broadcast their choices; onReceiveAction merges them
 * into the cut settings and redraws. Saving first checks for write permission, then writes the
 * pieces and the composed grid as JPEGs, records them, announces the data change and opens the
 * result in PictureLookActivity above MainActivity.
 */
package com.obvazo.cdm.ahjvo;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.longscreen.base.BaseActivity;
import com.obvazo.cdm.ahjvo.adapter.ImageSplitterAdapter;
import com.obvazo.cdm.ahjvo.app.App;
import com.obvazo.cdm.ahjvo.bean.PhotoRealmBean;
import com.obvazo.cdm.ahjvo.fragment.BorderColorFragment;
import com.obvazo.cdm.ahjvo.fragment.BorderThicknessFragment;
import com.obvazo.cdm.ahjvo.fragment.GridStyleFragment;
import com.obvazo.cdm.ahjvo.permission.PermissionTipDialog;
import com.obvazo.cdm.ahjvo.util.BitmapSaver;
import com.obvazo.cdm.ahjvo.util.GridCutter;
import com.obvazo.cdm.ahjvo.util.RecordRepository;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * The grid cut of "FILE_PATH", redrawn on each picker broadcast; saving writes the pieces and the framed grid.
 */
public class ImageSplitterActivity extends BaseActivity {
    /**
     * Request code matched in onRequestPermissionsResult to resume the save.
     */
    private static final int REQUEST_STORAGE = 101;

    @BindView(R.id.rv_splitter)
    RecyclerView rv_splitter;
    @BindView(R.id.fl_splitter_style)
    FrameLayout fl_splitter_style;
    @BindView(R.id.fl_splitter_color)
    FrameLayout fl_splitter_color;
    @BindView(R.id.fl_splitter_thickness)
    FrameLayout fl_splitter_thickness;
    @BindView(R.id.tv_splitter_tab_style)
    TextView tv_splitter_tab_style;
    @BindView(R.id.tv_splitter_tab_color)
    TextView tv_splitter_tab_color;
    @BindView(R.id.tv_splitter_tab_thickness)
    TextView tv_splitter_tab_thickness;

    /**
     * Decoded once; every redraw cuts from this same bitmap.
     */
    private Bitmap picture;
    // The pickers' first style (3 × 3, round, ratio 1) and first colour.
    private int numX = 3;
    private int numY = 3;
    private boolean isRound = true;
    private float aspectRatio = 1f;
    private int borderColor = 0xffffffff;
    private int borderRatio = 2;
    /**
     * Replaced as a whole by each redraw; save writes whatever the latest cut produced.
     */
    private List<Bitmap> pieces;
    private ImageSplitterAdapter adapter;
    /**
     * Kept so onStart can push borderRatio into the thickness picker.
     */
    private BorderThicknessFragment thicknessFragment;

    /** Each of the three broadcasts carries only its own extras; the others keep their values. */
    @Override
    protected void onReceiveAction(Context context, Intent intent) {
        numX = intent.getIntExtra("NUM_X", numX);
        numY = intent.getIntExtra("NUM_Y", numY);
        isRound = intent.getBooleanExtra("IS_ROUND", isRound);
        aspectRatio = intent.getFloatExtra("ASPECT_RATIO", aspectRatio);
        borderColor = intent.getIntExtra("BORDER_C", borderColor);
        borderRatio = intent.getIntExtra("BORDER_RATIO", borderRatio);
        // Every broadcast recuts the whole picture, even when only the colour changed.
        redraw();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_image_splitter;
    }

    @Override
    protected void setupView(Bundle savedInstanceState) {
        picture = BitmapFactory.decodeFile(getIntent().getStringExtra("FILE_PATH"));
        // A missing or undecodable file closes the screen before any fragment, adapter or receiver
        // is set up, so onStart then finds thicknessFragment null.
        if (picture == null) {
            ToastUtils.showShort(R.string.splitter_load_fail);
            finish();
            return;
        }
        // After recreation the fragment manager has already restored the three pickers, and adding
        // them again would stack duplicates, so the thickness picker is only looked up by its
        // container.
        if (savedInstanceState == null) {
            thicknessFragment = new BorderThicknessFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_splitter_style, new GridStyleFragment())
                    .add(R.id.fl_splitter_color, new BorderColorFragment())
                    .add(R.id.fl_splitter_thickness, thicknessFragment)
                    .commit();
        } else {
            thicknessFragment = (BorderThicknessFragment) getSupportFragmentManager().findFragmentById(R.id.fl_splitter_thickness);
        }
        rv_splitter.setLayoutManager(new GridLayoutManager(this, numX));
        // The adapter gets its pieces from the redraw just below.
        adapter = new ImageSplitterAdapter(pieces);
        rv_splitter.setAdapter(adapter);
        redraw();

        // The three actions are the picker broadcasts; the receiver stays registered until
        // onDestroy.
        registerReceiver(new String[]{"graphic_screenshot_cut_grid_style", "graphic_screenshot_cut_border_color",
                "graphic_screenshot_cut_border_thickness"});

        setOnClickListeners(new int[]{R.id.back_icon, R.id.tv_save, R.id.tv_splitter_tab_style,
                R.id.tv_splitter_tab_color, R.id.tv_splitter_tab_thickness}, v -> {
            int id = v.getId();
            if (id == R.id.back_icon) {
                finish();
            } else if (id == R.id.tv_save) {
                // Only the save button is guarded against double taps; back and the tabs are not.
                if (!isRapidClick()) {
                    save();
                }
            } else {
                // The remaining ids are the three tabs.
                showTab(id);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The fragment has its view only from here on; the bar already at borderRatio stays unchanged.
        if (thicknessFragment != null) {
            thicknessFragment.setThickness(borderRatio);
        }
    }

    private void showTab(int tabId) {
        TextView[] tabs = {tv_splitter_tab_style, tv_splitter_tab_color, tv_splitter_tab_thickness};
        FrameLayout[] panels = {fl_splitter_style, fl_splitter_color, fl_splitter_thickness};
        for (int i = 0; i < tabs.length; i++) {
            // Tabs and panels are paired by index, so both arrays must keep the same order; for
            // example, tapping the colour tab shows only fl_splitter_color and colours only that
            // tab with colorPrimary.
            boolean selected = tabs[i].getId() == tabId;
            panels[i].setVisibility(selected ? View.VISIBLE : View.GONE);
            tabs[i].setTextColor(ContextCompat.getColor(this, selected ? R.color.colorPrimary : R.color.color_text_sub));
        }
    }

    private void redraw() {
        pieces = GridCutter.cut(picture, numX, numY, aspectRatio, isRound, borderColor, borderRatio);
        ((GridLayoutManager) rv_splitter.getLayoutManager()).setSpanCount(numX);
        adapter.setPieces(pieces);
    }

    /**
     * Pieces go to "Crop/<uuid>_<n>.jpg", so RecordRepository's delete of "<uuid>.jpg" removes them too.
     */
    private void save() {
        // Without write permission the tip dialog comes first; on allow the system request
        // follows, and a grant re-enters save from onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            PermissionTipDialog.showPermissionTip(this, 3, new PermissionTipDialog.Listener() {
                @Override
                public void onAllow() {
                    ActivityCompat.requestPermissions(ImageSplitterActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);
                }

                @Override
                public void onCancel() {
                }
            });
            return;
        }
        String baseName = UUID.randomUUID().toString();
        String mainName = baseName + ".jpg";
        String savePath = App.getInstance().getSavePath();
        List<String> names = new ArrayList<>();
        boolean saved = true;
        // The loop stops at the first failed write, leaving saved false.
        for (int i = 0; saved && i < pieces.size(); i++) {
            // Names are 1-based: nine pieces become <uuid>_1.jpg to <uuid>_9.jpg.
            names.add(baseName + "_" + (i + 1) + ".jpg");
            saved = BitmapSaver.writeJpeg(pieces.get(i), new File(savePath + "Crop", names.get(i)));
        }
        // Because of the short-circuit, the composed grid is built and written only after every
        // piece has succeeded.
        if (!saved || !BitmapSaver.writeJpeg(GridCutter.compose(pieces, numX), new File(savePath, mainName))) {
            ToastUtils.showShort(R.string.toast_save_fail);
            return;
        }
        // The record keeps the main file name and the piece names as a JSON array.
        RecordRepository.getInstance().addMultiRecord(mainName, new Gson().toJson(names), 2);
        // Lets listening screens, such as PictureListActivity, reload their records.
        sendBroadcast(new Intent("master_long_screenshots_data_update"));
        // Closes the screens stacked above MainActivity, keeping MainActivity itself, before the
        // viewer opens.
        ActivityUtils.finishToActivity(MainActivity.class, false);
        PhotoRealmBean realmBean = new PhotoRealmBean();
        realmBean.setUrl(mainName);
        // The viewer gets a one-entry list for the composed grid, with deletion hidden.
        startActivity(new Intent(this, PictureLookActivity.class).putExtra("MODIFY", false)
                .putExtra("DATA", new Gson().toJson(Collections.singletonList(realmBean))));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denied or cancelled request ends the save without a message.
        if (requestCode == REQUEST_STORAGE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            save();
        }
    }
}
