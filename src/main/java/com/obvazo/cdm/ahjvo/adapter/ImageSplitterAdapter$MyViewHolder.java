package com.obvazo.cdm.ahjvo.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obvazo.cdm.ahjvo.R;

/**
 * Holds img_splitter and ll_splitter, which the matching view binding fills by id.
 */
public class ImageSplitterAdapter$MyViewHolder extends RecyclerView.ViewHolder {
  @BindView(R.id.img_splitter)
  ImageView img_splitter;

  @BindView(R.id.ll_splitter)
  LinearLayout ll_splitter;

  protected ImageSplitterAdapter$MyViewHolder() {
    super(null);
  }
}
