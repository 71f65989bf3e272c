/*
 * Loads the grouped system settings and holds them in static state, either from a stored XML file
 * under the given data directory or from the bundled XML resource. The constructor has to run
 * first. It sets the context, the XML helper, the resource parser, the file path and the shared
 * instance, and every static method reads these. On first use the bundled resource is parsed and
 * written out to the stored file. Otherwise the stored file is read, and the bundled resource is
 * used again whenever that read yields nothing. Callers can look up one entry by title, or get
 * typed setting objects built by the helper.
 */
package com.meldara.gis.systemsetting.presenter;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.meldara.controlset.utils.NotifySystemScanFile;
import com.meldara.gis.systemsetting.R;
import com.meldara.gis.systemsetting.model.SettingItemsInfo.AboutParametersSettingInfo;
import com.meldara.gis.systemsetting.model.SettingItemsInfo.AcquisitionAccuracySettingInfo;
import com.meldara.gis.systemsetting.model.SettingItemsInfo.AcquisitionStatusSettingInfo;
import com.meldara.gis.systemsetting.model.SettingItemsInfo.AutomaticAcquisitionSettingInfo;
import com.meldara.gis.systemsetting.model.SettingItemsInfo.ChangeMapSettingInfo;
import com.meldara.gis.systemsetting.model.SettingItemsInfo.CollectPrecisionLimitParametersSettingInfo;
import com.meldara.gis.systemsetting.model.SettingItemsInfo.DifferentiateCollectionParametersSettingInfo;
import com.meldara.gis.systemsetting.model.SettingItemsInfo.GPSParametersSettingInfo;
import com.meldara.gis.systemsetting.model.SettingItemsInfo.GPSSettingParametersSettingInfo;
import com.meldara.gis.systemsetting.model.SettingItemsInfo.LoftingParametersSettingInfo;
import com.meldara.gis.systemsetting.model.SettingItemsInfo.OtherParametersSettingInfo;
import com.meldara.gis.systemsetting.model.SettingItemsInfo.PostProcessingAcquisitionSettingInfo;
import com.meldara.gis.systemsetting.model.SettingItemsInfo.RMSParametersSettingInfo;
import com.meldara.gis.systemsetting.model.SettingItemsInfo.ScreenParametersSettingInfo;
import com.meldara.gis.systemsetting.model.SettingItemsInfo.SmoothAcquisitionSettingInfo;
import com.meldara.gis.systemsetting.model.SettingItemsInfo.StaticAcquisitionSettingInfo;
import com.meldara.gis.systemsetting.model.SettingItemsInfo.ThemeSettingInfo;
import com.meldara.gis.systemsetting.model.SettingItemsInfo.TrackParametersSettingInfo;
import com.meldara.gis.systemsetting.model.SettingItemsInfo.TrackReplayParametersSettingInfo;
import com.meldara.gis.systemsetting.model.SettingItemsInfo.TrackSettingParametersSettingInfo;
import com.meldara.gis.systemsetting.model.SettingItemsInfo.TrackUploadParametersSettingInfo;
import com.meldara.gis.systemsetting.model.SettingItemsInfo.UnitsSettingInfo;
import com.meldara.gis.systemsetting.model.SettingXMLHelper;
import com.meldara.gis.systemsetting.model.SystemSettingClassify;
import com.meldara.gis.systemsetting.model.SystemSettingInfo;
import com.meldara.log.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Nearly all of its state is static, so each new construction replaces the context, helper,
 * parser, path and shared instance seen by every static caller.
 */
public class SystemSettingInfoManager {

    private static final String TAG = SystemSettingInfoManager.class.getSimpleName();

    /**
     * This is fetched once per construction, and the same parser object is passed to each later
     * getDataFromXML call until the next construction.
     */
    private static XmlResourceParser mXmlResourceParser;
    private static Context mContext;
    private static SettingXMLHelper mSettingXMLHelper;
    private static List<SystemSettingClassify> mSystemSettingClassifies;
    /**
     * This is static so that static callers can read and reload from it, unlike mDirPath, which
     * only the constructor uses.
     */
    private static String mFilePath;
    private String mDirPath;
    private static SystemSettingInfoManager mInstance;

