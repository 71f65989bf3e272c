/*
 * Callback for a tap or long press on an item, given its position and data.
 */
package com.meldara.controlset.view.AnimalRecyclerView;

public interface OnItemClickListener<T> {
    void onItemClick(int position, T mData);

    void onItemLongClick(int position, T mData);
}
