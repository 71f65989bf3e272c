package com.meldara.controlset.view.recyclerView;

/**
 * Close the open menu.
 */
public interface Closeable {

    /**
     * Close Menu, There are menus on both sides of the.
     */
    void smoothCloseMenu();

    /**
     * Close the left menu.
     */
    void smoothCloseLeftMenu();

    /**
     * Close the right menu.
     */
    void smoothCloseRightMenu();

    /**
     * Close menu with specified duration
     *
     * @param duration duration.
     */
    void smoothCloseMenu(int duration);
}
