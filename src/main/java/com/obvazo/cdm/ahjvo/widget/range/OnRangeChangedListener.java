package com.obvazo.cdm.ahjvo.widget.range;

/**
 * Hears a RangeSeekBar; with one thumb, leftValue and rightValue are the same.
 */
public interface OnRangeChangedListener {
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
