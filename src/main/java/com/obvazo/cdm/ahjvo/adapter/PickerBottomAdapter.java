package com.obvazo.cdm.ahjvo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.obvazo.cdm.ahjvo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The picker's bottom row of chosen pictures. A long press drags a tile (PickerBottomDragCallback);
 * the row keeps its own order, which the picker takes on the callback's broadcast.
 */
public class PickerBottomAdapter extends RecyclerView.Adapter<PickerBottomAdapter.ViewHolder> {
    public interface OnDeleteListener {
        void onDelete(String path);
    }

    private final Context context;
    private final List<String> items = new ArrayList<>();
    private final OnDeleteListener deleteListener;

    public PickerBottomAdapter(Context context, OnDeleteListener deleteListener) {
        this.context = context;
        this.deleteListener = deleteListener;
    }

    public void setItems(List<String> paths) {
        items.clear();
        items.addAll(paths);
        notifyDataSetChanged();
    }

    public List<String> getItems() {
        return items;
    }

    /**
     * The items in between keep their order, as notifyItemMoved shows it.
     */
    public void moveItem(int fromPosition, int toPosition) {
        items.add(toPosition, items.remove(fromPosition));
        notifyItemMoved(fromPosition, toPosition);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_picker_bottom, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String path = items.get(position);
        Glide.with(context).load(path).centerCrop().into(holder.img_picker);
        holder.img_picker_del.setOnClickListener(v -> deleteListener.onDelete(path));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_picker)
        public RelativeLayout rl_picker;
        @BindView(R.id.img_picker)
        ImageView img_picker;
        @BindView(R.id.img_picker_del)
        ImageView img_picker_del;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
