package com.meldara.controlset.view.recyclerView;

import android.view.View;
import android.widget.OverScroller;

/**
 * Direction rules of a horizontal swipe menu: the menu view it opens, and how a scroll offset is
 * checked and animated for that side.
 */
public abstract class SwipeHorizontal {

    /**
     * Result of checkXY: the clamped offset and whether the swipe should be reset.
     */
    public static final class Checker {
        public int x;
        public int y;
        public boolean shouldResetSwipe;
    }

    private final int direction;
    private final View menuView;
    protected Checker mChecker;

    public SwipeHorizontal(int direction, View menuView) {
        this.direction = direction;
        this.menuView = menuView;
        mChecker = new Checker();
    }

    public boolean canSwipe() {
        return menuView.getWidth() > 0;
    }

    public int getDirection() {
        return direction;
    }

    public View getMenuView() {
        return menuView;
    }

    public abstract boolean isMenuOpen(int openingMenu);

    public abstract boolean isMenuOpenNotEqual(int openingMenu);

    public abstract void autoOpenMenu(OverScroller scroller, int x, int duration);

    public abstract void autoCloseMenu(OverScroller scroller, int x, int duration);

    public abstract Checker checkXY(int x, int y);

    public abstract boolean isClickOnContentView(int position, float x);
}
