/*
 * Record of a logged-in user that Android can pass between components as a Parcelable. Writing and
 * reading go field by field in one fixed order, with the boolean stored as an int.
 */
package com.meldara.communication.protocol.Entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 登陆用户相关信息
 */
public class OnlineUser implements Parcelable {
    public String userGuid;             //用户登陆id
    public String name;                 //登陆用户名
    public String userAlisaName;        //登陆用户别名
    public boolean isOnline;            //是否在线
    public int gpsState;                //用户登陆时的逻辑gps状态
    public String departmentName;       //部门名称
    public String departmentGuid;       //部门Guid

    /**
     * Leaves the strings null, isOnline false and gpsState 0.
     */
    public OnlineUser() {
    }

    /**
     * Convenience constructor that marks the user online with gpsState 0; the department name and
     * guid stay null.
     */
    public OnlineUser(String guid, String name, String userAlisaName) {
        this.userGuid = guid;
        this.name = name;
        this.userAlisaName = userAlisaName;
        this.isOnline = true;
        this.gpsState = 0;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one side without
     * the other shifts every later value. isOnline is true only for a stored 1.
     */
    protected OnlineUser(Parcel in) {
        userGuid = in.readString();
        name = in.readString();
        userAlisaName = in.readString();
        isOnline = in.readInt() == 1 ? true : false;
        gpsState = in.readInt();
        departmentName = in.readString();
        departmentGuid = in.readString();
    }


    public String getUserGuid() {
        return userGuid;
    }

    public void setUserGuid(String userGuid) {
        this.userGuid = userGuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserAlisaName() {
        return userAlisaName;
    }

    public void setUserAlisaName(String userAlisaName) {
        this.userAlisaName = userAlisaName;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public int getGpsState() {
        return gpsState;
    }

    public void setGpsState(int gpsState) {
        this.gpsState = gpsState;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getDepartmentGuid() {
        return departmentGuid;
    }

    public void setDepartmentGuid(String departmentGuid) {
        this.departmentGuid = departmentGuid;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes strings and ints in the order the Parcel constructor reads them back, with isOnline
     * as 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userGuid);
        dest.writeString(name);
        dest.writeString(userAlisaName);
        dest.writeInt(isOnline ? 1 : 0);
        dest.writeInt(gpsState);
        dest.writeString(departmentName);
        dest.writeString(departmentGuid);
    }

    /**
     * Android looks up this static CREATOR to rebuild instances and arrays from a parcel.
     */
    public static final Creator<OnlineUser> CREATOR = new Creator<OnlineUser>() {
        @Override
        public OnlineUser createFromParcel(Parcel in) {
            return new OnlineUser(in);
        }

        @Override
        public OnlineUser[] newArray(int size) {
            return new OnlineUser[size];
        }
    };
}