    /**
     * Chooses the load source, both in the constructor and in the lazy reload in
     * getSystemSettings.
     */
    private static boolean mIsFirstUse;

    /**
     * 构造方法
     * @param context
     */
    public SystemSettingInfoManager(Context context, boolean isFirstUse, String  dataContainer) {
        mContext = context;
        mIsFirstUse = isFirstUse;
        mInstance = this;
        mSettingXMLHelper = new SettingXMLHelper(mContext);
        // The bundled resource is the default source. It is used on first use, and whenever the
        // stored file is missing, empty, fails to parse or parses to an empty list.
        mXmlResourceParser = mContext.getResources().getXml(R.xml.system_settings);
        // The list is static, so it outlives a single instance and is only created here when no
        // earlier construction has set it.
        if (mSystemSettingClassifies == null) {
            mSystemSettingClassifies = new ArrayList<>();
        }
        if (mSystemSettingClassifies.isEmpty()) {
            mSystemSettingClassifies.clear();
        }

        // For example, a dataContainer of "/data/app" gives the directory "/data/app/XML" and the
        // file "/data/app/XML/system_settings.xml".
        mDirPath = dataContainer
                + File.separator + "XML";
        File dir = new File(mDirPath);
        // mkdirs also creates any missing parent directories, and the new directory is then handed
        // to NotifySystemScanFile.
        if(!dir.exists() || !dir.isDirectory()) {
            dir.mkdirs();
            NotifySystemScanFile.notifySystemToScan(dir);
        }

        mFilePath = mDirPath
                + File.separator + "system_settings.xml";
        // Either branch replaces the static list with newly loaded data and may also rewrite the
        // stored file.
        if (mIsFirstUse) {
            getDataFromXML();
        } else {
            getDataFromStorage(mFilePath);
        }
    }

    /**
     * 获取系统配置信息管理者
     * @return
     */
    public static SystemSettingInfoManager getInstance() {
        // Returns the most recently constructed instance, or null if none has been built yet.
        return mInstance;
    }

    /**
     * 获取数据
     * @return
     */
    public static List<SystemSettingClassify> getSystemSettings() {
        // Lazily reloads from the same source the constructor chose whenever the list is empty.
        // This requires the constructor to have run, because the list and the helper are set
        // there.
        if (mSystemSettingClassifies.isEmpty()) {
            if (mIsFirstUse) {
                getDataFromXML();
            } else {
                getDataFromStorage(mFilePath);
            }
        }

        return mSystemSettingClassifies;
    }

    /**
     * 获取配置信息
     * @param title 子项目名称
     * @return
     */
    public static SystemSettingInfo getSystemSettingInfo(String title) {
        // Returns null both before anything is loaded and when the loaded list is empty.
        if (mSystemSettingClassifies == null || mSystemSettingClassifies.isEmpty()) {
            return null;
        }
        SystemSettingInfo systemSettingInfo = null;
        // The loop does not stop at the first match, so when a title appears more than once, the
        // entry found last across all groups is returned.
        for (SystemSettingClassify classify : mSystemSettingClassifies) {
            List<SystemSettingInfo> settingInfos = classify.getSystemSettingInfos();
            if (settingInfos == null || settingInfos.isEmpty()) {
                continue;
            }
            for (SystemSettingInfo info : settingInfos) {
                // The match ignores case, and title must be non-null because equalsIgnoreCase is
                // called on it.
                if (title.equalsIgnoreCase(info.getTitle())) {
                    systemSettingInfo = info;
                }
            }
        }
        return systemSettingInfo;
    }

    /**
     * Returns an empty string when no entry matches. For a match it prefers the single parameter's
     * toString and otherwise uses the parameters string.
     */
    public static String getSettingParameters(String title) {
        String parameters = "";
        SystemSettingInfo systemSettingInfo = getSystemSettingInfo(title);
        if (systemSettingInfo != null) {
            Object parameter = systemSettingInfo.getParameter();
            if (parameter == null) {
                parameters = systemSettingInfo.getParameters();
            } else {
                parameters = parameter.toString();
            }
        }
        return parameters;
    }

