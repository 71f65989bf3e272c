/*
 * Draws a layer of polylines on a GoogleMap from FeatureInfo geometries, keeping displayed lists
 * of features, PolylineOptions and Polylines next to backup ("Source") lists that let
 * addToMap(int) redraw a removed line. The constructor only fills the feature lists; addAllToMap
 * and the list and single-feature addToMap overloads turn each geometry of at least two points
 * into options and tag the Polyline with a GoogleExtraInfo holding its feature. That tag lets the
 * click listener and removeFromMap(int) get from a map object back to its feature.
 * addPointCoordinate extends a line one point at a time by removing the feature and adding back an
 * extended copy.
 */
package com.meldara.gis.mapmanager.presenter;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.meldara.gis.mapmanager.Entity.CoordinatePoint;
import com.meldara.gis.mapmanager.Entity.DelElementMap;
import com.meldara.gis.mapmanager.Entity.FeatureInfo;
import com.meldara.gis.mapmanager.Entity.GeoType;
import com.meldara.gis.mapmanager.Entity.GoogleExtraInfo;
import com.meldara.gis.mapmanager.Interface.map.IFeatureClickListener;
import com.meldara.utils.U;

import java.util.ArrayList;
import java.util.List;

public class GoogleLayerPolyline {
    /**
     * Checked for null again at click time inside the registered callback.
     */
    protected IFeatureClickListener mFeatureClickListener;
    protected List<FeatureInfo> mFeatureInfo;
    protected List<FeatureInfo> mFeatureInfoSource;
    /**
     * Only the first entry is read here: addPointCoordinate appends every new point to its
     * geometry.
     */
    protected List<FeatureInfo> mFeatureInfoSourceLine = new ArrayList<>();
    protected GeoType mGeoType;
    /**
     * Line colour read by getOverlayOption when options are built; lines already drawn keep their
     * colour.
     */
    protected int mShowColor;

    protected List<PolylineOptions> mOverlayOptionList;
    protected List<PolylineOptions> mOverlayOptionListSource;

    /**
     * Polylines now on the map, kept position-aligned with mOverlayOptionList so
     * removeFromMap(int) can drop the same index from both.
     */
    protected List<Polyline> mOverlayList;
    /**
     * Keeps every polyline drawn by the list and single-feature adds, including ones
     * removeFromMap(int) took off the map; addToMap(int) copies tags from here and removeFromMap()
     * walks it.
     */
    protected List<Polyline> mOverlayListSource;

    protected GoogleMap mGoogleMap;
    private BitmapDescriptor mDescriptor;

    /**
     * zIndex for options built by getOverlayOption; starts at 2.
     */
    private int mLayerIndex;
    private Context mContext;

    /**
     * Both feature lists receive the same FeatureInfo references; nothing is drawn until
     * addAllToMap. A null list gives an empty layer.
     */
    public GoogleLayerPolyline(GoogleMap AMap, List<FeatureInfo> FeatureInfo, int color, Context mContext) {
        mGoogleMap = AMap;
        this.mContext = mContext;
        mGeoType = GeoType.Type_Polyline;
        mLayerIndex = 2;
        if (FeatureInfo == null) {
            mFeatureInfo = new ArrayList<FeatureInfo>();
            mFeatureInfoSource = new ArrayList<FeatureInfo>();
        } else if (FeatureInfo != null) {
            if (mFeatureInfo == null) {
                mFeatureInfo = new ArrayList<FeatureInfo>();
            }
            if (mFeatureInfoSource == null) {
                mFeatureInfoSource = new ArrayList<FeatureInfo>();
            }
            for (int i = 0; i < FeatureInfo.size(); i++) {
                mFeatureInfo.add(FeatureInfo.get(i));
                mFeatureInfoSource.add(FeatureInfo.get(i));
            }
        }
        mShowColor = color;
        if (mOverlayOptionList == null) {
            mOverlayOptionList = new ArrayList<PolylineOptions>();
        }
        if (mOverlayOptionListSource == null) {
            mOverlayOptionListSource = new ArrayList<PolylineOptions>();
        }
        if (mOverlayList == null) {
            mOverlayList = new ArrayList<Polyline>();
        }
        if (mOverlayListSource == null) {
            mOverlayListSource = new ArrayList<Polyline>();
        }

    }

