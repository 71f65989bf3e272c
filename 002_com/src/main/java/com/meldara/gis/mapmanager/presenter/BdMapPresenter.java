/*
 * Drives a Baidu map view: it takes the map object from the view, starts the Baidu location
 * service and a device GPS listener, and pushes positions onto the map. One shared BDLocation
 * holds the current position. The GPS callback and centering requests write its coordinates, the
 * Baidu location callback replaces it, and the orientation sensor redraws it with a new heading.
 * Camera moves are one-shot, armed by mIsCenterLoc and consumed by setCenter. When the map
 * finishes loading, layers and unsaved features are reloaded on a worker thread. initMapObject
 * must run before the methods that use mBaiduMap, and dispose stops location and sensors and drops
 * the map reference.
 */
package com.meldara.gis.mapmanager.presenter;

import EMap.IO_Base.IEStruct;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.meldara.communication.listener.IPositionListener;
import com.meldara.communication.object.GpsPoint;
import com.meldara.coordinateconvertor.MathTool;
import com.meldara.database.PointCheckInfo;
import com.meldara.database.ProjectEntity;
import com.meldara.gis.mapmanager.Entity.FeatureInfo;
import com.meldara.gis.mapmanager.Entity.MapToolPlugin;
import com.meldara.gis.mapmanager.Entity.MapTypeInfo;
import com.meldara.gis.mapmanager.Helper.BdMapHelper;
import com.meldara.gis.mapmanager.Helper.CurrentMapInfoHelper;
import com.meldara.gis.mapmanager.Helper.MapHelper;
import com.meldara.gis.mapmanager.Helper.OrientationListener;
import com.meldara.gis.mapmanager.Interface.map.IMapCollectChangeListener;
import com.meldara.gis.mapmanager.Interface.map.IMapModel;
import com.meldara.gis.mapmanager.Interface.map.IPickOffsetFromMapListener;
import com.meldara.gis.mapmanager.Interface.map.IShowMeasureInfoCallBack;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapPresenter;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapView;
import com.meldara.gis.mapmanager.Interface.map.ITrackReplayResultCallBack;
import com.meldara.gis.mapmanager.R;
import com.meldara.gis.systemsetting.presenter.SystemSettingManager;
import com.meldara.gpsmanager.BdLocationManager;
import com.meldara.gpsmanager.GpsLocation;
import com.meldara.gpsmanager.GpsManager;
import com.meldara.log.LogUtil;
import com.meldara.utils.U;

import java.util.ArrayList;
import java.util.List;

/**
 * 百度地图的Presenter
 */
public class BdMapPresenter implements ISupportMapPresenter {
    /**
     * Set in initMapObject from the view and set to null in dispose; the callbacks, the delayed
     * runnable and setCenter check it so that late events after dispose do nothing.
     */
    private BaiduMap mBaiduMap;

    private Context mContext;
    private ISupportMapView mView;
    private IMapModel mModel;

    private static final String TAG = "BdMapPresenter";

    /**
     * Current position drawn by setCenter; assigned by MyLocationListener, setDemoGpsCenter, and
     * on first use by the GPS callback or showCenterOnMapChange, which then overwrite its
     * coordinates in place.
     */
    private BDLocation mBDLocation; //Bd定位信息

    /**
     * Latest heading from the orientation listener; written into the location data on each
     * setCenter call.
     */
    private float mDirection = 0f; //方向
    /**
     * Location request interval in milliseconds, handed to setScanSpan in setMapOption.
     */
    private int mGpsInterval = 1000;

    /**
     * Circle overlay around the last GPS fix; removed before each new fix is drawn, so at most one
     * circle from this field stays on the map.
     */
    private Overlay mBufferHintLine;

    private IMapCollectChangeListener mMapChangeListener; // 地图内数据类型改变监听器
    private OrientationListener mOrientationListener;

