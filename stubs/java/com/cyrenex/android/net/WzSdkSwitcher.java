// Stand-in for the QianXun SDK common library (com.cyrenex.android; not served, a host that is not rebuilt): the default NTRIP caster settings.
package com.cyrenex.android.net;

public class WzSdkSwitcher {
    private static final WzSdkSwitcher INSTANCE = new WzSdkSwitcher();

    private int configType;
    private String default_host = "127.0.0.1";
    private int default_port = 2101;
    private String default_mountpoint = "RTCM32_GGB";
    private String default_format = "RTCM3";

    public static WzSdkSwitcher getInstance() {
        return INSTANCE;
    }

    public int getConfigType() {
        return configType;
    }

    public String getDefault_host() {
        return default_host;
    }

    public void setDefault_host(String host) {
        default_host = host;
    }

    public int getDefault_port() {
        return default_port;
    }

    public String getDefault_mountpoint() {
        return default_mountpoint;
    }

    public String getDefault_format() {
        return default_format;
    }
}
