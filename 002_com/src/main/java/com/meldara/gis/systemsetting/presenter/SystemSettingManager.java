/*
 * Stores and serves the app's system settings from two back ends: business-layer objects from
 * BllFactory, each holding the last-used record of one settings group, and a private
 * SharedPreferences file for a few flags and map values. The constructor must run first. It fills
 * the static preference, context and factory fields, prepares the tables, registers a
 * photo-settings callback with ToolsSettingInfoHelper and publishes itself for getInstance. Each
 * public getter reads through a private getLastX helper, which saves a default record when none
 * exists. Each setter fetches that record, changes one field and writes it back with update, and
 * the dtl-collection settings take their file name from the newest .dtl file in the project
 * folder.
 */
package com.meldara.gis.systemsetting.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meldara.database.ProjectEntity;
import com.meldara.gis.hiqiipe.bll.BllFactory;
import com.meldara.gis.hiqiipe.entity.AutoAcquisition;
import com.meldara.gis.hiqiipe.entity.ChangeMap;
import com.meldara.gis.hiqiipe.entity.CollectPrecisionLimit;
import com.meldara.gis.hiqiipe.entity.CollectSet;
import com.meldara.gis.hiqiipe.entity.CoordinateSystem;
import com.meldara.gis.hiqiipe.entity.Dictionary;
import com.meldara.gis.hiqiipe.entity.DisplaySetting;
import com.meldara.gis.hiqiipe.entity.DtlCollectSettingInfo;
import com.meldara.gis.hiqiipe.entity.GPS;
import com.meldara.gis.hiqiipe.entity.GPSSetting;
import com.meldara.gis.hiqiipe.entity.Lofting;
import com.meldara.gis.hiqiipe.entity.PhotoToolsInfo;
import com.meldara.gis.hiqiipe.entity.ScreenInfo;
import com.meldara.gis.hiqiipe.entity.ShortcutBarInfo;
import com.meldara.gis.hiqiipe.entity.TrackRecordSetting;
import com.meldara.gis.hiqiipe.entity.UnitsFormat;
import com.meldara.gis.systemsetting.R;
import com.meldara.gis.systemsetting.model.SettingItemsInfo.ChangeMapInfo;
import com.meldara.gpsmanager.GpsManager;
import com.meldara.peripheral.model.ToolsItemInfo;
import com.meldara.peripheral.presenter.ISystemSettingPhotoInfoCallback;
import com.meldara.peripheral.presenter.ToolsSettingInfoHelper;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * Most state lives in static fields, so constructing a second manager replaces the preferences,
 * editor, context, factory and instance that every earlier object also uses.
 */
public class SystemSettingManager {

    /**
     * Preferences file named by the system_setting_info_file_name string resource and opened in
     * private mode; it backs only the keys handled by the getXValue and setXValue helpers near the
     * end.
     */
    private static SharedPreferences mSharePrefernece;

    /**
     * A single editor is created in the constructor and reused by every setter helper; each put is
     * followed by its own commit, so values are written one key at a time.
     */
    private static SharedPreferences.Editor mEditor;

    /**
     * Registered with ToolsSettingInfoHelper in the constructor, so photo settings requested or
     * saved through that helper are read from and written to this manager's PhotoToolsInfo record.
     */
    private ISystemSettingPhotoInfoCallback mSystemSettingPhotoInfoCallback = new ISystemSettingPhotoInfoCallback() {
        @Override
        public ToolsItemInfo getPhotoSettingInfo() {
            // Builds a new ToolsItemInfo from the stored record on every call.
            return getPhotoToolsInfo();
        }

        @Override
        public void savePhotoSettingInfo(ToolsItemInfo toolsItemInfo) {
            // A null save is dropped here, and setPhotoToolsInfo repeats the same check.
            if (toolsItemInfo != null) {
                setPhotoToolsInfo(toolsItemInfo);
            }
        }
    };

    /**
     * Source of the business object for every settings group; it is built in the constructor from
     * cryptKey and dbPath, so no database-backed getter or setter works before construction.
     */
    private static BllFactory mBllFactory;

    private static Context mContext;

    private ToolsSettingInfoHelper mToolsSettingInfoHelper;

    /**
     * Assigned as the last step of the constructor; null until the first construction, and after
     * that the most recently built manager.
     */
    private static SystemSettingManager mInstance;

    /**
     * Order matters: preferences and editor first, then the photo callback, then the factory,
     * because initTable dereferences mBllFactory; the instance is published only after the tables
     * have been prepared.
     */
    public SystemSettingManager(Context context, String cryptKey, String dbPath) {
        mContext = context;
        mSharePrefernece = mContext.getSharedPreferences(mContext.getString(R.string.system_setting_info_file_name), Context.MODE_PRIVATE);
        mEditor = mSharePrefernece.edit();
        mToolsSettingInfoHelper = ToolsSettingInfoHelper.getInstance();
        mToolsSettingInfoHelper.setSysetmSettingPhotoInfoCallBack(mSystemSettingPhotoInfoCallback);
        mBllFactory = BllFactory.getInstance(context, cryptKey, dbPath);
        // Must come after the factory assignment above, since every call in initTable goes through
        // mBllFactory.
        initTable();
        mInstance = this;
    }

    /**
     * Does not create a manager; it returns null until the constructor has run at least once.
     */
    public static SystemSettingManager getInstance(){
        return mInstance;
    }

    /**
     * Asks each settings business object to prepare its table. Only the auto-acquisition group is
     * also given a default record here; the other groups get theirs lazily, on the first getter or
     * setter that touches them.
     */
    public void initTable(){
        mBllFactory.getAutoAcquisitionBll().initTable();
        // If the table held no record, this saves way 0 and interval 5, so the first reads of
        // those two values return them.
        getLastAutoAcquisition();

        mBllFactory.getChangeMapBll().initTable();

        mBllFactory.getCollectPrecisionLimitBll().initTable();
        mBllFactory.getCoordinateSystemBll().initTable();

        mBllFactory.getDictionaryBll().initTable();

        mBllFactory.getDisplaySettingBll().initTable();
        mBllFactory.getGPSBll().initTable();
        mBllFactory.getGPSSettingBll().initTable();
        mBllFactory.getLoftingBll().initTable();
        mBllFactory.getPhotoToolsInfoBll().initTable();
        mBllFactory.getScreenInfoBll().initTable();
        mBllFactory.getShortcutBarInfoBll().initTable();
        mBllFactory.getTrackRecordSettingBll().initTable();
        mBllFactory.getUnitsFormatBll().initTable();
        mBllFactory.getDtlCollectSettingBll().initTable();
    }

