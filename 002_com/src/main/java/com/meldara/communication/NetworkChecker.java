package com.meldara.communication;

import android.content.Context;

import com.meldara.gpsmanager.rio.NetworkHelper;

/**
 * Network checks of the differential links: NetHelper's, plus the active network's type.
 */
class NetworkChecker extends NetHelper {
    /** A ConnectivityManager TYPE_ constant, or -1 with no usable network. */
    public static int getNetworkType(Context context) {
        return NetworkHelper.getNetworkType(context);
    }
}
