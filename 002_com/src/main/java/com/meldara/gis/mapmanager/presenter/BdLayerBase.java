/*
 * Manages one Baidu map layer: it turns features into overlays and keeps feature, option and
 * overlay lists in step as items are shown, hidden and re-added. Subclasses supply the styling
 * through getOverlayOption and getOverlayOptions. Each overlay carries a Bundle with its feature
 * and an index, so a click can be traced back to the data. A static list, shared by every layer,
 * collects all added features for queries. Loading stops while BdLayerManager reports suspension.
 * addPointCoordinate grows a feature one point at a time by hiding the feature and adding it
 * again.
 */
package com.meldara.gis.mapmanager.presenter;

import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLngBounds;
import com.meldara.gis.mapmanager.Entity.CoordinatePoint;
import com.meldara.gis.mapmanager.Entity.DelElementMap;
import com.meldara.gis.mapmanager.Entity.FeatureInfo;
import com.meldara.gis.mapmanager.Entity.GeoType;
import com.meldara.gis.mapmanager.Interface.map.IFeatureClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps visible lists (mFeatureInfo, mOverlayOptionList, mOverlayList) beside source lists of
 * everything loaded. removeFromMap(int) hides the overlay of the feature at that index;
 * addToMap(int) addresses the source lists by index.
 */
public abstract class  BdLayerBase {
    /**
     * The listener is static, so setting it on any layer replaces it for every layer.
     */
    protected static IFeatureClickListener mFeatureClickListener;

    /**
     * These are the Bundle keys that setExtraInfo writes and that getExtraInfo and
     * getExtraInfoIndex read back.
     */
    protected static final String TAG_DATA = "ex_data_info";
    protected static final String TAG_DATA_INDEX="ex_data_info_index";

    //视图上可见的
    protected List<FeatureInfo> mFeatureInfo;
    protected List<OverlayOptions> mOverlayOptionList;
    protected List<Overlay> mOverlayList;

    //要素信息列表
    protected List<FeatureInfo> mFeatureInfoSource;
    protected List<FeatureInfo> mFeatureInfoSourceLine = new ArrayList<>(); //添加坐标点一个要素上添加多个坐标点的要素列表
    //overlay列表
    protected List<OverlayOptions> mOverlayOptionListSource;
    //overlay源列表
    protected List<Overlay> mOverlayListSource;
    //百度地图
    protected BaiduMap mBdMap;
    //图层要素类型
    protected GeoType mGeoType;
    //图层颜色
    protected int mShowColor;

    //保存要素用于查询的
    protected static List<FeatureInfo> mFeatureInfosMap = new ArrayList<>();

    //图层序号
    private int mLayerIndex;

    /**
     * Only copies the features into the visible, source and shared lists; no overlay is drawn
     * until addAllToMap runs. A null features list leaves both feature lists empty.
     */
    public BdLayerBase(BaiduMap map, List<FeatureInfo> features,
                       int showColor,GeoType geoType) {
        //加载field
        mBdMap = map;
        mGeoType = geoType;
        if(features==null)
        {
            mFeatureInfo =new ArrayList<>();
            mFeatureInfoSource =new ArrayList<>();
        }
        else if(features!=null)
        {
            if(mFeatureInfo==null)
                mFeatureInfo = new ArrayList<>();
            if(mFeatureInfoSource==null)
                mFeatureInfoSource = new ArrayList<>();

            for(int i=0;i<features.size();i++)
            {
                mFeatureInfo.add(features.get(i));
                mFeatureInfoSource.add(features.get(i));
                mFeatureInfosMap.add(features.get(i));
            }
        }
        mShowColor = showColor;

        // 初始化Options和overlays
        if(mOverlayOptionList==null)
            mOverlayOptionList = new ArrayList<>();
        if(mOverlayOptionListSource==null)
            mOverlayOptionListSource = new ArrayList<>();
        if(mOverlayList==null)
            mOverlayList = new ArrayList<>();
        if(mOverlayListSource==null)
            mOverlayListSource = new ArrayList<>();
    }


    public void setOnFeatureClickListener(IFeatureClickListener featureClickListener) {
        mFeatureClickListener = featureClickListener;
    }

    /**
     * 全部Feature加载到BaiduMap上
     */
    public void addAllToMap() {

        if(mBdMap!=null )
        {
            // While the manager is suspended, nothing is drawn and the existing overlays stay as
            // they are.
            if(BdLayerManager.getInstance().isSuspend()==false)
            {
                // 加载FeatureInfo到BaiduMap中
                addToMap(mFeatureInfo,true);
            }
        }
    }

