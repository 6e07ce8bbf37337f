/*
 * Sets the drag-to-reorder rules for the PickerBottomAdapter list, where a long press starts the
 * drag. Picking up an item halves its alpha and shrinks its rl_picker box from 88 dp to 80 dp.
 * clearView restores both and broadcasts master_long_screenshots_pic_data_update, so receivers can
 * react to the new order. Moves in all four directions go to adapter.moveItem with a short
 * vibration, and swiping is off.
 */
package com.obvazo.cdm.ahjvo.touch;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Vibrator;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.obvazo.cdm.ahjvo.adapter.PickerBottomAdapter;

public class PickerBottomDragCallback extends ItemTouchHelper.Callback {
    private PickerBottomAdapter adapter;
    private Context context;

    public PickerBottomDragCallback(Context context, PickerBottomAdapter adapter ) {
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
        return true;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        viewHolder.itemView.setAlpha(1f);
        // The cast requires every holder in this list to be a PickerBottomAdapter.ViewHolder, or
        // it throws ClassCastException.
        PickerBottomAdapter.ViewHolder pickerHolder = (PickerBottomAdapter.ViewHolder) viewHolder;
        // Puts back the 88 dp square that onSelectedChanged shrank to 80 dp. Any other layout
        // params rl_picker had are replaced.
        pickerHolder.rl_picker.setLayoutParams(new LinearLayout.LayoutParams(SizeUtils.dp2px(88.0F), SizeUtils.dp2px(88.0F)));

        // Sent once per finished drag, after all moveItem calls, and also when the item was picked
        // up but not moved.
        Intent intent = new Intent();
        intent.setAction("master_long_screenshots_pic_data_update");
        context.sendBroadcast(intent);

        super.clearView(recyclerView, viewHolder);
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Only the drag state shrinks and fades the item; clearView undoes both when the drag
        // ends.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            viewHolder.itemView.setAlpha(0.5f);
            PickerBottomAdapter.ViewHolder pickerHolder = (PickerBottomAdapter.ViewHolder) viewHolder;
            pickerHolder.rl_picker.setLayoutParams(new LinearLayout.LayoutParams(SizeUtils.dp2px(80.0F), SizeUtils.dp2px(80.0F)));

        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Positions of -1 (NO_POSITION) mean a layout is pending, so the move is refused by
        // returning false.
        int fromPos = viewHolder.getAdapterPosition();
        int toPos = target.getAdapterPosition();
        if (fromPos >= 0 && toPos >= 0) {
            adapter.moveItem(fromPos, toPos);
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(50);
            return true;
        }
        return false;

    }



}
