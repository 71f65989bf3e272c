/*
 * A RecyclerView decoration that gives every item the same pixel space on each side chosen by four
 * flags. Sides left unselected keep whatever value outRect already holds.
 */
package com.meldara.controlset.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecycleView条目间距设置
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int space;
    private boolean mTop;
    private boolean mBottom;
    private boolean mLeft;
    private boolean mRight;

    public SpacesItemDecoration(int space, boolean top, boolean bottom,
                                boolean left, boolean right) {
        this.space = space;
        mTop = top;
        mBottom = bottom;
        mLeft = left;
        mRight = right;
    }

    /**
     * Changes the sides only; the space stays as given to the constructor, and the new sides apply
     * to offsets computed later.
     */
    public void setSpacePosition(boolean top, boolean bottom, boolean left,
                                 boolean right) {
        mTop = top;
        mBottom = bottom;
        mLeft = left;
        mRight = right;
    }

    /**
     * Applied to every item alike; for example, space 8 with top and left on gives each item 8
     * pixels above and to its left.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        if (mTop) {
            outRect.top = space;
        }
        if (mBottom) {
            outRect.bottom = space;
        }
        if (mLeft) {
            outRect.left = space;
        }
        if (mRight) {
            outRect.right = space;
        }
        if (parent.getChildAdapterPosition(view) == 0) {
        }
    }

}
