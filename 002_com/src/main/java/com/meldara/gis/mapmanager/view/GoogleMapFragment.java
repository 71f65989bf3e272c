/*
 * Hosts a Google Maps MapView inside a fragment and acts as the view half of a presenter pair:
 * lifecycle events are forwarded to the MapView, the map arrives asynchronously in onMapReady, and
 * the presenter then initialises it and loads its layers. Picked survey points from DtlManager
 * come in through a listener keyed by this class's simple name and are drawn as markers. Loft
 * display, map point picking and node editing are all driven through the shared GoogleLayerManager
 * singleton. Snapshots of the map go to the presenter on the first pause and on destroy.
 * setPresenter has to run before the map becomes ready, because onMapReady calls the presenter
 * without a null check.
 */
package com.meldara.gis.mapmanager.view;

import EMap.IO_Base.IEStruct;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ZoomControls;

import com.gc.materialdesign.widgets.ProgressDialog;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.meldara.communication.listener.IPositionListener;
import com.meldara.communication.object.GpsPoint;
import com.meldara.controlset.base.BaseFragment;
import com.meldara.controlset.utils.ToastHelper;
import com.meldara.coordinateconvertor.MathTool;
import com.meldara.gis.mapmanager.Entity.EditNodeType;
import com.meldara.gis.mapmanager.Entity.LoftPoint;
import com.meldara.gis.mapmanager.Entity.MapTypeInfo;
import com.meldara.gis.mapmanager.Helper.CurrentMapInfoHelper;
import com.meldara.gis.mapmanager.Interface.IShowMapCenterCrossViewCallback;
import com.meldara.gis.mapmanager.Interface.map.IAutoStopLoftCallBack;
import com.meldara.gis.mapmanager.Interface.map.ILoftPointCallBack;
import com.meldara.gis.mapmanager.Interface.map.ILoftPointFromGoogleMapCallBack;
import com.meldara.gis.mapmanager.Interface.map.IQueryElementCallBack;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapPresenter;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapView;
import com.meldara.gis.mapmanager.Interface.plugin.IPerformClickSaveCallback;
import com.meldara.gis.mapmanager.R;
import com.meldara.gis.mapmanager.presenter.DtlManager;
import com.meldara.gis.mapmanager.presenter.GoogleLayerManager;
import com.meldara.gis.mapmanager.view.trackreplay.TrackReplayGoogle;
import com.meldara.gpsmanager.GpsManager;
import com.meldara.trackmanager.model.model.DtlPointInfo;
import com.meldara.utils.CommonUtils2;

import java.util.ArrayList;
import java.util.List;

