/*
 * Draws a stakeout marker layer on a Baidu map and keeps the distance from the device to each
 * feature's first point up to date. calculateLoftInfo reads the GPS fix, converts the target point
 * to WGS-84 and measures the distance. It then clears the layer and rebuilds it through
 * addAllLoftOverlayToMap, which gets its shapes from getOverlayOptions. Two setter-controlled
 * flags decide what is drawn: the marker and inner radius circle, and the line and distance label
 * from the map's location. The red precision circle is drawn in every case. When the distance
 * drops below mRadius while the line and label are shown, the arrival callback is invoked.
 */
package com.meldara.gis.mapmanager.presenter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.map.TextOptions;
import com.baidu.mapapi.model.LatLng;
import com.meldara.communication.object.GpsPoint;
import com.meldara.gis.mapmanager.ARLoft.MeasureUtil;
import com.meldara.gis.mapmanager.Entity.CoordinatePoint;
import com.meldara.gis.mapmanager.Entity.FeatureInfo;
import com.meldara.gis.mapmanager.Entity.GeoType;
import com.meldara.gis.mapmanager.Entity.PositionUtil;
import com.meldara.gis.mapmanager.Interface.map.IAutoStopLoftCallBack;
import com.meldara.gis.mapmanager.R;
import com.meldara.gis.systemsetting.presenter.SystemSettingManager;
import com.meldara.gis.systemsetting.presenter.UnitsFormatHelper;
import com.meldara.gpsmanager.GpsLocation;
import com.meldara.gpsmanager.GpsManager;
import com.meldara.utils.convert.ColorConvert;

import java.util.ArrayList;
import java.util.List;

/**
 * 放样操作图层
 **/
public class BdLayerLoft extends BdLayerBase {

    /**
     * 点位绘制图标
     */
    private BitmapDescriptor mDescriptor;

    private boolean mIsDrawPoint = false;
    private boolean mIsDrawOtherInfo = false;

    /**
     * The same value is the inner circle's radius and the arrival threshold compared against
     * mDistance in calculateLoftInfo.
     */
    private double mRadius = 5;

    private String mDistanceStr = "";
    //记录当前点到放样点的距离
    private double mDistance = 0;
    /**
     * Used only when UnitsFormatHelper returns an empty string; with three decimals, 12.3456
     * becomes "12.346".
     */
    private String mFormatStr = "%1$.3f";
    //可作为风格设置目标
    private int mCircleFillColor;
    private Context mContext;

    private IAutoStopLoftCallBack mIAutoStopLoftCallBack;