    /**
     * Pattern shared by every getLastX helper below: return the last-used record, or build one
     * from fixed defaults, save it and read it back through getLastUse. The returned object is
     * therefore whatever that second getLastUse gives, not the local object that was saved.
     * Example: on an empty table getAutomaticAcquisitionInterval ends up returning 5.
     */
    private AutoAcquisition getLastAutoAcquisition(){
        AutoAcquisition autoAcquisition = mBllFactory.getAutoAcquisitionBll().getLastUse();
        if(autoAcquisition == null){
            autoAcquisition = new AutoAcquisition();
            autoAcquisition.setAutoAcquisitionWay(0);
            autoAcquisition.setAutomaticAcquisitionInterval(5);
            mBllFactory.getAutoAcquisitionBll().save(autoAcquisition);
            autoAcquisition = mBllFactory.getAutoAcquisitionBll().getLastUse();
        }
        return autoAcquisition;
    }
    /**
     * The default value 0 is what getChangeMapInfo wraps when nothing has been set yet.
     */
    private ChangeMap getLastChangeMap(){
        ChangeMap changeMap = mBllFactory.getChangeMapBll().getLastUse();
        if(changeMap == null){
            changeMap = new ChangeMap();
            changeMap.setChangeMapInfo(0);
            mBllFactory.getChangeMapBll().save(changeMap);
            changeMap = mBllFactory.getChangeMapBll().getLastUse();
        }
        return changeMap;
    }
    /**
     * Defaults switch on all three precision options, with HDOP 10.0, X and Y RMS 3.5 and height
     * RMS 6.0. solType is not set here, so it keeps whatever a new CollectPrecisionLimit holds.
     */
    private CollectPrecisionLimit getLastCollectPrecisionLimit(){
        CollectPrecisionLimit collectPrecisionLimit = mBllFactory.getCollectPrecisionLimitBll().getLastUse();
        if(collectPrecisionLimit == null){
            collectPrecisionLimit = new CollectPrecisionLimit();
            collectPrecisionLimit.setOpenCollectPrecisionConfirmData(true);
            collectPrecisionLimit.setOpenCollectPrecisionLimit(true);
            collectPrecisionLimit.setOpenCollectPrecisionSolutionLimit(true);
            collectPrecisionLimit.setHdop(10.0);
            collectPrecisionLimit.setXrms(3.5);
            collectPrecisionLimit.setYrms(3.5);
            collectPrecisionLimit.setHrms(6.0);
            mBllFactory.getCollectPrecisionLimitBll().save(collectPrecisionLimit);
            collectPrecisionLimit = mBllFactory.getCollectPrecisionLimitBll().getLastUse();
        }
        return collectPrecisionLimit;
    }

    /**
     * Saves an empty datum file name, so getLastUseDamFile returns an empty string, not null,
     * until a file is chosen.
     */
    private CoordinateSystem getLastCoordinateSystem(){
        CoordinateSystem coordinateSystem = mBllFactory.getCoordinateSystemBll().getLastUse();
        if(coordinateSystem == null){
            coordinateSystem = new CoordinateSystem();
            coordinateSystem.setLastDamFile("");
            mBllFactory.getCoordinateSystemBll().save(coordinateSystem);
            coordinateSystem = mBllFactory.getCoordinateSystemBll().getLastUse();
        }
        return coordinateSystem;
    }

    /**
     * Saves an empty dictionary file name, so getLastUseDicFile returns an empty string until a
     * file is chosen.
     */
    private Dictionary getLastDictionary(){
        Dictionary dictionary = mBllFactory.getDictionaryBll().getLastUse();
        if(dictionary == null){
            dictionary = new Dictionary();
            dictionary.setLastDicFile("");
            mBllFactory.getDictionaryBll().save(dictionary);
            dictionary = mBllFactory.getDictionaryBll().getLastUse();
        }
        return dictionary;
    }


    /**
     * Defaults hide the RMS display and show the compass.
     */
    private DisplaySetting getLastDisplaySetting(){
        DisplaySetting displaySetting = mBllFactory.getDisplaySettingBll().getLastUse();
        if(displaySetting == null){
            displaySetting = new DisplaySetting();
            displaySetting.setDisplayRMS(false);
            displaySetting.setDisplayCompass(true);
            mBllFactory.getDisplaySettingBll().save(displaySetting);
            displaySetting = mBllFactory.getDisplaySettingBll().getLastUse();
        }
        return displaySetting;
    }

