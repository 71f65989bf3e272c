/*
 * Shows a Baidu MapView as one implementation of ISupportMapView. The presenter given through
 * setPresenter builds the map objects, loads data and saves snapshots, while this fragment handles
 * view chores such as placing the scale bar, hiding the compass and showing the loading dialog.
 * Staking out (loft) goes through the shared BdLayerManager singleton, which draws the target,
 * runs a timer and reports arrival to a callback that stops lofting and passes the result on.
 * Points picked in DtlManager appear as markers kept in one list so they can be removed together.
 * setPresenter must run before initView.
 */
package com.meldara.gis.mapmanager.view;

import EMap.IO_Base.IEStruct;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ZoomControls;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.gc.materialdesign.widgets.ProgressDialog;
import com.meldara.communication.listener.IPositionListener;
import com.meldara.communication.object.GpsPoint;
import com.meldara.controlset.base.BaseFragment;
import com.meldara.controlset.utils.ToastHelper;
import com.meldara.coordinateconvertor.MathTool;
import com.meldara.gis.mapmanager.Entity.CoordinatePoint;
import com.meldara.gis.mapmanager.Entity.LoftPoint;
import com.meldara.gis.mapmanager.Entity.MapTypeInfo;
import com.meldara.gis.mapmanager.Entity.PositionUtil;
import com.meldara.gis.mapmanager.Helper.BdMapHelper;
import com.meldara.gis.mapmanager.Helper.CurrentMapInfoHelper;
import com.meldara.gis.mapmanager.Interface.IShowMapCenterCrossViewCallback;
import com.meldara.gis.mapmanager.Interface.map.IAutoStopLoftCallBack;
import com.meldara.gis.mapmanager.Interface.map.ILoftPointCallBack;
import com.meldara.gis.mapmanager.Interface.map.ILoftPointFromBdMapCallBack;
import com.meldara.gis.mapmanager.Interface.map.IQueryElementCallBack;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapPresenter;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapView;
import com.meldara.gis.mapmanager.Interface.plugin.IPerformClickSaveCallback;
import com.meldara.gis.mapmanager.R;
import com.meldara.gis.mapmanager.presenter.BdLayerManager;
import com.meldara.gis.mapmanager.presenter.DtlManager;
import com.meldara.gis.mapmanager.view.trackreplay.TrackReplayBd;
import com.meldara.trackmanager.model.model.DtlPointInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * @功能描述：百度地图Fragment
 */