    /**
     * Null until the first construction sets it.
     */
    public static String getFilePath() {
        return mFilePath;
    }

    /**
     * 从XML获取配置信息数据
     */
    public static void getDataFromXML() {
        try {
            // Assigning here replaces the list object, so a list returned earlier by
            // getSystemSettings keeps pointing at the old data. If parsing throws, the previous
            // list stays in place.
            mSystemSettingClassifies = mSettingXMLHelper.getSettingFromXML(mXmlResourceParser);
            File file = new File(mFilePath);
            // createNewFile just returns false when the file already exists, and the
            // FileOutputStream then truncates it before the parsed defaults are written.
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            mSettingXMLHelper.setSettingToXML(mSystemSettingClassifies, fos);
            NotifySystemScanFile.notifySystemToScan(file);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.addError(e, TAG, "getDataFromXML()");
        }
    }

    /**
     * 从文件夹中读取配置信息
     * @param filePath 文件路径
     */
    public static void getDataFromStorage(String filePath) {
        // A missing path, a directory, an empty file or one that fails to parse all fall back to
        // the bundled defaults, and that fallback also rewrites the stored file.
        File file = new File(filePath);
        if (!file.exists() || !file.isFile()) {
            getDataFromXML();
            return;
        }
        // 空文件时从XML重新生成
        if (file.length() == 0) {
            getDataFromXML();
            return;
        }
        try {
            FileInputStream fis = new FileInputStream(file);
            // A successful parse replaces the shared list outright, and an empty result is treated
            // like a missing file.
            mSystemSettingClassifies = mSettingXMLHelper.getSettingFromStorage(fis);
            if (mSystemSettingClassifies.isEmpty()) {
                getDataFromXML();
            }
        } catch (Exception e) {
            e.printStackTrace();
           // A file that cannot be read or parsed, e.g. one cut off while being written, is
           // logged and then regenerated from the bundled defaults like an empty file.
           LogUtil.addError(e, TAG, "getDataFromStorage(String filePath)");
           getDataFromXML();
        }
    }

    /**
     * 获取静态采集配置信息
     * @return StaticAcquisitionSettingInfo
     */
    public static StaticAcquisitionSettingInfo getStaticAcquisitionSettingInfo() {
        // This and the typed getters below return whatever the helper builds. All of them except
        // getScreenParametersSettingInfo need the constructor to have set mSettingXMLHelper.
        return mSettingXMLHelper.getStaticAcquisitionSettingInfo();
    }

    /**
     * 获取后处理采集配置信息
     * @return PostProcessingAcquisitionSettingInfo
     */
    public static PostProcessingAcquisitionSettingInfo getPostProcessingAcquisitionSettingInfo() {
        return mSettingXMLHelper.getPostProcessingAcquisitionSettingInfo();
    }

    /**
     * 获取精度采集配置信息
     * @return AcquisitionAccuracySettingInfo
     */
    public static AcquisitionAccuracySettingInfo getAcquisitionAccuracySettingInfo(){
        return mSettingXMLHelper.getAcquisitionAccuracySettingInfo();
    }

    /**
     * 获取状态采集配置信息
     * @return
     */
    public static AcquisitionStatusSettingInfo getAcquisitionStatusSettingInfo(){
        return mSettingXMLHelper.getAcquisitionStatusSettingInfo();
    }

    /**
     * 自动采集配置信息
     * @return AutomaticAcquisitionSettingInfo
     */
    public static AutomaticAcquisitionSettingInfo getAutomaticAcquisitionSettingInfo() {
        return mSettingXMLHelper.getAutomaticAcquisitionSettingInfo();
    }

    /**
     * 获取切换地图配置信息
     * @return ChangeMapSettingInfo
     */
    public static ChangeMapSettingInfo getChangeMapSettingInfo() {
        return mSettingXMLHelper.getChangeMapSettingInfo();
    }

