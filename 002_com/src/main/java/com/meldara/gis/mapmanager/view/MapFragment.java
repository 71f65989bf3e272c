/*
 * Android map screen that serves as the view side of a map presenter. It hosts whichever map
 * engine fragment the presenter hands to showMap, shows the GPS status bar, and lays out the
 * collect, stake-out, zoom, "other" and shortcut tool bars, whose item clicks all go back to the
 * presenter through runMapTool. Most widgets exist twice, as a portrait copy and a landscape copy;
 * the current orientation decides which copy is shown or written, and onConfigurationChanged
 * rebuilds the tool bars. The flags mIsLofting, isAmendVissable, mTrackStartTime and mIsPlayTrack
 * together decide which bottom bar is visible. Every map operation goes to the static
 * mCurrentMapView, so showMap must run before any call that reaches it.
 */
package com.meldara.gis.mapmanager.view;

import EMap.IO_Base.IEStruct;
import EMap.IO_GisDB.IEFeature;
import EMap.IO_GisDB.IEFeatureClassVectorEd2;
import EMap.IO_GisDB.IEGeoLine;
import EMap.IO_GisDB.IEGeoPoint;
import EMap.IO_GisDB.IEGeoPolygon;
import EMap.IO_GisDB.IEGisDB_Base;
import EMap.IO_Map.IELayer;
import EMap.IO_Map.IELayerRasterEdt;
import EMap.IO_Map.IELayerVector;
import EMap.IO_Map.IELayerVectorEd2;
import EMap.OV_MapView.OV_MapView;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.gc.materialdesign.views.LayoutRipple;
import com.gc.materialdesign.widgets.Dialog;
import com.meldara.communication.DeviceManager;
import com.meldara.communication.LocalSaveUtils;
import com.meldara.controlset.base.BaseFragment;
import com.meldara.controlset.utils.ToastHelper;
import com.meldara.controlset.view.AnimalRecyclerView.AnimalRecyclerView;
import com.meldara.controlset.view.AnimalRecyclerView.OnItemClickListener;
import com.meldara.controlset.view.SpacesItemDecoration;
import com.meldara.coordinateconvertor.MathTool;
import com.meldara.database.ProjectEntity;
import com.meldara.gis.mapmanager.Entity.DelElementMap;
import com.meldara.gis.mapmanager.Entity.GpsInfo;
import com.meldara.gis.mapmanager.Entity.LoftPoint;
import com.meldara.gis.mapmanager.Entity.MapToolPlugin;
import com.meldara.gis.mapmanager.Entity.OffsetData;
import com.meldara.gis.mapmanager.Helper.BdMapHelper;
import com.meldara.gis.mapmanager.Helper.MapHelper;
import com.meldara.gis.mapmanager.Interface.IShowMapCenterCrossViewCallback;
import com.meldara.gis.mapmanager.Interface.map.IAutoStopLoftCallBack;
import com.meldara.gis.mapmanager.Interface.map.ILoftCallBack;
import com.meldara.gis.mapmanager.Interface.map.ILoftPointCallBack;
import com.meldara.gis.mapmanager.Interface.map.IMapPresenter;
import com.meldara.gis.mapmanager.Interface.map.IMapView;
import com.meldara.gis.mapmanager.Interface.map.IQueryDataCallBack;
import com.meldara.gis.mapmanager.Interface.map.IQueryElementCallBack;
import com.meldara.gis.mapmanager.Interface.map.IRefreshSatelliteCallBack;
import com.meldara.gis.mapmanager.Interface.map.ISaveDataOnExitCallBack;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapView;
import com.meldara.gis.mapmanager.Interface.plugin.IPerformClickSaveCallback;
import com.meldara.gis.mapmanager.R;
import com.meldara.gis.mapmanager.presenter.BdLayerManager;
import com.meldara.gis.mapmanager.presenter.GoogleLayerManager;
import com.meldara.gis.mapmanager.view.plugin.MapPluginToolAdapter;
import com.meldara.gis.systemsetting.presenter.SystemSettingManager;
import com.meldara.gis.systemsetting.presenter.UnitsFormatHelper;
import com.meldara.gis.systemsetting.presenter.track.ITrackSettingPresenterImpl;
import com.meldara.gpsmanager.GpsManager;
import com.meldara.gpsmanager.helper.GPSUtilHelper;
import com.meldara.log.LogUtil;
import com.meldara.peripheral.view.ItemViews.CompassView;
import com.meldara.trackmanager.model.model.SelectPointCheckInfo;
import com.meldara.trackmanager.model.model.TrackTool;
import com.meldara.utils.DialogUtils;
import com.meldara.utils.SystemHelper;
import com.meldara.utils.U;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Map screen implementing IMapView. setPresenter must come before the view is built, because
 * initView already asks the presenter for plugin lists. showMap must come before any method that
 * forwards to the map view.
 */
public class MapFragment extends BaseFragment implements IMapView {

    /**
     * 当前对象
     */
    private static MapFragment mInstance;

    /**
     * Cast from the Object passed to setPresenter. Most methods dereference it without a null
     * check, initMapToolbar during initView among them, so it must be set first.
     */
    private IMapPresenter mMapPresenter;
    /**
     * Static, so all MapFragment objects share it; showMap replaces it.
     * setLoftPointCallBackListener, toggleShowGpsInfo and the amend and replay clicks all
     * dereference it directly.
     */
    private static ISupportMapView mCurrentMapView;
    /**
     * Each mAll list is the full plugin list from the presenter. Each mCurrent list is the copy
     * filtered by inVisiblePluginFilter, and that copy is what the adapter displays. onResume
     * refills the mCurrent lists in place, so the adapters keep the same list object and only need
     * notifyDataSetChanged.
     */
    private List<MapToolPlugin> mAllCollectPlugins, mCurrentCollectPlugins;
    private List<MapToolPlugin> mAllLoftPlugins, mCurrentLoftPlugins;
    private List<MapToolPlugin> mAllOtherPlugins, mCurrentOtherPlugins;
    private List<MapToolPlugin> mAllShortcutToolbarPlugins, mCurrentShortcutToolbarPlugins;


    /**
     * Tool bar recycler views found in initView. Their adapters are replaced whenever
     * initMapToolbar or the set*Plugins methods rebuild them.
     */
    private AnimalRecyclerView mMapToolbarZoom;
    private AnimalRecyclerView mMapToolbarCollect;
    private AnimalRecyclerView mMapToolbarLoft;
    private AnimalRecyclerView mMapToolbarOther;
    private AnimalRecyclerView mRvShortcut;

    private AnimalRecyclerView mMapToolbarCollectWays;
    private AnimalRecyclerView mMapToolbarCollectAction;
    /**
     * Node-amend bars, one per orientation. autoAdjust, setCollectAmendVissible and
     * showTrackReplayLayout show at most one of them, and only when isAmendVissable is true.
     */
    private LinearLayout mLlMapCollectAmendPort;
    private LinearLayout mLlMapCollectAmendLand;
    private LayoutRipple mLayoutRippleCollectPort;
    private LayoutRipple mLayoutRippleLoftPort;
    private LayoutRipple mLayoutRippleDataPort;
    private LayoutRipple mLayoutRippleCollectLand;
    private LayoutRipple mLayoutRippleLoftLand;
    private LayoutRipple mLayoutRippleDataLand;
    private LayoutRipple mILayoutRipplePlayPort;
    private LayoutRipple mLayoutRippleStopPort;
    private LayoutRipple mLayoutRipplePlayLand;
    private LayoutRipple mLayoutRippleStopLand;
    /**
     * Length and area readouts filled by showMeasureInfo. visibleScreenChangedMeasure applies
     * showMeasureLayout to both copies after a rotation.
     */
    private LinearLayout mLinearLayoutMeasureInfoPort;
    private LinearLayout mLinearLayuotMeasureInfoLand;
    private LinearLayout mLinearLayoutTrackReplayPort;
    private LinearLayout mLinearLayoutTrackReplayLand;

    /**
     * Recreated on every rebuild. refreshPlugins needs all seven to exist, which holds only after
     * initView has run initMapToolbar(false).
     */
    private MapPluginToolAdapter mMapToolZoomAdapter;
    private MapPluginToolAdapter mMapToolCollectAdapter;
    private MapPluginToolAdapter mMapToolLoftAdapter;
    private MapPluginToolAdapter mMapToolOtherAdapter;
    private MapPluginToolAdapter mMapToolCollectWaysAdapter;
    private MapPluginToolAdapter mMapToolCollectActionAdapter;
    private MapPluginToolAdapter mShortcutAdapter;


    private ImageButton mImageButtonPlayPort;
    private TextView mTextVievHdopPort;
    private ImageButton mImageButtonPlayLand;

    private ImageView mImageViewCollectPort;
    private TextView mTextViewCollectPort;
    private ImageView mImageViewLoftPort;
    private TextView mTextViewLoftPort;
    private ImageView mImageViewDataPort;
    private TextView mTextViewDataPort;
    private TextView mTextViewXPort;
    private TextView mTextViewYPort;
    private TextView mTextViewHPort;
    private TextView mTextViewSolTypePort;
    private TextView mTextViewAgePort;
    private TextView mTextViewXrmsPort;
    private TextView mTextViewYrmsPort;
    private TextView mTextViewHrmsPort;
    private TextView mTextViewMeasureInfoLengthPort;
    private TextView mTextViewMeasureInfoAreaPort;
    private TextView mTextViewTrackDatePort;
    private TextView mTextViewTrackLengthPort;
    private TextView mTextViewTrackDurationPort;

    private ImageView mImageViewCollectLand;
    private TextView mTextViewCollectLand;
    private ImageView mImageViewLoftLand;
    private TextView mTextViewLoftLand;
    private ImageView mImageViewDataLand;
    private TextView mTextViewDataLand;
    private TextView mTextViewXLand;
    private TextView mTextViewYLand;
    private TextView mTextViewHLand;
    private TextView mTextViewHdopLand;
    private TextView mTextViewSolTypeLand;

    private TextView mTextViewAgeLand;
    private TextView mTextViewXrmsLand;
    private TextView mTextViewYrmsLand;
    private TextView mTextViewHrmsLand;
    private TextView mTextViewMeasureInfoLengthLand;
    private TextView mTextViewMeasureInfoAreaLand;
    private TextView mTextViewTrackDateLand;
    private TextView mTextViewTrackLengthLand;
    private TextView mTextViewTrackDurationLand;


    /**
     * Listeners stored by their setters. Each is used only after a null check: on exit-save, data
     * query, satellite refresh and stake-out.
     */
    private ISaveDataOnExitCallBack mSaveDataOnExitCallback;
    private IQueryDataCallBack mQueryDataCallBack;
    private IQueryElementCallBack mQueryElementCallBack;
    private ILoftCallBack mLoftCallBack;
    private IRefreshSatelliteCallBack mIRefreshSatelliteCallBack;


    private TextView mTvStartPausePort;
    private TextView mTvStartPauseLand;
    private TextView mTvAmendMoveLand;
    private TextView mTvAmendInsertLand;
    private TextView mTvAmendDeleteLand;
    private TextView mTvAmendSaveLand;
    private TextView mTvAmendMovePort;
    private TextView mTvAmendInsertPort;
    private TextView mTvAmendDeletePort;
    private TextView mTvAmendSavePort;
    private ImageView mIvAmendMoveLand;
    private ImageView mIvAmendInsertLand;
    private ImageView mIvAmendDeleteLand;
    private ImageView mIvAmendSaveLand;
    private ImageView mIvAmendMovePort;
    private ImageView mIvAmendInsertPort;
    private ImageView mIvAmendDeletePort;
    private ImageView mIvAmendSavePort;
    private LayoutRipple mLayoutRippleAmendMovePort;
    private LayoutRipple mLayoutRippleAmendInsertPort;
    private LayoutRipple mLayoutRippleAmendDeletePort;
    private LayoutRipple mLayoutRippleAmendSavePort;
    private LayoutRipple mLayoutRippleAmendMoveLand;
    private LayoutRipple mLayoutRippleAmendInsertLand;
    private LayoutRipple mLayoutRippleAmendDeleteLand;
    private LayoutRipple mLayoutRippleAmendSaveLand;
    private LinearLayout mGpsInfoLayout;

    /**
     * Main control bars. The portrait bar is the one that autoAdjust and the hiding branch of
     * setCollectAmendVissible make visible. showMeasureInfo reads which of the two is visible to
     * decide which measure layout to fill.
     */
    private LinearLayout mControlViewPort, mControlViewLand;
    /**
     * Starts true. toggleShowGpsInfo flips it, showMap passes it to the map view, and autoAdjust
     * reads it to show the landscape GPS layout.
     */
    private boolean mIsShowGpsInfo = true;
    private LinearLayout mLayoutGpsInfoPort, mLayoutGpsInfoLand;
    private FrameLayout mRootView;

    /**
     * Cross marking the map center. onResume sets its visibility from the center-collect setting,
     * and the map view can also set it through mMapCenterCrossViewCallback.
     */
    private CrossView mMapCenterView;

    /**
     * Created with the constructing thread's looper. showGpsInfo posts its widget updates here, so
     * callers on any thread have the text written on that looper's thread.
     */
    private Handler mHandler = new Handler();

    /**
     * Set only by startLoft after its position and GPS checks pass, and cleared only by stopLoft.
     * The collect, loft and removeAllPlugin paths read it to end a running stake-out.
     */
    private boolean mIsLofting = false;

    /**
     * Set by setCollectAmendVissible. autoAdjust and the hiding branch of showTrackReplayLayout
     * read it to choose the amend bar over the control bar.
     */
    private boolean isAmendVissable;

    private SensorManager mSensorManager;
    /**
     * Written only through setTrackReplayButtonImage, so the flag and the play or pause button
     * text always change together.
     */
    private boolean mIsPlayTrack;
    /**
     * A non-empty start time marks replay mode. It keeps the replay bar across rotations and makes
     * the stop button ask for confirmation. showTrackReplayLayout(false) empties both times.
     */
    private String mTrackStartTime;
    private String mTrackEndTime;
    /**
     * Formats with four fixed decimals and no forced integer digit. For example, 12.3 becomes
     * "12.3000", 0.5 becomes ".5000" and 0 becomes ".0000", which is why the height code writes a
     * literal "0" for zero.
     */
    private DecimalFormat valueFormat = new DecimalFormat("#.0000");
    /**
     * Set when showCentralFeature or showFeatures selects features. The next data-button click
     * then clears every selection and restores the data icon before the query starts.
     */
    private boolean isFeatureNavToMap = false;

    /**
     * Holds at most one child, the compass view. initView and onResume add it when the compass
     * setting is on and remove child 0 when it is off.
     */
    private RelativeLayout mRLCompass;
    private CompassView compassView;

    /**
     * Returns the static mInstance set by newInstance, or null if newInstance has not run yet.
     */
    public static MapFragment getInstance() {
        return mInstance;
    }

    @Override
    public void setSaveDataOnExitCallBack(ISaveDataOnExitCallBack saveDataOnExitCallback) {
        mSaveDataOnExitCallback = saveDataOnExitCallback;
    }

    /**
     * Creates a new fragment and records it as the shared instance, replacing any earlier one.
     */
    public static MapFragment newInstance() {
        mInstance = new MapFragment();
        return mInstance;
    }

    /**
     * Sets the TAG field inherited from BaseFragment, which the log call in getTrackReplayResult
     * uses.
     */
    public MapFragment() {
        TAG = "MapFragment";
    }

    /**
     * Builds the view in a fixed order. The control and amend layouts are found before autoAdjust
     * uses them, and the recycler views before initMapToolbar fills them. Both orientation copies
     * of the widgets are found before showGpsInfo writes placeholder text into them. The compass
     * comes last, so its parent is already found.
     */
    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        mControlViewPort = (LinearLayout) rootView.findViewById(R.id.ll_map_control_port);
        mControlViewLand = (LinearLayout) rootView.findViewById(R.id.ll_map_control_land);

