// Stand-in for the QianXun SDK common library (com.cyrenex.android; not served, a host that is not rebuilt): told when the network comes or goes.
package com.cyrenex.android.common.util.network;

public interface NetworkChangedCallback {
    void onNetworkChanged(boolean isConnect);
}