    /**
     * 获取连续采集配置信息
     * @return SmoothAcquisitionSettingInfo
     */
    public static SmoothAcquisitionSettingInfo getSmoothAcquisitionSettingInfo() {
        return mSettingXMLHelper.getSmoothAcquisitionSettingInfo();
    }

    /**
     * 获取单位配置信息
     * @return UnitsSettingInfo
     */
    public static UnitsSettingInfo getUnitsSettingInfo() {
        return mSettingXMLHelper.getUnitsSettingInfo();
    }

    /**
     * 获取屏幕参数配置信息
     * @return ScreenParametersSettingInfo
     */
    public static ScreenParametersSettingInfo getScreenParametersSettingInfo() {
        // This is the only typed getter that returns null instead of failing when no instance has
        // been constructed yet.
        return mSettingXMLHelper == null ? null : mSettingXMLHelper.getScreenParametersSettingInfo();
    }

    /**
     * 获取主题配置信息
     * @return ThemeSettingInfo
     */
    public static ThemeSettingInfo getThemeSettingInfo() {
        return mSettingXMLHelper.getThemeSettingInfo();
    }

    /**
     * 获取GPS配置信息
     * @return GPSParametersSettingInfo
     */
    public static GPSParametersSettingInfo getGPSParametersSettingInfo() {
        return mSettingXMLHelper.getGPSParametersSettingInfo();
    }

    /**
     * 获取轨迹配置信息
     * @return TrackParametersSettingInfo
     */
    public static TrackParametersSettingInfo getTrackParametersSettingInfo() {
        return mSettingXMLHelper.getTrackParametersSettingInfo();
    }

    /**
     * 获取关于配置信息
     * @return AboutParametersSettingInfo
     */
    public static AboutParametersSettingInfo getAboutParametersSettingInfo() {
        return mSettingXMLHelper.getAboutParametersSettingInfo();
    }

    /**
     * 获取放样配置信息
     * @return LoftingParametersSettingInfo
     */
    public static LoftingParametersSettingInfo getLoftingParametersSettingInfo() {
        return mSettingXMLHelper.getLoftingParametersSettingInfo();
    }

    /**
     * 获取其他配置信息
     * @return otherParametersSettingInfo
     */
    public static OtherParametersSettingInfo getOtherParametersSettingInfo() {
        return mSettingXMLHelper.getOtherParametersSettingInfo();
    }

    /**
     * 获取差分采集参数设置配置信息
     * @return DifferentiateCollectionParametersSettingInfo
     */
    public static DifferentiateCollectionParametersSettingInfo getDifferentiateCollectionParametersSettingInfo() {
        return mSettingXMLHelper.getDifferentiateCollectionParametersSettingInfo();
    }

    /**
     * 获取轨迹重放参数设置配置信息
     * @return TrackReplayParametersSettingInfo
     */
    public static TrackReplayParametersSettingInfo getTrackReplayParametersSettingInfo() {
        return mSettingXMLHelper.getTrackReplayParametersSettingInfo();
    }

    /**
     * 获取采集精度限制参数设置配置信息
     * @return
     */
    public static CollectPrecisionLimitParametersSettingInfo getCollectPrecisionLimitParametersSettingInfo() {
        return mSettingXMLHelper.getCollectPrecisionLimitParametersSettingInfo();
    }

    /**
     * 获取RMS参数设置配置信息
     * @return
     */
    public static RMSParametersSettingInfo getRMSParametersSettingInfo() {
        return mSettingXMLHelper.getRMSParametersSettingInfo();
    }

    /**
     * The remaining three getters follow the same delegation pattern. The GPS one calls a helper
     * method whose name differs in case from its own.
     */
    public static TrackSettingParametersSettingInfo getTrackSettingParametersSettingInfo() {
        return mSettingXMLHelper.getTrackSettingParametersSettingInfo();
    }

    public static TrackUploadParametersSettingInfo getTrackUploadParametersSettingInfo() {
        return mSettingXMLHelper.getTrackUploadParametersSettingInfo();
    }

    public static GPSSettingParametersSettingInfo getGPSSettingParametersSettingInfo() {
        return mSettingXMLHelper.getGpsSettingParametersSettingInfo();
    }
}
