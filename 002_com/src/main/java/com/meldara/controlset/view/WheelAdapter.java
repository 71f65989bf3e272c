package com.meldara.controlset.view;

/**
 * The adapter for custom view, which will be added into WheelView
 */
public interface WheelAdapter {
    /**
     * Gets item on the specified position
     * @param index the item index
     * @return the item or null
     */
    public String getItem(int index);
    
    /**
     * Gets items count
     * @return the count of wheel items
     */
    public int getItemsCount();

    /**
     * Get maximum length of item
     * @return the maximum length of wheel items
     */
    public int getMaximumLength();
}
