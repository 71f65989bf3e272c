/*
 * Drives a Google Maps view for the map module: it sets up the map, follows GPS fixes with a
 * marker and an optional radius circle, and moves the camera to stored, GPS, demo or feature
 * positions. initMapObject must run first; it takes the GoogleMap from the view, applies the saved
 * scale as a zoom, sets up orientation and location services, and registers a broadcast receiver.
 * When the location client connects, the camera is centred and the presenter starts receiving GPS
 * fixes through onReceived. Layer drawing goes through the GoogleLayerManager singleton. dispose
 * undoes the listeners, the receiver and the connection, and drops the map reference so that later
 * map calls are skipped.
 */
package com.meldara.gis.mapmanager.presenter;

import EMap.IO_Base.IEStruct;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.meldara.communication.listener.IPositionListener;
import com.meldara.communication.object.GpsPoint;
import com.meldara.coordinateconvertor.MathTool;
import com.meldara.gis.hiqiipe.bll.BllFactory;
import com.meldara.gis.hiqiipe.entity.WMSInfo;
import com.meldara.gis.mapmanager.Entity.FeatureInfo;
import com.meldara.gis.mapmanager.Entity.MapToolPlugin;
import com.meldara.gis.mapmanager.Entity.MapTypeInfo;
import com.meldara.gis.mapmanager.Entity.TileProviderFactory;
import com.meldara.gis.mapmanager.Entity.WMSTileProvider;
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
import com.meldara.gpsmanager.GpsLocation;
import com.meldara.gpsmanager.GpsManager;
import com.meldara.log.LogUtil;
import com.meldara.utils.U;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter behind the ISupportMapPresenter interface; it is also the location client's connection
 * callback, the marker click listener and the GPS position listener, so those events all come back
 * into this one instance.
 */
public class GoogleMapPresenter implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, GoogleMap.OnMarkerClickListener, IPositionListener, ISupportMapPresenter {
    /**
     * Intent action that CenterRecevier listens for; sending a broadcast with it re-centres the
     * map on the current GPS fix.
     */
    public static final String REFRESH_CENTER = "refresh_center";
    private GoogleApiClient mGoogleApiClient;
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1;
    private GoogleMap mGoogleMap;

    /**
     * Message code for mHandlerCenter; the receiver posts it so the re-centre runs on the
     * handler's thread rather than inside onReceive.
     */
    private static final int TAG_REFRESH_CENTER = 1000;  // 刷新中心点消息
    /**
     * One-shot flag: initGoogleMap sets it, and setCenter clears it on the first successful
     * re-centre, so orientation changes after that do not keep moving the camera.
     */
    private boolean mIsCenterLoc;
    private Marker mCurrentLocationMarker;
    private float mDirection = 0;
    private ISupportMapView mView;
    private IMapModel mModel;
    protected IPickOffsetFromMapListener mIPickOffsetFromMapListener;//自定义控件监听
    private IShowMeasureInfoCallBack mShowMeasureInfoCallBack;
    private ITrackReplayResultCallBack mTrackReplayResultCallBack;
    private Context mContext;

    /**
     * Last GPS position, already passed through getGoogleLocation, so it is in the coordinates the
     * map draws with; it stays null until a fix has arrived.
     */
    private LatLng mLocation; // 上一个点的位置

    private IMapCollectChangeListener mMapChangeListener;

    private LocationRequest mLocationRequest;
    private boolean mLocationUpdateState;
    private OrientationListener mOrientationListener;
    /**
     * Circle drawn around the last fix when the buffer hint setting is on; onReceived removes it
     * before drawing a new one, so at most one is visible.
     */
    private Circle mBufferHintLine; // 缓存辅助线
    private CenterRecevier mCenterRecevier;
    /**
     * A Handler created with no Looper argument binds to the thread that constructs the presenter;
     * loadingData posts its layer work through it.
     */
    private Handler mHandler = new Handler();
    private TileOverlay mTileOverlay;
    /**
     * URL of the WMS overlay now on the map, kept so loadingWMSLayers can tell whether the
     * configured service changed.
     */
    private String mWMSUrl;
    private BllFactory mBllFactory = new BllFactory();
    /**
     * Zoom used by setDemoGpsCenter; it starts at 16, is replaced from the saved scale in
     * initMapObject, and then tracks the camera zoom at each GPS fix.
     */
    private float mMapZoom = 16.0f;