public class GoogleMapFragment extends BaseFragment implements OnMapReadyCallback, ISupportMapView {
    /**
     * Markers for picked points. Null means none are on the map; the list is created on the first
     * point and cleared all at once when a null point arrives.
     */
    private List<Marker> mDtlMarkerOverlay;
    /**
     * Only this method's class sets this flag, and it is never reset, so only the first onPause
     * takes a snapshot.
     */
    private boolean isRefresh=false;
    /**
     * A null point removes every picked-point marker; a non-null point is converted from x/y/z to
     * a map position and added as a new marker.
     */
    private DtlManager.OnDtlPickUpdate mOnDtlPickUpdate = new DtlManager.OnDtlPickUpdate() {
        @Override
        public void onAddPoint(DtlPointInfo point) {
            // Updates that arrive before the map is ready are dropped, and so are the points they
            // carry.
            if (mMapView != null && mGoogleMap != null)
            {

                if (point == null && mDtlMarkerOverlay != null) {
                    for (Marker marker:mDtlMarkerOverlay)
                    {
                        marker.remove();
                    }
                    mDtlMarkerOverlay = null;
                } else if (point != null) {
                    if (mDtlMarkerOverlay == null) {
                        mDtlMarkerOverlay = new ArrayList<>();
                    }
                    double x = point.get_x();
                    double y = point.get_y();
                    double h = point.get_z();
                    double[] dblLatLngs = new double[3];
                    // Arguments go in as y, x, h. The first two result slots are then passed on in
                    // the same latitude, longitude order that setMapChangeInfo uses with
                    // getWgs84Location.
                    MathTool.xyzToLatLng(y, x, h, dblLatLngs);
                    LatLng latLng = GoogleLayerManager.getGoogleLocation(dblLatLngs[0], dblLatLngs[1], CommonUtils2.isChineseSystem(getActivity()));
                    // flat(true) draws the marker flat against the map surface, so it rotates and
                    // tilts with the map instead of always facing the camera.
                    MarkerOptions options = new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.img_track_replay_point)).flat(true);
                    Marker marker = mGoogleMap.addMarker(options);
                    mDtlMarkerOverlay.add(marker);
                }
            }
        }
    };
    /**
     * TAG is an inherited field; it is set here so that base-class logging reports this class.
     */
    public GoogleMapFragment() {
        TAG = GoogleMapFragment.class.getSimpleName();
    }
    /**
     * 地图引擎管理对象
     */
    private MapView mMapView;
    private GoogleMap mGoogleMap;
    /**
     * 地图事件回调接口
     */
    private IQueryElementCallBack mIQueryElementCallBack;
    /**
     * Key of the nested bundle that carries the MapView's own state; onSaveInstanceState writes it
     * and initView reads it back.
     */
    private static final String MAPVIEW_BUNDLE_KEY = "MapViewBundleKey";
    private int mCompassOldPositionY;
    /**
     * 轨迹回放对象
     */
    private TrackReplayGoogle mTrackReplayGoogle;
    private Handler mHandler = new Handler();
    private ProgressDialog mProgressDialog;
    /**
     * 标识是否正在显示GPS信息
     */
    private boolean mIsShowingGPSInfo;

    /**
     * 放样回调
     */
    private ILoftPointCallBack mILoftPointCallBack;
    private ISupportMapPresenter mGoogleMapPresenter;

    private IAutoStopLoftCallBack mIAutoStopLoftCallBack;

    private GoogleLayerManager mGoogleLayerManager;

    @Override
    public void initMapViewOnMapLoaded(Object mapObject,String mapSystem) {
        //隐藏地图右下角的缩放按钮
        View child = mMapView.getChildAt(1);
        // The type check stops an unrelated view from being hidden if the child order differs; a
        // null child fails instanceof as well.
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.GONE);
        }
        mMapView.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);

        setScalePosition(mMapView.getHeight());
        setCompassPosition();
        // Only ConnectionResult.SUCCESS counts as available; any other status, such as missing or
        // outdated services, triggers the long toast.
        boolean checkIsPlay = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getActivity()) == ConnectionResult.SUCCESS;
        if (!checkIsPlay) {
           ToastHelper.showLongToast(getString(R.string.fragment_google_map_no_supper_service));
        }

        GpsManager.getInstance().addLocationListener(mIPositionListener);
    }

    private void setScalePosition(int height) {
        // getResources needs the fragment to be attached to an activity, so this returns early
        // while it is detached.
        if (!isAdded()) return;
        int scaleButtonLeftMargin = (int) getResources().getDimension(R.dimen.map_tool_bar_marginLeft);
        int scaleLeftScale = (int) getResources().getDimension(R.dimen.map_scale_margin_left);
        scaleLeftScale += scaleButtonLeftMargin;
        int mScaleFrameLeftMargin = scaleLeftScale;
        int mScaleFrameTopMargin = (int) getResources().getDimension(R.dimen.map_bd_scale_margin_bottom);
    }

    public void setCompassPosition()
    {

    }

    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
        }
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setCompassPosition();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_google_map;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The nested bundle is created once and reused, so the MapView always writes into the same
        // bundle that initView later reads under MAPVIEW_BUNDLE_KEY.
        if (outState != null) {
            Bundle mapViewBundle = outState.getBundle(MAPVIEW_BUNDLE_KEY);
            if (mapViewBundle == null) {
                mapViewBundle = new Bundle();
                outState.putBundle(MAPVIEW_BUNDLE_KEY, mapViewBundle);
            }

            mMapView.onSaveInstanceState(mapViewBundle);
        }
    }

    @Override
    protected void initView(View mainView, Bundle savedInstanceState) {
        Bundle mapViewBundle = null;
        if (savedInstanceState != null) {
            mapViewBundle = savedInstanceState.getBundle(MAPVIEW_BUNDLE_KEY);
        }

        mMapView = (MapView) mainView.findViewById(R.id.mapView_google_map);
        mMapView.onCreate(mapViewBundle);
        mMapView.getMapAsync(this);
        // The DTL listener is registered here and again each time the fragment is shown; onDestroy
        // unregisters it by the same name.
        setDtlCallback();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // On becoming visible again, the layer manager is resumed, which balances the suspend in
        // setMapChangeInfo. Data is then reloaded, the centre display is refreshed and the DTL
        // listener is registered again; nothing happens while no presenter is set.
        if (!hidden) {
            if (mGoogleMapPresenter != null) {
                GoogleLayerManager.resume();
                mGoogleMapPresenter.loadingData();
                mGoogleMapPresenter.showCenterOnMapChange();
                setDtlCallback();
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter can still be null here if setPresenter has not been called yet, so WMS
        // layers are only reloaded once it exists.
        if (mGoogleMapPresenter != null) {
            mGoogleMapPresenter.loadingWMSLayers();
        }
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // After this first pause sets isRefresh, later pauses skip the snapshot.
        if(!isRefresh )
        {
            getMapShotPic();
        }
        isRefresh=true;
        mMapView.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        mMapView.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        mMapView.onStop();
    }

    @Override
    public void onDestroy() {
        // The snapshot is requested while the map is still alive, and its bitmap arrives
        // asynchronously. Loft and picking are torn down next, then the listeners and the
        // presenter; MapView.onDestroy and super.onDestroy come last.
        getMapShotPic();
        stopLofting();
        isPickPointFromMapEnable(false);
        removeLayoutListener();
        if (mGoogleMapPresenter!=null)
        {
            mGoogleMapPresenter.dispose();
        }
        GpsManager.getInstance().removeLocationListener(mIPositionListener);
        if (DtlManager.getInstance() != null) {
            DtlManager.getInstance().unRegisterDtlPickListener(GoogleMapFragment.class.getSimpleName());
        }
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        super.onDestroy();

    }

    @SuppressWarnings("deprecation")
    private void removeLayoutListener() {
        if (mMapView != null) {
            // Before API 16 only the deprecated removeGlobalOnLayoutListener exists; later
            // versions use the renamed method.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                mMapView.getViewTreeObserver().removeGlobalOnLayoutListener(mOnGlobalLayoutListener);
            } else {
                mMapView.getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
            }
        }
    }
    @Override
    public void setPresenter(Object presenter) {
        // The cast throws ClassCastException for any object that is not an ISupportMapPresenter.
        mGoogleMapPresenter = (ISupportMapPresenter) presenter;
    }

    @Override
    public void selectData(Object result) {
        // setQueryElementCallBackListener must have been called first, or this throws a
        // NullPointerException.
        mIQueryElementCallBack.getQueryDatas(result);
    }

    @Override
    public void setQueryElementCallBackListener(IQueryElementCallBack callBack) {
        mIQueryElementCallBack = callBack;
    }

    @Override
    public void zoomToElementEnvelope(IEStruct.f64Rect rect) {
        mGoogleMapPresenter.zoomToElementEnvelope(rect);
    }

    @Override
    public void startPlayTrack(String startTime, String endTime) {

            // The replay object is created lazily and bound to the current map and presenter. It
            // is reused for each start until exitPlayTrack discards it.
            if (mTrackReplayGoogle == null) {
                mTrackReplayGoogle = new TrackReplayGoogle(mActivity,this,mGoogleMapPresenter,mGoogleMap);
            }
            mTrackReplayGoogle.startPlayTrack(startTime,endTime);

    }

    @Override
    public void pausePlayTrack() {
        if (mTrackReplayGoogle != null) {
            mTrackReplayGoogle.pausePlayTrack();
        }
    }

    @Override
    public void exitPlayTrack() {
        if (mTrackReplayGoogle != null) {
            mTrackReplayGoogle.exitPlayTrack();
        }
        // The reference is dropped so that the next startPlayTrack builds a fresh replay object
        // against the current map.
        mTrackReplayGoogle=null;
    }

    @Override
    public void setIsShowingGpsInfo(boolean showingGpsInfo) {
        mIsShowingGPSInfo = showingGpsInfo;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        // The map is stored before the presenter is called, so presenter code that calls back into
        // getMapObject already sees it.
        mGoogleMap=googleMap;
        mGoogleMapPresenter.initMapObject();
        mGoogleMapPresenter.loadingWMSLayers();
        mGoogleMapPresenter.showCenterOnMapChange();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }

    @Override
    public boolean getDelElements(List listLayer) {
        return mGoogleMapPresenter.getDelElements(listLayer);
    }

    @Override
    public String getEditLayerName() {
        return mGoogleMapPresenter.getData().getEditLayerName();
    }

    @Override
    public void moveNode() {
        GoogleLayerManager.getInstance().setEditNodeType(EditNodeType.Type_Move);
    }

    @Override
    public void insertNode() {
        GoogleLayerManager.getInstance().setEditNodeType(EditNodeType.Type_Insert);
    }

    @Override
    public void deleteNode() {
        GoogleLayerManager.getInstance().setEditNodeType(EditNodeType.Type_Delete);
    }

    @Override
    public void saveNode() {
        //保存编辑状态的要素
        GoogleLayerManager.getInstance().saveFeature();
        //保存编辑的节点数据
        GoogleLayerManager.getInstance().saveEditNode();
        GoogleLayerManager.getInstance().setEditNodeType(EditNodeType.Type_Save);
    }
    /**
     * Does nothing before the map is ready. Otherwise snapshot works asynchronously and hands the
     * bitmap to the presenter in the callback, not in this call.
     */
    public void getMapShotPic()
    {
        if (mGoogleMap != null) {
            mGoogleMap.snapshot(new GoogleMap.SnapshotReadyCallback() {

                @Override
                public void onSnapshotReady(Bitmap snapshot) {
                    // 保存为图片
                    mGoogleMapPresenter.saveMapShot(snapshot);

                }
            });
        }
    }
    @Override
    public void setMapShotPic() {
        getMapShotPic();
    }

    /**
     * 地图中心十字标显示回调
     */
    private IShowMapCenterCrossViewCallback mShowMapCenterCrossViewCallback;
    @Override
    public void setShowMapCenterCrossViewCallback(IShowMapCenterCrossViewCallback callBack) {
        mShowMapCenterCrossViewCallback = callBack;
    }

    @Override
    public void setMapChangeInfo() {
        try{
            GoogleLayerManager.suspend();
                GoogleMap googleMap = (GoogleMap) mGoogleMapPresenter.getMap();
                // 设置比例尺
               CurrentMapInfoHelper.getInstance().getCurrentMapInfo()
                       .setScale(CurrentMapInfoHelper.getInstance().getCurrentMapInfo()
                               .googleLengthInZoom((int) googleMap.getCameraPosition().zoom), false);

               // The centre is measured in view pixels, not screen pixels: a MapView 1080 wide and
               // 1920 high gives the point (540, 960).
               int centerX = (mMapView.getRight() - mMapView.getLeft()) / 2;
               int centerY = (mMapView.getBottom() - mMapView.getTop()) / 2;
               Point centerPoint = new Point(centerX, centerY);
               LatLng latLng = googleMap.getProjection().fromScreenLocation(centerPoint);
               // 设置中心点经纬度
               double[] dbllatlon = GoogleLayerManager.getWgs84Location(latLng.latitude, latLng.longitude, CommonUtils2.isChineseSystem(getActivity()));
               // getWgs84Location returns latitude in slot 0 and longitude in slot 1, matching the
               // order in which it was given them.
               CurrentMapInfoHelper.getInstance().getCurrentMapInfo().setLongitude(dbllatlon[1]);
               CurrentMapInfoHelper.getInstance().getCurrentMapInfo().setLatitude(dbllatlon[0]);
               CurrentMapInfoHelper.getInstance().saveCurrentMapInfo();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    public void showMapCenterCrossView(boolean bShwoIcon) {
        if (mShowMapCenterCrossViewCallback != null) {
            mShowMapCenterCrossViewCallback.showMapCenterCrossView(bShwoIcon);
        }
    }

    @Override
    public void loftPrecision(double[] latLng, float precision, boolean isLofting) {

    }

    @Override
    public void showGpsPosition(double latitude, double longitude) {

    }

    @Override
    public boolean isPickPointFromMapSelectEnable(boolean bShowMessage) {
        if (bShowMessage) {
            ToastHelper.showShortToast(getString(R.string.fragment_map_loft_no_support_hint));
        }
        return false;
    }

    @Override
    public void setLoftPointCallBack(ILoftPointCallBack loftPointCallBack) {
        mILoftPointCallBack = loftPointCallBack;
    }

    @Override
    public void setIsArrivedCallBack(IAutoStopLoftCallBack isArrivedCallBack) {
        mIAutoStopLoftCallBack = isArrivedCallBack;
    }

    @Override
    public void showLoading() {
        stopDialog();
        mProgressDialog = new ProgressDialog(getContext(), getString(R.string.map_loading_map));
        mProgressDialog.show();
    }
    @Override
    public void stopLoading() {
        stopDialog();
        // invalidate asks the MapView to redraw once loading has finished.
        mMapView.invalidate();
    }
    @Override
    public FragmentManager getMapFragmentManager() {
        // Child fragment manager, so any fragments the presenter adds are nested inside this
        // fragment and follow its lifecycle.
        return getChildFragmentManager();
    }

    @Override
    public void reDrawMap() {
        mGoogleMapPresenter.loadingData();
    }

    private void stopDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = null;
    }

    @Override
    public void changeCompassPosition() {
        setCompassPosition();
    }
    private IPerformClickSaveCallback mIPerformClickSaveCallback;

    @Override
    public void setPerformClickSaveCallback(IPerformClickSaveCallback performClickSaveCallback) {
        mIPerformClickSaveCallback = performClickSaveCallback;
    }

    @Override
    public IPerformClickSaveCallback getPerformClickSaveCallback() {
        return mIPerformClickSaveCallback;
    }


    /**
     * Turns a point tapped on the map into a LoftPoint and forwards it. Null positions are
     * ignored, and nothing is forwarded while no loft callback is set.
     */
    private ILoftPointFromGoogleMapCallBack mLoftPointFromBdMapCallBack = new ILoftPointFromGoogleMapCallBack() {
        @Override
        public void pullLatLngFromGoogleMap(LatLng latLng) {
            if (latLng != null) {
                LoftPoint loftPoint = new LoftPoint();
                loftPoint.setLongitude(latLng.longitude);
                loftPoint.setLatitude(latLng.latitude);
                //选择所得地图点为已经转换过的点
                loftPoint.setIsNeedTrans(false);
                if (mILoftPointCallBack != null) {
                    mILoftPointCallBack.pullLoftPointFromMap(loftPoint);
                }
            }
        }
    };

    /**
     * On arrival, the loft is stopped first; the arrival flag is then passed to the outer callback
     * whether it is true or false.
     */
    private IAutoStopLoftCallBack mLoftOverLayerAutoStopLoftCallBack = new IAutoStopLoftCallBack() {
        @Override
        public void isArrived(boolean isArrived) {
            if (isArrived) {
                stopLofting();
            }
            if (mIAutoStopLoftCallBack != null) {
                mIAutoStopLoftCallBack.isArrived(isArrived);
            }
        }
    };

    @Override
    public void showLoft(LoftPoint loftPoint, boolean showMessage) {
        if (loftPoint == null) {
            stopLofting();
        } else {
            if (showMessage) {
                mILoftPointCallBack.pullLoftPointFromMap(loftPoint);
            }
            mGoogleLayerManager = GoogleLayerManager.getInstance();
            // The manager reference is kept in a field because stopLofting uses it; a loft can
            // only be stopped after this line has run.
            if (mGoogleLayerManager == null) return;
            mGoogleLayerManager.prepareLoft(loftPoint);
            // The draw flags are pushed only when true, so a false value leaves whatever the
            // manager already holds.
            if (loftPoint.isIsDrawPoint()) {
                mGoogleLayerManager.setIsDrawPoint(loftPoint.isIsDrawPoint());
            }
            if (loftPoint.isIsDrawOtherInfo()) {
                mGoogleLayerManager.setIsDrawOtherInfo(loftPoint.isIsDrawOtherInfo());
            }

            // Context.getColor exists from API 23; older versions use the deprecated
            // Resources.getColor.
            if (android.os.Build.VERSION.SDK_INT>=23) {
                mGoogleLayerManager.setCircleFillColor(getContext().getColor(R.color.main_menu_add_normal));
            }else {
                mGoogleLayerManager.setCircleFillColor(getContext().getResources().getColor(R.color.main_menu_add_normal));
            }
            // The prompt precision of the loft point becomes the radius of the drawn circle.
            mGoogleLayerManager.setRadius(loftPoint.getPromptPrecision());
            mGoogleLayerManager.setFormatStr(getString(R.string.loft_distance));
            mGoogleLayerManager.setDescriptor(BitmapDescriptorFactory.fromResource(R.drawable.img_loft_end));
            mGoogleLayerManager.setIsAutoStopCallBack(mLoftOverLayerAutoStopLoftCallBack);
            mGoogleLayerManager.startTimer();

            mGoogleLayerManager.addLoftOverlayToMap();
        }
    }
//停止放样
    private void stopLofting() {
        if (mGoogleLayerManager != null) {
            mGoogleLayerManager.stopTimer();
            mGoogleLayerManager.setLoftPointFromGoogleMapCallBack(null);
            mGoogleLayerManager.setIsAutoStopCallBack(null);
            mGoogleLayerManager.setIsPickPointFromMapEnable(false);
            mGoogleLayerManager.removeLoftOverlayFromMap();
        }
    }

    /**
     * 设置地图是否可选点
     *
     * @param enable
     */

    @Override
    public void isPickPointFromMapEnable(boolean enable) {
        if (GoogleLayerManager.getInstance() != null) {
            if (enable) {
                GoogleLayerManager.getInstance().setLoftPointFromGoogleMapCallBack(mLoftPointFromBdMapCallBack);
            } else {
                GoogleLayerManager.getInstance().setLoftPointFromGoogleMapCallBack(null);
            }

            GoogleLayerManager.getInstance().setIsPickPointFromMapEnable(enable);
        }
    }

    /**
     * Registered in initMapViewOnMapLoaded and removed in onDestroy; incoming GPS points are not
     * used here.
     */
    private IPositionListener mIPositionListener = new IPositionListener() {
        @Override
        public void onReceived(GpsPoint point) {
        }
    };

    @Override
    public Object getMapObject() {
        return mGoogleMap == null ? null : mGoogleMap;
    }

    @Override
    public Object getMapView() {
        return mMapView;
    }

    /**
     * Creates a DtlManager when none exists. The next line relies on construction making
     * getInstance non-null; the listener is keyed by this class's simple name.
     */
    private void setDtlCallback()
    {
        if (DtlManager.getInstance() == null) {
            new DtlManager(getContext());
        }
        DtlManager.getInstance().registerDtlPickListener(GoogleMapFragment.class.getSimpleName(), mOnDtlPickUpdate);
    }

    @Override
    public void toggleMap(MapTypeInfo mapTypeInfo) {
        if (mGoogleMapPresenter != null) {
            mGoogleMapPresenter.toggleMap(mapTypeInfo);
        }
    }

    @Override
    public void showInitMapErr(String error) {
        ToastHelper.showShortToast(getString(R.string.map_init_failed) + "\r\n" + error);
    }
}