    /**
     * 添加一个要素
     *
     * @param fi 要素FeatureInfo
     */
    public void addToMap(FeatureInfo fi) {
        // Features with null or empty geometry are skipped entirely. The stored index is the
        // feature's position in the visible list, so the first feature gets 0.
        if (mBdMap != null && fi != null) {
            //要素没有坐标时不添加
            if (fi.getGeometry() == null || fi.getGeometry().size() == 0){
                return;
            }
           mFeatureInfo.add(fi);
            mFeatureInfoSource.add(fi);
            mFeatureInfosMap.add(fi);
            // If the subclass returns null, the feature is still recorded in the three feature
            // lists but gets no overlay or option.
            OverlayOptions options = getOverlayOption(fi);
            if (options != null) {
                mOverlayOptionList.add(options);
                mOverlayOptionListSource.add(options);
                Overlay overlay = mBdMap.addOverlay(options);
                // The stored index is the feature's position in mFeatureInfo. It is read back by
                // getExtraInfoIndex.
                setExtraInfo(overlay, fi, mFeatureInfo.size() - 1);
               if (mOverlayList != null) {
                    mOverlayList.add(overlay);
                }
                if (mOverlayListSource != null)
                    mOverlayListSource.add(overlay);
            }
        }
    }

    /**
     * Passes false, so overlays already on the map are kept. The features join the feature lists
     * only after their overlays are made, and each overlay's stored index counts from 0 within
     * fis.
     */
    public void addToMap(List<FeatureInfo> fis) {
        if (mBdMap != null) {
            // 加载FeatureInfo到BaiduMap中
            addToMap(fis,false);
            mFeatureInfo.addAll(fis);
            mFeatureInfoSource.addAll(fis);
        }
    }

    /**
     * optionsList holds one option per feature with enough points for its type. Suspension is
     * checked again per item, and a return mid-loop leaves overlays already added without their
     * options in the option lists. A failing item is skipped so the rest still load.
     */
    private void addToMap(List<FeatureInfo> fis, boolean bReLoading) {
        // 清除图层上的Overlay
        if (bReLoading) {
            // A reload first removes every overlay in both lists, so addAllToMap does not draw
            // features twice.
            removeFromMap();
        }
        if(BdLayerManager.getInstance().isSuspend()==false) {
            List<OverlayOptions> optionsList = getOverlayOptions(fis);
            if (optionsList == null || optionsList.size() <= 0) {
                return;
            }
            Overlay overlay;
            // f walks through fis to pair each option with its feature. The do-while skips
            // features with null geometry or too few points: 3 for a polygon, 2 for a polyline,
            // and 1 otherwise. For example, on a polygon layer with fis = [A with 1 point, B with
            // 4 points], option 0 pairs with B. This requires getOverlayOptions to skip exactly
            // those features, in the same order.
            int f = -1;
            for (int i = 0; i < optionsList.size(); i++) {
                try {
                    if(BdLayerManager.getInstance().isSuspend()==true)
                    {
                        return;
                    }
                    do {
                        f++;
                    } while (fis.get(f).getGeometry() == null || fis.get(f).getGeometry().size() < (mGeoType == GeoType.Type_Polygon ? 3 : mGeoType == GeoType.Type_Polyline ? 2 : 1));
                    OverlayOptions options = optionsList.get(i);
                    overlay = mBdMap.addOverlay(options);
                    // 设置Feature扩展信息
                    setExtraInfo(overlay, fis.get(f), i);
                    mOverlayList.add(overlay);
                    mOverlayListSource.add(overlay);
                } catch (Exception e) {

                }
            }
            // Options are added in one batch after every overlay has been made.
            mOverlayOptionList.addAll(optionsList);
            mOverlayOptionListSource.addAll(optionsList);
        }
    }

