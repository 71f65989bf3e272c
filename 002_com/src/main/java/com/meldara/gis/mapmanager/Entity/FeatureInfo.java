/*
 * Describes one map feature: its point list, layer name, feature id and geometry type.
 * writeToParcel sends the points through CoordinatePoint's creator, then the id, the name and the
 * type code. The Parcel constructor reads them back in that order. cloneFeature builds a new
 * holder that shares this feature's point list.
 */
package com.meldara.gis.mapmanager.Entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * @description 要素信息，包含几何信息、图层名称和要素ID
 */
public class FeatureInfo implements Parcelable {


    /**
     *
     * 要素几何信息
     */
    protected ArrayList<CoordinatePoint> mGeometry;
    /**
     * 要素所在图层名称
     */
    protected String mLayerName;
    /**
     *要素id
     */
    protected int mFeatureId;
    /**
     * 几何类型
     */
    protected GeoType mLayerType;

    public FeatureInfo(){

    }
    public ArrayList<CoordinatePoint> getGeometry() {
        return mGeometry;
    }
    public void setGeometry(ArrayList<CoordinatePoint> mGeometry) {
        this.mGeometry = mGeometry;
    }
    public String getLayerName() {
        return mLayerName;
    }
    public void setLayerName(String mLayerName) {
        this.mLayerName = mLayerName;
    }
    public int getFeatureId() {
        return mFeatureId;
    }
    public void setFeatureId(int mFeatureId) {
        this.mFeatureId = mFeatureId;
    }

    public GeoType getLayerType() {
        return mLayerType;
    }

    public void setLayerType(GeoType mLayerType) {
        this.mLayerType = mLayerType;
    }

    protected FeatureInfo(Parcel in) {
        mGeometry = in.createTypedArrayList(CoordinatePoint.CREATOR);
        mFeatureId = in.readInt();
        mLayerName= in.readString();
        // The type is read back by position with values()[ix] but written with toInt(). This only
        // holds because each GeoType code equals its position, from 0 for Type_Unknown to 4 for
        // Type_Note.
        int ix = in.readInt();
        mLayerType = GeoType.values()[ix];
    }

    public static final Creator<FeatureInfo> CREATOR = new Creator<FeatureInfo>() {
        @Override
        public FeatureInfo createFromParcel(Parcel in) {
            return new FeatureInfo(in);
        }

        @Override
        public FeatureInfo[] newArray(int size) {
            return new FeatureInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(mGeometry);
        dest.writeInt(mFeatureId);
        dest.writeString(mLayerName);
        // mLayerType must be set before parceling, because toInt() is called on it here.
        dest.writeInt(mLayerType.toInt());

    }

    /**
     * Copies the id, name and type, but passes the same ArrayList reference. Editing points
     * through the clone therefore also changes this feature.
     */
    public FeatureInfo cloneFeature(){
        FeatureInfo featureInfo=new FeatureInfo();
        featureInfo.setFeatureId(mFeatureId);
        featureInfo.setLayerName(mLayerName);
        featureInfo.setGeometry(mGeometry);
        featureInfo.setLayerType(mLayerType);
        return featureInfo;
    }
}
