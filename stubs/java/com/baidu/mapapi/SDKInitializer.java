// Stand-in for the Baidu map/location SDK (not served; a host that is not rebuilt): keeps the application context for the other stand-ins.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context sContext;

    public static void initialize(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        return sContext;
    }
}