    /**
     * Every point goes into element 0 of mFeatureInfoSourceLine. The layer's visible feature at
     * index is also replaced by a copy with the point appended. An index at or past the end of
     * mFeatureInfo, on a non-empty layer, updates only the buffer.
     */
    public void addPointCoordinate(CoordinatePoint cp,int index) {
        if (cp == null || mFeatureInfo == null) {
            return;
        }

        //尚未添加过点时新建线要素，否则在已有线要素上追加坐标点
        if(mFeatureInfoSourceLine.isEmpty()){
            FeatureInfo fi = new FeatureInfo();//定义线要素
            ArrayList<CoordinatePoint> coordinate = new ArrayList<>();
            coordinate.add(cp);
            fi.setGeometry(coordinate);
            mFeatureInfoSourceLine.add(fi);
        }else{
            mFeatureInfoSourceLine.get(0).getGeometry().add(cp);
        }

        // For an empty layer, a one-point feature is made and the whole layer is redrawn through
        // addAllToMap. While suspended, it is recorded but not drawn.
        if (mFeatureInfo.size() == 0) {
            FeatureInfo fi = new FeatureInfo();
            ArrayList<CoordinatePoint> coordinate = new ArrayList<>();
            coordinate.add(cp);
            fi.setGeometry(coordinate);
            mFeatureInfo.add(fi);
            mFeatureInfoSource.add(fi);
            mFeatureInfosMap.add(fi);
            addAllToMap();
        }else if(mFeatureInfo.size()>index)
        {
            //先获取原来的FeatureInfo，然后在它的基础上增加点信息
            FeatureInfo new_fi= mFeatureInfo.get(index).cloneFeature();
            // The clone shares its geometry list with the original, which after a reload is the
            // collect buffer itself; the point goes into a copy, so the buffer gets it only once.
            new_fi.setGeometry(new ArrayList<>(new_fi.getGeometry()));
            // The old overlay is hidden and dropped from the visible lists. addToMap(FeatureInfo)
            // then appends the new feature at the end. For example, with [A, B] and index 0, the
            // list becomes [B, A'] and A' is stored with index 1.
            removeFromMap(index);
            new_fi.getGeometry().add(cp);
            addToMap(new_fi);
        }
    }

    public void setExtraInfo(Overlay overlay, FeatureInfo feature,int index) {
        // The Bundle holds the feature itself and its index, so the click path can recover both
        // from the overlay alone.
        Bundle bundle = new Bundle();
        bundle.putParcelable(TAG_DATA, feature);
        bundle.putInt(TAG_DATA_INDEX,index);
        overlay.setExtraInfo(bundle);
    }

    public FeatureInfo getExtraInfo(Overlay overlay) {
        Bundle bundle = overlay.getExtraInfo();
        return bundle.getParcelable(TAG_DATA);
    }

    /**
     * Bundle.getInt returns 0 when the key is absent.
     */
    public int getExtraInfoIndex(Overlay overlay) {
        Bundle bundle = overlay.getExtraInfo();
        return bundle.getInt(TAG_DATA_INDEX);
    }


    /**
     * 清空Overlay数据源及百度地图上的Feature
     */
    public final void removeFromMap() {
        if (mBdMap != null) {
            // Overlays are removed from both visible and source lists, so an overlay held in both
            // gets remove() twice. The feature lists are left untouched.
            for (Overlay overlay : mOverlayList) {
                overlay.remove();
            }
            for (Overlay overlay : mOverlayListSource) {
                overlay.remove();
            }
            mOverlayOptionList.clear();
            mOverlayOptionListSource.clear();
            mOverlayList.clear();
            mOverlayListSource.clear();
        }
    }
    /**
     * Removes the overlays and then empties every per-layer list, including the collect buffer.
     * The shared mFeatureInfosMap is kept. The lists are emptied even without a map, where
     * removeFromMap does nothing.
     */
    public final void clear(){
        removeFromMap();
        if(mFeatureInfo!=null)
            mFeatureInfo.clear();
        if(mFeatureInfoSource!=null)
            mFeatureInfoSource.clear();
        mOverlayOptionList.clear();
        mOverlayOptionListSource.clear();
        mOverlayList.clear();
        mOverlayListSource.clear();
        if(mFeatureInfo!=null)
            mFeatureInfo.clear();
        if(mFeatureInfoSource!=null)
            mFeatureInfoSource.clear();
        mFeatureInfoSourceLine.clear();
    }

