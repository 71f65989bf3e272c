/*
 * Pass-through Filter whose constructor ignores its tuning values and whose doFilter returns each
 * input unchanged.
 */
package com.cyrenex.android.common.blebase;

public class DummyFilter implements Filter {

    public DummyFilter(double InitialVoltage,
                          double MeasureNoise, double ProcessNoise)
    {

    }
    public double doFilter(double raw) {
        return raw;
    }

}
