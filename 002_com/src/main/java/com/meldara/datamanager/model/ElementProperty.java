/*
 * Holds one map feature's attribute values, media entries, position and measured length and area,
 * and passes them between Android components as a Parcelable. The static from() fills it: it looks
 * up the feature by id and skips the leading fields that depend on geometry type. Each remaining
 * field becomes a display string keyed by field name, and binary field contents go into a separate
 * media list. Point positions are converted to degrees, and lines and regions are measured, with
 * points first projected through getGeoPoint when the project uses a geographic coordinate system.
 * Instances sort by feature id.
 */
package com.meldara.datamanager.model;

import EMap.IO_GisDB.IEFeature;
import EMap.IO_GisDB.IEFeatureClassVectorEd2;
import EMap.IO_GisDB.IEField;
import EMap.IO_GisDB.IEGeoLine;
import EMap.IO_GisDB.IEGeoPoint;
import EMap.IO_GisDB.IEGeoPolygon;
import EMap.IO_GisDB.IEGeometry;
import EMap.IO_GisDB.IEGisDB_Base;
import EMap.IO_GisDB.IERow;
import EMap.IO_GisDB.IETable;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.meldara.coordinateconvertor.MathTool;
import com.meldara.database.ProjectEntity;
import com.meldara.dicmanager.model.AttributeType;
import com.meldara.utils.U;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 要素属性
 */
public class ElementProperty implements Parcelable, Comparable<ElementProperty> {
    private String layerName = "";
    /**
     * -1 marks an object that from() has not filled; from() replaces it with the feature's OID.
     */
    private int featureId = -1;
    /**
     * Both stay -1 on a default-constructed object; from() always stores a value of zero or more,
     * and 0 for points.
     */
    private double featureLength = -1;
    private double featureArea = -1;
    /**
     * Text decoded from non-empty binary fields, one entry per such field, in table field order.
     */
    private List<String> mList;
    /**
     * Field name to display string; entries for binary fields are empty strings, and a date-time
     * field with no value maps to null.
     */
    private Map<String, String> mFeatureList;
    /**
     * Set by from() only for point and multipoint geometry, so other features keep 0.0.
     */
    private double x;
    private double y;
    private double h;
    private boolean isSelect;

    private String fuzzySearchField; // 模糊查询
    private String mFuzzyFieldName;

    public double getFeatureLength() {
        return featureLength;
    }

    public void setFeatureLength(double featureLength) {
        this.featureLength = featureLength;
    }

    public double getFeatureArea() {
        return featureArea;
    }

    public void setFeatureArea(double featureArea) {
        this.featureArea = featureArea;
    }

    public String getLayerName() {
        return layerName;
    }

    public void setLayerName(String layerName) {
        this.layerName = layerName;
    }

    public int getFeatureId() {
        return featureId;
    }

    public void setFeatureId(int featureId) {
        this.featureId = featureId;
    }

    public List<String> getmList() {
        return mList;
    }

    public void setmList(List<String> mList) {
        this.mList = mList;
    }

    public E_GEO_TYPE getLayerType() {
        return layerType;
    }

    public void setLayerType(E_GEO_TYPE layerType) {
        this.layerType = layerType;
    }

    public Map<String, String> getmFeatureList() {
        return mFeatureList;
    }