    /**
     * Saves presentation mode switched off, with a fixed longitude and latitude and altitude 0.0;
     * the presentation-mode getters return these until they are changed.
     */
    private GPS getLastGPS(){
        GPS gps = mBllFactory.getGPSBll().getLastUse();
        if(gps == null){
            gps = new GPS();
            gps.setPresentationModeEnable(false);
            gps.setPresentationModeLongitude(113.3676);
            gps.setPresentayionModeLatitude(22.9835);
            gps.setPresentayionModeAltitude(0.0);
            mBllFactory.getGPSBll().save(gps);
            gps = mBllFactory.getGPSBll().getLastUse();
        }
        return gps;
    }
    /**
     * Defaults: antenna height off at 2.0, buffer hint line off with radius 5, GPS centring off,
     * and both latest-source options on. These values are only stored here and are not passed to
     * GpsManager.
     */
    private GPSSetting getLastGPSSetting(){
        GPSSetting gpsSetting = mBllFactory.getGPSSettingBll().getLastUse();
        if(gpsSetting == null){
            gpsSetting = new GPSSetting();
            gpsSetting.setAntennaHeightEnable(false);
            gpsSetting.setAntennaHeight(2.0);
            gpsSetting.setBufferHintLineOpen(false);
            gpsSetting.setBufferHintLineRadius(5);
            gpsSetting.setKeepGpsCenter(false);
            gpsSetting.setUseLatestDataSource(true);
            gpsSetting.setUseLatestNetDifferent(true);
            mBllFactory.getGPSSettingBll().save(gpsSetting);
            gpsSetting = mBllFactory.getGPSSettingBll().getLastUse();
        }
        return gpsSetting;
    }
    /**
     * Only the prompt accuracy is saved, as 3.0; loftPrecisionAccuracy keeps the value of a new
     * Lofting.
     */
    private Lofting getLastLofting(){
        Lofting lofting = mBllFactory.getLoftingBll().getLastUse();
        if(lofting == null){
            lofting = new Lofting();
            lofting.setLoftPromptPrecisionAccuracy(3.0);
            mBllFactory.getLoftingBll().save(lofting);
            lofting = mBllFactory.getLoftingBll().getLastUse();
        }
        return lofting;
    }
    /**
     * Photo defaults are contrast 0, exposure -1, flash 2, pixel -1 and watermark on, the same
     * five fields that getPhotoToolsInfo copies out.
     */
    private PhotoToolsInfo getLastPhotoToolsInfo(){
        PhotoToolsInfo photoToolsInfo = mBllFactory.getPhotoToolsInfoBll().getLastUse();
        if(photoToolsInfo == null){
            photoToolsInfo = new PhotoToolsInfo();
            photoToolsInfo.setContrast(0);
            photoToolsInfo.setExposure(-1);
            photoToolsInfo.setFlash(2);
            photoToolsInfo.setPixel(-1);
            photoToolsInfo.setWaterMask(true);
            mBllFactory.getPhotoToolsInfoBll().save(photoToolsInfo);
            photoToolsInfo = mBllFactory.getPhotoToolsInfoBll().getLastUse();
        }
        return photoToolsInfo;
    }
    /**
     * Defaults keep the screen awake with orientation code 2.
     */
    private ScreenInfo getLastScreenInfo(){
        ScreenInfo screenInfo = mBllFactory.getScreenInfoBll().getLastUse();
        if(screenInfo == null){
            screenInfo = new ScreenInfo();
            screenInfo.setStayAwake(true);
            screenInfo.setOrientation(2);
            mBllFactory.getScreenInfoBll().save(screenInfo);
            screenInfo = mBllFactory.getScreenInfoBll().getLastUse();
        }
        return screenInfo;
    }
    /**
     * Of the seven shortcut bar entries, only loft import starts out shown.
     */
    private ShortcutBarInfo getLastShortcutBarInfo(){
        ShortcutBarInfo shortcutBarInfo = mBllFactory.getShortcutBarInfoBll().getLastUse();
        if(shortcutBarInfo == null){
            shortcutBarInfo = new ShortcutBarInfo();
            shortcutBarInfo.setShowShortcutBarCollectDetialPoint(false);
            shortcutBarInfo.setShowShortcutBarCoolectAmendNode(false);
            shortcutBarInfo.setShowShortcutBarCollectPPKSurvey(false);
            shortcutBarInfo.setShowShortcutBarLoftImport(true);
            shortcutBarInfo.setShowShortcutBarOtherNtripSetting(false);
            shortcutBarInfo.setShowShortcutBarOthersPhotograph(false);
            shortcutBarInfo.setShowShortcutBarOthersSketch(false);
            mBllFactory.getShortcutBarInfoBll().save(shortcutBarInfo);
            shortcutBarInfo = mBllFactory.getShortcutBarInfoBll().getLastUse();
        }
        return shortcutBarInfo;
    }
    /**
     * Track recording starts on, with interval 8, way 0, display style 0 and 20 displayed points.
     */
    private TrackRecordSetting getLastTrackRecordSetting(){
        TrackRecordSetting trackRecordSetting = mBllFactory.getTrackRecordSettingBll().getLastUse();
        if(trackRecordSetting == null){
            trackRecordSetting = new TrackRecordSetting();
            trackRecordSetting.setOpenTrackRecord(true);
            trackRecordSetting.setRecordInterval(8);
            trackRecordSetting.setRecordWay(0);
            trackRecordSetting.setTrackDisplayStyle(0);
            trackRecordSetting.setTrackDisplayPointCount(20);
            mBllFactory.getTrackRecordSettingBll().save(trackRecordSetting);
            trackRecordSetting = mBllFactory.getTrackRecordSettingBll().getLastUse();
        }
        return trackRecordSetting;
    }
    /**
     * Area and length format codes start at 1 and the coordinate format code at 2.
     */
    private UnitsFormat getLastUnitsFormat(){
        UnitsFormat unitsFormat = mBllFactory.getUnitsFormatBll().getLastUse();
        if(unitsFormat == null){
            unitsFormat = new UnitsFormat();
            unitsFormat.setAreaFormat(1);
            unitsFormat.setLengthFormat(1);
            unitsFormat.setCoordinateFormat(2);
            mBllFactory.getUnitsFormatBll().save(unitsFormat);
            unitsFormat = mBllFactory.getUnitsFormatBll().getLastUse();
        }
        return unitsFormat;
    }

    /**
     * Defaults: map-centre collect off, central meridian check on, differentiate collect off and
     * single collect off.
     */
    private CollectSet getLastCollectSet(){
        CollectSet set = mBllFactory.getCollectSetBll().getLastUse();
        if(set == null){
            set = new CollectSet();
            set.setMapCenterCollectOpen(false);
            set.setCheckCentralMeridian(true);
            set.setDifferentiateCollect(false);
            set.setSingleCollectOpen(false);
            mBllFactory.getCollectSetBll().save(set);
            set = mBllFactory.getCollectSetBll().getLastUse();
        }
        return set;
    }

    /**
     * A new ChangeMapInfo is built on each call from the stored int, so with a fresh record it
     * wraps 0.
     */
    public ChangeMapInfo getChangeMapInfo(){
        int value = getLastChangeMap().getChangeMapInfo();
        return new ChangeMapInfo(value);
    }

