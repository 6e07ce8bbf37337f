/*
 * Lets the user pick a border thickness on a seek bar with five step drawables and announces each
 * new step by broadcast. The listener sends the action graphic_screenshot_cut_border_thickness
 * with BORDER_RATIO set to twice the integer step. setThickness maps a thickness back to a step by
 * halving it.
 */
package com.obvazo.cdm.ahjvo.fragment;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.obvazo.cdm.ahjvo.R;
import com.longscreen.base.BaseFragment;
import com.obvazo.cdm.ahjvo.widget.range.OnRangeChangedListener;
import com.obvazo.cdm.ahjvo.widget.range.RangeSeekBar;

import java.util.ArrayList;
import java.util.List;

public class BorderThicknessFragment extends BaseFragment {

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_border_thickness;
    }

    @BindView(R.id.seekBar)
    RangeSeekBar seekBar;

    private List<Integer> stepDrawables;
    private int progress = 0;

    @Override
    protected void setupView(Bundle savedInstanceState) {
        seekBar.setIndicatorTextDecimalFormat("0");
        stepDrawables = new ArrayList<>();
        stepDrawables.add(R.mipmap.icon_progress_zero);
        stepDrawables.add(R.drawable.shape_progress_one);
        stepDrawables.add(R.drawable.shape_progress_two);
        stepDrawables.add(R.drawable.shape_progress_three);
        stepDrawables.add(R.drawable.shape_progress_four);
        seekBar.setStepsDrawable(stepDrawables);
        seekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // The cast truncates, so values 2.0 through 2.9 all mean step 2. Moving within one
                // step matches progress and sends nothing; reaching step 2 sends BORDER_RATIO 4.
                int value = (int) leftValue;
                if (progress != value) {
                    progress = value;
                    Intent intent = new Intent();
                    intent.putExtra("BORDER_RATIO", progress * 2);
                    intent.setAction("graphic_screenshot_cut_border_thickness");
                    getActivity().sendBroadcast(intent);
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isRight) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isRight) {

            }
        });
    }

    /**
     * Values of 0 or less are ignored. Halving rounds odd values down, so 7 gives step 3. progress
     * changes before setProgress, so if the seek bar echoes the change to the listener, no
     * broadcast is sent.
     */
    public void setThickness(int thickness) {
        if (thickness > 0) {
            progress = thickness / 2;
            seekBar.setProgress(progress);
        }
    }
}
