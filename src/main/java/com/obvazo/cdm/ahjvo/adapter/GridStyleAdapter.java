/*
 * Shows a horizontal, single-choice list of grid layouts. Each row draws its icon and shows a
 * frame only for the selected row. Tapping a row stores its index, redraws all rows, and
 * broadcasts that layout's column count, row count, round flag and aspect ratio. The selection
 * lives only in selectedPosition and starts at index 0.
 */
package com.obvazo.cdm.ahjvo.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SizeUtils;
import com.obvazo.cdm.ahjvo.R;
import com.obvazo.cdm.ahjvo.bean.GridStyleBean;

import java.util.List;

public class GridStyleAdapter extends RecyclerView.Adapter<GridStyleAdapter.ViewHolder> {
    private Context context;
    private List<GridStyleBean> items;
    private int selectedPosition=0;//defult choose first


    public GridStyleAdapter(Context context, List<GridStyleBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull GridStyleAdapter.ViewHolder holder, int position) {

        GridStyleBean item=items.get(position);
        // The outer edges get 15dp and each inner side gets 1dp, so neighbouring items are 2dp
        // apart. A one-item list takes the first branch: 15dp left and 1dp right.
        if (position == 0) {
            holder.itemView.setPadding(SizeUtils.dp2px(15),0,SizeUtils.dp2px(1),0);
        } else if (position == items.size() - 1) {
            holder.itemView.setPadding(SizeUtils.dp2px(1),0,SizeUtils.dp2px(15),0);
        } else {
            holder.itemView.setPadding(SizeUtils.dp2px(1),0,SizeUtils.dp2px(1),0);
        }


        // The selected row pins its contents to the top of ll_style and shows the frame. Every
        // other row pins its contents to the bottom, so the selected icon sits higher than the
        // rest.
        if (position == selectedPosition) {
            holder.img_frame.setVisibility(View.VISIBLE);
            holder.ll_style.setGravity(Gravity.TOP);
            } else {
            holder.ll_style.setGravity(Gravity.BOTTOM);
            holder.img_frame.setVisibility(View.GONE);
        }

        holder.img_grid.setImageResource(item.iconResId);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured when the row was bound becomes the selection.
                // notifyDataSetChanged then rebinds every row, so the old frame disappears and the
                // gravity flips.
                selectedPosition = position;
                notifyDataSetChanged();
                // Receivers read the layout from these four extras under the action set below. The
                // keys must match on the receiving side.
                Intent intent = new Intent();
                intent.putExtra("NUM_X",item.columns);
                intent.putExtra("NUM_Y",item.rows);
                intent.putExtra("IS_ROUND",item.round);
                intent.putExtra("ASPECT_RATIO",item.ratio);
                intent.setAction("graphic_screenshot_cut_grid_style");
                context.sendBroadcast(intent);

            }
        });
    }

    @NonNull
    @Override
    public GridStyleAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        return new GridStyleAdapter.ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_grid_style, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_grid)
        ImageView img_grid;
        @BindView(R.id.img_frame)
        ImageView img_frame;
        @BindView(R.id.ll_style)
        LinearLayout ll_style;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}