    /**
     * 获取覆盖物的设置参数列表
     */
    public List<PolylineOptions> getOverlayOptions(List<FeatureInfo> featureInfo) {
        // Null input gives null, which addToMap(List, boolean) treats like an empty result.
        if (featureInfo == null) {
            return null;
        }
        // Features with no geometry, or a single point, are left out, so results are not aligned
        // with the input. Example: features with 1, 3 and 2 points yield two options, from the
        // second and third features.
        List<PolylineOptions> overlayOptions = new ArrayList<PolylineOptions>();
        for (int i = 0; i < featureInfo.size(); i++) {
            FeatureInfo feature = featureInfo.get(i);
            if (feature.getGeometry() == null || feature.getGeometry().size() == 0) {
                continue;
            }
            PolylineOptions polyline = getOverlayOption(feature);
            if (polyline != null) {
                overlayOptions.add(polyline);
            }
        }
        return overlayOptions;
    }

    /**
     * 获取一个要素的覆盖物设置参数
     */
    public PolylineOptions getOverlayOption(FeatureInfo feature) {
        PolylineOptions polyline = null;
        List<CoordinatePoint> coordinatePoints = feature.getGeometry();
        // A line needs two points; the skip loop in addToMap(List, boolean) uses the same rule,
        // and if the two differ it can run past the end of the feature list.
        if (coordinatePoints == null || coordinatePoints.size() < 2) {
            return null;
        }
        List<LatLng> latLngs = new ArrayList<LatLng>();
        for (int i = 0; i < coordinatePoints.size(); i++) {
            CoordinatePoint coordinatePoint = coordinatePoints.get(i);
            // Each point is converted by GoogleLayerManager.getGoogleLocation using the flag from
            // U.isChineseSystem.
            latLngs.add(GoogleLayerManager.getGoogleLocation(coordinatePoint.getX(),
                    coordinatePoint.getY(), U.isChineseSystem(mContext)));
        }
        // clickable(true) lets the map's polyline click listener fire; zIndex is fixed at build
        // time, so setLayerIndex later does not affect lines already built.
        polyline = new PolylineOptions().addAll(latLngs).width(4f)
                .color(mShowColor).clickable(true).zIndex(getLayerIndex());

        return polyline;
    }