    /**
     * One-shot flag: when true, the next setCenter call animates the camera to the location and
     * then clears it.
     */
    private boolean mIsCenterLoc; //是否居中
    /**
     * Display mode of the my-location marker; toggleMapModel resets it to NORMAL or flips it
     * between NORMAL and COMPASS.
     */
    private MyLocationConfiguration.LocationMode mCurrentMode;
    private MyLocationListener mLocationListener = new MyLocationListener();//定位监听
    protected IPickOffsetFromMapListener mIPickOffsetFromMapListener;


    //地图展示测量信息回调
    private IShowMeasureInfoCallBack mShowMeasureInfoCallBack;

    //轨迹回放结果回调
    private ITrackReplayResultCallBack mTrackReplayResultCallBack;

    /**
     * Bound to the looper of the thread that builds the presenter; used to post stopLoading back
     * from the loader thread and to delay the first location start.
     */
    private Handler mHandler = new Handler();
    //地图缩放级别
    private float mMapZoom = 15;

    /**
     * Only stores collaborators; no map or location work happens until initMapObject.
     */
    public BdMapPresenter(Context context, ISupportMapView view, IMapModel model) {

        mView = view;
        mModel = model;
        mContext = context;

    }


    @Override
    public void setGpsCenter() {
        // Restarts the location service with fresh options even when no position is known yet; the
        // mode reset and recentering happen only once a location exists.
        setMapOption();
        if (mBDLocation != null) {
            toggleMapModel(true);
            mIsCenterLoc = true;
            setCenter(mBDLocation);
        }
    }

    @Override
    public void dispose() {
        // Tears down in order: the location layer, the Baidu location service and its listener,
        // the GPS listener, and the orientation sensor.
        if (mBaiduMap != null) {
            mBaiduMap.setMyLocationEnabled(false);
        }
        if (BdLocationManager.getInstance() != null) {
            BdLocationManager.getInstance().stop();
        }

        GpsManager.getInstance().removeLocationListener(mGpsLocationListener);
        if (BdLocationManager.getInstance() != null) {
            BdLocationManager.getInstance().unregisterListener(mLocationListener);
        }
        if (mOrientationListener != null) {
            mOrientationListener.stop();
        }

        // Clearing the reference makes the GPS callback, the delayed runnable and setCenter return
        // early if they fire later.
        mBaiduMap = null;
    }

    @Override
    public void toggleMap(MapTypeInfo mapTypeInfo) {
        if (mBaiduMap == null) {
            return;
        }

        // Switches only between normal and satellite, matching the requested name against string
        // resources. Example: the current type is NORMAL and the name equals the satellite string,
        // so the type becomes SATELLITE. A request for the type already shown changes nothing.
        switch (mBaiduMap.getMapType()) {
            case BaiduMap.MAP_TYPE_NORMAL:
                if (mContext.getString(R.string.support_bd_map_satellite).equals(mapTypeInfo.getName())) {
                    mBaiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
                }
                break;
            case BaiduMap.MAP_TYPE_SATELLITE:
            case BaiduMap.MAP_TYPE_NONE:
                if (mContext.getString(R.string.support_bd_map_normal).equals(mapTypeInfo.getName())) {
                    mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
                }
                break;
        }

    }

    @Override
    public void initMapObject() {
        // The view's map object must be a BaiduMap, or this cast throws.
        mBaiduMap = (BaiduMap) mView.getMapObject();
        // Unregisters and stops any earlier session first, so calling initMapObject again does not
        // register the same listener twice.
        if (BdLocationManager.getInstance() != null) {
            BdLocationManager.getInstance().unregisterListener(mLocationListener);
            BdLocationManager.getInstance().stop();
        }
        if (mBaiduMap != null) {
            // Drops any earlier load callback before initBdMap installs a new one.
            mBaiduMap.setOnMapLoadedCallback(null);
        }

        initBdMap(true);
        // Stops the previous sensor listener before replacing it, so only the new one keeps
        // updating the heading.
        if (mOrientationListener != null) {
            mOrientationListener.stop();
        }
        mOrientationListener = new OrientationListener(mContext);

        mOrientationListener.setOnOrientationListener(new OrientationListener.OnOrientationListener() {
            @Override
            public void onOrientationChanged(float x) {
                // Each heading change redraws the marker; setCenter returns at once while no
                // location is known.
                mDirection = x;
                setCenter(mBDLocation);
            }
        });
        mOrientationListener.start();
        // Applies the map type stored in the model once the map is set up.
        toggleMap(mModel.getCurrentMapType());
    }


