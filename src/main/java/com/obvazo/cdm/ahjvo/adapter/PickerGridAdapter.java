/*
 * Grid of PhotoBean thumbnails for the picker. It reads the caller's list of selected paths by
 * reference and never changes it. Each bind looks the photo's path up in that list to show a
 * 1-based order badge, and a tap only hands the photo to the listener. The owner edits the list
 * and then has to make the adapter rebind.
 */
package com.obvazo.cdm.ahjvo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.obvazo.cdm.ahjvo.R;
import com.obvazo.cdm.ahjvo.bean.PhotoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The picker's grid; a chosen picture shows its place in the picker's list of chosen paths.
 */
public class PickerGridAdapter extends RecyclerView.Adapter<PickerGridAdapter.ViewHolder> {
    public interface OnPhotoClickListener {
        void onPhotoClick(PhotoBean photo);
    }

    private final List<PhotoBean> photos = new ArrayList<>();
    /**
     * The owner's list, read on every bind; changes to it aren't observed, so the owner must
     * notify the adapter after editing it.
     */
    private final List<String> selected;
    private final OnPhotoClickListener listener;

    public PickerGridAdapter(List<String> selected, OnPhotoClickListener listener) {
        this.selected = selected;
        this.listener = listener;
    }

    public void setPhotos(List<PhotoBean> list) {
        photos.clear();
        photos.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_picker_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PhotoBean photo = photos.get(position);
        Glide.with(holder.itemView.getContext()).load(photo.getPath()).centerCrop().into(holder.img_picker_grid);
        // If the path is the second one chosen, index is 1 and the badge reads 2. A photo that
        // isn't chosen gives -1, which hides the badge; the text set below is then never seen.
        int index = selected.indexOf(photo.getPath());
        holder.tv_picker_index.setVisibility(index >= 0 ? View.VISIBLE : View.GONE);
        holder.tv_picker_index.setText(String.valueOf(index + 1));
        // The listener captures this position's photo; setPhotos rebinds every cell, so the
        // capture stays current.
        holder.itemView.setOnClickListener(v -> listener.onPhotoClick(photo));
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_picker_grid)
        ImageView img_picker_grid;
        @BindView(R.id.tv_picker_index)
        TextView tv_picker_index;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
