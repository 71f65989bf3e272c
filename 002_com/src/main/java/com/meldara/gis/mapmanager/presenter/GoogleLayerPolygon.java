/*
 * Draws a layer of filled polygons on a GoogleMap from FeatureInfo geometries. It keeps displayed
 * lists of features, PolygonOptions and Polygons, plus backup ("Source") lists that survive
 * single-feature removal so addToMap(int) can redraw a polygon. The constructor only fills the
 * feature lists; addAllToMap and the list and single-feature addToMap overloads turn each geometry
 * of at least three points into options and tag the resulting Polygon with a GoogleExtraInfo
 * holding its feature. That tag is the link back from a map object, read by the click listener and
 * by removeFromMap(int). addPointCoordinate grows a feature point by point by removing it and
 * adding back an extended copy.
 */
package com.meldara.gis.mapmanager.presenter;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.meldara.gis.mapmanager.Entity.CoordinatePoint;
import com.meldara.gis.mapmanager.Entity.DelElementMap;
import com.meldara.gis.mapmanager.Entity.FeatureInfo;
import com.meldara.gis.mapmanager.Entity.GeoType;
import com.meldara.gis.mapmanager.Entity.GoogleExtraInfo;
import com.meldara.gis.mapmanager.Interface.map.IFeatureClickListener;
import com.meldara.utils.U;

import java.util.ArrayList;
import java.util.List;

public class GoogleLayerPolygon {
    /**
     * 当前展示的要素
     */
    protected List<FeatureInfo> mFeatureInfo;
    /**
     * 用于备份
     */
    protected List<FeatureInfo> mFeatureInfoSource;
    /**用于单点绘制线的时候使用*/
    protected List<FeatureInfo> mFeatureInfoSourceLine = new ArrayList<>();
    protected GeoType mGeoType;
    /**
     * Stroke colour read by getOverlayOption when options are built, so polygons already drawn
     * keep the colour they were built with.
     */
    protected int mShowColor;
    /**
     * 当前展示的覆盖物参数
     */
    protected List<PolygonOptions> mOverlayOptionList;
    /**
     * 用于备份
     */
    protected List<PolygonOptions> mOverlayOptionListSource;
    /**
     * Polygons now on the map for displayed features, kept position-aligned with
     * mOverlayOptionList; removeFromMap(int) removes the same index from both.
     */
    protected List<Polygon> mOverlayList;
    /**
     * Keeps every polygon drawn by the list and single-feature adds; removeFromMap(int) leaves
     * entries here, so addToMap(int) can copy an old tag and removeFromMap() can reach polygons no
     * longer in mOverlayList.
     */
    protected List<Polygon> mOverlayListSource;
    protected GoogleMap mGoogleMap;
    /**
     * Checked for null again at click time inside the registered callback.
     */
    protected IFeatureClickListener mFeatureClickListener;

    /**
     * Used as zIndex for options built by getOverlayOption; starts at 2.
     */
    private int mLayerIndex;
    private int mFillColor;
    private Context mContext;

