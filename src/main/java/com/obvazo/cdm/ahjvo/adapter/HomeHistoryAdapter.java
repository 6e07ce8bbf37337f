/*
 * Shows up to ten saved photos as a horizontal strip of rounded thumbnails, loaded with Glide.
 * Tapping a thumbnail opens PictureLookActivity with the full list as JSON and the tapped index,
 * so the viewer can page through every photo, not only the ten shown.
 */
package com.obvazo.cdm.ahjvo.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obvazo.cdm.ahjvo.PictureLookActivity;
import com.obvazo.cdm.ahjvo.R;
import com.obvazo.cdm.ahjvo.bean.PhotoRealmBean;
import com.obvazo.cdm.ahjvo.util.BitmapSaver;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class HomeHistoryAdapter extends RecyclerView.Adapter<HomeHistoryAdapter.ViewHolder> {
    private Context context;
    private List<PhotoRealmBean> items;

    public HomeHistoryAdapter(Context context, List<PhotoRealmBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        PhotoRealmBean photo=items.get(position);
        if (position == 0) {
            holder.itemView.setPadding(SizeUtils.dp2px(23), 0, SizeUtils.dp2px(6), 0);
        } else if (position == getItemCount() - 1) {
            holder.itemView.setPadding(SizeUtils.dp2px(6), 0, SizeUtils.dp2px(23), 0);
        } else {
            holder.itemView.setPadding(SizeUtils.dp2px(6), 0, SizeUtils.dp2px(6), 0);
        }

        RequestOptions options;
        // Items with createType 2 load with default options; all others apply centerCrop().
        if (photo.getCreateType()==2){
            options = new RequestOptions();
        }else {
            options = new RequestOptions().centerCrop();
        }
        // The stored URL goes through BitmapSaver.toImageSource before Glide loads it into the
        // rounded image view.
        Glide.with(context).load(BitmapSaver.toImageSource(photo.getUrl())).apply(options).into(holder.img_history);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The whole list is serialised, including items past the tenth. current_position
                // is an index into that full list, and MODIFY is always true from this screen.
                context.startActivity(new Intent(context, PictureLookActivity.class).putExtra("MODIFY", true).putExtra("current_position",position).putExtra("DATA", new Gson().toJson(items)));
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_home_history, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        // The strip shows at most ten items. For example, 3 photos give 3 rows and 25 photos give
        // 10 rows.
        if (items.size()>10){
            return 10;
        }else {
            return items.size();
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_history)
        RoundedImageView img_history;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
