// Stand-in for the QianXun SDK common library (com.cyrenex.android; not served, a host that is not rebuilt): one filtered signal reading and its time.
package com.cyrenex.android.common.blebase;

public class RssiData {
    public double rssi;
    public long time;
}
