/*
 * Hosts the interactive map view and routes presenter requests, GPS fixes and touch input into it.
 * initView builds the helpers and asks the presenter to create the map object and load data. The
 * presenter then calls initMapViewOnMapLoaded, which attaches the map, font, scale and compass
 * widgets and the GPS overlay. Redraw requests go through refreshHandler: reDrawMap sets isRedraw,
 * and refreshMap then sends no light refresh until that full redraw message has run. Node editing
 * (move, insert, delete) picks a tool from the edit layer's geometry type and registers
 * mToolNotifyListener so EditMetaDataTool follows each change, and confirmSave commits the edit.
 */
package com.meldara.gis.mapmanager.view;

import EMap.IO_Base.IEStruct;
import EMap.IO_GisDB.IEFeature;
import EMap.IO_GisDB.IEFeatureSet;
import EMap.IO_GisDB.IEGisDB_Base;
import EMap.IO_Map.IELayerVectorEd2;
import EMap.IO_Map.IEMap;
import EMap.IO_MapView.IEGisTool;
import EMap.IO_MapView.IEMapView_Base;
import EMap.OV_MapView.OV_GisTool;
import EMap.OV_MapView.OV_MapView;
import EMap.OV_MapView.OV_Widget;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.meldara.communication.listener.IPositionListener;
import com.meldara.communication.object.GpsPoint;
import com.meldara.controlset.base.BaseFragment;
import com.meldara.controlset.utils.ToastHelper;
import com.meldara.coordinateconvertor.MathTool;
import com.meldara.gis.mapmanager.Entity.LoftPoint;
import com.meldara.gis.mapmanager.Entity.MapTypeInfo;
import com.meldara.gis.mapmanager.Helper.CollectHelper;
import com.meldara.gis.mapmanager.Helper.CurrentMapInfoHelper;
import com.meldara.gis.mapmanager.Helper.EditMetaDataTool;
import com.meldara.gis.mapmanager.Interface.IShowMapCenterCrossViewCallback;
import com.meldara.gis.mapmanager.Interface.map.IAutoStopLoftCallBack;
import com.meldara.gis.mapmanager.Interface.map.ILoftPointCallBack;
import com.meldara.gis.mapmanager.Interface.map.IQueryElementCallBack;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapPresenter;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapView;
import com.meldara.gis.mapmanager.Interface.plugin.IPerformClickSaveCallback;
import com.meldara.gis.mapmanager.R;
import com.meldara.gis.mapmanager.presenter.DtlManager;
import com.meldara.gis.mapmanager.presenter.plugin.PluginEditLayer;
import com.meldara.gis.mapmanager.view.plugin.PluginViewEditLayer;
import com.meldara.gis.mapmanager.view.trackreplay.TrackReplayHd;
import com.meldara.gis.systemsetting.presenter.SystemSettingManager;
import com.meldara.gpsmanager.GpsManager;
import com.meldara.log.LogUtil;
import com.meldara.trackmanager.model.GpsData.MetadataInfo;
import com.meldara.trackmanager.model.model.DtlPointInfo;

import java.util.List;

/**
 * Acts as both the IPositionListener registered with GpsManager and the ISupportMapView driven by
 * the presenter set through setPresenter.
 */
public class HMapFragment extends BaseFragment implements  IPositionListener, ISupportMapView {
    /**
     * Bound in initView; most methods dereference it without a check, so they need the view to be
     * inflated first.
     */
    private OV_MapView mMapView;
    private OV_Widget mScale;
    private OV_Widget mCompass;
    private ISupportMapPresenter mMapPresenter;
    /**
     * Recreated by addMapOverLayer and released in onDestroy; disposeGpsOverLayer nulls it so a
     * second dispose does nothing.
     */
    private GpsOverLayer mGpsOverLayer;
    /**
     * Exists only while a lofting target is shown; addLoftOverLayer replaces any previous
     * instance, so at most one is attached.
     */
    private LoftOverLayer mLoftOverLayer;
    private ILoftPointCallBack mILoftPointCallBack;
    private IAutoStopLoftCallBack mIAutoStopLoftCallBack;
    /**
     * Read only by setCompassPosition, which moves the compass below the GPS info panel while this
     * is true.
     */
    private boolean mIsShowingGPSInfo;
    private TrackReplayHd mTrackReplayHd;
    private IQueryElementCallBack mIQueryElementCallBack;
    private IShowMapCenterCrossViewCallback mShowMapCenterCrossViewCallback;
    private IPerformClickSaveCallback mIPerformClickSaveCallback;
    private EditMetaDataTool mEditMetaDataTool;

    /**
     * A Handler with no Looper argument binds to the looper of the thread that constructs the
     * fragment; map setup and the delayed recenter jobs run there.
     */
    private Handler mHandler = new Handler();
    /**
     * Updated by mapViewTouchListener. While true, onReceived skips refreshMap so GPS fixes don't
     * trigger refreshes during a drag.
     */
    private boolean isMapMove = false;

    public HMapFragment() {
        TAG = "HMapFragment";
        // Created here rather than when the map loads, so mToolNotifyListener and
        // pickMetadataLisener always have a non-null tool.
        mEditMetaDataTool = new EditMetaDataTool();
    }

