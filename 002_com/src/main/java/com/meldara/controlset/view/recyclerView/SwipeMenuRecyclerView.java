/*
 * Attaches an ItemTouchHelper whose inner callback reads this view's fields on every call, so the
 * enable flags and listeners can change at any time without reattaching. Drag and swipe both start
 * disabled. When an OnItemMovementListener is set, the callback asks it for directions; otherwise
 * it derives them from the layout manager. Accepted drags and swipes go to OnItemMoveListener as
 * adapter positions, and selection changes go to OnItemStateChangedListener.
 */
package com.meldara.controlset.view.recyclerView;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;

/**
 * RecyclerView whose items can be reordered by long-press drag (and dismissed by swipe when that
 * is enabled). Moves and dismissals are reported to the OnItemMoveListener, which updates the
 * data and answers whether the move is allowed.
 */
public class SwipeMenuRecyclerView extends RecyclerView {
    private boolean mLongPressDragEnabled;
    private boolean mItemViewSwipeEnabled;
    private OnItemMoveListener mOnItemMoveListener;
    private OnItemMovementListener mOnItemMovementListener;
    private OnItemStateChangedListener mOnItemStateChangedListener;

    public SwipeMenuRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeMenuRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attached once in the constructor. TouchCallback is an inner class, so it always sees the
        // current listener fields.
        new ItemTouchHelper(new TouchCallback()).attachToRecyclerView(this);
    }

    public void setLongPressDragEnabled(boolean enabled) {
        mLongPressDragEnabled = enabled;
    }

    public boolean isLongPressDragEnabled() {
        return mLongPressDragEnabled;
    }

    public void setItemViewSwipeEnabled(boolean enabled) {
        mItemViewSwipeEnabled = enabled;
    }

    public boolean isItemViewSwipeEnabled() {
        return mItemViewSwipeEnabled;
    }

    public void setOnItemMoveListener(OnItemMoveListener listener) {
        mOnItemMoveListener = listener;
    }

    public void setOnItemMovementListener(OnItemMovementListener listener) {
        mOnItemMovementListener = listener;
    }

    public void setOnItemStateChangedListener(OnItemStateChangedListener listener) {
        mOnItemStateChangedListener = listener;
    }

    private class TouchCallback extends ItemTouchHelper.Callback {
        @Override
        public int getMovementFlags(RecyclerView recyclerView, ViewHolder viewHolder) {
            // A movement listener replaces the built-in direction rules entirely.
            if (mOnItemMovementListener != null) {
                return makeMovementFlags(mOnItemMovementListener.onDragFlags(recyclerView, viewHolder),
                        mOnItemMovementListener.onSwipeFlags(recyclerView, viewHolder));
            }
            int dragFlags;
            int swipeFlags;
            LayoutManager lm = recyclerView.getLayoutManager();
            if (lm instanceof android.support.v7.widget.GridLayoutManager) {
                // Grids drag in all four directions and never swipe, since every direction is
                // taken by dragging.
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                swipeFlags = 0;
            } else if (lm instanceof android.support.v7.widget.LinearLayoutManager
                    && ((android.support.v7.widget.LinearLayoutManager) lm).getOrientation() == HORIZONTAL) {
                // Horizontal lists drag along the row and swipe across it, up or down.
                dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                swipeFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            } else {
                // Vertical lists, and any other or missing layout manager, drag up and down and
                // swipe sideways.
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                swipeFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            }
            return makeMovementFlags(dragFlags, swipeFlags);
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return mLongPressDragEnabled;
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return mItemViewSwipeEnabled;
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, ViewHolder source, ViewHolder target) {
            // Without a move listener this returns false, so the helper does not treat the drag as
            // a move; otherwise the listener's answer decides. getAdapterPosition can be
            // RecyclerView.NO_POSITION while an adapter update is pending.
            return mOnItemMoveListener != null
                    && mOnItemMoveListener.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        }

        @Override
        public void onSwiped(ViewHolder viewHolder, int direction) {
            if (mOnItemMoveListener != null) {
                // The swipe direction is not passed on, only the position.
                mOnItemMoveListener.onItemDismiss(viewHolder.getAdapterPosition());
            }
        }

        @Override
        public void onSelectedChanged(ViewHolder viewHolder, int actionState) {
            // The superclass runs first, so the helper's default handling of the selected view
            // happens before the listener is told.
            super.onSelectedChanged(viewHolder, actionState);
            if (mOnItemStateChangedListener != null) {
                mOnItemStateChangedListener.onSelectedChanged(viewHolder, actionState);
            }
        }
    }
}
