package com.meldara.controlset.view.recyclerView;

/**
 * Listener for clicks on swipe menu items.
 */
public interface OnSwipeMenuItemClickListener {

    /**
     * Called when a menu item is clicked.
     *
     * @param closeable {@link Closeable}.
     */
    void onItemClick(Closeable closeable, int adapterPosition, int direction, int position);

}
