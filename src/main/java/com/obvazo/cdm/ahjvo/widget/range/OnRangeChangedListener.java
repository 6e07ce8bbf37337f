package com.obvazo.cdm.ahjvo.widget.range;

/**
 * Hears the value of a RangeSeekBar. The bar has one thumb, so leftValue and rightValue are the
 * same value.
 */
public interface OnRangeChangedListener {
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
