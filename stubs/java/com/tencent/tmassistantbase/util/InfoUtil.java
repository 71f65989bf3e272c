// Stand-in for the Tencent app-store SDK base library (not served; a host that is not rebuilt): the device/app fields put into a statistics record, joined with "_".
package com.tencent.tmassistantbase.util;

import android.os.Build;

public class InfoUtil {
    private static InfoUtil sInstance;

    public static synchronized InfoUtil getInstance() {
        if (sInstance == null) {
            sInstance = new InfoUtil();
        }
        return sInstance;
    }

    public String[] getInfo() {
        return new String[]{Build.MODEL, Build.VERSION.RELEASE};
    }

    public static String format(String[] info) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; info != null && i < info.length; i++) {
            if (i > 0) {
                sb.append('_');
            }
            sb.append(info[i]);
        }
        return sb.toString();
    }
}
