/*
 * Keeps a layer of note features on a Google map and keeps feature lists, marker option lists and
 * marker lists in step with each other. Each kind of data has a working list for what is shown and
 * a source list for everything added, so addToMap(int) can show a feature again from the source
 * lists after it was removed by index. Batch drawing goes through the private addToMap(List,
 * boolean), which asks getOverlayOptions for options, adds markers and stops once
 * GoogleLayerManager reports a suspend. addPointCoordinate edits a feature by cloning it, removing
 * the original and adding the clone with the new point.
 */
package com.meldara.gis.mapmanager.presenter;

import android.content.Context;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.meldara.gis.mapmanager.Entity.CoordinatePoint;
import com.meldara.gis.mapmanager.Entity.DelElementMap;
import com.meldara.gis.mapmanager.Entity.FeatureInfo;
import com.meldara.gis.mapmanager.Entity.GeoType;
import com.meldara.gis.mapmanager.Interface.map.IFeatureClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 绘制标注图层
 */
public class GoogleLayerNote {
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
     * 控件上下文
     */

    private Context mContext;
    /**
     * 要素点击事件回调
     */
    protected IFeatureClickListener mFeatureClickListener;


    /**
     * Copies the elements of lstInfo into two new lists, so later adds or removes on the caller's
     * list do not change this layer. A null lstInfo gives two empty lists. The four overlay lists
     * always start empty.
     */
    public GoogleLayerNote(GoogleMap googleMap, List<FeatureInfo> lstInfo, int nColor, Context context) {
        mGoogleMap = googleMap;
        mContext = context;
        this.mGeoType = GeoType.Type_Note;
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

            // Both lists receive the same FeatureInfo references, so editing a feature object is
            // visible through either list.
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
    }

    /**
     * 获取要素图形对象
     *
     * @param allFeatures 要素集合
     * @return
     */
    public List<MarkerOptions> getOverlayOptions(List<FeatureInfo> allFeatures) {
        return null;
    }

    /**
     * 获取绘图配置项
     *
     * @param feature 要素
     * @return
     */
    public MarkerOptions getOverlayOption(FeatureInfo feature) {
        return null;
    }


    /**
     * 绘制所有图形
     */
    public void addAllToMap() {
        // Draws mFeatureInfo with isClear true, so every marker already on the map is removed
        // first and the layer is rebuilt from the current features.
        if (mGoogleMap == null || GoogleLayerManager.getInstance().isSuspend()) return;
        addToMap(mFeatureInfo, true);
    }