    /**
     * 指定index的Marker从图层上清除
     *
     * @param index FeatureInfo索引
     */
    public final void removeFromMap(int index) {
        if(mBdMap!=null) {
            for (int i = 0; mOverlayList != null && i < mOverlayList.size(); i++) {
                // Matches the overlay whose stored feature is the same object as
                // mFeatureInfo.get(index).
                if (getExtraInfo(mOverlayList.get(i)) == mFeatureInfo.get(index)) {
                    // The overlay is only hidden and stays in mOverlayListSource, so addToMap(int)
                    // can make it visible again. Removing the option at the same position i
                    // assumes the option and overlay lists are aligned.
                    mOverlayList.get(i).setVisible(false);
                    mOverlayOptionList.remove(i);
                    mOverlayList.remove(i);
                    break;
                }
            }
            // An index past the end of mFeatureInfo throws IndexOutOfBoundsException.
            FeatureInfo removed = mFeatureInfo.remove(index);
            // The return skips only the shared-list removal; the local removal above has already
            // happened.
            if (mFeatureInfosMap == null || mFeatureInfosMap.isEmpty())
                return;
            mFeatureInfosMap.remove(removed);
        }
    }
    /**
     * 指定index的Marker添加到图层上
     *
     * @param index FeatureInfo索引
     */
    public final void addToMap(int index) {
        // index addresses the source lists. The overlay, option and feature found there are
        // appended to the end of the visible lists, not put back at their old positions.
        if(mBdMap!=null) {
            if (mOverlayListSource != null
                    && mOverlayOptionListSource != null) {
                if (mOverlayOptionListSource.size() > index
                        && mOverlayListSource.size() > index) {
                    //从原始Marker列表中添加Marker
                    mOverlayOptionList.add(mOverlayOptionListSource.get(index));
                    mOverlayList.add(mOverlayListSource.get(index));
                    mOverlayListSource.get(index).setVisible(true);
                }
            }

            //添加FeatureInfo
            if (mFeatureInfo != null && mFeatureInfoSource.size() > index)
                mFeatureInfo.add(mFeatureInfoSource.get(index));
        }
    }

    /**
     * 将地图上的Marker点进行缩放处理，用户就可见所有的点
     */
    public void zoomToSpan() {
        if(mBdMap!=null) {

            // Only Marker overlays add their positions to the bounds; other overlay types do not
            // change the fitted view.
            if (mOverlayList.size() > 0) {
                LatLngBounds.Builder b = new LatLngBounds.Builder();
                for (Overlay overlay : mOverlayList) {
                    if (overlay instanceof Marker) {
                        b.include(((Marker) overlay).getPosition());
                    }
                }
                mBdMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(b.build()));
            }
        }
    }

    /**
     * Removes the first visible feature with an equal layer name and the same feature id. If
     * nothing matches, it does nothing. Visible features must have a non-null layer name, since
     * equals is called on it.
     */
    public void deleteFeature(FeatureInfo featureInfo)
    {
        if(mFeatureInfo!=null)
        {
            boolean found=false;
            int foundIndex=0;
            for(int i=0;i<mFeatureInfo.size();i++)
            {
                FeatureInfo feature =mFeatureInfo.get(i);
                if(feature.getLayerName().equals(featureInfo.getLayerName())&&feature.getFeatureId()==featureInfo.getFeatureId())
                {
                    found=true;
                    foundIndex=i;
                    break;
                }
            }
            if(found==true)
            {
                removeFromMap(foundIndex);
            }


        }
    }
    /**
     * Runs the same search as deleteFeature, but takes the layer name and feature id from the
     * DelElementMap.
     */
    public void deleteFeatureByElement(DelElementMap delElementMap)
    {
        if(mFeatureInfo!=null)
        {
            boolean found=false;
            int foundIndex=0;
            for(int i=0;i<mFeatureInfo.size();i++)
            {
                FeatureInfo feature =mFeatureInfo.get(i);
                if(feature.getLayerName().equals(delElementMap.getmLayerName())&&feature.getFeatureId()==delElementMap.getmFeatureId())
                {
                    found=true;
                    foundIndex=i;
                    break;
                }
            }
            if(found==true)
            {
                removeFromMap(foundIndex);
            }


        }
    }

    //添加第一个点到数据列表中
    public void addFirstPointToList(CoordinatePoint coor) {
        // 添加一个要素
        FeatureInfo fi = new FeatureInfo();
        // Appends a new one-point feature to the collect buffer. addPointCoordinate extends only
        // element 0, so this starts the line only when the buffer is empty.
        ArrayList<CoordinatePoint> coordinate = new ArrayList<CoordinatePoint>();
        coordinate.add(coor);
        fi.setGeometry(coordinate);
        mFeatureInfoSourceLine.add(fi);
    }

    //清除查询缓存
    public void clearQueryAndDeleteCacheFeature() {
        // Clears the shared query list for every layer, not just this one.
        mFeatureInfosMap.clear();
    }

    public void setLayerIndex(int nLayerIndex)
    {
        // The index is only stored here and is not used by this class's drawing logic.
        mLayerIndex = nLayerIndex;
    }

    public int getLayerIndex() {
        return mLayerIndex;
    }

    /**
     * 获取要素的Overlay样式
     *
     * @param fi FeatureInfo
     * @return OverlayOptions
     */

    public abstract OverlayOptions getOverlayOption(FeatureInfo fi);

    /**
     * The private loader requires one option per feature that has enough points, in input order.
     * It pairs the options with the features by skipping the same features.
     */
    public abstract List<OverlayOptions> getOverlayOptions(List<FeatureInfo> fis);

}