    public BdLayerLoft(BaiduMap baiduMap, List<FeatureInfo> featureInfoList, int fontSize, GeoType type, Context context) {
        super(baiduMap, featureInfoList, fontSize, type);
        mFeatureInfo = featureInfoList;
        mCircleFillColor = ColorConvert.hexToColor("#00000000");
        mContext = context;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions(List<FeatureInfo> featureInfoList) {
        // A null result is treated by addAllLoftOverlayToMap as nothing to add.
        if (featureInfoList == null)
            return null;

        List<OverlayOptions> overlayOptionsList = new ArrayList<>();
        for (int i = 0; i < featureInfoList.size(); i++) {
            FeatureInfo featureInfo = featureInfoList.get(i);

            // Features without points are skipped because every builder below reads get(0).
            if (featureInfo.getGeometry() == null || featureInfo.getGeometry().size()==0)
                continue;

            // The order of additions matters, because addAllLoftOverlayToMap passes each option's
            // list index to setExtraInfo.
            if (mIsDrawPoint) {
                OverlayOptions overlayOption = getOverlayOption(featureInfo);
                overlayOptionsList.add(overlayOption);
                OverlayOptions overlayOption1 = getCircleOption(featureInfo);
                overlayOptionsList.add(overlayOption1);
            }

            if (mIsDrawOtherInfo) {
                OverlayOptions overlayOption2 = getPolylineOptions(featureInfo.getGeometry());
                overlayOptionsList.add(overlayOption2);

                if (mBdMap != null && mBdMap.getLocationData() != null) {
                    // The label is shifted 0.0001 degrees of latitude (about 11 m) south of the
                    // map's location point.
                    LatLng latLng = new LatLng(mBdMap.getLocationData().latitude - 0.0001, mBdMap.getLocationData().longitude);
                    // This reuses the last mDistance, so before calculateLoftInfo has measured
                    // anything the label shows a distance of zero.
                    mDistanceStr = getDistanceStr();
                    OverlayOptions overlayOption3 = getTextOptions(latLng, mDistanceStr);
                    overlayOptionsList.add(overlayOption3);
                }
            }

            //在放样点位置画出放样精度范围的红色圆圈
            OverlayOptions overlayOption4 = getLocationCircleOption(featureInfo);
            // Added for every feature with points, whatever the two draw flags are set to.
            overlayOptionsList.add(overlayOption4);

        }
        return overlayOptionsList;
    }

    @Override
    public OverlayOptions getOverlayOption(FeatureInfo featureInfo) {
        // The point's X is used as latitude and its Y as longitude.
        CoordinatePoint coordinatePoint = featureInfo.getGeometry().get(0);
        LatLng latLng = new LatLng(coordinatePoint.getX(), coordinatePoint.getY());
        return new MarkerOptions().position(latLng).icon(mDescriptor);
    }

    /**
     * 要里面的圆
     */
    private OverlayOptions getCircleOption(FeatureInfo featureInfo) {
        CoordinatePoint coordinatePoint = featureInfo.getGeometry().get(0);
        LatLng latLng = new LatLng(coordinatePoint.getX(), coordinatePoint.getY());

        // intValue truncates, so a radius of 5.8 draws a 5 m circle, while the arrival check still
        // compares against 5.8.
        return new CircleOptions().center(latLng).radius(((Double) mRadius).intValue())
                .stroke(new Stroke(5, mShowColor)).fillColor(mCircleFillColor);
    }

    /**
     * 要外面的圆
     */
    private OverlayOptions getLocationCircleOption(FeatureInfo featureInfo) {
        CoordinatePoint coordinatePoint = featureInfo.getGeometry().get(0);
        LatLng latLng = new LatLng(coordinatePoint.getX(), coordinatePoint.getY());

        //半径取放样精度设置
        double loftPrecisionAccuracy = SystemSettingManager.getInstance().getLoftPrecisionAccuracy();
        // Truncation means a precision setting below 1 gives a circle of radius 0.
        return new CircleOptions().center(latLng).radius(((Double) loftPrecisionAccuracy).intValue())
                .stroke(new Stroke(3, Color.RED)).fillColor(mCircleFillColor);
    }

    private OverlayOptions getPolylineOptions(List<CoordinatePoint> coordinatePointList) {
        OverlayOptions overlayOptions;

        List<LatLng> latLngList = new ArrayList<>();
        LatLng currentPointLatLng = getCurrentPointLatLng();
        // An empty PolylineOptions is returned instead of null, because getOverlayOptions adds the
        // result without checking it.
        if (currentPointLatLng == null) {
            //创建空的折线对象
            overlayOptions = new PolylineOptions();
        } else {
            LatLng latLng = new LatLng(coordinatePointList.get(0).getX(), coordinatePointList.get(0).getY());
            latLngList.add(currentPointLatLng);
            latLngList.add(latLng);
            //构造当前位置到放样点的折线
            overlayOptions = new PolylineOptions().points(latLngList).color(mShowColor);
        }
        return overlayOptions;
    }

    private OverlayOptions getTextOptions(LatLng latLng, String text) {
        // Drawn in the red colour resource at font size 40, with no rotation and the circle fill
        // colour as background.
        return new TextOptions().bgColor(mCircleFillColor).fontSize(40).fontColor(mContext.getResources().getColor(R.color.red)).text(text).rotate(0).position(latLng);
    }

    public void setIsDrawPoint(boolean isDrawPoint) {
        mIsDrawPoint = isDrawPoint;
    }

    public void setIsDrawOtherInfo(boolean isDrawOtherInfo) {
        mIsDrawOtherInfo = isDrawOtherInfo;
    }

    public void setRadius(double radius) {
        mRadius = radius;
    }

    public void setDescriptor(BitmapDescriptor descriptor) {
        mDescriptor = descriptor;
    }

    public void setCircleFillColor(int circleFillColor) {
        mCircleFillColor = circleFillColor;
    }

    public void setFormatStr(String formatStr) {
        mFormatStr = formatStr;
    }

    public void setIsAutoStopCallBack(IAutoStopLoftCallBack IAutoStopLoftCallBack) {
        mIAutoStopLoftCallBack = IAutoStopLoftCallBack;
    }

    /**
     * Expects a non-empty list and uses only its first point; without a positioned GPS fix the
     * method returns without changing anything.
     */
    public void calculateLoftInfo(List<CoordinatePoint> coordinatePointList) {
        GpsLocation location = GpsManager.getInstance().getCurrentLocation();
        if (location != null && location.isPositioned()) {
            LatLng latLng = new LatLng(coordinatePointList.get(0).getX(), coordinatePointList.get(0).getY());
            // The target is treated as BD-09 and converted, and both GpsPoint and GpsLocation hold
            // B/L in radians, so they are turned into degrees before measuring.
            GpsPoint gps84PointByGcj02 = PositionUtil.bd09_To_Gps84(latLng);
            double loftLatitude = Math.toDegrees(gps84PointByGcj02.B);
            double loftLongitude = Math.toDegrees(gps84PointByGcj02.L);
            double currentLatitude = Math.toDegrees(location.B);
            double currentLongitude = Math.toDegrees(location.L);
            // MeasureUtil takes longitude before latitude for each point.
            mDistance = MeasureUtil.getInstance().measureDistance(loftLongitude, loftLatitude, currentLongitude, currentLatitude);
            mDistanceStr = getDistanceStr();
            // Removing first stops the overlays from each update piling up on the map.
            removeFromMap();
            addAllLoftOverlayToMap();

            //mRadius为放样半径,可设置,默认为5米
            if (mDistance < mRadius && mIsDrawOtherInfo && mIAutoStopLoftCallBack != null) {
                mIAutoStopLoftCallBack.isArrived(true);
            }

        }
    }

    private String getDistanceStr() {
        // The user's unit setting is tried first; for example, the fallback turns 1523.4 into
        // "1.523km" and 850 into "850.000m".
        String distanceStr = UnitsFormatHelper.getInstance().getLengthFormat(mContext, mDistance);
        if (TextUtils.isEmpty(distanceStr)) {
            // The switch to kilometres happens above 1000, so exactly 1000 is still shown in
            // metres.
            if (mDistance > 1000) {
                distanceStr = String.format(mFormatStr + "km", mDistance / 1000);
            } else {
                distanceStr = String.format(mFormatStr + "m", mDistance);
            }
        }
        return distanceStr;
    }

    private LatLng getCurrentPointLatLng() {
        // Reads the location already set on the Baidu map rather than the raw GPS fix, so the line
        // and label follow the map's location marker.
        return mBdMap != null && mBdMap.getLocationData() != null ? new LatLng(mBdMap.getLocationData().latitude, mBdMap.getLocationData().longitude) : null;
    }

    public void addAllLoftOverlayToMap() {
        if (mBdMap == null) {
            return;
        }
        // Relies on the flags and descriptor having been set beforehand, since getOverlayOptions
        // reads them at this moment.
        List<OverlayOptions> overlayOptionsList = getOverlayOptions(mFeatureInfo);
        Overlay overlay;
        if (overlayOptionsList != null && overlayOptionsList.size() > 0) {
            for (int i = 0; i < overlayOptionsList.size(); i++) {
                OverlayOptions options = overlayOptionsList.get(i);
                overlay = mBdMap.addOverlay(options);

                // Every overlay is tagged with the first feature and its position in the options
                // list, even when it was built from a later feature.
                setExtraInfo(overlay, mFeatureInfo.get(0), i);
                mOverlayList.add(overlay);
            }
            // The options are kept next to the overlays so the base layer holds both the drawn
            // objects and their descriptions.
            mOverlayOptionList.addAll(overlayOptionsList);
        }
    }
}
