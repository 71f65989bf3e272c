/*
 * Draws point features on a GoogleMap and tracks the distance from the device's current GPS fix to
 * a chosen point. Each feature is drawn at the first coordinate of its geometry. getOverlayOptions
 * turns features into marker, circle and line options, and the add methods hand those options to
 * the map. Each resulting overlay is kept in mOverlayList at the same index as its option in
 * mOverlayOptionList, and mOptionFeature points each option back to its feature. calculateLoftInfo
 * measures the great-circle distance from the fix to a given point, then redraws every overlay so
 * that marker titles show that distance. Flags and values from the setters are read only when
 * options are built, so a change takes effect at the next redraw.
 */
package com.meldara.gis.mapmanager.presenter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.meldara.communication.object.GpsPoint;
import com.meldara.gis.mapmanager.Entity.CoordinatePoint;
import com.meldara.gis.mapmanager.Entity.FeatureInfo;
import com.meldara.gis.mapmanager.Entity.GeoType;
import com.meldara.gis.mapmanager.Interface.map.IAutoStopLoftCallBack;
import com.meldara.gis.mapmanager.Interface.map.IFeatureClickListener;
import com.meldara.gis.systemsetting.presenter.SystemSettingManager;
import com.meldara.gis.systemsetting.presenter.UnitsFormatHelper;
import com.meldara.gpsmanager.GpsManager;
import com.meldara.utils.U;
import com.meldara.utils.convert.ColorConvert;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class GoogleLayerLoft {
    protected GoogleMap mGoogleMap;
    protected List<FeatureInfo> mFeatureInfo;// 选中的点信息
    /**
     * Second list of the features. It gets the constructor's copy and every feature added by
     * addToMap(FeatureInfo) or addPointCoordinate, but removeFromMap(int) does not shrink it, so
     * after a removal its indexes no longer match mFeatureInfo. addToMap(int) reads from it.
     */
    protected List<FeatureInfo> mFeatureInfoSource;
    /**
     * Holds at most one feature, created by the first addPointCoordinate call, whose geometry
     * collects every coordinate passed in; it is neither drawn nor emptied by clear().
     */
    protected List<FeatureInfo> mFeatureInfoSourceLine = new ArrayList<>();
    protected GeoType mGeoType;
    /**
     * Stroke colour of the mRadius circle and colour of the fix-to-point line.
     */
    protected int mShowColor;
    /**
     * An option and the map overlay made from it sit at the same index in this list and the next;
     * removeFromMap(int) and addToMap(int) rely on that pairing, so every add or remove must touch
     * both lists at the same position.
     */
    protected List<Object> mOverlayOptionList;
    protected List<Object> mOverlayList;
    // The feature that each option was made for, so removeFromMap(int) finds all of its overlays.
    private Map<Object, FeatureInfo> mOptionFeature = new IdentityHashMap<>();
    // 是否画点
    private boolean mIsDrawPoint = false;
    // 是否画其它信息（目前是距离和两点的线）
    private boolean mIsDrawOtherInfo = false;
    // 圆半径
    private double mRadius = 5;
    private BitmapDescriptor mDescriptor;
    protected IFeatureClickListener mFeatureClickListener;
    /**
     * Fill of both the mRadius circle and the accuracy circle.
     */
    private int mCircleFillColor;
    /**
     * Last distance in metres from calculateLoftInfo, 0 when there was no fix; marker titles are
     * built from it.
     */
    private double mDistance = 0;
    private String mDistanceStr = "";
    /**
     * Number format used only when UnitsFormatHelper returns an empty string; the unit suffix is
     * appended after it.
     */
    private String mFormatStr = "%1$.3f";
    private IAutoStopLoftCallBack mIAutoStopLoftCallBack;
    private Context mContext;

    /**
     * A null features list starts both lists empty. The context is kept for U.isChineseSystem and
     * the unit formatter.
     */
    public GoogleLayerLoft(GoogleMap mapView, List<FeatureInfo> features, int color, GeoType geoType, Context context) {
        mGoogleMap = mapView;
        mGeoType = GeoType.Type_Point;

        if (features == null) {
            mFeatureInfo = new ArrayList<>();
            mFeatureInfoSource = new ArrayList<>();
        } else if (features != null) {
            if (mFeatureInfo == null) {
                mFeatureInfo = new ArrayList<>();
            }
            if (mFeatureInfoSource == null) {
                mFeatureInfoSource = new ArrayList<>();
            }
            for (int i = 0; i < features.size(); i++) {
                mFeatureInfo.add(features.get(i));
                mFeatureInfoSource.add(features.get(i));
            }
        }

        mShowColor = color;
        if (mOverlayOptionList == null) {
            mOverlayOptionList = new ArrayList<>();
        }
        if (mOverlayList == null) {
            mOverlayList = new ArrayList<>();
        }

        // When features is not null this replaces the copy built above, so from here on
        // mFeatureInfo is the caller's own list. Later adds, removals and clear() change that list, while
        // mFeatureInfoSource keeps its own copy.
        if (features != null) {
            mFeatureInfo = features;
        }

        mCircleFillColor = ColorConvert.hexToColor("#00000000");
        mContext = context;
    }

    /**
     * Returns null for a null list and skips features whose geometry is null or empty. Each other
     * feature yields, in order: a marker and mRadius circle when mIsDrawPoint is set, a line from
     * the fix when mIsDrawOtherInfo is set and a fix exists, and the red accuracy circle. With
     * both flags on and a fix that is four options per feature; with both off it is one. Nothing
     * is drawn here, but each option is already recorded in mOptionFeature.
     */
    public List<Object> getOverlayOptions(List<FeatureInfo> infos) {
        if (infos == null) {
            return null;
        }

        List<Object> overlays = new ArrayList<>();
        for (int i = 0; i < infos.size(); i++) {
            FeatureInfo info = infos.get(i);
            if (info.getGeometry() == null || info.getGeometry().size() == 0) {
                continue;
            }
            // Start of this feature's options inside overlays, so the loop below maps just those
            // options to info.
            int first = overlays.size();

            if (mIsDrawPoint) {
                MarkerOptions markerOptions = getMarkOption(info);
                overlays.add(markerOptions);

                CircleOptions circleOptions = getCircleOption(info);
                overlays.add(circleOptions);

            }
            if (mIsDrawOtherInfo) {
                // 两点之间的距离的线
                PolylineOptions options = getPolylineOptions(info);
                if (options != null) {
                    overlays.add(options);
                }
            }
            // 精度范围圆
            CircleOptions options = getLocationCircleOption(info);
            overlays.add(options);
            for (int j = first; j < overlays.size(); j++) {
                mOptionFeature.put(overlays.get(j), info);
            }
        }
        return overlays;
    }

    /**
     * The unit formatter is tried first. With the default format the fallback turns 1523.4 into
     * "1.523km", and exactly 1000 into "1000.000m", because km needs strictly more than 1000 m.
     */
    private String getDistanceStr() {
        String distanceStr = UnitsFormatHelper.getInstance().getLengthFormat(mContext, mDistance);
        if (TextUtils.isEmpty(distanceStr)) {
            if (mDistance > 1000) {
                distanceStr = String.format(mFormatStr + "km", mDistance / 1000);
            } else {
                distanceStr = String.format(mFormatStr + "m", mDistance);
            }
        }
        return distanceStr;
    }

    /**
     * The marker sits at the first coordinate, so later points added to the geometry do not move
     * it. The title is the mDistance from the latest calculateLoftInfo, not a distance computed
     * for this feature, and building it also refreshes mDistanceStr.
     */
    public MarkerOptions getMarkOption(FeatureInfo info) {
        CoordinatePoint point = info.getGeometry().get(0);
        LatLng latLng = GoogleLayerManager.getGoogleLocation(point.getX(), point.getY()
                , U.isChineseSystem(mContext));
        MarkerOptions markerOptions = new MarkerOptions()
                .position(latLng).icon(mDescriptor);
        mDistanceStr = getDistanceStr();
        markerOptions.title(mDistanceStr).visible(true);
        return markerOptions;
    }

    /**
     * 圆半径 获取圆的参数
     */
    private CircleOptions getCircleOption(FeatureInfo info) {
        CoordinatePoint point;
        List geometry = info.getGeometry();
        point = (CoordinatePoint) geometry.get(0);
        LatLng locationPoint = GoogleLayerManager.getGoogleLocation(point.getX(), point.getY(),
                U.isChineseSystem(mContext));
        // intValue cuts mRadius to whole metres, so 5.9 draws a 5 m circle while the arrival check
        // in calculateLoftInfo still compares against 5.9.
        CircleOptions options = new CircleOptions()
                .center(locationPoint).radius(Double.valueOf(mRadius).intValue()).strokeColor(mShowColor)
                .strokeWidth(5f).fillColor(mCircleFillColor);
        return options;
    }

    /**
     * 精度预警的半径
     */
    private CircleOptions getLocationCircleOption(FeatureInfo info) {
        CoordinatePoint point;
        List geometry = info.getGeometry();
        point = (CoordinatePoint) geometry.get(0);
        LatLng locationPoint = GoogleLayerManager.getGoogleLocation(point.getX(), point.getY(),
                U.isChineseSystem(mContext));
        // The precision setting is read again each time options are built and is truncated to an
        // int the same way as mRadius.
        double accuracy = SystemSettingManager.getInstance().getLoftPrecisionAccuracy();
        CircleOptions options = new CircleOptions()
                .center(locationPoint).radius(Double.valueOf(accuracy).intValue()).strokeColor(Color.RED)
                .strokeWidth(3f).fillColor(mCircleFillColor);
        return options;
    }

    /**
     * 两点的线
     */
    private PolylineOptions getPolylineOptions(FeatureInfo info) {
        List allCoordinatePoints = info.getGeometry();
        List<LatLng> points = new ArrayList<>();
        LatLng current = getCurrentPointLatLng();
        // Without a positioned fix no line can be drawn; callers then skip it.
        if (current == null) {
            return null;
        }

        // The far end of the line is the feature's first coordinate.
        LatLng northeast = GoogleLayerManager.getGoogleLocation(((CoordinatePoint) allCoordinatePoints.get(0)).getX(),
                ((CoordinatePoint) allCoordinatePoints.get(0)).getY(), U.isChineseSystem(mContext));
        points.add(current);
        points.add(northeast);
        PolylineOptions options = new PolylineOptions().addAll(points)
                .color(mShowColor)
                .width(2f);
        return options;
    }

    public void setIsDrawPoint(boolean isDrawPoint) {
        mIsDrawPoint = isDrawPoint;
    }

    /**
     * Enables the fix-to-point line in getOverlayOptions and is also required for the arrival
     * callback.
     */
    public void setIsDrawOtherInfo(boolean isDraw) {
        mIsDrawOtherInfo = isDraw;
    }

    /**
     * Sets both the drawn circle radius and the arrival distance, in metres.
     */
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

    public void setIsAutoStopCallBack(IAutoStopLoftCallBack autoStopLoftCallBack) {
        mIAutoStopLoftCallBack = autoStopLoftCallBack;
    }

    /**
     * Only the first point of loftPoint is used; null or empty input leaves the distance and
     * overlays as they were.
     */
    public void calculateLoftInfo(List<CoordinatePoint> loftPoint) {
        if (loftPoint == null || loftPoint.size() < 1) {
            return;
        }

        LatLng googleLocation = GoogleLayerManager.getGoogleLocation(loftPoint.get(0).getX(), loftPoint.get(0).getY()
                , U.isChineseSystem(mContext));
        // Without a positioned fix current is null and getDistance returns 0, so titles show zero;
        // for that reason the arrival check below tests current on its own.
        LatLng current = getCurrentPointLatLng();
        mDistance = getDistance(googleLocation, current);

        mDistanceStr = getDistanceStr();

        // Overlays are rebuilt after mDistance is set because getMarkOption reads it for the
        // titles. Removing first matters, as addAllLoftOverlayToMap does not clear and the old
        // overlays would otherwise pile up.
        removeFromMap();
        addAllLoftOverlayToMap();

        // Arrival needs the distance to be strictly below mRadius, both in metres, and counts only
        // while other-info drawing is on and a positioned fix exists. The callback fires again on
        // every call that stays inside the radius.
        if (current != null && mDistance < mRadius && mIsDrawOtherInfo && mIAutoStopLoftCallBack != null) {
            mIAutoStopLoftCallBack.isArrived(true);
        }
    }

    /**
     * Takes every tracked overlay off the map and empties both paired lists and mOptionFeature.
     * The feature lists are kept, so addAllLoftOverlayToMap can redraw them.
     */
    public void removeFromMap() {
        if (mGoogleMap == null || mOverlayList == null) {
            return;
        }

        for (int i = 0; i < mOverlayList.size(); i++) {
            if (mOverlayList.get(i) instanceof Marker) {
                Marker marker = (Marker) mOverlayList.get(i);
                marker.remove();
            } else if (mOverlayList.get(i) instanceof Polyline) {
                Polyline polyline = (Polyline) mOverlayList.get(i);
                polyline.remove();
            } else if (mOverlayList.get(i) instanceof Circle) {
                Circle circle = (Circle) mOverlayList.get(i);
                circle.remove();
            }
        }
        mOverlayOptionList.clear();
        mOverlayList.clear();
        mOptionFeature.clear();
    }

    /**
     * 计算两点之间的距离
     *
     * @return 返回的单位为m
     */
    public double getDistance(LatLng bd1, LatLng bd2) {
        double dis = 0;
        if (bd1 == null || bd2 == null) {
            return dis;
        }

        double rad = Math.PI / 180.0;
        final double EARTH_RADIUS = 6371;
        final double MILLIMETER = 1000;
        // 经度
        double longitude1 = bd1.longitude;
        // 纬度
        double latitude1 = bd1.latitude;
        double longitude2 = bd2.longitude;
        double latitude2 = bd2.latitude;
        longitude1 = longitude1 * rad;
        latitude1 = latitude1 * rad;
        longitude2 = longitude2 * rad;
        latitude2 = latitude2 * rad;

        double deltaJ = longitude2 - longitude1;
        double cal = (Math.sin(latitude1) * Math.sin(latitude2)) + ((Math.cos(latitude1) * Math.cos(latitude2)) * Math.cos(deltaJ));
        // For equal or very close points, rounding can push cal just past 1, where acos would
        // return NaN; the clamp turns that case into 0.
        double dist = Math.acos(Math.min(1.0, Math.max(-1.0, cal))) * EARTH_RADIUS;
        dist = dist * MILLIMETER;
        return dist;
    }

    /**
     * Null when GpsManager has no location or it is not positioned. B and L go through
     * Math.toDegrees, so they are read as radians, and B is passed first.
     */
    private LatLng getCurrentPointLatLng() {
        LatLng currentLatLng = null;
        GpsPoint point = GpsManager.getInstance().getCurrentLocation();
        if (point == null || !point.isPositioned()) {
            return currentLatLng;
        }

        currentLatLng = GoogleLayerManager.getGoogleLocation(Math.toDegrees(point.B),
                Math.toDegrees(point.L), U.isChineseSystem(mContext));
        return currentLatLng;
    }

    /**
     * Draws mFeatureInfo on top of what is already drawn, so two calls without removeFromMap()
     * double the overlays. Each option yields exactly one overlay, appended in the same order,
     * which keeps mOverlayList aligned with mOverlayOptionList.
     */
    public void addAllLoftOverlayToMap() {
        if (mGoogleMap == null) {
            return;
        }

        List<Object> layerOverlayOptions = getOverlayOptions(mFeatureInfo);
        if (layerOverlayOptions != null && layerOverlayOptions.size() > 0) {
            for (int i = 0; i < layerOverlayOptions.size(); i++) {
                if (layerOverlayOptions.get(i) instanceof MarkerOptions) {
                    MarkerOptions makerOption = (MarkerOptions) layerOverlayOptions.get(i);
                    Marker marker = mGoogleMap.addMarker(makerOption);
                    mOverlayList.add(marker);
                } else if (layerOverlayOptions.get(i) instanceof PolylineOptions) {
                    PolylineOptions polylineOptions = (PolylineOptions) layerOverlayOptions.get(i);
                    Polyline polyline = mGoogleMap.addPolyline(polylineOptions);
                    mOverlayList.add(polyline);
                } else if (layerOverlayOptions.get(i) instanceof CircleOptions) {
                    CircleOptions circleOptions = (CircleOptions) layerOverlayOptions.get(i);
                    Circle circle = mGoogleMap.addCircle(circleOptions);
                    mOverlayList.add(circle);
                }
            }
            mOverlayOptionList.addAll(layerOverlayOptions);
        }
    }

    /**
     * Clears all overlays, then redraws every feature of mFeatureInfo with the current flags.
     */
    public void addAllToMap() {
        if (mGoogleMap == null) {
            return;
        }
        addToMap(mFeatureInfo, true);
    }

    /**
     * Appends the feature to both lists and draws a single overlay chosen by its layer type. This
     * ignores mIsDrawPoint and mIsDrawOtherInfo and draws no accuracy circle. A Type_Polyline
     * feature without a fix, or a type outside the three cases, is still added to the lists but
     * draws nothing.
     */
    public void addToMap(FeatureInfo featureInfo) {
        if (mGoogleMap == null || featureInfo == null || featureInfo.getGeometry() == null || featureInfo.getGeometry().size() == 0) {
            return;
        }

        mFeatureInfo.add(featureInfo);
        mFeatureInfoSource.add(featureInfo);
        switch (featureInfo.getLayerType()) {
            case Type_Point:
                MarkerOptions markerOptions = getMarkOption(featureInfo);
                mOverlayOptionList.add(markerOptions);
                mOptionFeature.put(markerOptions, featureInfo);
                Marker marker = mGoogleMap.addMarker(markerOptions);
                // Opens the title bubble so the distance text shows without a tap.
                marker.showInfoWindow();
                if (mOverlayList != null) {
                    mOverlayList.add(marker);
                }
                break;
            case Type_Polyline:
                // 两点之间的距离的线
                PolylineOptions options = getPolylineOptions(featureInfo);
                if (options != null) {
                    mOverlayOptionList.add(options);
                    mOptionFeature.put(options, featureInfo);
                    Polyline polyline = mGoogleMap.addPolyline(options);
                    if (mOverlayList != null) {
                        mOverlayList.add(polyline);
                    }
                }
                break;
            case Type_Unknown:
                CircleOptions circleOptions = getCircleOption(featureInfo);
                mOverlayOptionList.add(circleOptions);
                mOptionFeature.put(circleOptions, featureInfo);
                Circle circle = mGoogleMap.addCircle(circleOptions);
                if (mOverlayList != null) {
                    mOverlayList.add(circle);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Draws the list without clearing first, then appends it to mFeatureInfo only;
     * mFeatureInfoSource does not grow here.
     */
    public void addToMap(List<FeatureInfo> list) {
        if (mGoogleMap == null) {
            return;
        }
        addToMap(list, false);
        mFeatureInfo.addAll(list);
    }

    /**
     * addAllToMap passes mFeatureInfo itself, which removeFromMap() leaves intact, so the redraw
     * still has its features.
     */
    private void addToMap(List<FeatureInfo> list, boolean isClear) {
        if (isClear) {
            removeFromMap();
        }
        List<Object> layerOverlayOptions = getOverlayOptions(list);
        if (layerOverlayOptions != null && layerOverlayOptions.size() > 0) {
            for (int i = 0; i < layerOverlayOptions.size(); i++) {
                if (layerOverlayOptions.get(i) instanceof MarkerOptions) {
                    MarkerOptions makerOption = (MarkerOptions) layerOverlayOptions.get(i);
                    Marker marker = mGoogleMap.addMarker(makerOption);
                    mOverlayList.add(marker);
                } else if (layerOverlayOptions.get(i) instanceof PolylineOptions) {
                    PolylineOptions polylineOptions = (PolylineOptions) layerOverlayOptions.get(i);
                    Polyline polyline = mGoogleMap.addPolyline(polylineOptions);
                    mOverlayList.add(polyline);
                } else if (layerOverlayOptions.get(i) instanceof CircleOptions) {
                    CircleOptions circleOptions = (CircleOptions) layerOverlayOptions.get(i);
                    Circle circle = mGoogleMap.addCircle(circleOptions);
                    mOverlayList.add(circle);
                }
            }
            mOverlayOptionList.addAll(layerOverlayOptions);
        }
    }

    /**
     * The coordinate goes into the single feature in mFeatureInfoSourceLine and also into the
     * drawn feature at coordinateIndex. With no drawn feature yet, a new one holding just this
     * point is added and everything is redrawn. An index at or past mFeatureInfo.size() updates
     * only mFeatureInfoSourceLine.
     */
    public void addPointCoordinate(CoordinatePoint coordinatePoint, int coordinateIndex) {
        if (coordinatePoint == null || mFeatureInfo == null) {
            return;
        }
        if (mFeatureInfoSourceLine.isEmpty()) {
            FeatureInfo featureInfo = new FeatureInfo();
            ArrayList<CoordinatePoint> newList = new ArrayList<>();
            newList.add(coordinatePoint);
            featureInfo.setGeometry(newList);
            mFeatureInfoSourceLine.add(featureInfo);
        } else {
            mFeatureInfoSourceLine.get(0).getGeometry().add(coordinatePoint);
        }
        //在地图上显示的点
        if (mFeatureInfo.size() == 0) {
            FeatureInfo featureInfo = new FeatureInfo();
            ArrayList<CoordinatePoint> newList = new ArrayList<>();
            newList.add(coordinatePoint);
            featureInfo.setGeometry(newList);
            mFeatureInfo.add(featureInfo);
            mFeatureInfoSource.add(featureInfo);
            addAllToMap();
        } else {
            if (mFeatureInfo.size() > coordinateIndex) {
                // The clone is taken before removeFromMap(int) drops the entry.
                // addToMap(FeatureInfo) then appends the grown clone at the end, so indexes shift:
                // with [A, B] and index 0 the list becomes [B, A'], and A' is also appended to
                // mFeatureInfoSource.
                FeatureInfo tempFeatureInfo = mFeatureInfo.get(coordinateIndex).cloneFeature();
                removeFromMap(coordinateIndex);
                tempFeatureInfo.getGeometry().add(coordinatePoint);
                addToMap(tempFeatureInfo);
            }
        }
    }

    /**
     * mFeatureInfoSourceLine is left as it is, so the next addPointCoordinate keeps extending its
     * geometry.
     */
    public final void clear() {
        removeFromMap();
        if (mFeatureInfo != null) {
            mFeatureInfo.clear();
        }
        if (mFeatureInfoSource != null) {
            mFeatureInfoSource.clear();
        }
    }

    /**
     * The index addresses mFeatureInfo; every overlay drawn for that feature is taken off the map.
     * The feature is removed even when it has no overlay, and an index outside mFeatureInfo throws
     * IndexOutOfBoundsException. mFeatureInfoSource is left unchanged.
     */
    public final void removeFromMap(int index) {
        if (mGoogleMap == null) {
            return;
        }
        // Walks backwards so that removing entry i leaves the unvisited lower indexes in place.
        // Features are compared by reference, so an equal but distinct FeatureInfo object does not
        // match.
        for (int i = mOverlayOptionList.size() - 1; mOverlayList != null && i >= 0; i--) {
            if (mOptionFeature.get(mOverlayOptionList.get(i)) != mFeatureInfo.get(index)) {
                continue;
            }
            if (mOverlayList.get(i) instanceof Marker) {
                Marker marker = (Marker) mOverlayList.get(i);
                marker.remove();
            } else if (mOverlayList.get(i) instanceof Polyline) {
                Polyline polyline = (Polyline) mOverlayList.get(i);
                polyline.remove();
            } else if (mOverlayList.get(i) instanceof Circle) {
                Circle circle = (Circle) mOverlayList.get(i);
                circle.remove();
            }
            // The option leaves both the list and mOptionFeature, then the overlay at the same
            // index is removed, keeping the two lists aligned.
            mOptionFeature.remove(mOverlayOptionList.remove(i));
            mOverlayList.remove(i);
        }
        mFeatureInfo.remove(index);
    }

    /**
     * index addresses the overlay lists and mFeatureInfoSource at once, and an index past any of
     * them throws IndexOutOfBoundsException. Nothing new is drawn: the option and overlay at index
     * are appended again as the same objects. Because mOptionFeature is keyed by identity, the
     * repeated option still maps to its feature.
     */
    public final void addToMap(int index) {
        if (mGoogleMap == null) {
            return;
        }
        if (mOverlayList != null) {
            mOverlayOptionList.add(mOverlayOptionList.get(index));
            mOverlayList.add(mOverlayList.get(index));
        }
        mFeatureInfo.add(mFeatureInfoSource.get(index));
    }

    public void zoomToSpan() {
        if (mGoogleMap == null || mOverlayList.size() <= 0) {
            return;
        }

        // Only markers set the bounds. If there are overlays but none is a marker, nothing
        // happens.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        boolean hasMarker = false;
        for (Object object : mOverlayList) {
            if (object instanceof Marker) {
                Marker marker = (Marker) object;
                builder.include(marker.getPosition());
                hasMarker = true;
            }
        }
        if (!hasMarker) {
            return;
        }
        LatLngBounds latlngBounds = builder.build();
        // Moves the camera at once, without animation and with zero padding around the markers.
        mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latlngBounds, 0));
    }

    /**
     * Matches on equal layer name and equal feature id. Only the first match in mFeatureInfo is
     * removed, along with its overlays; with no match nothing changes. featureInfo is read only
     * inside the loop, so a null argument fails only when mFeatureInfo is not empty.
     */
    public void deleteFeature(FeatureInfo featureInfo) {
        if (mFeatureInfo == null) {
            return;
        }
        boolean canFind = false;
        int index = 0;
        for (int i = 0; i < mFeatureInfo.size(); i++) {
            FeatureInfo layerFeature = mFeatureInfo.get(i);
            if (layerFeature.getLayerName().equals(featureInfo.getLayerName()) &&
                    layerFeature.getFeatureId() == featureInfo.getFeatureId()) {
                canFind = true;
                index = i;
                break;
            }
        }

        if (canFind) {
            removeFromMap(index);
        }
    }

}
