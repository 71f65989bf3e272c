// Stand-in for the QianXun SDK common library (com.cyrenex.android; not served, a host that is not rebuilt): network state from Android's ConnectivityManager, and the callbacks to tell.
package com.cyrenex.android.common.util.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Callbacks are only stored: this stub never watches connectivity or calls onNetworkChanged,
 * unlike the SDK, which tells them when the network changes.
 */
public class NetworkManager {
    private static NetworkManager sInstance;
    private final Context mContext;
    private final List<NetworkChangedCallback> mCallbacks = new ArrayList<NetworkChangedCallback>();

    private NetworkManager(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized void init(Context context) {
        if (sInstance == null) {
            sInstance = new NetworkManager(context);
        }
    }

    public static synchronized NetworkManager getIntance() {
        return sInstance;
    }

    public synchronized void registerCallback(NetworkChangedCallback callback) {
        if (!mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }
    }

    public synchronized void unregisterCallback(NetworkChangedCallback callback) {
        mCallbacks.remove(callback);
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
