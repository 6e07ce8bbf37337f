/*
 * Shows a horizontal list of border colour swatches in which exactly one swatch is marked by a
 * visible frame. Tapping a swatch moves the mark to it, redraws every row, and sends a broadcast
 * that carries the chosen colour for another part of the app to receive. The selected index is
 * held only in this adapter and starts at the first item.
 */
package com.obvazo.cdm.ahjvo.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SizeUtils;
import com.obvazo.cdm.ahjvo.R;
import com.obvazo.cdm.ahjvo.bean.ColorOption;

import java.util.List;

public class BorderColorAdapter extends RecyclerView.Adapter<BorderColorAdapter.ViewHolder> {
    private Context context;
    private List<ColorOption> items;
    /**
     * Index of the swatch whose frame is shown. It is checked against the bound position in
     * onBindViewHolder and set by the click listener.
     */
    private int selectedPosition=0;//defult choose first
    public BorderColorAdapter(Context context, List<ColorOption> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull BorderColorAdapter.ViewHolder holder, int position) {

        ColorOption item=items.get(position);
        // Adds 18dp of padding at the outer edges of the list only. With a single item, the first
        // branch wins, so that item gets left padding but no right padding.
        if (position == 0) {
            holder.itemView.setPadding(SizeUtils.dp2px(18),0,0,0);
        } else if (position == items.size() - 1) {
            holder.itemView.setPadding(0,0,SizeUtils.dp2px(18),0);
        } else {
            holder.itemView.setPadding(0,0,0,0);
        }
        holder.img_grid.setImageResource(item.colorResId);

        if (position == selectedPosition) {
            holder.img_frame.setVisibility(View.VISIBLE);
        } else {
            holder.img_frame.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This uses the position captured at bind time. notifyDataSetChanged rebinds every
                // row, so the previously framed swatch hides its frame and the new one shows it.
                selectedPosition = position;
                notifyDataSetChanged();
                Intent intent = new Intent();
                // The extra holds item.color, not colorResId; colorResId is only used to draw the
                // swatch.
                intent.putExtra("BORDER_C",item.color);
                intent.setAction("graphic_screenshot_cut_border_color");
                context.sendBroadcast(intent);

            }
        });
    }

    @NonNull
    @Override
    public BorderColorAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        return new BorderColorAdapter.ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_border_color, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the list shows no rows instead of throwing.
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

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}
