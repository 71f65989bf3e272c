// Stand-in for the Tencent app-store SDK base library (not served; a host that is not rebuilt): the SDK's settings holder.
package com.tencent.tmassistantbase.common.config;

public class ConfigManager {
    private static ConfigManager sInstance;

    public static synchronized ConfigManager getInstance() {
        if (sInstance == null) {
            sInstance = new ConfigManager();
        }
        return sInstance;
    }
}