    /**
     * Read-modify-write: fetch the last record, creating it if needed, change one field and update
     * it. Every setter below has this shape, so two setter calls in a row each do their own read
     * and their own update.
     */
    public void setChangMapInfo(int changeMap){
        ChangeMap changeMap1 = getLastChangeMap();
        changeMap1.setChangeMapInfo(changeMap);
        mBllFactory.getChangeMapBll().update(changeMap1);
    }

    /**
     * 0 unless changed, because initTable saves way 0 when the table is empty.
     */
    public int getAutoAcquisitionWay(){
        return getLastAutoAcquisition().getAutoAcquisitionWay();
    }

    public void setAutoAcquisitionWay(int way){
        AutoAcquisition autoAcquisition = getLastAutoAcquisition();
        autoAcquisition.setAutoAcquisitionWay(way);
        mBllFactory.getAutoAcquisitionBll().update(autoAcquisition);
    }

    public int getAutomaticAcquisitionInterval(){
        return getLastAutoAcquisition().getAutomaticAcquisitionInterval();
    }

    public void  setAutomaticAcquisitionInterval(int interval){
        AutoAcquisition autoAcquisition = getLastAutoAcquisition();
        autoAcquisition.setAutomaticAcquisitionInterval(interval);
        mBllFactory.getAutoAcquisitionBll().update(autoAcquisition);
    }

    /**
     * Creates the collect-set record on first use, so the first call returns the default false.
     */
    public boolean isDifferentiateCollect(){
        return getLastCollectSet().isDifferentiateCollect();
    }

    public void setIsDifferentiateCollect(boolean flag){
        CollectSet collectSet = getLastCollectSet();
        collectSet.setDifferentiateCollect(flag);
        mBllFactory.getCollectSetBll().update(collectSet);
    }

    /**
     * All the precision getters and setters below share one CollectPrecisionLimit record, so each
     * setter rewrites the whole record with one field changed.
     */
    public boolean isIsOpenCollectPrecisionLimit(){
        return getLastCollectPrecisionLimit().isOpenCollectPrecisionLimit();
    }
    public void setIsOpenCollectPrecisionLimit(boolean flag){
        CollectPrecisionLimit precisionLimit = getLastCollectPrecisionLimit();
        precisionLimit.setOpenCollectPrecisionLimit(flag);
        mBllFactory.getCollectPrecisionLimitBll().update(precisionLimit);
    }
    public boolean isIsOpenCollectPrecisionConfirmData(){
        return getLastCollectPrecisionLimit().isOpenCollectPrecisionConfirmData();
    }
    public void setIsOpenCollectPrecisionConfirmData(boolean flag){
        CollectPrecisionLimit precisionLimit = getLastCollectPrecisionLimit();
        precisionLimit.setOpenCollectPrecisionConfirmData(flag);
        mBllFactory.getCollectPrecisionLimitBll().update(precisionLimit);
    }
    public boolean isIsOpenCollectPrecisionSolutionLimit(){
        return getLastCollectPrecisionLimit().isOpenCollectPrecisionSolutionLimit();
    }

    public void setIsOpenCollectPrecisionSolutionLimit(boolean flag){
        CollectPrecisionLimit precisionLimit = getLastCollectPrecisionLimit();
        precisionLimit.setOpenCollectPrecisionSolutionLimit(flag);
        mBllFactory.getCollectPrecisionLimitBll().update(precisionLimit);
    }
    /**
     * With a newly created record this returns the default 10.0.
     */
    public double getHdop(){
        return getLastCollectPrecisionLimit().getHdop();
    }
    public void setHdop(double value){
        CollectPrecisionLimit precisionLimit = getLastCollectPrecisionLimit();
        precisionLimit.setHdop(value);
        mBllFactory.getCollectPrecisionLimitBll().update(precisionLimit);
    }
    /**
     * Default 3.5, the same as getYrms.
     */
    public double getXrms(){
        return getLastCollectPrecisionLimit().getXrms();
    }
    public void setXrms(double value){
        CollectPrecisionLimit precisionLimit = getLastCollectPrecisionLimit();
        precisionLimit.setXrms(value);
        mBllFactory.getCollectPrecisionLimitBll().update(precisionLimit);
    }
    public double getYrms(){
        return getLastCollectPrecisionLimit().getYrms();
    }
    public void setYrms(double value){
        CollectPrecisionLimit precisionLimit = getLastCollectPrecisionLimit();
        precisionLimit.setYrms(value);
        mBllFactory.getCollectPrecisionLimitBll().update(precisionLimit);
    }
    /**
     * Default 6.0.
     */
    public double getHrms(){
        return getLastCollectPrecisionLimit().getHrms();
    }
    public void setHrms(double value){
        CollectPrecisionLimit precisionLimit = getLastCollectPrecisionLimit();
        precisionLimit.setHrms(value);
        mBllFactory.getCollectPrecisionLimitBll().update(precisionLimit);
    }

    /**
     * Unlike the other precision fields, solType gets no default in getLastCollectPrecisionLimit.
     */
    public void setSolType(int type) {
        CollectPrecisionLimit precisionLimit = getLastCollectPrecisionLimit();
        precisionLimit.setSolType(type);
        mBllFactory.getCollectPrecisionLimitBll().update(precisionLimit);
    }

    public int getSolType(){
        return getLastCollectPrecisionLimit().getSolType();
    }

    /**
     * False on a newly created collect-set record.
     */
    public boolean isSingleCollectOpen(){
        return getLastCollectSet().isSingleCollectOpen();
    }

    public void setIsSingleCollectOpen(boolean flag){
        CollectSet collectSet = getLastCollectSet();
        collectSet.setSingleCollectOpen(flag);
        mBllFactory.getCollectSetBll().update(collectSet);
    }

    /**
     * False on a newly created collect-set record.
     */
    public boolean isMapCenterCollectOpen(){
        return getLastCollectSet().isMapCenterCollectOpen();
    }

