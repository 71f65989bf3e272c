/*
 * Enum of three server address kinds, each with an int code that ServerAddressInfo writes to a
 * Parcel; each code equals the constant's ordinal.
 */
package com.meldara.communication.protocol.model;

import java.io.Serializable;

public enum ServerAddressType implements Serializable {
    Business(0),                // 0 业务服务器地址
    VideoIntercom(1),           // 1 视频对讲服务器地址
    RemoteMonitoring(2);        // 2 远程监控服务器地址

    ServerAddressType(int value) {
        mValue = value;
    }

    public int toInt() {
        return mValue;
    }

    private int mValue = 0;
}
