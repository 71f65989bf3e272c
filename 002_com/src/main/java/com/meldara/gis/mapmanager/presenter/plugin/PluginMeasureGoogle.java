/*
 * Lets the user tap points on a Google map and shows the measured length and area. start()
 * installs a map click listener. Each tap appends a LatLng, draws a small red circle, draws a line
 * at two points and a filled polygon from three, then recomputes through handlerMeasure. Length is
 * a haversine sum in tap order, and area is a shoelace sum on meter offsets from the first point;
 * the text goes to the decorator presenter's measure-info callback. Points and overlays accumulate
 * until stop() unhooks the listener, removes the drawings and clears the point list.
 */
package com.meldara.gis.mapmanager.presenter.plugin;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.Polyline;
import com.meldara.gis.mapmanager.Entity.MapToolPlugin;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginContract;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginMeasurePresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginMeasureView;
import com.meldara.gis.mapmanager.R;
import com.meldara.gis.mapmanager.presenter.GoogleLayerManager;
import com.meldara.gis.systemsetting.presenter.UnitsFormatHelper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PluginMeasureGoogle extends BasePluginPresenter implements IPluginMeasurePresenter {


    //地球半径
    private static final double EARTH_RADIUS = 6371000; //单位M

    /**
     * Taken from the decorator in the constructor; if it is null, start() installs no listener and
     * no result is ever shown.
     */
    private GoogleMap mGoogleMap;
    //测量点
    private List<LatLng> mMeasurePoints;
    /**
     * Drawn once, when the second point arrives; it is not redrawn for later points and stays on
     * the map until stop() removes it.
     */
    private Polyline mPolylineOverlay;
    /**
     * Replaced on every tap from the third point on, so it always covers the full current point
     * list.
     */
    private Polygon mPolygonOverlay;
    /**
     * One circle per tapped point, in tap order.
     */
    private List<Circle> mMarkers;
    //是否正在测量
    private boolean mIsMeasuring;
    /**
     * Fallback format with at most two decimals and no trailing zeros, e.g. 3.456 prints "3.46"
     * and 1234.5 prints "1234.5".
     */
    private DecimalFormat mDataFormat = new DecimalFormat("#.##");
    /**
     * Last text sent to the callback; stop() resets it to "".
     */
    private String mDrawText;

    public PluginMeasureGoogle(Context context, ISupportMapPresenter mapPresenter, IPluginContract.IPluginView view) {
        super(context, mapPresenter, view);
        mMeasurePoints = new ArrayList<>();
        mMarkers = new ArrayList<>();
        mIsMeasuring = false;
        // Assumes the decorator's map object is a GoogleMap; any other type throws
        // ClassCastException here.
        mGoogleMap = (GoogleMap) mDecoratorPresenter.getMap();
    }

    /**
     * Builds a two-line text: the area label and value, then the length label and value, and hands
     * it with true to the measure-info callback. Nothing is built while the map is null.
     */
    private void showMeasureResult(double areaVal, double lenVal, Circle marker) {
        if (mGoogleMap != null) {
            StringBuilder measureBuilder = new StringBuilder();
            measureBuilder.append(mContext.getString(R.string.map_tool_measure_area));
            String areaFormat = UnitsFormatHelper.getInstance().getAreaFormat(mContext, areaVal);
            // An empty string from the units helper falls back to the raw number with the resource
            // unit appended.
            if (!TextUtils.isEmpty(areaFormat)) {
                measureBuilder.append(areaFormat);
            } else {
                measureBuilder.append(mDataFormat.format(areaVal));
                measureBuilder.append(mContext.getString(R.string.map_tool_measure_area_unit));
            }
            // Separates the area line from the length line.
            measureBuilder.append("\r\n");

            measureBuilder.append(mContext.getString(R.string.map_tool_measure_length));
            String lengthFormat = UnitsFormatHelper.getInstance().getLengthFormat(mContext, lenVal);
            if (!TextUtils.isEmpty(lengthFormat)) {
                measureBuilder.append(lengthFormat);
            } else {
                measureBuilder.append(mDataFormat.format(lenVal));
                measureBuilder.append(mContext.getString(R.string.map_tool_measure_length_unit));
            }
            mDrawText = measureBuilder.toString();
            // The callback is optional; without one, the text is only kept in mDrawText.
            if (mDecoratorPresenter.getShowMeasureInfoCallBack() != null) {
                mDecoratorPresenter.getShowMeasureInfoCallBack().showMeasureInfoCallBack(true, mDrawText);
            }
        }
    }

    //求长度
    private double countLength() {
        // Sums consecutive pairs in tap order, so the path is open with no segment back to the
        // first point; with zero or one point the loop never runs and 0.0 is returned.
        double sum = 0.0;
        for (int i = 0; i < mMeasurePoints.size() - 1; i++) {
            LatLng firstPoint = mMeasurePoints.get(i);
            LatLng secondPoint = mMeasurePoints.get(i + 1);
            sum += calculationByDistance(firstPoint, secondPoint);
        }
        // Truncates to two decimals, never rounding up: 1523.4789 becomes 1523.47.
        BigDecimal lengthResult = new BigDecimal(sum);
        double lengthVal = lengthResult.setScale(2, RoundingMode.DOWN).doubleValue();
        return lengthVal;
    }

    //根据两点的经纬度求距离
    public double calculationByDistance(LatLng StartP, LatLng EndP) {
        // Haversine great-circle distance in meters. For two points one degree of latitude apart,
        // dLat is about 0.017453 rad, so c is the same and the result is about 111195 m.
        double lat1 = StartP.latitude;
        double lat2 = EndP.latitude;
        double lon1 = StartP.longitude;
        double lon2 = EndP.longitude;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        // c is the central angle between the points in radians.
        double c = 2 * Math.asin(Math.sqrt(a));
        // Radius in kilometers times the angle gives kilometers, converted back to meters below.
        double valueResult = EARTH_RADIUS / 1000 * c;  //单位KM
        double meter = valueResult * 1000;
        Log.i("Radius Value", "" + valueResult + "   KM  " + valueResult / 1 + " Meter   " + meter);
        return meter;
    }

    private double polygonArea() {
        double area = calculateAreaOfGPSPolygonOnSphereInSquareMeters();
        return area;
    }

    @Override
    public void start() {
        // The listener is installed first, then the layer manager buffer is cleared, then the view
        // update is queued.
        startMeasure();
        if (GoogleLayerManager.getInstance() != null) {
            GoogleLayerManager.getInstance().clearBuffer();
        }
        // Posted through mHandler, so the view call runs on that handler's thread rather than
        // inline.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ((IPluginMeasureView) mPluginView).startMapMeasure();
            }
        });
    }

    //开始测量
    private void startMeasure() {
        // With no map, nothing is installed and mIsMeasuring stays false.
        if (mGoogleMap != null) {
            mIsMeasuring = true;
            // Replaces any click listener already set on the map while measuring is active.
            mGoogleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() { //地图单击监听
                @Override
                public void onMapClick(final LatLng latLng) {
                    // Tap order is the vertex order for the line, the polygon and the length sum.
                    mMeasurePoints.add(latLng);
                    if (mMeasurePoints != null && mMeasurePoints.size() > 0) {
                        CircleOptions marker = new CircleOptions(); //标注
                        marker.center(latLng).fillColor(Color.RED).radius(0.05)
                                .strokeColor(Color.RED).zIndex(100.0F);
                        // Kept in mMarkers so that stop() can call remove() on every one of them.
                        Circle circle = mGoogleMap.addCircle(marker);
                        mMarkers.add(circle);
                        if (mMeasurePoints.size() == 2) {
                            // Built only at exactly two points.
                            PolylineOptions polyOptions = new PolylineOptions().addAll(mMeasurePoints).width(2).color(Color.RED).zIndex(100.0F);
                            mPolylineOverlay = mGoogleMap.addPolyline(polyOptions);
                        } else if (mMeasurePoints.size() > 2) {
                            //闭合区域
                            if (mPolygonOverlay != null) {
                                // remove() is called on the earlier polygon before a new one is built
                                // from the full list, so mPolygonOverlay only ever holds the
                                // latest.
                                mPolygonOverlay.remove();
                            }
                            // The polygon closes itself back to the first point and is filled with
                            // the light_red color.
                            PolygonOptions polygonOptions = new PolygonOptions().addAll(mMeasurePoints).strokeColor(Color.RED).strokeWidth(2).fillColor(mContext.getResources().getColor(R.color.light_red)).zIndex(100.0F);
                            mPolygonOverlay = mGoogleMap.addPolygon(polygonOptions);
                        }
                        // Results are recomputed after every tap, once the drawing is done.
                        handlerMeasure(circle);
                    }
                }
            });
        }
    }

    /**
     * Does nothing unless measuring is active. Below three points only the length is computed and
     * the area stays 0; with three points the area covers the triangle and the length covers two
     * segments.
     */
    private void handlerMeasure(Circle marker) {
        if (mIsMeasuring) {
            double areaVal = 0.0;
            double lenVal = 0.0;
            if (mMeasurePoints.size() < 3) {
                lenVal = countLength();
            } else {
                areaVal = polygonArea();
                lenVal = countLength();
            }
            showMeasureResult(areaVal, lenVal, marker);
        }
    }

    @Override
    public void stop() {
        // Clears the text, unhooks taps, removes all drawings and empties the points before the
        // view is told to reset.
        mDrawText = "";
        if (mGoogleMap != null) {
            // Later taps add no more points.
            mGoogleMap.setOnMapClickListener((GoogleMap.OnMapClickListener) null);
        }
        if (mMarkers != null) {
            for (Circle marker : mMarkers) {
                marker.remove();
            }
        }
        if (mPolygonOverlay != null) {
            mPolygonOverlay.remove();
        }
        if (mPolylineOverlay != null) {
            mPolylineOverlay.remove();
        }
        if (mMeasurePoints != null) {
            // The next start() begins again from zero points.
            mMeasurePoints.clear();
        }
        mIsMeasuring = false;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ((IPluginMeasureView) mPluginView).stopMapMeasure();
                // false with null text tells the callback to hide the measure info.
                if (mDecoratorPresenter.getShowMeasureInfoCallBack() != null) {
                    mDecoratorPresenter.getShowMeasureInfoCallBack().showMeasureInfoCallBack(false, null);
                }
            }
        });
    }

    @Override
    public void disposeChildPlugins(MapToolPlugin plugin) {

    }

    /**
     * Area of the measured polygon in square meters
     *
     * @return absolute area, 0 for fewer than three points
     */
    private double calculateAreaOfGPSPolygonOnSphereInSquareMeters() {
        //Shoelace formula on planar coordinates relative to the first point
        //Area of a polygon = (x1*y2 - y1*x2 + x2*y3 - y2*x3 + xn*y1 - yn*x1)/2

        //Steps
        //1. Converting (longitude, latitude) to Cartesian (x,y) coordinates

        if (mMeasurePoints.size() < 3) {
            // handlerMeasure only calls this with three or more points, but this guard keeps a
            // direct call from reading missing vertices.
            return 0;
        }
        // Each list holds one offset per point after the first, in meters.
        List<Double> latitudesVal = new ArrayList<>(); //纬度
        List<Double> longitudesVal = new ArrayList<>(); //经度
        List<Double> listAreas = new ArrayList<>();
        // The first point is the origin; every other point becomes an (x, y) meter offset from it.
        double tmpLat = mMeasurePoints.get(0).latitude;
        double tmpLong = mMeasurePoints.get(0).longitude;

        for (int i = 1; i < mMeasurePoints.size(); i++) { //注意从1位置开始
            double lat = mMeasurePoints.get(i).latitude;
            double lng = mMeasurePoints.get(i).longitude;
            // 2π times EARTH_RADIUS in meters, so one degree of arc is about 111195 m.
            double earthCircumference = 40030173.59204114;
            latitudesVal.add(calculateYSegment(tmpLat, lat, earthCircumference));
            // The east-west offset is scaled by the cosine of the current point's latitude.
            longitudesVal.add(calculateXSegment(tmpLong, lng, lat, earthCircumference));
        }

        //计算面积
        for (int i = 1; i < longitudesVal.size(); i++) { //注意从1位置开始
            // Pairs consecutive offset vectors, which fans triangles out from the first point;
            // terms that involve the origin are zero, so no closing term is needed. Offsets
            // (100,0), (100,100) and (0,100) give -5000 and -5000, summing to -10000.
            double yVal1 = latitudesVal.get(i - 1);
            double yVal2 = latitudesVal.get(i);
            double xVal1 = longitudesVal.get(i - 1);
            double xVal2 = longitudesVal.get(i);
            listAreas.add(calculateAreaInSquareMeters(xVal1, xVal2, yVal1, yVal2));
        }

        double areaSum = 0;
        for (double partialArea : listAreas)
            areaSum += partialArea;
        // The absolute value makes the result positive whichever way the points were tapped: the
        // example above yields 10000 m².
        double areaVal = Math.abs(areaSum);
        return areaVal;
    }

    private Double calculateAreaInSquareMeters(double x1, double x2, double y1, double y2) {
        // Half the cross product of two offset vectors, with a sign opposite to the usual order;
        // the absolute value taken by the caller cancels it.
        return (y1 * x2 - x1 * y2) / 2;
    }

    //求纬度
    private double calculateYSegment(double latitude1, double latitude2, double earthCircumference) {
        double temLat = latitude2 - latitude1;
        // North-south offset in meters for the latitude difference in degrees.
        return earthCircumference * temLat / 360;
    }

    //求经度
    private double calculateXSegment(double longitude1, double longitude2, double latitude, double earthCircumference) {
        // East-west offset in meters, shrunk toward the poles by the cosine factor.
        return earthCircumference * (longitude2 - longitude1) * Math.cos(Math.toRadians(latitude)) / 360;
    }
}