    public void setIsMapCenterCollectOpen(boolean flag){
        CollectSet collectSet = getLastCollectSet();
        collectSet.setMapCenterCollectOpen(flag);
        mBllFactory.getCollectSetBll().update(collectSet);
    }
    /**
     * Returns the stored length format code, 1 by default, not a length.
     */
    public int getLength(){
        return getLastUnitsFormat().getLengthFormat();
    }
    public void setLength(int value){
        UnitsFormat format = getLastUnitsFormat();
        format.setLengthFormat(value);
        mBllFactory.getUnitsFormatBll().update(format);
    }
    /**
     * Area format code, 1 by default.
     */
    public int getArea(){
        return getLastUnitsFormat().getAreaFormat();
    }
    public void setArea(int value){
        UnitsFormat format = getLastUnitsFormat();
        format.setAreaFormat(value);
        mBllFactory.getUnitsFormatBll().update(format);
    }
    /**
     * Coordinate format code, 2 by default.
     */
    public int getCoordinateFormat(){
        return getLastUnitsFormat().getCoordinateFormat();
    }
    public void setCoordinateFormat(int value){
        UnitsFormat format = getLastUnitsFormat();
        format.setCoordinateFormat(value);
        mBllFactory.getUnitsFormatBll().update(format);
    }

    /**
     * Orientation code, 2 on a newly created record.
     */
    public int getOrientation(){
        return getLastScreenInfo().getOrientation();
    }

    public void setOrientation(int value){
        ScreenInfo screenInfo = getLastScreenInfo();
        screenInfo.setOrientation(value);
        mBllFactory.getScreenInfoBll().update(screenInfo);
    }

    /**
     * True on a newly created record.
     */
    public boolean isStayAwake(){
        return getLastScreenInfo().isStayAwake();
    }

    public void setStayAwake(boolean isStayAwake){
        ScreenInfo screenInfo = getLastScreenInfo();
        screenInfo.setStayAwake(isStayAwake);
        mBllFactory.getScreenInfoBll().update(screenInfo);
    }

    /**
     * False on a newly created record; the entity exposes this flag through getDisplayRMS rather
     * than an is-prefixed getter.
     */
    public boolean isDisplayRMS(){
        return getLastDisplaySetting().getDisplayRMS();
    }
    public void setIsDisplayRMS(boolean flag){
        DisplaySetting displaySetting = getLastDisplaySetting();
        displaySetting.setDisplayRMS(flag);
        mBllFactory.getDisplaySettingBll().update(displaySetting);
    }
    /**
     * True on a newly created record.
     */
    public boolean isDisplayCompass(){
        return getLastDisplaySetting().isDisplayCompass();
    }

    public void setIsDisplayCompass(boolean flag){
        DisplaySetting displaySetting = getLastDisplaySetting();
        displaySetting.setDisplayCompass(flag);
        mBllFactory.getDisplaySettingBll().update(displaySetting);
    }

    /**
     * Reads the entity field whose accessor is spelled isShowShortcutBarCoolectAmendNode; false by
     * default.
     */
    public boolean isShowShortcutBarCollectAmendNode(){
        return getLastShortcutBarInfo().isShowShortcutBarCoolectAmendNode();
    }

    public void  setIsShowShortcutBarCollectAmendNode(boolean flag){
        ShortcutBarInfo shortcutBarInfo = getLastShortcutBarInfo();
        shortcutBarInfo.setShowShortcutBarCoolectAmendNode(flag);
        mBllFactory.getShortcutBarInfoBll().update(shortcutBarInfo);
    }

    public boolean isShowShortcutBarCollectDetialPoint(){
        return getLastShortcutBarInfo().isShowShortcutBarCollectDetialPoint();
    }

    public void setIsShowShortcutBarCollectDetialPoint(boolean flag){
        ShortcutBarInfo shortcutBarInfo = getLastShortcutBarInfo();
        shortcutBarInfo.setShowShortcutBarCollectDetialPoint(flag);
        mBllFactory.getShortcutBarInfoBll().update(shortcutBarInfo);
    }

    public boolean isShowShortcutBarCollectPPKSurvey(){
        return getLastShortcutBarInfo().isShowShortcutBarCollectPPKSurvey();
    }

    public void setIsShowShortcutBarCollectPPKSurvey(boolean flag){
        ShortcutBarInfo shortcutBarInfo = getLastShortcutBarInfo();
        shortcutBarInfo.setShowShortcutBarCollectPPKSurvey(flag);
        mBllFactory.getShortcutBarInfoBll().update(shortcutBarInfo);
    }

    /**
     * The only shortcut bar entry that is true on a newly created record.
     */
    public boolean isShowShortcutBarLoftImport(){
        return getLastShortcutBarInfo().isShowShortcutBarLoftImport();
    }

    public void setIsShowShortcutBarLoftImport(boolean flag){
        ShortcutBarInfo shortcutBarInfo = getLastShortcutBarInfo();
        shortcutBarInfo.setShowShortcutBarLoftImport(flag);
        mBllFactory.getShortcutBarInfoBll().update(shortcutBarInfo);
    }
    public boolean isShowShortcutBarOthersPhotograph(){
        return getLastShortcutBarInfo().isShowShortcutBarOthersPhotograph();
    }

    public void setIsShowShortcutBarOthersPhotograph(boolean flag){
        ShortcutBarInfo shortcutBarInfo = getLastShortcutBarInfo();
        shortcutBarInfo.setShowShortcutBarOthersPhotograph(flag);
        mBllFactory.getShortcutBarInfoBll().update(shortcutBarInfo);
    }
    /**
     * Public name says Others, while the entity accessor says Other.
     */
    public boolean isShowShortcutBarOthersNtripSetting(){
        return getLastShortcutBarInfo().isShowShortcutBarOtherNtripSetting();
    }

    public void setIsShowShortcutBarOthersNtripSetting(boolean flag){
        ShortcutBarInfo shortcutBarInfo = getLastShortcutBarInfo();
        shortcutBarInfo.setShowShortcutBarOtherNtripSetting(flag);
        mBllFactory.getShortcutBarInfoBll().update(shortcutBarInfo);
    }

    public boolean isShowShortcutBarOthersSketch(){
        return getLastShortcutBarInfo().isShowShortcutBarOthersSketch();
    }