public class BdMapFragment extends BaseFragment implements IPositionListener, ISupportMapView {
    private MapView mMapView;
    private int mCompassOldPositionY;
    /**
     * These callbacks are supplied by the host through the setters below. mILoftPointCallBack must
     * be set before showLoft is called with picking, and mIQueryElementCallBack before selectData,
     * since both are called there with no null check.
     */
    private IPerformClickSaveCallback mIPerformClickSaveCallback;
    private IShowMapCenterCrossViewCallback mShowMapCenterCrossViewCallback;
    private IQueryElementCallBack mIQueryElementCallBack;
    private ILoftPointCallBack mILoftPointCallBack;
    private IAutoStopLoftCallBack mIAutoStopLoftCallBack;
    /**
     * Created lazily by startPlayTrack and reset to null by exitPlayTrack, so the next replay
     * builds a new instance.
     */
    private TrackReplayBd mTrackReplayBd;
    private ISupportMapPresenter mBdMapPresenter;
    private RelativeLayout mRlRootView;
    private Handler mHandler=new Handler();
    /**
     * Set on the first pause, so only the first onPause takes a map snapshot and later pauses skip
     * it.
     */
    private boolean isRefresh=false;
    private boolean mIsShowingGPSInfo;//是否正在显示GPS信息
    /**
     * Null while no DTL markers are shown. It is created when the first point is added and set
     * back to null when a null point arrives.
     */
    private List<Overlay> mDtlOverlays;//dtl当前显示的覆盖物集合
    /**
     * 地图视图布局改变监听器
     * */

    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener=new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Runs on every layout pass, so the scale bar keeps the same distance above the bottom
            // edge when the map's height changes.
            setScalePosition(mMapView.getHeight());
        }
    };
    private ProgressDialog mProgressDialog;
    private OverlayOptions mBufferHintLine;
    /**
     * Holds the BdLayerManager singleton once showLoft has run and stays null until then, which
     * lets stopLofting tell there is nothing to stop.
     */
    private BdLayerManager mBdLayerManager;
    private MapFragment mapFragment;

    public BdMapFragment() {
        TAG = "BdMapFragment";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bd_map;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mMapView =(MapView) view.findViewById(R.id.mapView_bd);
        mRlRootView=(RelativeLayout) view.findViewById(R.id.root_view);
        // mBdMapPresenter is used here with no null check, so setPresenter must already have been
        // called.
        mBdMapPresenter.initMapObject();

        //DTL拾取显示
        setDtlCallback();
    }

    /**
     * Runs once the map has loaded. It hides the SDK child view at index 1 when it is an image or
     * zoom control, hides the zoom buttons, starts tracking layout changes, places the scale bar
     * and turns off the compass.
     */
    @Override
    public void initMapViewOnMapLoaded(Object map,String tag) {
        View child = mMapView.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.GONE);

        }
        //隐藏缩放按钮
        mMapView.showZoomControls(false);

        //调用GlobalLayout监听器监听相关事件
        mMapView.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);

        //初始化比例尺位置
        setScalePosition(mMapView.getHeight());

        mCompassOldPositionY=mMapView.getMap().getCompassPosition().y;
        setCompassPosition();

    }

    /***
     * 初始化比例尺位置
     */
    private void setScalePosition(int height) {
        // Resources are read only while the fragment is attached, since getResources throws when a
        // layout pass arrives after detachment.
        if (isAdded()){
            int x=(int) getResources().getDimension(R.dimen.map_tool_bar_marginLeft)+(int)getResources().getDimension(R.dimen.map_scale_margin_left);
            int y=(int) getResources().getDimension(R.dimen.map_bd_scale_margin_bottom);
            // The y coordinate is measured from the top, so the bottom margin is subtracted from
            // the view height. With a height of 1000 px and a margin of 60 px, the scale bar sits
            // at y 940.
            mMapView.setScaleControlPosition(new Point(x,height-y));
        }
    }

    /**
     * Hides the compass if it is shown, turning it off both on the map and in its UI settings. A
     * compass that is already hidden is left as is. It is called again on every configuration
     * change.
     */
    public void setCompassPosition() {
        boolean mCompassEnabled = mMapView.getMap().getUiSettings().isCompassEnabled();
        if(mCompassEnabled){
            mMapView.getMap().setCompassEnable(false);
            mMapView.getMap().getUiSettings().setCompassEnabled(false);//显示或隐藏指南针
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) { //当屏幕发生变化的时候.设置罗盘指南针位置
        super.onConfigurationChanged(newConfig);
        setCompassPosition();
    }

    @Override
    public void toggleMap(MapTypeInfo mapTypeInfo) {
        mBdMapPresenter.toggleMap(mapTypeInfo);
    }


    @Override
    public void showInitMapErr(String error) {
        ToastHelper.showShortToast(getString(R.string.map_init_failed)+"\r\n"+error);
    }

    @Override
    public Object getMapObject() {
        // Returns null until initView has found the view.
        return  mMapView ==null?null :mMapView.getMap();
    }

    @Override
    public Object getMapView() {
        return mMapView;
    }

    @Override
    public void setIsShowingGpsInfo(boolean isShowingGPSInfo) {
        mIsShowingGPSInfo=isShowingGPSInfo;
    }

    @Override
    public void changeCompassPosition() {
        setCompassPosition();
    }

    /**
     * A null loftPoint ends staking out and, when picking, tells the host that the picked point is
     * gone. Otherwise the target is drawn through BdLayerManager, its timer is started, and
     * arrival reports go to mLoftOverLayerAutoStopLoftCallBack.
     */
    @Override
    public void showLoft(LoftPoint loftPoint, boolean isPickPointFromMap) {
        //删除标注坐标
        if (loftPoint==null){
            if (isPickPointFromMap) {
               mILoftPointCallBack.pullLoftPointFromMap(null);
            }
            stopLofting();
        }else {
            if (isPickPointFromMap) {
               mILoftPointCallBack.pullLoftPointFromMap(loftPoint);
                // The host receives the same LoftPoint object before its coordinates are replaced
                // with those from BdMapHelper.getLatLngFromGps. That call is given a one-element
                // list with latitude as X and longitude as Y.
                List<CoordinatePoint> arrayList = new ArrayList<>();
                CoordinatePoint coordinatePoint = new CoordinatePoint();
                coordinatePoint.setX(loftPoint.getLatitude());
                coordinatePoint.setY(loftPoint.getLongitude());
                arrayList.add(coordinatePoint);
                List<LatLng> latLng = BdMapHelper.getLatLngFromGps(arrayList);
                loftPoint.setLatitude(latLng.get(0).latitude);
                loftPoint.setLongitude(latLng.get(0).longitude);
            }
            mBdLayerManager=BdLayerManager.getInstance();
            mBdLayerManager.prepareLoft(loftPoint);
            // The draw flags are pushed only when they are true, so a false value leaves whatever
            // the singleton already holds.
            if (loftPoint.isIsDrawPoint())
                mBdLayerManager.setIsDrawPoint(loftPoint.isIsDrawPoint());
            if (loftPoint.isIsDrawOtherInfo())
                mBdLayerManager.setIsDrawOtherInfo(loftPoint.isIsDrawOtherInfo());

            // Context.getColor exists from API 23 on, and older versions use the Resources call.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
                mBdLayerManager.setCircleFillColor(getContext().getColor(R.color.main_menu_add_normal));
            else
                mBdLayerManager.setCircleFillColor(getContext().getResources().getColor(R.color.main_menu_add_normal));
            mBdLayerManager.setRadius(loftPoint.getPromptPrecision());
            mBdLayerManager.setFormatStr(getString(R.string.loft_distance));
            mBdLayerManager.setDescriptor(BitmapDescriptorFactory.fromResource(R.drawable.img_loft_end));

            mBdLayerManager.setIsAutoStopCallBack(mLoftOverLayerAutoStopLoftCallBack);
            mBdLayerManager.startTimer();
            mBdLayerManager.addLoftOverlayToMap();

        }

    }

    /**
     * Does nothing until showLoft has run once. After that, it stops the timer, detaches both
     * callbacks, turns off map picking and removes the loft overlay. Repeated calls repeat these
     * steps on the same singleton.
     */
    private void stopLofting() {
        if(mBdLayerManager!=null) {
            mBdLayerManager.stopTimer();
            mBdLayerManager.setLoftPointFromBdMapCallBack(null);
            mBdLayerManager.setIsAutoStopCallBack(null);
            mBdLayerManager.setIsPickPointFromMapEnable(false);
            mBdLayerManager.removeLoftOverlayFromMap();
        }
    }

    @Override
    public void isPickPointFromMapEnable(boolean enable) {
        // Uses the singleton directly rather than mBdLayerManager, so picking can be switched even
        // before showLoft has run. Enabling attaches mLoftPointFromBdMapCallBack and disabling
        // detaches it.
        if (BdLayerManager.getInstance()!=null) {
            if (enable)
                BdLayerManager.getInstance().setLoftPointFromBdMapCallBack(mLoftPointFromBdMapCallBack);
            else
                BdLayerManager.getInstance().setLoftPointFromBdMapCallBack(null);
            BdLayerManager.getInstance().setIsPickPointFromMapEnable(enable);
        }
    }

    @Override
    public boolean isPickPointFromMapSelectEnable(boolean isShowAlertOverlay) {
        //百度地图暂不支持不规则多边形绘制
        if (isShowAlertOverlay) {
            ToastHelper.showShortToast(getString(R.string.fragment_map_loft_no_support_hint));
        }
        return false;
    }

    @Override
    public void setLoftPointCallBack(ILoftPointCallBack loftPointCallBack) {
        mILoftPointCallBack=loftPointCallBack;
    }

    @Override
    public void setIsArrivedCallBack(IAutoStopLoftCallBack isArrivedCallBack) {
        mIAutoStopLoftCallBack=isArrivedCallBack;
    }

    @Override
    public void showGpsPosition(double v, double v1) {

    }


    @Override
    public void showLoading() {
        // Any dialog already showing is dismissed first, so at most one loading dialog is kept.
        stopDialog();
        mProgressDialog= new ProgressDialog(getContext(),getString(R.string.map_loading_map));
        mProgressDialog.show();
    }

    @Override
    public void stopLoading() {
        stopDialog();
        mMapView.invalidate();
    }

    @Override
    public FragmentManager getMapFragmentManager() {
        return  getChildFragmentManager();
    }

    @Override
    public void onReceived(GpsPoint gpsData) {

    }

    /**
     * 保存缩略图线程
     */
    private class ShotPicThread extends Thread{

        private Bitmap mBitmap;

        @Override
        public void run() {
            mBdMapPresenter.saveMapShot(mBitmap);
        }
    }

    public void getMapShotPic() {//获取地图快照图片

        // The bitmap arrives in the snapshot callback, which hands it to the presenter to save.
        mMapView.getMap().snapshot(new BaiduMap.SnapshotReadyCallback() {
            @Override
            public void onSnapshotReady(Bitmap bitmap) {
                mBdMapPresenter.saveMapShot(bitmap);
            }
        });
    }

    /**
     * 停止对话框（如果存在）
     */
    private void stopDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        // The reference is cleared even when no dialog existed.
        mProgressDialog = null;
    }



    /**
     * Records the current view before switching away. It suspends BdLayerManager, stores a scale
     * based on the whole-number part of the zoom (15.7 is cast to 15), then converts the screen
     * centre from BD09 to WGS84 and stores it.
     */
    @Override
    public void setMapChangeInfo() {
        BdLayerManager.suspend();
        BaiduMap baiduMap=(BaiduMap)mBdMapPresenter.getMap();
        CurrentMapInfoHelper.getInstance().getCurrentMapInfo().setScale(CurrentMapInfoHelper.getInstance().getCurrentMapInfo().baidutLengthInZoom((int) baiduMap.getMapStatus().zoom),false);
        // The centre in view-local pixels, for example (540, 960) for a 1080 x 1920 view.
        Point point=new Point((mMapView.getRight() - mMapView.getLeft())/2, (mMapView.getBottom() - mMapView.getTop())/2);
        LatLng latLng= baiduMap.getProjection().fromScreenLocation(point);//将像素点转成经纬度坐标(BD09)
        GpsPoint gpsPoint=PositionUtil.bd09_To_Gps84(latLng);
        // L and B come back in radians, so they are turned into degrees before storing.
        CurrentMapInfoHelper.getInstance().getCurrentMapInfo().setLongitude(Math.toDegrees(gpsPoint.L));
        CurrentMapInfoHelper.getInstance().getCurrentMapInfo().setLatitude(Math.toDegrees(gpsPoint.B));
        CurrentMapInfoHelper.getInstance().saveCurrentMapInfo();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On being shown again, it resumes BdLayerManager, reloads data, recentres the map and
        // registers the DTL listener again.
        if (!hidden) {
            BdLayerManager.resume();
            mBdMapPresenter.loadingData();
            mBdMapPresenter.showCenterOnMapChange();
            setDtlCallback();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isRefresh){
            getMapShotPic();
        }
        isRefresh=true;
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        // The snapshot is requested and lofting is stopped before mMapView.onDestroy, while the
        // map still exists. The DTL listener is removed under the same key used to register it.
        getMapShotPic();
        stopLofting();
        isPickPointFromMapEnable(false);
        removeLayoutListener();
        if (mBdMapPresenter !=null)
            mBdMapPresenter.dispose();
        if(mOnDtlPickUpdate!=null){
            DtlManager.getInstance().unRegisterDtlPickListener(BdMapFragment.class.getSimpleName());
        }
        mMapView.onDestroy();
        super.onDestroy();
    }

    /**
     * 删除根视图布局改变监听器
     */

    private void removeLayoutListener() {
        if (mMapView != null) {
            // removeOnGlobalLayoutListener exists from API 16 on, and older versions use the
            // earlier-named method.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                mMapView.getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
            } else {
                mMapView.getViewTreeObserver().removeGlobalOnLayoutListener(mOnGlobalLayoutListener);
            }
        }
    }

    @Override
    public void setPresenter(Object presenter) {
        // Must run before initView. The cast throws ClassCastException if the object is not an
        // ISupportMapPresenter.
        mBdMapPresenter =(ISupportMapPresenter) presenter;
    }

    @Override
    public void selectData(Object object) {
        mIQueryElementCallBack.getQueryDatas(object);
    }

    @Override
    public void setShowMapCenterCrossViewCallback(IShowMapCenterCrossViewCallback showMapCenterCrossViewCallback) {
        mShowMapCenterCrossViewCallback=showMapCenterCrossViewCallback;

    }

    @Override
    public void setQueryElementCallBackListener(IQueryElementCallBack queryElementCallBackListener) {
        mIQueryElementCallBack=queryElementCallBackListener;
    }

    @Override
    public void zoomToElementEnvelope(IEStruct.f64Rect element) {
        mBdMapPresenter.zoomToElementEnvelope(element);
    }

    @Override
    public void pausePlayTrack() {
        if (mTrackReplayBd!=null)
            mTrackReplayBd.pausePlayTrack();
    }

    @Override
    public void startPlayTrack(String startTime, String endTime) {
        // The replay helper is built on first use and reused until exitPlayTrack.
        if (mTrackReplayBd ==null){
            mTrackReplayBd =new TrackReplayBd(mActivity,this, mBdMapPresenter);
        }
        mTrackReplayBd.startPlayTrack(startTime,endTime);
    }

    @Override
    public boolean getDelElements(List list) {
        return mBdMapPresenter.getDelElements(list);
    }

    @Override
    public void exitPlayTrack() {
        if (mTrackReplayBd !=null)
            mTrackReplayBd.exitPlayTrack();
        mTrackReplayBd =null;
    }

    @Override
    public String getEditLayerName() {
        return mBdMapPresenter.getData().getEditLayerName();
    }

    @Override
    public void moveNode() {

    }

    @Override
    public void insertNode() {

    }

    @Override
    public void deleteNode() {

    }

    @Override
    public void saveNode() {

    }

    @Override
    public void setMapShotPic() {
        getMapShotPic();
    }


    @Override
    public void loftPrecision(double[] firstNode, float radius, boolean isLofting) {
        // Draws a red, unfilled circle outline around firstNode, read as latitude then longitude.
        // The radius is cut to a whole number, so 2.9 becomes 2.
        CircleOptions circleOptions = new CircleOptions();
        LatLng latLng = new LatLng(firstNode[0], firstNode[1]);
        circleOptions.fillColor(0x00000000);
        circleOptions.center(latLng);
        circleOptions.stroke(new Stroke(2, Color.RED));
        circleOptions.radius((int) radius);
        mMapView.getMap().addOverlay(circleOptions);

    }

    @Override
    public void reDrawMap() {
        mBdMapPresenter.loadingData();
    }

    @Override
    public void showMapCenterCrossView(boolean isShow) {
        if (mShowMapCenterCrossViewCallback !=null)
            mShowMapCenterCrossViewCallback.showMapCenterCrossView(isShow);
    }


    @Override
    public void setPerformClickSaveCallback(IPerformClickSaveCallback performClickSaveCallback) {
        mIPerformClickSaveCallback=performClickSaveCallback;
    }

    @Override
    public IPerformClickSaveCallback getPerformClickSaveCallback() {
        return mIPerformClickSaveCallback;
    }

    /**
     * 放样到达自动停止监听
     */
    private IAutoStopLoftCallBack mLoftOverLayerAutoStopLoftCallBack=new IAutoStopLoftCallBack() {
        @Override
        public void isArrived(boolean isArrived) {
            // On arrival, lofting stops here first. The host callback then receives every report,
            // arrived or not.
            if (isArrived) {
                stopLofting();
            }
            if (mIAutoStopLoftCallBack != null)
                mIAutoStopLoftCallBack.isArrived(isArrived);
        }
    };

    private ILoftPointFromBdMapCallBack mLoftPointFromBdMapCallBack=new ILoftPointFromBdMapCallBack() {
        @Override
        public void pullLatLngFromBdMap(LatLng loftPoint) {
            // Map taps with no point are dropped. A tapped point becomes a LoftPoint marked with
            // setIsNeedTrans(false) and goes to the host, if one is set.
            if (loftPoint != null) {
                LoftPoint lftPoint = new LoftPoint();
                lftPoint.setLongitude(loftPoint.longitude);
                lftPoint.setLatitude(loftPoint.latitude);
                lftPoint.setIsNeedTrans(false);
                if (mILoftPointCallBack != null)
                    mILoftPointCallBack.pullLoftPointFromMap(lftPoint);
            }
        }
    };

    /**
     * Creates a DtlManager when getInstance returns null, then registers mOnDtlPickUpdate under
     * this class's simple name. onHiddenChanged calls this again each time the fragment is shown.
     */
    private void setDtlCallback() {
        if(DtlManager.getInstance()==null){
            new DtlManager(getContext());
        }
        DtlManager.getInstance().registerDtlPickListener(BdMapFragment.class.getSimpleName(),mOnDtlPickUpdate);
    }

    private DtlManager.OnDtlPickUpdate mOnDtlPickUpdate = new DtlManager.OnDtlPickUpdate() {
        @Override
        public void onAddPoint(DtlPointInfo info) {
            // Nothing happens before the map exists. A null info removes all DTL markers, and a
            // non-null info adds one more marker.
            if (mMapView != null && mMapView.getMap() != null) {
                if (info == null && mDtlOverlays != null) {//移除DTL拾取点要素
                    for (Overlay overlay : mDtlOverlays) {
                        overlay.remove();
                    }
                    mDtlOverlays = null;
                } else if (info != null) {//添加DTL拾取点要素
                    double[] blh = new double[3];
                    double x = info.get_x(), y = info.get_y(), z = info.get_z();
                    // y is passed before x. blh comes back with B at index 0 and L at index 1 in
                    // radians, and both are turned into degrees for getLatLngFromGps.
                    MathTool.xyzToBLH(y, x, z, blh);
                    LatLng latLngFromGps = BdMapHelper.getLatLngFromGps(Math.toDegrees(blh[0]), Math.toDegrees(blh[1]));
                    BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.img_track_replay_point);
                    OverlayOptions options = new MarkerOptions().position(latLngFromGps).icon(bitmapDescriptor);
                    if (mDtlOverlays == null) {
                        mDtlOverlays = new ArrayList<>();
                    }
                    Overlay overlay = mMapView.getMap().addOverlay(options);
                    mDtlOverlays.add(overlay);
                }
            }
        }
    };
}
