/*
 * Callback that hands a RecyclerView holder to an action.
 */
package com.obvazo.cdm.ahjvo.touch;

import androidx.recyclerview.widget.RecyclerView;

public interface HolderCallback {
    void onHolderAction(RecyclerView.ViewHolder holder);
}
