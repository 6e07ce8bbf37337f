package com.obvazo.cdm.ahjvo.view.picker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.longscreen.base.BaseActivity;
import com.obvazo.cdm.ahjvo.CropActivity;
import com.obvazo.cdm.ahjvo.ImageSplitterActivity;
import com.obvazo.cdm.ahjvo.LineSplicingActivity;
import com.obvazo.cdm.ahjvo.R;
import com.obvazo.cdm.ahjvo.adapter.PickerBottomAdapter;
import com.obvazo.cdm.ahjvo.adapter.PickerGridAdapter;
import com.obvazo.cdm.ahjvo.bean.AlbumBean;
import com.obvazo.cdm.ahjvo.bean.PhotoBean;
import com.obvazo.cdm.ahjvo.touch.PickerBottomDragCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The picture picker: the media store's pictures, newest first, by album; the chosen ones stand
 * in a bottom row whose order (dragged with a long press) is the order handed on.
 */
public class ImagePickerActivity extends BaseActivity {
    private static final String ACTION_ORDER = "master_long_screenshots_pic_data_update";

    @BindView(R.id.tv_picker_album)
    TextView tv_picker_album;
    @BindView(R.id.tv_picker_confirm)
    TextView tv_picker_confirm;
    @BindView(R.id.rv_picker_grid)
    RecyclerView rv_picker_grid;
    @BindView(R.id.rv_picker_bottom)
    RecyclerView rv_picker_bottom;

    private int mode;
    private int cropMode;
    private int maxCount;
    private int minCount;

    /** the chosen paths, in the bottom row's order */
    private final ArrayList<String> selected = new ArrayList<>();
    private final List<AlbumBean> albums = new ArrayList<>();
    private final Map<String, List<PhotoBean>> photosByBucket = new HashMap<>();
    private PickerGridAdapter gridAdapter;
    private PickerBottomAdapter bottomAdapter;


    @Override
    protected int getContentLayout() {
        return R.layout.activity_image_picker;
    }

    @Override
    protected void setupView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        mode = intent.getIntExtra(ImagePicker.EXTRA_MODE, 1);
        cropMode = intent.getIntExtra(ImagePicker.EXTRA_CROP_MODE, 0);
        maxCount = intent.getIntExtra(ImagePicker.EXTRA_MAX_COUNT, 9);
        minCount = intent.getIntExtra(ImagePicker.EXTRA_MIN_COUNT, 1);

        gridAdapter = new PickerGridAdapter(this, selected, this::toggle);
        rv_picker_grid.setLayoutManager(new GridLayoutManager(this, 4));
        rv_picker_grid.setAdapter(gridAdapter);

        bottomAdapter = new PickerBottomAdapter(this, path -> {
            selected.remove(path);
            refreshSelection();
        });
        rv_picker_bottom.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rv_picker_bottom.setAdapter(bottomAdapter);
        new ItemTouchHelper(new PickerBottomDragCallback(this, bottomAdapter)).attachToRecyclerView(rv_picker_bottom);

        registerReceiver(new String[]{ACTION_ORDER});

        loadPhotos();
        if (!albums.isEmpty()) {
            showAlbum(albums.get(0));
        }
        refreshSelection();
        setOnClickListeners(new int[]{R.id.iv_picker_back, R.id.tv_picker_album, R.id.tv_picker_confirm}, v -> {
            if (isRapidClick()) {
                return;
            }
            switch (v.getId()) {
                case R.id.iv_picker_back:
                    finish();
                    break;
                case R.id.tv_picker_album:
                    chooseAlbum();
                    break;
                case R.id.tv_picker_confirm:
                    confirm();
                    break;
                default:
                    break;
            }
        });
    }

    @Override
    protected void onReceiveAction(Context context, Intent intent) {
        selected.clear();
        selected.addAll(bottomAdapter.getItems());
        gridAdapter.notifyDataSetChanged();
    }

    /**
     * Reads the pictures, newest first, counting them per bucket; the all-pictures bucket leads.
     */
    private void loadPhotos() {
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        List<PhotoBean> all = new ArrayList<>();
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC, " + MediaStore.Images.Media.DATE_MODIFIED + " DESC")) {
            if (cursor == null) {
                return;
            }
            Map<String, AlbumBean> buckets = new HashMap<>();
            AlbumBean allAlbum = null;
            while (cursor.moveToNext()) {
                PhotoBean photo = PhotoBean.fromCursor(cursor);
                String bucketId = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
                long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                if (allAlbum == null) {
                    allAlbum = new AlbumBean(AlbumBean.ALL_BUCKET_ID, id, getString(R.string.picker_all_pictures), 0, photo.getPath());
                    albums.add(allAlbum);
                }
                allAlbum.increment();
                all.add(photo);
                AlbumBean album = buckets.get(bucketId);
                if (album == null) {
                    album = new AlbumBean(bucketId, id, cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)), 0, photo.getPath());
                    buckets.put(bucketId, album);
                    albums.add(album);
                    photosByBucket.put(bucketId, new ArrayList<>());
                }
                album.increment();
                photosByBucket.get(bucketId).add(photo);
            }
        }
        photosByBucket.put(AlbumBean.ALL_BUCKET_ID, all);
    }

    private void showAlbum(AlbumBean album) {
        tv_picker_album.setText(album.getBucketName());
        gridAdapter.setPhotos(photosByBucket.get(album.getBucketId()));
    }

    private void chooseAlbum() {
        if (albums.isEmpty()) {
            return;
        }
        String[] names = new String[albums.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = albums.get(i).getBucketName() + " (" + albums.get(i).getCount() + ")";
        }
        new AlertDialog.Builder(this).setItems(names, (dialog, which) -> showAlbum(albums.get(which))).show();
    }

    private void toggle(PhotoBean photo) {
        String path = photo.getPath();
        if (!selected.remove(path)) {
            if (selected.size() >= maxCount) {
                Toast.makeText(this, getString(R.string.picker_max_tip, maxCount), Toast.LENGTH_SHORT).show();
                return;
            }
            selected.add(path);
        }
        refreshSelection();
    }

    private void refreshSelection() {
        bottomAdapter.setItems(selected);
        rv_picker_bottom.setVisibility(selected.isEmpty() ? View.GONE : View.VISIBLE);
        gridAdapter.notifyDataSetChanged();
        tv_picker_confirm.setText(getString(R.string.picker_confirm, selected.size()));
    }

    private void confirm() {
        if (selected.size() < minCount) {
            Toast.makeText(this, getString(R.string.picker_min_tip, minCount), Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent;
        if (mode == 1) {
            intent = new Intent(this, LineSplicingActivity.class).putStringArrayListExtra("EXTRA_RESULT_SELECTION", new ArrayList<>(selected));
        } else {
            intent = new Intent(this, cropMode == 1 ? ImageSplitterActivity.class : CropActivity.class).putExtra("FILE_PATH", selected.get(0));
        }
        startActivity(intent);
        finish();
    }
}