    @Override
    public void initMapViewOnMapLoaded(Object  objMap, String fontDir) {
        // The cast runs before anything is posted, so an object that is not an IEMap throws
        // ClassCastException in the caller's thread.
        final IEMap tempMap = (IEMap)objMap;
        // Setup is posted instead of run inline, so it runs on mHandler's looper after the current
        // message.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // A null map leaves the view unchanged: no widgets, no overlays and no touch
                // listener are added.
                if(tempMap !=null)
                {
                    mMapView.setMap(tempMap);
                    String fontName = getString(R.string.map_hd_font_name);
                    // A failed font load does not stop setup. The failure is only logged once the
                    // widgets and overlays are in place.
                    boolean isSetSuccess = mMapView.setFontFile(fontDir,fontName);
                    // Repositions the scale bar on each layout pass, because its y position
                    // depends on the view height. removeLayoutListener detaches it in onDestroy.
                    mMapView.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
                    mMapView.setPolygonAlpha(SystemSettingManager.getInstance().getPolygonTransparent());
                    addScaleWidget();
                    addCompassWidget();
                    addMapOverLayer();
                    // Recentering comes after addMapOverLayer, so the GPS overlay already exists
                    // when the view moves to the current fix.
                    mMapPresenter.setGpsCenter();
                    if (!isSetSuccess) {
                        LogUtil.addError(new Exception("set ttf failed"), TAG, "initMapViewOnMapLoaded");
                    }
                    showCenterOnMapChange();
                    // Installed last so isMapMove only starts tracking drags once the map is
                    // usable. isPickPointFromMapEnable later replaces this listener.
                    mMapView.setOnTouchListener(mapViewTouchListener);
                }
            }
        });
    }

    /**
     * Removes any earlier compass first, so repeated map loads never stack two compass widgets.
     */
    private void addCompassWidget() {
        if (mCompass != null) {
            mMapView.removeWidget(mCompass);
        }
        mCompass = mMapView.addWidget(OV_Widget.Widget.Compass, 5);
        setCompassPosition();
    }

    /**
     * The x offset is fixed. The y offset depends on orientation only while the GPS panel is
     * shown, because both orientations share the toggle-map margin when it is hidden. mCompass
     * must already exist, so addCompassWidget has to run before this.
     */
    public void setCompassPosition() {
        int compassPositionX = (int)getResources().getDimension(R.dimen.map_hd_compass_margin_left);
        int compassPositionY;
        if (mConfiguration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (mIsShowingGPSInfo) {
                compassPositionY = (int) getResources().getDimension(R.dimen.gps_info_height_port);
            } else {
                compassPositionY = (int) getResources().getDimension(R.dimen.map_tool_toggleMap_marginTop);
            }
        } else {
            if (mIsShowingGPSInfo) {
                compassPositionY = (int) getResources().getDimension(R.dimen.gps_info_height_land);
            } else {
                compassPositionY = (int) getResources().getDimension(R.dimen.map_tool_toggleMap_marginTop);
            }
        }
        mCompass.setPosition(compassPositionX, compassPositionY);
        refreshMap();
    }
    
    /**
     * Holds -1 until the first configuration change stores the live scale.
     */
    private double mBeforeScreenChangeScale = -1;
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Read before the superclass handles the change, so the stored value is the scale from
        // before the rotation.
        mBeforeScreenChangeScale = mMapView.getMapView().GetScale();
        super.onConfigurationChanged(newConfig);
        setCompassPosition();
        // The 100 ms delay lets the relayout finish before the old scale is put back. A full
        // redraw follows only when the map is open.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mMapView.getMapView().SetScale(mBeforeScreenChangeScale);
                if (isMapPrepared()) {
                    mMapView.SetAction(IEMapView_Base.EMAP_ACTION.EMAP_ACT_UPDATE_REDRAW, true);
                }
            }
        }, 100);
    }

    /**
     * Like the compass, an earlier scale widget is removed first. The height read here can be 0
     * before the first layout pass; mOnGlobalLayoutListener corrects the position later.
     */
    private void addScaleWidget() {
        if (mScale != null) {
            mMapView.removeWidget(mScale);
        }

        mScale = mMapView.addWidget(OV_Widget.Widget.Scale, 9);
        mScale.setZoomScale(2);
        int MapH = mMapView.getHeight();
        setScalePosition(MapH);
        refreshMap();
    }

    /**
     * Anchors the scale bar to the bottom edge. For example, a view 1000 px high with a 120 px
     * bottom margin puts it at y = 880. The isAdded check keeps getResources from running on a
     * detached fragment.
     */
    private void setScalePosition(int height) {
        if (isAdded()) {
            int scaleMarginLeft = (int) getResources().getDimension(R.dimen.map_tool_bar_marginLeft)
                    + (int) getResources().getDimension(R.dimen.map_scale_margin_left);
            int scaleMarginBottom = (int) getResources().getDimension(R.dimen.hmap_bd_scale_margin_bottom);
            mScale.setPosition(scaleMarginLeft, height - scaleMarginBottom);
        }
    }
    /**
     * Only reapplies the polygon transparency from settings; the info argument is not read here.
     */
    @Override
    public void toggleMap(MapTypeInfo info) {
        if (mMapView != null) {
            mMapView.setPolygonAlpha(SystemSettingManager.getInstance().getPolygonTransparent());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hi_map;
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        // The fragment passes the value 150 to setTempPolygonAlpha as is.
        mMapView = (OV_MapView) v.findViewById(R.id.mapView_hi_map);
        mMapView.setTempPolygonAlpha(150);
        // the constructor sets up the CollectHelper instance
        new CollectHelper(mMapView);
        // Runs after the CollectHelper constructor, so getInstance returns that helper.
        // mMapPresenter must already be set through setPresenter, or this line throws.
        CollectHelper.getInstance().setIPickOffsetFromMapListener(mMapPresenter.getPickOffsetFromMapListener());
        // Map creation happens in the presenter, which is expected to call back
        // initMapViewOnMapLoaded with the result.
        mMapPresenter.initMapObject();
        setDtlCallback();
        mMapPresenter.loadingData();
    }

    @Override
    public void showInitMapErr(String err) {
        ToastHelper.showShortToast(getString(R.string.map_init_failed) + "\r\n" + err);
    }

    /**
     * Creates and attaches an empty IEMap when none is attached yet. The result is null only while
     * the view is not inflated.
     */
    @Override
    public Object getMapObject() {
        Object map;
        if (mMapView == null) {
            map = null;
        } else {
            if (mMapView.getMap() == null) {
                mMapView.setMap(new IEMap());
            }
            map = mMapView.getMap();
        }
        return map;
    }

    @Override
    public Object getMapView() {
        return mMapView;
    }

    @Override
    public void setIsShowingGpsInfo(boolean isShowing) {
        mIsShowingGPSInfo = isShowing;
    }

    @Override
    public void changeCompassPosition() {
        setCompassPosition();
    }

    /**
     * A null target stops lofting and disposes the overlay. With isReTry, the target is first
     * handed back through mILoftPointCallBack, which must then be set. Each call rebuilds the
     * overlay through addLoftOverLayer and reapplies styles and precision.
     */
    @Override
    public void showLoft(LoftPoint toLoftPoint, boolean isReTry) {
        if (toLoftPoint == null) {
            stopLofting();
        } else {
            if (isReTry) {
                mILoftPointCallBack.pullLoftPointFromMap(toLoftPoint);
            }

            addLoftOverLayer();
            if (mLoftOverLayer != null) {
                mLoftOverLayer.setResultsStr(getContext().getResources().getStringArray(R.array.lofting_info));

                // Context.getColor exists from API 23. Older devices take the same colors through
                // Resources.getColor.
                if (Build.VERSION.SDK_INT >= 23) {
                    mLoftOverLayer.setLoftTargetStyle(30, getContext().getColor(R.color.loft_target_color));
                    mLoftOverLayer.setLoftCircleStyle(3, getContext().getColor(R.color.loft_target_prompt_circle_color));
                    mLoftOverLayer.setLoftLineStyle(getContext().getColor(R.color.loft_line_color));
                    mLoftOverLayer.setLoftInfoTextStyle(30, getContext().getColor(R.color.loft_info_text_color));
                } else {
                    mLoftOverLayer.setLoftTargetStyle(30, getContext().getResources().getColor(R.color.loft_target_color));
                    mLoftOverLayer.setLoftCircleStyle(3, getContext().getResources().getColor(R.color.loft_target_prompt_circle_color));
                    mLoftOverLayer.setLoftLineStyle(getContext().getResources().getColor(R.color.loft_line_color));
                    mLoftOverLayer.setLoftInfoTextStyle(30, getContext().getResources().getColor(R.color.loft_info_text_color));
                }
                // 放样目标
                double precision = SystemSettingManager.getInstance().getLoftPrecisionAccuracy();
                // The precision is read from settings on every call, so a changed setting applies
                // at the next showLoft.
                mLoftOverLayer.setLoftPoint(toLoftPoint, precision);
                mLoftOverLayer.start();
            }
        }
    }

    /**
     * Does nothing when no loft overlay is attached. Otherwise disposeLoftOverLayer detaches it
     * and sets the field to null.
     */
    private void stopLofting() {
        if (mLoftOverLayer != null) {
            mLoftOverLayer.stop();
            disposeLoftOverLayer();
        }
    }

    @Override
    public void isPickPointFromMapEnable(boolean isEnable) {
        if (mMapView != null) {
            if (isEnable) {
                mMapView.setOnTouchListener(mTouchListener);
            } else {
                mMapView.setOnTouchListener(null);
            }
        }
    }

    @Override
    public boolean isPickPointFromMapSelectEnable(boolean isEnable) {
        boolean isShow = false;
        if (mMapView != null) {
            if (isEnable) {
                String editlayer = mMapPresenter.getData().getEditLayerName();
                if(editlayer == null || editlayer.isEmpty()) {
                    PluginViewEditLayer view = new PluginViewEditLayer(getActivity(), mMapPresenter.getMapView());
                    PluginEditLayer presenter = new PluginEditLayer(getActivity(), mMapPresenter, view);
                    view.setPresenter(presenter);
                    presenter.start();
                    isShow = true;
                }else {
                    mMapView.getGisToolManager().setNotify(mToolNotifyListener);
                    mMapView.setGisTool(IEMapView_Base.EMAP_TOOL.EMAP_TOOL_SNAP_NODES_RECT);
                }
            } else {
                mMapView.getGisToolManager().CancelSnapTool();
                mMapView.getGisToolManager().clearSelectFeatures();
                mMapView.getGisToolManager().setNotify(null);
                mMapView.setGisTool(IEMapView_Base.EMAP_TOOL.EMAP_TOOL_PAN);
                mMapView.SetAction(IEMapView_Base.EMAP_ACTION.EMAP_ACT_UPDATE_NO_REDRAW, true);
            }
        }
        return isShow;
    }

    @Override
    public void setLoftPointCallBack(ILoftPointCallBack callBack) {
        mILoftPointCallBack = callBack;
    }

    @Override
    public void setIsArrivedCallBack(IAutoStopLoftCallBack isArrivedCallBack) {
        mIAutoStopLoftCallBack = isArrivedCallBack;
    }
    /**
     * The loft overlay calls this. When the target is reached, lofting stops before the outer
     * callback is told, and the outer callback receives both true and false.
     */
    private IAutoStopLoftCallBack mLoftOverLayerAutoStopLoftCallBack = new IAutoStopLoftCallBack() {
        @Override
        public void isArrived(boolean flag) {
            if (flag) {
                stopLofting();
            }

            if (mIAutoStopLoftCallBack != null) {
                mIAutoStopLoftCallBack.isArrived(flag);
            }
        }
    };

    @Override
    public void onReceived(GpsPoint gpsPoint) {
        if (SystemSettingManager.getInstance().isKeepGpsCenter()) {
            mMapPresenter.setGpsCenter();
        }
        if (!isMapMove) {
            refreshMap();
        }
    }

    @Override
    public void setPresenter(Object presenter) {
        // Must run before initView, which uses the presenter right away. Any object that is not an
        // ISupportMapPresenter throws ClassCastException here.
        mMapPresenter = (ISupportMapPresenter) presenter;
    }
    @Override
    public void showGpsPosition(double latPosition, double lngPosition) {
        mMapView.getMapView().SetCenterD(latPosition, lngPosition);
        refreshMap();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public FragmentManager getMapFragmentManager() {
        return getChildFragmentManager();
    }

    /**
     * Captures the view as drawn, including widgets and overlays, and hands the bitmap to the
     * presenter. Any exception, for example createBitmap rejecting a zero-sized view, is caught
     * and logged.
     */
    private void getMapShotPic() {
        try {
            mMapView.setDrawingCacheEnabled(true);
            mMapView.buildDrawingCache();  // must call this method
            Bitmap bitmap = Bitmap.createBitmap(mMapView.getDrawingCache(), 0, 0, mMapView.getWidth(), mMapView.getHeight());
            mMapPresenter.saveMapShot(bitmap);
            mMapView.destroyDrawingCache();
        } catch (Exception ex) {
            LogUtil.addError(ex, TAG, "getMapShotPic");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && mMapPresenter != null) {
            mMapPresenter.loadingData();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showCenterOnMapChange();
                }
            }, 500);
            setDtlCallback();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isRefresh) {
            getMapShotPic();
        }
        isRefresh = true;
    }

    @Override
    public void onDestroy() {
        getMapShotPic();
        removeLayoutListener();
        mMapView.setOnTouchListener(null);
        if (mMapView.getMap() != null) {
            mMapView.getMap().Save();
        }
        disposeGpsOverLayer();
        disposeLoftOverLayer();
        if (GpsManager.getInstance() != null) {
            GpsManager.getInstance().removeLocationListener(this);
        }
        DtlManager.getInstance().unRegisterDtlPickListener(HMapFragment.class.getSimpleName());
        super.onDestroy();
    }

    /**
     * API 16 renamed removeGlobalOnLayoutListener to removeOnGlobalLayoutListener, so the branch
     * picks the name the device supports.
     */
    private void removeLayoutListener() {
        if (mMapView != null) {
            if (Build.VERSION.SDK_INT >= 16) {
                mMapView.getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
            } else {
                mMapView.getViewTreeObserver().removeGlobalOnLayoutListener(mOnGlobalLayoutListener);
            }
        }
    }

    /**
     * True only when a view exists, a map is attached and the map reports itself open. Every
     * refresh and redraw path checks this before calling SetAction.
     */
    private boolean isMapPrepared() {
        return mMapView != null && mMapView.getMap() != null && mMapView.getMap().IsOpend();
    }

    /**
     * onPause uses this to limit snapshots to the first pause.
     */
    private boolean isRefresh = false;
    /**
     * Set by reDrawMap and cleared once TAG_REDRAW is handled. While it is true, refreshMap sends
     * nothing, because the pending full redraw also refreshes.
     */
    private boolean isRedraw = false;
    public final static int TAG_REFRESH = 1000;
    public final static int TAG_REDRAW = 1001;
    /**
     * Bound to the main looper, so SetAction always runs on the UI thread whatever thread
     * requested it. TAG_REFRESH updates without redrawing, and TAG_REDRAW reapplies transparency,
     * redraws and clears the settings redraw flag.
     */
    private Handler refreshHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == TAG_REFRESH) {
                mMapView.SetAction(IEMapView_Base.EMAP_ACTION.EMAP_ACT_UPDATE_NO_REDRAW, true);
            } else if (msg.what == TAG_REDRAW) {
                mMapView.setPolygonAlpha(SystemSettingManager.getInstance().getPolygonTransparent());
                mMapView.SetAction(IEMapView_Base.EMAP_ACTION.EMAP_ACT_UPDATE_REDRAW, true);
                SystemSettingManager.getInstance().setIsRedrawMap(false);
                isRedraw = false;
            }
        }
    };
    /**
     * Sends nothing when the map is not open or a full redraw is queued.
     */
    private void refreshMap() {
        if (isMapPrepared()) {
            if (!isRedraw) {
                refreshHandler.sendEmptyMessage(TAG_REFRESH);
            }
        }
    }

    /**
     * Removes the overlay from the view before destroying it, so the view never draws a destroyed
     * overlay. A refresh follows even when nothing was attached.
     */
    private void disposeGpsOverLayer() {
        if (mGpsOverLayer != null) {
            mMapView.removeOverlay(mGpsOverLayer);
            mGpsOverLayer.onDestroy();
            mGpsOverLayer = null;
        }
        refreshMap();
    }

    /**
     * stop runs before onDestroy, so lofting work has ended before the overlay is released.
     */
    private void disposeLoftOverLayer() {
        if (mLoftOverLayer != null) {
            mMapView.removeOverlay(mLoftOverLayer);
            mLoftOverLayer.stop();
            mLoftOverLayer.onDestroy();
            mLoftOverLayer = null;
        }
        refreshMap();
    }

    /**
     * Registers the fragment for GPS fixes, then replaces any existing GPS overlay. Repeated map
     * loads therefore keep a single overlay.
     */
    private void addMapOverLayer() {
        if (GpsManager.getInstance() != null) {
            GpsManager.getInstance().addLocationListener(this);
        }
        disposeGpsOverLayer();
        mGpsOverLayer = new GpsOverLayer(mMapView);
        if (Build.VERSION.SDK_INT >= 23) {
            mGpsOverLayer.setCrossColor(getContext().getColor(R.color.gps_cross_color));
        } else {
            mGpsOverLayer.setCrossColor(getContext().getResources().getColor(R.color.gps_cross_color));
        }
        mMapView.addOverlay(mGpsOverLayer);
        mMapView.SetAction(IEMapView_Base.EMAP_ACTION.EMAP_ACT_UPDATE_NO_REDRAW, true);
    }

    /**
     * Also registers for GPS fixes, because onReceived is what refreshes the view as the position
     * changes during lofting.
     */
    private void addLoftOverLayer() {
        if (GpsManager.getInstance() != null) {
            GpsManager.getInstance().addLocationListener(this);
        }
        disposeLoftOverLayer();
        mLoftOverLayer = new LoftOverLayer(mMapView);
        // Installs the fragment's wrapper rather than the outer callback, so arrival stops the
        // overlay before mIAutoStopLoftCallBack is told.
        mLoftOverLayer.setIsAutoStopCallBack(mLoftOverLayerAutoStopLoftCallBack);
        mMapView.addOverlay(mLoftOverLayer);
        refreshMap();
    }

    private android.view.View.OnTouchListener mTouchListener = new android.view.View.OnTouchListener() {
        // Acts only on ACTION_UP and turns the lifted finger position into a coordinate for the
        // loft callback. It returns true for every event, so the map view's own touch handling,
        // including panning, does not run while picking is on.
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if(mILoftPointCallBack!=null) {
                    LoftPoint point = convertScreenToLngLat(event.getX(), event.getY());
                    mILoftPointCallBack.pullLoftPointFromMap(point);
                }
            }
            return true;
        }
    };

    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            setScalePosition(mMapView.getHeight());
        }
    };

    /**
     * MathTool fills index 0 with latitude and index 1 with longitude. The third slot is allocated
     * but not read.
     */
    private LoftPoint convertScreenToLngLat(float x, float y) {
        double[] corrds = new double[3];
        MathTool.screenToLatLng(mMapView, (int) x, (int) y, corrds);
        LoftPoint point = new LoftPoint();
        point.setLatitude(corrds[0]);
        point.setLongitude(corrds[1]);
        return point;
    }

    /**
     * Same layout as convertScreenToLngLat, but the input is a map x, y, z triple, such as a
     * snapped node.
     */
    private LoftPoint convertXYToLngLat(double x,double y ,double z) {
        double[] corrds = new double[3];
        MathTool.xyzToLatLng(x,y,z, corrds);
        LoftPoint point = new LoftPoint();
        point.setLatitude(corrds[0]);
        point.setLongitude(corrds[1]);
        return point;
    }

    /**
     * Creates and attaches the DTL overlay on first use. A null info removes it again, so a null
     * on the first call creates the overlay and drops it at once.
     */
    private DtlManager.OnDtlPickUpdate mOnDtlPickUpdate = new DtlManager.OnDtlPickUpdate() {
        @Override
        public void onAddPoint(DtlPointInfo info) {
            if (mMapView != null) {
                if (mDtlOverlay == null) {
                    mDtlOverlay = new DtlOverlay(mMapView);
                    mMapView.addOverlay(mDtlOverlay);
                }
                if (info == null) {
                    mMapView.removeOverlay(mDtlOverlay);
                    mDtlOverlay = null;
                } else {
                    mDtlOverlay.addPoint(info);
                }
            }
        }
    };

    /**
     * Builds DtlManager when no instance exists yet, then registers under this class's simple
     * name. onDestroy unregisters with the same key.
     */
    private void setDtlCallback() {
        if (DtlManager.getInstance() == null) {
            // the constructor sets up the DtlManager instance
            new DtlManager(getContext());
        }
        DtlManager.getInstance().registerDtlPickListener(HMapFragment.class.getSimpleName(), mOnDtlPickUpdate);
    }

    private DtlOverlay mDtlOverlay;

    /**
     * Turns snap and node-edit tool events into fragment actions. When exactly one node is
     * snapped, it becomes a loft point. Delete, update and insert events are mirrored into
     * EditMetaDataTool using the event's node index and its first point.
     */
    private OV_GisTool.ToolNotify mToolNotifyListener = new OV_GisTool.ToolNotify() {

        @Override
        public void onEditStatusChange(OV_GisTool mapView, EditStatus eEditStatus, ExtraData extraData) {
            switch (eEditStatus) {
                case EditStatus_NodeSelect:
                    if (mapView.GetSnapNodesCount() == 1) {
                        IEStruct.f643Point[] points = mapView.GetSnapNodes();
                        if (points != null && points.length != 0 && mILoftPointCallBack != null) {
                            LoftPoint point = convertXYToLngLat(points[0].x(),points[0].y(),points[0].z());
                            mILoftPointCallBack.pullLoftPointFromMap(point);
                        }
                    }
                    break;
                case EditStatus_NodeDelete:
                    mEditMetaDataTool.deleteNode(extraData.index);
                    break;
                // The braces give this case its own scope. Without them, its data variable would
                // clash with the one declared in EditStatus_NodeInsert, which shares the switch
                // block.
                case EditStatus_NodeUpdate: {
                        MetadataInfo data = mEditMetaDataTool.mapToInfo(extraData.points[0]);
                        mEditMetaDataTool.moveNode(data, extraData.index);
                    }
                    break;
                case EditStatus_NodeInsert:
                    MetadataInfo data = mEditMetaDataTool.mapToInfo(extraData.points[0]);
                    mEditMetaDataTool.insertNode(data, extraData.index);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void setQueryElementCallBackListener(IQueryElementCallBack callBack) {
        mIQueryElementCallBack = callBack;
    }

    @Override
    public void zoomToElementEnvelope(IEStruct.f64Rect envelope) {
        if (envelope != null) {
            mMapView.getMapView().SetViewRange(envelope);
            reDrawMap();
        }
    }

    @Override
    public void selectData(Object data) {
        mIQueryElementCallBack.getQueryDatas(data);
    }

    @Override
    public boolean getDelElements(List list) {
        return true;
    }

    @Override
    public void startPlayTrack(String startTime, String endTime) {
        if (mTrackReplayHd == null) {
            mTrackReplayHd = new TrackReplayHd(mActivity,this,mMapPresenter);
        }
        mTrackReplayHd.startPlayTrack(startTime,endTime);
    }

    @Override
    public void pausePlayTrack() {
        if (mTrackReplayHd != null) {
            mTrackReplayHd.pausePlayTrack();
        }
    }

    @Override
    public void exitPlayTrack() {
        if (mTrackReplayHd != null) {
            mTrackReplayHd.exitPlayTrack();
        }
        mTrackReplayHd = null;
    }

    @Override
    public String getEditLayerName()
    {
       return mMapPresenter.getData().getEditLayerName();
    }
    /**
     * Uses the same presenter and view wiring as the chooser branch of
     * isPickPointFromMapSelectEnable, and starts the edit-layer chooser.
     */
    private void selectEditLayer()
    {
        PluginViewEditLayer pluginViewEditLayer = new PluginViewEditLayer(getActivity(), mMapPresenter.getMapView());
        PluginEditLayer pluginEditLayer = new PluginEditLayer(getActivity(), mMapPresenter, pluginViewEditLayer);
        pluginViewEditLayer.setPresenter(pluginEditLayer);
        pluginEditLayer.start();
    }
    @Override
    public void moveNode() {
        String editLayerName = getEditLayerName();
        if(editLayerName == null || editLayerName.isEmpty())
        {
            selectEditLayer();
        }
        else {
            if (!isHasFeature())
                return;
            mMapView.getGisToolManager().setNotify(mToolNotifyListener);
            IELayerVectorEd2 layerVectorEd2 = mMapView.GetCurEditLayer();
            // GetCurEditLayer must return a layer here. A set edit-layer name is the only thing
            // checked before this call.
            IEGisDB_Base.E_GEO_TYPE layerType = layerVectorEd2.GetLayerGeoType();
            switch (layerType) {
                case E_GEO_TYPE_PNT:
                case E_GEO_TYPE_MPNT:
                    ToastHelper.showShortToast(R.string.fragment_collect_amend_point_move_hint);
                    return;
                case E_GEO_TYPE_LIN:
                case E_GEO_TYPE_MLIN:
                    mMapView.setGisTool(IEMapView_Base.EMAP_TOOL.EMAP_TOOL_MOVE_PNT_ON_LIN);
                    setMetaDataListener(pickMetadataLisener);
                    break;
                case E_GEO_TYPE_REG:
                case E_GEO_TYPE_MREG:
                    mMapView.setGisTool(IEMapView_Base.EMAP_TOOL.EMAP_TOOL_MOVE_PNT_ON_REG);
                    setMetaDataListener(pickMetadataLisener);
                    break;
                default:
                    break;
            }

            IEFeature feature = getFeature();
            mEditMetaDataTool.setEditFeature(feature, layerVectorEd2.GetFeatureClassEd2());
        }
    }

    // 设置当前采集类型
    public boolean setCurrentCollectType(int iRadioButtonId) {
        // The id is read as an E_GEO_TYPE integer. Negative ids return false, and every other id
        // returns true, even when the default case sets no tool.
        if(iRadioButtonId < 0)
            return false;
        IEGisDB_Base.E_GEO_TYPE type = IEGisDB_Base.E_GEO_TYPE.fromInt(iRadioButtonId);
        switch (type) {
            case E_GEO_TYPE_PNT:
            case E_GEO_TYPE_MPNT:
                mMapView.setGisTool(IEMapView_Base.EMAP_TOOL.EMAP_TOOL_MAKE_PNT);
                break;
            case E_GEO_TYPE_LIN:
            case E_GEO_TYPE_MLIN:
                mMapView.setGisTool(IEMapView_Base.EMAP_TOOL.EMAP_TOOL_MAKE_LIN);
                break;
            case E_GEO_TYPE_REG:
            case E_GEO_TYPE_MREG:
                mMapView.setGisTool(IEMapView_Base.EMAP_TOOL.EMAP_TOOL_MAKE_REG);
                break;
            default:
                break;
        }

        return true;
    }

    /**
     * Returns the first feature of the active tool's set. When there is no tool or the set is
     * empty, it shows the no-selection toast and returns null.
     */
    public IEFeature getFeature() {
        OV_GisTool gisTool;
        IEFeature feature = null;
        gisTool = mMapView.getGisTool();
        if (gisTool == null) {
            ToastHelper.showShortToast(R.string.fragment_collect_amend_move_no_select_hint);
            return feature;
        }

        IEFeatureSet featureSet = gisTool.GetFeatureSet();
        if (featureSet == null || featureSet.GetFeatureCount() == 0) {
            ToastHelper.showShortToast(R.string.fragment_collect_amend_move_no_select_hint);
        } else {
            feature = featureSet.GetFeature(0);
        }
        return feature;
    }

    /**
     * Makes the same checks as getFeature and shows the same toast, but returns a flag instead of
     * the feature.
     */
    public boolean isHasFeature() {
        OV_GisTool gisTool;
        gisTool = mMapView.getGisTool();
        if (gisTool == null) {
            ToastHelper.showShortToast(R.string.fragment_collect_amend_move_no_select_hint);
            return false;
        }

        IEFeatureSet featureSet = gisTool.GetFeatureSet();
        if (featureSet == null || featureSet.GetFeatureCount() == 0) {
            ToastHelper.showShortToast(R.string.fragment_collect_amend_move_no_select_hint);
            return false;
        } else
            return true;

    }

    @Override
    public void insertNode() {
        String editLayerName = getEditLayerName();
        if(editLayerName == null || editLayerName.isEmpty())
        {
            selectEditLayer();
        }
        else {
            if (!isHasFeature()) {
                return;
            }

            insertPoint();
        }
    }

    @Override
    public void deleteNode() {
        deletePoint();
    }

    @Override
    public void saveNode() {
        confirmSave();
    }

    /**
     * Returns early when the add-node tool for the layer type is already active. The earlier
     * feature binding stays, and the tool is not reset.
     */
    public void insertPoint() {
        mMapView.getGisToolManager().setNotify(mToolNotifyListener);
        IELayerVectorEd2 layerVectorEd2 = mMapView.GetCurEditLayer();
        IEGisDB_Base.E_GEO_TYPE layerType = layerVectorEd2.GetLayerGeoType();
        switch (layerType) {
            case E_GEO_TYPE_PNT:
            case E_GEO_TYPE_MPNT:
                ToastHelper.showShortToast(R.string.fragment_collect_amend_error_point_insert);
                return;
            case E_GEO_TYPE_LIN:
            case E_GEO_TYPE_MLIN:
                if (mMapView.getGisTool().GetToolType() != IEMapView_Base.EMAP_TOOL.EMAP_TOOL_ADD_PNT_ON_LIN) {
                    mMapView.setGisTool(IEMapView_Base.EMAP_TOOL.EMAP_TOOL_ADD_PNT_ON_LIN);
                } else {
                    return;
                }
                setMetaDataListener(pickMetadataLisener);
                break;
            case E_GEO_TYPE_REG:
            case E_GEO_TYPE_MREG:
                if (mMapView.getGisTool().GetToolType() != IEMapView_Base.EMAP_TOOL.EMAP_TOOL_ADD_PNT_ON_REG) {
                    mMapView.setGisTool(IEMapView_Base.EMAP_TOOL.EMAP_TOOL_ADD_PNT_ON_REG);
                } else {
                    return;
                }
                setMetaDataListener(pickMetadataLisener);
                break;
            default:
                break;
        }

        IEFeature feature = getFeature();
        mEditMetaDataTool.setEditFeature(feature, layerVectorEd2.GetFeatureClassEd2());
    }

    /**
     * Switches to the delete-node tool for line or region layers and binds the selected feature.
     * It sets no MetaDataListener, because deletions arrive through mToolNotifyListener.
     */
    public void deletePoint() {
        mMapView.getGisToolManager().setNotify(mToolNotifyListener);
        IELayerVectorEd2 layerVectorEd2 = mMapView.GetCurEditLayer();
        IEGisDB_Base.E_GEO_TYPE layerType = layerVectorEd2.GetLayerGeoType();
        switch (layerType) {
            case E_GEO_TYPE_PNT:
            case E_GEO_TYPE_MPNT:
                ToastHelper.showShortToast(R.string.fragment_collect_amend_error_point_delete);
                return;
            case E_GEO_TYPE_LIN:
            case E_GEO_TYPE_MLIN:
                mMapView.setGisTool(IEMapView_Base.EMAP_TOOL.EMAP_TOOL_DEL_PNT_ON_LIN);
                break;
            case E_GEO_TYPE_REG:
            case E_GEO_TYPE_MREG:
                mMapView.setGisTool(IEMapView_Base.EMAP_TOOL.EMAP_TOOL_DEL_PNT_ON_REG);
                break;
            default:
                break;
        }

        IEFeature feature = getFeature();
        mEditMetaDataTool.setEditFeature(feature, layerVectorEd2.GetFeatureClassEd2());
    }

    /**
     * For the delete tools, a plain line needs a tool point count of at least 2 and a plain region
     * at least 3. The multi types are not checked. Only a positive index from ConfirmTool counts
     * as success, so 0 and negative values return false with EditMetaDataTool untouched.
     */
    public boolean confirmSave() {
        boolean isSaved = false;
        if (!isHasFeature())
            return isSaved;

        IELayerVectorEd2 layerVectorEd2 = mMapView.GetCurEditLayer();
        OV_GisTool toolView = mMapView.getGisTool();
        IEMapView_Base.EMAP_TOOL tool = toolView.GetToolType();

        if (tool == IEMapView_Base.EMAP_TOOL.EMAP_TOOL_DEL_PNT_ON_LIN || tool == IEMapView_Base.EMAP_TOOL.EMAP_TOOL_DEL_PNT_ON_REG) {
            IEGisDB_Base.E_GEO_TYPE layerType = layerVectorEd2.GetLayerGeoType();
            switch (layerType) {
                case E_GEO_TYPE_LIN:
                    if (toolView.GetPointsNum() < 2) {
                        ToastHelper.showShortToast(R.string.fragment_collect_amend_error_pick_line);
                        return isSaved;
                    }
                    break;
                case E_GEO_TYPE_REG:
                    if (toolView.GetPointsNum() < 3) {
                        ToastHelper.showShortToast(R.string.fragment_collect_amend_error_pick_region);
                        return isSaved;
                    }
                    break;
                default:
                    break;
            }
        }


        int featureIndex = -1;
        featureIndex = mMapView.ConfirmTool();
        if (featureIndex > 0) {
            mEditMetaDataTool.confim(layerVectorEd2, tool, featureIndex);
        } else {
            return isSaved;
        }

        // Puts the rectangle-select tool back before the modified feature is read again from the
        // feature class.
        startEditState();
        IEFeature modifyfeature = layerVectorEd2.GetFeatureClassEd2().GetFeature(featureIndex);
        if (modifyfeature != null) {
            modifyfeature.SetGeometry(null);
        }
        isSaved = true;

        return isSaved;
    }

    /**
     * An extended rectangle-select tool is first stepped through NULL and then PAN. In every case
     * the method ends with plain RECT_SELECT active.
     */
    private void startEditState() {
        OV_GisTool gisTool = mMapView.getViewTool();
        if (gisTool != null && gisTool.GetToolType() == IEMapView_Base.EMAP_TOOL.EMAP_TOOL_RECT_SELECT_EX) {
            mMapView.setGisTool(IEMapView_Base.EMAP_TOOL.EMAP_TOOL_NULL);
            mMapView.setGisTool(IEMapView_Base.EMAP_TOOL.EMAP_TOOL_PAN);
        }
        mMapView.setGisTool(IEMapView_Base.EMAP_TOOL.EMAP_TOOL_RECT_SELECT);
    }

    /**
     * The callback pickMetadataLisener implements. moveNode and insertPoint install it for line
     * and region layers.
     */
    public interface MetaDataListener {
        void onAddMetaData(MetadataInfo metadataInfo);
    }

    private MetaDataListener metaDataListener;

    public MetaDataListener getMetaDataListener() {
        return metaDataListener;
    }

    public void setMetaDataListener(MetaDataListener metaDataListener) {
        this.metaDataListener = metaDataListener;
    }

    /**
     * Returns false so the map still handles every gesture. Any event other than ACTION_MOVE,
     * including ACTION_UP, clears the flag.
     */
    private View.OnTouchListener mapViewTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_MOVE){
                isMapMove = true;
            }else {
                isMapMove = false;
            }
            return false;
        }
    };

    /**
     * GetChangedData is called twice: first with null to get the size, then with a buffer created
     * by Init(size) that it fills. The changed node index then goes to EditMetaDataTool as a move
     * or an insert, depending on the active tool type.
     */
    public MetaDataListener pickMetadataLisener = new MetaDataListener() {
        @Override
        public void onAddMetaData(MetadataInfo metadataInfo) {
            OV_GisTool gisTool = mMapView.getGisTool();
            if (gisTool != null) {
                IEGisTool toolBase = gisTool.asIEGisTool();
                int size = toolBase.GetChangedData(null);
                IEStruct.ToolDataChanged toolDataChanged = new IEStruct.ToolDataChanged();
                toolDataChanged.Init(size);
                toolBase.GetChangedData(toolDataChanged);
                switch (gisTool.GetToolType()) {
                    case EMAP_TOOL_MOVE_PNT:
                    case EMAP_TOOL_MOVE_PNT_ON_LIN:
                    case EMAP_TOOL_MOVE_PNT_ON_REG:
                        mEditMetaDataTool.moveNode(metadataInfo, toolDataChanged.index());
                        break;
                    case EMAP_TOOL_ADD_PNT_ON_LIN:
                    case EMAP_TOOL_ADD_PNT_ON_REG:
                        mEditMetaDataTool.insertNode(metadataInfo, toolDataChanged.index());
                        break;
                    default:
                        break;
                }
            }
        }
    };

    @Override
    public void setMapShotPic() {
        getMapShotPic();
    }

    @Override
    public void setShowMapCenterCrossViewCallback(IShowMapCenterCrossViewCallback callback) {
        mShowMapCenterCrossViewCallback = callback;
    }

    @Override
    public void showMapCenterCrossView(boolean isShow) {
        if (mShowMapCenterCrossViewCallback != null) {
            mShowMapCenterCrossViewCallback.showMapCenterCrossView(isShow);
        }
    }
    @Override
    public void loftPrecision(double[] latLng,float precision, boolean isLofting) {
    }
    @Override
    public void reDrawMap() {
        if (SystemSettingManager.getInstance().isRedrawMap()) {
            isRedraw = true;
            if (refreshHandler.obtainMessage() != null) {
                refreshHandler.sendEmptyMessage(TAG_REDRAW);
            }
        }
    }

    @Override
    public void setPerformClickSaveCallback(IPerformClickSaveCallback iPerformClickSaveCallback) {
        mIPerformClickSaveCallback = iPerformClickSaveCallback;
    }

    @Override
    public IPerformClickSaveCallback getPerformClickSaveCallback() {
        return mIPerformClickSaveCallback;
    }

    /**
     * Runs only when CurrentMapInfoHelper reports that the map is not in its initial state. The
     * stored scale is applied multiplied by 100, and the stored latitude and longitude are
     * converted to map x, y to set the center.
     */
    private void showCenterOnMapChange()
    {
        if(!CurrentMapInfoHelper.getInstance().isInitMap()) {
            double[] mCorrds = new double[3];
            mMapView.setScale(CurrentMapInfoHelper.getInstance().getCurrentMapInfo().getScale() * 100);
            MathTool.latLngToMap(CurrentMapInfoHelper.getInstance().getCurrentMapInfo().getLatitude(), CurrentMapInfoHelper.getInstance().getCurrentMapInfo().getLongitude(), 0, mCorrds);
            if(mCorrds!=null && mCorrds.length>=2) {
                mMapView.getMapView().SetCenterD(mCorrds[0], mCorrds[1]);
                if (isMapPrepared()) {
                    mMapView.SetAction(IEMapView_Base.EMAP_ACTION.EMAP_ACT_UPDATE_REDRAW, true);
                }
            }
        }
    }

    @Override
    public void setMapChangeInfo()
    {
        CurrentMapInfoHelper.getInstance().getCurrentMapInfo().setScale((float)mMapView.getMapView().GetScale(),true);
        double[] mCorrds = new double[3];
        MathTool.screenToMap(mMapView, (mMapView.getRight() - mMapView.getLeft()) / 2, (mMapView.getBottom() - mMapView.getTop()) / 2, mCorrds);

        double[] cur_hdfree = new double[3];
        MathTool.mapToBLH(mCorrds[0], mCorrds[1], 0, cur_hdfree);
        CurrentMapInfoHelper.getInstance().getCurrentMapInfo().setLatitude(Math.toDegrees(cur_hdfree[0]));
        CurrentMapInfoHelper.getInstance().getCurrentMapInfo().setLongitude(Math.toDegrees(cur_hdfree[1]));
        CurrentMapInfoHelper.getInstance().saveCurrentMapInfo();
    }
}
