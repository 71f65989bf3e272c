/*
 * Holds the current value of each system setting group for the settings screen, and applies
 * changes as they arrive. Each setter takes a SystemSettingInfo, caches its parameter object in
 * the matching field that a getter returns, and hands the whole item to SaveSettingHelper, which
 * rewrites the settings XML. The screen and theme setters also push the change to the hosting
 * context through IEffectSettingCallBack. GPS demo and track recording requests are passed on to
 * listeners registered through the listener setters, and are dropped while no listener is set. The
 * last instance built with a context is published through the static getInstance.
 */
package com.meldara.gis.systemsetting.presenter;

import android.content.Context;
import android.content.pm.ActivityInfo;

import com.meldara.application.GlobalManager;
import com.meldara.controlset.base.IEffectSettingCallBack;
import com.meldara.gis.systemsetting.R;
import com.meldara.gis.systemsetting.model.ArrayResourcesHelper;
import com.meldara.gis.systemsetting.model.SettingItemsInfo.AboutParametersInfo;
import com.meldara.gis.systemsetting.model.SettingItemsInfo.AcquisitionAccuracyInfo;
import com.meldara.gis.systemsetting.model.SettingItemsInfo.AcquisitionStatusInfo;
import com.meldara.gis.systemsetting.model.SettingItemsInfo.AutomaticAcquisitionInfo;
import com.meldara.gis.systemsetting.model.SettingItemsInfo.ChangeMapInfo;
import com.meldara.gis.systemsetting.model.SettingItemsInfo.CollectPrecisionLimitParametersInfo;
import com.meldara.gis.systemsetting.model.SettingItemsInfo.DifferentiateCollectionParametersInfo;
import com.meldara.gis.systemsetting.model.SettingItemsInfo.GPSParametersInfo;
import com.meldara.gis.systemsetting.model.SettingItemsInfo.GPSSettingParametersInfo;
import com.meldara.gis.systemsetting.model.SettingItemsInfo.LoftingParametersInfo;
import com.meldara.gis.systemsetting.model.SettingItemsInfo.OtherParametersInfo;
import com.meldara.gis.systemsetting.model.SettingItemsInfo.PostProcessingAcquisitionInfo;
import com.meldara.gis.systemsetting.model.SettingItemsInfo.RMSParametersInfo;
import com.meldara.gis.systemsetting.model.SettingItemsInfo.ScreenParametersInfo;
import com.meldara.gis.systemsetting.model.SettingItemsInfo.SmoothAcquisitionInfo;
import com.meldara.gis.systemsetting.model.SettingItemsInfo.StaticAcquisitionInfo;
import com.meldara.gis.systemsetting.model.SettingItemsInfo.ThemeInfo;
import com.meldara.gis.systemsetting.model.SettingItemsInfo.TrackParametersInfo;
import com.meldara.gis.systemsetting.model.SettingItemsInfo.TrackReplayParametersInfo;
import com.meldara.gis.systemsetting.model.SettingItemsInfo.TrackSettingParametersInfo;
import com.meldara.gis.systemsetting.model.SettingItemsInfo.TrackUploadParametersInfo;
import com.meldara.gis.systemsetting.model.SettingItemsInfo.UnitsInfo;
import com.meldara.gis.systemsetting.model.SystemSettingInfo;
import com.meldara.gis.systemsetting.view.IView.ISystemSettingsView;

public class ISystemSettingsPresenterImpl implements ISystemSettingsPresenter {

    private static final String TAG = ISystemSettingsPresenterImpl.class.getSimpleName();

    /**
     * Assigned only by the context constructor, so it holds the most recently built instance, or
     * null before the first one.
     */
    private static ISystemSettingsPresenter mInstance;

