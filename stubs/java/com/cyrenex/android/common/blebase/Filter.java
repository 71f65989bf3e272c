// Stand-in for the QianXun SDK common library (com.cyrenex.android; not served, a host that is not rebuilt): a filter over successive signal readings.
package com.cyrenex.android.common.blebase;

public interface Filter {
    double doFilter(double raw);
}
