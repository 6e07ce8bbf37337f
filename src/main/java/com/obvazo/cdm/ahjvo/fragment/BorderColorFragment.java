/*
 * Shows a horizontal strip of eleven border colors. setupView first fills the color list, then
 * hands it to a BorderColorAdapter and attaches that adapter to a horizontal RecyclerView bound
 * from the fragment_border_color layout.
 */
package com.obvazo.cdm.ahjvo.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obvazo.cdm.ahjvo.R;
import com.obvazo.cdm.ahjvo.adapter.BorderColorAdapter;
import com.longscreen.base.BaseFragment;
import com.obvazo.cdm.ahjvo.bean.ColorOption;

import java.util.ArrayList;
import java.util.List;

public class BorderColorFragment extends BaseFragment {

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_border_color;
    }

    @BindView(R.id.color_recyclerView)
    RecyclerView recyclerView;


    /**
     * Created fresh in initColors on every setupView call, so the colors are rebuilt rather than
     * appended twice.
     */
    private List<ColorOption> colors;
    private BorderColorAdapter adapter;

    @Override
    protected void setupView(Bundle savedInstanceState) {
        // Must run before the adapter is built: the adapter receives this list, and addColor would
        // throw on a null list.
        initColors();
        adapter = new BorderColorAdapter(getContext(), colors);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Each color is a fully opaque ARGB int, with alpha byte 0xff, paired with the drawable used
     * to preview it.
     */
    private void addColor(int colorResId, int color) {
        ColorOption option = new ColorOption();
        option.colorResId = colorResId;
        option.color = color;
        colors.add(option);
    }

    /**
     * Entries are added in a fixed order, and the list passed to the adapter keeps that order.
     */
    private void initColors() {
        colors = new ArrayList<>();
        addColor(R.drawable.shape_border_color_1, 0xffffffff);
        addColor(R.drawable.shape_border_color_2, 0xffeeeeee);
        addColor(R.drawable.shape_border_color_3, 0xff232323);
        addColor(R.drawable.shape_border_color_4, 0xffc80000);
        addColor(R.drawable.shape_border_color_5, 0xffffe2b4);
        addColor(R.drawable.shape_border_color_6, 0xff00c828);
        addColor(R.drawable.shape_border_color_7, 0xff5aa5ff);
        addColor(R.drawable.shape_border_color_8, 0xff005bc8);
        addColor(R.drawable.shape_border_color_9, 0xffffc05a);
        addColor(R.drawable.shape_border_color_10, 0xffffb4b4);
        addColor(R.drawable.shape_border_color_11, 0xfff55afb);
    }
}
