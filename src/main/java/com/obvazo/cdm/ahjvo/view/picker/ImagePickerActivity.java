/*
 * Picture picker screen. It loads every picture from the media store once, grouped into albums,
 * shows one album in a four-column grid and the chosen paths in a draggable bottom row. The grid
 * reads the selected list directly for its order badges. toggle and the delete callback edit that
 * list and then call refreshSelection, which copies it into the bottom row. The bottom row can be
 * reordered on its own, so onReceiveAction copies its order back when the picture-data broadcast
 * arrives. confirm checks the minimum count and hands on all paths for line splicing, or only the
 * first path to crop or grid cut.
 */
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
 * The media store's pictures by album; the chosen ones are handed on in the bottom row's (draggable) order.
 */
public class ImagePickerActivity extends BaseActivity {
    @BindView(R.id.tv_picker_album)
    TextView tv_picker_album;
    @BindView(R.id.tv_picker_confirm)
    TextView tv_picker_confirm;
    @BindView(R.id.rv_picker_grid)
    RecyclerView rv_picker_grid;
    @BindView(R.id.rv_picker_bottom)
    RecyclerView rv_picker_bottom;

    /** the chosen paths, in the bottom row's order */
    private final ArrayList<String> selected = new ArrayList<>();
    /**
     * Albums in first-seen order; the all-pictures album is created with the first row, so it
     * comes first whenever any picture exists.
     */
    private final List<AlbumBean> albums = new ArrayList<>();
    /**
     * Maps a bucket id to its album, so each row finds its album with one lookup.
     */
    private final Map<String, AlbumBean> albumByBucket = new HashMap<>();
    /**
     * Maps a bucket id to that album's photos, kept in query order, newest first.
     */
    private final Map<String, List<PhotoBean>> photosByBucket = new HashMap<>();
    private PickerGridAdapter gridAdapter;
    private PickerBottomAdapter bottomAdapter;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_image_picker;
    }

    @Override
    protected void setupView(Bundle savedInstanceState) {
        // The grid gets the selected list itself, not a copy, so its badges follow each change
        // once it is notified.
        gridAdapter = new PickerGridAdapter(selected, this::toggle);
        rv_picker_grid.setLayoutManager(new GridLayoutManager(this, 4));
        rv_picker_grid.setAdapter(gridAdapter);

        bottomAdapter = new PickerBottomAdapter(path -> {
            // Removal by value finds the one right entry, because toggle never adds a path that is
            // already selected.
            selected.remove(path);
            refreshSelection();
        });
        rv_picker_bottom.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rv_picker_bottom.setAdapter(bottomAdapter);
        new ItemTouchHelper(new PickerBottomDragCallback(this, bottomAdapter)).attachToRecyclerView(rv_picker_bottom);

        registerReceiver(new String[]{"master_long_screenshots_pic_data_update"});

        // The query runs here, before the first album is shown; with no pictures, no album exists
        // and the grid stays empty.
        loadPhotos();
        if (!albums.isEmpty()) {
            showAlbum(albums.get(0));
        }
        // Hides the empty bottom row and sets the confirm button's count from the start.
        refreshSelection();
        setOnClickListeners(new int[]{R.id.iv_picker_back, R.id.tv_picker_album, R.id.tv_picker_confirm}, v -> {
            if (isRapidClick()) {
                return;
            }
            int id = v.getId();
            if (id == R.id.iv_picker_back) {
                finish();
            } else if (id == R.id.tv_picker_album) {
                chooseAlbum();
            } else {
                // Any id other than back and album is the confirm button.
                confirm();
            }
        });
    }

    @Override
    protected void onReceiveAction(Context context, Intent intent) {
        // Rebuilds selected in the bottom row's current order, for example after a drag, and
        // rebinds the grid so its badges are renumbered. The bottom row is left as it is, since it
        // is the source of the order.
        selected.clear();
        selected.addAll(bottomAdapter.getItems());
        gridAdapter.notifyDataSetChanged();
    }

    /** The pictures, newest first, in the all-pictures album (which leads) and in their own. */
    private void loadPhotos() {
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        // Sorted by date added, then by date modified, both newest first. The try block closes the
        // cursor, and a null cursor simply yields no pictures.
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC, " + MediaStore.Images.Media.DATE_MODIFIED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                PhotoBean photo = PhotoBean.fromCursor(cursor);
                // Each picture joins two albums, the shared all-pictures one and its own bucket;
                // an album's id and cover come from the first, newest, picture added to it.
                long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                addToAlbum(AlbumBean.ALL_BUCKET_ID, id, getString(R.string.picker_all_pictures), photo);
                addToAlbum(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID)), id,
                        cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)), photo);
            }
        }
    }

    private void addToAlbum(String bucketId, long id, String bucketName, PhotoBean photo) {
        AlbumBean album = albumByBucket.get(bucketId);
        if (album == null) {
            // The count starts at 0 and the increment below makes it 1 for this first photo.
            album = new AlbumBean(bucketId, id, bucketName, 0, photo.getPath());
            albumByBucket.put(bucketId, album);
            albums.add(album);
            photosByBucket.put(bucketId, new ArrayList<>());
        }
        album.increment();
        photosByBucket.get(bucketId).add(photo);
    }

    private void showAlbum(AlbumBean album) {
        tv_picker_album.setText(album.getBucketName());
        // Passes the bucket's own list; setPhotos copies it into the adapter.
        gridAdapter.setPhotos(photosByBucket.get(album.getBucketId()));
    }

    private void chooseAlbum() {
        if (albums.isEmpty()) {
            return;
        }
        String[] names = new String[albums.size()];
        for (int i = 0; i < names.length; i++) {
            AlbumBean album = albums.get(i);
            // An album named Camera with 12 pictures shows as "Camera (12)".
            names[i] = album.getBucketName() + " (" + album.getCount() + ")";
        }
        // which is the tapped index, and it matches the order of albums.
        new AlertDialog.Builder(this).setItems(names, (dialog, which) -> showAlbum(albums.get(which))).show();
    }

    private void toggle(PhotoBean photo) {
        // Defaults to 9 when the launcher didn't set a maximum.
        int maxCount = getIntent().getIntExtra(ImagePicker.EXTRA_MAX_COUNT, 9);
        // A successful remove means the tap unselected the path, so the limit applies only when
        // adding. With a maximum of 9 and 9 chosen, tapping a chosen picture unselects it, while
        // tapping any other one shows the tip.
        if (!selected.remove(photo.getPath())) {
            if (selected.size() >= maxCount) {
                Toast.makeText(this, getString(R.string.picker_max_tip, maxCount), Toast.LENGTH_SHORT).show();
                return;
            }
            selected.add(photo.getPath());
        }
        refreshSelection();
    }

    private void refreshSelection() {
        // setItems copies, so the bottom row keeps its own list, and reordering it leaves selected
        // unchanged until onReceiveAction copies the order back.
        bottomAdapter.setItems(selected);
        rv_picker_bottom.setVisibility(selected.isEmpty() ? View.GONE : View.VISIBLE);
        gridAdapter.notifyDataSetChanged();
        tv_picker_confirm.setText(getString(R.string.picker_confirm, selected.size()));
    }

    private void confirm() {
        Intent picked = getIntent();
        // Defaults to 1, so with nothing chosen the tip is shown before selected.get(0) below can
        // be reached.
        int minCount = picked.getIntExtra(ImagePicker.EXTRA_MIN_COUNT, 1);
        if (selected.size() < minCount) {
            Toast.makeText(this, getString(R.string.picker_min_tip, minCount), Toast.LENGTH_SHORT).show();
            return;
        }
        // Mode defaults to 1, line splicing, which receives every chosen path in the bottom row's
        // order.
        if (picked.getIntExtra(ImagePicker.EXTRA_MODE, 1) == 1) {
            startActivity(new Intent(this, LineSplicingActivity.class).putStringArrayListExtra("EXTRA_RESULT_SELECTION", selected));
        } else {
            // Every other mode uses only the first chosen path; crop mode 1 opens the grid-cut
            // screen, and any other value opens the crop screen.
            Class<?> next = picked.getIntExtra(ImagePicker.EXTRA_CROP_MODE, 0) == 1 ? ImageSplitterActivity.class : CropActivity.class;
            startActivity(new Intent(this, next).putExtra("FILE_PATH", selected.get(0)));
        }
        // The picker closes after handing on, so going back from the next screen doesn't return
        // here.
        finish();
    }
}
