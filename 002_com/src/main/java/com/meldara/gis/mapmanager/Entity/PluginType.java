/*
 * Names, as strings, the view class, presenter class and parent view for one plugin. It is
 * Parcelable so that MapToolPlugin can carry a list of them. The three strings are written and
 * read in the order view, presenter, parent.
 */
package com.meldara.gis.mapmanager.Entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 插件类型
 */
public class PluginType implements Parcelable {
    /**
     * view的路径
     */
    private String mPluginViewClassName;
    /**
     * 功能实现层
     */
    private String mPluginPresenterName;

    /**
     * 父控件
     */
    private String mParentViewName;

    public PluginType() {
    }

    /**
     * Arguments come in the order presenter, view, parent, which differs from both the field order
     * and the Parcel order. Swapping the first two therefore silently mixes up the view and
     * presenter names.
     */
    public PluginType(String pluginPresenterName, String pluginViewClassName,
                String parentViewName) {
        this.mPluginPresenterName = pluginPresenterName;
        this.mPluginViewClassName = pluginViewClassName;
        this.mParentViewName = parentViewName;
    }

    /**
     * Must match the order in writeToParcel; any of the strings may be null.
     */
    protected PluginType(Parcel in) {
        mPluginViewClassName = in.readString();
        mPluginPresenterName = in.readString();
        mParentViewName = in.readString();
    }

    /**
     * MapToolPlugin's createTypedArrayList uses this to rebuild each entry.
     */
    public static final Creator<PluginType> CREATOR = new Creator<PluginType>() {
        @Override
        public PluginType createFromParcel(Parcel in) {
            return new PluginType(in);
        }

        @Override
        public PluginType[] newArray(int size) {
            return new PluginType[size];
        }
    };

    public String getPluginViewClassName() {
        return mPluginViewClassName;
    }

    public void setPluginViewClassName(String pluginViewClassName) {
        mPluginViewClassName = pluginViewClassName;
    }

    public String getPluginPresenterName() {
        return mPluginPresenterName;
    }

    public void setPluginPresenterName(String pluginPresenterName) {
        mPluginPresenterName = pluginPresenterName;
    }

    public String getParentViewName() {
        return mParentViewName;
    }

    public void setParentViewName(String parentViewName) {
        mParentViewName = parentViewName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(mPluginViewClassName);
        parcel.writeString(mPluginPresenterName);
        parcel.writeString(mParentViewName);
    }
}
