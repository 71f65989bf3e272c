// Stand-in for the QianXun SDK common library (com.cyrenex.android; not served, a host that is not rebuilt): told how long cache reads and writes take and whether reads hit.
package com.cyrenex.android.cache;

public interface CacheStatistics {
    void readPerformace(long timeCostMs);

    void writePerformace(long timeCostMs, int dataLen);

    void hitProportion(boolean hit);
}
