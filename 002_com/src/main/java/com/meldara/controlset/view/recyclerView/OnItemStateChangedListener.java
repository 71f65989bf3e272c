package com.meldara.controlset.view.recyclerView;

import android.support.v7.widget.RecyclerView;

/**
 * Listener changes in the status of the item.
 */
public interface OnItemStateChangedListener {

    /**
     * These values equal ItemTouchHelper's action states: idle 0, swipe 1, drag 2.
     */
    int ACTION_STATE_IDLE = 0;
    int ACTION_STATE_SWIPE = 1;
    int ACTION_STATE_DRAG = 2;

    /**
     * Listens for status changes.
     *
     * @param viewHolder   Current ViewHolder. Be careful when the state is {@link OnItemStateChangedListener#ACTION_STATE_IDLE} viewHolder is null.
     * @param actionState  The state that has been of.
     */
    void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState);

}
