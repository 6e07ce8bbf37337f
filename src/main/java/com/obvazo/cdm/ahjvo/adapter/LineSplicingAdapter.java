/*
 * Lays images out one below another for vertical splicing, each at its own pixel size. Outside
 * sort mode, every image after the first is cut down to a strip of heightRatio times the first
 * image's height, showing its bottom part; the first image is shown whole. In sort mode, every
 * image is cut to at most 68dp and shows a drag handle. Touching the handle records a "move" flag
 * in SPUtils and hands the holder to the HolderCallback, which starts the drag. Each drag step
 * then calls moveItem, which reorders the list in place.
 */
package com.obvazo.cdm.ahjvo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.obvazo.cdm.ahjvo.R;
import com.obvazo.cdm.ahjvo.bean.FileInfo;
import com.obvazo.cdm.ahjvo.touch.HolderCallback;

import java.util.Collections;
import java.util.List;

public class LineSplicingAdapter extends RecyclerView.Adapter<LineSplicingAdapter.ViewHolder> {
    private Context context;
    private List<FileInfo> items;
    private boolean sortMode;//Sort mode
    private HolderCallback dragHelper;
    private boolean frameHidden;
    /**
     * Fraction of the first item's height that each later item shows outside sort mode. It
     * defaults to 0.1.
     */
    private float heightRatio;
    /**
     * This is taken from the most recent bind of position 0, so later rows are sized against
     * whatever height that bind recorded.
     */
    private int firstItemHeight;

    public LineSplicingAdapter(Context context, List<FileInfo> items) {
        this.context = context;
        this.items = items;
        heightRatio = 0.1f;
    }

    /**
     * Only the field changes. Visible rows keep their old size until they are bound again.
     */
    public void setHeightRatio(float ratio) {
        this.heightRatio = ratio;
    }

    /**
     * Adjacent swaps shift the items between the two positions by one. For example, [A,B,C,D] with
     * from=1 and to=3 becomes [A,C,B,D] and then [A,C,D,B].
     */
    public void moveItem(int fromPosition, int toPosition) {
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(items, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(items, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final FileInfo item= items.get(position);
        if (position == 0) {
            firstItemHeight = item.height;
        }
        // rl_line always gets the item's full size, while rl_main_line acts as the window. A
        // negative top margin on rl_line slides the image up inside that window.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(item.width, item.height);
        holder.rl_main_line.setLayoutParams(new RelativeLayout.LayoutParams(item.width, item.height));

        if (!sortMode) {
            if (position != 0) { //non first item
                //clip to a fraction of the first item's height, showing the bottom part
                if (item.height > firstItemHeight * heightRatio) {
                    holder.rl_main_line.setLayoutParams(new RelativeLayout.LayoutParams(item.width, (int) (firstItemHeight * heightRatio)));
                    // For example, with a first height of 1000, a ratio of 0.1 and an item height
                    // of 800, the window is 100px high and the top margin is -800+100=-700, so the
                    // bottom 100px shows.
                    layoutParams.setMargins(0,(int) (-item.height + firstItemHeight * heightRatio),0,0);
                }
            }
            holder.rl_sort.setVisibility(View.GONE);
            holder.img_frame.setVisibility(View.VISIBLE);
        } else {
            // The clip uses the same negative-margin trick as above. For example, if dp2px(68) is
            // 204px, an item 600px high gets a top margin of -396.
            if (item.height>SizeUtils.dp2px(68)){//in sort mode every item is clipped to a fixed height
                holder.rl_main_line.setLayoutParams(new RelativeLayout.LayoutParams(item.width, SizeUtils.dp2px(68)));
                //margin top
                layoutParams.setMargins(0,-item.height+ SizeUtils.dp2px(68),0,0);
            }
            holder.rl_sort.setVisibility(View.VISIBLE);
            holder.img_frame.setVisibility(View.GONE);
        }
        holder.rl_line.setLayoutParams(layoutParams);

        //Drag handle listener
        holder.rl_sort.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    SPUtils.getInstance().put("move", true);
                    //Drag start
                    dragHelper.onHolderAction(holder);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    SPUtils.getInstance().put("move", false);
                }
                return false;
            }
        });
        if (frameHidden) {
            holder.img_frame.setVisibility(View.GONE);
        }

        // Glide loads the image from its path at its natural size inside the full-size rl_line.
        Glide.with(context).load(items.get(position).path).into(holder.img_line);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_line_splicing, viewGroup, false));
    }

    public void setDragHelper(HolderCallback dragHelper) {
        this.dragHelper = dragHelper;
    }

    /**
     * This only stores the flag. The caller must refresh the rows for handles and clipping to
     * change.
     */
    public void setSortMode(boolean sort) {
        this.sortMode = sort;
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_line)
        RelativeLayout rl_line;
        @BindView(R.id.rl_main_line)
        RelativeLayout rl_main_line;
        @BindView(R.id.img_line)
        ImageView img_line;
        @BindView(R.id.img_frame)
        ImageView img_frame;
        @BindView(R.id.rl_sort)
        RelativeLayout rl_sort;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}
