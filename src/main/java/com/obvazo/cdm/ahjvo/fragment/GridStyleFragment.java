/*
 * Offers twelve grid layout styles in a horizontal RecyclerView. setupView fills the style list
 * through initStyles and then gives it to a GridStyleAdapter. Every style records its icon, its
 * column and row counts, a rounded-corner flag and a ratio.
 */
package com.obvazo.cdm.ahjvo.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obvazo.cdm.ahjvo.R;
import com.obvazo.cdm.ahjvo.adapter.GridStyleAdapter;
import com.longscreen.base.BaseFragment;
import com.obvazo.cdm.ahjvo.bean.GridStyleBean;

import java.util.ArrayList;
import java.util.List;

public class GridStyleFragment extends BaseFragment {

    /**
     * Rebuilt as a new list by each initStyles call, which setupView makes before building the
     * adapter.
     */
    private List<GridStyleBean> styles;
    private GridStyleAdapter adapter;

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_grid_style;
    }

    @BindView(R.id.style_recyclerView)
    RecyclerView recyclerView;


    @Override
    protected void setupView(Bundle savedInstanceState) {
        initStyles();
        adapter = new GridStyleAdapter(getContext(), styles);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Same as addStyleWithRatio with ratio 1f. Both append to styles, so initStyles must create
     * the list first.
     */
    private void addStyle(int iconResId, int columns, int rows, boolean roundCorners) {
        GridStyleBean style = new GridStyleBean();
        style.iconResId = iconResId;
        style.columns = columns;
        style.rows = rows;
        style.round = roundCorners;
        style.ratio = 1f;
        styles.add(style);
    }

    private void addStyleWithRatio(int iconResId, int columns, int rows, boolean roundCorners, float ratio) {
        GridStyleBean style = new GridStyleBean();
        style.iconResId = iconResId;
        style.columns = columns;
        style.rows = rows;
        style.round = roundCorners;
        style.ratio = ratio;
        styles.add(style);
    }

    /**
     * Styles come in pairs, rounded first and square second, for columns by rows of 3x3, 2x2, 1x2,
     * 1x3 and 2x3. The last pair is also 2x3 but carries ratio 1.5 instead of 1.
     */
    private void initStyles() {
        styles = new ArrayList<>();
        addStyle(R.mipmap.icon_style_3_3_round, 3, 3, true);
        addStyle(R.mipmap.icon_style_3_3, 3, 3, false);
        addStyle(R.mipmap.icon_style_2_2_round, 2, 2, true);
        addStyle(R.mipmap.icon_style_2_2, 2, 2, false);
        addStyle(R.mipmap.icon_style_1_2_round, 1, 2, true);
        addStyle(R.mipmap.icon_style_1_2, 1, 2, false);
        addStyle(R.mipmap.icon_style_1_3_round, 1, 3, true);
        addStyle(R.mipmap.icon_style_1_3, 1, 3, false);
        addStyle(R.mipmap.icon_style_2_3_round, 2, 3, true);
        addStyle(R.mipmap.icon_style_2_3, 2, 3, false);
        addStyleWithRatio(R.mipmap.icon_style_rectangle_2_3_round, 2, 3, true, 1.5f);
        addStyleWithRatio(R.mipmap.icon_style_rectangle_2_3, 2, 3, false, 1.5f);
    }
}