        mLayoutGpsInfoPort = (LinearLayout) rootView.findViewById(R.id.linearLayout_GpsInfo_port);
        mLayoutGpsInfoLand = (LinearLayout) rootView.findViewById(R.id.linearLayout_GpsInfo_land);
        mLayoutGpsInfoPort.setOnClickListener(mClickListener);
        mLayoutGpsInfoLand.setOnClickListener(mClickListener);
        mLlMapCollectAmendPort = (LinearLayout) rootView.findViewById(R.id.ll_map_collect_amend_port);
        mLlMapCollectAmendLand = (LinearLayout) rootView.findViewById(R.id.ll_map_collect_amend_land);
        // Runs before the other widgets are found; autoAdjust touches only the six layouts looked
        // up just above.
        autoAdjust();

        mMapToolbarZoom = (AnimalRecyclerView) rootView.findViewById(R.id.mapToolbar_zoom);
        mMapToolbarCollect = (AnimalRecyclerView) rootView.findViewById(R.id.mapToolbar_collect);
        mMapToolbarLoft = (AnimalRecyclerView) rootView.findViewById(R.id.mapToolbar_loft);
        mMapToolbarOther = (AnimalRecyclerView) rootView.findViewById(R.id.mapToolbar_other);
        mMapToolbarCollectWays = (AnimalRecyclerView) rootView.findViewById(R.id.mapToolbar_collect_ways);
        mMapToolbarCollectAction = (AnimalRecyclerView) rootView.findViewById(R.id.mapToolbar_collect_action);
        mRvShortcut = (AnimalRecyclerView) rootView.findViewById(R.id.mapToolbar_shortcut);

        // false means first build, so the collect-ways and collect-action adapters are created
        // here as well. Rotations later pass true and keep those two adapters.
        initMapToolbar(false);

        initPortView(rootView);
        initLandView(rootView);

        mRootView = (FrameLayout) rootView.findViewById(R.id.fragment_map_container);

        // A null GpsInfo makes the posted runnable write zero placeholders. Because it is posted,
        // the text appears after initView has returned.
        showGpsInfo(null);
        mLinearLayuotMeasureInfoLand.setVisibility(View.GONE);

