/*
 * Draws each point feature as a Baidu map marker and forwards marker clicks to the layer's feature
 * click listener. getOverlayOptions turns the feature list into marker options through
 * getOverlayOption, which places one marker at each feature's first coordinate using the icon from
 * getBitMapFromResource. The constructor builds the marker click handler, and
 * setOnFeatureClickListener hands it to the map. A static field shared by every point layer,
 * subclasses included, stops the same map from being given a handler twice in a row.
 */
package com.meldara.gis.mapmanager.presenter;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.meldara.gis.mapmanager.Entity.CoordinatePoint;
import com.meldara.gis.mapmanager.Entity.FeatureInfo;
import com.meldara.gis.mapmanager.Entity.GeoType;
import com.meldara.gis.mapmanager.Helper.BdMapHelper;
import com.meldara.gis.mapmanager.Interface.map.IFeatureClickListener;
import com.meldara.gis.mapmanager.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：点要素图层
 */

public class BdLayerPoint extends BdLayerBase {

    /**
     * The map whose marker listener a point layer has set: the first point layer that gets a
     * non-null listener registers with its map, once per map.
     */
    private static BaiduMap listenedMap;
    /**
     * Built once per layer; it reaches a map only through the layer that registers first for that
     * map, and it passes on the feature that getExtraInfo returns for the clicked marker.
     */
    private BaiduMap.OnMarkerClickListener mMakerClickListener;
    private BitmapDescriptor mDescriptor;

    public BdLayerPoint(BaiduMap baiduMap, List<FeatureInfo> featureInfo, int layerIndex) {
        super(baiduMap, featureInfo, layerIndex, GeoType.Type_Point);
        // The handler must exist before the registration call at the end of the constructor, since
        // that call may pass it straight to the map.
        mMakerClickListener = new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                if (mFeatureClickListener != null) {
                    FeatureInfo info = getExtraInfo(marker);
                    mFeatureClickListener.featureClickCallBack(info);
                }
                // The click is reported as handled by returning true, even when no feature
                // listener is set.
                return true;
            }
        };
        // getBitMapFromResource is overridable and runs here during construction, so a subclass
        // such as the drawing layer gets its own icon; every marker this layer builds shares this
        // one descriptor.
        mDescriptor = BitmapDescriptorFactory.fromResource(getBitMapFromResource());
        // A layer built on a new map while a tool listens for feature clicks registers at once.
        setOnFeatureClickListener(mFeatureClickListener);
    }

    /**
     * 根据要素集合生成地图覆盖物选项集合
     *
     * @param mFeatureInfo 要素集合
     * @return 地图覆盖物选项集合
     */
    @Override
    public List<OverlayOptions> getOverlayOptions(List<FeatureInfo> mFeatureInfo) {
        // A null list gives null rather than an empty list; features with no coordinates are
        // skipped. Example: three features where the second has an empty geometry give two marker
        // options.
        if (mFeatureInfo == null) {
            return null;
        }
        List<OverlayOptions> overlayOptions = new ArrayList<>();
        for (int i = 0; i < mFeatureInfo.size(); i++) {
            FeatureInfo temp = mFeatureInfo.get(i);
            if (temp.getGeometry() == null || temp.getGeometry().size() == 0) {
                continue;
            }
            OverlayOptions overlayOption = getOverlayOption(temp);
            overlayOptions.add(overlayOption);
        }
        return overlayOptions;
    }

    /**
     * 根据要素生成地图覆盖物选项
     *
     * @param temp 要素
     * @return 地图覆盖物选项
     */
    @Override
    public OverlayOptions getOverlayOption(FeatureInfo temp) {
        // Only the first coordinate is used, so the caller must ensure the geometry is not empty,
        // as getOverlayOptions does.
        CoordinatePoint point = temp.getGeometry().get(0);
        LatLng latLng;
        // Hand-collected points already carry Baidu latitude and longitude and are used as stored;
        // other points pass their x and y, in that order, through BdMapHelper.getLatLngFromGps.
        if (point.isIsBdMapHandCollect()) {
            latLng = new LatLng(point.getBdLatitude(), point.getBdLongitude());
        } else {
            latLng = BdMapHelper.getLatLngFromGps(point.getX(), point.getY());
        }
        OverlayOptions option = new MarkerOptions().position(latLng)
                .icon(mDescriptor)
                .zIndex(getLayerIndex());
        return option;
    }

    /**
     * 获取点要素在图层上显示的图片
     *
     * @return 图片资源ID
     */
    protected int getBitMapFromResource() {
        return R.drawable.layer_point;
    }

    /**
     * 设置要素点击Listener
     *
     * @param featureClickListener 要素点击Listener
     */
    @Override
    public void setOnFeatureClickListener(IFeatureClickListener featureClickListener) {
        super.setOnFeatureClickListener(featureClickListener);
        // Registers only when a listener is present and the map differs from the one last
        // registered. Example: two point layers on map A register once; a layer on map B then
        // registers with B, and a later layer on A registers with A again. Passing null leaves the
        // map's handler in place, and the handler checks for a listener at click time.
        if (mFeatureClickListener != null && listenedMap != mBdMap) {
            listenedMap = mBdMap;
            mBdMap.setOnMarkerClickListener(mMakerClickListener);
        }
    }
}