    public void setIsShowShortcutBarOthersSketch(boolean flag){
        ShortcutBarInfo shortcutBarInfo = getLastShortcutBarInfo();
        shortcutBarInfo.setShowShortcutBarOthersSketch(flag);
        mBllFactory.getShortcutBarInfoBll().update(shortcutBarInfo);
    }

    /**
     * Reads only the stored flag; it does not query GpsManager.
     */
    public boolean isAntennaHeightEnable(){
        return getLastGPSSetting().isAntennaHeightEnable();
    }

    /**
     * Besides saving the flag, this passes it to the GpsManager singleton, so that object receives
     * the new value at once. Of the GPS setting setters, only this one and setAntennaHeight do
     * that.
     */
    public void setAntennaHeightEnable(boolean flag){
        GPSSetting gpsSetting = getLastGPSSetting();
        gpsSetting.setAntennaHeightEnable(flag);
        mBllFactory.getGPSSettingBll().update(gpsSetting);
        GpsManager manager = GpsManager.getInstance();
        manager.setEnableAntennaHeight(flag);
    }

    /**
     * 2.0 on a newly created record.
     */
    public double getAntennaHeight(){
        return getLastGPSSetting().getAntennaHeight();
    }

    /**
     * Saves the height and then passes the same value to GpsManager, in the same order as
     * setAntennaHeightEnable.
     */
    public void setAntennaHeight(double height){
        GPSSetting gpsSetting = getLastGPSSetting();
        gpsSetting.setAntennaHeight(height);
        mBllFactory.getGPSSettingBll().update(gpsSetting);
        GpsManager manager = GpsManager.getInstance();
        manager.setAntennaHeight(height);
    }

    /**
     * True on a newly created collect-set record.
     */
    public boolean isCheckCentralMeridian(){
        return getLastCollectSet().isCheckCentralMeridian();
    }

    public void setIsCheckCentralMerdian(boolean flag){
        CollectSet set = getLastCollectSet();
        set.setCheckCentralMeridian(flag);
        mBllFactory.getCollectSetBll().update(set);
    }

    public boolean isPresentationModeEnable(){
        return getLastGPS().isPresentationModeEnable();
    }

    /**
     * Only saved to the GPS record; no GpsManager call is made, unlike the antenna setters.
     */
    public void setPresentationModeEnable(boolean flag){
        GPS gps = getLastGPS();
        gps.setPresentationModeEnable(flag);
        mBllFactory.getGPSBll().update(gps);
    }

    public double getPresentationModeLongitude(){
        return getLastGPS().getPresentationModeLongitude();
    }

    public void setPresentationModeLongitude(double longitude){
        GPS gps = getLastGPS();
        gps.setPresentationModeLongitude(longitude);
        mBllFactory.getGPSBll().update(gps);
    }
    /**
     * Reads the entity accessor spelled Presentayion; latitude, longitude and altitude all live in
     * the same GPS record.
     */
    public double getPresentationModeLatitude(){
        return getLastGPS().getPresentayionModeLatitude();
    }
    public void setPresentationModeLatitude(double latitude){
        GPS gps = getLastGPS();
        gps.setPresentayionModeLatitude(latitude);
        mBllFactory.getGPSBll().update(gps);
    }
    public double getPresentationModeAltitude(){
        return  getLastGPS().getPresentayionModeAltitude();
    }

    public void setPresentationModeAltitude(double altitude){
        GPS gps = getLastGPS();
        gps.setPresentayionModeAltitude(altitude);
        mBllFactory.getGPSBll().update(gps);
    }

    /**
     * True on a newly created record.
     */
    public boolean isOpenTrackRecord(){
        return  getLastTrackRecordSetting().isOpenTrackRecord();
    }

    public void setIsOpenTrackRecord(boolean flag){
        TrackRecordSetting setting = getLastTrackRecordSetting();
        setting.setOpenTrackRecord(flag);
        mBllFactory.getTrackRecordSettingBll().update(setting);
    }

    /**
     * 8 on a newly created record.
     */
    public int getRecordInterval(){
        return getLastTrackRecordSetting().getRecordInterval();
    }

    public void setRecordInterval(int interval){
        TrackRecordSetting setting = getLastTrackRecordSetting();
        setting.setRecordInterval(interval);
        mBllFactory.getTrackRecordSettingBll().update(setting);
    }

    public int getRecordWay(){
        return getLastTrackRecordSetting().getRecordWay();
    }

    public void setRecordWay(int recordWay){
        TrackRecordSetting setting = getLastTrackRecordSetting();
        setting.setRecordWay(recordWay);
        mBllFactory.getTrackRecordSettingBll().update(setting);
    }

    public int getTrackDisplayStyle(){
        return getLastTrackRecordSetting().getTrackDisplayStyle();
    }

    public void setTrackDisplayStyle(int style){
        TrackRecordSetting setting = getLastTrackRecordSetting();
        setting.setTrackDisplayStyle(style);
        mBllFactory.getTrackRecordSettingBll().update(setting);
    }

    /**
     * 20 on a newly created record.
     */
    public int getTrackDisplayPointCount(){
        return getLastTrackRecordSetting().getTrackDisplayPointCount();
    }

    public void setTrackDisplayPointCount(int value){
        TrackRecordSetting setting = getLastTrackRecordSetting();
        setting.setTrackDisplayPointCount(value);
        mBllFactory.getTrackRecordSettingBll().update(setting);
    }

    /**
     * Defaults to 3.0 when the record is first created.
     */
    public double getLoftPromptPrecisionAccuracy(){
        return getLastLofting().getLoftPromptPrecisionAccuracy();
    }

    public void setLoftPromptPrecisionAccuracy(double value){
        Lofting lofting = getLastLofting();
        lofting.setLoftPromptPrecisionAccuracy(value);
        mBllFactory.getLoftingBll().update(lofting);
    }

    /**
     * Has no default of its own in getLastLofting; it returns whatever a new Lofting held when the
     * record was created.
     */
    public double getLoftPrecisionAccuracy(){
        return getLastLofting().getLoftPrecisionAccuracy();
    }
    public void setLoftPrecisionAccuracy(double value){
        Lofting lofting = getLastLofting();
        lofting.setLoftPrecisionAccuracy(value);
        mBllFactory.getLoftingBll().update(lofting);
    }