        mGpsInfoLayout = (LinearLayout) rootView.findViewById(R.id.linearLayout_GpsInfo);
        mRLCompass = (RelativeLayout) rootView.findViewById(com.meldara.peripheral.R.id.compass_view);
        mMapCenterView = (CrossView) rootView.findViewById(R.id.cv_map_center);
        // Same add-or-remove logic as onResume. The child count check keeps a second compass from
        // being stacked on the first.
        mIsCompassOn = SystemSettingManager.getInstance().isDisplayCompass();
        if (mIsCompassOn) {
            if (mRLCompass.getChildCount() < 1) {
                addView(mRLCompass);
            }
        } else {
            if (mRLCompass.getChildCount() > 0) {
                mRLCompass.removeViewAt(0);
            }
        }
        // When the PPK shortcut is enabled, the current project directory is handed to
        // GPSUtilHelper at view creation.
        if (SystemSettingManager.getInstance().isShowShortcutBarCollectPPKSurvey()) {
            GPSUtilHelper.setProjectPath(ProjectEntity.getInstance().getPrjDir());
        }
    }

    /**
     * Creates the compass from dimension and color resources and routes its sensor callback to
     * mOnOrientationSensorChangeListener. The arrow starts off; setLoftPoint turns it on only once
     * a stake-out point exists. The view sits at wrap-content size with only a left margin before
     * being added to the given parent.
     */
    private void addView(RelativeLayout parent) {
        Resources resources = getResources();
        compassView = new CompassView(getActivity(), resources.getDimension
                (R.dimen.compass_radius), resources.getColor
                (com.meldara.peripheral.R.color.compass_background_color), resources.getColor
                (com.meldara.peripheral.R.color.text_color), resources.getColor(com.meldara.peripheral.R.color.red_color),
                resources.getColor(com.meldara.peripheral.R.color.text_color));

        compassView.setOnOrientationSensroChangeListener
                (mOnOrientationSensorChangeListener);
        compassView.arrowSwitch(false);
        compassView.setArrowType(1);
        compassView.setTextSize(13, 20);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams
                        .WRAP_CONTENT);
        int marLeftPx = (int) resources.getDimension(R.dimen.compass_margin_left);
        layoutParams.setMargins(marLeftPx, 0, 0, 0);
        compassView.setLayoutParams(layoutParams);
        parent.addView(compassView);
    }

    /**
     * Sets bar visibility for the current configuration. With isAmendVissable, the orientation's
     * amend bar shows and both control bars hide; otherwise the portrait control bar shows and
     * both amend bars hide. When GPS info is on, the landscape GPS layout shows and the portrait
     * one hides. Nothing here hides the GPS layout when mIsShowGpsInfo is false.
     */
    private void autoAdjust() {
        if (mConfiguration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (isAmendVissable) {
                mControlViewPort.setVisibility(View.GONE);
                mControlViewLand.setVisibility(View.GONE);
                mLlMapCollectAmendPort.setVisibility(View.VISIBLE);
                mLlMapCollectAmendLand.setVisibility(View.GONE);
            } else {
                mControlViewPort.setVisibility(View.VISIBLE);
                mControlViewLand.setVisibility(View.GONE);
                mLlMapCollectAmendPort.setVisibility(View.GONE);
                mLlMapCollectAmendLand.setVisibility(View.GONE);
            }
            if (mIsShowGpsInfo) {
                mLayoutGpsInfoPort.setVisibility(View.GONE);
                mLayoutGpsInfoLand.setVisibility(View.VISIBLE);
            }
        } else {
            if (isAmendVissable) {
                mControlViewPort.setVisibility(View.GONE);
                mControlViewLand.setVisibility(View.GONE);
                mLlMapCollectAmendPort.setVisibility(View.GONE);
                mLlMapCollectAmendLand.setVisibility(View.VISIBLE);
            } else {
                mControlViewPort.setVisibility(View.VISIBLE);
                mControlViewLand.setVisibility(View.GONE);
                mLlMapCollectAmendPort.setVisibility(View.GONE);
                mLlMapCollectAmendLand.setVisibility(View.GONE);
            }
            if (mIsShowGpsInfo) {
                mLayoutGpsInfoPort.setVisibility(View.GONE);
                mLayoutGpsInfoLand.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Looks up the portrait copies of the navigation, GPS, measure, replay and amend widgets and
     * attaches the shared mClickListener. The amend icons start with the same drawables that
     * setCollectAmendVissible restores.
     */
    private void initPortView(View rootView) {
        //Port View
        mLayoutRippleCollectPort = (LayoutRipple) rootView.findViewById(R.id.layoutRipple_Collect_port);
        mLayoutRippleCollectPort.setOnClickListener(mClickListener);
        mImageViewCollectPort = (ImageView) rootView.findViewById(R.id.imageView_Collect_port);
        mTextViewCollectPort = (TextView) rootView.findViewById(R.id.textView_CollectName_port);
        mLayoutRippleLoftPort = (LayoutRipple) rootView.findViewById(R.id.layoutRipple_Loft_port);
        mLayoutRippleLoftPort.setOnClickListener(mClickListener);
        mImageViewLoftPort = (ImageView) rootView.findViewById(R.id.imageView_Loft_port);
        mTextViewLoftPort = (TextView) rootView.findViewById(R.id.textView_loftName_port);
        mLayoutRippleDataPort = (LayoutRipple) rootView.findViewById(R.id.layoutRipple_Data_port);
        mLayoutRippleDataPort.setOnClickListener(mClickListener);
        mImageViewDataPort = (ImageView) rootView.findViewById(R.id.imageView_Data_port);
        mTextViewDataPort = (TextView) rootView.findViewById(R.id.textView_DataName_port);

        mTextViewXPort = (TextView) rootView.findViewById(R.id.textView_X_port);
        mTextViewYPort = (TextView) rootView.findViewById(R.id.textView_Y_port);
        mTextViewHPort = (TextView) rootView.findViewById(R.id.textView_H_port);
        mTextVievHdopPort = (TextView) rootView.findViewById(R.id.textView_hdop_port);
        mTextViewSolTypePort = (TextView) rootView.findViewById(R.id.textView_SolType_port);

        mTextViewAgePort = (TextView) rootView.findViewById(R.id.textView_age_port);
        mLinearLayoutMeasureInfoPort = (LinearLayout) rootView.findViewById(R.id.linearLayout_measure_info_port);
        mTextViewMeasureInfoLengthPort = (TextView) rootView.findViewById(R.id.textView_measure_info_length_port);
        mTextViewMeasureInfoAreaPort = (TextView) rootView.findViewById(R.id.textView_measure_info_area_port);

        mLinearLayoutTrackReplayPort = (LinearLayout) rootView.findViewById(R.id.ll_map_track_replay_port);
        mTextViewTrackDatePort = (TextView) rootView.findViewById(R.id.tv_track_date_port);
        mTextViewTrackLengthPort = (TextView) rootView.findViewById(R.id.tv_track_distance_port);
        mTextViewTrackDurationPort = (TextView) rootView.findViewById(R.id.tv_track_duration_port);
        mILayoutRipplePlayPort = (LayoutRipple) rootView.findViewById(R.id.ly_play_start_pause_port);
        mLayoutRippleStopPort = (LayoutRipple) rootView.findViewById(R.id.ly_play_stop_port);
        mImageButtonPlayPort = (ImageButton) rootView.findViewById(R.id.btn_track_play_port);
        mTvStartPausePort = (TextView) rootView.findViewById(R.id.tv_start_pause_port);
        mILayoutRipplePlayPort.setOnClickListener(mClickListener);
        mLayoutRippleStopPort.setOnClickListener(mClickListener);

        mLayoutRippleAmendMovePort = (LayoutRipple) rootView.findViewById(R.id.layoutRipple_amend_move_port);
        mLayoutRippleAmendInsertPort = (LayoutRipple) rootView.findViewById(R.id.layoutRipple_amend_insert_port);
        mLayoutRippleAmendDeletePort = (LayoutRipple) rootView.findViewById(R.id.layoutRipple_amend_delete_port);
        mLayoutRippleAmendSavePort = (LayoutRipple) rootView.findViewById(R.id.layoutRipple_amend_save_port);
        mLayoutRippleAmendMovePort.setOnClickListener(mClickListener);
        mLayoutRippleAmendInsertPort.setOnClickListener(mClickListener);
        mLayoutRippleAmendDeletePort.setOnClickListener(mClickListener);
        mLayoutRippleAmendSavePort.setOnClickListener(mClickListener);
        mTvAmendMovePort = (TextView) rootView.findViewById(R.id.textView_amend_move_port);
        mTvAmendInsertPort = (TextView) rootView.findViewById(R.id.textView_amend_insert_port);
        mTvAmendDeletePort = (TextView) rootView.findViewById(R.id.textView_amend_delete_port);
        mTvAmendSavePort = (TextView) rootView.findViewById(R.id.textView_amend_save_port);
        mIvAmendMovePort = (ImageView) rootView.findViewById(R.id.imageView_amend_move_port);
        mIvAmendInsertPort = (ImageView) rootView.findViewById(R.id.imageView_amend_insert_port);
        mIvAmendDeletePort = (ImageView) rootView.findViewById(R.id.imageView_amend_delete_port);
        mIvAmendSavePort = (ImageView) rootView.findViewById(R.id.imageView_amend_save_port);
        mIvAmendMovePort.setImageResource(R.drawable.mapview_amend_move_p);
        mIvAmendInsertPort.setImageResource(R.drawable.mapview_amend_insert_p);
        mIvAmendDeletePort.setImageResource(R.drawable.mapview_amend_delete_p);
        mIvAmendSavePort.setImageResource(R.drawable.mapview_amend_save_p);

        mTextViewXrmsPort = (TextView) rootView.findViewById(R.id.textView_xrms_port);
        mTextViewYrmsPort = (TextView) rootView.findViewById(R.id.textView_yrms_port);
        mTextViewHrmsPort = (TextView) rootView.findViewById(R.id.textView_hrms_port);
    }

    /**
     * Landscape counterpart of initPortView, with the same wiring to mClickListener and the same
     * starting amend icons. Both methods must run, because most updates write to both copies.
     */
    private void initLandView(View rootView) {
        //Land View
        mLayoutRippleCollectLand = (LayoutRipple) rootView.findViewById(R.id.layoutRipple_Collect_land);
        mLayoutRippleCollectLand.setOnClickListener(mClickListener);
        mImageViewCollectLand = (ImageView) rootView.findViewById(R.id.imageView_Collect_land);
        mTextViewCollectLand = (TextView) rootView.findViewById(R.id.textView_CollectName_land);
        mLayoutRippleLoftLand = (LayoutRipple) rootView.findViewById(R.id.layoutRipple_Loft_land);
        mLayoutRippleLoftLand.setOnClickListener(mClickListener);
        mImageViewLoftLand = (ImageView) rootView.findViewById(R.id.imageView_Loft_land);
        mTextViewLoftLand = (TextView) rootView.findViewById(R.id.textView_loftName_land);
        mLayoutRippleDataLand = (LayoutRipple) rootView.findViewById(R.id.layoutRipple_Data_land);
        mLayoutRippleDataLand.setOnClickListener(mClickListener);
        mImageViewDataLand = (ImageView) rootView.findViewById(R.id.imageView_Data_land);
        mTextViewDataLand = (TextView) rootView.findViewById(R.id.textView_DataName_land);

        mTextViewXLand = (TextView) rootView.findViewById(R.id.textView_X_land);
        mTextViewYLand = (TextView) rootView.findViewById(R.id.textView_Y_land);
        mTextViewHLand = (TextView) rootView.findViewById(R.id.textView_H_land);
        mTextViewHdopLand = (TextView) rootView.findViewById(R.id.textView_hdop_land);
        mTextViewSolTypeLand = (TextView) rootView.findViewById(R.id.textView_SolType_land);

        mTextViewAgeLand = (TextView) rootView.findViewById(R.id.textView_age_land);
        mLinearLayuotMeasureInfoLand = (LinearLayout) rootView.findViewById(R.id.linearLayout_measure_info_land);
        mTextViewMeasureInfoLengthLand = (TextView) rootView.findViewById(R.id.textView_measure_info_length_land);
        mTextViewMeasureInfoAreaLand = (TextView) rootView.findViewById(R.id.textView_measure_info_area_land);

        mLinearLayoutTrackReplayLand = (LinearLayout) rootView.findViewById(R.id.ll_map_track_replay_land);
        mTextViewTrackDateLand = (TextView) rootView.findViewById(R.id.tv_track_date_land);
        mTextViewTrackLengthLand = (TextView) rootView.findViewById(R.id.tv_track_distance_land);
        mTextViewTrackDurationLand = (TextView) rootView.findViewById(R.id.tv_track_duration_land);
        mLayoutRipplePlayLand = (LayoutRipple) rootView.findViewById(R.id.ly_play_start_pause_land);
        mLayoutRippleStopLand = (LayoutRipple) rootView.findViewById(R.id.ly_play_stop_land);
        mImageButtonPlayLand = (ImageButton) rootView.findViewById(R.id.btn_track_play_land);
        mTvStartPauseLand = (TextView) rootView.findViewById(R.id.tv_start_pause_land);
        mLayoutRipplePlayLand.setOnClickListener(mClickListener);
        mLayoutRippleStopLand.setOnClickListener(mClickListener);

        mLayoutRippleAmendMoveLand = (LayoutRipple) rootView.findViewById(R.id.layoutRipple_amend_move_land);
        mLayoutRippleAmendInsertLand = (LayoutRipple) rootView.findViewById(R.id.layoutRipple_amend_insert_land);
        mLayoutRippleAmendDeleteLand = (LayoutRipple) rootView.findViewById(R.id.layoutRipple_amend_delete_land);
        mLayoutRippleAmendSaveLand = (LayoutRipple) rootView.findViewById(R.id.layoutRipple_amend_save_land);
        mLayoutRippleAmendMoveLand.setOnClickListener(mClickListener);
        mLayoutRippleAmendInsertLand.setOnClickListener(mClickListener);
        mLayoutRippleAmendDeleteLand.setOnClickListener(mClickListener);
        mLayoutRippleAmendSaveLand.setOnClickListener(mClickListener);
        mTvAmendMoveLand = (TextView) rootView.findViewById(R.id.textView_amend_move_land);
        mTvAmendInsertLand = (TextView) rootView.findViewById(R.id.textView_amend_insert_land);
        mTvAmendDeleteLand = (TextView) rootView.findViewById(R.id.textView_amend_delete_land);
        mTvAmendSaveLand = (TextView) rootView.findViewById(R.id.textView_amend_save_land);
        mIvAmendMoveLand = (ImageView) rootView.findViewById(R.id.imageView_amend_move_land);
        mIvAmendInsertLand = (ImageView) rootView.findViewById(R.id.imageView_amend_insert_land);
        mIvAmendDeleteLand = (ImageView) rootView.findViewById(R.id.imageView_amend_delete_land);
        mIvAmendSaveLand = (ImageView) rootView.findViewById(R.id.imageView_amend_save_land);
        mIvAmendMoveLand.setImageResource(R.drawable.mapview_amend_move_p);
        mIvAmendInsertLand.setImageResource(R.drawable.mapview_amend_insert_p);
        mIvAmendDeleteLand.setImageResource(R.drawable.mapview_amend_delete_p);
        mIvAmendSaveLand.setImageResource(R.drawable.mapview_amend_save_p);

        mTextViewXrmsLand = (TextView) rootView.findViewById(R.id.textView_xrms_land);
        mTextViewYrmsLand = (TextView) rootView.findViewById(R.id.textView_yrms_land);
        mTextViewHrmsLand = (TextView) rootView.findViewById(R.id.textView_hrms_land);
    }

    /**
     * Layout inflated by BaseFragment; it must contain every id looked up in initView.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_map;
    }

    /**
     * Unchecked cast: any object that is not an IMapPresenter throws ClassCastException here.
     */
    @Override
    public void setPresenter(Object presenter) {
        mMapPresenter = (IMapPresenter) presenter;
    }

    /**
     * Makes mapView the current map and gives it this fragment's GPS-info flag and callbacks.
     * Child fragments are then matched by class name: a match is shown and every other child
     * hidden; with no match, or no child list, mapView is added to the container. Only a reused
     * fragment gets changeCompassPosition. The callbacks are handed over only here, so a query
     * listener set later reaches the map view at the next showMap.
     */
    @Override
    public void showMap(ISupportMapView mapView) {
        mCurrentMapView = mapView;
        mCurrentMapView.setIsShowingGpsInfo(mIsShowGpsInfo);
        mCurrentMapView.setQueryElementCallBackListener(mQueryElementCallBack);
        mCurrentMapView.setPerformClickSaveCallback(mIPerformClickSaveCallback);//保存捕捉点
        mCurrentMapView.setShowMapCenterCrossViewCallback(mMapCenterCrossViewCallback);
        boolean isExist = false;
        List<Fragment> fragments = getFragments();
        if (fragments != null) {
            for (int i = 0; i < fragments.size(); i++) {
                Fragment fragment = fragments.get(i);
                if (fragment.getClass().getName().equals(mapView.getClass().getName())) {
                    showFragment(fragment);
                    isExist = true;
                } else {
                    hideFragment(fragment);
                }
            }
            if (!isExist) {
                addFragmentToUI((BaseFragment) mapView);
            } else {
                mCurrentMapView.changeCompassPosition();
            }
        } else {
            addFragmentToUI((BaseFragment) mapView);
        }
        // Rebuilds the collect and stake-out plugin bars for the new map type, with temporary data
        // hidden.
        handMapPluginVisible(false);

    }

    /**
     * Chooses plugin lists by map type. Baidu and Google map fragments ask for collect plugins
     * with false, any other map view with true; stake-out plugins always use true. isShowTemp is
     * passed through unchanged.
     */
    private void handMapPluginVisible(boolean isShowTemp) {
        if (mCurrentMapView instanceof BdMapFragment) {
            setCollectPlugins(false, isShowTemp);
            setLoftPlugins(true, isShowTemp);
        } else if (mCurrentMapView instanceof GoogleMapFragment) {
            setCollectPlugins(false, isShowTemp);
            setLoftPlugins(true, isShowTemp);
        } else {
            setCollectPlugins(true, isShowTemp);
            setLoftPlugins(true, isShowTemp);
        }
    }

    @Override
    public void showGpsInfo(final GpsInfo gpsInfo) {
        if (isAdded()) {
            // All view writes happen inside this runnable. The fields curLat and curLon below are
            // set right away on the caller's thread.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Checked again because the fragment can be detached between post and run, and
                    // getActivity would then be null.
                    if (!isAdded()) {
                        return;
                    }
                    // A null argument is replaced with a placeholder whose numeric fields read
                    // "00.0000" and whose solution type is empty. That keeps the parsing below
                    // from seeing null.
                    GpsInfo mGpsInfo = gpsInfo;
                    if (mGpsInfo == null) {
                        mGpsInfo = new GpsInfo();
                        mGpsInfo.setX("00.0000");
                        mGpsInfo.setY("000.0000");
                        mGpsInfo.setH("00.0000");
                        mGpsInfo.setHRms("00.0000");
                        mGpsInfo.setXRms("00.0000");
                        mGpsInfo.setYrms("00.0000");
                        mGpsInfo.setmPDOP("00.0000");
                        mGpsInfo.setmHDOP("00.0000");
                        mGpsInfo.setmVDOP("00.0000");
                        mGpsInfo.setmAge("00.0000");
                        mGpsInfo.setSolType("");
                    }
                    // Two-letter language code of the current locale. It selects the "zh" labels
                    // for formats 3 to 5 and the "tr" height label for formats 4 and 5.
                    String lan = getActivity().getResources().getConfiguration().locale.getLanguage();
                    String strX = "";
                    String strY = "";
                    String strH = "";
                    String strZ = "";
                    if (SystemSettingManager.getInstance() != null) {
                        int coordinateFormat = SystemSettingManager.getInstance().getCoordinateFormat();
                        // Formats 0, 1 and 2 get the B, L and H labels. Formats 3 to 5 get x, y
                        // and h in Chinese, or N, E and Z otherwise. Format 6 gets E, B and Z. Any
                        // other value leaves all labels empty.
                        switch (coordinateFormat) {
                            case 0:
                            case 1:
                            case 2:
                                strX = getString(R.string.fragment_gpsInfoBar_b);
                                strY = getString(R.string.fragment_gpsInfoBar_l);
                                strH = getString(R.string.fragment_gpsInfoBar_H);
                                break;
                            case 3:
                            case 4:
                            case 5:
                                if (lan.equals("zh")) {
                                    strX = getString(R.string.fragment_gpsInfoBar_x);
                                    strY = getString(R.string.fragment_gpsInfoBar_y);
                                    strH = getString(R.string.fragment_gpsInfoBar_h);
                                    strZ = strH;
                                } else {
                                    strX = getString(R.string.fragment_gpsInfoBar_n);
                                    strY = getString(R.string.fragment_gpsInfoBar_e);
                                    strH = getString(R.string.fragment_gpsInfoBar_Z);
                                    strZ = strH;
                                }
                                break;
                            case 6:
                                strX = getString(R.string.fragment_gpsInfoBar_E);
                                strY = getString(R.string.fragment_gpsInfoBar_B);
                                strH = getString(R.string.fragment_gpsInfoBar_Z);
                                strZ = strH;
                                break;
                            default:
                                break;
                        }
                        // Formats 4 and 5 turn the latitude, longitude and height strings into XYZ
                        // through MathTool. BLH[1] is then shown with the latitude format and
                        // BLH[0] with the longitude format.
                        if (coordinateFormat == 4 || coordinateFormat == 5) {
                            if (lan.equals("tr")) {
                                strZ = getString(R.string.fragment_gpsInfoBar_z);
                            }
                            double[] BLH;
                            BLH = new double[3];
                            // Only the exact string "0" skips the conversion. The placeholder
                            // "00.0000" does not match, so it is converted like a real position.
                            if (mGpsInfo.getX().equals("0") || mGpsInfo.getY().equals("0")) {
                                BLH[0] = 0;
                                BLH[1] = 0;
                                BLH[2] = 0;
                            } else {

                                MathTool.latLngToXyz(U.toDouble(U.replaceSymbol
                                        (mGpsInfo.getX())), U.toDouble(U.replaceSymbol
                                        (mGpsInfo.getY())), U.toDouble(U.replaceSymbol
                                        (mGpsInfo.getH())), BLH);
                            }
                            mTextViewXPort.setText(strX + UnitsFormatHelper.getInstance()
                                    .getLatFormat(BLH[1]));

                            mTextViewYPort.setText(strY + UnitsFormatHelper.getInstance()
                                    .getLngFormat(BLH[0]));
                            // A zero height is written as a literal "0", because valueFormat would
                            // print ".0000".
                            if (BLH[2] == 0) {
                                mTextViewHPort.setText(strZ + "0");
                                mTextViewHLand.setText(strZ + "0");
                            } else {
                                mTextViewHPort.setText(strZ + valueFormat.format(BLH[2]));
                                mTextViewHLand.setText(strZ + valueFormat.format(BLH[2]));
                            }
                            mTextViewXLand.setText(strX + UnitsFormatHelper.getInstance()
                                    .getLatFormat(BLH[1]));
                            mTextViewYLand.setText(strY + UnitsFormatHelper.getInstance()
                                    .getLngFormat(BLH[0]));

                        } else {
                            // All other formats show the raw X and Y strings through
                            // getLngLatFormat, in both orientations.
                            mTextViewXPort.setText(strX + UnitsFormatHelper.getInstance()
                                    .getLngLatFormat(mGpsInfo.getX()));
                            mTextViewYPort.setText(strY + UnitsFormatHelper.getInstance()
                                    .getLngLatFormat(mGpsInfo.getY()));
                            mTextViewXLand.setText(strX + UnitsFormatHelper.getInstance()
                                    .getLngLatFormat(mGpsInfo.getX()));
                            mTextViewYLand.setText(strY + UnitsFormatHelper.getInstance()
                                    .getLngLatFormat(mGpsInfo.getY()));
                            // The height string is parsed after replaceSymbol. A value that still
                            // does not parse throws NumberFormatException on the handler thread.
                            if (Double.parseDouble(U.replaceSymbol(mGpsInfo.getH())) == 0) {
                                mTextViewHLand.setText(strH + "0");
                                mTextViewHPort.setText(strH + "0");
                            } else {
                                mTextViewHLand.setText(strH + valueFormat.format(Double.parseDouble
                                        (U.replaceSymbol(mGpsInfo.getH()))));
                                mTextViewHPort.setText(strH + valueFormat.format(Double.parseDouble
                                        (U.replaceSymbol(mGpsInfo.getH()))));
                            }
                        }

                    } else {
                        // Without a settings manager, the x, y and h labels are used with the
                        // unformatted X and Y strings.
                        mTextViewXPort.setText(getString(R.string.fragment_gpsInfoBar_x) + (mGpsInfo.getX()));
                        mTextViewYPort.setText(getString(R.string.fragment_gpsInfoBar_y) + (mGpsInfo.getY()));
                        mTextViewXLand.setText(getString(R.string.fragment_gpsInfoBar_x) + (mGpsInfo.getX()));
                        mTextViewYLand.setText(getString(R.string.fragment_gpsInfoBar_y) + (mGpsInfo.getY()));
                        if (Double.parseDouble(U.replaceSymbol(mGpsInfo.getH())) == 0) {
                            mTextViewHLand
                                    .setText(getString(R.string.fragment_gpsInfoBar_h) + "0");
                            mTextViewHPort
                                    .setText(getString(R.string.fragment_gpsInfoBar_h) + "0");
                        } else {
                            mTextViewHLand
                                    .setText(getString(R.string.fragment_gpsInfoBar_h) + (valueFormat.format(Double.parseDouble
                                            (U.replaceSymbol(mGpsInfo.getH())))));
                            mTextViewHPort
                                    .setText(getString(R.string.fragment_gpsInfoBar_h) + (valueFormat.format(Double.parseDouble
                                            (U.replaceSymbol(mGpsInfo.getH())))));
                        }
                    }

                    // HDOP, correction age and solution type are copied as strings to both
                    // orientations, whatever the coordinate format.
                    mTextViewHdopLand
                            .setText(getString(R.string.fragment_gpsInfoBar_hdop) + (mGpsInfo.getmHDOP()));
                    mTextVievHdopPort
                            .setText(getString(R.string.fragment_gpsInfoBar_hdop) + (mGpsInfo.getmHDOP()));
                    mTextViewAgePort
                            .setText(getString(R.string.fragment_gpsInfoBar_Age) + (mGpsInfo.getmAge()));
                    mTextViewAgeLand
                            .setText(getString(R.string.fragment_gpsInfoBar_Age) + (mGpsInfo.getmAge()));
                    mTextViewSolTypePort
                            .setText(getString(R.string.fragment_gpsInfoBar_solType) + (mGpsInfo.getSolType()));
                    mTextViewSolTypeLand
                            .setText(getString(R.string.fragment_gpsInfoBar_solType) + (mGpsInfo.getSolType()));

                    if (SystemSettingManager.getInstance() != null) {
                        // With RMS display on, the X, Y and H RMS texts are written to both copies
                        // and showRMSInfoLayout decides which copy is visible. With it off, every
                        // RMS view is hidden.
                        if (SystemSettingManager.getInstance().isDisplayRMS()) {
                            showRMSInfoLayout(true);
                            mTextViewXrmsLand
                                    .setText(getString(R.string.fragment_gpsInfoBar_xrms) + (mGpsInfo.getXRms()));
                            mTextViewXrmsPort
                                    .setText(getString(R.string.fragment_gpsInfoBar_xrms) + (mGpsInfo.getXRms()));

                            mTextViewYrmsLand
                                    .setText(getString(R.string.fragment_gpsInfoBar_yrms) + (mGpsInfo.getYrms()));
                            mTextViewYrmsPort
                                    .setText(getString(R.string.fragment_gpsInfoBar_yrms) + (mGpsInfo.getYrms()));

                            mTextViewHrmsLand
                                    .setText(getString(R.string.fragment_gpsInfoBar_hrms) + (mGpsInfo.getHRms()));
                            mTextViewHrmsPort
                                    .setText(getString(R.string.fragment_gpsInfoBar_hrms) + (mGpsInfo.getHRms()));
                        } else {
                            showRMSInfoLayout(false);
                        }
                    }
                }
            });

            // Runs immediately, not on the handler. X and Y are parsed with Double.valueOf, so an
            // unparsable string throws to the caller. curLat and curLon are what the compass
            // sensor listener converts later.
            if (gpsInfo != null) {
                curLat = Double.valueOf(gpsInfo.getX());
                curLon = Double.valueOf(gpsInfo.getY());
                if (mIsLofting) {
                    double[] pLandTest = {curLat, curLon};
                } else {
                    curLat = Double.valueOf(gpsInfo.getX());
                    curLon = Double.valueOf(gpsInfo.getY());
                    if (mIsLofting) {
                        double[] pLandTest = {curLat, curLon};
                        double radio = SystemSettingManager.getInstance().getLoftPrecisionAccuracy();
                        mCurrentMapView.loftPrecision(pLandTest, (float) radio, mIsLofting);
                    } else {
                        // With no stake-out running, the map view's precision display is cleared
                        // by passing a null point, zero radius and false.
                        mCurrentMapView.loftPrecision(null, 0f, mIsLofting);
                        curLat = Double.valueOf(gpsInfo.getX());
                        curLon = Double.valueOf(gpsInfo.getY());
                        if (mIsLofting) {
                            double[] pLandTest = {curLat, curLon};
                            double radio = SystemSettingManager.getInstance().getLoftPrecisionAccuracy();
                            mCurrentMapView.loftPrecision(pLandTest, (float) radio, mIsLofting);
                        } else {
                            mCurrentMapView.loftPrecision(null, 0f, mIsLofting);
                        }
                    }
                }
            }
        }
    }

    /**
     * Forwards the satellite count only when a refresh listener has been set; otherwise the count
     * is dropped.
     */
    @Override
    public void showSatelliteNum(int num) {
        if (mIRefreshSatelliteCallBack != null) {
            mIRefreshSatelliteCallBack.refreshSatelliteNUm(num);
        }
    }

    /**
     * Tells all seven adapters to rebind from their current lists. Nothing is refetched from the
     * presenter, so only changes to plugin objects already in the lists appear.
     */
    @Override
    public void refreshPlugins() {
        mMapToolZoomAdapter.notifyDataSetChanged();
        mMapToolCollectAdapter.notifyDataSetChanged();
        mMapToolLoftAdapter.notifyDataSetChanged();
        mMapToolOtherAdapter.notifyDataSetChanged();
        mMapToolCollectWaysAdapter.notifyDataSetChanged();
        mMapToolCollectActionAdapter.notifyDataSetChanged();
        mShortcutAdapter.notifyDataSetChanged();
    }

    /** Before this page's view is built again (a project opened): the running tools, on the old view, stop and their buttons show off. */
    public void removeAllPlugin() {
        mMapPresenter.stopAllPlugin();
        // A stake-out or a track replay ends too, as its own button ends it; else its state outlives its bar.
        if (mIsLofting) {
            stopLoft();
            setIsPickPointFromMapSelectEnable(false);
        }
        if (mIsPlayTrack || !TextUtils.isEmpty(mTrackStartTime)) {
            exitTrackReplay();
        }
    }

    /**
     * Every call first resets all eight amend icons and texts to the unselected drawables and
     * color, so no node tool looks active. Showing the bar hides both control bars; hiding it
     * brings back the portrait control bar. The orientation then picks which amend bar, if any, is
     * visible.
     */
    @Override
    public void setCollectAmendVissible(boolean visible) {
        mIvAmendMoveLand.setImageResource(R.drawable.mapview_amend_move_p);
        mIvAmendInsertLand.setImageResource(R.drawable.mapview_amend_insert_p);
        mIvAmendDeleteLand.setImageResource(R.drawable.mapview_amend_delete_p);
        mIvAmendSaveLand.setImageResource(R.drawable.mapview_amend_save_p);
        mIvAmendMovePort.setImageResource(R.drawable.mapview_amend_move_p);
        mIvAmendInsertPort.setImageResource(R.drawable.mapview_amend_insert_p);
        mIvAmendDeletePort.setImageResource(R.drawable.mapview_amend_delete_p);
        mIvAmendSavePort.setImageResource(R.drawable.mapview_amend_save_p);
        mTvAmendMoveLand.setTextColor(getResources().getColor(R.color.map_nav_text_bg_color));
        mTvAmendInsertLand.setTextColor(getResources().getColor(R.color.map_nav_text_bg_color));
        mTvAmendDeleteLand.setTextColor(getResources().getColor(R.color.map_nav_text_bg_color));
        mTvAmendSaveLand.setTextColor(getResources().getColor(R.color.map_nav_text_bg_color));
        mTvAmendMovePort.setTextColor(getResources().getColor(R.color.map_nav_text_bg_color));
        mTvAmendInsertPort.setTextColor(getResources().getColor(R.color.map_nav_text_bg_color));
        mTvAmendDeletePort.setTextColor(getResources().getColor(R.color.map_nav_text_bg_color));
        mTvAmendSavePort.setTextColor(getResources().getColor(R.color.map_nav_text_bg_color));
        if (visible) {
            isAmendVissable = true;
            mControlViewLand.setVisibility(View.GONE);
            mControlViewPort.setVisibility(View.GONE);
        } else {
            isAmendVissable = false;
            mControlViewLand.setVisibility(View.GONE);
            mControlViewPort.setVisibility(View.VISIBLE);
        }
        //竖屏 横屏
        if (mConfiguration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (visible) {
                mLlMapCollectAmendPort.setVisibility(View.VISIBLE);
            } else {
                mLlMapCollectAmendPort.setVisibility(View.GONE);
            }
            mLlMapCollectAmendLand.setVisibility(View.GONE);
        } else {
            if (visible) {
                mLlMapCollectAmendLand.setVisibility(View.VISIBLE);
            } else {
                mLlMapCollectAmendLand.setVisibility(View.GONE);
            }
            mLlMapCollectAmendPort.setVisibility(View.GONE);
        }
    }

    /**
     * Decides by the landscape layout alone, since that is the copy autoAdjust shows. The map view
     * is told the new state and repositions its compass to match.
     */
    @Override
    public void toggleShowGpsInfo() {
        if (mLayoutGpsInfoLand.getVisibility() == View.VISIBLE) {
            mLayoutGpsInfoLand.setVisibility(View.GONE);
            mIsShowGpsInfo = false;
        } else {
            mLayoutGpsInfoLand.setVisibility(View.VISIBLE);
            mIsShowGpsInfo = true;
        }

        // 同步图标显示
        mCurrentMapView.setIsShowingGpsInfo(mIsShowGpsInfo);
        mCurrentMapView.changeCompassPosition();
    }

    /**
     * Stored only. In the code shown, the stake-out callback is not passed on to the map view.
     */
    @Override
    public void setLoftCallBackListener(ILoftCallBack loftCallBack) {
        mLoftCallBack = loftCallBack;
    }

    /**
     * Called when the data button is clicked, after any feature selection from showCentralFeature
     * or showFeatures has been cleared.
     */
    @Override
    public void setShowDataCallBackListener(IQueryDataCallBack queryDataCallBack) {
        mQueryDataCallBack = queryDataCallBack;
    }

    /**
     * Kept for showSatelliteNum; until it is set, satellite counts are ignored.
     */
    @Override
    public void setIRefreshSatelliteCallBack(IRefreshSatelliteCallBack refreshSatelliteCallBack) {
        mIRefreshSatelliteCallBack = refreshSatelliteCallBack;
    }

    /**
     * Writes the results to the current orientation's views only; showTrackReplayLayout copies
     * them across on rotation. An empty time string leaves both unchanged. String.format uses the
     * default locale, so 1234.5 may come out as "1234.5000" or "1234,5000".
     */
    @Override
    public void getTrackReplayResult(double totalDistance, String totalTimeStr) {
        try {
            if (!TextUtils.isEmpty(totalTimeStr)) {
                if (mConfiguration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    mTextViewTrackLengthPort.setText(String.format("%.4f", totalDistance));
                    mTextViewTrackDurationPort.setText(totalTimeStr);
                } else {
                    mTextViewTrackLengthLand.setText(String.format("%.4f", totalDistance));
                    mTextViewTrackDurationLand.setText(totalTimeStr);
                }
            }
        } catch (Exception e) {
            LogUtil.addError(e, TAG, "getTrackReplayResult");
        }
    }

    /**
     * Reports completion and resets the play button only if playback was marked as running, so a
     * finish after a pause or stop shows no toast.
     */
    @Override
    public void trackReplayFinish() {
        if (mIsPlayTrack) {
            ToastHelper.showShortToast(R.string.fragment_track_replay_finish);
            setTrackReplayButtonImage(false);
        }

    }

    /**
     * Remembers the last showMeasureInfo request so it can be reapplied to both layouts after a
     * rotation.
     */
    private boolean showMeasureLayout;

    /**
     * Applies showMeasureLayout to both measure layouts at once. onConfigurationChanged calls it
     * before the tool bars are rebuilt.
     */
    private void visibleScreenChangedMeasure() {
        if (showMeasureLayout) {
            mLinearLayuotMeasureInfoLand.setVisibility(View.VISIBLE);
            mLinearLayoutMeasureInfoPort.setVisibility(View.VISIBLE);
        } else {
            mLinearLayuotMeasureInfoLand.setVisibility(View.GONE);
            mLinearLayoutMeasureInfoPort.setVisibility(View.GONE);
        }
    }

    /**
     * Which measure layout is touched depends on which control bar is visible, landscape checked
     * first. With the amend or replay bar up, neither is changed.
     */
    @Override
    public void showMeasureInfo(boolean showLayout, String measureResult) {
        showMeasureLayout = showLayout;
        if (showLayout == false) {
            if (mControlViewLand.getVisibility() == View.VISIBLE) {
                mLinearLayuotMeasureInfoLand.setVisibility(View.GONE);
            } else if (mControlViewPort.getVisibility() == View.VISIBLE) {
                mLinearLayoutMeasureInfoPort.setVisibility(View.GONE);
            }
        } else {
            if (mControlViewLand.getVisibility() == View.VISIBLE) {
                mLinearLayuotMeasureInfoLand.setVisibility(View.VISIBLE);
            } else if (mControlViewPort.getVisibility() == View.VISIBLE) {
                mLinearLayoutMeasureInfoPort.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(measureResult)) {
                // The result is split on CRLF: part 0 is shown as area and part 1 as length. For
                // example, "A\r\nB" puts A in the area view and B in the length view; a single
                // line is ignored.
                String[] results = measureResult.split("\r\n");
                if (results != null && results.length > 1) {
                    if (mControlViewPort.getVisibility() == View.VISIBLE) {
                        mTextViewMeasureInfoAreaPort.setText(results[0]);
                        mTextViewMeasureInfoLengthPort.setText(results[1]);
                    } else if (mControlViewLand.getVisibility() == View.VISIBLE) {
                        mTextViewMeasureInfoAreaLand.setText(results[0]);
                        mTextViewMeasureInfoLengthLand.setText(results[1]);
                    }
                }
            }
        }
    }

    /**
     * Rejects an empty layer name or a negative id. It then marks the data button as showing
     * map-selected features, replaces the layer's selection with this feature when the layer is a
     * vector Ed2 layer, and zooms the map to the feature's padded envelope before redrawing.
     */
    @Override
    public void showCentralFeature(String layerName, int featureId) {
        if (TextUtils.isEmpty(layerName) || featureId < 0) {
            return;
        }
        isFeatureNavToMap = true;
        mImageViewDataLand.setBackgroundResource(R.drawable.mapview_nav_data_p);
        mImageViewDataPort.setBackgroundResource(R.drawable.mapview_nav_data_p);
        IEFeature feature = getFeature(layerName, featureId);
        IELayer layer = ProjectEntity.getInstance().getMap().
                getLayerByName(layerName);
        if (layer != null && feature != null && layer.GetLayerType() == IEGisDB_Base.E_FILE_TYPE.E_FILE_TYPE_VECTOR_ED2) {
            IELayerVector layerVector = layer.As(IELayerVector.class);
            if (layerVector != null) {
                layerVector.ClearSelectFeatureSet();
                layerVector.GetSelectFeatureSet().AddFeature(feature);
            }


        }


        // getFeatureEnvelope returns null for a missing feature and for an envelope with zero
        // width. Such cases fall back to a one-point box at the feature's first vertex.
        IEStruct.f64Rect range = getFeatureEnvelope(layerName, feature);
        if (range == null) {
            range = new IEStruct.f64Rect();
            IEGeoPoint point = null;
            if (feature != null) {
                // Points use their own geometry; lines use vertex 0; polygons use vertex 0 of ring
                // 0. An empty line or ring, or an unmatched type, leaves point null.
                if ((feature.GetGeoType() == IEGisDB_Base.E_GEO_TYPE.E_GEO_TYPE_PNT.toInt()) ||
                        (feature.GetGeoType() == IEGisDB_Base.E_GEO_TYPE.E_GEO_TYPE_MPNT.toInt())) {
                    point = feature.GetGeometry().As(IEGeoPoint.class);
                } else if ((feature.GetGeoType() == IEGisDB_Base.E_GEO_TYPE.E_GEO_TYPE_LIN.toInt()) ||
                        (feature.GetGeoType() == IEGisDB_Base.E_GEO_TYPE.E_GEO_TYPE_MLIN.toInt())) {
                    IEGeoLine line = feature.GetGeometry().As(IEGeoLine.class);
                    if (line != null && line.GetPointCount() > 0) {
                        point = line.GetGeoPoint(0);
                    }
                } else if ((feature.GetGeoType() == IEGisDB_Base.E_GEO_TYPE.E_GEO_TYPE_REG.toInt()) ||
                        (feature.GetGeoType() == IEGisDB_Base.E_GEO_TYPE.E_GEO_TYPE_MREG.toInt())) {
                    IEGeoPolygon region = feature.GetGeometry().As(IEGeoPolygon.class);
                    if (region != null && region.GetCircleCount() > 0
                            && region.GetCircleData(0).GetPointCount() > 0) {
                        point = region.GetCircleData(0).GetGeoPoint(0);
                    }
                }
                // With no usable vertex, a newly constructed IEGeoPoint supplies the coordinates
                // for the box.
                if (point == null) {
                    point = new IEGeoPoint();
                }
                range.xmin(point.GetX());
                range.xmax(point.GetX());
                range.ymin(point.GetY());
                range.ymax(point.GetY());
            }
        }
        // Half the width and half the height are added on each side, doubling the box around its
        // center. For example, x from 100 to 140 gives dx 20 and a framed range of 80 to 160. A
        // one-point box stays zero-sized.
        double dx = (range.xmax() - range.xmin()) / 2;
        double dy = (range.ymax() - range.ymin()) / 2;
        range.xmin(range.xmin() - dx);
        range.xmax(range.xmax() + dx);
        range.ymin(range.ymin() - dy);
        range.ymax(range.ymax() + dy);
        mCurrentMapView.zoomToElementEnvelope(range);
        mCurrentMapView.reDrawMap();
    }

    /**
     * Selects every listed id found in the named vector Ed2 layer and frames the map on the first
     * one. An empty name or id list returns before any change.
     */
    @Override
    public void showFeatures(String featureClass, ArrayList<Integer> featureIds) {
        if (TextUtils.isEmpty(featureClass) || featureIds.size() == 0) {
            return;
        }
        isFeatureNavToMap = true;
        mImageViewDataLand.setBackgroundResource(R.drawable.mapview_nav_data_p);
        mImageViewDataPort.setBackgroundResource(R.drawable.mapview_nav_data_p);

        IEFeature feature = null;
        for (int i = 0; i < featureIds.size(); i++) {
            IEFeature mFeature = getFeature(featureClass, featureIds.get(i));
            IELayer layer = ProjectEntity.getInstance().getMap().
                    getLayerByName(featureClass);
            if (layer != null && mFeature != null && layer.GetLayerType()==IEGisDB_Base.E_FILE_TYPE.E_FILE_TYPE_VECTOR_ED2) {
                IELayerVector layerVector= layer.As(IELayerVector.class);
                if(layerVector!=null){
                    // The selection is cleared only while handling index 0, and a clone of that
                    // feature is kept for framing. If index 0 does not resolve, the old selection
                    // stays and the map is only redrawn, not moved.
                    if (i == 0) {
                        feature = mFeature.Clone();
                        layerVector.ClearSelectFeatureSet();
                    }
                    layerVector.GetSelectFeatureSet().AddFeature(mFeature);
                }


            }

        }
        if (feature != null) {
            // Same fallback and doubling as showCentralFeature, applied to the first feature only;
            // the other selected features are not considered for the extent.
            IEStruct.f64Rect range = getFeatureEnvelope(featureClass, feature);
            if (range == null) {
                range = new IEStruct.f64Rect();
                IEGeoPoint point = null;
                if (feature != null) {
                    if ((feature.GetGeoType() == IEGisDB_Base.E_GEO_TYPE.E_GEO_TYPE_PNT.toInt()) ||
                            (feature.GetGeoType() == IEGisDB_Base.E_GEO_TYPE.E_GEO_TYPE_MPNT.toInt())) {
                        point = feature.GetGeometry().As(IEGeoPoint.class);
                    } else if ((feature.GetGeoType() == IEGisDB_Base.E_GEO_TYPE.E_GEO_TYPE_LIN.toInt()) ||
                            (feature.GetGeoType() == IEGisDB_Base.E_GEO_TYPE.E_GEO_TYPE_MLIN.toInt())) {
                        IEGeoLine line = feature.GetGeometry().As(IEGeoLine.class);
                        if (line != null && line.GetPointCount() > 0) {
                            point = line.GetGeoPoint(0);
                        }
                    } else if ((feature.GetGeoType() == IEGisDB_Base.E_GEO_TYPE.E_GEO_TYPE_REG.toInt()) ||
                            (feature.GetGeoType() == IEGisDB_Base.E_GEO_TYPE.E_GEO_TYPE_MREG.toInt())) {
                        IEGeoPolygon region = feature.GetGeometry().As(IEGeoPolygon.class);
                        if (region != null && region.GetCircleCount() > 0
                                && region.GetCircleData(0).GetPointCount() > 0) {
                            point = region.GetCircleData(0).GetGeoPoint(0);
                        }
                    }
                    if (point == null) {
                        point = new IEGeoPoint();
                    }
                    range.xmin(point.GetX());
                    range.xmax(point.GetX());
                    range.ymin(point.GetY());
                    range.ymax(point.GetY());
                }
            }
            double dx = (range.xmax() - range.xmin()) / 2;
            double dy = (range.ymax() - range.ymin()) / 2;
            range.xmin(range.xmin() - dx);
            range.xmax(range.xmax() + dx);
            range.ymin(range.ymin() - dy);
            range.ymax(range.ymax() + dy);
            mCurrentMapView.zoomToElementEnvelope(range);
        }


        mCurrentMapView.reDrawMap();
    }


    /**
     * Sets the redraw flag that onResume consumes, then empties the selection set of every vector
     * Ed2 layer in the project map and redraws immediately.
     */
    @Override
    public void clearElementSelection() {
        SystemSettingManager.getInstance().setIsRedrawMap(true);
        String[] layerNames = ProjectEntity.getInstance().getMap().getAllLayerNames();
        if (layerNames != null && layerNames.length > 0) {
            for (int i = 0; i < layerNames.length; i++) {
                String layerName = layerNames[i];
                IELayer layer = ProjectEntity.getInstance().getMap()
                        .getLayerByName(layerName);

                if (layer != null &&
                        layer.GetLayerType() == IEGisDB_Base.E_FILE_TYPE.E_FILE_TYPE_VECTOR_ED2) {

                    IELayerVector layerVector = layer.As(IELayerVector.class);
                    if (layerVector != null) {
                        layerVector.ClearSelectFeatureSet();
                    }

                }
            }
        }
        mCurrentMapView.reDrawMap();
    }

    /**
     * Accepted when at least one time is non-empty; if both are empty, nothing changes, including
     * the layout.
     */
    @Override
    public void initTrackReplayOperation(String startTime, String endTime, boolean isShowOp) {
        if (!TextUtils.isEmpty(startTime)
                || !TextUtils.isEmpty(endTime)) {
            mTrackStartTime = startTime;
            mTrackEndTime = endTime;
            showTrackReplayLayout(isShowOp);
        }
    }

    /**
     * Showing hides the control and amend bars, shows the current orientation's replay bar with
     * the converted start and end times, and makes the GPS bar INVISIBLE so it keeps its space.
     * Hiding clears both times, restores the amend or control bar as isAmendVissable requires, and
     * empties the replay texts.
     */
    private void showTrackReplayLayout(boolean isShow) {
        if (isShow) {
            if (mConfiguration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                mControlViewPort.setVisibility(View.GONE);
                mLlMapCollectAmendPort.setVisibility(View.GONE);
                mLinearLayoutTrackReplayPort.setVisibility(View.VISIBLE);
                mLinearLayoutTrackReplayLand.setVisibility(View.GONE);
                mTextViewTrackDatePort.setText(MapHelper.changeUtcToTime(mTrackStartTime) + " --"
                        + MapHelper.changeUtcToTime(mTrackEndTime));
                // Length and duration are copied from the other orientation's views, because
                // getTrackReplayResult wrote them in whatever orientation was current at that
                // time.
                mTextViewTrackLengthPort.setText(mTextViewTrackLengthLand.getText().toString());
                mTextViewTrackDurationPort.setText(mTextViewTrackDurationLand.getText().toString());
            } else {
                mControlViewPort.setVisibility(View.GONE);
                mControlViewLand.setVisibility(View.GONE);
                mLlMapCollectAmendLand.setVisibility(View.GONE);
                mLinearLayoutTrackReplayPort.setVisibility(View.GONE);
                mLinearLayoutTrackReplayLand.setVisibility(View.VISIBLE);
                mTextViewTrackDateLand.setText(MapHelper.changeUtcToTime(mTrackStartTime) + " --"
                        + MapHelper.changeUtcToTime(mTrackEndTime));
                mTextViewTrackLengthLand.setText(mTextViewTrackLengthPort.getText().toString());
                mTextViewTrackDurationLand.setText(mTextViewTrackDurationPort.getText().toString());
            }
            mGpsInfoLayout.setVisibility(View.INVISIBLE);
        } else {
            mTrackStartTime = "";
            mTrackEndTime = "";
            if (mConfiguration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (isAmendVissable) {
                    mControlViewPort.setVisibility(View.GONE);
                    mControlViewLand.setVisibility(View.GONE);
                    mLlMapCollectAmendPort.setVisibility(View.VISIBLE);
                    mLlMapCollectAmendLand.setVisibility(View.GONE);
                } else {
                    mControlViewPort.setVisibility(View.VISIBLE);
                    mControlViewLand.setVisibility(View.GONE);
                    mLlMapCollectAmendPort.setVisibility(View.GONE);
                    mLlMapCollectAmendLand.setVisibility(View.GONE);
                }
                mLinearLayoutTrackReplayPort.setVisibility(View.GONE);
                mTextViewTrackDatePort.setText("");
                mTextViewTrackLengthPort.setText("");
                mTextViewTrackDurationPort.setText("");
            } else {
                if (isAmendVissable) {
                    mControlViewPort.setVisibility(View.GONE);
                    mControlViewLand.setVisibility(View.GONE);
                    mLlMapCollectAmendPort.setVisibility(View.GONE);
                    mLlMapCollectAmendLand.setVisibility(View.VISIBLE);
                } else {
                    mControlViewPort.setVisibility(View.GONE);
                    mControlViewLand.setVisibility(View.VISIBLE);
                    mLlMapCollectAmendPort.setVisibility(View.GONE);
                    mLlMapCollectAmendLand.setVisibility(View.GONE);
                }
                mLinearLayoutTrackReplayLand.setVisibility(View.GONE);
                mTextViewTrackDateLand.setText("");
                mTextViewTrackLengthLand.setText("");
                mTextViewTrackDurationLand.setText("");
            }
            mGpsInfoLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Passed straight to the map view, so it needs showMap to have run and reaches only the
     * current map view.
     */
    @Override
    public void setLoftPointCallBackListener(final ILoftPointCallBack loftPointCallback) {
        mCurrentMapView.setLoftPointCallBack(loftPointCallback);
    }

    /**
     * Also passed to the current map view only; a later showMap with another map does not carry it
     * over.
     */
    @Override
    public void setAutoStopLoftCallBackListener(IAutoStopLoftCallBack isArrivedCallBack) {
        mCurrentMapView.setIsArrivedCallBack(isArrivedCallBack);
    }

    /**
     * Last point given to setLoftPoint; stopLoft sets it back to null.
     */
    private LoftPoint mLoftPoint = null;

    /**
     * The map view draws the point, or clears it for null. The compass gets the point's longitude
     * first, then latitude, and its arrow is turned on exactly when a point is set.
     */
    @Override
    public void setLoftPoint(LoftPoint loftPoint, boolean mode) {
        mLoftPoint = loftPoint;
        // 显示放样点
        mCurrentMapView.showLoft(mLoftPoint, mode);

        //指南针
        if (mLoftPoint != null && compassView != null) {
            compassView.setLoftPoint(mLoftPoint.getLongitude(), mLoftPoint.getLatitude());
        }
        if (compassView != null) {
            compassView.arrowSwitch(mLoftPoint == null ? false : true);
        }
    }

    /**
     * Forwards to the current map view; no state is kept here.
     */
    @Override
    public void setIsPickPointFromMapEnable(boolean isTrue) {
        mCurrentMapView.isPickPointFromMapEnable(isTrue);
    }

    /**
     * Returns the map view's own result unchanged. stopLoft paths call it with false and ignore
     * the return.
     */
    @Override
    public boolean setIsPickPointFromMapSelectEnable(boolean isTrue) {
        return mCurrentMapView.isPickPointFromMapSelectEnable(isTrue);
    }

    /**
     * Stored only. showMap hands it to the map view, so setting it after showMap has no effect
     * until the next showMap call.
     */
    @Override
    public void setQueryElementCallBackListener(IQueryElementCallBack queryElementCallBack) {
        mQueryElementCallBack = queryElementCallBack;
    }

    /**
     * Replaces the action bar with a one-item list holding this plugin, then asks the presenter to
     * run it.
     */
    @Override
    public void refreshCollectPlugin(MapToolPlugin plugin) {
        List<MapToolPlugin> plugins = new ArrayList<>();
        plugins.add(plugin);
        setCollectPluginUI(plugins);
        mMapPresenter.runMapTool(plugin);
    }

    /**
     * The map view fills the given list and returns its own result.
     */
    @Override
    public boolean getDelElements(List<DelElementMap> delElements) {
        return mCurrentMapView.getDelElements(delElements);
    }

    /**
     * Returns the feature with this id from a vector Ed2 layer, or null if the layer is missing,
     * of another type, or has no such id. Every id is scanned and the last match is kept, so the
     * cost grows with the layer size.
     */
    private IEFeature getFeature(String layer, int featureId) {
        IEFeature feature = null;
        IELayer iLayer = ProjectEntity.getInstance().getMap().getLayerByName(layer);
        if(iLayer!=null && iLayer.GetLayerType()== IEGisDB_Base.E_FILE_TYPE.E_FILE_TYPE_VECTOR_ED2){
            IELayerVectorEd2 layerVectorEd2 = iLayer.As(IELayerVectorEd2.class);
            if(layerVectorEd2!=null){
                IEFeatureClassVectorEd2 fc = layerVectorEd2.GetFeatureClassEd2();
                int[] fids = fc.QueryAll();
                if (fids != null && fids.length >= 1) {
                    IEFeature ft = null;
                    for (int i = 0; i < fids.length; i++) {
                        if (fids[i] == featureId) {
                            ft = fc.GetFeature(fids[i]);
                        }
                    }
                    feature = ft;
                }
            }


        }


        return feature;
    }

    /**
     * Reads the layer's spatial reference for vector and raster types, then takes the feature's
     * range. The result is null for a null feature and for a range with equal xmin and xmax.
     * Except on HMapFragment, radian or degree ranges are turned into planar corners through
     * MathTool, with y passed as latitude and x as longitude.
     */
    private IEStruct.f64Rect getFeatureEnvelope(String layerName, IEFeature feature) {
        IELayer layer= ProjectEntity.getInstance().getMap().getLayerByName(layerName);
        IEStruct.Spatial_Ref spatial_ref=new IEStruct.Spatial_Ref();
        switch (layer.GetLayerType()){
            case E_FILE_TYPE_VECTOR_EDS:
            case E_FILE_TYPE_VECTOR_ED2:
                IELayerVector layerVector=layer.As(IELayerVector.class);
                layerVector.GetFeatureClass().GetSpatialRef(spatial_ref);
                break;
            case E_FILE_TYPE_RASTER:
                IELayerRasterEdt layerRasterEdt=layer.As(IELayerRasterEdt.class);
                layerRasterEdt.GetFeatureClassEdt().GetSpatialRef(spatial_ref);
                break;
            default:
                break;
        }
        IEStruct.f64Rect range = new IEStruct.f64Rect();
        if (feature == null) {
            return null;
        }
        range = feature.GetRange();
        if (range.xmin() == range.xmax()) {
            range = null;
        } else if (!(mCurrentMapView instanceof HMapFragment)) {
            if (spatial_ref.coorUnit() == IEGisDB_Base.E_COOR_UNIT_TYPE.E_COOR_UNIT_TYPE_RADIAN.toInt()) {
                double[] xyh = new double[3];
                double[] newXyh = new double[3];
                double[] blh = new double[3];
                // Each corner is converted separately: the min corner goes into xyh and the max
                // corner into newXyh, and the outputs then replace the range's min and max values.
                blh[0] = range.ymin();
                blh[1] = range.xmin();
                blh[2] = 0;
                MathTool.blhToXyh(blh[0], blh[1], blh[2], xyh);
                blh[0] = range.ymax();
                blh[1] = range.xmax();
                blh[2] = 0;
                MathTool.blhToXyh(blh[0], blh[1], blh[2], newXyh);
                range.xmin(xyh[0]);
                range.ymin(xyh[1]);
                range.xmax(newXyh[0]);
                range.ymax(newXyh[1]);
            } else if (spatial_ref.coorUnit() == IEGisDB_Base.E_COOR_UNIT_TYPE.E_COOR_UNIT_TYPE_DEGREE.toInt()) {
                double[] xyz = new double[3];
                double[] newXyz = new double[3];
                MathTool.latLngToXyz(range.ymin(), range.xmin(), 0, xyz);
                MathTool.latLngToXyz(range.ymax(), range.xmax(), 0, newXyz);
                range.xmin(xyz[0]);
                range.ymin(xyz[1]);
                range.xmax(newXyz[0]);
                range.ymax(newXyz[1]);
            }
        }
        return range;
    }

    /**
     * Parsed from the latest GpsInfo X and Y. The compass listener reads them on every sensor
     * change.
     */
    private double curLat;
    private double curLon;

    private int getScreenOrientation() {
        if (null == SystemSettingManager.getInstance()) {
            return Configuration.ORIENTATION_PORTRAIT;
        }
        return SystemSettingManager.getInstance().getOrientation();
    }

    /**
     * Clicks the item at adapter position 2 of the collect bar. The bar is scrolled there first so
     * that the view holder can exist. Without a bound holder nothing happens.
     */
    private IPerformClickSaveCallback mIPerformClickSaveCallback = new IPerformClickSaveCallback() {
        @Override
        public void performClickSave() {
            if (null != mMapToolbarCollect) {
                mMapToolbarCollect.scrollToPosition(2);
                if (null == mViewHolderForAdapterSavePosition) {
                    mViewHolderForAdapterSavePosition = (MapPluginToolAdapter.MapToolViewHolder) mMapToolbarCollect
                            .findViewHolderForAdapterPosition(2);
                }
                if (null != mViewHolderForAdapterSavePosition) {
                    mViewHolderForAdapterSavePosition.mRelativeLayout.performClick();
                }
            }
        }
    };

    /**
     * Filled by the first successful lookup and reused on every later save click; it is not looked
     * up again after the collect bar is rebuilt.
     */
    private MapPluginToolAdapter.MapToolViewHolder mViewHolderForAdapterSavePosition;


    /**
     * Asks the current map view; an empty name makes saveTempDataInException skip the save.
     */
    @Override
    public String getEditLayerName() {
        return mCurrentMapView.getEditLayerName();
    }

    /**
     * Forwards the layer list to the presenter and does nothing while no presenter is set.
     */
    @Override
    public void refreshLayer(ArrayList<Integer> isRefreshLayer) {
        if (mMapPresenter != null) {
            mMapPresenter.refreshLayer(isRefreshLayer);
        }
    }

    /**
     * Redraws only when a map view has been shown; otherwise the call is ignored.
     */
    @Override
    public void updateMapObjectLayer() {
        if (mCurrentMapView != null) {
            mCurrentMapView.reDrawMap();
        }
    }

    /**
     * After features are saved: their collection metadata is stored with them, then the
     * collection buffer is emptied.
     */
    @Override
    public void clearBuffer(ArrayList<Integer> ZYList) {
        if (mMapPresenter != null) {
            mMapPresenter.saveMetadataInfos(ZYList);
            mMapPresenter.clearBuffer();
        }
    }

    /**
     * Passed to the current map view if one exists.
     */
    @Override
    public void setMapShotPic() {
        if (mCurrentMapView != null) {
            mCurrentMapView.setMapShotPic();
        }
    }

    /**
     * Forwards the layer name to the presenter; nothing is stored here.
     */
    @Override
    public void setEditLayer(String saveName) {
        if (mMapPresenter != null) {
            mMapPresenter.setEditLayer(saveName);
        }
    }

    /**
     * Decides whether collected data is pending: the Baidu or Google layer manager's temporary
     * data, or points in the gis tool of an HMapFragment. With data, a non-cancelable dialog
     * offers to save it or discard it. Without data, or after either button, onAfterSaved runs,
     * but only when isExit is false.
     */
    @Override
    public void saveTempData(final boolean isExit) {

        boolean hasData = false;
        if (mCurrentMapView instanceof BdMapFragment) {
            hasData = BdLayerManager.getInstance().hasTempData();
        }
        if (mCurrentMapView instanceof GoogleMapFragment) {
            hasData = GoogleLayerManager.getInstance().hasTempData();
        }
        if (mCurrentMapView instanceof HMapFragment) {
            OV_MapView mMapView = (OV_MapView) mCurrentMapView.getMapView();
            if (mMapView != null && mMapView.getGisTool() != null && mMapView.getGisTool().GetPoints() != null
                    && mMapView.getGisTool().GetPoints().length > 0) {
                hasData = true;
            }
        }

        if (hasData) {
            // The dialog cannot be dismissed by the back key, so one of the two buttons must be
            // pressed before onAfterSaved can run.
            final Dialog dialog = new Dialog(getActivity(), getString(R.string.fragment_map_save_temp_data_prompt),
                    getString(R.string.fragment_map_save_temp_data_want_to_Save));
            dialog.setOnAcceptButtonClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Saving goes through the same path as saveTempDataInException, which also
                    // clears the buffer and closes collection.
                    saveTempDataInException();
                    if (!isExit) {
                        if (mSaveDataOnExitCallback != null) {
                            mSaveDataOnExitCallback.onAfterSaved();
                        }
                    }

                }
            });
            dialog.addCancelButton(getString(R.string.fragment_map_save_temp_data_cancel));
            dialog.setOnCancelButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Discarding clears the presenter's buffer and closes the collect bar without
                    // saving anything.
                    mMapPresenter.clearBuffer();
                    stopCollect();
                    if (!isExit) {
                        if (mSaveDataOnExitCallback != null) {
                            mSaveDataOnExitCallback.onAfterSaved();
                        }
                    }
                }
            });
            dialog.setCancelable(false);
            dialog.show();
            // The button texts are set after show, when the dialog has created its buttons.
            dialog.getButtonAccept().setText(getString(R.string.fragment_map_save_temp_data_confirm));
            dialog.getButtonCancel().setText(getString(R.string.fragment_map_save_temp_data_cancel));
        } else {
            if (!isExit) {
                if (mSaveDataOnExitCallback != null) {
                    mSaveDataOnExitCallback.onAfterSaved();
                }
            }
        }
    }

    @Override
    public void saveTempDataInException() {
        // Nothing is saved without an edit layer name. The save is followed by clearing the buffer
        // and stopping collection, whose view work runs on the UI thread.
        if (mCurrentMapView != null && mMapPresenter != null
                && !TextUtils.isEmpty(getEditLayerName())) {
            // Exactly one save path applies per map type; HMapFragment saves through the
            // presenter, the others through their layer managers.
            if (mCurrentMapView instanceof BdMapFragment) {
                BdLayerManager.getInstance().save(getEditLayerName(), mMapPresenter.getEditLayerGeoType());
            }
            if (mCurrentMapView instanceof GoogleMapFragment) {
                GoogleLayerManager.getInstance().save(getEditLayerName(), mMapPresenter.getEditLayerGeoType());
            }
            if (mCurrentMapView instanceof HMapFragment) {
                mMapPresenter.saveFeature();
            }
            mMapPresenter.clearBuffer();
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    stopCollect();
                }
            });
            // Pick-from-map flags are turned off and stored again, so
            // handleCollectModeOnPickFromMap in onResume does not reopen the collect bar after
            // this save.
            OffsetData offsetData = LocalSaveUtils.getObject(mActivity, OffsetData.class);
            SelectPointCheckInfo selectPointCheckInfo = LocalSaveUtils.getObject(mActivity, SelectPointCheckInfo.class);
            if (offsetData != null && offsetData.isMapPick) {
                offsetData.isMapPick = false;
                LocalSaveUtils.putObject(mActivity, offsetData);
            }
            if (selectPointCheckInfo != null && selectPointCheckInfo.isSelectFromScreen()) {
                selectPointCheckInfo.setSelectFromScreen(false);
                LocalSaveUtils.putObject(mActivity, selectPointCheckInfo);
            }
            LogUtil.d("databack", "保存临时数据");
        }
    }

    /**
     * In either orientation, showing makes the landscape RMS views visible and hides the portrait
     * ones. Hiding hides all six.
     */
    private void showRMSInfoLayout(boolean isShow) {
        if (isShow) {
            if (mConfiguration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                mTextViewHrmsLand.setVisibility(View.VISIBLE);
                mTextViewYrmsLand.setVisibility(View.VISIBLE);
                mTextViewXrmsLand.setVisibility(View.VISIBLE);
                mTextViewHrmsPort.setVisibility(View.GONE);
                mTextViewYrmsPort.setVisibility(View.GONE);
                mTextViewXrmsPort.setVisibility(View.GONE);
            } else {
                mTextViewHrmsPort.setVisibility(View.GONE);
                mTextViewYrmsPort.setVisibility(View.GONE);
                mTextViewXrmsPort.setVisibility(View.GONE);
                mTextViewHrmsLand.setVisibility(View.VISIBLE);
                mTextViewYrmsLand.setVisibility(View.VISIBLE);
                mTextViewXrmsLand.setVisibility(View.VISIBLE);
            }
        } else {
            mTextViewHrmsPort.setVisibility(View.GONE);
            mTextViewYrmsPort.setVisibility(View.GONE);
            mTextViewXrmsPort.setVisibility(View.GONE);
            mTextViewHrmsLand.setVisibility(View.GONE);
            mTextViewYrmsLand.setVisibility(View.GONE);
            mTextViewXrmsLand.setVisibility(View.GONE);
        }
    }


    /**
     * Click handler shared by every navigation, replay and amend button in both orientations. Ids
     * are compared pairwise, so the portrait and landscape copies of a button behave the same.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {

        @Override
        public void onClick(final View v) {
            int id = v.getId();
            if (id == R.id.layoutRipple_Collect_port || id == R.id.layoutRipple_Collect_land) {
                // 放样状态 点开时关闭放样
                if (mIsLofting || mMapToolbarLoft.getVisibility() == View.VISIBLE) {
                    stopLoft();
                    setIsPickPointFromMapSelectEnable(false);
                    mMapToolbarLoft.setVisibility(View.GONE);
                }

                // 采集状态 点开时关闭采集
                if (mMapToolbarCollect.getVisibility() == View.VISIBLE) {
                    // Collect acts as a toggle: when the collect bar is visible, stopCollect
                    // closes all three collect bars and stops running plugins; otherwise the bars
                    // open and the collect icons switch to their pressed drawable.
                    stopCollect();
                } else {
                    mMapToolbarCollect.setVisibility(View.VISIBLE);
                    mMapToolbarCollectWays.setVisibility(View.VISIBLE);
                    mMapToolbarCollectAction.setVisibility(View.VISIBLE);
                    mImageViewCollectPort.setImageResource(R.drawable.mapview_nav_collect_p);
                    mImageViewCollectLand.setImageResource(R.drawable.mapview_nav_collect_p);
                }
            } else if (id == R.id.layoutRipple_Loft_port || id == R.id.layoutRipple_Loft_land) {
                // 采集状态 点开时关闭采集
                if (mMapToolbarCollect.getVisibility() == View.VISIBLE) {
                    // Collection is closed before stake-out changes, because both are driven by
                    // the same presenter plugins.
                    stopCollect();
                }

                // 放样状态 点开时关闭放样
                if (mIsLofting) {
                    // A second click ends the stake-out. startLoft may refuse to begin and leave
                    // mIsLofting false, in which case only a toast or a GPS prompt appears.
                    stopLoft();
                    setIsPickPointFromMapSelectEnable(false);
                    mMapToolbarLoft.setVisibility(View.GONE);
                } else {
                    startLoft();
                }
            } else if (id == R.id.layoutRipple_Data_port || id == R.id.layoutRipple_Data_land) {
                // Leaves feature-navigation mode first, so old selections are cleared before the
                // query callback opens.
                if (isFeatureNavToMap) {
                    isFeatureNavToMap = false;
                    mImageViewDataLand.setBackgroundResource(R.drawable.mapview_nav_data_n);
                    mImageViewDataPort.setBackgroundResource(R.drawable.mapview_nav_data_n);
                    clearElementSelection();
                }
                if (mQueryDataCallBack != null) {
                    mQueryDataCallBack.startQueryData();
                }
            } else if (id == R.id.ly_play_start_pause_port || id == R.id.ly_play_start_pause_land) {
                // Playing passes the stored start and end times to the map view; pausing keeps
                // them, so the next play resumes the same range.
                if (!mIsPlayTrack) {
                    setTrackReplayButtonImage(true);
                    mCurrentMapView.startPlayTrack(mTrackStartTime, mTrackEndTime);
                } else {
                    setTrackReplayButtonImage(false);
                    mCurrentMapView.pausePlayTrack();
                }
            } else if (id == R.id.ly_play_stop_port || id == R.id.ly_play_stop_land) {
                // The confirm dialog appears only when replay is running or its time range is set;
                // otherwise the stop button does nothing.
                if (mIsPlayTrack || !TextUtils.isEmpty(mTrackStartTime)) {
                    DialogUtils.showHintDialog(getActivity(), getString(R.string.msg_dialog_hint),
                            getString(R.string.fragment_track_replay_msg_text),
                            getString(R.string.msg_box_ok), getString(R.string.msg_box_cancel),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DialogUtils.hideHintDialog();
                                    exitTrackReplay();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DialogUtils.hideHintDialog();
                                }
                            });
                }
            } else if (id == R.id.layoutRipple_amend_move_port || id == R.id.layoutRipple_amend_move_land) {
                // After the map view switches to moving nodes, the "_n" icon and blue text mark
                // this tool in both orientations and the other three tools are reset. The insert,
                // delete and save branches below follow the same pattern for their own tool.
                mCurrentMapView.moveNode();
                mIvAmendMoveLand.setImageResource(R.drawable.mapview_amend_move_n);
                mIvAmendInsertLand.setImageResource(R.drawable.mapview_amend_insert_p);
                mIvAmendDeleteLand.setImageResource(R.drawable.mapview_amend_delete_p);
                mIvAmendSaveLand.setImageResource(R.drawable.mapview_amend_save_p);
                mIvAmendMovePort.setImageResource(R.drawable.mapview_amend_move_n);
                mIvAmendInsertPort.setImageResource(R.drawable.mapview_amend_insert_p);
                mIvAmendDeletePort.setImageResource(R.drawable.mapview_amend_delete_p);
                mIvAmendSavePort.setImageResource(R.drawable.mapview_amend_save_p);
                mTvAmendMoveLand.setTextColor(getResources().getColor(R.color.blue));
                mTvAmendInsertLand.setTextColor(getResources().getColor(R.color.map_nav_text_bg_color));
                mTvAmendDeleteLand.setTextColor(getResources().getColor(R.color.map_nav_text_bg_color));
                mTvAmendSaveLand.setTextColor(getResources().getColor(R.color.map_nav_text_bg_color));
                mTvAmendMovePort.setTextColor(getResources().getColor(R.color.blue));
                mTvAmendInsertPort.setTextColor(getResources().getColor(R.color.map_nav_text_bg_color));
                mTvAmendDeletePort.setTextColor(getResources().getColor(R.color.map_nav_text_bg_color));
                mTvAmendSavePort.setTextColor(getResources().getColor(R.color.map_nav_text_bg_color));
            } else if (id == R.id.layoutRipple_amend_insert_port || id == R.id.layoutRipple_amend_insert_land) {
                mCurrentMapView.insertNode();
                mIvAmendMoveLand.setImageResource(R.drawable.mapview_amend_move_p);
                mIvAmendInsertLand.setImageResource(R.drawable.mapview_amend_insert_n);
                mIvAmendDeleteLand.setImageResource(R.drawable.mapview_amend_delete_p);
                mIvAmendSaveLand.setImageResource(R.drawable.mapview_amend_save_p);
                mIvAmendMovePort.setImageResource(R.drawable.mapview_amend_move_p);
                mIvAmendInsertPort.setImageResource(R.drawable.mapview_amend_insert_n);
                mIvAmendDeletePort.setImageResource(R.drawable.mapview_amend_delete_p);
                mIvAmendSavePort.setImageResource(R.drawable.mapview_amend_save_p);
                mTvAmendMoveLand.setTextColor(getResources().getColor(R.color.map_nav_text_bg_color));
                mTvAmendInsertLand.setTextColor(getResources().getColor(R.color.blue));
                mTvAmendDeleteLand.setTextColor(getResources().getColor(R.color.map_nav_text_bg_color));
                mTvAmendSaveLand.setTextColor(getResources().getColor(R.color.map_nav_text_bg_color));
                mTvAmendMovePort.setTextColor(getResources().getColor(R.color.map_nav_text_bg_color));
                mTvAmendInsertPort.setTextColor(getResources().getColor(R.color.blue));
                mTvAmendDeletePort.setTextColor(getResources().getColor(R.color.map_nav_text_bg_color));
                mTvAmendSavePort.setTextColor(getResources().getColor(R.color.map_nav_text_bg_color));
            } else if (id == R.id.layoutRipple_amend_delete_port || id == R.id.layoutRipple_amend_delete_land) {
                mCurrentMapView.deleteNode();
                mIvAmendMoveLand.setImageResource(R.drawable.mapview_amend_move_p);
                mIvAmendInsertLand.setImageResource(R.drawable.mapview_amend_insert_p);
                mIvAmendDeleteLand.setImageResource(R.drawable.mapview_amend_delete_n);
                mIvAmendSaveLand.setImageResource(R.drawable.mapview_amend_save_p);
                mIvAmendMovePort.setImageResource(R.drawable.mapview_amend_move_p);
                mIvAmendInsertPort.setImageResource(R.drawable.mapview_amend_insert_p);
                mIvAmendDeletePort.setImageResource(R.drawable.mapview_amend_delete_n);
                mIvAmendSavePort.setImageResource(R.drawable.mapview_amend_save_p);
                mTvAmendMoveLand.setTextColor(getResources().getColor(R.color.map_nav_text_bg_color));
                mTvAmendInsertLand.setTextColor(getResources().getColor(R.color.map_nav_text_bg_color));
                mTvAmendDeleteLand.setTextColor(getResources().getColor(R.color.blue));
                mTvAmendSaveLand.setTextColor(getResources().getColor(R.color.map_nav_text_bg_color));
                mTvAmendMovePort.setTextColor(getResources().getColor(R.color.map_nav_text_bg_color));
                mTvAmendInsertPort.setTextColor(getResources().getColor(R.color.map_nav_text_bg_color));
                mTvAmendDeletePort.setTextColor(getResources().getColor(R.color.blue));
                mTvAmendSavePort.setTextColor(getResources().getColor(R.color.map_nav_text_bg_color));
            } else if (id == R.id.layoutRipple_amend_save_port || id == R.id.layoutRipple_amend_save_land) {
                mCurrentMapView.saveNode();
                mIvAmendMoveLand.setImageResource(R.drawable.mapview_amend_move_p);
                mIvAmendInsertLand.setImageResource(R.drawable.mapview_amend_insert_p);
                mIvAmendDeleteLand.setImageResource(R.drawable.mapview_amend_delete_p);
                mIvAmendSaveLand.setImageResource(R.drawable.mapview_amend_save_n);
                mIvAmendMovePort.setImageResource(R.drawable.mapview_amend_move_p);
                mIvAmendInsertPort.setImageResource(R.drawable.mapview_amend_insert_p);
                mIvAmendDeletePort.setImageResource(R.drawable.mapview_amend_delete_p);
                mIvAmendSavePort.setImageResource(R.drawable.mapview_amend_save_n);
                mTvAmendMoveLand.setTextColor(getResources().getColor(R.color.map_nav_text_bg_color));
                mTvAmendInsertLand.setTextColor(getResources().getColor(R.color.map_nav_text_bg_color));
                mTvAmendDeleteLand.setTextColor(getResources().getColor(R.color.map_nav_text_bg_color));
                mTvAmendSaveLand.setTextColor(getResources().getColor(R.color.blue));
                mTvAmendMovePort.setTextColor(getResources().getColor(R.color.map_nav_text_bg_color));
                mTvAmendInsertPort.setTextColor(getResources().getColor(R.color.map_nav_text_bg_color));
                mTvAmendDeletePort.setTextColor(getResources().getColor(R.color.map_nav_text_bg_color));
                mTvAmendSavePort.setTextColor(getResources().getColor(R.color.blue));
            }
        }
    };

    /**
     * Leaves the replay layout, ends playback and resumes track recording. The track presenter is
     * created first if none exists yet.
     */
    private void exitTrackReplay() {
        // The layout is restored first, and mTrackStartTime is emptied there, so the stop button
        // and removeAllPlugin do not see replay as active again.
        showTrackReplayLayout(false);
        mCurrentMapView.exitPlayTrack();
        if (null != SystemSettingManager.getInstance()) {
            if (null == ITrackSettingPresenterImpl.getInstance()) {
                new ITrackSettingPresenterImpl(getActivity());
            }
            TrackTool.setIsShowMsg(false);
            ITrackSettingPresenterImpl.getInstance().startRecord();
            setTrackReplayButtonImage(false);
        }
    }

    /**
     * Sole writer of mIsPlayTrack. The pause or start label changes in both orientations, but the
     * icon changes only on the current orientation's button.
     */
    private void setTrackReplayButtonImage(boolean isPlay) {
        mIsPlayTrack = isPlay;
        if (isPlay) {
            mTvStartPauseLand.setText(getString(R.string.fragment_track_replay_pause));
            mTvStartPausePort.setText(getString(R.string.fragment_track_replay_pause));
            if (mConfiguration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                mImageButtonPlayPort.setImageResource(R.drawable.img_track_replay_pause);
            } else {
                mImageButtonPlayLand.setImageResource(R.drawable.img_track_replay_pause);
            }
        } else {
            mTvStartPauseLand.setText(getString(R.string.fragment_track_replay_start));
            mTvStartPausePort.setText(getString(R.string.fragment_track_replay_start));
            if (mConfiguration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                mImageButtonPlayPort.setImageResource(R.drawable.img_track_replay_start);
            } else {
                mImageButtonPlayLand.setImageResource(R.drawable.img_track_replay_start);
            }
        }
    }


    /**
     * The current decoration of each bar is kept so it can be removed before a new one is added;
     * otherwise every rebuild would add spacing again.
     */
    private SpacesItemDecoration mSpacesCollect;
    private SpacesItemDecoration mSpacesZoom;
    private SpacesItemDecoration mSpacesLoft;
    private SpacesItemDecoration mSpacesOther;
    private SpacesItemDecoration mSpaceShortcut;

    /**
     * Rebuilds the bars for the current orientation: collect and stake-out through
     * handMapPluginVisible, then shortcut, zoom and "other". The orientation also sets the other
     * bar's margin and spacing. With isRefresh false, the collect-ways and collect-action adapters
     * are created too. The zoom bar is placed below the other bar, so the other bar must exist
     * first.
     */
    private void initMapToolbar(boolean isRefresh) {
        mMapToolZoomAdapter = null;
        mMapToolCollectAdapter = null;
        mMapToolOtherAdapter = null;
        mMapToolLoftAdapter = null;

        AnimalRecyclerView.AnimalRecyclerViewOrientation oriVal = mConfiguration.orientation == Configuration.ORIENTATION_PORTRAIT ?
                AnimalRecyclerView.AnimalRecyclerViewOrientation.VERTICAL : AnimalRecyclerView.AnimalRecyclerViewOrientation.HORIZONTAL;

        // 加载Toolbar Plugins
        handMapPluginVisible(isRefresh);

        setShortcutPlugins();
        setMapToolZoom(true);


        // 更多控件的外边距
        RelativeLayout.LayoutParams otherParams = (RelativeLayout.LayoutParams) mMapToolbarOther.
                getLayoutParams();

        // Fetched once and reused on later rebuilds, unless the list is still null or empty.
        if (mAllOtherPlugins == null || mAllOtherPlugins.isEmpty()) {
            mAllOtherPlugins = mMapPresenter.getOtherPlugins();
        }
        mCurrentOtherPlugins = new ArrayList<>();
        mCurrentOtherPlugins.addAll(inVisiblePluginFilter(mAllOtherPlugins));
        mMapToolOtherAdapter = new MapPluginToolAdapter(getContext(),
                mCurrentOtherPlugins, oriVal);

        // The end margin is in pixels: 12 in portrait, and in landscape 21 plus the icon size. For
        // example, with a 48-pixel icon dimension it is 69. Older APIs without setMarginEnd get
        // the same value as rightMargin.
        if (mConfiguration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                otherParams.setMarginEnd(12);
            } else {
                otherParams.rightMargin = 12;
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                otherParams.setMarginEnd(21 + mActivity.getResources().
                        getDimensionPixelOffset(R.dimen.map_tool_btn_ico));
            } else {
                otherParams.rightMargin = 21 + mActivity.getResources().
                        getDimensionPixelOffset(R.dimen.map_tool_btn_ico);
            }
        }
        mMapToolbarOther.setLayoutParams(otherParams);
        mMapToolbarOther.setAdapter(mMapToolOtherAdapter);
        mMapToolbarOther.setOrientation(oriVal);

        if (mSpacesOther != null) {
            mMapToolbarOther.removeItemDecoration(mSpacesOther);
        }
        if (mConfiguration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mSpacesOther = new SpacesItemDecoration(7, false, true, false, false);
            mMapToolbarOther.addItemDecoration(mSpacesOther);
        } else {
            mSpacesOther = new SpacesItemDecoration(7, false, true, true, false);
            mMapToolbarOther.addItemDecoration(mSpacesOther);
        }

        // Only the first build creates these two adapters. A rotation reuses them, and the
        // listener is still set on the ways adapter below.
        if (!isRefresh) {
            mMapToolCollectWaysAdapter = null;
            AnimalRecyclerView.AnimalRecyclerViewOrientation waysOriVal =
                    AnimalRecyclerView.AnimalRecyclerViewOrientation.HORIZONTAL;
            mMapToolCollectWaysAdapter = new MapPluginToolAdapter(getContext(),
                    mMapPresenter.getCollectWaysPlugins(), waysOriVal);
            mMapToolbarCollectWays.setAdapter(mMapToolCollectWaysAdapter);

            mMapToolCollectActionAdapter = null;
            setCollectPluginUI(mMapPresenter.getCollectActionPlugins());
        }
        mMapToolOtherAdapter.setOnItemClickListener(mMapToolClickListener);
        mMapToolCollectWaysAdapter.setOnItemClickListener(mMapToolClickListener);
    }

    private boolean mIsCompassOn;

    /**
     * On rotation, collection is stopped through the first collect-way plugin, measure visibility
     * is reapplied, the bars are rebuilt with isRefresh true, and autoAdjust sets the bar
     * visibility. A non-empty mTrackStartTime then brings the replay bar back on top of that.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 横屏/竖屏切换


        // 手动关闭采集模式
        List<MapToolPlugin> collectList = mMapPresenter.getCollectWaysPlugins();
        if (collectList != null && !collectList.isEmpty()) {
            mMapPresenter.stopPluginCollect(collectList.get(0));
        }
        //横竖屏  设置 量距 面积   模块 的显示与消失
        visibleScreenChangedMeasure();

        // 重新加载ToolBar
        initMapToolbar(true);

        autoAdjust();
        if (!TextUtils.isEmpty(mTrackStartTime)) {
            showTrackReplayLayout(true);
        } else {
            showTrackReplayLayout(false);
        }
    }

    /**
     * Refreshes GPS, then reapplies settings that may have changed elsewhere: map type,
     * differentiated collection, pending redraws, plugin filters, the center cross and the
     * compass. Finally it reopens collection for a pending pick from the map and syncs the PPK
     * shortcut.
     */
    @Override
    public void onResume() {
        super.onResume();
        GpsManager.getInstance().updateLocation();
        GpsManager.getInstance().updateSatellites();
        if (mCurrentMapView != null) {
            if (mMapPresenter != null) {
                mMapPresenter.setMapCurrentType();
                // mIsEnable holds the last applied setting. For example, if it is false and the
                // setting is now true, the flag becomes true and the collect way is set once;
                // later resumes skip it until the setting changes.
                if (mIsEnable != SystemSettingManager.getInstance().isDifferentiateCollect()) {
                    mIsEnable = SystemSettingManager.getInstance().isDifferentiateCollect();
                    mMapPresenter.setCollectDifferetiateWay();
                }
                // One-shot flags are cleared after use, so each requested redraw happens on one
                // resume only.
                if (SystemSettingManager.getInstance().isRedrawCollectDifferetial()) {
                    mMapPresenter.setCollectDifferetiateWay();
                    SystemSettingManager.getInstance().setIsRedrawCollectDifferetial(false);
                }
            }
        }

        if (mCurrentMapView != null) {
            if (SystemSettingManager.getInstance().isRedrawMap()) {
                mCurrentMapView.reDrawMap();
                SystemSettingManager.getInstance().setIsRedrawMap(false);
            }
        }
        // Each filtered list is refilled in place from its full list, because its adapter holds
        // the same list object; the adapter is then notified.
        if (mAllCollectPlugins != null && !mAllCollectPlugins.isEmpty()) {
            mCurrentCollectPlugins.clear();
            mCurrentCollectPlugins.addAll(inVisiblePluginFilter(mAllCollectPlugins));
            mMapToolCollectAdapter.notifyDataSetChanged();
        }
        if (mAllLoftPlugins != null && !mAllLoftPlugins.isEmpty()) {
            mCurrentLoftPlugins.clear();
            mCurrentLoftPlugins.addAll(inVisiblePluginFilter(mAllLoftPlugins));
            mMapToolLoftAdapter.notifyDataSetChanged();
        }
        if (mAllShortcutToolbarPlugins != null && !mAllShortcutToolbarPlugins.isEmpty()) {
            mCurrentShortcutToolbarPlugins.clear();
            mCurrentShortcutToolbarPlugins.addAll(inVisiblePluginFilter(mAllShortcutToolbarPlugins));
            mShortcutAdapter.notifyDataSetChanged();
        }
        if (mAllOtherPlugins != null && !mAllOtherPlugins.isEmpty()) {
            mCurrentOtherPlugins.clear();
            mCurrentOtherPlugins.addAll(inVisiblePluginFilter(mAllOtherPlugins));
            mMapToolOtherAdapter.notifyDataSetChanged();
        }

        if (SystemSettingManager.getInstance().isMapCenterCollectOpen()) {
            mMapCenterView.setVisibility(View.VISIBLE);
        } else {
            mMapCenterView.setVisibility(View.GONE);
        }

        mIsCompassOn = SystemSettingManager.getInstance().isDisplayCompass();
        if (mIsCompassOn) {
            if (mRLCompass.getChildCount() < 1) {
                addView(mRLCompass);
            }
        } else {
            if (mRLCompass.getChildCount() > 0) {
                mRLCompass.removeViewAt(0);
            }
        }
        // Runs after the plugin lists have been refreshed, so a collect click made here opens the
        // current plugins.
        handleCollectModeOnPickFromMap();
        setShortcutPPKBackground();
    }

    /**
     * Finds the shortcut plugin by its display string and marks it pressed while PPK is running.
     * It stops at the first match, and does nothing when the PPK shortcut is disabled.
     */
    private void setShortcutPPKBackground() {
        if (SystemSettingManager.getInstance().isShowShortcutBarCollectPPKSurvey()) {
            for (MapToolPlugin plugin : mCurrentShortcutToolbarPlugins) {
                if (plugin.getName().equals(getString(R.string.shortcut_collect_ppk_survey))) {
                    plugin.setIsPress(GPSUtilHelper.getInstance(mActivity).isRunningPPK());
                    mShortcutAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }

    }

    /**
     * 从地图选点时，打开采集工具栏
     */
    private void handleCollectModeOnPickFromMap() {
        // Java binds the && more tightly than the ||, so the test is "offset pick is on" or
        // "select-from-screen is on". The collect button is clicked only while the collect bar is
        // hidden, because a click on an open bar would close it.
        OffsetData offsetData = LocalSaveUtils.getObject(mActivity, OffsetData.class);
        SelectPointCheckInfo selectPointCheckInfo = LocalSaveUtils.getObject(mActivity, SelectPointCheckInfo.class);
        if (offsetData != null && offsetData.isMapPick || (selectPointCheckInfo != null && selectPointCheckInfo.isSelectFromScreen())) {
            mMapPresenter.handlePickFromOperator();
            if (mMapToolbarCollect.getVisibility() == View.GONE) {
                if (mConfiguration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    mLayoutRippleCollectPort.performClick();
                } else {
                    mLayoutRippleCollectLand.performClick();
                }
            }
        }
    }

    /**
     * Static, so the last applied differentiated-collect setting is shared by all instances and
     * survives the fragment being recreated.
     */
    private static boolean mIsEnable = false;

    /**
     * On each compass sensor update, converts the last GPS latitude and longitude with BdMapHelper
     * and gives the compass the result, longitude first. It is skipped when either view is
     * missing.
     */
    private CompassView.OnOrientationSensorChangeListener mOnOrientationSensorChangeListener
            = new CompassView.OnOrientationSensorChangeListener() {
        @Override
        public void onSensorChanged() {

            if (mRLCompass != null && compassView != null) {
                LatLng latLng = BdMapHelper.getLatLngFromGps(curLat, curLon);
                compassView.setGpsPoint(latLng.longitude, latLng.latitude);
            }
        }
    };

    /**
     * Turns off any pending pick-from-map flags, so a later fragment does not start in pick mode.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        OffsetData offsetData = LocalSaveUtils.getObject(mActivity, OffsetData.class);
        SelectPointCheckInfo selectPointCheckInfo = LocalSaveUtils.getObject(mActivity, SelectPointCheckInfo.class);
        if (offsetData != null && offsetData.isMapPick) {
            offsetData.isMapPick = false;
            LocalSaveUtils.putObject(mActivity, offsetData);
        }
        if (selectPointCheckInfo != null && selectPointCheckInfo.isSelectFromScreen()) {
            selectPointCheckInfo.setSelectFromScreen(false);
            LocalSaveUtils.putObject(mActivity, selectPointCheckInfo);
        }
    }

    /**
     * Fetches the collect plugins for this map type and keeps the full list plus its filtered
     * copy. A new adapter is bound with the orientation's direction, the previous spacing
     * decoration is replaced, and the shared tool click listener is attached. The column count is
     * 1 in both orientations.
     */
    private void setCollectPlugins(boolean isHeBlue, boolean isShowTemp) {
        mAllCollectPlugins = mMapPresenter.getCollectPlugins(isHeBlue, isShowTemp);
        mCurrentCollectPlugins = new ArrayList<>();
        mCurrentCollectPlugins.addAll(inVisiblePluginFilter(mAllCollectPlugins));

        AnimalRecyclerView.AnimalRecyclerViewOrientation oriVal;
        if (mConfiguration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            oriVal = AnimalRecyclerView.AnimalRecyclerViewOrientation.VERTICAL;
            mMapToolbarCollect.setColumn(1);
        } else {
            oriVal = AnimalRecyclerView.AnimalRecyclerViewOrientation.HORIZONTAL;
            mMapToolbarCollect.setColumn(1);
        }

        mMapToolCollectAdapter = new MapPluginToolAdapter(getContext(), mCurrentCollectPlugins,
                oriVal);
        mMapToolbarCollect.setAdapter(mMapToolCollectAdapter);
        mMapToolbarCollect.setOrientation(oriVal);

        if (mSpacesCollect != null) {
            mMapToolbarCollect.removeItemDecoration(mSpacesCollect);
        }
        if (mConfiguration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mSpacesCollect = new SpacesItemDecoration(7, false, true, false, false);
            mMapToolbarCollect.addItemDecoration(mSpacesCollect);
        } else {
            mSpacesCollect = new SpacesItemDecoration(7, false, true, false, true);
            mMapToolbarCollect.addItemDecoration(mSpacesCollect);
        }

        mMapToolCollectAdapter.setOnItemClickListener(mMapToolClickListener);
    }

    /**
     * Same rebuild as setCollectPlugins, applied to the stake-out bar; here the decoration is
     * replaced before the adapter is bound.
     */
    private void setLoftPlugins(boolean isHeBlue, boolean isShowTemp) {
        mAllLoftPlugins = mMapPresenter.getLoftPlugins(isHeBlue, isShowTemp);
        mCurrentLoftPlugins = new ArrayList<>();
        mCurrentLoftPlugins.addAll(inVisiblePluginFilter(mAllLoftPlugins));

        AnimalRecyclerView.AnimalRecyclerViewOrientation oriVal;
        if (mConfiguration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            oriVal = AnimalRecyclerView.AnimalRecyclerViewOrientation.VERTICAL;
            mMapToolbarLoft.setColumn(1);
        } else {
            oriVal = AnimalRecyclerView.AnimalRecyclerViewOrientation.HORIZONTAL;
            mMapToolbarLoft.setColumn(1);
        }
        if (mSpacesLoft != null) {
            mMapToolbarLoft.removeItemDecoration(mSpacesLoft);
        }
        if (mConfiguration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mSpacesLoft = new SpacesItemDecoration(7, false, true, false, false);
            mMapToolbarLoft.addItemDecoration(mSpacesLoft);
        } else {
            mSpacesLoft = new SpacesItemDecoration(7, false, true, false, true);
            mMapToolbarLoft.addItemDecoration(mSpacesLoft);
        }
        mMapToolLoftAdapter = new MapPluginToolAdapter(getContext(), mCurrentLoftPlugins,
                oriVal);
        mMapToolbarLoft.setAdapter(mMapToolLoftAdapter);
        mMapToolbarLoft.setOrientation(oriVal);
        mMapToolLoftAdapter.setOnItemClickListener(mMapToolClickListener);

    }

    /**
     * The zoom bar is always vertical. Setting CENTER_VERTICAL to 0 removes that rule. In portrait
     * the bar goes below the "other" bar with 7 spacing; in landscape it goes below the GPS info
     * bar with a top margin of 4 and 2 spacing.
     */
    private void setMapToolZoom(boolean isHeBlue) {
        List<MapToolPlugin> mapToolPlugins = mMapPresenter.getZoomPlugins(isHeBlue);
        AnimalRecyclerView.AnimalRecyclerViewOrientation oriVal = AnimalRecyclerView.AnimalRecyclerViewOrientation.VERTICAL;

        mMapToolZoomAdapter = new MapPluginToolAdapter(getContext(), mapToolPlugins,
                oriVal);

        if (mSpacesZoom != null) {
            mMapToolbarZoom.removeItemDecoration(mSpacesZoom);
        }
        if (mConfiguration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mSpacesZoom = new SpacesItemDecoration(7, false, true, false, false);
            mMapToolbarZoom.addItemDecoration(mSpacesZoom);
        } else {
            mSpacesZoom = new SpacesItemDecoration(2, false, true, false, false);
            mMapToolbarZoom.addItemDecoration(mSpacesZoom);
        }
        RelativeLayout.LayoutParams zoomParams = (RelativeLayout.LayoutParams) mMapToolbarZoom.
                getLayoutParams();

        if (mConfiguration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            zoomParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
            zoomParams.addRule(RelativeLayout.BELOW, mMapToolbarOther.getId());
        } else {
            zoomParams.topMargin = 4;
            zoomParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
            zoomParams.addRule(RelativeLayout.BELOW, R.id.linearLayout_GpsInfo);
        }
        mMapToolbarZoom.setLayoutParams(zoomParams);
        mMapToolbarZoom.setAdapter(mMapToolZoomAdapter);
        mMapToolZoomAdapter.setOnItemClickListener(mMapToolClickListener);
    }

    /**
     * Rebuilds the shortcut bar from the presenter's tool plugins, refetched on each call. The
     * list is always vertical, and spacing is 7 in portrait and 2 in landscape.
     */
    private void setShortcutPlugins() {
        mShortcutAdapter = null;
        AnimalRecyclerView.AnimalRecyclerViewOrientation oriVal =
                AnimalRecyclerView.AnimalRecyclerViewOrientation.VERTICAL;
        mAllShortcutToolbarPlugins = mMapPresenter.getToolsPlugins();
        mCurrentShortcutToolbarPlugins = new ArrayList<>();
        mCurrentShortcutToolbarPlugins.addAll(inVisiblePluginFilter(mAllShortcutToolbarPlugins));
        mShortcutAdapter = new MapPluginToolAdapter(getContext(), mCurrentShortcutToolbarPlugins,
                oriVal);
        if (mSpaceShortcut != null) {
            mRvShortcut.removeItemDecoration(mSpaceShortcut);
        }
        if (mConfiguration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mSpaceShortcut = new SpacesItemDecoration(7, false, true, false, false);
            mRvShortcut.addItemDecoration(mSpaceShortcut);
        } else {
            mSpaceShortcut = new SpacesItemDecoration(2, false, true, false, false);
            mRvShortcut.addItemDecoration(mSpaceShortcut);
        }
        mShortcutAdapter.setOnItemClickListener(mMapToolClickListener);
        mRvShortcut.setAdapter(mShortcutAdapter);
    }


    /**
     * A new action adapter is created around the given list on every call, so the previous plugins
     * disappear from the bar.
     */
    private void setCollectPluginUI(List<MapToolPlugin> collectPlugins) {

        AnimalRecyclerView.AnimalRecyclerViewOrientation waysOriVal =
                AnimalRecyclerView.AnimalRecyclerViewOrientation.HORIZONTAL;
        mMapToolCollectActionAdapter = new MapPluginToolAdapter(getContext(), collectPlugins, waysOriVal);
        mMapToolbarCollectAction.setAdapter(mMapToolCollectActionAdapter);
        mMapToolCollectActionAdapter.setOnItemClickListener(mMapToolClickListener);

    }


    /**
     * Refuses to start without a device position, and shows a toast in that case. With GPS
     * disabled it shows the enable-GPS prompt instead. Only when both checks pass does the
     * stake-out bar open and mIsLofting become true.
     */
    private void startLoft() {
        // 没有位置信息
        if (!DeviceManager.getInstance().isPosition()) {
            ToastHelper.showShortToast(R.string.fragment_device_no_position_can_not_loft_toast);
        } else if (!SystemHelper.getIsGpsEnable(getContext())) {
            SystemHelper.openGPSHint(getContext(), getContext().getString(R.string.msg_dialog_hint),
                    getContext().getString(R.string.open_gps)
                    , getContext().getString(R.string.msg_dialog_confirm),
                    getContext().getString(R.string.msg_dialog_cancel));
        } else {
            mImageViewLoftPort.setImageResource(R.drawable.mapview_nav_loft_p);
            mImageViewLoftLand.setImageResource(R.drawable.mapview_nav_loft_p);
            mMapToolbarLoft.setVisibility(View.VISIBLE);
            mIsLofting = true;
        }
    }

    /**
     * Guarded by the stake-out icons existing, so a call before initView does nothing. It clears
     * the stake-out point from the map and the compass, resets the flag, and stops all presenter
     * plugins.
     */
    private void stopLoft() {
        if (mImageViewLoftPort != null && mImageViewLoftLand != null) {
            mImageViewLoftPort.setImageResource(R.drawable.mapview_nav_loft_n);
            mImageViewLoftLand.setImageResource(R.drawable.mapview_nav_loft_n);
            setLoftPoint(null, false);
            mIsLofting = false;
            if (null != compassView) {
                compassView.arrowSwitch(false);
            }
            mMapPresenter.stopAllPlugin();
        }
    }

    /**
     * Hides the collect bar with its ways and action bars, resets both collect icons and stops all
     * presenter plugins. It touches views, so it must run on the UI thread.
     */
    private void stopCollect() {
        mMapToolbarCollect.setVisibility(View.GONE);
        mMapToolbarCollectWays.setVisibility(View.GONE);
        mMapToolbarCollectAction.setVisibility(View.GONE);
        mImageViewCollectPort.setImageResource(R.drawable.mapview_nav_collect_n);
        mImageViewCollectLand.setImageResource(R.drawable.mapview_nav_collect_n);
        mMapPresenter.stopAllPlugin();
    }

    /**
     * Every tool bar item click runs the clicked plugin through the presenter; long clicks are
     * ignored.
     */
    private OnItemClickListener<List<MapToolPlugin>> mMapToolClickListener = new OnItemClickListener<List<MapToolPlugin>>() {
        @Override
        public void onItemClick(int position, List<MapToolPlugin> viewModels) {
            mMapPresenter.runMapTool(viewModels.get(position));
        }

        @Override
        public void onItemLongClick(int position, List<MapToolPlugin> viewModels) {
        }
    };


    /**
     * Adds the map fragment to the map container through BaseFragment.addFragment.
     */
    private void addFragmentToUI(BaseFragment fragment) {
        addFragment(fragment, R.id.fragment_map_container);
    }

    /**
     * Maps zoom levels 3 to 20 to fixed lengths, shrinking as the level rises. For example, level
     * 12 gives 5000 and level 19 gives 20; any level below 3 or above 20 gives 5.
     */
    public int getLengthInZoom(int level) {
        int zoomLength = 20;
        if (3 == level) {
            zoomLength = 2000000;
        } else if (4 == level) {
            zoomLength = 1000000;
        } else if (5 == level) {
            zoomLength = 500000;
        } else if (6 == level) {
            zoomLength = 200000;
        } else if (7 == level) {
            zoomLength = 100000;
        } else if (8 == level) {
            zoomLength = 50000;
        } else if (9 == level) {
            zoomLength = 25000;
        } else if (10 == level) {
            zoomLength = 20000;
        } else if (11 == level) {
            zoomLength = 10000;
        } else if (12 == level) {
            zoomLength = 5000;
        } else if (13 == level) {
            zoomLength = 2000;
        } else if (14 == level) {
            zoomLength = 1000;
        } else if (15 == level) {
            zoomLength = 500;
        } else if (16 == level) {
            zoomLength = 200;
        } else if (17 == level) {
            zoomLength = 100;
        } else if (18 == level) {
            zoomLength = 50;
        } else if (19 == level) {
            zoomLength = 20;
        } else if (20 == level) {
            zoomLength = 10;
        } else {
            zoomLength = 5;
        }
        return zoomLength;
    }

    /**
     * Returns the presenter to its pick-from-map handling, the same call onResume uses for a
     * pending pick.
     */
    @Override
    public void cancelSaveFeature() {
        if (mMapPresenter != null) {
            mMapPresenter.handlePickFromOperator();
        }
    }

    /**
     * Keeps the plugins whose display name matches a shortcut string only if that shortcut's
     * setting is on, and keeps every other plugin. Returns a new list, or null when the input is
     * null or empty.
     */
    private List<MapToolPlugin> inVisiblePluginFilter(List<MapToolPlugin> allPlugins) {
        if (allPlugins != null && !allPlugins.isEmpty()) {
            List<MapToolPlugin> shortcutPl = new ArrayList<>();
            for (MapToolPlugin plugin : allPlugins) {
                String name = plugin.getName();
                if (name.equals(getString(R.string.map_toolbar_amend_name))) {
                    if (SystemSettingManager.getInstance().isShowShortcutBarCollectAmendNode()) {
                        shortcutPl.add(plugin);
                    }
                } else if (name.equals(getString(R.string.shortcut_collect_detail_point))) {
                    if (SystemSettingManager.getInstance().isShowShortcutBarCollectDetialPoint()) {
                        shortcutPl.add(plugin);
                    }
                } else if (name.equals(getString(R.string.shortcut_collect_ppk_survey))) {
                    if (SystemSettingManager.getInstance().isShowShortcutBarCollectPPKSurvey()) {
                        shortcutPl.add(plugin);
                    }
                } else if (name.equals(getString(R.string.shortcut_loft_import))) {
                    if (SystemSettingManager.getInstance().isShowShortcutBarLoftImport()) {
                        shortcutPl.add(plugin);
                    }
                } else if (name.equals(getString(R.string.camera_photo))) {
                    if (SystemSettingManager.getInstance().isShowShortcutBarOthersPhotograph()) {
                        shortcutPl.add(plugin);
                    }
                } else if (name.equals(getString(R.string.shortcut_others_ntrip_setting))) {
                    if (SystemSettingManager.getInstance().isShowShortcutBarOthersNtripSetting()) {
                        shortcutPl.add(plugin);
                    }
                } else if (name.equals(getString(R.string.shortcut_others_sketch))) {
                    if (SystemSettingManager.getInstance().isShowShortcutBarOthersSketch()) {
                        shortcutPl.add(plugin);
                    }
                } else {
                    shortcutPl.add(plugin);
                }
            }
            return shortcutPl;
        }
        return null;
    }

    /**
     * Lets the map view show or hide the center cross directly; onResume sets the cross again from
     * the settings.
     */
    private IShowMapCenterCrossViewCallback mMapCenterCrossViewCallback = new
            IShowMapCenterCrossViewCallback() {
                @Override
                public void showMapCenterCrossView(boolean isShowCenter) {
                    mMapCenterView.setVisibility(isShowCenter ? View.VISIBLE : View.GONE);
                }
            };

    /**
     * Returns true for an empty layer name, and false when no layer has that name. For a vector
     * Ed2 layer it returns false when the id is present and true when it is absent or the layer
     * has no features. A negative id in a non-empty layer returns false. A layer that is not Ed2,
     * or has no feature class, returns true.
     */
    @Override
    public boolean isFeatureDeleted(String layerName, int fId) {
        boolean isDelete = true;
        if (TextUtils.isEmpty(layerName)) {
            return isDelete;
        }
        IELayer iLayer = ProjectEntity.getInstance().getMap().getLayerByName(layerName);
        if (null == iLayer) {
            return false;
        }
        IELayerVectorEd2 layerVectorEd2 = iLayer.As(IELayerVectorEd2.class);
        if (null != layerVectorEd2) {
            IEFeatureClassVectorEd2 fc = layerVectorEd2.GetFeatureClassEd2();
            if (null != fc) {
                int[] fIds = fc.QueryAll();
                isDelete = fIds == null || fIds.length == 0;
                if (fId >= 0 && !isDelete) {
                    for (int fid : fIds) {
                        if (fId == Integer.valueOf(fid)) {
                            return false;
                        }
                    }
                    return true;
                }
            }
        }
        return isDelete;
    }
}
