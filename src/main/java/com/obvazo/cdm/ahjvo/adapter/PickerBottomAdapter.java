/*
 * Horizontal row of chosen picture paths, each with a delete icon. The adapter keeps its own list:
 * setItems replaces its contents, moveItem reorders it for dragging, and getItems exposes the live
 * list so the owner can read back the new order. A delete tap only reports the path to the
 * listener; removing the path and calling setItems again is left to the owner.
 */
package com.obvazo.cdm.ahjvo.adapter;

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
 * The picker's bottom row of chosen pictures, reordered by PickerBottomDragCallback.
 */
public class PickerBottomAdapter extends RecyclerView.Adapter<PickerBottomAdapter.ViewHolder> {
    public interface OnDeleteListener {
        void onDelete(String path);
    }

    /**
     * Owned here; setItems copies into it, so later changes to the caller's list show up only on
     * the next setItems.
     */
    private final List<String> items = new ArrayList<>();
    private final OnDeleteListener deleteListener;

    public PickerBottomAdapter(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setItems(List<String> paths) {
        items.clear();
        items.addAll(paths);
        notifyDataSetChanged();
    }

    public List<String> getItems() {
        // The live list, not a copy, so the owner sees the order that moveItem produced.
        return items;
    }

    public void moveItem(int fromPosition, int toPosition) {
        // Remove, then insert at the target index. For example, moving 0 to 2 in [a, b, c] removes
        // a to give [b, c], then inserts it at 2 to give [b, c, a]. Both positions must be valid
        // indexes of the list.
        items.add(toPosition, items.remove(fromPosition));
        // Only the move is announced, so RecyclerView can animate it without rebinding the other
        // cells.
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
        Glide.with(holder.itemView.getContext()).load(path).centerCrop().into(holder.img_picker);
        // The path is captured at bind time; after a move the holder travels with its item, so the
        // captured path still matches the cell.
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