    /**
     * False on a newly created record, with radius 5 from getBufferHintLineRadius.
     */
    public boolean isBufferHintLineOpen(){
        return getLastGPSSetting().isBufferHintLineOpen();
    }
    public void setIsBufferHintLineOpen(boolean flag){
        GPSSetting setting = getLastGPSSetting();
        setting.setBufferHintLineOpen(flag);
        mBllFactory.getGPSSettingBll().update(setting);
    }

    public int getBufferHintLineRadius(){
        return getLastGPSSetting().getBufferHintLineRadius();
    }

    public void setBufferHintLineRadius(int value){
        GPSSetting setting = getLastGPSSetting();
        setting.setBufferHintLineRadius(value);
        mBllFactory.getGPSSettingBll().update(setting);
    }

    public boolean isKeepGpsCenter(){
        return getLastGPSSetting().isKeepGpsCenter();
    }

    public void setIsKeepGpsCenter(boolean flag){
        GPSSetting setting = getLastGPSSetting();
        setting.setKeepGpsCenter(flag);
        mBllFactory.getGPSSettingBll().update(setting);
    }

    /**
     * True on a newly created record, as is useLatestNetDifferent.
     */
    public boolean useLatestDataSource(){
        return getLastGPSSetting().isUseLatestDataSource();
    }

    public void setUseLatestDataSource(boolean flag){
        GPSSetting setting = getLastGPSSetting();
        setting.setUseLatestDataSource(flag);
        mBllFactory.getGPSSettingBll().update(setting);
    }

    public boolean useLatestNetDifferent(){
        return getLastGPSSetting().isUseLatestNetDifferent();
    }
    public void setUseLatestNetDifferent(boolean flag){
        GPSSetting setting = getLastGPSSetting();
        setting.setUseLatestNetDifferent(flag);
        mBllFactory.getGPSSettingBll().update(setting);
    }

    /**
     * Copies the five photo fields from ToolsItemInfo into the stored record, mapping flashMode to
     * flash and waterMarkState to waterMask. A null argument changes nothing, so the callback's
     * own null check is repeated here.
     */
    public void setPhotoToolsInfo(ToolsItemInfo itemInfo){
        if(itemInfo != null){
            PhotoToolsInfo photoToolsInfo = getLastPhotoToolsInfo();
            photoToolsInfo.setContrast(itemInfo.getContrast());
            photoToolsInfo.setExposure(itemInfo.getExposure());
            photoToolsInfo.setFlash(itemInfo.getFlashMode());
            photoToolsInfo.setPixel(itemInfo.getPixel());
            photoToolsInfo.setWaterMask(itemInfo.getWaterMarkState());
            mBllFactory.getPhotoToolsInfoBll().update(photoToolsInfo);
        }
    }

    /**
     * Reverse of setPhotoToolsInfo: fills a new ToolsItemInfo from the stored record. Changing the
     * returned object does not change storage until it is passed back to setPhotoToolsInfo.
     */
    public ToolsItemInfo getPhotoToolsInfo(){
        ToolsItemInfo info = new ToolsItemInfo();
        PhotoToolsInfo photoToolsInfo = getLastPhotoToolsInfo();
        info.setContrast(photoToolsInfo.getContrast());
        info.setExposure(photoToolsInfo.getExposure());
        info.setFlashMode(photoToolsInfo.getFlash());
        info.setPixel(photoToolsInfo.getPixel());
        info.setWaterMarkState(photoToolsInfo.isWaterMask());
        return  info;
    }

    /**
     * A newly created record gets auto collect on, interval 5 and type 0. The file name is then
     * replaced again after every read, not only on creation, so the returned name follows the
     * newest .dtl file on disk rather than the stored value.
     */
    public DtlCollectSettingInfo getDtlCollectSettingInfo(){
        DtlCollectSettingInfo info = mBllFactory.getDtlCollectSettingBll().getLastUse();
        if(info == null){
           info = new DtlCollectSettingInfo();
            info.setFileName(getLastModifyDtlFile());
            info.setAutoCollect(true);
            info.setAutoCollectInterval(5);
            info.setAutoCollectType(0);
            mBllFactory.getDtlCollectSettingBll().save(info);
            info = mBllFactory.getDtlCollectSettingBll().getLastUse();
        }
        // Sets the name only on the returned object; no update is issued here, so the stored
        // record keeps its earlier name unless the caller saves this object through
        // setDtlCollectSettingInfo.
        info.setFileName(getLastModifyDtlFile());
        return info;
    }

    /**
     * Unlike the other setters, this does not read the last record first; the given object goes
     * straight to update.
     */
    public void setDtlCollectSettingInfo(DtlCollectSettingInfo info) {
        mBllFactory.getDtlCollectSettingBll().update(info);
    }

    /**
     * Kept in SharedPreferences, not the database, and false until first set.
     */
    public boolean isExperienceImprovementOpened(){
        return getBooleanValue("REGISTER_ABOUT_IS_EXPERIENCE_IMPROVEMENT_OPENED", false);
    }

    public void setIsExperienceImprovementOpen(boolean flag){
        setBooleanValue("REGISTER_ABOUT_IS_EXPERIENCE_IMPROVEMENT_OPENED", flag);
    }

    /**
     * An empty string until a datum file is recorded, from the default in getLastCoordinateSystem.
     */
    public String getLastUseDamFile(){
        return getLastCoordinateSystem().getLastDamFile();
    }

    public void setLastUseDamFile(String damFile){
        CoordinateSystem coordinateSystem = getLastCoordinateSystem();
        coordinateSystem.setLastDamFile(damFile);
        mBllFactory.getCoordinateSystemBll().update(coordinateSystem);
    }

    public String getLastUseDicFile(){
        return getLastDictionary().getLastDicFile();
    }

    public void setLastUseDicFile(String dicFile){
        Dictionary dictionary = getLastDictionary();
        dictionary.setLastDicFile(dicFile);
        mBllFactory.getDictionaryBll().update(dictionary);
    }

