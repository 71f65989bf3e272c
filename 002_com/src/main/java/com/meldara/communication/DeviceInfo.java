package com.meldara.communication;

import java.util.Date;

/**
 * Device record of a receiver: MAC address, record count and time from its $$ info reply, whether
 * it is enabled and supports differential output, and the command lines it wants sent after
 * connecting ('*' separates lines).
 */
class DeviceInfo {
    private String mac = "";
    private int count;
    private boolean enabled;
    private Date time;
    public boolean supportDiff = true;
    public String nmeaCommands = "";
    public String rtcmCommands = "";
    public String initCommand = "";

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTime(Date time) {
        this.time = time;
    }
}
