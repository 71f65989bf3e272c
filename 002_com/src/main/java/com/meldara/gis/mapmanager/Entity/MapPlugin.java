/*
 * Describes one map plugin (name, icon resource id, numeric id, view and presenter class names as
 * strings, behavior flags and a type code) and flattens it into an Android Parcel so it can pass
 * between components. writeToParcel and the Parcel constructor walk the ten fields in one fixed
 * order, with each boolean as a single byte of 1 or 0. MapTypeInfo reuses this layout by calling
 * the protected constructor and super.writeToParcel, then adds its own byte at the end.
 */
package com.meldara.gis.mapmanager.Entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 地图插件
 */
public class MapPlugin implements Parcelable {
    /**
     * 插件的名字
     */
    private String mName;
    /**
     * 图标(view的路径使用图标)
     */
    private int mIcoId;
    /**
     * Id
     */
    private int mId;
    /**
     * 是否启用
     */
    private boolean mIsEnable = true;
    /**
     * view 控制层
     */
    private String mViewClassName;
    /**
     * 功能实现层
     */
    private String mPresenterClassName;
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
     * 类型
     */
    private int mType;

    /**
     * Leaves strings null, ints 0 and flags false, except mIsEnable, which starts true.
     */
    public MapPlugin() {
    }

    /**
     * Reads fields back in exactly the order writeToParcel writes them, so adding, removing or
     * moving a field means changing both methods together; otherwise every later value is read
     * from the wrong bytes. Any nonzero byte counts as true. The constructor is protected so
     * MapTypeInfo can read this shared prefix before its own field.
     */
    protected MapPlugin(Parcel in) {
        mName = in.readString();
        mIcoId = in.readInt();
        mId = in.readInt();
        mIsEnable = in.readByte() != 0;
        mViewClassName = in.readString();
        mPresenterClassName = in.readString();
        mIsWorkImmediately = in.readByte() != 0;
        mIsClose = in.readByte() != 0;
        mIsCloseOther = in.readByte() != 0;
        mType = in.readInt();
    }

    /**
     * Android uses this to rebuild instances from a Parcel; MapTypeInfo declares its own CREATOR
     * so it comes back as the subclass.
     */
    public static final Creator<MapPlugin> CREATOR = new Creator<MapPlugin>() {
        @Override
        public MapPlugin createFromParcel(Parcel in) {
            return new MapPlugin(in);
        }

        @Override
        public MapPlugin[] newArray(int size) {
            return new MapPlugin[size];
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

    public int getId(){
        return mId;
    }

    public void setId(int id){
        mId = id;
    }

    public boolean isEnable() {
        return mIsEnable;
    }

    public void setIsEnable(boolean isEnable) {
        mIsEnable = isEnable;
    }

    public String getViewClassName() {
        return mViewClassName;
    }

    public void setViewClassName(String viewClassName) {
        mViewClassName = viewClassName;
    }

    public String getPresenterClassName() {
        return mPresenterClassName;
    }

    public void setPresenterClassName(String presenterClassName) {
        mPresenterClassName = presenterClassName;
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

    public int getmType() {
        return mType;
    }

    public void setmType(int type) {
        mType = type;
    }

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is unused; the strings may be null, since Parcel.writeString accepts null
     * and readString returns it.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(mName);
        parcel.writeInt(mIcoId);
        parcel.writeInt(mId);
        parcel.writeByte((byte) (mIsEnable ? 1 : 0));
        parcel.writeString(mViewClassName);
        parcel.writeString(mPresenterClassName);
        parcel.writeByte((byte) (mIsWorkImmediately ? 1 : 0));
        parcel.writeByte((byte) (mIsClose ? 1 : 0));
        parcel.writeByte((byte) (mIsCloseOther ? 1 : 0));
        parcel.writeInt(mType);
    }
}