    @Override
    public Object getMap() {
        return mBaiduMap;
    }

    @Override
    public IMapModel getData() {
        return mModel;
    }

    @Override
    public ISupportMapView getMapView() {
        return mView;
    }


    //居中当前项目
    @Override
    public void showCenterOnMapChange() {
        // Runs only while the map info helper reports the map as not yet initialised; the zoom is
        // derived from the stored map scale.
        if (!CurrentMapInfoHelper.getInstance().isInitMap()) {

            mIsCenterLoc = true;
            mMapZoom = CurrentMapInfoHelper.getInstance().getCurrentMapInfo().baiduMapScaleToZoom(CurrentMapInfoHelper.getInstance().getCurrentMapInfo().getScale());

            LatLng mapCenterPoint = BdMapHelper.getLatLngFromGps(CurrentMapInfoHelper.getInstance().getCurrentMapInfo().getLatitude(), CurrentMapInfoHelper.getInstance().getCurrentMapInfo().getLongitude());

            // With no fix yet, a placeholder location with a 5 m accuracy radius is created; later
            // GPS fixes reuse this object.
            if (mBDLocation == null) {
                mBDLocation = new BDLocation();
                mBDLocation.setRadius((float) 5);
            }
            mBDLocation.setLatitude(mapCenterPoint.latitude);
            mBDLocation.setLongitude(mapCenterPoint.longitude);
            setCenter(mBDLocation);
        }
    }

