package com.meldara.controlset.view.recyclerView;

/**
 * Drag and drop listener.
 */
public interface OnItemMoveListener {
    /**
     * When the holder's position is changed, the system will notify the developer.
     *
     * @param fromPosition start position.
     * @param toPosition   end position.
     * @return true, respond to the move, false ignore the move.
     */
    boolean onItemMove(int fromPosition, int toPosition);

    /**
     * When ViewHolder be sloughed.
     *
     * @param position need to remove the position of the Item.
     */
    void onItemDismiss(int position);

}
