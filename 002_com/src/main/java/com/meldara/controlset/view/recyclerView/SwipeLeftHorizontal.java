package com.meldara.controlset.view.recyclerView;

import android.view.View;
import android.widget.OverScroller;

/**
 * Left swipe menu move direction processing class.
 */
class SwipeLeftHorizontal extends SwipeHorizontal {

    public SwipeLeftHorizontal(View view) {
        // Passes 1 as the direction; the menu checks multiply widths by getDirection.
        super(1, view);
    }

    /**
     * If the menu is open state.
     *
     * @return true, the menu is open state.
     */
    @Override
    public boolean isMenuOpen(int openingMenu) {
        // The left menu opens toward negative offsets. With a 200 px menu and direction 1, open
        // means openingMenu <= -200. A zero-width menu is never open.
        int result = -getMenuView().getWidth() * getDirection();
        return openingMenu <= result && result != 0;
    }

    /**
     * Unequal openingMenu.
     *
     * @return true, the menu is open state.
     */
    @Override
    public boolean isMenuOpenNotEqual(int openingMenu) {
        // Strict form: an offset of exactly -200 for a 200 px menu does not count.
        return openingMenu < -getMenuView().getWidth() * getDirection();
    }

    /**
     * Open the menu.
     *
     * @param scroller    {@link OverScroller}.
     * @param x           The start of the sliding coordinates.
     * @param duration    require time to complete the sliding.
     */
    @Override
    public void autoOpenMenu(OverScroller scroller, int x, int duration) {
        // Starts at |x| and scrolls the remaining width. For example, x = -50 with a 200 px menu
        // starts at 50 and moves 150.
        scroller.startScroll(Math.abs(x), 0,
                getMenuView().getWidth() - Math.abs(x), 0, duration);
    }

    @Override
    public void autoCloseMenu(OverScroller scroller, int x, int duration) {
        // Starts at -|x| and moves |x|, ending at 0.
        scroller.startScroll(-Math.abs(x), 0, Math.abs(x), 0, duration);
    }

    /**
     * Check to verify x, y validity.
     *
     * @param x  offset x coordinates.
     * @param y  offset y coordinates.
     * @return The result of check.
     */
    @Override
    public Checker checkXY(int x, int y) {
        mChecker.x = x;
        mChecker.y = y;
        mChecker.shouldResetSwipe = false;

        // Reset is flagged only for a raw x of exactly 0, before clamping. A positive x is clamped
        // to 0 without the flag.
        if (mChecker.x == 0) mChecker.shouldResetSwipe = true;
        if (mChecker.x >= 0) mChecker.x = 0;

        // Clamps x to [-width, 0]. With width 200, x = 30 becomes 0 and x = -250 becomes -200.
        if (mChecker.x <= -getMenuView().getWidth())
            mChecker.x = -getMenuView().getWidth();
        return mChecker;
    }

    /**
     * Whether the touch lies on the content view rather than on the left menu.
     *
     * @param x         x coordinates.
     * @return          true when x is beyond the menu width.
     */
    @Override
    public boolean isClickOnContentView(int position, float x) {
        // With a 200 px menu, x = 250 is on the content and x = 200 is still on the menu.
        return x > getMenuView().getWidth();
    }
}