    /**
     * Last parameter object passed to each matching setter and returned by its getter; each is
     * null until that setter has run on this instance, and this class never loads them from
     * storage.
     */
    private StaticAcquisitionInfo mStaticAcquisitionInfo;
    private PostProcessingAcquisitionInfo mPostProcessingAcquisitionInfo;
    private AcquisitionAccuracyInfo mAcquisitionAccuracyInfo;
    private AcquisitionStatusInfo mAcquisitionStatusInfo;
    private AutomaticAcquisitionInfo mAutomaticAcquisitionInfo;
    private SmoothAcquisitionInfo mSmoothAcquisitionInfo;
    private UnitsInfo mUnitsInfo;
    private ScreenParametersInfo mScreenParametersInfo;
    private ThemeInfo mThemeInfo;
    private RMSParametersInfo mRMSParametersInfo;
    private GPSParametersInfo mGPSParametersInfo;
    private GPSSettingParametersInfo mGpsSettingParametersInfo;
    private TrackParametersInfo mTrackParametersInfo;
    private AboutParametersInfo mAboutParametersInfo;
    private CollectPrecisionLimitParametersInfo mCollectPrecisionLimitParametersInfo;
    private TrackReplayParametersInfo mTrackReplayParametersInfo;
    private LoftingParametersInfo mLoftingParametersInfo;
    private OtherParametersInfo mOtherParametersInfo;
    private ChangeMapInfo mChangeMapInfo;
    private DifferentiateCollectionParametersInfo mDifferentiateCollectionParametersInfo;
    private TrackSettingParametersInfo mTrackSettingParametersInfo;
    private TrackUploadParametersInfo mTrackUploadParametersInfo;

    /**
     * Static, so every instance shares it; each context constructor overwrites it with the manager
     * from GlobalManager.
     */
    private static SystemSettingInfoManager mSystemSettingInfoManager;
    private ISystemSettingsView mISystemSettingsView;
    private Context mContext;
    private SaveSettingHelper mSaveSettingHelper;
    private ArrayResourcesHelper mArrayResourcesHelper;
    /**
     * These listeners are optional: the GPS demo and track record paths check them for null and do
     * nothing while they are unset.
     */
    private IToggleGpsDemoCallBack mGpsDemoCallBackListener;
    private IToggleGpsRecordCallBack mGpsRecordCallBackListener;
    private IDifferentiateCollectionCallBack mIDifferentiateCollectionCallBack;
    private IEffectSettingCallBack mIEffectSettingCallBack;

    /**
     * The context must also implement IEffectSettingCallBack, because it is cast to that type
     * here; a context that does not throws ClassCastException before the save helper exists.
     */
    public ISystemSettingsPresenterImpl(Context context, ISystemSettingsView emSystemSettingsView) {
        mISystemSettingsView = emSystemSettingsView;
        this.mContext = context;
        mInstance = this;
        mArrayResourcesHelper = new ArrayResourcesHelper(context);
        mIEffectSettingCallBack = (IEffectSettingCallBack) mContext;
        // Fetched before SaveSettingHelper is created, because the helper is handed this manager
        // on the next line.
        mSystemSettingInfoManager = GlobalManager.getSettingInfoManager();
        mSaveSettingHelper = new SaveSettingHelper(context, mSystemSettingInfoManager);
    }

    /**
     * Leaves every field at its default and does not register itself in mInstance, so getInstance
     * keeps returning the last instance built with a context.
     */
    public ISystemSettingsPresenterImpl() {
    }

    @Override
    public SystemSettingInfoManager getSystemSettingInfoManager() {
        return mSystemSettingInfoManager;
    }

    /**
     * Returns the presenter from the latest context constructor call, or null if none has run yet.
     */
    public static ISystemSettingsPresenter getInstance() {
        return mInstance;
    }

    // 静态采集
    @Override
    public void setStaticCollectionParameter(SystemSettingInfo item) {
        // A null item is ignored. Otherwise the parameter is cast to StaticAcquisitionInfo, so an
        // item carrying another parameter type throws ClassCastException, and the cache is updated
        // before the whole item is written to XML.
        if (item != null) {
            mStaticAcquisitionInfo = (StaticAcquisitionInfo) item.getParameter();
            mSaveSettingHelper.saveSettingsToXML(item);
        }
    }

    // 后处理采集
    @Override
    public void setPostProcessingCollectionParameter(SystemSettingInfo item) {
        // Same pattern as the other setters: the cache is updated first, and the getter returns
        // this object until the next call.
        if (item != null) {
            mPostProcessingAcquisitionInfo = (PostProcessingAcquisitionInfo) item.getParameter();
            mSaveSettingHelper.saveSettingsToXML(item);
        }
    }

    // 采集精度
    @Override
    public void setAcquisitionAccuracyParameter(SystemSettingInfo item) {
        if (item != null) {
            mAcquisitionAccuracyInfo = (AcquisitionAccuracyInfo) item.getParameter();
            mSaveSettingHelper.saveSettingsToXML(item);
        }
    }

