/*
 * Maps a wheel index to minValue + index. The value is formatted with the given pattern, or as
 * plain decimal when the pattern is null, and indexes outside 0..count-1 give null.
 */
package com.meldara.controlset.view;

/**
 * Wheel items for the whole numbers minValue..maxValue, each shown through format (for example
 * "%02d").
 */
public class NumericWheelAdapter implements WheelAdapter {
    private final int minValue;
    private final int maxValue;
    private final String format;

    public NumericWheelAdapter(int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public String getItem(int index) {
        if (index >= 0 && index < getItemsCount()) {
            int value = minValue + index;
            return format != null ? String.format(format, value) : Integer.toString(value);
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    @Override
    public int getMaximumLength() {
        // Counts the digits of the larger magnitude plus one for a minus sign, e.g. -5..12 gives 2
        // + 1 = 3. The format pattern is not taken into account.
        int max = Math.max(Math.abs(maxValue), Math.abs(minValue));
        int maxLen = Integer.toString(max).length();
        if (minValue < 0) {
            maxLen++;
        }
        return maxLen;
    }
}