    /**
     * 设置覆盖物的要素点击监听
     */
    public void setOnFeatureClickListener(IFeatureClickListener listener) {
        mFeatureClickListener = listener;
        if (mGoogleMap != null) {
            // A GoogleMap has one polyline click listener, so a later registration from another
            // layer on the same map replaces this one; a null listener leaves none.
            mGoogleMap.setOnPolylineClickListener((GoogleMap.OnPolylineClickListener) null);
            if (mFeatureClickListener != null) {
                mGoogleMap.setOnPolylineClickListener(new GoogleMap.OnPolylineClickListener() {
                    @Override
                    public void onPolylineClick(Polyline polyline) {
                        if (mFeatureClickListener != null) {
                            // Resolves the clicked line to its feature through the tag from
                            // setExtraInfo.
                            FeatureInfo featureInfo = getExtraInfo(polyline);
                            if (featureInfo != null) {
                                mFeatureClickListener.featureClickCallBack(featureInfo);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * 添加所有要素信息到地图
     */
    public void addAllToMap() {
        if (mGoogleMap != null && !GoogleLayerManager.getInstance().isSuspend()) {
            // replaceAll true takes all current lines off the map before redrawing mFeatureInfo,
            // so nothing is drawn twice.
            addToMap(mFeatureInfo, true);
        }
    }

    /**
     * 添加一个要素到地图上
     */
    public void addToMap(FeatureInfo featureInfo) {
        if (mGoogleMap != null && featureInfo != null) {
            if (featureInfo.getGeometry() == null || featureInfo.getGeometry().size() == 0) {
                return;
            }
            // A one-point feature is still listed without a line; addPointCoordinate needs it kept
            // until a second point arrives.
            mFeatureInfo.add(featureInfo);
            mFeatureInfoSource.add(featureInfo);
            PolylineOptions polyline = getOverlayOption(featureInfo);
            if (polyline != null) {
                mOverlayOptionList.add(polyline);
                mOverlayOptionListSource.add(polyline);
                Polyline overlay = mGoogleMap.addPolyline(polyline);
                // The tag index is the feature's position in mFeatureInfo: the first feature in an
                // empty layer gets 0.
                setExtraInfo(overlay, featureInfo, mFeatureInfo.size() - 1);
                if (mOverlayList != null) {
                    mOverlayList.add(overlay);
                }
                if (mOverlayListSource != null) {
                    mOverlayListSource.add(overlay);
                }
            }
        }
    }

    /**
     * 添加featureInfo集合到地图上
     */
    public void addToMap(List<FeatureInfo> featureInfo) {
        if (mGoogleMap != null) {
            addToMap(featureInfo, false);
            // The passed list alone is drawn, so appending afterwards causes no double drawing;
            // features that got no line are listed too.
            mFeatureInfo.addAll(featureInfo);
            mFeatureInfoSource.addAll(featureInfo);
        }
    }

    /**
     * 添加Feature到地图上
     *
     * @param features
     * @param replaceAll 为true则清除地图上所有要素，否则不清除， 默认不清除
     */
    private void addToMap(List<FeatureInfo> features, boolean replaceAll) {
        if (replaceAll) {
            // Overlays and options are cleared, while the feature list passed by addAllToMap
            // survives.
            removeFromMap();
        }
        // When suspended nothing is drawn; with replaceAll the old lines are already removed.
        if (GoogleLayerManager.getInstance().isSuspend()) {
            return;
        }
        List<PolylineOptions> polylines = getOverlayOptions(features);
        if (polylines == null || polylines.size() <= 0) {
            return;
        }
        // f walks the input features alongside the options, so each line is tagged with its own
        // feature and that feature's input position.
        int f = 0;
        for (int i = 0; i < polylines.size(); i++) {
            // Returning mid-loop skips the option appends below, leaving the option lists shorter
            // than the overlay lists.
            if (GoogleLayerManager.getInstance().isSuspend()) {
                return;
            }
            // 最多向地图添加1500个覆盖物
            if (i < 1500) {
                // Skips features that got no options. Example: features with 1, 3 and 2 points:
                // for i 0, f moves from 0 to 1; for i 1, f is 2.
                while (features.get(f).getGeometry() == null || features.get(f).getGeometry().size() < 2) {
                    f++;
                }
                // An exception while adding one line is swallowed; the line is missing from the
                // overlay lists while its options are still appended.
                try {
                    PolylineOptions options = polylines.get(i);
                    Polyline polyline = mGoogleMap.addPolyline(options);
                    setExtraInfo(polyline, features.get(f), f);
                    mOverlayList.add(polyline);
                    mOverlayListSource.add(polyline);
                } catch (Exception e) {
                }
                f++;
            }
        }
        // Options past the 1500 cap are appended although never drawn, so the option lists can
        // outgrow the overlay lists.
        mOverlayOptionList.addAll(polylines);
        mOverlayOptionListSource.addAll(polylines);
    }

    /**
     * 在绘制动态显示的图的上，添加点
     */
    public void addPointCoordinate(CoordinatePoint points, int mDrawCount){
        // The first feature of mFeatureInfoSourceLine collects every point, and the displayed
        // feature at mDrawCount is rebuilt with the point added.
        if (points!=null&&mFeatureInfo!=null){
            if (mFeatureInfoSourceLine.isEmpty()){
                FeatureInfo featureInfo = new FeatureInfo();
                ArrayList<CoordinatePoint> pointList = new ArrayList<>();
                pointList.add(points);
                featureInfo.setGeometry(pointList);
                mFeatureInfoSourceLine.add(featureInfo);
            }else{
                FeatureInfo featureInfo = mFeatureInfoSourceLine.get(0);
                List<CoordinatePoint> coordinatePointList = featureInfo.getGeometry();
                coordinatePointList.add(points);
            }

            // A new one-point feature is listed, but addAllToMap draws nothing for it until a
            // second point arrives.
            if (mFeatureInfo.size() == 0){

                FeatureInfo featureInfo = new FeatureInfo();
                ArrayList<CoordinatePoint> pointList = new ArrayList<>();
                pointList.add(points);
                featureInfo.setGeometry(pointList);
                mFeatureInfo.add(featureInfo);
                mFeatureInfoSource.add(featureInfo);
                addAllToMap();
            }else{
                // When mDrawCount is not below the feature count, only the line list receives the
                // point.
                if (mFeatureInfo.size() > mDrawCount){
                    // The feature is removed and a cloneFeature() copy with the new point is
                    // appended at the end of mFeatureInfo. Trace with mDrawCount 0: p1 gives [p1]
                    // with no line; p2 gives [p1,p2], drawn as a line. Each rebuild also appends
                    // to mFeatureInfoSource.
                    FeatureInfo featureInfo = mFeatureInfo.get(mDrawCount).cloneFeature();
                    removeFromMap(mDrawCount);
                    List<CoordinatePoint> coordinatePointList = featureInfo.getGeometry();
                    coordinatePointList.add(points);
                    addToMap(featureInfo);
                }
            }


        }
    }


    /**
     * 将图层要素的额外信息保存到覆盖物中
     */
    public void setExtraInfo(Polyline polyline, FeatureInfo featureInfo, int index) {
        // Overwriting this tag elsewhere breaks clicks and removeFromMap(int), which both read it.
        GoogleExtraInfo extraInfo = new GoogleExtraInfo();
        extraInfo.setmFeatureInfo(featureInfo);
        extraInfo.setIndex(index);
        polyline.setTag(extraInfo);
    }

    /**
     * 从覆盖物中获取图层要素的额外信息
     */
    public FeatureInfo getExtraInfo(Polyline polyline) {
        // Expects a GoogleExtraInfo tag from setExtraInfo or copied by addToMap(int).
        GoogleExtraInfo extraInfo = (GoogleExtraInfo) polyline.getTag();
        return extraInfo.getmFeatureInfo();
    }

    /**
     * 从地图上移除所有要素的覆盖物
     */
    public final void removeFromMap() {
        if (mGoogleMap != null) {
            // Both lists are walked: removeFromMap(int) leaves removed lines in the backup list,
            // and addToMap(int) puts redrawn lines only in mOverlayList. Feature lists stay, so
            // addAllToMap can redraw.
            for (Polyline polyline : mOverlayList) {
                polyline.remove();
            }
            for (Polyline polyline : mOverlayListSource) {
                polyline.remove();
            }
            mOverlayOptionList.clear();
            mOverlayOptionListSource.clear();
            mOverlayList.clear();
            mOverlayListSource.clear();
        }
    }

    /**
     * Also empties the feature lists and the line-drawing list, unlike removeFromMap(), so nothing
     * remains to redraw.
     */
    public final void clear() {
        removeFromMap();
        if (mFeatureInfo != null) {
            mFeatureInfo.clear();
        }
        if (mFeatureInfoSource != null) {
            mFeatureInfoSource.clear();
        }
        mOverlayOptionList.clear();
        mOverlayOptionListSource.clear();
        mOverlayList.clear();
        mOverlayListSource.clear();
        if (mFeatureInfo != null) {
            mFeatureInfo.clear();
        }
        if (mFeatureInfoSource != null) {
            mFeatureInfoSource.clear();
        }
        mFeatureInfoSourceLine.clear();
    }

    /**
     * 从地图上移除单个要素的覆盖物
     *
     * @param index 要素的索引
     */
    public final void removeFromMap(int index) {
        // index must be below mFeatureInfo.size(). The overlay is removed only if one exists for
        // that feature; a one-point feature has none. Later indices shift down. Backups stay for
        // addToMap(int).
        if (mGoogleMap != null) {

            for (int i = 0; mOverlayList != null && i < mOverlayList.size(); i++) {
                Polyline polyline = mOverlayList.get(i);
                // Matching is by reference identity of the tagged feature, and the same index i is
                // dropped from the option and overlay lists, which assumes they are aligned.
                if (getExtraInfo(polyline) == mFeatureInfo.get(index)) {
                    polyline.remove();
                    mOverlayOptionList.remove(i);
                    mOverlayList.remove(i);
                    break;
                }
            }
            mFeatureInfo.remove(index);
        }
    }

    /**
     * 添加单个要素的覆盖物到地图
     *
     * @param index 要素的索引
     */
    public final void addToMap(int index) {
        // The backup options at index are drawn again, since removeFromMap(int) removed the
        // polyline from the map; the new one keeps the backup's tag.
        if (mGoogleMap != null) {
            if (mOverlayListSource != null) {
                // index addresses the backup option, overlay and feature lists, which line up only
                // while every backed-up feature got a line; the restored line and feature go to
                // the end of the displayed lists.
                PolylineOptions options = mOverlayOptionListSource.get(index);
                mOverlayOptionList.add(options);
                Polyline overlay = mGoogleMap.addPolyline(options);
                overlay.setTag(mOverlayListSource.get(index).getTag());
                mOverlayList.add(overlay);
            }
            mFeatureInfo.add(mFeatureInfoSource.get(index));
        }
    }

    /**
     * 用各覆盖物首点的外包范围限制地图相机目标
     */
    public void zoomToSpan() {
        if (mGoogleMap != null && mOverlayList.size() > 0) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (Polyline overlay : mOverlayList) {
                if (overlay instanceof Polyline) {
                    // Only each line's first point is included, so the bounds can miss most of a
                    // line; one line collapses them to a single point. The camera is limited, not
                    // moved.
                    builder.include(overlay.getPoints().get(0));
                }
            }
            LatLngBounds bounds = builder.build();
            mGoogleMap.setLatLngBoundsForCameraTarget(bounds);
        }
    }

    /**
     * 从图层移除featureinfo
     */
    public void deleteFeature(FeatureInfo featureInfo) {
        boolean isExisted = false;
        int mDrawCount = 0;
        if (mFeatureInfo != null) {
            for (int i = 0; i < mFeatureInfo.size(); i++) {
                FeatureInfo feature = mFeatureInfo.get(i);
                // Matches by layer name and feature id rather than object identity; only the first
                // match is removed.
                if (feature.getLayerName().equals(featureInfo.getLayerName())
                        && feature.getFeatureId() == featureInfo.getFeatureId()) {
                    isExisted = true;
                    mDrawCount = i;
                    break;
                }
            }
            if (isExisted) {
                removeFromMap(mDrawCount);
            }
        }
    }

    /**
     * 按图层名和要素ID从图层移除要素
     */
    public void deleteFeatureFromMap(DelElementMap delElementMap){
        boolean isExisted = false;
        int mDrawCount = 0;
        if (mFeatureInfo != null) {
            for (int i = 0; i < mFeatureInfo.size(); i++) {
                FeatureInfo feature = mFeatureInfo.get(i);
                // Same matching as deleteFeature, with the name and id read from a DelElementMap.
                if (feature.getLayerName().equals(delElementMap.getmLayerName())
                        && feature.getFeatureId() == delElementMap.getmFeatureId()) {
                    isExisted = true;
                    mDrawCount = i;
                    break;
                }
            }
            if (isExisted) {
                removeFromMap(mDrawCount);
            }
        }
    }

    /**
     * 为了画线线用，第一个点选择的时候加入到集合当中
     */
    public void addFirstPointToList(CoordinatePoint point){
        // Only mFeatureInfoSourceLine.get(0) is extended by addPointCoordinate, so a feature added
        // here to a non-empty list never grows.
        FeatureInfo featureInfo = new FeatureInfo();
        ArrayList<CoordinatePoint> points = new ArrayList<>();
        points.add(point);
        featureInfo.setGeometry(points);
        mFeatureInfoSourceLine.add(featureInfo);
    }
    public int getLayerIndex() {
        return mLayerIndex;
    }

    /**
     * Only options built afterwards take the new zIndex; lines already on the map keep theirs.
     */
    public void setLayerIndex(int mLayerIndex) {
        this.mLayerIndex = mLayerIndex;
    }

}
