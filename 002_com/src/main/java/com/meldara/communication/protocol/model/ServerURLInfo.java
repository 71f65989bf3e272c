/*
 * Parcelable URL split into header, IP, port and trailing path strings; toString joins them into a
 * full URL and getIPAddress into host:port. Parcel reading and writing use the same four-field
 * order.
 */
package com.meldara.communication.protocol.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ServerURLInfo implements Parcelable {

    /**
     * Per-instance separator constants that are not parceled, so the Parcel constructor relies on
     * their initializers.
     */
    private String colon = ":";
    private String slash = "/";
    protected ServerURLInfo(Parcel in) {
        // Read order must mirror writeToParcel.
        mHeader = in.readString();
        mIP = in.readString();
        mPort = in.readString();
        mOthers = in.readString();
    }

    public ServerURLInfo(String headerURL, String ip, String port, String others) {
        mHeader = headerURL;
        mIP = ip;
        mPort = port;
        mOthers = others;
    }

    public static final Creator<ServerURLInfo> CREATOR = new Creator<ServerURLInfo>() {
        @Override
        public ServerURLInfo createFromParcel(Parcel in) {
            return new ServerURLInfo(in);
        }

        @Override
        public ServerURLInfo[] newArray(int size) {
            return new ServerURLInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(mHeader);
        parcel.writeString(mIP);
        parcel.writeString(mPort);
        parcel.writeString(mOthers);
    }

    public String getHeader() {
        return mHeader;
    }

    public void setHeader(String header) {
        mHeader = header;
    }

    public String getIP() {
        return mIP;
    }

    public void setIP(String ip) {
        mIP = ip;
    }

    public String getPort() {
        return mPort;
    }

    public void setPort(String port) {
        mPort = port;
    }

    public String getOthers() {
        return mOthers;
    }

    public void setOthers(String others) {
        mOthers = others;
    }

    @Override
    public String toString() {
        return mHeader + colon + slash + slash +
                mIP + colon +
                mPort + slash +
                mOthers;
    }

    /**
     * Only the IP and port joined by a colon, so IP a and port p give a:p.
     */
    public String  getIPAddress(){
        return mIP + colon + mPort;
    }

    private String mHeader;
    private String mIP;
    private String mPort;
    private String mOthers;
}
