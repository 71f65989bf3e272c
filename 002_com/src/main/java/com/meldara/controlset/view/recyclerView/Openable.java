package com.meldara.controlset.view.recyclerView;

/**
 * Open the specified menu.
 */
public interface Openable {

    /**
     * Open the left menu.
     */
    void smoothOpenLeftMenu();

    /**
     * Open the left menu by specifying the position of the item.
     *
     * @param position ViewHolder'position.
     */
    void smoothOpenLeftMenu(int position);

    /**
     * Open the right menu.
     */
    void smoothOpenRightMenu();

    /**
     * Open the right menu by specifying the position of the item.
     *
     * @param position ViewHolder'position.
     */
    void smoothOpenRightMenu(int position);

    /**
     * Open the default menu.
     */
    void smoothOpenMenu();

    /**
     * Returns whether a menu is open.
     *
     * @return true, open the menu.
     */
    boolean isMenuOpen();

    /**
     * Return open the left menu.
     *
     * @return true, open, otherwise is not open.
     */
    boolean isLeftMenuOpen();

    /**
     * Returns whether the open right menu.
     *
     * @return true, open, otherwise is not open.
     */
    boolean isRightMenuOpen();

    /**
     * Returns true when the openingMenu is not closeMenu.
     *
     * @return When the openingMenu is not closeMenu returns true.
     */
    boolean isMenuOpenNotEqual();

    /**
     * Return to scroll to the left menu, the current openingMenu is closeMenu, return true.
     *
     * @return Return to scroll to the left menu, the current openingMenu is closeMenu, return true.
     */
    boolean isLeftMenuOpenNotEqual();

    /**
     * Return to scroll to the right menu, the current openingMenu is closeMenu, return true.
     *
     * @return Return to scroll to the right menu, the current openingMenu is closeMenu, return true.
     */
    boolean isRightMenuOpenNotEqual();

}
