/*
 * Sets the drag-to-reorder rules for a RecyclerView list backed by LineSplicingAdapter, for use
 * with ItemTouchHelper. Items can be dragged in all four directions, and swiping is off. Long
 * press does not start a drag, so the drag has to be started elsewhere, for example through
 * ItemTouchHelper.startDrag. While dragged, an item is drawn at half alpha, and clearView restores
 * it. Each accepted move passes the positions to adapter.moveItem and vibrates briefly.
 */
package com.obvazo.cdm.ahjvo.touch;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Vibrator;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.obvazo.cdm.ahjvo.adapter.LineSplicingAdapter;

public class LineSplicingDragCallback extends ItemTouchHelper.Callback {
    private LineSplicingAdapter adapter;
    private Context context;

    public LineSplicingDragCallback(Context context, LineSplicingAdapter adapter  ) {
        this.adapter = adapter;
        this.context = context;
    }


    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN|ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;


        // 允许四个方向拖动排序，不允许滑动
        return ItemTouchHelper.Callback.makeMovementFlags(dragFlag, 0);


    }

    @Override
    public void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

        super.onChildDrawOver(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }


    @Override
    public boolean isLongPressDragEnabled() {
        // Returning false stops ItemTouchHelper from starting a drag on long press.
        return false;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Runs when the drag ends and undoes the 0.5 alpha set in onSelectedChanged.
        viewHolder.itemView.setAlpha(1f);

        super.clearView(recyclerView, viewHolder);
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            viewHolder.itemView.setAlpha(0.5f);

        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // getAdapterPosition returns NO_POSITION (-1) for a holder whose position is pending a
        // layout. The check skips such moves, and returning false tells ItemTouchHelper that
        // nothing moved.
        int fromPos = viewHolder.getAdapterPosition();
        int toPos = target.getAdapterPosition();
        if (fromPos >= 0 && toPos >= 0) {
            // A single drag can cause several onMove calls as the item passes other items, so the
            // adapter reorders step by step and the phone vibrates for 50 ms at each step.
            adapter.moveItem(fromPos, toPos);
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(50);
            return true;
        }
        return false;

    }



}