    /**
     * SharedPreferences flag, false until first set.
     */
    public boolean isAutoCheckUpdate(){
        return getBooleanValue("REGISTER_ABOUT_IS_AUTO_CHECK_UPDATE", false);
    }

    public void setIsAutoCheckUpdate(boolean flag){
        setBooleanValue("REGISTER_ABOUT_IS_AUTO_CHECK_UPDATE", flag);
    }

    /**
     * Returns 100 when the key has never been written.
     */
    public int getPolygonTransparent(){
        return getIntValue("EMAP_POLYGON_TRANSPARENT", 100);
    }

    public void setPolygonTransparent(int transparent){
        setIntValue("EMAP_POLYGON_TRANSPARENT", transparent);
    }

    /**
     * Returns 5000.0 when the key has never been written.
     */
    public float getMapScale(){
        return getFloatValue("MAP_SCALE", 5000.0F);
    }

    public void setMapScale(float scale){
        setFloatValue("MAP_SCALE", scale);
    }

    /**
     * SharedPreferences flag, false until first set.
     */
    public boolean isRedrawCollectDifferetial(){
        return getBooleanValue("REDRAW_COLLECT_DIFFERETIATE", false);
    }

    public void setIsRedrawCollectDifferetial(boolean flag){
        setBooleanValue("REDRAW_COLLECT_DIFFERETIATE", flag);
    }

    /**
     * SharedPreferences flag, false until first set.
     */
    public boolean isRedrawMap(){
        return getBooleanValue("REDRAW_MAP", false);
    }

    public void setIsRedrawMap(boolean flag){
        setBooleanValue("REDRAW_MAP", flag);
    }

    /**
     * The parameter named defaultValue is the value written. commit writes before returning, and
     * its boolean result is not checked; the other set helpers follow the same shape.
     */
    private void setBooleanValue(String key, boolean defaultValue){
        mEditor.putBoolean(key, defaultValue).commit();
    }

    /**
     * A missing key yields defaultValue; each call site passes its own default.
     */
    private boolean getBooleanValue(String key, boolean defaultValue){
        return mSharePrefernece.getBoolean(key, defaultValue);
    }

    /**
     * Writes an int under key through the shared editor.
     */
    private void setIntValue(String key, int defaultValue){
        mEditor.putInt(key, defaultValue).commit();
    }

    /**
     * A missing key yields defaultValue; for example getPolygonTransparent passes 100.
     */
    private int getIntValue(String key, int defaultValue){
        return mSharePrefernece.getInt(key, defaultValue);
    }

    /**
     * Writes a long under key through the shared editor.
     */
    private void setLongValue(String key, long defaultValue){
        mEditor.putLong(key,defaultValue).commit();
    }


    /**
     * A missing key yields defaultValue.
     */
    private long getLongValue(String key, long defaultValue){
        return mSharePrefernece.getLong(key, defaultValue);
    }

    /**
     * SharedPreferences has no double type, so the value is stored as its 64-bit pattern in a
     * long, and getDoubleValue converts it back. For example 2.5 is saved as the long holding the
     * bits of 2.5 and read back as 2.5.
     */
    private void setDoubleValue(String key, double defaultValue){
        mEditor.putLong(key, Double.doubleToRawLongBits(defaultValue)).commit();
    }

    /**
     * For a missing key, the default is turned into bits and straight back, which gives
     * defaultValue. The raw and canonical bit conversions differ only for NaN values.
     */
    private double getDoubleValue(String key, double defaultValue){
        return Double.longBitsToDouble(mSharePrefernece.getLong(key, Double.doubleToLongBits(defaultValue)));
    }

    /**
     * Writes a String under key through the shared editor.
     */
    private void setStringValue(String key, String defaultValue){
        mEditor.putString(key, defaultValue).commit();
    }

    /**
     * A missing key yields defaultValue.
     */
    private String getStringvalue(String key, String defaultValue){
        return mSharePrefernece.getString(key, defaultValue);
    }

    /**
     * Writes a float under key through the shared editor.
     */
    private void setFloatValue(String key, float defaultValue){
        mEditor.putFloat(key, defaultValue).commit();
    }

    /**
     * A missing key yields defaultValue; getMapScale passes 5000.0.
     */
    private float getFloatValue(String key, float defaultValue){
        return mSharePrefernece.getFloat(key, defaultValue);
    }

    /**
     * Returns the name, without extension, of the most recently modified .dtl file in the
     * project's dtl folder. When the folder is missing or holds no such file, it returns the
     * project name instead.
     */
    private String getLastModifyDtlFile(){
        String defaultName = "";
        // The path is the project directory from ProjectEntity followed by a dtl subfolder.
        File dtlFilePath = new File(ProjectEntity.getInstance().getPrjDir() + File.separator + "dtl");
        // A plain file with that name counts the same as a missing folder.
        if (!dtlFilePath.exists() || dtlFilePath.isFile()) {
            defaultName =  ProjectEntity.getInstance().getProjectName();
        } else {
            String extName = ".dtl";
            // The extension match lowercases the name first, so both a.dtl and b.DTL are accepted.
            FilenameFilter filter = (dir, name) -> TextUtils.isEmpty(extName)
                    || name.toLowerCase().endsWith(extName);
            File[] dtlFiles = dtlFilePath.listFiles(filter);

            // A folder holding only other file types falls back to the project name, as a missing
            // folder does.
            if (dtlFiles.length == 0) {
                defaultName =  ProjectEntity.getInstance().getProjectName();
            } else {
                // newest file first
                ArrayList<File> lists = new ArrayList<File>(Arrays.asList(dtlFiles));
                // Sorts newest first. The comparator never returns 0, so files with equal
                // modification times have no guaranteed order. Example: a.dtl at time 100 and
                // b.DTL at time 200 sort with b.DTL first.
                Collections.sort(lists, (o1, o2) -> o1.lastModified() > o2.lastModified() ? -1 : 1);
                // Cuts at the last dot, so b.DTL gives b and x.v2.dtl gives x.v2; the filter
                // guarantees that a dot is present.
                defaultName = lists.get(0).getName().substring(0, lists.get(0).getName().lastIndexOf("."));
            }
        }
        return defaultName;
    }



}
