/*
 * Draws on a BaiduMap in three groups: saved layers loaded through the IMapModel data interface,
 * temporary point, polyline and polygon overlays built while a feature is being edited, and a loft
 * overlay that a timer refreshes. When editing, addPoint stores each point in TempDataManage and
 * extends the temporary overlays. save reads those points back, persists them through the data
 * interface, adds features with the returned ids to the matching entry of mLayers, and then clears
 * the temporary overlays and data. The last constructed instance is kept in a static field, which
 * suspend, resume and initMapLayer read. The loft setters and the timer act only on the layer that
 * prepareLoft creates.
 */
package com.meldara.gis.mapmanager.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;
import com.meldara.communication.LocalSaveUtils;
import com.meldara.gis.mapmanager.Entity.CoordinatePoint;
import com.meldara.gis.mapmanager.Entity.DelElementMap;
import com.meldara.gis.mapmanager.Entity.FeatureInfo;
import com.meldara.gis.mapmanager.Entity.GeoType;
import com.meldara.gis.mapmanager.Entity.LayerSymbolEntity;
import com.meldara.gis.mapmanager.Entity.LoftPoint;
import com.meldara.gis.mapmanager.Entity.OffsetData;
import com.meldara.gis.mapmanager.Helper.BdMapHelper;
import com.meldara.gis.mapmanager.Interface.map.IAutoStopLoftCallBack;
import com.meldara.gis.mapmanager.Interface.map.IFeatureClickListener;
import com.meldara.gis.mapmanager.Interface.map.ILoftPointFromBdMapCallBack;
import com.meldara.gis.mapmanager.Interface.map.IMapModel;
import com.meldara.gis.mapmanager.Interface.map.IPickOffsetFromMapListener;
import com.meldara.gis.mapmanager.R;
import com.meldara.log.LogUtil;
import com.meldara.trackmanager.model.model.SelectPointCheckInfo;
import com.meldara.utils.convert.ColorConvert;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class BdLayerManager
{
    private IMapModel mDataInterface; //数据回调接口
    private BaiduMap mBdMap;
    private Context mContext;

    /**
     * Temporary overlays are created lazily when the first point of their kind arrives and are
     * reused afterwards. save and clearBuffer empty and remove them but never set them back to
     * null.
     */
    private BdLayerTempPoint mTempPoint;
    private BdLayerTempPolyline mTempPolyline;
    private BdLayerTempPolygon mTempPolygon;

    private BdLayerLoft mBdLayerLoft;
    /**
     * A one-point list built by prepareLoft. It is the geometry of the loft feature and is also
     * what each timer tick passes to calculateLoftInfo.
     */
    private ArrayList<CoordinatePoint> mCoordinatePointList;
    private ILoftPointFromBdMapCallBack mILoftPointFromBdMapCallBack;

    /**
     * Default colours, resolved once in the constructor. initMapLayer uses them when a layer has
     * no symbol entity, and the temporary overlays always use them.
     */
    private int mPointColor;
    private int mPolylineColor;
    private int mPolygonFillColor;
    private int mPolygonStrokeColor;
    private int mNoteColor;

    /**
     * Maps a layer name to its saved-layer overlay and keeps insertion order. initMapLayer fills
     * it. save, deleteFeature, addToMap and removeElementsFromMap look layers up by name and skip
     * the map update for names that are not present.
     */
    private Map<String, BdLayerBase> mLayers;

    /**
     * Set by the constructor. getInstance returns null until one instance has been built, and a
     * later construction replaces the earlier one.
     */
    private static BdLayerManager mInstance;

    /**
     * Written only by the static suspend and resume. initMapLayer checks it between its slow
     * steps.
     */
    private boolean isSuspend = false;

    private TimerTask mTimerTask;
    private Timer mTimer = new Timer();
    private static final int TAG_TIMER = 0;

    /**
     * The handler is bound to the main looper, so the timer thread only posts TAG_TIMER here and
     * calculateLoftInfo runs on the main thread, not on the timer thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case TAG_TIMER:
                    if(mBdLayerLoft != null) {
                        mBdLayerLoft.calculateLoftInfo(mCoordinatePointList);
                    }
                    break;
            }
        }
    };

    //拾取偏移量信息的接口
    private IPickOffsetFromMapListener mIPickOffsetFromMapListener;

    private static final String TAG = "BdLayerManager";// 日志TAG

    /**
     * Installed on the map only by setIsPickPointFromMapEnable(true). Each tap on the map is
     * forwarded as a LatLng to the loft callback, if one is set.
     */
    private BaiduMap.OnMapClickListener mOnMapClickListener = new BaiduMap.OnMapClickListener() {
        @Override
        public void onMapClick(LatLng latLng) {
            if(mILoftPointFromBdMapCallBack != null)
                mILoftPointFromBdMapCallBack.pullLatLngFromBdMap(latLng);
        }

        @Override
        public boolean onMapPoiClick(MapPoi mapPoi) {
            return false;
        }
    };

    /**
     * Acts on the last constructed instance and does nothing if none exists. It sets the flag and
     * also asks the data interface to cancel a feature fetch that is in progress.
     */
    public static void suspend(){
        if(mInstance != null) {
            mInstance.isSuspend = true;
            if (mInstance.mDataInterface != null)
                mInstance.mDataInterface.cancelGetLayerFeature();
        }
    }

    /**
     * The mirror of suspend: it clears the flag and re-enables feature fetching on the last
     * constructed instance.
     */
    public static void resume(){
        if(mInstance != null) {
            mInstance.isSuspend = false;
            if (mInstance.mDataInterface != null)
                mInstance.mDataInterface.enableGetLayerFeature();
        }
    }

    public boolean isSuspend(){
        return isSuspend;
    }

    public static synchronized BdLayerManager getInstance(){
        return mInstance;
    }

    /**
     * The context must be non-null because colours are read from its resources. The instance
     * registers itself statically as its last step.
     */
    public BdLayerManager(IMapModel dataInterface, BaiduMap map, Context context)
    {
        mLayers = new LinkedHashMap<>();
        mDataInterface = dataInterface;
        mBdMap = map;
        mContext = context;
        mPointColor = mContext.getResources().getColor(R.color.blue);
        mPolylineColor = mContext.getResources().getColor(R.color.blue);
        mPolygonFillColor = mContext.getResources().getColor(R.color.half_yellow);
        mPolygonStrokeColor = mContext.getResources().getColor(R.color.red);
        mNoteColor = mContext.getResources().getColor(R.color.grey_black);
        mInstance = this;
    }

    /** 添加点
     * @param point  点
     * @param type  点类型*/
    public boolean addPoint(CoordinatePoint point, GeoType type){
        // A null point is rejected with false. When a pick-offset listener is registered, the
        // point goes to that listener instead of the edit data in two cases: the saved OffsetData
        // has isMapPick set, or the saved SelectPointCheckInfo reports selection from the screen.
        // In both cases nothing is stored or drawn and the method returns true.
        if(point == null)
            return false;
        //先判断当前是否为从地图拾取
        if(mIPickOffsetFromMapListener != null) {
            OffsetData tempdata = LocalSaveUtils.getObject(mContext, OffsetData.class); //从地图拾取
            if (tempdata != null ){
                if(tempdata.isMapPick) {
                    mIPickOffsetFromMapListener.addMetaInfo(point);
                    return true;
                }
            }

            //满足当前条件 也是从地图拾取
            SelectPointCheckInfo checkInfo = LocalSaveUtils.getObject(mContext,SelectPointCheckInfo.class);
            if(checkInfo != null){
                if(checkInfo.isSelectFromScreen()) {
                    mIPickOffsetFromMapListener.addMetaInfo(point);
                    return true;
                }
            }
        }
        // The point is stored under the current edit layer name before it is drawn. save and
        // addToMap later read it back by layer name, so they find it only if they are given that
        // same name.
        TempDataManage.getInstance().addPoint(mDataInterface.getEditLayerName(), type, point);
        return addTempPoint(point, type);
    }


    /**
     * Wraps the single point in a one-point feature so it can go through the list-based layer
     * builders.
     */
    private boolean addTempPoint(CoordinatePoint point, GeoType type) {

        if(point == null)
            return false;

        ArrayList<CoordinatePoint> temp = new ArrayList<>();
        temp.add(point);
        FeatureInfo feature = new FeatureInfo();
        feature.setGeometry(temp);
        feature.setLayerType(type);
        showTempLayer(feature, point, type);
        return true;
    }

    private void showTempLayer(FeatureInfo info, CoordinatePoint point, GeoType type){
        List<FeatureInfo> temp = new ArrayList<>();
        temp.add(info);
        // A note is drawn as a point marker. A polyline vertex gets a marker and also extends the
        // line. A polygon vertex additionally extends the polygon.
        switch (type){
            case Type_Point:
            case Type_Note:
                showTempPointLayer(temp);
                break;
            case Type_Polyline:
                showTempPointLayer(temp);
                showTempPolylineLayer(temp, point);
                break;
            case Type_Polygon:
                showTempPointLayer(temp);
                showTempPolylineLayer(temp, point);
                showTempPolygonLayer(temp, point);
                break;
        }
    }

    /** 绘制临时面图层
     * @param temp  点集合
     * @param point 点*/
    private void showTempPolygonLayer(List<FeatureInfo> temp, CoordinatePoint point) {
        // The first vertex creates the polygon overlay and seeds its point list with that vertex.
        // Later vertices are appended to the existing overlay instead of building a new one.
        if(mTempPolygon == null){
            mTempPolygon = new BdLayerTempPolygon(mBdMap,temp,mPolygonStrokeColor, mPolygonFillColor);
            mTempPolygon.addAllToMap();
            mTempPolygon.addFirstPointToList(point);
        }else {
            mTempPolygon.addPointCoordinate(point,0);
        }
    }

    /** 绘制临时线图层
     * @param temp  点集合
     * @param point 点*/
    private void showTempPolylineLayer(List<FeatureInfo> temp, CoordinatePoint point) {
        // Works the same way as the polygon case. Note that the line is drawn with the point
        // colour, not mPolylineColor.
        if(mTempPolyline == null) {
            mTempPolyline = new BdLayerTempPolyline(mBdMap, temp, mPointColor);
            mTempPolyline.addAllToMap();
            mTempPolyline.addFirstPointToList(point);
        }else {
            mTempPolyline.addPointCoordinate(point,0);
        }
    }

    /**
     * Only removes the chosen overlays from the map. Their stored points stay until
     * clearTempLayerData runs.
     */
    private void clear(boolean clearPoint, boolean clearPolyline, boolean clearPolygon){
        if(clearPoint) {
            if (mTempPoint != null)
                mTempPoint.removeFromMap();
        }
        if(clearPolyline){
            if(mTempPolyline != null)
                mTempPolyline.removeFromMap();
        }
        if(clearPolygon){
            if(mTempPolygon != null)
                mTempPolygon.removeFromMap();
        }
    }

    //分发方式二
    public void showTempLayer(List<FeatureInfo> features, GeoType type){
        if(features == null)
            return;
        switch (type){
            case Type_Point:
            case Type_Note:
                showTempPointLayer(features);
                break;
            case Type_Polyline:
                showTempPointLayer(toPoints(features));
                showTempPolylineLayer(features);
                break;
            case Type_Polygon:
                showTempPointLayer(toPoints(features));
                showTempPolylineLayer(features);
                showTempPolygonLayer(features);
                break;
        }
    }

    /** 绘制临时面图层*/
    private void showTempPolygonLayer(List<FeatureInfo> features) {
        // A later batch is added to the existing overlay, so features from earlier calls stay on
        // the map.
        if(mTempPolygon == null){
            mTempPolygon = new BdLayerTempPolygon(mBdMap, features, mPolygonStrokeColor, mPolygonFillColor);
            mTempPolygon.addAllToMap();
        }else{
            mTempPolygon.addToMap(features);
        }
    }

    /** 绘制临时线图层
     * features 线集合*/
    private void showTempPolylineLayer(List<FeatureInfo> features) {
        if(mTempPolyline == null){
            mTempPolyline = new BdLayerTempPolyline(mBdMap, features, mPointColor);
            mTempPolyline.addAllToMap();
        }else{
            mTempPolyline.addToMap(features);
        }
    }

    /** 绘制临时点图层
     *  features 点集合*/
    private void showTempPointLayer(List<FeatureInfo> features) {
        if(mTempPoint == null){
            mTempPoint = new BdLayerTempPoint(mBdMap, features, mPointColor);
            mTempPoint.addAllToMap();
        }else{
            mTempPoint.addToMap(features);
        }
    }

    /** 撤回*/
    public void undo(){
        if (mTempPolygon != null)
            mTempPolygon.undo();

        if (mTempPolyline != null)
            mTempPolyline.undo();

        if (mTempPoint != null)
            mTempPoint.undo();
    }

    /** 重做*/
    public void redo(){
        // Steps forward in the same order as undo, so the three overlays stay in step with each
        // other.
        if (mTempPolygon != null)
            mTempPolygon.redo();

        if (mTempPolyline != null)
            mTempPolyline.redo();

        if (mTempPoint != null)
            mTempPoint.redo();
    }

    //失败返回 null
    //保存
    public int[] save(String layerName, GeoType type){

        // Reads the points that addPoint stored under this layer name.
        ArrayList<CoordinatePoint> points = getTempPoints(layerName);
        switch (type){
            case Type_Point:
            case Type_Note:
                break;
            case Type_Polyline:
                mTempPolyline.clearLine();
                break;
            case Type_Polygon:
                mTempPolygon.clearPolygon();
                break;
        }
        //格式化字符串为配置的坐标类型
        mDataInterface.formatCoordinateType(points);

        // The ids come from the data interface. How they pair with the points depends on the
        // geometry type; see getFeatures.
        int[] ids = mDataInterface.saveFeature(points);

        if(ids == null || ids.length == 0)
            return null;

        BdLayerBase base = mLayers.get(layerName);

        if(base == null)
            return null;

        List<FeatureInfo> temp = getFeatures(ids, points, type, layerName);

        if(temp != null) {
            base.addToMap(temp);
        }

        // Cleanup order: remove the overlays from the map, empty their stored points, then drop
        // the layer's temporary data.
        clear(true, true, true);
        clearTempLayerData();
        TempDataManage.getInstance().deleteLayer(layerName);
        return ids;
    }

    private void clearTempLayerData(){
        if(mTempPoint != null)
            mTempPoint.clear();

        if(mTempPolyline != null)
            mTempPolyline.clear();

        if(mTempPolygon != null)
            mTempPolygon.clear();
    }

    /** 根据保存后的id得到图形数据集合*/
    private List<FeatureInfo> getFeatures(int[] ids, ArrayList<CoordinatePoint> points, GeoType type, String layerName) {
        if(ids == null || points == null)
            return null;
        List<FeatureInfo> temp = new ArrayList<>();
        switch (type){
            case Type_Point:
            case Type_Note:
                for (int i = 0; i < ids.length; i++) {
                    ArrayList<CoordinatePoint> tPoints = new ArrayList<>();
                    tPoints.add(points.get(i));
                    temp.add(getFeature(ids[i], tPoints, type, layerName));
                }
                break;
            case Type_Polyline:
                temp.add(getFeature(ids[0], points, type, layerName));
                break;
            case Type_Polygon:
                temp.add(getFeature(ids[0], points, type, layerName));
                break;
        }
        return temp;
    }

    private FeatureInfo getFeature(int id, ArrayList<CoordinatePoint> points, GeoType type, String layerName) {
        FeatureInfo feature = new FeatureInfo();
        feature.setFeatureId(id);
        feature.setGeometry(points);
        feature.setLayerType(type);
        feature.setLayerName(layerName);
        return feature;
    }

    /** 删除图形
     * layerName 图形所在图层名称
     * feature 图形*/
    public boolean deleteFeature(String layerName, FeatureInfo feature){

        Map<String, int[]> delMap = new HashMap<>();
        delMap.put(layerName, new int[]{feature.getFeatureId()});
        boolean result = mDataInterface.deleteData(delMap);

        if(result) {
            BdLayerBase base = mLayers.get(layerName);
            if (base != null) {
                base.deleteFeature(feature);
            }
        }

        return result;
    }

    /**
     * Rebuilds overlays for every layer the data interface reports as not closed. The suspend flag
     * is checked again before and after each slow call, so suspend() makes the method return early
     * while keeping the layers already added.
     */
    public void initMapLayer(){
        if(getInstance().isSuspend()) return;
        Map<String, GeoType> layerNameList = mDataInterface.getAllLayerNameExceptClosedLayer();
        if(mBdMap == null || layerNameList == null || layerNameList.size() == 0)
            return;

        Set<Map.Entry<String, BdLayerBase>> entries = mLayers.entrySet();
        // Because of the break, only the first non-null layer in mLayers is asked to clear its
        // query and delete cache.
        for (Map.Entry<String, BdLayerBase> tEntry : entries)
        {
            if(tEntry.getValue() != null) {
                tEntry.getValue().clearQueryAndDeleteCacheFeature();
                break;
            }
        }

        // Counts down from the number of layers, so earlier entries get higher indices. For
        // example, with three layers the first gets 3, the next 2 and the last 1. Note layers do
        // not take an index.
        int tIndex = layerNameList.size();
        if(getInstance().isSuspend()) return;
        Set<Map.Entry<String,GeoType>> tEntrySet = layerNameList.entrySet();
        for (Map.Entry<String,GeoType> tEntry : tEntrySet)
        {
            String tlaterName = tEntry.getKey();
            GeoType tlayerType = tEntry.getValue();
            LayerSymbolEntity tsymbolEntity = mDataInterface.getSymbol(tlaterName);
            try
            {
                if(getInstance().isSuspend()) return;
                List<FeatureInfo> featureInfos = mDataInterface.getLayerFeature(tlaterName,tlayerType);
                if(getInstance().isSuspend()) return;
                // A layer whose features come back null is skipped, and any entry already in
                // mLayers under that name is left as it is.
                if(featureInfos == null) continue;
                BdLayerBase tlayerResult = null;
                switch (tEntry.getValue())
                {
                    case Type_Point:
                        tlayerResult = new BdLayerPoint(mBdMap,featureInfos,mPointColor);
                        tlayerResult.setLayerIndex(tIndex--);
                        break;
                    case Type_Note:
                        tlayerResult = new BdLayerNote(mBdMap,featureInfos,mNoteColor);
                        break;
                    case Type_Polyline:
                        int lineColor = mPolylineColor;
                        if(tsymbolEntity != null)
                        {
                            // The symbol's fill colour is used as the line colour.
                            lineColor = tsymbolEntity.getFillColor();
                        }
                        tlayerResult = new BdLayerPolyline(mBdMap,featureInfos,lineColor);
                        tlayerResult.setLayerIndex(tIndex--);
                        break;
                    case Type_Polygon:
                        int polygonStrokeColor = mPolygonStrokeColor;
                        int polygonFillColor = mPolygonFillColor;
                        if(tsymbolEntity != null)
                        {
                            polygonStrokeColor = tsymbolEntity.getOutlineLineColor();
                            // The polygon fill combines the symbol's transparency with its fill
                            // colour through ColorConvert. The outline takes the symbol's outline
                            // colour.
                            polygonFillColor = ColorConvert.decimalArgbToHexArgb(tsymbolEntity.getTransparent(),tsymbolEntity.getFillColor());
                        }
                        tlayerResult = new BdLayerPolygon(mBdMap,featureInfos,polygonStrokeColor,polygonFillColor);
                        tlayerResult.setLayerIndex(tIndex--);
                        break;
                }
                if(getInstance().isSuspend()) return;
                tlayerResult.addAllToMap();
                // put replaces any earlier entry for the same layer name.
                mLayers.put(tEntry.getKey(),tlayerResult);
            }
            catch (Exception tEx)
            {
                LogUtil.addError(tEx,TAG,"initMapLayer");
            }
        }
    }

    //开启特征点击监听
    public void startFeatureClick(IFeatureClickListener listener){
        // Sets the same listener on every layer present now. Layers added later by initMapLayer
        // start without it.
        if(mLayers != null){
            Set<Map.Entry<String,BdLayerBase>> entries = mLayers.entrySet();
            for (Map.Entry<String, BdLayerBase> tEntry : entries)
            {
                tEntry.getValue().setOnFeatureClickListener(listener);
            }
        }
    }

    //关闭特征点击监听
    public void stopFeatureClick(){
        // Clears the listener on every layer currently in mLayers.
        if(mLayers != null){
            Set<Map.Entry<String,BdLayerBase>> entries = mLayers.entrySet();
            for (Map.Entry<String, BdLayerBase> tEntry : entries)
            {
                tEntry.getValue().setOnFeatureClickListener(null);
            }
        }
    }

    //获取临时数据中对应图层的点集合
    public ArrayList<CoordinatePoint> getTempPoints(String layerName){
        return TempDataManage.getInstance().getPoints(layerName);
    }

    /**
     * Loft coordinates are converted from GPS to map coordinates when isIsNeedTrans is set. Any
     * previous loft layer is cleared and then replaced.
     */
    public void prepareLoft(LoftPoint loftPoint){

        LatLng latLng;
        if(loftPoint.isIsNeedTrans())
            latLng = BdMapHelper.getLatLngFromGps(loftPoint.getLatitude(), loftPoint.getLongitude());
        else
            latLng = new LatLng(loftPoint.getLatitude(), loftPoint.getLongitude());

        mCoordinatePointList = new ArrayList<>();
        mCoordinatePointList.add(new CoordinatePoint(latLng.latitude, latLng.longitude, 0.0));
        FeatureInfo featureInfo = new FeatureInfo();
        featureInfo.setGeometry(mCoordinatePointList);
        List<FeatureInfo> featureInfoList = new ArrayList<>();
        featureInfoList.add(featureInfo);
        if(mBdLayerLoft != null) {
            mBdLayerLoft.clear();
        }
        // Settings applied to the previous loft layer through the setters below are not passed to
        // this new one.
        mBdLayerLoft = new BdLayerLoft(mBdMap,featureInfoList,mContext.getResources().getColor(R.color.loft_line_color), GeoType.Type_Point, mContext);
    }

    /**  关于预放样画图对外开放的公有方法*/
    public void addLoftOverlayToMap(){
        // The overlays of the layer created by prepareLoft are added to the map here.
        if(mBdLayerLoft != null) {
            mBdLayerLoft.addAllLoftOverlayToMap();
        }
    }

    public void removeLoftOverlayFromMap(){
        if(mBdLayerLoft != null) {
            mBdLayerLoft.clear();
        }
    }

    /**
     * This and the setters below forward to the current loft layer. Calls made before prepareLoft
     * have no effect.
     */
    public void setIsDrawPoint(boolean isDrawPoint){
        if(mBdLayerLoft != null) {
            mBdLayerLoft.setIsDrawPoint(isDrawPoint);
        }
    }

    public void setIsDrawOtherInfo(boolean isDrawOtherInfo){
        if(mBdLayerLoft != null) {
            mBdLayerLoft.setIsDrawOtherInfo(isDrawOtherInfo);
        }
    }

    public void setRadius(double radius){
        if(mBdLayerLoft != null) {
            mBdLayerLoft.setRadius(radius);
        }
    }

    public void setFormatStr(String formatStr){
        if(mBdLayerLoft != null) {
            mBdLayerLoft.setFormatStr(formatStr);
        }
    }

    public void setDescriptor(BitmapDescriptor descriptor){
        if(mBdLayerLoft != null) {
            mBdLayerLoft.setDescriptor(descriptor);
        }
    }

    public void setCircleFillColor(int fillColor){
        if(mBdLayerLoft != null)
            mBdLayerLoft.setCircleFillColor(fillColor);
    }

    /**
     * Replaces the map's click listener. Passing false sets it to null, which also stops taps from
     * reaching the loft callback.
     */
    public void setIsPickPointFromMapEnable(boolean isPickPointFromMapEnable){
        if(isPickPointFromMapEnable){
            mBdMap.setOnMapClickListener(mOnMapClickListener);
        }else{
            mBdMap.setOnMapClickListener(null);
        }
    }

    /** 设置自动关闭预放样监听的回调*/
    public void setIsAutoStopCallBack(IAutoStopLoftCallBack autoStopCallBack){
        if(mBdLayerLoft != null)
            mBdLayerLoft.setIsAutoStopCallBack(autoStopCallBack);
    }

    public void setLoftPointFromBdMapCallBack(ILoftPointFromBdMapCallBack loftPointFromBdMapCallBack) {
        mILoftPointFromBdMapCallBack = loftPointFromBdMapCallBack;
    }

    /**
     * stopTimer cancels the Timer and sets it to null, and a cancelled Timer cannot schedule
     * again, so a fresh Timer is created here. The first tick comes after 1 second and then one
     * every second, each posting TAG_TIMER to the handler.
     */
    public void startTimer() {

        stopTimer();
        if(mTimer == null){
            mTimer = new Timer();
        }
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(TAG_TIMER);
            }
        };
        mTimer.schedule(mTimerTask, 1000, 1000);

    }

    /**
     * Cancels the Timer along with all of its pending tasks.
     */
    public void stopTimer() {
        if(mTimer != null){
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Each element of the raw list is cast to DelElementMap, and any element of another type
     * throws ClassCastException. Elements whose layer name is not in mLayers are skipped. The
     * method returns true for every input, including null or empty lists.
     */
    public boolean removeElementsFromMap(List dataList) {
        if(dataList!= null&& dataList.isEmpty()==false)
        {
            for(int i = 0; i<dataList.size();i++)
            {
                DelElementMap element = (DelElementMap) dataList.get(i);
                BdLayerBase tlayerResult = mLayers.get(element.getmLayerName());
                if(tlayerResult != null)
                {
                    tlayerResult.deleteFeatureByElement(element);
                }
            }
        }
        return true;
    }

    /* 删除没有保存的临时数据*/
    public void removeTempData() {
        clear(true,true,true);
    }

    /**
     * True when at least one temporary overlay exists and holds one or more points.
     */
    public boolean hasTempData()
    {
        boolean tPoint = mTempPoint != null && mTempPoint.getFeaturePoints()!= null && mTempPoint.getFeaturePoints().size() >0;
        boolean tPolyline = mTempPolyline != null && mTempPolyline.getFeaturePoints() != null && mTempPolyline.getFeaturePoints().size() > 0;
        boolean tPolygon = mTempPolygon != null && mTempPolygon.getFeaturePoints() != null && mTempPolygon.getFeaturePoints().size() > 0;
        return tPoint||tPolyline||tPolygon;
    }

    /**
     * Does the same cleanup as a successful save without persisting anything. It also leaves the
     * layer's TempDataManage entry in place.
     */
    public void clearBuffer()
    {
        if(mTempPolygon != null)
        {
            mTempPolygon.clearPolygon();
        }
        if(mTempPolyline != null)
        {
            mTempPolyline.clearLine();
        }
        clear(true,true,true);
        clearTempLayerData();
    }

    /**
     * Adds features for ids that were saved elsewhere. It pairs them with this layer's temporary
     * points in the same way save does, and leaves the temporary data untouched. The method does
     * nothing when any argument is invalid, when the layer is not in mLayers, or when there are no
     * temporary points.
     */
    public void addToMap(int[] ids, String featureLayer, GeoType type) {

        if(ids == null || ids.length < 1 || TextUtils.isEmpty(featureLayer) || type == null)
            return;

        BdLayerBase base = mLayers.get(featureLayer);

        if(base == null)
            return;

        ArrayList<CoordinatePoint> points = getTempPoints(featureLayer);
        if(points != null && !points.isEmpty()){
            List<FeatureInfo> temp = getFeatures(ids, points, type, featureLayer);
            for (int i = 0; i < ids.length; i++) {
                LogUtil.d("bdlayerAddToMap",ids[i]+"");
            }
            if(temp != null){
                Log.d("bdlayerAddToMap", "addToMap: feature size : "+temp.size());
                base.addToMap(temp);

            }else{
                Log.d("bdlayerAddToMap", "addToMap: feature size null : ");
            }
        }
    }

    /**
     * Flattens every vertex of every feature into its own one-point feature. Geometry must be
     * non-null for each feature.
     */
    private ArrayList<FeatureInfo> toPoints(List<FeatureInfo> features) {
        ArrayList<FeatureInfo> points = new ArrayList<>();

        for (int i = 0; i < features.size(); i++) {
            for (int j = 0; j < features.get(i).getGeometry().size(); j++) {
                FeatureInfo feature = new FeatureInfo();
                feature.setGeometry(new ArrayList<CoordinatePoint>());
                feature.getGeometry().add(features.get(i).getGeometry().get(j));
                points.add(feature);
            }
        }
        return points;
    }

    /**
     * Only the first non-null listener is accepted. Later calls, including null, leave it
     * unchanged.
     */
    public void setIPickOffsetFromMapListener(IPickOffsetFromMapListener iPickOffsetFromMapListener) {
        if(mIPickOffsetFromMapListener == null && iPickOffsetFromMapListener != null )
            mIPickOffsetFromMapListener = iPickOffsetFromMapListener;
    }
}
