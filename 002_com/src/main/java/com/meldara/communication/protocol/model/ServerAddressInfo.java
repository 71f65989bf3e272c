/*
 * Parcelable record of one server address: its ServerAddressType, the address string, and default
 * and selected flags. writeToParcel stores the type as its int code and the flags as single bytes,
 * and the Parcel constructor reverses this in the same order.
 */
package com.meldara.communication.protocol.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ServerAddressInfo implements Parcelable {

    protected ServerAddressInfo(Parcel in) {
        int serverAddressValue = in.readInt();
        // The stored code is used as an index into values(), which works only while each
        // constant's code equals its ordinal, as in ServerAddressType now (Business 0,
        // VideoIntercom 1, RemoteMonitoring 2); an out-of-range code throws
        // ArrayIndexOutOfBoundsException.
        mServerAddressType = ServerAddressType.values()[serverAddressValue];
        mServerAddress = in.readString();
        // Any nonzero byte reads as true, matching the 1 and 0 bytes that are written.
        mIsDefault = in.readByte() != 0;
        mIsSelected = in.readByte() != 0;
    }

    public ServerAddressInfo(ServerAddressType addressType, String address, boolean isDefault, boolean isSelected) {
        mServerAddressType = addressType;
        mServerAddress = address;
        mIsDefault = isDefault;
        mIsSelected = isSelected;
    }

    public static final Creator<ServerAddressInfo> CREATOR = new Creator<ServerAddressInfo>() {
        @Override
        public ServerAddressInfo createFromParcel(Parcel in) {
            return new ServerAddressInfo(in);
        }

        @Override
        public ServerAddressInfo[] newArray(int size) {
            return new ServerAddressInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // mServerAddressType must be non-null here, or toInt() throws a NullPointerException.
        parcel.writeInt(mServerAddressType.toInt());
        parcel.writeString(mServerAddress);
        parcel.writeByte((byte) (mIsDefault ? 1 : 0));
        parcel.writeByte((byte) (mIsSelected ? 1 : 0));
    }

    public ServerAddressType getServerAddressType() {
        return mServerAddressType;
    }

    public void setServerAddressType(ServerAddressType serverAddressType) {
        mServerAddressType = serverAddressType;
    }

    public String getServerAddress() {
        return mServerAddress;
    }

    public void setServerAddress(String serverAddress) {
        mServerAddress = serverAddress;
    }

    public boolean getIsDefault() {
        return mIsDefault;
    }

    public void setIsDefault(boolean isDefault) {
        mIsDefault = isDefault;
    }

    public boolean getIsSelected() {
        return mIsSelected;
    }

    public void setIsSelected(boolean isSelected) {
        mIsSelected = isSelected;
    }


    private ServerAddressType mServerAddressType;
    private String mServerAddress;
    private boolean mIsDefault = false;
    private boolean mIsSelected = false;
}
