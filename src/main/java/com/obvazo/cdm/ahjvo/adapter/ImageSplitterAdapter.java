/*
 * RecyclerView adapter that shows a list of bitmaps, one image view per item in list order. The
 * list is kept by reference, not copied, and setPieces swaps it and redraws every cell. A null
 * list counts as empty.
 */
package com.obvazo.cdm.ahjvo.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvazo.cdm.ahjvo.R;

import java.util.List;

/**
 * The pieces of the cut picture, one a cell, in reading order.
 */
public class ImageSplitterAdapter extends RecyclerView.Adapter<ImageSplitterAdapter.MyViewHolder> {
    /**
     * May be null; getItemCount then reports 0, so onBindViewHolder is never reached with a null
     * list.
     */
    private List<Bitmap> pieces;

    public ImageSplitterAdapter(List<Bitmap> pieces) {
        this.pieces = pieces;
    }

    public void setPieces(List<Bitmap> pieces) {
        this.pieces = pieces;
        // A full refresh, since the new list can differ from the old one in both length and
        // content.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new MyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_image_splitter, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.img_splitter.setImageBitmap(pieces.get(position));
    }

    @Override
    public int getItemCount() {
        return pieces == null ? 0 : pieces.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_splitter)
        ImageView img_splitter;

        @BindView(R.id.ll_splitter)
        LinearLayout ll_splitter;

        MyViewHolder(View view) {
            super(view);
            // Fills the @BindView fields of this holder from the inflated item view.
            ButterKnife.bind(this, view);
        }
    }
}
