package com.meldara.controlset.view.recyclerView;

import android.support.v7.widget.RecyclerView;

/**
 * Item can be dragged, swiped direction.
 */
public interface OnItemMovementListener {

    /**
     * Each direction is a separate bit, so flags combine with |. For example, UP | DOWN = 3 and
     * LEFT | RIGHT = 12. INVALID (0) means no direction is allowed.
     */
    int INVALID = 0;
    /**
     * Drag direction: Move to the top.
     */
    int UP = 1 << 0;
    /**
     * Drag direction: Move to the bottom.
     */
    int DOWN = 1 << 1;

    /**
     * Drag direction: Move to the left menu.
     */
    int LEFT = 1 << 2;
    /**
     * Drag direction: Move to the right menu.
     */
    int RIGHT = 1 << 3;

    /**
     * Set the direction that can be dragged.
     *
     * @param recyclerView    {@link RecyclerView}.
     * @param itemContentView When the Off tag of ViewHolder when returned by the system.
     * @return direction flags, can be 0, do not need to have a corresponding API.
     */
    int onDragFlags(RecyclerView recyclerView, RecyclerView.ViewHolder itemContentView);

    /**
     * Set the direction that can be swiped.
     *
     * @param recyclerView    {@link RecyclerView}.
     * @param itemContentView When the Off tag of ViewHolder when returned by the system.
     * @return direction flags, can be 0, do not need to have a corresponding API.
     */
    int onSwipeFlags(RecyclerView recyclerView, RecyclerView.ViewHolder itemContentView);

}
