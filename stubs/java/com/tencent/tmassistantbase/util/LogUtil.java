// Stand-in for the Tencent app-store SDK base library (not served; a host that is not rebuilt): debug log.
package com.tencent.tmassistantbase.util;

import android.util.Log;

public class LogUtil {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
