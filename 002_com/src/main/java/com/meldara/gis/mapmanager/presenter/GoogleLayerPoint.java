/*
 * Keeps a point layer on a Google map, drawing one marker per feature at its first coordinate with
 * a shared icon and a z-index taken from the layer index. Features, marker options and markers
 * each have a working list for what is shown and a source list for everything drawn. Removing by
 * index hides the marker and drops it from the working lists, and addToMap(int) shows it again
 * from the source lists. Because features without geometry get no marker, feature positions and
 * marker positions can differ, and getOverlayIndex converts between them. Each marker carries a
 * GoogleExtraInfo tag so a click can be traced back to its FeatureInfo.
 */
package com.meldara.gis.mapmanager.presenter;

import android.content.Context;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.meldara.gis.mapmanager.Entity.CoordinatePoint;
import com.meldara.gis.mapmanager.Entity.DelElementMap;
import com.meldara.gis.mapmanager.Entity.FeatureInfo;
import com.meldara.gis.mapmanager.Entity.GeoType;
import com.meldara.gis.mapmanager.Entity.GoogleExtraInfo;
import com.meldara.gis.mapmanager.Interface.map.IFeatureClickListener;
import com.meldara.gis.mapmanager.R;
import com.meldara.utils.U;

import java.util.ArrayList;
import java.util.List;

/**
 * 绘制点图层
 */
public class GoogleLayerPoint {
    /**
     * Google 地图对象
     */
    protected GoogleMap mGoogleMap;
    /**
     * 地物类型
     */
    protected GeoType mGeoType;
    /**
     * 要素集合
     */
    protected List<FeatureInfo> mFeatureInfo;
    /**
     * 要素集合源数据
     */
    protected List<FeatureInfo> mFeatureInfoSource;
    /**
     * 记录添加过的坐标点
     */
    protected List<FeatureInfo> mFeatureInfoSourceLine = new ArrayList<>();
    /**
     * 控件上下文
     */
    private Context mContext;
    /**
     * 显示颜色
     */
    protected int mShowColor;
    /**
     * 绘图参数集合
     */
    protected List<MarkerOptions> mOverlayOptionList;
    /**
     * 绘图参数集合数据源
     */
    protected List<MarkerOptions> mOverlayOptionListSource;
    /**
     * 要素显示对象集合
     */
    protected List<Marker> mOverlayList;
    /**
     * 要素显示对象集合数据源
     */
    protected List<Marker> mOverlayListSource;
    /**
     * 要素点击事件回调
     */
    protected IFeatureClickListener mFeatureClickListener;
    /**
     * 显示样式
     */
    private BitmapDescriptor mDescriptor;
    /**
     * 图层层级，默认为2
     */
    private int mLayerIndex;


    /**
     * Copies the caller's features into two new lists, so a null lstInfo gives empty lists. The
     * icon is created once here, and every marker of the layer shares it. The layer index starts
     * at 2.
     */
    public GoogleLayerPoint(GoogleMap googleMap, List<FeatureInfo> lstInfo, int nColor, Context context) {
        mGoogleMap = googleMap;
        mContext = context;
        this.mGeoType = GeoType.Type_Point;
        mLayerIndex = 2;
        if (lstInfo == null) {
            mFeatureInfo = new ArrayList<>();
            mFeatureInfoSource = new ArrayList<>();
        } else if (lstInfo != null) {
            if (mFeatureInfo == null) {
                mFeatureInfo = new ArrayList<>();
            }
            if (mFeatureInfoSource == null) {
                mFeatureInfoSource = new ArrayList<>();
            }

            for (int i = 0; i < lstInfo.size(); i++) {
                mFeatureInfo.add(lstInfo.get(i));
                mFeatureInfoSource.add(lstInfo.get(i));
            }
        }
        mShowColor = nColor;
        if (mOverlayOptionList == null) {
            mOverlayOptionList = new ArrayList<>();
        }
        if (mOverlayOptionListSource == null) {
            mOverlayOptionListSource = new ArrayList<>();
        }
        if (mOverlayList == null) {
            mOverlayList = new ArrayList<>();
        }
        if (mOverlayListSource == null) {
            mOverlayListSource = new ArrayList<>();
        }
        // getBitMapFromResource is protected and is called during construction, so a subclass
        // override runs before the subclass's own fields are initialized.
        mDescriptor = BitmapDescriptorFactory.fromResource(getBitMapFromResource());
    }

    /**
     * 获取要素图形对象
     *
     * @param allFeatures 要素集合
     * @return
     */
    public List<MarkerOptions> getOverlayOptions(List<FeatureInfo> allFeatures) {
        // Features whose geometry is null or empty are skipped, so the returned list can be
        // shorter than allFeatures and its positions no longer match feature positions.
        if (allFeatures == null) {
            return null;
        }

        List<MarkerOptions> list = new ArrayList<MarkerOptions>();

        for (int i = 0; i < allFeatures.size(); i++) {
            FeatureInfo feature = allFeatures.get(i);
            if (feature.getGeometry() == null || feature.getGeometry().size() == 0) {
                continue;
            }

            list.add(getOverlayOption(feature));
        }

        return list;
    }