    @Override
    public void loadingData() {
        // Runs on the calling thread before the worker starts, so every overlay is gone, including
        // the buffer circle, before layers are rebuilt.
        mBaiduMap.clear();//移除所有图层

        mView.showLoading();

        // Layer setup, collect differentiation, cache clearing and the temporary-feature load run
        // in this order off the main thread; only stopLoading is posted back through mHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {

                // 初始化图层数据
                BdLayerManager.getInstance().initMapLayer();

                mModel.setCollectDifferetiate(mView.getMapView());

                // 清除所有的缓存
                BdLayerManager.getInstance().clearBuffer();

                //加载还未持久化到数据库的数据
                ArrayList<FeatureInfo> tempFeatures = TempDataManage.getInstance().getEntities(getData().getEditLayerName());
                // Null means the edit layer has no unsaved features, so no temporary layer is
                // drawn.
                if (tempFeatures != null) {
                    BdLayerManager.getInstance().showTempLayer(tempFeatures, getData().getEditLayerGeoType());
                }

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mView.stopLoading();
                    }
                });
            }
        }).start();
    }

    @Override
    public void saveMapShot(Bitmap mapShot) {
        mModel.saveMapShotPic(mapShot);
    }

    @Override
    public void setMapType(MapTypeInfo info) {
        // Forwarded only when a change listener was registered; otherwise the call is ignored.
        if (mMapChangeListener != null) {
            mMapChangeListener.setMapType(info);
        }
    }

    @Override
    public void setMapTypeListener(IMapCollectChangeListener listener) {
        mMapChangeListener = listener;
    }

    @Override
    public void setCurrentCollectType(MapToolPlugin plugin) {
        if (mMapChangeListener != null) {
            mMapChangeListener.setCurrentCollectPlugin(plugin);
        }
    }


    @Override
    public IPickOffsetFromMapListener getPickOffsetFromMapListener() {
        return mIPickOffsetFromMapListener;
    }

    /**
     * Arms centering, resets the marker mode to NORMAL, then wires location and layers to the
     * current map.
     */
    private void initBdMap(boolean isFirstIn) {
        //首次进入要居中
        mIsCenterLoc = true;

        toggleMapModel(isFirstIn);

        // The following lines call getInstance() on the result, so constructing the manager must
        // make the instance available.
        if (BdLocationManager.getInstance() == null) {
            new BdLocationManager(mContext);
        }
        mBaiduMap.setMyLocationEnabled(true);
        GpsManager.getInstance().addLocationListener(mGpsLocationListener);
        BdLocationManager.getInstance().registerListener(mLocationListener);

        mBaiduMap.setTrafficEnabled(true);

        //初始化bd图层管理
        new BdLayerManager(mModel, mBaiduMap, mContext);

        // Hands over the pick-offset listener held at this moment.
        BdLayerManager.getInstance().setIPickOffsetFromMapListener(mIPickOffsetFromMapListener);


        // When tiles are ready, the view is initialised, data reloads and the map centres on the
        // current project.
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                //地图加载完成回调
                mView.initMapViewOnMapLoaded(mBaiduMap, "");

                loadingData();

                showCenterOnMapChange();

            }
        });

        // One second later, location updates start and the known position is drawn; the null check
        // covers a dispose within that delay.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mBaiduMap == null) {
                    return;
                }
                setMapOption();
                setCenter(mBDLocation);

            }
        }, 1000);
    }

    /**
     * Builds the location request: GPS on, bd09ll coordinates, interval mGpsInterval, cache
     * allowed, device direction requested and satellite fixes reported. It then starts the
     * service, so each call restarts it with these options.
     */
    private void setMapOption() {
        //定位配置
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // 设置坐标系
        option.setCoorType("bd09ll");
        option.setScanSpan(mGpsInterval);// 设置发起定位请求的间隔，单位ms

        option.disableCache(false);

        // 需要设备方向
        option.setNeedDeviceDirect(true);
        //设置是否当卫星定位有效时按照1S/1次频率输出卫星定位结果
        option.setLocationNotify(true);

        BdLocationManager.getInstance().setLocationOption(option);
        BdLocationManager.getInstance().start();
    }

    /**
     * isFirstIn forces NORMAL; otherwise the mode flips. Example: the mode is COMPASS and
     * isFirstIn is false, so the mode becomes NORMAL. Any other mode is left unchanged by the
     * switch.
     */
    private void toggleMapModel(boolean isFirstIn) {
        //设置罗盘模式
        if (isFirstIn) {
            mCurrentMode = null;
        }
        if (mCurrentMode == null) {
            mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        } else {
            switch (mCurrentMode) {
                case NORMAL:
                    mCurrentMode = MyLocationConfiguration.LocationMode.COMPASS;
                    break;
                case COMPASS:
                    mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
                    break;

            }
        }
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(mCurrentMode, true, null));
    }

    /**
     * Always updates the marker with the accuracy radius and heading; the camera moves only when
     * mIsCenterLoc is set, at zoom mMapZoom.
     */
    private void setCenter(BDLocation location) {

        if (location == null) return;
        if (mBaiduMap == null) {
            return;
        }

        double lat = location.getLatitude();
        double lon = location.getLongitude();
        LatLng ll = new LatLng(lat, lon);

        // 设置定位数据
        MyLocationData data = new MyLocationData.Builder().accuracy(location.getRadius()).direction(mDirection).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
        mBaiduMap.setMyLocationData(data);

        if (mIsCenterLoc) {
            // 移动地图到定位位置
            mIsCenterLoc = false;
            MapStatus.Builder builder = new MapStatus.Builder();

            builder.target(ll).zoom(mMapZoom);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        }
    }

    /**
     * Only stores the Baidu fix; it is drawn on the next orientation change, the delayed start or
     * a centering request.
     */
    private class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            mBDLocation = bdLocation;
            Log.e("MyLocationListener-->>", "MyLocationListener--");
        }
    }

    /**
     * Handles device GPS points, whose B and L are radians and are converted to degrees before the
     * Baidu coordinate conversion.
     */
    private IPositionListener mGpsLocationListener = new IPositionListener() {
        @Override
        public void onReceived(GpsPoint gpsPoint) {
            if (mBaiduMap == null) {
                return;
            }
            // Captures the zoom the user is viewing, so a recenter keeps it instead of the default
            // 15.
            mMapZoom = mBaiduMap.getMapStatus().zoom;
            LatLng latLng = BdMapHelper.getLatLngFromGps(Math.toDegrees(gpsPoint.B), Math.toDegrees(gpsPoint.L));
            if (mBufferHintLine != null && mBaiduMap != null) {
                mBufferHintLine.remove();
            }

            // With keep-GPS-centre enabled, every fix re-arms centering, so the camera follows the
            // device.
            if (SystemSettingManager.getInstance().isKeepGpsCenter() && mBaiduMap != null) {
                mIsCenterLoc = true;
            }

            if (mBDLocation == null) {
                mBDLocation = new BDLocation();
                mBDLocation.setRadius((float) 5);
            }

            mBDLocation.setLongitude(latLng.longitude);
            mBDLocation.setLatitude(latLng.latitude);
            setCenter(mBDLocation);

            if (SystemSettingManager.getInstance().isBufferHintLineOpen() && mBaiduMap != null) {
                int bufferLineRadius = SystemSettingManager.getInstance().getBufferHintLineRadius();
                // Draws a transparent circle with a 2-pixel stroke; its radius comes from the
                // buffer hint setting.
                mBufferHintLine = mBaiduMap.addOverlay(new CircleOptions().center(latLng).fillColor(mContext.getResources().getColor(R.color.transparent)).stroke(new Stroke(2, mContext.getResources().getColor(R.color.gps_cross_color))).radius(bufferLineRadius));
            }
            Log.e("MyLocationListener-->>", "MyLocationListener--");
        }
    };

    /**
     * 是否移除删除的形状
     */
    @Override
    public boolean getDelElements(List removelist) {
        return BdLayerManager.getInstance().removeElementsFromMap(removelist);
    }

    //百度地图展示测量信息回调函数set方法
    @Override
    public void setShowMeasureInfoCallBack(IShowMeasureInfoCallBack callBack) {
        // Null is ignored, so this setter cannot clear an existing callback.
        if (callBack != null) {
            mShowMeasureInfoCallBack = callBack;
        }
    }

    //百度地图轨迹回放结果回调函数set方法
    @Override
    public void setTrackReplayResultCallBack(ITrackReplayResultCallBack callBack) {
        if (callBack != null) {
            mTrackReplayResultCallBack = callBack;
        }
    }

    @Override
    public ITrackReplayResultCallBack getTrackReplayResultCallBack() {
        return mTrackReplayResultCallBack;
    }

    @Override
    public void loadingWMSLayers() {
    }

    @Override
    public void setDemoGpsCenter(Object object) {
        // The object must be a BDLocation; any other type throws a ClassCastException, which is
        // caught and logged. The object becomes the shared location, so later GPS fixes overwrite
        // its coordinates.
        if (object != null) {
            try {
                BDLocation bdLocation = (BDLocation) object;
                toggleMapModel(true);
                mIsCenterLoc = true;
                mBDLocation = bdLocation;
                setCenter(bdLocation);
            } catch (Exception e) {
                LogUtil.addError(e, TAG, "setGpsCenter");
            }
        }
    }

    @Override
    public void setIPickOffsetFromMapListener(IPickOffsetFromMapListener listener) {
        // Keeps only the first non-null listener; later calls are ignored.
        if (mIPickOffsetFromMapListener == null) {
            if (listener != null) {
                mIPickOffsetFromMapListener = listener;
            }
        }
    }


    @Override
    public IShowMeasureInfoCallBack getShowMeasureInfoCallBack() {
        return mShowMeasureInfoCallBack;
    }

    /*
    居中定位
     */
    @Override
    public void zoomToElementEnvelope(IEStruct.f64Rect rect) {
        // Nothing happens for a null rectangle or a missing centre point.
        if (rect != null){
            double[] point = new double[3];
            IEStruct.f64Point centralPoint = MapHelper.getFeatureCentralPoint(rect);

            if (centralPoint != null){
                // Fills point with the converted coordinates; point[0] and point[1] are passed to
                // getLatLngFromGps as latitude and longitude.
                MathTool.xyzToLatLng(centralPoint.x(), centralPoint.y(), 0.0, point );
                LatLng latLng = BdMapHelper.getLatLngFromGps(point[0], point[1]);

                //移动到中心点
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(latLng).zoom(MapHelper.calculateOnlineMapScale(rect));
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }
        }
    }

    /**
     * Maps integer zoom levels 3 to 20 to lengths by exact float equality. Example: zoom 15 gives
     * 500. Fractional levels such as 15.5, and levels outside 3 to 20, fall through to 5.
     */
    private int getLengthInZoom(float zoom) {
        if (zoom == 3) {
            return 2000_000;
        } else if (zoom == 4) {
            return 1000_000;
        } else if (zoom == 5) {
            return 500_000;
        } else if (zoom == 6) {
            return 200_000;
        } else if (zoom == 7) {
            return 100_000;
        } else if (zoom == 8) {
            return 50_000;
        } else if (zoom == 9) {
            return 25_000;
        } else if (zoom == 10) {
            return 20_000;
        } else if (zoom == 11) {
            return 10_000;
        } else if (zoom == 12) {
            return 5_000;
        } else if (zoom == 13) {
            return 2_000;
        } else if (zoom == 14) {
            return 1_000;
        } else if (zoom == 15) {
            return 500;
        } else if (zoom == 16) {
            return 200;
        } else if (zoom == 17) {
            return 100;
        } else if (zoom == 18) {
            return 50;
        } else if (zoom == 19) {
            return 20;
        } else if (zoom == 20) {
            return 10;
        }
        return 5;
    }


    /**
     * Subtracts the point-check deltas from the current GPS location and writes the corrected
     * position into location. Geographic projects correct B, L and H directly; others correct N, E
     * and Z, then convert them to B, L and H.
     */
    private void checkInfo(BDLocation location, PointCheckInfo checkInfo) {
        GpsLocation mGpsLocation = GpsManager.getInstance().getCurrentLocation();

        if (ProjectEntity.getInstance().isGeoCoordSystem()) {
            mGpsLocation.B = U.subtract(mGpsLocation.B, checkInfo.getCheckDeltaB());
            mGpsLocation.L = U.subtract(mGpsLocation.L, checkInfo.getCheckDeltaL());
            mGpsLocation.H = U.subtract(mGpsLocation.H, checkInfo.getCheckDeltaH());
        } else {
            mGpsLocation.N = U.subtract(mGpsLocation.N, checkInfo.getCheckDeltaN());
            mGpsLocation.E = U.subtract(mGpsLocation.E, checkInfo.getCheckDeltaE());
            mGpsLocation.Z = U.subtract(mGpsLocation.Z, checkInfo.getCheckDeltaZ());
            double[] pos = new double[3];
            // Takes E, N, Z in that order and writes B, L and H into pos[0] to pos[2].
            MathTool.xyzToBLH(mGpsLocation.E, mGpsLocation.N, mGpsLocation.Z, pos);

            mGpsLocation.B = pos[0];
            mGpsLocation.L = pos[1];
            mGpsLocation.H = pos[2];
        }

        // B and L are converted from radians to degrees before they are stored.
        location.setLongitude(Math.toDegrees(mGpsLocation.L));
        location.setLatitude(Math.toDegrees(mGpsLocation.B));
    }

}
