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
    /** what is not set takes ImagePickerActivity's defaults: mode 1, crop mode 0, 1 to 9 pictures */
    private final Intent intent;

    private ImagePicker(Activity activity) {
        this.activity = activity;
        intent = new Intent(activity, ImagePickerActivity.class);
    }

    public static ImagePicker with(Activity activity) {
        return new ImagePicker(activity);
    }

    public ImagePicker setMode(int mode) {
        intent.putExtra(EXTRA_MODE, mode);
        return this;
    }

    public ImagePicker setCropMode(int cropMode) {
        intent.putExtra(EXTRA_CROP_MODE, cropMode);
        return this;
    }

    public ImagePicker setMaxCount(int maxCount) {
        intent.putExtra(EXTRA_MAX_COUNT, maxCount);
        return this;
    }

    public ImagePicker setMinCount(int minCount) {
        intent.putExtra(EXTRA_MIN_COUNT, minCount);
        return this;
    }

    public void start(int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }
}