    /**
     * 获取绘图配置项
     *
     * @param feature 要素
     * @return
     */
    public MarkerOptions getOverlayOption(FeatureInfo feature) {
        // Needs at least one coordinate, because get(0) throws on empty geometry; later
        // coordinates never change where the marker sits.
        CoordinatePoint pt = feature.getGeometry().get(0);
        // The point's X and Y are turned into a LatLng by GoogleLayerManager.getGoogleLocation,
        // which also receives the flag from U.isChineseSystem for this context.
        LatLng centerLatLng = GoogleLayerManager.getGoogleLocation(pt.getX(), pt.getY(), U.isChineseSystem(mContext));
        MarkerOptions markerOptions = new MarkerOptions().position(centerLatLng)
                .icon(mDescriptor)
                .zIndex(getLayerIndex());

        return markerOptions;
    }

    /**
     * Icon resource for every marker of this layer; a subclass can return another drawable.
     */
    protected int getBitMapFromResource() {
        return R.drawable.layer_point;
    }

    /**
     * 设置要素点击事件
     *
     * @param listener
     */
    public void setOnFeatureClickListener(IFeatureClickListener listener) {
        if (mGoogleMap == null) {
            return;
        }
        mFeatureClickListener = listener;
        // The map holds only one marker click listener, so setting it here replaces the listener
        // of any other layer on the same map. Passing null leaves the map with no marker listener.
        mGoogleMap.setOnMarkerClickListener((GoogleMap.OnMarkerClickListener) null);
        if (mFeatureClickListener != null) {
            mGoogleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {

                @Override
                public boolean onMarkerClick(Marker marker) {
                    if (mFeatureClickListener != null) {
                        FeatureInfo info = getExtraInfo(marker);
                        if (info != null) {
                            mFeatureClickListener.featureClickCallBack(info);
                        }

                    }
                    // Returning true consumes the click, so the map skips its default marker
                    // behaviour even when the marker has no GoogleExtraInfo tag.
                    return true;
                }
            });
        }
    }

    /**
     * 绘制所有图形
     */
    public void addAllToMap() {
        // Redraws the whole layer from mFeatureInfo; passing isClear removes every marker in the
        // source list first, hidden ones included.
        if (mGoogleMap == null || GoogleLayerManager.getInstance().isSuspend()) return;
        addToMap(mFeatureInfo, true);
    }


    /**
     * 绘制单个要素
     *
     * @param feature
     */
    public void addToMap(FeatureInfo feature) {
        if (mGoogleMap == null || feature == null || feature.getGeometry() == null || feature.getGeometry().size() == 0)
            return;
        mFeatureInfo.add(feature);
        mFeatureInfoSource.add(feature);
        MarkerOptions markerOptions = getOverlayOption(feature);
        if (markerOptions != null) {
            mOverlayOptionList.add(markerOptions);
            mOverlayOptionListSource.add(markerOptions);
            Marker marker = mGoogleMap
                    .addMarker(markerOptions);
            // The tag index is mFeatureInfo.size() taken after the add, so the first feature of an
            // empty layer gets 1.
            setExtraInfo(marker, feature, mFeatureInfo.size());
            if (mOverlayList != null) {
                mOverlayList.add(marker);
            }
            if (mOverlayListSource != null) {
                mOverlayListSource.add(marker);
            }
        }
    }

    /**
     * 绘制图形
     *
     * @param allFeatures 要素集合
     */
    public void addToMap(List<FeatureInfo> allFeatures) {
        // Draws first and then appends the features to both lists; the markers already on the map
        // stay because isClear is false.
        if (mGoogleMap == null || allFeatures == null) {
            return;
        }
        addToMap(allFeatures, false);
        mFeatureInfo.addAll(allFeatures);
        mFeatureInfoSource.addAll(allFeatures);
        return;
    }

    /**
     * 更新图形的绘制
     *
     * @param allFeatures
     */
    private void addToMap(List<FeatureInfo> allFeatures, boolean isClear) {
        if (isClear) {
            removeFromMap();
        }
        if (GoogleLayerManager.getInstance().isSuspend()) return;
        List<MarkerOptions> overlayOptions = getOverlayOptions(allFeatures);
        if (overlayOptions != null && overlayOptions.size() > 0) {
            // featureIndex walks allFeatures and skips features without geometry in the same way
            // getOverlayOptions does, so option i is paired with the right feature. With [A,
            // empty, C], option 1 belongs to C at featureIndex 2.
            int featureIndex = -1;
            for (int i = 0; i < overlayOptions.size(); i++) {
                if (GoogleLayerManager.getInstance().isSuspend()) {
                    return;
                }
                // 最多只绘制前1500个图形
                if (i >= 1500) {
                    // From the 1500th option on no marker is added, but the options still go into
                    // the option lists below, so those lists can be longer than the marker lists.
                    continue;
                }
                try {
                    // Any exception while pairing or adding one marker is swallowed and the loop
                    // moves on to the next option.
                    do {
                        featureIndex++;
                    } while (allFeatures.get(featureIndex).getGeometry() == null || allFeatures.get(featureIndex).getGeometry().size() == 0);
                    MarkerOptions option = overlayOptions.get(i);
                    Marker marker = mGoogleMap
                            .addMarker(option);
                    // The tag pairs option i with the i-th feature that has geometry, and index i.
                    setExtraInfo(marker, allFeatures.get(featureIndex), i);
                    mOverlayList.add(marker);
                    mOverlayListSource.add(marker);
                } catch (Exception ex) {

                }
            }
            // Reached only if the suspend flag did not trip inside the loop; an early return
            // leaves the markers drawn so far without their options in the lists.
            mOverlayOptionList.addAll(overlayOptions);
            mOverlayOptionListSource.addAll(overlayOptions);
        }
    }


    /**
     * 添加采集坐标点
     *
     * @param pts   新增的坐标点
     * @param index 要素编号
     */
    public void addPointCoordinate(CoordinatePoint pts, int index) {
        if (pts == null)
            return;
        if (mFeatureInfo == null)
            return;
        // mFeatureInfoSourceLine collects every point passed in into a single feature, whatever
        // index is given, apart from the drawn features.
        if (mFeatureInfoSourceLine.isEmpty()) {
            FeatureInfo feature = new FeatureInfo();
            ArrayList<CoordinatePoint> arrayList = new ArrayList<>();
            arrayList.add(pts);
            feature.setGeometry(arrayList);
            mFeatureInfoSourceLine.add(feature);
        } else {
            mFeatureInfoSourceLine.get(0).getGeometry().add(pts);
        }
        // On an empty layer the point becomes a new one-point feature and the whole layer is
        // redrawn around it.
        if (mFeatureInfo.size() == 0) {
            FeatureInfo feature = new FeatureInfo();
            ArrayList<CoordinatePoint> arrayList = new ArrayList<>();
            arrayList.add(pts);
            feature.setGeometry(arrayList);
            mFeatureInfo.add(feature);
            mFeatureInfoSource.add(feature);
            addAllToMap();
        } else if (mFeatureInfo.size() > index) {
            FeatureInfo feature = mFeatureInfo.get(index);
            FeatureInfo cloneFeature = feature.cloneFeature();
            // The old marker is only hidden, and the clone is appended at the end of the feature
            // lists, so the edited feature moves to the last position and the source lists grow
            // with each edit.
            removeFromMap(index);
            cloneFeature.getGeometry().add(pts);
            addToMap(cloneFeature);
        }
    }


    /**
     * Stores the feature and an index in the marker tag; getExtraInfo reads only the feature back.
     */
    public void setExtraInfo(Marker marker, FeatureInfo feature, int index) {
        GoogleExtraInfo info = new GoogleExtraInfo();
        info.setmFeatureInfo(feature);
        info.setIndex(index);
        marker.setTag(info);
    }


    /**
     * Returns null for a marker whose tag is not a GoogleExtraInfo, such as a marker added by
     * other code.
     */
    public FeatureInfo getExtraInfo(Marker marker) {
        FeatureInfo featureInfo = null;
        if (marker.getTag() instanceof GoogleExtraInfo) {
            GoogleExtraInfo info = (GoogleExtraInfo) marker.getTag();
            featureInfo = info.getmFeatureInfo();
        }
        return featureInfo;
    }

    /**
     * 清空地图对象
     */
    public final void removeFromMap() {
        if (mGoogleMap == null) {
            return;
        }
        // Walks the source list so that hidden markers are taken off the map as well, then clears
        // all four overlay lists but keeps the features.
        for (Marker marker : mOverlayListSource) {
            marker.remove();
        }
        mOverlayOptionList.clear();
        mOverlayOptionListSource.clear();
        mOverlayList.clear();
        mOverlayListSource.clear();
    }

    /**
     * 清空图形对象和集合
     */
    public final void clear() {

        // Also empties both feature lists, so a following addAllToMap draws nothing.
        removeFromMap();
        if (mFeatureInfo != null) {
            mFeatureInfo.clear();
        }
        if (mFeatureInfoSource != null) {
            mFeatureInfoSource.clear();
        }
    }

    /**
     * 移除指定编号的图形
     *
     * @param index 图形下标
     */
    public final void removeFromMap(int index) {
        if (mGoogleMap == null) {
            return;
        }
        // Converts the feature position into a marker position, because features without geometry
        // have no marker.
        int overlayIndex = getOverlayIndex(index);
        if (mOverlayList != null && overlayIndex >= 0 && mOverlayList.size() > overlayIndex) {
            // The marker is only hidden and stays in mOverlayListSource, so addToMap(int) can show
            // it again and removeFromMap() still removes it from the map.
            mOverlayList.get(overlayIndex).setVisible(false);
            mOverlayOptionList.remove(overlayIndex);
            mOverlayList.remove(overlayIndex);
        }
        // An index at or beyond the list size leaves mFeatureInfo unchanged instead of throwing.
        if (mFeatureInfo.size() > index) {
            mFeatureInfo.remove(index);
        }
    }

    /**
     * Returns the number of features with geometry before position index. With [A, empty, C],
     * index 2 gives 1, index 1 gives -1 because that feature has no marker, and any index at or
     * beyond the size is returned as it is.
     */
    private int getOverlayIndex(int index) {
        if (mFeatureInfo.size() <= index) {
            return index;
        }
        FeatureInfo target = mFeatureInfo.get(index);
        if (target.getGeometry() == null || target.getGeometry().size() == 0) {
            return -1;
        }
        int overlayIndex = 0;
        for (int i = 0; i < index; i++) {
            FeatureInfo feature = mFeatureInfo.get(i);
            if (feature.getGeometry() != null && feature.getGeometry().size() > 0) {
                overlayIndex++;
            }
        }
        return overlayIndex;
    }

    /**
     * 在地图中新增显示第indx个要素
     *
     * @param indx
     */
    public final void addToMap(int indx) {
        if (mGoogleMap == null) {
            return;
        }
        // Shows again the marker stored at indx in the source lists and appends it to the end of
        // the working lists, not at its old place; an out-of-range indx changes nothing.
        if (mOverlayListSource != null && mOverlayOptionListSource != null && mOverlayOptionListSource.size() > indx && mOverlayListSource.size() > indx) {
            mOverlayOptionList.add(mOverlayOptionListSource.get(indx));
            mOverlayList.add(mOverlayListSource.get(indx));
            mOverlayListSource.get(indx).setVisible(true);
        }
        // The feature is appended as well, so the working lists grow in step with the marker, but
        // only when indx is within the feature source list.
        if (mFeatureInfo != null && mFeatureInfoSource.size() > indx) {
            mFeatureInfo.add(mFeatureInfoSource.get(indx));
        }
    }


    /**
     * 缩放至满图
     */
    public void zoomToSpan() {
        if (mGoogleMap == null || mOverlayList.size() <= 0) {
            return;
        }
        // Only markers in the working list count, so hidden markers do not widen the bounds;
        // moveCamera with newLatLngBounds needs the map view to be laid out already.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (Marker marker : mOverlayList) {
            if (marker instanceof Marker) {
                builder.include(marker.getPosition());
            }
        }

        LatLngBounds bounds = builder.build(); // 获取满图的范围
        mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 0));
    }

    /**
     * 删除要素
     *
     * @param featureInfo
     */
    public void deleteFeature(FeatureInfo featureInfo) {
        if (mFeatureInfo != null) {
            int index = 0;
            boolean isFind = false;
            for (int i = 0; i < mFeatureInfo.size(); i++) {
                FeatureInfo feature = mFeatureInfo.get(i);
                // Matches on layer name and feature id and removes only the first hit; every
                // stored feature must have a non-null layer name, or equals is called on null.
                if (feature.getLayerName().equals(featureInfo.getLayerName()) && feature.getFeatureId() == featureInfo.getFeatureId()) {
                    isFind = true;
                    index = i;
                    break;
                }
            }
            if (isFind) {
                removeFromMap(index);
            }
        }
    }


    /**
     * 删除要素
     *
     * @param delElementMap
     */
    public void deleteFeatureFromMap(DelElementMap delElementMap) {
        if (mFeatureInfo != null) {
            int index = 0;
            boolean isFind = false;
            for (int i = 0; i < mFeatureInfo.size(); i++) {
                FeatureInfo feature = mFeatureInfo.get(i);
                if (feature.getLayerName().equals(delElementMap.getmLayerName()) && feature.getFeatureId() == delElementMap.getmFeatureId()) {
                    isFind = true;
                    index = i;
                    break;
                }
            }
            if (isFind) {
                removeFromMap(index);
            }
        }
    }

    public int getLayerIndex() {
        return mLayerIndex;
    }

    /**
     * Sets the z-index used for markers built from now on; markers already on the map keep their
     * old z-index.
     */
    public void setLayerIndex(int mLayerIndex) {
        this.mLayerIndex = mLayerIndex;
    }

}