    // 采集状态
    @Override
    public void setAcquisitionStatusParameter(SystemSettingInfo item) {
        if (item != null) {
            mAcquisitionStatusInfo = (AcquisitionStatusInfo) item.getParameter();
            mSaveSettingHelper.saveSettingsToXML(item);
        }
    }

    // 自动采集
    @Override
    public void setAutomaticAcquisitionParameter(SystemSettingInfo item) {
        if (item != null) {
            mAutomaticAcquisitionInfo = (AutomaticAcquisitionInfo) item.getParameter();
            mSaveSettingHelper.saveSettingsToXML(item);
        }
    }

    // 平滑采集
    @Override
    public void setSmoothAcquisitionParameter(SystemSettingInfo item) {
        if (item != null) {
            mSmoothAcquisitionInfo = (SmoothAcquisitionInfo) item.getParameter();
            mSaveSettingHelper.saveSettingsToXML(item);
        }
    }

    // 单位
    @Override
    public void setUnitsParameter(SystemSettingInfo item) {
        // The units object cached here is what getUnitsParameter returns; the saved XML copy is
        // written from the same item.
        if (item != null) {
            mUnitsInfo = (UnitsInfo) item.getParameter();
            mSaveSettingHelper.saveSettingsToXML(item);
        }
    }

