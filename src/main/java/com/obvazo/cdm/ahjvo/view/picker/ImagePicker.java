package com.obvazo.cdm.ahjvo.view.picker;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the picture picker. Mode 1 picks several pictures for line splicing; mode 2 picks one,
 * handed to the crop screen (crop mode 0) or the grid-cut screen (crop mode 1).
 */
public class ImagePicker {
    public static final String EXTRA_MODE = "MODE";
    public static final String EXTRA_CROP_MODE = "CROP_MODE";
    public static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    public static final String EXTRA_MIN_COUNT = "MIN_COUNT";

    private final Activity activity;
    private int mode = 1;
    private int cropMode;
    private int maxCount = 9;
    private int minCount = 1;

    private ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public static ImagePicker with(Activity activity) {
        return new ImagePicker(activity);
    }

    public ImagePicker setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public ImagePicker setCropMode(int cropMode) {
        this.cropMode = cropMode;
        return this;
    }

    public ImagePicker setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public ImagePicker setMinCount(int minCount) {
        this.minCount = minCount;
        return this;
    }

    public void start(int requestCode) {
        Intent intent = new Intent(activity, ImagePickerActivity.class)
                .putExtra(EXTRA_MODE, mode)
                .putExtra(EXTRA_CROP_MODE, cropMode)
                .putExtra(EXTRA_MAX_COUNT, maxCount)
                .putExtra(EXTRA_MIN_COUNT, minCount);
        activity.startActivityForResult(intent, requestCode);
    }
}