    /**
     * 绘制单个要素
     *
     * @param feature
     */
    public void addToMap(FeatureInfo feature) {
        // A feature without geometry is not stored at all, so the feature lists only receive
        // features that have at least one coordinate.
        if (mGoogleMap == null || feature == null || feature.getGeometry() == null || feature.getGeometry().size() == 0)
            return;
        // The feature is stored before its option is built, so it stays in both feature lists even
        // when getOverlayOption returns null and no marker is drawn.
        mFeatureInfo.add(feature);
        mFeatureInfoSource.add(feature);
        MarkerOptions markerOptions = getOverlayOption(feature);
        if (markerOptions != null) {
            mOverlayOptionList.add(markerOptions);
            mOverlayOptionListSource.add(markerOptions);
            Marker marker = mGoogleMap.addMarker(markerOptions);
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
        if (mGoogleMap == null) {
            return;
        }
        // Markers are drawn first and the features are appended afterwards, only to mFeatureInfo;
        // existing markers stay because isClear is false.
        addToMap(allFeatures, false);
        mFeatureInfo.addAll(allFeatures);
        return;
    }

    /**
     * 更新图形的绘制
     *
     * @param allFeatures
     */
    private void addToMap(List<FeatureInfo> allFeatures, boolean isClear) {
        // With isClear the old markers are removed before the suspend check, so a suspended redraw
        // leaves the layer empty rather than stale.
        if (isClear) {
            removeFromMap();
        }
        // The suspend flag is checked here and again for each option; if it trips in the middle of
        // the loop, the markers drawn so far stay but the option lists are not updated.
        if (GoogleLayerManager.getInstance().isSuspend()) return;
        List<MarkerOptions> overlayOptions = getOverlayOptions(allFeatures);
        if (overlayOptions != null && overlayOptions.size() > 0) {
            for (int i = 0; i < overlayOptions.size(); i++) {
                if (GoogleLayerManager.getInstance().isSuspend()) {
                    return;
                }
                // 最多只绘制前1500个图形
                if (i >= 1500) {
                    // Options from index 1500 on get no marker but are still added to the option
                    // lists below, so those lists can be longer than the marker lists.
                    continue;
                }
                // Any exception while adding one marker is swallowed and the loop goes on with the
                // next option.
                try {
                    MarkerOptions option = overlayOptions.get(i);
                    Marker marker = mGoogleMap.addMarker(option);
                    mOverlayList.add(marker);
                    mOverlayListSource.add(marker);
                } catch (Exception ex) {

                }
            }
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
        // mFeatureInfoSourceLine keeps one feature that collects every point passed in, whatever
        // index is given, separately from the drawn features.
        if (mFeatureInfoSourceLine.isEmpty()) {
            FeatureInfo feature = new FeatureInfo();
            ArrayList<CoordinatePoint> arrayList = new ArrayList<>();
            arrayList.add(pts);
            feature.setGeometry(arrayList);
            mFeatureInfoSourceLine.add(feature);
        } else {
            mFeatureInfoSourceLine.get(0).getGeometry().add(pts);
        }
        // On an empty layer the first point becomes a new one-point feature and the whole layer is
        // redrawn.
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
            // Removing the original shifts later features down and the clone is appended at the
            // end, so the edited feature changes position: with [A, B, C] and index 0 the result
            // is [B, C, A'].
            removeFromMap(index);
            cloneFeature.getGeometry().add(pts);
            addToMap(cloneFeature);
            // addToMap(FeatureInfo) has just appended the clone to mFeatureInfoSource; this
            // removes the first element equal to it from that list again.
            mFeatureInfoSource.remove(cloneFeature);
        }
    }


    /**
     * 清空地图对象
     */
    public final void removeFromMap() {
        if (mGoogleMap == null) {
            return;
        }
        // Only markers in the working list are taken off the map, then all four overlay lists are
        // cleared; the feature lists are kept.
        for (Marker marker : mOverlayList) {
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

        // Unlike removeFromMap(), this also empties both feature lists, so addAllToMap afterwards
        // draws nothing.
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
        // Marker and option are removed at the same index as the feature, which assumes the three
        // working lists are aligned; the source lists are left alone so addToMap(int) can restore
        // the item.
        if (mOverlayList != null && mOverlayList.size() > index) {
            mOverlayList.get(index).remove();
            mOverlayOptionList.remove(index);
            mOverlayList.remove(index);
        }
        // Needs index < mFeatureInfo.size(); otherwise List.remove throws.
        mFeatureInfo.remove(index);
    }

    /**
     * 在地图中新增显示第indx个要素
     *
     * @param indx
     */
    public final void addToMap(int indx) {
        // Adds a new marker built from the stored source option rather than reusing an old one,
        // and appends it to the end of the working lists; indx must be a valid position in both
        // source lists.
        if (mGoogleMap == null) {
            return;
        }
        if (mOverlayListSource != null) {
            mOverlayOptionList.add(mOverlayOptionListSource.get(indx));
            mOverlayList.add(mGoogleMap.addMarker(mOverlayOptionListSource.get(indx)));
        }

        mFeatureInfo.add(mFeatureInfoSource.get(indx));
    }


    /**
     * 缩放至满图
     */
    public void zoomToSpan() {
        // The camera fits the positions of all markers in the working list with zero padding;
        // moveCamera with newLatLngBounds needs the map view to be laid out already.
        if (mGoogleMap == null || mOverlayList.size() <= 0) {
            return;
        }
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
            // Matches on layer name plus feature id and stops at the first hit, so only one
            // matching feature is removed; every listed feature must have a non-null layer name.
            for (int i = 0; i < mFeatureInfo.size(); i++) {
                FeatureInfo feature = mFeatureInfo.get(i);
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
}