    public void setmFeatureList(Map<String, String> mFeatureList) {
        this.mFeatureList = mFeatureList;
    }

    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }

    public double getH() {
        return h;
    }

    public void setH(double h) {
        this.h = h;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getFuzzySearchField() {
        return fuzzySearchField;
    }

    public void setFuzzySearchField(String fuzzySearchField) {
        this.fuzzySearchField = fuzzySearchField;
    }

    public String getFuzzyFieldName() {
        return mFuzzyFieldName;
    }

    public void setFuzzyFieldName(String fuzzyFieldName) {
        this.mFuzzyFieldName = fuzzyFieldName;
    }

    /**
     * Stays null when from() meets a geometry type other than point, line or region.
     */
    private E_GEO_TYPE layerType; // 要素几何类型

    /** 几何类型 */
    public enum E_GEO_TYPE {
        E_GEO_TYPE_PNT_ED2, E_GEO_TYPE_LIN_ED2, E_GEO_TYPE_REG_ED2
    }

    public ElementProperty() {

    }

    @Override
    public int compareTo(@NonNull ElementProperty o) {

        // Orders ascending by feature id: ids 3 and 7 give -4, so 3 sorts first.
        return getFeatureId() - o.getFeatureId();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these values back in exactly this order, so any field added
        // or moved must change both methods together.
        dest.writeString(layerName);
        dest.writeInt(featureId);
        dest.writeDouble(featureLength);
        dest.writeDouble(featureArea);
        dest.writeList(mList);
        dest.writeMap(mFeatureList);
        dest.writeDouble(x);
        dest.writeDouble(y);
        dest.writeDouble(h);
        dest.writeString(fuzzySearchField);
        dest.writeString(mFuzzyFieldName);
    }

    protected ElementProperty(Parcel in) {
        layerName = in.readString();
        featureId = in.readInt();
        featureLength = in.readDouble();
        featureArea = in.readDouble();
        // The list and map come back as an ArrayList and a HashMap, whatever concrete types were
        // written.
        mList = in.readArrayList(String.class.getClassLoader());
        mFeatureList = in.readHashMap(HashMap.class.getClassLoader());
        x = in.readDouble();
        y = in.readDouble();
        h = in.readDouble();
        fuzzySearchField = in.readString();
        mFuzzyFieldName = in.readString();
    }

    public static final Creator<ElementProperty> CREATOR = new Creator<ElementProperty>() {
        @Override
        public ElementProperty createFromParcel(Parcel in) {
            return new ElementProperty(in);
        }

        @Override
        public ElementProperty[] newArray(int size) {
            return new ElementProperty[size];
        }
    };

    // 使用Ed2要素获取
    public static ElementProperty from(IEFeatureClassVectorEd2 featureClassVectorEd2, int elementId) {
        // Stays null and is returned when the feature class, the feature or its row is missing.
        ElementProperty property = null;

        if (featureClassVectorEd2 == null) {
            return property;
        }
        IEFeature feature = featureClassVectorEd2.GetFeature(elementId);
        if (feature == null) {
            return property;
        }

        IETable table = featureClassVectorEd2.GetTable();
        IERow row = feature.GetRow();
        if (row == null) {
            return property;
        }

        property = new ElementProperty();
        property.setLayerName(featureClassVectorEd2.GetFileName());
        property.setFeatureId(feature.GetOID());
        // Number of leading table fields skipped: 1 for points, 2 for lines and 3 for regions, so
        // a region table with 8 fields reads fields 3 to 7. Any other geometry type keeps 0 and
        // reads from field 0.
        int fieldStart = 0;
        switch (featureClassVectorEd2.GetGeoType()) {
            case E_GEO_TYPE_PNT:
                property.setLayerType(E_GEO_TYPE.E_GEO_TYPE_PNT_ED2);
                fieldStart = 1;
                break;
            case E_GEO_TYPE_LIN:
                property.setLayerType(E_GEO_TYPE.E_GEO_TYPE_LIN_ED2);
                fieldStart = 2;
                break;
            case E_GEO_TYPE_REG:
                property.setLayerType(E_GEO_TYPE.E_GEO_TYPE_REG_ED2);
                fieldStart = 3;
                break;
        }

        Map<String, String> featureList = new HashMap<>();
        List<String> mediaList = new ArrayList<>();

       int fieldCount = table.GetFieldNum();

        // If the table has no field at or past fieldStart, setmFeatureList is never called and
        // mFeatureList remains null.
        for (int j = fieldStart; j < fieldCount; j++) {
            IEField field = table.GetField(j);
            String value = "";
            String name = field.GetFieldName();
            switch (field.GetFieldType()) {
                case ATT_FIELD_TYPE_LONG:
                    long l = row.GetLongValue(name);
                    value = l + "";
                    break;
                case ATT_FIELD_TYPE_DOUBLE:
                    double d = row.GetDoubleValue(name);
                    value = d + "";
                    break;
                case ATT_FIELD_TYPE_STRING:
                    String s = row.GetStringValue(name);
                    value = s;
                    break;
                case ATT_FIELD_TYPE_BINARY:
                    // The buffer is sized by the field's declared length, and only the byteLen
                    // bytes the row filled are decoded, using the platform default charset; the
                    // map entry for this field stays an empty string.
                    int len = field.GetFieldLen();
                    byte[] bytes = new byte[len];
                    int byteLen = row.GetBinaryValue(name, bytes);
                    if (byteLen > 0) {
                        mediaList.add(new String(bytes, 0, byteLen));
                    }
                    break;
                case ATT_FIELD_TYPE_DATETIME:
                    //要根据格式代表日期，时间，日期时间
                    Calendar dC = row.GetDateTimeValue(name);
                    if (dC != null) {
                        // The field's protocol decides which of the three patterns is used; any
                        // other AttributeType leaves value as an empty string.
                        AttributeType type = AttributeType.formProtocol(field);
                        switch (type) {
                            case DateTime:
                                value = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(dC.getTime());
                                break;
                            case Time:
                                value = new SimpleDateFormat("HH:mm:ss").format(dC.getTime());
                                break;
                            case Date:
                                value = new SimpleDateFormat("yyyy-MM-dd").format(dC.getTime());
                                break;
                        }
                    } else {
                        // A missing date-time is stored as null rather than as an empty string.
                        value = null;
                    }
                    break;
                default:
                    value = row.GetStringValue(name);
                    break;
            }
            featureList.put(name, value);
            // 添加要素属性信息
            property.setmFeatureList(featureList);
        }

        property.setmList(mediaList);
        //获取经纬度
        IEGeometry ieGeometry = feature.GetGeometry();
        // Only point and multipoint geometry get a position; the multipoint case is also read
        // through IEGeoPoint.
        if (ieGeometry.GetGeoType() == IEGisDB_Base.E_GEO_TYPE.E_GEO_TYPE_PNT
                || ieGeometry.GetGeoType() == IEGisDB_Base.E_GEO_TYPE.E_GEO_TYPE_MPNT) {
            double B, L, H;
            IEGeoPoint pGP = feature.GetGeometry().As(IEGeoPoint.class);

            double[] blh = new double[3];

            MathTool.mapToBLH(pGP.GetX(), pGP.GetY(), pGP.GetZ(), blh);

            B = blh[0];
            L = blh[1];
            H = blh[2];

            // The first two blh outputs are scaled by 180/π, so 0.5236 becomes about 30.0; the
            // third is stored unchanged.
            property.setX(B * 180 / Math.PI);
            property.setY(L * 180 / Math.PI);
            property.setH(H);
        }
        // 求要素属性长度和面积
        double length = 0.0;
        double area = 0.0;
        if (ieGeometry.GetGeoType() == IEGisDB_Base.E_GEO_TYPE.E_GEO_TYPE_LIN
                || ieGeometry.GetGeoType() == IEGisDB_Base.E_GEO_TYPE.E_GEO_TYPE_MLIN) {
            // 地理坐标系下先转换为平面坐标再计算
            if (ProjectEntity.getInstance().isGeoCoordSystem()) {
                // Each vertex is projected by getGeoPoint into a new line, so the length is
                // measured on planar values.
                IEGeoLine pGeoLine = ieGeometry.As(IEGeoLine.class);
                IEGeoLine geoLine = new IEGeoLine();
                if (pGeoLine != null) {
                    for (int index = 0; index < pGeoLine.GetPointCount(); index++) {
                        IEGeoPoint geoPoint = pGeoLine.GetGeoPoint(index);
                        geoLine.AddPoint(getGeoPoint(geoPoint));
                    }
                }
                // The length goes through U.toString with 4 and is parsed back by
                // Double.parseDouble, which throws NumberFormatException if the string is not
                // numeric.
                length = Double.parseDouble(U.toString(4, geoLine.GetLength()));
            } else {
                length = Double.parseDouble(U.toString(4, ieGeometry.GetLength()));
            }
        } else if (ieGeometry.GetGeoType() == IEGisDB_Base.E_GEO_TYPE.E_GEO_TYPE_REG ||
                ieGeometry.GetGeoType() == IEGisDB_Base.E_GEO_TYPE.E_GEO_TYPE_MREG) {
            // 地理坐标系下先转换为平面坐标再计算
            if (ProjectEntity.getInstance().isGeoCoordSystem()) {
                IEGeoPolygon pGeoPolygon = ieGeometry.As(IEGeoPolygon.class);
                IEGeoPolygon geoPolygon = new IEGeoPolygon();
                if (pGeoPolygon != null) {
                    // Each ring is rebuilt point by point into a new polygon in the same order, so
                    // both perimeter and area come from projected coordinates.
                    for (int i = 0; i < pGeoPolygon.GetCircleCount(); i++) {
                        IEGeoLine geoLine = new IEGeoLine();
                        for (int j = 0; j < pGeoPolygon.GetCircleData(i).GetPointCount(); j++) {
                            IEGeoPoint geoPoint = pGeoPolygon.GetCircleData(i).GetGeoPoint(j);
                            geoLine.AddPoint(getGeoPoint(geoPoint));
                        }
                        geoPolygon.AddCircleData(geoLine);
                    }
                }
                length = Double.parseDouble(U.toString(4, geoPolygon.GetLength()));
                area = Double.parseDouble(U.toString(4, geoPolygon.GetArea()));
            } else {
                length = Double.parseDouble(U.toString(4, ieGeometry.GetLength()));
                area = Double.parseDouble(U.toString(4, ieGeometry.GetArea()));
            }
        }
        // 长度和面积不小于0
        length = length > 0 ? length : 0;
        property.setFeatureLength(length);

        area = area > 0 ? area : 0;
        property.setFeatureArea(area);

        return property;
    }

    private static IEGeoPoint getGeoPoint(IEGeoPoint geoPoint) {
        double[] xyh = new double[3];
        // The point's Y goes in as the first argument and X as the second. The three outputs then
        // overwrite X, Y and Z of a clone, leaving the source geometry's point unchanged.
        MathTool.blhToXyh(geoPoint.GetY(), geoPoint.GetX(), geoPoint.GetZ(), xyh);
        IEGeoPoint ieGeoPoint = (IEGeoPoint) geoPoint.Clone();
        ieGeoPoint.SetX(xyh[0]);
        ieGeoPoint.SetY(xyh[1]);
        ieGeoPoint.SetZ(xyh[2]);
        return ieGeoPoint;
    }
}