    private static final String TAG = "GoogleMapPresenter";

    @Override
    public ISupportMapView getMapView() {
        return mView;
    }

    @Override
    public IMapModel getData() {
        return mModel;
    }

    @Override
    public Object getMap() {
        return mGoogleMap;
    }

    public GoogleMapPresenter(Context context, ISupportMapView view, IMapModel model) {
        mView = view;
        mModel = model;
        this.mContext = context;
    }

    @Override
    public void initMapObject() {
        // The view owns the map object; if it is not ready yet (null), setup and base-map
        // switching are skipped, but the receiver below is still registered.
        mGoogleMap = (GoogleMap) mView.getMapObject();
        mMapZoom = CurrentMapInfoHelper.getInstance().getCurrentMapInfo().googleMapScaleToZoom(CurrentMapInfoHelper.getInstance().getCurrentMapInfo().getScale());
        if (mGoogleMap != null) {
            initGoogleMap(true);
            //切换底图
            toggleMap(mModel.getCurrentMapType());
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(GoogleMapPresenter.REFRESH_CENTER);
        // Registering only when no receiver exists keeps repeated initMapObject calls from adding
        // duplicate receivers; dispose clears the field so a later init can register again.
        if (mCenterRecevier == null) {
            mCenterRecevier = new CenterRecevier();
            mContext.registerReceiver(mCenterRecevier, filter);
        }
    }


    /**
     * Applies gesture and compass settings, restarts the orientation listener, connects the
     * location client and rebuilds the layers. The init argument is not read. It is only reached
     * with a non-null mGoogleMap.
     */
    private void initGoogleMap(boolean init) {
        mIsCenterLoc = true;
        mGoogleMap.getUiSettings().setCompassEnabled(true);
        mGoogleMap.getUiSettings().setScrollGesturesEnabled(true);
        mGoogleMap.getUiSettings().setMyLocationButtonEnabled(false);
        mGoogleMap.getUiSettings().setZoomGesturesEnabled(true);// 缩放手势


        // Stopping the old listener first means a re-init never leaves two sensor listeners
        // feeding setCenter.
        if (mOrientationListener != null) {
            mOrientationListener.stop();
        }
        mOrientationListener = new OrientationListener(mContext);
        mOrientationListener.setOnOrientationListener(new OrientationListener.OnOrientationListener() {
            @Override
            public void onOrientationChanged(float x) {
                mDirection = x;
                // Each heading change records the direction and calls setCenter, which only moves
                // the camera once per init, and only after mLocation and the permission are both
                // available.
                setCenter(mLocation);
            }
        });
        mOrientationListener.start();
        // The client is built once and kept across dispose; each init only reconnects it, and
        // onConnected then does the first GPS centring.
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(mContext)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
        }
        mGoogleApiClient.connect();
        if (mGoogleMap != null) {
            mGoogleMap.setOnMapLoadedCallback((GoogleMap.OnMapLoadedCallback) null);
        }

        mGoogleMap.setMyLocationEnabled(true);// 允许位置
        mGoogleMap.setTrafficEnabled(false);
        // The new instance is not kept here; every later layer call reaches the manager through
        // GoogleLayerManager.getInstance().
        new GoogleLayerManager(mModel, mGoogleMap, mContext);//初始化图层管理器
        // The pick listener is handed over at this moment, so it has to be set with
        // setIPickOffsetFromMapListener before initMapObject for the layer manager to receive it.
        GoogleLayerManager.getInstance().setIPickOffsetFromMapListener(mIPickOffsetFromMapListener);
        //地图加载完成事件
        mView.initMapViewOnMapLoaded(mGoogleMap, "");
        loadingData();
        // checkHasPermission returns true only when it just requested the missing permission.
        // setCenter checks for a granted permission again, so here it only recentres if permission
        // was granted by the time it runs.
        if (checkHasPermission()) {
            mGoogleMap.setTrafficEnabled(false);
            setCenter(mLocation);
        }
    }

