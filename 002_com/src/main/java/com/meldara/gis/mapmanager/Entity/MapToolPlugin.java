/*
 * Describes a main-map tool plugin: its name, icon id, id, enabled and pressed state, behavior
 * flags, and a list of PluginType entries naming the view, presenter and parent view it uses. Like
 * MapPlugin, it is Parcelable. It writes the scalars, then the typed list, then the flags in one
 * fixed order, and the Parcel constructor reads them back field by field.
 */
package com.meldara.gis.mapmanager.Entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 主地图工具插件
 */

public class MapToolPlugin implements Parcelable {
    /**
     * 插件的名字
     */
    private String mName;
    /**
     * 图标(view的路径使用图标)
     */
    private int mIcoId;

    /**
     * 是否启用
     */
    private boolean mIsEnable = true;
    /**
     * Id
     */
    private int mId;

    /**
     * 是否立即工作
     */
    private boolean mIsWorkImmediately;
    /**
     * 是否为关闭工具
     */
    private boolean mIsClose;
    /**
     * 是否为关闭其他功能工具
     */
    private boolean mIsCloseOther;
    /**
     * 是否按下
     */
    private boolean mIsPress;
    /**
     * 插件对应的view与presenter类型
     */
    private List<PluginType> mPluginTypes;

    /**
     * mIsEnable starts true, mPluginTypes starts null and every other flag starts false.
     */
    public MapToolPlugin() {
    }

    /**
     * The order must mirror writeToParcel: the PluginType list sits between mIsEnable and the four
     * flags, so moving it on one side only shifts every later byte. createTypedArrayList builds a
     * new ArrayList through PluginType.CREATOR, or returns null when a null list was written.
     */
    protected MapToolPlugin(Parcel in) {
        mName = in.readString();
        mIcoId = in.readInt();
        mId = in.readInt();
        mIsEnable = in.readByte() != 0;
        mPluginTypes = in.createTypedArrayList(PluginType.CREATOR);
        mIsWorkImmediately = in.readByte() != 0;
        mIsClose = in.readByte() != 0;
        mIsCloseOther = in.readByte() != 0;
        mIsPress = in.readByte() != 0;
    }

    public static final Creator<MapToolPlugin> CREATOR = new Creator<MapToolPlugin>() {
        @Override
        public MapToolPlugin createFromParcel(Parcel in) {
            return new MapToolPlugin(in);
        }

        @Override
        public MapToolPlugin[] newArray(int size) {
            return new MapToolPlugin[size];
        }
    };

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public int getIco() {
        return mIcoId;
    }

    public void setIco(int ico) {
        mIcoId = ico;
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public boolean isEnable() {
        return mIsEnable;
    }

    public void setIsEnable(boolean isEnable) {
        mIsEnable = isEnable;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this plugin.
     */
    public List<PluginType> getPluginTypes() {
        return mPluginTypes;
    }

    /**
     * Keeps the caller's list reference as given; the list is only flattened when writeToParcel
     * runs.
     */
    public void setPluginTypes(List<PluginType> pluginTypes) {
        mPluginTypes = pluginTypes;
    }

    public boolean isWorkImmediately() {
        return mIsWorkImmediately;
    }

    public void setIsWorkImmediately(boolean workImmediately) {
        mIsWorkImmediately = workImmediately;
    }

    public boolean isIsClose() {
        return mIsClose;
    }

    public void setIsClose(boolean isClose) {
        mIsClose = isClose;
    }

    public boolean isIsCloseOther() {
        return mIsCloseOther;
    }

    public void setIsCloseOther(boolean isCloseOther) {
        mIsCloseOther = isCloseOther;
    }

    public boolean isPress() {
        return mIsPress;
    }

    public void setIsPress(boolean isPress) {
        mIsPress = isPress;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(mName);
        parcel.writeInt(mIcoId);
        parcel.writeInt(mId);
        parcel.writeByte((byte) (mIsEnable ? 1 : 0));
        // writeTypedList writes the size, or -1 for a null list, then writes each PluginType
        // through its own writeToParcel.
        parcel.writeTypedList(mPluginTypes);
        parcel.writeByte((byte) (mIsWorkImmediately ? 1 : 0));
        parcel.writeByte((byte) (mIsClose ? 1 : 0));
        parcel.writeByte((byte) (mIsCloseOther ? 1 : 0));
        parcel.writeByte((byte) (mIsPress ? 1 : 0));
    }
}
