/*
 * Grid of saved picture records, each loaded from the save folder by its url. In select mode a tap
 * toggles the record in the marked list and redraws its check mark; otherwise a tap opens
 * PictureLookActivity at the tapped position, with the whole list passed as JSON. Replacing the
 * items or switching the mode always empties the marked list, so marks never carry over to another
 * list or mode.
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

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.obvazo.cdm.ahjvo.PictureLookActivity;
import com.obvazo.cdm.ahjvo.R;
import com.obvazo.cdm.ahjvo.bean.PhotoRealmBean;
import com.obvazo.cdm.ahjvo.util.BitmapSaver;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved pictures; a tap opens the viewer there, or in select mode marks or unmarks the picture.
 */
public class PictureListAdapter extends RecyclerView.Adapter<PictureListAdapter.ViewHolder> {
    private List<PhotoRealmBean> items;
    /**
     * contains and remove compare records with PhotoRealmBean's equals. getMarked hands out this
     * live list, so the caller also sees later taps.
     */
    private final List<PhotoRealmBean> marked = new ArrayList<>();
    private boolean selectMode;

    public PictureListAdapter(List<PhotoRealmBean> items) {
        this.items = items;
    }

    public void setItems(List<PhotoRealmBean> items) {
        this.items = items;
        // The old marks belong to the old list, so they are dropped along with it.
        marked.clear();
        notifyDataSetChanged();
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        // Entering or leaving select mode always starts with nothing marked.
        marked.clear();
        notifyDataSetChanged();
    }

    public List<PhotoRealmBean> getMarked() {
        return marked;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PhotoRealmBean photo = items.get(position);
        Context context = holder.itemView.getContext();
        Glide.with(context).load(BitmapSaver.toImageSource(photo.getUrl())).centerCrop().into(holder.iv_picture_item);
        holder.iv_picture_check.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        holder.iv_picture_check.setImageResource(marked.contains(photo) ? R.drawable.ic_picture_check : R.drawable.shape_picture_uncheck);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time rather than captured at bind time, because items
            // may have shifted since the bind. NO_POSITION means the holder no longer maps to an
            // item.
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            if (selectMode) {
                PhotoRealmBean bean = items.get(pos);
                // remove returns false when the record wasn't marked, so this single call both
                // unmarks and decides whether to mark.
                if (!marked.remove(bean)) {
                    marked.add(bean);
                }
                // Only this cell rebinds, which swaps its check icon.
                notifyItemChanged(pos);
            } else {
                // The viewer receives the tapped index together with the full list, serialised
                // with Gson on every tap.
                context.startActivity(new Intent(context, PictureLookActivity.class).putExtra("MODIFY", true).putExtra("current_position", pos).putExtra("DATA", new Gson().toJson(items)));
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_picture_list, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        // There is no null check here, so items must be non-null from the constructor on.
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_picture_item)
        ImageView iv_picture_item;
        @BindView(R.id.iv_picture_check)
        ImageView iv_picture_check;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