    /**
     * 切换地图
     *
     * @param mapTypeInfo
     */
    @Override
    public void toggleMap(MapTypeInfo mapTypeInfo) {
        if (mGoogleMap != null) {
            // Only two base maps are handled. From NONE or SATELLITE, a name equal to the
            // normal-map string switches to NORMAL. From NORMAL, a name equal to the satellite
            // string switches to SATELLITE. Any other current type or name leaves the map
            // unchanged.
            switch (mGoogleMap.getMapType()) {
                case GoogleMap.MAP_TYPE_NONE:
                case GoogleMap.MAP_TYPE_SATELLITE:
                    if (mContext.getString(R.string.support_gg_map).equals(mapTypeInfo.getName())) {
                        mGoogleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);//使用普通地图
                    }
                    break;
                case GoogleMap.MAP_TYPE_NORMAL:
                    if (mContext.getString(R.string.support_gg_map_satellite).equals(mapTypeInfo.getName())) {
                        mGoogleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);//使用影像地图
                    }
                    break;
            }
        }
    }

    @Override
    public void dispose() {
        // Disconnecting only when connected or connecting avoids calling disconnect on an idle
        // client; the client object is kept for the next init.
        if (mGoogleApiClient != null && (mGoogleApiClient.isConnected() || mGoogleApiClient.isConnecting())) {
            mGoogleApiClient.disconnect();
        }
        GpsManager.getInstance().removeLocationListener(this);
        if (mCenterRecevier != null) {
            mContext.unregisterReceiver(mCenterRecevier);
            mCenterRecevier = null;
        }
        if (mGoogleMap != null) {
            mGoogleMap.setTrafficEnabled(false);
        }
        if (mOrientationListener != null) {
            mOrientationListener.stop();
        }
        // Nulling the map makes the null checks in loadingData, setUpMap, loadingWMSLayers and
        // setDemoGpsCenter skip their work after disposal.
        mGoogleMap = null;
    }

    @Override
    public void setGpsCenter() {
        setUpMap();
    }

    @Override
    public void showCenterOnMapChange() {//根据初始化地图信息显示初始化地图界面
        // Moves to the saved map centre only while the map is not marked as initialised. The saved
        // scale becomes a zoom, and the stored latitude and longitude go through
        // getGoogleLocation, with the system language passed in.
        if (!CurrentMapInfoHelper.getInstance().isInitMap()) {
            float zoom = CurrentMapInfoHelper.getInstance().getCurrentMapInfo().googleMapScaleToZoom(CurrentMapInfoHelper.getInstance().getCurrentMapInfo().getScale());
            LatLng currentLatLng = GoogleLayerManager.getGoogleLocation(CurrentMapInfoHelper.getInstance().getCurrentMapInfo().getLatitude(), CurrentMapInfoHelper.getInstance().getCurrentMapInfo().getLongitude(), U.isChineseSystem(mContext));
            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, zoom));
        }
    }

    /**
     * 加载数据（显示离线地图，临时数据）
     */
    @Override
    public void loadingData() {
        if (mGoogleMap != null && mView != null) {
            // clear() removes every marker, circle and overlay on the map before the layers are
            // rebuilt, so showLoading and stopLoading frame a full redraw.
            mGoogleMap.clear();
            mView.showLoading();//显示正在读取地图界面
            new Thread(new Runnable() {
                public void run() {
                    // The worker thread only posts a task, so all the layer work runs on
                    // mHandler's thread, the thread that built the presenter.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            GoogleLayerManager.getInstance().initMapLayer();

                            mModel.setCollectDifferetiate(mGoogleMap);

                            // ***************************临时图层代码**********************************
                            // 清除缓存的要素，在下面显示临时要素，以显示刚画完的要素
                            GoogleLayerManager.getInstance().clearBuffer();
                            // Temporary features of the current edit layer are drawn after the
                            // buffer is cleared, so a feature that was just drawn is still shown;
                            // a null list means there is nothing to draw.
                            ArrayList<FeatureInfo> infos = TempDataManage.getInstance().getEntities(getData().getEditLayerName());
                            if (infos != null) {
                                GoogleLayerManager.getInstance().showTempLayer(infos, getData().getEditLayerGeoType());
                            }
                            // ***************************临时图层代码**********************************
                            mView.stopLoading();
                        }
                    });
                }
            }).start();
        }
    }

    /**
     * 截图保存
     *
     * @param bitmap
     */
    @Override
    public void saveMapShot(Bitmap bitmap) {
        mModel.saveMapShotPic(bitmap);
    }


    @Override
    public void setMapType(MapTypeInfo type) {
        if (mMapChangeListener != null) {
            mMapChangeListener.setMapType(type);
        }
    }

    @Override
    public void setMapTypeListener(IMapCollectChangeListener listener) {
        this.mMapChangeListener = listener;
    }

    @Override
    public void setCurrentCollectType(MapToolPlugin type) {
        if (mMapChangeListener != null) {
            mMapChangeListener.setCurrentCollectPlugin(type);
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // The client has connected: centre on the current fix, start receiving GPS fixes, then
        // apply the saved centre if the map was not yet initialised, which can override the GPS
        // centring.
        setUpMap();
        GpsManager.getInstance().addLocationListener(this);
        showCenterOnMapChange();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onReceived(GpsPoint point) {
        // The fix coordinates are passed to Math.toDegrees, so B and L are read as radians of
        // latitude and longitude.
        GpsLocation location = new GpsLocation(point);
        mMapZoom = mGoogleMap.getCameraPosition().zoom;
        mLocation = GoogleLayerManager.getGoogleLocation(Math.toDegrees(location.B), Math.toDegrees(location.L), U.isChineseSystem(mContext));

        // The marker is recreated on every fix instead of being moved, so its icon and offset are
        // recomputed for the current projection.
        if (mCurrentLocationMarker != null) {
            mCurrentLocationMarker.remove();
            mCurrentLocationMarker = null;
        }
        Point pixel = mGoogleMap.getProjection().toScreenLocation(mLocation);
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_google_location);
        // Markers anchor at the bottom centre of their icon by default. Moving the position down
        // by half the bitmap height in screen pixels puts the icon's centre on the fix; a 48 px
        // tall icon is shifted 24 px down.
        pixel.y = pixel.y + bitmap.getHeight() / 2;
        LatLng latLng = mGoogleMap.getProjection().fromScreenLocation(pixel);
        mCurrentLocationMarker = mGoogleMap.addMarker(new MarkerOptions()
                .position(latLng)
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap)));
        // A high z-index keeps the location marker drawn above layer markers.
        mCurrentLocationMarker.setZIndex(100f);

        if (mBufferHintLine != null) { // 先把上次绘制的缓存删除
            mBufferHintLine.remove();
        }
        // With "keep GPS centre" on, the camera follows every fix at the current zoom.
        if (SystemSettingManager.getInstance().isKeepGpsCenter() && mGoogleMap != null) {
            setUpMap();
        }
        if (SystemSettingManager.getInstance().isBufferHintLineOpen() && mGoogleMap != null) {
            // CircleOptions.radius is in metres, so a setting of 50 draws a 50 m ring around the
            // fix, with a transparent fill and a 2 px stroke.
            int bufferRadius = SystemSettingManager.getInstance().getBufferHintLineRadius();
            mBufferHintLine = mGoogleMap.addCircle(new CircleOptions()
                    .center(mLocation)
                    .fillColor(mContext.getResources().getColor(R.color.transparent))
                    .strokeColor(mContext.getResources().getColor(R.color.gps_cross_color))
                    .strokeWidth(2)
                    .radius(bufferRadius));
        }
    }

    //设置中心点
    private void setUpMap() {
        // Recentres on GpsManager's current fix, not on mLocation. It keeps the camera's current
        // zoom and does nothing while there is no fix or the fix is not positioned.
        if (mGoogleMap != null) {
            mGoogleMap.setTrafficEnabled(false);
            GpsPoint gpsPoint = GpsManager.getInstance().getCurrentLocation();
            if (gpsPoint != null && gpsPoint.isPositioned()) {
                float currentZoom = mGoogleMap.getCameraPosition().zoom;
                mLocation = GoogleLayerManager.getGoogleLocation(Math.toDegrees(gpsPoint.B), Math.toDegrees(gpsPoint.L), U.isChineseSystem(mContext));
                mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mLocation, currentZoom));
            }
        }
    }

    /**
     * 设置中心点
     */
    private void setCenter(LatLng location) {
        // Recentres once after initialisation, and only when location permission is already granted.
        if (mIsCenterLoc && location != null && mGoogleMap != null && ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Clear the flag before moving so the flag is already down if this call triggers
            // another setCenter.
            mIsCenterLoc = false;
            setUpMap();
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false lets Google Maps run its default marker click handling.
        return false;
    }


    /**
     * 检查定位权限，未授权时请求权限并返回true
     *
     * @return
     */
    private boolean checkHasPermission() {
        boolean isHas = false;
        if (ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // The context is cast to Activity to request the permission, so this presenter must be
            // built with an Activity context. The result arrives in that Activity under request
            // code 1.
            ActivityCompat.requestPermissions((Activity) mContext,
                    new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                    LOCATION_PERMISSION_REQUEST_CODE);
            isHas = true;
        }
        return isHas;
    }

    @Override
    public boolean getDelElements(List list) {
        return GoogleLayerManager.getInstance().removeElementsFromMap(list);
    }

    @Override
    public void setShowMeasureInfoCallBack(IShowMeasureInfoCallBack callButton) {
        // A null callback is ignored, so the previously set callback stays in place.
        if (callButton != null) {
            this.mShowMeasureInfoCallBack = callButton;
        }
    }

    @Override
    public IShowMeasureInfoCallBack getShowMeasureInfoCallBack() {
        return this.mShowMeasureInfoCallBack;
    }

    /**
     * 缩放到要素的矩形区域
     *
     * @param rect
     */
    @Override
    public void zoomToElementEnvelope(IEStruct.f64Rect rect) {
        if (rect != null) {
            // The Location object only holds the converted coordinates. MathTool.xyzToLatLng fills
            // maps with latitude at index 0 and longitude at index 1, from the envelope's centre
            // at height 0.
            Location location = new Location(LocationManager.GPS_PROVIDER);
            double[] maps = new double[3];
            IEStruct.f64Point f64Point = MapHelper.getFeatureCentralPoint(rect);  // 获取central点
            MathTool.xyzToLatLng(f64Point.x(), f64Point.y(), 0, maps);
            location.setLongitude(maps[1]); // 设置经纬值
            location.setLatitude(maps[0]);
            LatLng latLng = GoogleLayerManager.getGoogleLocation(location.getLatitude(), location.getLongitude(), U.isChineseSystem(mContext));
            // The zoom comes from the envelope size, so larger features are shown at a lower zoom;
            // mGoogleMap is used here without a null check.
            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, MapHelper.calculateOnlineMapScale(rect)));
        }
    }

    @Override
    public void setTrackReplayResultCallBack(ITrackReplayResultCallBack callButton) {
        if (callButton != null) {
            this.mTrackReplayResultCallBack = callButton;
        }
    }

    @Override
    public ITrackReplayResultCallBack getTrackReplayResultCallBack() {
        return this.mTrackReplayResultCallBack;
    }

    /**
     * 刷新WMS，如果当前使用的WMS不是上一次使用的，使用当前的WMS并刷新
     * 若没有配置WMS，不显示
     */
    @Override
    public void loadingWMSLayers() {
        // Looks up the first WMS record whose IsUsing is true. If it has the same URL as last
        // time, the overlay is kept. If the URL differs, the old overlay is replaced by one built
        // from the new URL. If there is no record or no map, any overlay is removed and the URL
        // forgotten, so a later configuration adds it again.
        WMSInfo wmsInfo = (WMSInfo) mBllFactory.getWMSInfoBll().getFirst(WMSInfo.class, "IsUsing", true);
        if (mGoogleMap != null && wmsInfo != null) {
            if (mWMSUrl == null || !mWMSUrl.equals(wmsInfo.getRequestUrl())) {
                if (mTileOverlay != null) {
                    mTileOverlay.remove();
                    mTileOverlay = null;
                }
                mWMSUrl = wmsInfo.getRequestUrl();
                WMSTileProvider tileProvider = TileProviderFactory.getOsgeoWmsTileProvider(mWMSUrl);
                mTileOverlay = mGoogleMap.addTileOverlay(new TileOverlayOptions().tileProvider(tileProvider));
            }
        } else {
            if (mTileOverlay != null) {
                mTileOverlay.remove();
                mTileOverlay = null;
                mWMSUrl = null;
            }
        }
    }

    @Override
    public void setDemoGpsCenter(Object data) {
        if (data != null && mGoogleMap != null) {
            mGoogleMap.setTrafficEnabled(false);
            try {
                // A non-LatLng argument throws ClassCastException, which is caught and logged
                // under the "setGpsCenter" label, leaving the camera where it was.
                LatLng latLng = (LatLng) data;
                if (latLng != null) {
                    mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, mMapZoom));
                }
            } catch (Exception e) {
                LogUtil.addError(e, TAG, "setGpsCenter");
            }
        }
    }

    /**
     * 拾取位置监听
     *
     * @param listener
     */
    @Override
    public void setIPickOffsetFromMapListener(IPickOffsetFromMapListener listener) {
        // Only the first non-null listener is kept; later calls, including ones with a different
        // listener, are ignored.
        if (mIPickOffsetFromMapListener == null && listener != null) {
            this.mIPickOffsetFromMapListener = listener;
        }
    }

    @Override
    public IPickOffsetFromMapListener getPickOffsetFromMapListener() {
        return this.mIPickOffsetFromMapListener;
    }

    /**
     * Maps a zoom level to a length by exact float comparison: whole zoom levels 0 to 16 run from
     * 2000000 down to 10. Anything else, such as 17, 16.5 or a negative zoom, returns 5.
     */
    private int getLengthInZoom(float zoom) {
        if (zoom == 0) {
            return 2000000;
        } else if (zoom == 1) {
            return 1000000;
        } else if (zoom == 2) {
            return 500000;
        } else if (zoom == 3) {
            return 200000;
        } else if (zoom == 4) {
            return 100000;
        } else if (zoom == 5) {
            return 50000;
        } else if (zoom == 6) {
            return 20000;
        } else if (zoom == 7) {
            return 10000;
        } else if (zoom == 8) {
            return 5000;
        } else if (zoom == 9) {
            return 2000;
        } else if (zoom == 10) {
            return 1000;
        } else if (zoom == 11) {
            return 500;
        } else if (zoom == 12) {
            return 200;
        } else if (zoom == 13) {
            return 100;
        } else if (zoom == 14) {
            return 50;
        } else if (zoom == 15) {
            return 20;
        } else if (zoom == 16) {
            return 10;
        } else {
            return 5;
        }
    }

    /**
     * Runs on the thread registerReceiver delivers to. It does not recentre directly; it hands off
     * to mHandlerCenter with TAG_REFRESH_CENTER.
     */
    class CenterRecevier extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(REFRESH_CENTER)) {
                mHandlerCenter.sendEmptyMessage(TAG_REFRESH_CENTER);
            }


        }
    }


    /**
     * Like mHandler, this handler binds to the constructing thread's Looper; REFRESH_CENTER
     * messages end in setGpsCenter, and from there in setUpMap.
     */
    private Handler mHandlerCenter = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TAG_REFRESH_CENTER:
                    setGpsCenter();
                    break;
            }
        }
    };
}