    // 屏幕
    @Override
    public void setScreenParameter(SystemSettingInfo item) {
        if (item != null) {
            mScreenParametersInfo = (ScreenParametersInfo) item.getParameter();
            //x修改旋转角度
            mSaveSettingHelper.saveSettingsToXML(item);
            // The stored orientation is an index into the ScreenOrientation array. It is turned
            // into that entry's display text and matched case-insensitively against the portrait,
            // landscape and automatic-rotation strings, so the array entries and these string
            // resources must agree in text.
            int ics = mScreenParametersInfo.getOrientation();
            String screenStringData = mArrayResourcesHelper.getName(ArrayResourcesHelper.Type.ScreenOrientation, ics);
            // Example: an index whose entry reads the same as activity_screen_parameter_portrait
            // leads to SCREEN_ORIENTATION_PORTRAIT, and the automatic-rotation text leads to
            // SCREEN_ORIENTATION_FULL_SENSOR.
            if (screenStringData.equalsIgnoreCase(mContext.getString(R.string.activity_screen_parameter_portrait))) {
                mIEffectSettingCallBack.changeScreen(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (screenStringData.equalsIgnoreCase(mContext.getString(R.string.activity_screen_parameter_landscape))) {
                mIEffectSettingCallBack.changeScreen(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (screenStringData.equalsIgnoreCase(mContext.getString(R.string.activity_screen_parameter_automatic_rotation))) {
                mIEffectSettingCallBack.changeScreen(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
            }
            // Text that matches none of the three leaves the orientation unchanged, but the
            // keep-screen-on flag is applied in every case.
            mIEffectSettingCallBack.keepScreenOn(mScreenParametersInfo.isStayAwake());
        }
    }

    // 主题
    @Override
    public void setThemeParameter(SystemSettingInfo item) {
        if (item != null) {
            mThemeInfo = (ThemeInfo) item.getParameter();
            mSaveSettingHelper.saveSettingsToXML(item);
            // Uses the same name lookup as the screen setter, with the Theme array. Day mode maps
            // to changeTheme(1), night mode to 2 and auto mode to 0; an unmatched name changes
            // nothing, although the item was already saved.
            int ics = mThemeInfo.getThemeMode();
            String themeStringData = mArrayResourcesHelper.getName(ArrayResourcesHelper.Type.Theme, ics);
            if (themeStringData.equalsIgnoreCase(mContext.getString(R.string.activity_theme_parameter_day_mode))) {
                mIEffectSettingCallBack.changeTheme(1);
            } else if (themeStringData.equalsIgnoreCase(mContext.getString(R.string.activity_theme_parameter_night_mode))) {
                mIEffectSettingCallBack.changeTheme(2);
            } else if (themeStringData.equalsIgnoreCase(mContext.getString(R.string.activity_theme_parameter_auto_mode))) {
                mIEffectSettingCallBack.changeTheme(0);
            }
        }
    }

    // RMS
    @Override
    public void setRMSParameter(SystemSettingInfo item) {
        if (item != null) {
            mRMSParametersInfo = (RMSParametersInfo) item.getParameter();
            mSaveSettingHelper.saveSettingsToXML(item);
        }
    }

    // 测试GPS
    @Override
    public void setGPSParameter(SystemSettingInfo item) {
        if (item != null) {
            // Unlike the other setters, this one never writes to XML, so the demo position is held
            // only in memory.
            mGPSParametersInfo = (GPSParametersInfo) item.getParameter();
            // A null parameter clears the cached value, and the method returns without touching
            // the demo.
            if (mGPSParametersInfo == null) {
                return;
            }

            // With no demo listener, the new values are only cached. With one, presentation mode
            // on starts the demo at the given latitude, longitude and altitude, and off stops it,
            // so every call re-sends the current state.
            if (mGpsDemoCallBackListener != null) {
                if (mGPSParametersInfo.isPresentationModeEnable()) {
                    mGpsDemoCallBackListener.startGpsDemo(mGPSParametersInfo.getLatitude(),
                            mGPSParametersInfo.getLongitude(), mGPSParametersInfo.getAltitude());
                } else {
                    mGpsDemoCallBackListener.stopGpsDemo();
                }
            }
        }
    }

    /**
     * GPS设置
     *
     * @param item
     */
    @Override
    public void setGPSSettingParameter(SystemSettingInfo item) {
        if (item != null) {
            mGpsSettingParametersInfo = (GPSSettingParametersInfo) item.getParameter();
            mSaveSettingHelper.saveSettingsToXML(item);
        }
    }

    /**
     * 差分采集
     *
     * @param item
     */
    @Override
    public void setDifferentiateCollectionParameter(SystemSettingInfo item) {
        if (item != null) {
            mDifferentiateCollectionParametersInfo = (DifferentiateCollectionParametersInfo) item.getParameter();
            mSaveSettingHelper.saveSettingsToXML(item);
        }
    }

    // 上传
    @Override
    public void setUploadParameter(SystemSettingInfo item) {
        if (item != null) {
            // Cached in mTrackParametersInfo and read back through getUploadParameter; this is
            // separate from the object kept by setTrackUploadParameter.
            mTrackParametersInfo = (TrackParametersInfo) item.getParameter();
            mSaveSettingHelper.saveSettingsToXML(item);
        }
    }

    // 关于
    @Override
    public void setAboutParameter(SystemSettingInfo item) {
        if (item != null) {
            mAboutParametersInfo = (AboutParametersInfo) item.getParameter();
            mSaveSettingHelper.saveSettingsToXML(item);
        }
    }

    // 集合信息精度限制
    @Override
    public CollectPrecisionLimitParametersInfo getCollectPrecisionLimitParameter() {
        // Returns what setCollectPrecisionLimitParameter last cached, or null before that.
        return mCollectPrecisionLimitParametersInfo;
    }

    // 轨迹样式设置
    @Override
    public void setTrackReplayParameter(SystemSettingInfo item) {
        if (item != null) {
            mTrackReplayParametersInfo = (TrackReplayParametersInfo) item.getParameter();
            mSaveSettingHelper.saveSettingsToXML(item);
        }
    }

    // 放样设置
    @Override
    public void setLoftingParameter(SystemSettingInfo item) {
        if (item != null) {
            mLoftingParametersInfo = (LoftingParametersInfo) item.getParameter();
            mSaveSettingHelper.saveSettingsToXML(item);
        }
    }

    // 其他设置
    @Override
    public void setOtherParameter(SystemSettingInfo item) {
        if (item != null) {
            mOtherParametersInfo = (OtherParametersInfo) item.getParameter();
            mSaveSettingHelper.saveSettingsToXML(item);
        }
    }

    @Override
    public StaticAcquisitionInfo getStaticCollectionParameter() {
        return mStaticAcquisitionInfo;
    }

    @Override
    public PostProcessingAcquisitionInfo getPostProcessingCollectionParameter() {
        return mPostProcessingAcquisitionInfo;
    }

    @Override
    public AcquisitionAccuracyInfo getAcquisitionAccuracyParameter() {
        return mAcquisitionAccuracyInfo;
    }

    @Override
    public AcquisitionStatusInfo getAcquisitionStatusParameter() {
        return mAcquisitionStatusInfo;
    }

    @Override
    public AutomaticAcquisitionInfo getAutomaticAcquisitionParameter() {
        return mAutomaticAcquisitionInfo;
    }

    @Override
    public SmoothAcquisitionInfo getSmoothAcquisitionParameter() {
        return mSmoothAcquisitionInfo;
    }

    @Override
    public UnitsInfo getUnitsParameter() {
        return mUnitsInfo;
    }

    @Override
    public ScreenParametersInfo getScreenParameter() {
        return mScreenParametersInfo;
    }

    @Override
    public ThemeInfo getThemeParameter() {
        return mThemeInfo;
    }

    @Override
    public RMSParametersInfo getRMSParameter() {
        return mRMSParametersInfo;
    }

    /**
     * Can be null even after setGPSParameter has run, if that item carried no parameter.
     */
    @Override
    public GPSParametersInfo getGPSParameter() {
        return mGPSParametersInfo;
    }

    @Override
    public GPSSettingParametersInfo getGPSSettingParameters() {
        return mGpsSettingParametersInfo;
    }

    /**
     * Returns the object from setUploadParameter, not the one from setTrackUploadParameter.
     */
    @Override
    public TrackParametersInfo getUploadParameter() {
        return mTrackParametersInfo;
    }

    @Override
    public LoftingParametersInfo getLoftingParameter() {
        return mLoftingParametersInfo;
    }

    @Override
    public OtherParametersInfo getOtherParameters() {
        return mOtherParametersInfo;
    }

    @Override
    public TrackReplayParametersInfo getTrackReplayParameters() {
        return mTrackReplayParametersInfo;
    }

    /**
     * Replaces any earlier listener; passing null turns off the demo forwarding in
     * setGPSParameter.
     */
    @Override
    public void setGpsDemoCallBackListener(IToggleGpsDemoCallBack listener) {
        mGpsDemoCallBackListener = listener;
    }

    @Override
    public void setGpsRecordCallBackListener(IToggleGpsRecordCallBack listener) {
        mGpsRecordCallBackListener = listener;
    }

    /**
     * frequency and distance are passed through unchanged. The record callback documents them as
     * the longest record interval in seconds and in metres. The call is dropped if no record
     * listener is set.
     */
    @Override
    public void startTrackRecord(boolean modifyRecordAttributes, int frequency, int distance) {
        if (mGpsRecordCallBackListener != null) {
            mGpsRecordCallBackListener.startGpsRecord(modifyRecordAttributes,frequency,distance);
        }
    }

    @Override
    public void stopTrackRecord() {
        // Does nothing when no record listener is registered.
        if (mGpsRecordCallBackListener != null) {
            mGpsRecordCallBackListener.stopGpsRecord();
        }
    }

    @Override
    public void setChangeMapSettingParameter(SystemSettingInfo item) {
        if (item != null) {
            // Cast to ChangeMapInfo, so an item with another parameter type throws before anything
            // is saved.
            mChangeMapInfo = (ChangeMapInfo) item.getParameter();
            mSaveSettingHelper.saveSettingsToXML(item);
        }
    }

    @Override
    public ChangeMapInfo getChangeMapParameter() {
        return mChangeMapInfo;
    }

    @Override
    public void setDifferentiateCollectionListener(IDifferentiateCollectionCallBack listener) {
        mIDifferentiateCollectionCallBack = listener;
    }

    // 采集信息精度限制
    @Override
    public void setCollectPrecisionLimitParameter(SystemSettingInfo item) {
        if (item != null) {
            mCollectPrecisionLimitParametersInfo = (CollectPrecisionLimitParametersInfo) item.getParameter();
            mSaveSettingHelper.saveSettingsToXML(item);
        }
    }

    //  轨迹设置
    @Override
    public void setTrackSettingParameter(SystemSettingInfo item) {
        if (item != null) {
            // Kept apart from the replay and upload track settings; each has its own field and
            // getter.
            mTrackSettingParametersInfo = (TrackSettingParametersInfo) item.getParameter();
            mSaveSettingHelper.saveSettingsToXML(item);
        }
    }

    @Override
    public TrackSettingParametersInfo getTrackSettingParameter() {
        return mTrackSettingParametersInfo;
    }

    // 轨迹上传
    @Override
    public void setTrackUploadParameter(SystemSettingInfo item) {
        if (item != null) {
            // Read back through getTrackUploadParameter, not getUploadParameter.
            mTrackUploadParametersInfo = (TrackUploadParametersInfo) item.getParameter();
            mSaveSettingHelper.saveSettingsToXML(item);
        }
    }

    @Override
    public TrackUploadParametersInfo getTrackUploadParameter() {
        return mTrackUploadParametersInfo;
    }
}