    /**
     * Copies the given FeatureInfo references into both the displayed and backup lists but draws
     * nothing; addAllToMap puts them on the map. A null list gives an empty layer.
     */
    public GoogleLayerPolygon(GoogleMap googleMap, List<FeatureInfo> FeatureInfo, int color, int fillColor,Context mContext) {
        mGoogleMap = googleMap;
        this.mContext = mContext;
        mGeoType = GeoType.Type_Polygon;
        mLayerIndex = 2;
        if (FeatureInfo == null) {
            mFeatureInfo = new ArrayList<>();
            mFeatureInfoSource = new ArrayList<>();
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
        mFillColor = fillColor;
        if (mOverlayOptionList == null) {
            mOverlayOptionList = new ArrayList<PolygonOptions>();
        }
        if (mOverlayOptionListSource == null) {
            mOverlayOptionListSource = new ArrayList<PolygonOptions>();
        }
        if (mOverlayList == null) {
            mOverlayList = new ArrayList<Polygon>();
        }
        if (mOverlayListSource == null) {
            mOverlayListSource = new ArrayList<Polygon>();
        }
    }

    /**
     * 获取覆盖物的设置参数列表
     */
    public List<PolygonOptions> getOverlayOptions(List<FeatureInfo> featureInfo) {
        // A null input gives null rather than an empty list; addToMap(List, boolean) treats both
        // as nothing to draw.
        if (featureInfo == null) {
            return null;
        }
        // The result can be shorter than the input and is not position-aligned with it. Example:
        // features with 0, 4 and 2 points yield one options object, built from the second feature.
        List<PolygonOptions> overlayOptions = new ArrayList<PolygonOptions>();
        for (int i = 0; i < featureInfo.size(); i++) {
            FeatureInfo feature = featureInfo.get(i);
            if (feature.getGeometry() == null || feature.getGeometry().size() == 0) {
                continue;
            }
            PolygonOptions polygon = getOverlayOption(feature);
            if (polygon != null) {
                overlayOptions.add(polygon);
            }
        }
        return overlayOptions;
    }

    /**
     * 获取一个要素的覆盖物设置参数
     */
    public PolygonOptions getOverlayOption(FeatureInfo feature) {
        PolygonOptions polygon = null;
        List<CoordinatePoint> coordinatePoints = feature.getGeometry();
        // A polygon needs three vertices; the drawnFeatures filter in addToMap(List, boolean) uses
        // the same rule, and the two must change together or tags pair polygons with the wrong
        // features.
        if (coordinatePoints == null || coordinatePoints.size() < 3) {
            return null;
        }
        List<LatLng> latLngs = new ArrayList<LatLng>();
        for (CoordinatePoint coordinatePoint : coordinatePoints) {
            // Each point goes through GoogleLayerManager.getGoogleLocation, with the flag from
            // U.isChineseSystem read once per point.
            latLngs.add(GoogleLayerManager.getGoogleLocation(coordinatePoint.getX(),
                    coordinatePoint.getY(), U.isChineseSystem(mContext)));
        }
        // clickable(true) lets the map's polygon click listener fire for these polygons; zIndex is
        // taken at build time, so setLayerIndex does not move polygons already built.
        polygon = new PolygonOptions().addAll(latLngs).strokeWidth(4f)
                .strokeColor(mShowColor).fillColor(mFillColor).clickable(true).zIndex(getLayerIndex());

        return polygon;
    }

    /**
     * 设置覆盖物的要素点击监听
     */
    public void setOnFeatureClickListener(IFeatureClickListener listener) {
        mFeatureClickListener = listener;
        if (mGoogleMap != null) {
            // GoogleMap holds one polygon click listener per map, so this clears it first; a layer
            // that registers later on the same map replaces this one, and a null listener leaves
            // none.
            mGoogleMap.setOnPolygonClickListener((GoogleMap.OnPolygonClickListener) null);
            if (mFeatureClickListener != null) {
                mGoogleMap.setOnPolygonClickListener(new GoogleMap.OnPolygonClickListener() {
                    @Override
                    public void onPolygonClick(Polygon polygon) {
                        if (mFeatureClickListener != null) {
                            // The feature comes from the tag written by setExtraInfo when the
                            // polygon was drawn.
                            FeatureInfo featureInfo = getExtraInfo(polygon);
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
        // replaceAll true removes all existing polygons first, so redrawing mFeatureInfo never
        // duplicates them.
        if (mGoogleMap != null && !GoogleLayerManager.getInstance().isSuspend()) {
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
            // The feature is listed even with one or two points and thus no polygon;
            // addPointCoordinate relies on this to keep a growing geometry before it becomes
            // drawable.
            mFeatureInfo.add(featureInfo);
            mFeatureInfoSource.add(featureInfo);
            PolygonOptions polygon = getOverlayOption(featureInfo);

            if (polygon != null) {
                mOverlayOptionList.add(polygon);
                mOverlayOptionListSource.add(polygon);
                Polygon overlay = mGoogleMap.addPolygon(polygon);
                // The tag index is the list size after the add: the first feature added to an
                // empty layer gets 1.
                setExtraInfo(overlay, featureInfo, mFeatureInfo.size());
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
            // Drawing uses only the passed list, so appending afterwards draws nothing twice;
            // features that got no polygon are listed as well.
            addToMap(featureInfo, false);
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
            // removeFromMap clears overlays and options but leaves mFeatureInfo, which is the list
            // addAllToMap passes in here.
            removeFromMap();
        }
        // When suspended nothing is drawn, and with replaceAll the old polygons are already gone.
        if (GoogleLayerManager.getInstance().isSuspend()) {
            return;
        }
        List<PolygonOptions> polygons = getOverlayOptions(features);
        if (polygons == null || polygons.size() <= 0) {
            return;
        }
        // Features that got a polygon, in the same order as polygons.
        List<FeatureInfo> drawnFeatures = new ArrayList<FeatureInfo>();
        for (FeatureInfo feature : features) {
            // Example: features with 2, 4 and 5 points give two polygons, paired here with the
            // second and third features.
            if (feature.getGeometry() != null && feature.getGeometry().size() >= 3) {
                drawnFeatures.add(feature);
            }
        }
        for (int i = 0; i < polygons.size(); i++) {
            // Returning here skips the option appends at the end, so after a suspension mid-loop
            // the option lists hold fewer entries than the overlay lists.
            if (GoogleLayerManager.getInstance().isSuspend()) {
                return;
            }
            // 最多向地图添加1500个覆盖物
            if (i < 1500) {
                // An exception while adding one polygon is swallowed and the loop moves on; that
                // polygon is missing from the overlay lists while its options are still appended
                // below.
                try {
                    PolygonOptions polygon = polygons.get(i);
                    Polygon overlay = mGoogleMap.addPolygon(polygon);
                    // The tag index counts drawn polygons, not positions in features: in the 2, 4,
                    // 5 example the third feature gets 1.
                    setExtraInfo(overlay, drawnFeatures.get(i), i);
                    mOverlayList.add(overlay);
                    mOverlayListSource.add(overlay);
                } catch (Exception e) {
                }
            }
        }
        // All options are appended, including those past the 1500 cap that were never drawn, so
        // the option lists can be longer than the overlay lists.
        mOverlayOptionList.addAll(polygons);
        mOverlayOptionListSource.addAll(polygons);
    }

    /**
     * 在绘制动态显示的图的上，添加点
     */
    public void addPointCoordinate(CoordinatePoint point, int mDrawCount){
        // Two things are tracked: the first feature of mFeatureInfoSourceLine collects every point
        // passed in, and the displayed feature at mDrawCount is rebuilt with the point added.
        if (point!=null&&mFeatureInfo!=null){
            if (mFeatureInfoSourceLine.isEmpty()){
                FeatureInfo featureInfo = new FeatureInfo();
                ArrayList<CoordinatePoint> points = new ArrayList<>();
                points.add(point);
                featureInfo.setGeometry(points);
                mFeatureInfoSourceLine.add(featureInfo);
            }else{
                FeatureInfo featureInfo = mFeatureInfoSourceLine.get(0);
                List<CoordinatePoint> coordinatePointList = featureInfo.getGeometry();
                coordinatePointList.add(point);
            }
            // With no displayed feature a one-point feature is created; addAllToMap draws nothing
            // for it, since a polygon needs three points.
            if (mFeatureInfo.size() == 0){
                FeatureInfo featureInfo = new FeatureInfo();
                ArrayList<CoordinatePoint> points = new ArrayList<>();
                points.add(point);
                featureInfo.setGeometry(points);
                mFeatureInfo.add(featureInfo);
                mFeatureInfoSource.add(featureInfo);
                addAllToMap();
            }else{
                // If mDrawCount is not below the feature count, only the line list receives the
                // point.
                if (mFeatureInfo.size() > mDrawCount){
                    // The feature is replaced by a cloneFeature() copy extended with the point,
                    // which addToMap(FeatureInfo) appends at the end of mFeatureInfo. Trace with
                    // mDrawCount 0 and points p1, p2, p3: [p1], then [p1,p2], then [p1,p2,p3], and
                    // only the third call draws a polygon. Each rebuild also appends to
                    // mFeatureInfoSource, which removeFromMap(int) does not shrink.
                    FeatureInfo featureInfo = mFeatureInfo.get(mDrawCount).cloneFeature();
                    removeFromMap(mDrawCount);
                    List<CoordinatePoint> coordinatePointList = featureInfo.getGeometry();
                    coordinatePointList.add(point);
                    addToMap(featureInfo);
                }
            }

        }
    }



    /**
     * 将图层要素的额外信息保存到覆盖物中
     */
    public void setExtraInfo(Polygon polygon, FeatureInfo featureInfo, int index) {
        // The GoogleExtraInfo tag is the only link from a Polygon back to its feature; overwriting
        // a polygon's tag elsewhere breaks clicks and removeFromMap(int).
        GoogleExtraInfo extraInfo = new GoogleExtraInfo();
        extraInfo.setmFeatureInfo(featureInfo);
        extraInfo.setIndex(index);
        polygon.setTag(extraInfo);
    }

    /**
     * 从覆盖物中获取图层要素的额外信息
     */
    public FeatureInfo getExtraInfo(Polygon polygon) {
        // Expects the polygon to carry a GoogleExtraInfo tag written by setExtraInfo or copied by
        // addToMap(int).
        GoogleExtraInfo extraInfo = (GoogleExtraInfo) polygon.getTag();
        return extraInfo.getmFeatureInfo();
    }

    /**
     * 从地图上移除所有要素的覆盖物
     */
    public final void removeFromMap() {
        if (mGoogleMap != null) {
            // Both lists are walked because polygons dropped from mOverlayList by
            // removeFromMap(int) stay in mOverlayListSource, and polygons redrawn by addToMap(int)
            // sit only in mOverlayList. Feature lists stay intact, so addAllToMap can redraw them.
            for (Polygon polygon : mOverlayList) {
                polygon.remove();
            }
            for (Polygon polygon : mOverlayListSource) {
                polygon.remove();
            }
            mOverlayOptionList.clear();
            mOverlayOptionListSource.clear();
            mOverlayList.clear();
            mOverlayListSource.clear();
        }
    }

    /**
     * 清除图层里面所有的点线面信息
     */
    public final void clear() {
        // Unlike removeFromMap(), also empties the feature lists and the line-drawing list, so
        // nothing is left to redraw until new features are added.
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
        if (mGoogleMap != null) {
            if (mOverlayList != null) {
                // The overlay is found by reference identity of its tagged feature, and entry i is
                // removed from both the option and overlay lists, which assumes they are aligned.
                // Backups are untouched. An index outside mFeatureInfo throws
                // IndexOutOfBoundsException; a feature without a polygon is only dropped from
                // mFeatureInfo.
                FeatureInfo feature = mFeatureInfo.get(index);
                for (int i = 0; i < mOverlayList.size(); i++) {
                    Polygon polygon = mOverlayList.get(i);
                    if (getExtraInfo(polygon) == feature) {
                        polygon.remove();
                        mOverlayOptionList.remove(i);
                        mOverlayList.remove(i);
                        break;
                    }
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
        if (mGoogleMap != null) {
            if (mOverlayListSource != null) {
                // index addresses the backup lists, not mFeatureInfo; option, overlay and feature
                // backups line up only while every backed-up feature got a polygon. The redrawn
                // polygon and its feature go to the end of the displayed lists, and the copied tag
                // keeps clicks resolving.
                PolygonOptions options = mOverlayOptionListSource.get(index);
                mOverlayOptionList.add(options);
                Polygon overlay = mGoogleMap.addPolygon(options);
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
            for (Polygon overlay : mOverlayList) {
                if (overlay instanceof Polygon) {
                    // Only the first vertex of each polygon is included, so the bounds can miss
                    // most of a shape; with one polygon they collapse to a single point. The
                    // camera is not moved, only limited.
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
                // Matching is by layer name and feature id rather than object identity, and only
                // the first match is removed.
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
        // Same matching as deleteFeature, with the name and id taken from a DelElementMap.
        boolean isExisted = false;
        int mDrawCount = 0;
        if (mFeatureInfo != null) {
            for (int i = 0; i < mFeatureInfo.size(); i++) {
                FeatureInfo feature = mFeatureInfo.get(i);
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
        // addPointCoordinate only extends mFeatureInfoSourceLine.get(0), so a feature added here
        // when the list is not empty is never extended.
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
     * Affects only options built afterwards; polygons already on the map keep their zIndex.
     */
    public void setLayerIndex(int mLayerIndex) {
        this.mLayerIndex = mLayerIndex;
    }
}
