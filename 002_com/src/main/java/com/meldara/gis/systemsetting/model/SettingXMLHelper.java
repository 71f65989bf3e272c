/*
 * Reads a settings menu description from XML into a list of SystemSettingClassify groups, each
 * holding SystemSettingInfo items, and writes such a list back out as XML. The two readers are
 * identical except for input: one takes a compiled resource parser, the other builds a pull parser
 * over an InputStream. Both walk the same root, classify, item and parameters elements, whose tag
 * and attribute names all come from string resources through mContext. While parsing, each item's
 * parameters text is also turned into a typed settings object when the item's localized title
 * matches a known string, and that object is kept in a field for the getters. setSettingToXML
 * reuses the version read by the last parse, so a parse normally runs first; without one it writes
 * "1.0.0".
 */
package com.meldara.gis.systemsetting.model;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Xml;

import com.meldara.controlset.utils.XMLHelper;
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
import com.meldara.log.LogUtil;
import com.meldara.utils.IDReflectHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * 配置文件助手类
 */
public class SettingXMLHelper extends XMLHelper {

    /**
     * Log tag passed to LogUtil.addError when writing the XML fails with an IOException.
     */
    private static final String TAG = SettingXMLHelper.class.getSimpleName();

    /**
     * 系统设置对象
     */
    private SystemSettings mSystemSettings;

    /**
     * 静态采集设置信息
     */
    private StaticAcquisitionSettingInfo mStaticAcquisitionSettingInfo;

    /**
     * 后处理采集设置信息
     */
    private PostProcessingAcquisitionSettingInfo mPostProcessingAcquisitionSettingInfo;

    /**
     * 采集精度设置信息
     */
    private AcquisitionAccuracySettingInfo mAcquisitionAccuracySettingInfo;

    /**
     * 采集状态设置信息
     */
    private AcquisitionStatusSettingInfo mAcquisitionStatusSettingInfo;

    /**
     * 自动采集设置信息
     */
    private AutomaticAcquisitionSettingInfo mAutomaticAcquisitionSettingInfo;
    /**
     * 地图切换设置信息
     */
    private ChangeMapSettingInfo mChangeMapSettingInfo;
    /**
     * 平滑采集设置信息
     */
    private SmoothAcquisitionSettingInfo mSmoothAcquisitionSettingInfo;
    /**
     * 单位设置信息
     */
    private UnitsSettingInfo mUnitsSettingInfo;
    /**
     * 屏幕参数设置信息
     */
    private ScreenParametersSettingInfo mScreenParametersSettingInfo;
    /**
     * 主题设置信息
     */
    private ThemeSettingInfo mThemeSettingInfo;
    /**
     * GPS参数设置信息
     */
    private GPSParametersSettingInfo mGPSParametersSettingInfo;

    /**
     * 轨迹参数设置信息
     */
    private TrackParametersSettingInfo mTrackParametersSettingInfo;

    /**
     * 关于设置信息
     */
    private AboutParametersSettingInfo mAboutParametersSettingInfo;

    /**
     * 放样参数设置信息
     */
    private LoftingParametersSettingInfo mLoftingParametersSettingInfo;
    /**
     * 其他参数设置
     */
    private OtherParametersSettingInfo mOtherParametersSettingInfo;
    /**
     * 差分采集参数设置信息
     */
    private DifferentiateCollectionParametersSettingInfo mDifferentiateCollectionParametersSettingInfo;

    /**
     * 轨迹回放参数设置信息
     */
    private TrackReplayParametersSettingInfo mTrackReplayParametersSettingInfo;
    /**
     * 采集精度限值参数设置信息
     */
    private CollectPrecisionLimitParametersSettingInfo mCollectPrecisionLimitParametersSettingInfo;
    /**
     * RMS参数设置信息
     */
    private RMSParametersSettingInfo mRMSParametersSettingInfo;
    /**
     * 轨迹设置信息
     */
    private TrackSettingParametersSettingInfo mTrackSettingParametersSettingInfo;
    /**
     * 轨迹上传信息
     */
    private TrackUploadParametersSettingInfo mTrackUploadParametersSettingInfo;

    /**
     * GPS设置信息
     */
    private GPSSettingParametersSettingInfo mGpsSettingParametersSettingInfo;

    /**
     * 获取系统设置对象
     * @return SystemSettings系统设置对象
     */
    public SystemSettings getSystemSettings() {
        // Null until the first call to getSettingFromXML or getSettingFromStorage with a non-null
        // input. Each such call replaces it with a new object holding the root version and the
        // parsed groups.
        return mSystemSettings;
    }

    /**
     * 获取静态采集设置信息
     * @return StaticAcquisitionSettingInfo静态采集设置信息
     */
    public StaticAcquisitionSettingInfo getStaticAcquisitionSettingInfo() {
        // Like the other typed getters below, this stays null until a parsed item's title matches
        // the corresponding string in initSettingParameterObjects. A later parse replaces it only
        // if that item appears again, so an object built by an earlier parse can still be returned
        // after parsing a file that lacks the item.
        return mStaticAcquisitionSettingInfo;
    }

    /**
     * 获取后处理采集设置信息
     * @return PostProcessingAcquisitionSettingInfo后处理采集设置信息
     */
    public PostProcessingAcquisitionSettingInfo getPostProcessingAcquisitionSettingInfo() {
        return mPostProcessingAcquisitionSettingInfo;
    }

    /**
     * 获取采集精度设置信息
     * @return AcquisitionAccuracySettingInfo采集精度设置信息
     */
    public AcquisitionAccuracySettingInfo getAcquisitionAccuracySettingInfo() {
        return mAcquisitionAccuracySettingInfo;
    }

    /**
     * 获取采集状态设置信息
     * @return AcquisitionStatusSettingInfo采集状态设置信息
     */
    public AcquisitionStatusSettingInfo getAcquisitionStatusSettingInfo() {
        return mAcquisitionStatusSettingInfo;
    }

    /**
     * 获取自动采集设置信息
     * @return AutomaticAcquisitionSettingInfo自动采集设置信息
     */
    public AutomaticAcquisitionSettingInfo getAutomaticAcquisitionSettingInfo() {
        return mAutomaticAcquisitionSettingInfo;
    }

    /**
     * 获取地图切换设置信息
     * @return ChangeMapSettingInfo地图切换设置信息
     */
    public ChangeMapSettingInfo getChangeMapSettingInfo() {
        return mChangeMapSettingInfo;
    }

    /**
     * 获取平滑采集设置信息
     * @return SmoothAcquisitionSettingInfo平滑采集设置信息
     */
    public SmoothAcquisitionSettingInfo getSmoothAcquisitionSettingInfo() {
        return mSmoothAcquisitionSettingInfo;
    }

    /**
     * 获取单位设置信息
     * @return UnitsSettingInfo单位设置信息
     */
    public UnitsSettingInfo getUnitsSettingInfo() {
        return mUnitsSettingInfo;
    }

    /**
     * 获取屏幕参数设置信息
     * @return ScreenParametersSettingInfo屏幕参数设置信息
     */
    public ScreenParametersSettingInfo getScreenParametersSettingInfo() {
        return mScreenParametersSettingInfo;
    }

    /**
     * 获取主题设置信息
     * @return ThemeSettingInfo主题设置信息
     */
    public ThemeSettingInfo getThemeSettingInfo() {
        return mThemeSettingInfo;
    }

    /**
     * 获取Gps参数设置信息
     * @return GPSParametersSettingInfoGPS参数设置信息
     */
    public GPSParametersSettingInfo getGPSParametersSettingInfo() {
        // Filled by the branch matching the activity_system_settings_item_gps string, a different
        // item from the one that fills getGpsSettingParametersSettingInfo.
        return mGPSParametersSettingInfo;
    }

    /**
     * 获取轨迹参数设置信息
     * @return TrackParametersSettingInfo轨迹参数设置信息
     */
    public TrackParametersSettingInfo getTrackParametersSettingInfo() {
        // Filled by the item whose title matches activity_system_settings_item_upload_track, not
        // by track_upload, which fills TrackUploadParametersSettingInfo instead.
        return mTrackParametersSettingInfo;
    }

    /**
     * 获取关于参数设置信息
     * @return AboutParametersSettingInfo关于参数设置信息
     */
    public AboutParametersSettingInfo getAboutParametersSettingInfo() {
        return mAboutParametersSettingInfo;
    }

    /**
     * 获取放样参数设置信息
     * @return LoftingParametersSettingInfo放样参数设置信息
     */
    public LoftingParametersSettingInfo getLoftingParametersSettingInfo() {
        return mLoftingParametersSettingInfo;
    }

    /**
     * 获取其他参数设置信息
     */
    public OtherParametersSettingInfo getOtherParametersSettingInfo() {
        // Filled from the item whose title matches activity_system_settings_item_more.
        return mOtherParametersSettingInfo;
    }

    /**
     * The getters from here down have no doc comments. Each returns the object last built for its
     * type by initSettingParameterObjects, or null if no parsed item has matched that type yet.
     */
    public DifferentiateCollectionParametersSettingInfo getDifferentiateCollectionParametersSettingInfo() {
        return mDifferentiateCollectionParametersSettingInfo;
    }

    public TrackReplayParametersSettingInfo getTrackReplayParametersSettingInfo() {
        return mTrackReplayParametersSettingInfo;
    }

    public CollectPrecisionLimitParametersSettingInfo getCollectPrecisionLimitParametersSettingInfo() {
        return mCollectPrecisionLimitParametersSettingInfo;
    }

    /**
     * This type's title is compared case-sensitively, unlike the types above, so a title that
     * differs from the resource text only in letter case leaves this null.
     */
    public RMSParametersSettingInfo getRMSParametersSettingInfo() {
        return mRMSParametersSettingInfo;
    }

    /**
     * Also matched case-sensitively, against activity_system_settings_item_track_setting_new.
     */
    public TrackSettingParametersSettingInfo getTrackSettingParametersSettingInfo() {
        return mTrackSettingParametersSettingInfo;
    }

    /**
     * Also matched case-sensitively, against activity_system_settings_item_track_upload; this is
     * separate from the upload_track item behind getTrackParametersSettingInfo.
     */
    public TrackUploadParametersSettingInfo getTrackUploadParametersSettingInfo() {
        return mTrackUploadParametersSettingInfo;
    }

    /**
     * Also matched case-sensitively, against activity_system_settings_item_gps_setting.
     */
    public GPSSettingParametersSettingInfo getGpsSettingParametersSettingInfo() {
        return mGpsSettingParametersSettingInfo;
    }

    /**
     * Every tag name, attribute name, encoding and title used below is read from string resources
     * through mContext. The helper therefore needs a context whose resources contain those strings
     * and the resource names that the XML refers to.
     */
    public SettingXMLHelper(Context context) {
        super(context);
    }

    /**
     * Builds the groups by walking the events of a resource parser. The parser must still be at
     * START_DOCUMENT when passed in, because the result list and the first item list are created
     * only in that case. A parser already past it returns null and drops every group. A null
     * parser returns null and leaves mSystemSettings untouched. Example: a root with two classify
     * elements holding three and two items yields a list of two groups whose item lists have three
     * and two entries.
     */
    @Override
    public List<SystemSettingClassify> getSettingFromXML(XmlResourceParser xmlParser) throws IOException, XmlPullParserException {
        // Stays null for a null parser. Otherwise it is created when the START_DOCUMENT event is
        // handled.
        List<SystemSettingClassify> systemSettingsClassify = null;
        if (xmlParser != null) {
            // eventType is the event being handled in the switch, while the loop condition asks
            // the parser directly. Both agree at the top of each pass because eventType is only
            // reassigned from next() at the bottom of the loop.
            int eventType = xmlParser.getEventType();
            // A fresh SystemSettings is made on each parse, which discards the version and groups
            // of an earlier parse. The typed fields filled by initSettingParameterObjects are not
            // cleared here.
            mSystemSettings = new SystemSettings();
            // These three locals carry state across events: the group being built, its item list,
            // and the current item. A START_TAG sets them up and the matching END_TAG hands them
            // on.
            SystemSettingClassify systemSettingsClassifyInfo = null;
            List<SystemSettingInfo> systemSettingList = null;
            SystemSettingInfo settingInfo = null;
            while (xmlParser.getEventType() != XmlResourceParser.END_DOCUMENT) {
                // getName() has no name for events such as START_DOCUMENT or TEXT. Every
                // comparison below calls equals on the resource string, not on nodeName, so a
                // missing name simply matches nothing.
                String nodeName = xmlParser.getName();
                switch (eventType) {
                    case XmlResourceParser.START_DOCUMENT:
                        systemSettingsClassify = new ArrayList<>();
                        systemSettingList = new ArrayList<>();
                        break;
                    case XmlResourceParser.START_TAG:
                        // The root element contributes only its version attribute.
                        // getAttributeValue gives null when the attribute is absent, and that null
                        // is stored as the version.
                        if (mContext.getString(R.string.xml_root_tag).equals(nodeName)) {
                            String version = xmlParser.getAttributeValue(null, mContext.getString(R.string.xml_root_attribute_version));
                            mSystemSettings.setVersion(version);
                        } else if (mContext.getString(R.string.xml_classify_tag).equals(nodeName)) {
                            // A group is created even without a name attribute and is still added
                            // at its END_TAG, just without a title.
                            systemSettingsClassifyInfo = new SystemSettingClassify();
                            String titleStr = xmlParser.getAttributeValue(null, mContext.getString(R.string.xml_attribute_name));
                            if (titleStr != null) {
                                // The name attribute holds a string resource name. It is resolved
                                // to an id and then to text in the current locale. The raw name is
                                // kept as well because setSettingToXML writes that back, so saved
                                // files carry resource names rather than translated text.
                                int titleResId = IDReflectHelper.getStringId(mContext, titleStr);
                                systemSettingsClassifyInfo.setTitle(mContext.getString(titleResId));
                                systemSettingsClassifyInfo.setTitleResourceStr(titleStr);
                            }
                        } else if (mContext.getString(R.string.xml_item_tag).equals(nodeName)) {
                            // A new item replaces the previous one. Its fields are filled only
                            // when the name, image and class name attributes are all present. If
                            // any is missing, the item is still appended at its END_TAG with every
                            // field unset.
                            settingInfo = new SystemSettingInfo();
                            String titleStr = xmlParser.getAttributeValue(null, mContext.getString(R.string.xml_attribute_name));
                            String imageStr = xmlParser.getAttributeValue(null, mContext.getString(R.string.xml_attribute_image));
                            String activityClassName = xmlParser.getAttributeValue(null, mContext.getString(R.string.xml_attribute_classname));
                            if (titleStr != null && imageStr != null && activityClassName != null) {
                                int titleResId = IDReflectHelper.getStringId(mContext, titleStr);
                                // The class name attribute is also a string resource name. The
                                // stored class name is that resource's text, and the raw name is
                                // kept for writing back.
                                int activityClassNameResId = IDReflectHelper.getStringId(mContext, activityClassName);
                                settingInfo.setTitle(mContext.getString(titleResId));
                                settingInfo.setTitleResourceStr(titleStr);
                                settingInfo.setImage(imageStr);
                                settingInfo.setClassName(mContext.getString(activityClassNameResId));
                                settingInfo.setClassNameResourceStr(activityClassName);
                            }
                        } else if (mContext.getString(R.string.xml_item_parameters_tag).equals(nodeName)) {
                            // A parameters element seen before any item has opened is skipped.
                            // Because an item's attributes are read at its START_TAG, its title is
                            // already set when initSettingParameterObjects runs here, and that
                            // method uses the title to choose the typed object.
                            if (settingInfo != null) {
                                // nextText() reads the element's text and leaves the parser on the
                                // parameters END_TAG. The next() at the bottom then moves past it,
                                // so the switch never handles that END_TAG; this is harmless
                                // because it matches no case's tag name.
                                String settingParametersStr = xmlParser.nextText();
                                initSettingParameterObjects(settingParametersStr, settingInfo);
                                // The raw text is kept on the list item even when no typed object
                                // matched its title, so it can be written back unchanged.
                                settingInfo.setParameters(settingParametersStr);
                            }
                        }
                        break;
                    case XmlResourceParser.END_TAG:
                        // Closing an item appends whatever settingInfo holds. settingInfo is not
                        // reset afterwards, so the same reference stays current until the next
                        // item opens.
                        if (mContext.getString(R.string.xml_item_tag).equals(nodeName)) {
                            if (systemSettingList != null) {
                                systemSettingList.add(settingInfo);
                            }
                        } else if (mContext.getString(R.string.xml_classify_tag).equals(nodeName)) {
                            // At a group's END_TAG the collected items are attached to the group
                            // and the group is added to the result. A fresh list is then started
                            // so the next group's items are kept apart from this one's.
                            if (systemSettingsClassifyInfo != null) {
                                systemSettingsClassifyInfo.setSystemSettingInfos(systemSettingList);
                            }
                            if (systemSettingsClassify != null) {
                                systemSettingsClassify.add(systemSettingsClassifyInfo);
                            }
                            systemSettingList = new ArrayList<>();
                        }
                        break;
                }
                // next() eventually returns END_DOCUMENT, and the loop condition then reads that
                // same event from the parser and stops.
                eventType = xmlParser.next();
            }
            // The parsed groups are also stored on the new SystemSettings, next to the version
            // read from the root.
            mSystemSettings.setSystemSettingInfos(systemSettingsClassify);
        }
        return systemSettingsClassify;
    }

    /**
     * Same event walk as getSettingFromXML, over a pull parser created from the stream. The tag
     * handling and the item and group rules are identical, so a change to one method has to be
     * mirrored in the other. A freshly created parser starts at START_DOCUMENT, so for a non-null
     * stream the result list is always created. The stream is not closed here. A null stream
     * returns null and leaves mSystemSettings as it was.
     */
    @Override
    public List<SystemSettingClassify> getSettingFromStorage(InputStream inputStream) throws IOException, XmlPullParserException {
        List<SystemSettingClassify> systemSettingsClassify = null;
        if (inputStream != null) {
            XmlPullParser xmlParser = Xml.newPullParser();
            // The encoding name comes from the xml_format string resource, the same one
            // setSettingToXML writes with, so files saved by this class are read back with a
            // matching encoding.
            xmlParser.setInput(inputStream, mContext.getString(R.string.xml_format));
            int eventType = xmlParser.getEventType();
            mSystemSettings = new SystemSettings();
            SystemSettingClassify systemSettingsClassifyInfo = null;
            List<SystemSettingInfo> systemSettingList = null;
            SystemSettingInfo settingInfo = null;
            // The event constants used here are XmlResourceParser's, but XmlResourceParser extends
            // XmlPullParser and inherits them, so they equal the values this parser reports.
            while (xmlParser.getEventType() != XmlResourceParser.END_DOCUMENT) {
                String nodeName = xmlParser.getName();
                switch (eventType) {
                    case XmlResourceParser.START_DOCUMENT:
                        systemSettingsClassify = new ArrayList<>();
                        systemSettingList = new ArrayList<>();
                        break;
                    case XmlResourceParser.START_TAG:
                        if (mContext.getString(R.string.xml_root_tag).equals(nodeName)) {
                            String version = xmlParser.getAttributeValue(null, mContext.getString(R.string.xml_root_attribute_version));
                            mSystemSettings.setVersion(version);
                        } else if (mContext.getString(R.string.xml_classify_tag).equals(nodeName)) {
                            systemSettingsClassifyInfo = new SystemSettingClassify();
                            String titleStr = xmlParser.getAttributeValue(null, mContext.getString(R.string.xml_attribute_name));
                            if (titleStr != null) {
                                int titleResId = IDReflectHelper.getStringId(mContext, titleStr);
                                systemSettingsClassifyInfo.setTitle(mContext.getString(titleResId));
                                systemSettingsClassifyInfo.setTitleResourceStr(titleStr);
                            }
                        } else if (mContext.getString(R.string.xml_item_tag).equals(nodeName)) {
                            settingInfo = new SystemSettingInfo();
                            String titleStr = xmlParser.getAttributeValue(null, mContext.getString(R.string.xml_attribute_name));
                            String imageStr = xmlParser.getAttributeValue(null, mContext.getString(R.string.xml_attribute_image));
                            String activityClassName = xmlParser.getAttributeValue(null, mContext.getString(R.string.xml_attribute_classname));
                            if (titleStr != null && imageStr != null && activityClassName != null) {
                                int titleResId = IDReflectHelper.getStringId(mContext, titleStr);
                                int activityClassNameResId = IDReflectHelper.getStringId(mContext, activityClassName);
                                settingInfo.setTitle(mContext.getString(titleResId));
                                settingInfo.setTitleResourceStr(titleStr);
                                settingInfo.setImage(imageStr);
                                settingInfo.setClassName(mContext.getString(activityClassNameResId));
                                settingInfo.setClassNameResourceStr(activityClassName);
                            }
                        } else if (mContext.getString(R.string.xml_item_parameters_tag).equals(nodeName)) {
                            if (settingInfo != null) {
                                // As in getSettingFromXML, nextText() leaves the parser on the
                                // parameters END_TAG. The initSettingParameterObjects call updates
                                // the typed field chosen by the item's title.
                                String settingParametersStr = xmlParser.nextText();
                                initSettingParameterObjects(settingParametersStr, settingInfo);
                                settingInfo.setParameters(settingParametersStr);
                            }
                        }
                        break;
                    case XmlResourceParser.END_TAG:
                        if (mContext.getString(R.string.xml_item_tag).equals(nodeName)) {
                            if (systemSettingList != null) {
                                systemSettingList.add(settingInfo);
                            }
                        } else if (mContext.getString(R.string.xml_classify_tag).equals(nodeName)) {
                            if (systemSettingsClassifyInfo != null) {
                                systemSettingsClassifyInfo.setSystemSettingInfos(systemSettingList);
                            }
                            if (systemSettingsClassify != null) {
                                systemSettingsClassify.add(systemSettingsClassifyInfo);
                            }
                            systemSettingList = new ArrayList<>();
                        }
                        break;
                }
                eventType = xmlParser.next();
            }
            // After a non-null stream, mSystemSettings holds the version read here, which
            // setSettingToXML reuses when saving.
            mSystemSettings.setSystemSettingInfos(systemSettingsClassify);
        }
        return systemSettingsClassify;
    }

    /**
     * Writes a root element with a version attribute, one classify element per group, and one item
     * element with a nested parameters element per setting. Example: two groups with three and one
     * items produce two classify elements and four item elements, each with one parameters child.
     * Returns true only when serialization, flush and close all finish without an IOException. A
     * null list or null stream returns false and leaves the stream untouched.
     */
    public boolean setSettingToXML(List<SystemSettingClassify> systemSettingsClassify, OutputStream outputStream) {
        boolean isOk = false;
        if (systemSettingsClassify != null && outputStream != null) {
            // The version comes from the last parse. Before any parse, "1.0.0" is used. After a
            // parse, the root's version attribute is reused exactly as it was read.
            String version = mSystemSettings == null ? "1.0.0" : mSystemSettings.getVersion();
            try {
                XmlSerializer xmlSerializer = Xml.newSerializer();
                // The xml_format string serves as both the output encoding and the encoding
                // declared in the header. The true argument to startDocument marks the document as
                // standalone.
                xmlSerializer.setOutput(outputStream, mContext.getString(R.string.xml_format));
                xmlSerializer.startDocument(mContext.getString(R.string.xml_format), true);
                xmlSerializer.startTag(null, mContext.getString(R.string.xml_root_tag));
                xmlSerializer.attribute(null, mContext.getString(R.string.xml_root_attribute_version), version);
                for (SystemSettingClassify systemSettingsClassifyInfo : systemSettingsClassify) {
                    xmlSerializer.startTag(null, mContext.getString(R.string.xml_classify_tag));
                    // Groups and items are written by their resource names, not their localized
                    // titles. The readers then resolve these names again in whatever locale is
                    // active at load time.
                    xmlSerializer.attribute(null, mContext.getString(R.string.xml_attribute_name), systemSettingsClassifyInfo.getTitleResourceStr());
                    for (SystemSettingInfo settingInfo : systemSettingsClassifyInfo.getSystemSettingInfos()) {
                        xmlSerializer.startTag(null, mContext.getString(R.string.xml_item_tag));
                        // Attributes are written in a different order from the one the readers
                        // look them up in. This does not matter because the readers fetch
                        // attributes by name.
                        xmlSerializer.attribute(null, mContext.getString(R.string.xml_attribute_name), settingInfo.getTitleResourceStr());
                        xmlSerializer.attribute(null, mContext.getString(R.string.xml_attribute_classname), settingInfo.getClassNameResourceStr());
                        xmlSerializer.attribute(null, mContext.getString(R.string.xml_attribute_image), settingInfo.getImage());
                        xmlSerializer.startTag(null, mContext.getString(R.string.xml_item_parameters_tag));
                        // When getParameter() returns an object, it is used instead of the raw
                        // parameters string, and its toString() is what gets saved. For a round
                        // trip, that text must be readable by the matching type's
                        // setParameterFromStr on the next load.
                        Object objectParameter = settingInfo.getParameter();
                        if (objectParameter == null) {
                            String settingParametersStr = settingInfo.getParameters();
                            // With no object set, the text read at parse time is written back
                            // unchanged.
                            xmlSerializer.text(settingParametersStr);
                        } else {
                            xmlSerializer.text(objectParameter.toString());
                        }
                        xmlSerializer.endTag(null, mContext.getString(R.string.xml_item_parameters_tag));
                        xmlSerializer.endTag(null, mContext.getString(R.string.xml_item_tag));
                    }
                    xmlSerializer.endTag(null, mContext.getString(R.string.xml_classify_tag));
                }
                xmlSerializer.endTag(null, mContext.getString(R.string.xml_root_tag));
                xmlSerializer.endDocument();
                // On success the stream is flushed and closed here, so the caller must not write
                // to it afterwards. On IOException it is closed in the catch and false is returned.
                outputStream.flush();
                outputStream.close();
                isOk = true;
            } catch (IOException e) {
                e.printStackTrace();
                LogUtil.addError(e, TAG, "setSettingToXML()");
                try {
                    outputStream.close();
                } catch (IOException closeException) {
                    closeException.printStackTrace();
                }
                isOk = false;
            }
        }
        return isOk;
    }

    /**
     * 根据设置项标题创建对应的参数设置对象并解析参数
     */
    private void initSettingParameterObjects(String parameters, SystemSettingInfo settingInfo) {
        // Reads the five fields already set from the item's attributes. If any attribute was
        // missing, the title is null. equals and equalsIgnoreCase both return false for a null
        // argument, so no branch matches and nothing is created.
        String title = settingInfo.getTitle();
        String titleResourceStr = settingInfo.getTitleResourceStr();
        String image = settingInfo.getImage();
        String className = settingInfo.getClassName();
        String classNameResourceStr = settingInfo.getClassNameResourceStr();
        // The item's title is the localized text of its resource, so it is compared against the
        // localized text of each known string; both come from the same mContext, so matching works
        // in any locale. Each branch creates a new typed object, copies the five fields, and
        // passes the raw parameters text to setParameterFromStr, replacing any earlier object of
        // that type. This typed object is a separate instance from the SystemSettingInfo kept in
        // the parsed list.
        if (mContext.getString(R.string.activity_system_settings_item_static_acquisition).equalsIgnoreCase(title)) {
            mStaticAcquisitionSettingInfo = new StaticAcquisitionSettingInfo();
            mStaticAcquisitionSettingInfo.setTitle(title);
            mStaticAcquisitionSettingInfo.setTitleResourceStr(titleResourceStr);
            mStaticAcquisitionSettingInfo.setImage(image);
            mStaticAcquisitionSettingInfo.setClassName(className);
            mStaticAcquisitionSettingInfo.setClassNameResourceStr(classNameResourceStr);
            mStaticAcquisitionSettingInfo.setParameterFromStr(parameters);
        } else if (mContext.getString(R.string.activity_system_settings_item_post_processing_acquisition).equalsIgnoreCase(title)) {
            mPostProcessingAcquisitionSettingInfo = new PostProcessingAcquisitionSettingInfo();
            mPostProcessingAcquisitionSettingInfo.setTitle(title);
            mPostProcessingAcquisitionSettingInfo.setTitleResourceStr(titleResourceStr);
            mPostProcessingAcquisitionSettingInfo.setImage(image);
            mPostProcessingAcquisitionSettingInfo.setClassName(className);
            mPostProcessingAcquisitionSettingInfo.setClassNameResourceStr(classNameResourceStr);
            mPostProcessingAcquisitionSettingInfo.setParameterFromStr(parameters);
        } else if (mContext.getString(R.string.activity_system_settings_item_acquisition_accuracy).equalsIgnoreCase(title)) {
            mAcquisitionAccuracySettingInfo = new AcquisitionAccuracySettingInfo();
            mAcquisitionAccuracySettingInfo.setTitle(title);
            mAcquisitionAccuracySettingInfo.setTitleResourceStr(titleResourceStr);
            mAcquisitionAccuracySettingInfo.setImage(image);
            mAcquisitionAccuracySettingInfo.setClassName(className);
            mAcquisitionAccuracySettingInfo.setClassNameResourceStr(classNameResourceStr);
            mAcquisitionAccuracySettingInfo.setParameterFromStr(parameters);
        } else if (mContext.getString(R.string.activity_system_settings_item_acquisition_status).equalsIgnoreCase(title)) {
            mAcquisitionStatusSettingInfo = new AcquisitionStatusSettingInfo();
            mAcquisitionStatusSettingInfo.setTitle(title);
            mAcquisitionStatusSettingInfo.setTitleResourceStr(titleResourceStr);
            mAcquisitionStatusSettingInfo.setImage(image);
            mAcquisitionStatusSettingInfo.setClassName(className);
            mAcquisitionStatusSettingInfo.setClassNameResourceStr(classNameResourceStr);
            mAcquisitionStatusSettingInfo.setParameterFromStr(parameters);
        } else if (mContext.getString(R.string.activity_system_settings_item_automatic_acquisition).equalsIgnoreCase(title)) {
            mAutomaticAcquisitionSettingInfo = new AutomaticAcquisitionSettingInfo();
            mAutomaticAcquisitionSettingInfo.setTitle(title);
            mAutomaticAcquisitionSettingInfo.setTitleResourceStr(titleResourceStr);
            mAutomaticAcquisitionSettingInfo.setImage(image);
            mAutomaticAcquisitionSettingInfo.setClassName(className);
            mAutomaticAcquisitionSettingInfo.setClassNameResourceStr(classNameResourceStr);
            mAutomaticAcquisitionSettingInfo.setParameterFromStr(parameters);
        } else if (mContext.getString(R.string.activity_system_settings_item_acquisition_change_map).equalsIgnoreCase(title)) {
            mChangeMapSettingInfo = new ChangeMapSettingInfo();
            mChangeMapSettingInfo.setTitle(title);
            mChangeMapSettingInfo.setTitleResourceStr(titleResourceStr);
            mChangeMapSettingInfo.setImage(image);
            mChangeMapSettingInfo.setClassName(className);
            mChangeMapSettingInfo.setClassNameResourceStr(classNameResourceStr);
            mChangeMapSettingInfo.setParameterFromStr(parameters);
        } else if (mContext.getString(R.string.activity_system_settings_item_smooth_acquisition).equalsIgnoreCase(title)) {
            mSmoothAcquisitionSettingInfo = new SmoothAcquisitionSettingInfo();
            mSmoothAcquisitionSettingInfo.setTitle(title);
            mSmoothAcquisitionSettingInfo.setTitleResourceStr(titleResourceStr);
            mSmoothAcquisitionSettingInfo.setImage(image);
            mSmoothAcquisitionSettingInfo.setClassName(className);
            mSmoothAcquisitionSettingInfo.setClassNameResourceStr(classNameResourceStr);
            mSmoothAcquisitionSettingInfo.setParameterFromStr(parameters);
        } else if (mContext.getString(R.string.activity_system_settings_item_units).equalsIgnoreCase(title)) {
            mUnitsSettingInfo = new UnitsSettingInfo();
            mUnitsSettingInfo.setTitle(title);
            mUnitsSettingInfo.setTitleResourceStr(titleResourceStr);
            mUnitsSettingInfo.setImage(image);
            mUnitsSettingInfo.setClassName(className);
            mUnitsSettingInfo.setClassNameResourceStr(classNameResourceStr);
            mUnitsSettingInfo.setParameterFromStr(parameters);
        } else if (mContext.getString(R.string.activity_system_settings_item_screen).equalsIgnoreCase(title)) {
            mScreenParametersSettingInfo = new ScreenParametersSettingInfo();
            mScreenParametersSettingInfo.setTitle(title);
            mScreenParametersSettingInfo.setTitleResourceStr(titleResourceStr);
            mScreenParametersSettingInfo.setImage(image);
            mScreenParametersSettingInfo.setClassName(className);
            mScreenParametersSettingInfo.setClassNameResourceStr(classNameResourceStr);
            mScreenParametersSettingInfo.setParameterFromStr(parameters);
        } else if (mContext.getString(R.string.activity_system_settings_item_theme).equalsIgnoreCase(title)) {
            mThemeSettingInfo = new ThemeSettingInfo();
            mThemeSettingInfo.setTitle(title);
            mThemeSettingInfo.setTitleResourceStr(titleResourceStr);
            mThemeSettingInfo.setImage(image);
            mThemeSettingInfo.setClassName(className);
            mThemeSettingInfo.setClassNameResourceStr(classNameResourceStr);
            mThemeSettingInfo.setParameterFromStr(parameters);
        } else if (mContext.getString(R.string.activity_system_settings_item_gps).equalsIgnoreCase(title)) {
            mGPSParametersSettingInfo = new GPSParametersSettingInfo();
            mGPSParametersSettingInfo.setTitle(title);
            mGPSParametersSettingInfo.setTitleResourceStr(titleResourceStr);
            mGPSParametersSettingInfo.setImage(image);
            mGPSParametersSettingInfo.setClassName(className);
            mGPSParametersSettingInfo.setClassNameResourceStr(classNameResourceStr);
            mGPSParametersSettingInfo.setParameterFromStr(parameters);
        } else if (mContext.getString(R.string.activity_system_settings_item_upload_track).equalsIgnoreCase(title)) {
            mTrackParametersSettingInfo = new TrackParametersSettingInfo();
            mTrackParametersSettingInfo.setTitle(title);
            mTrackParametersSettingInfo.setTitleResourceStr(titleResourceStr);
            mTrackParametersSettingInfo.setImage(image);
            mTrackParametersSettingInfo.setClassName(className);
            mTrackParametersSettingInfo.setClassNameResourceStr(classNameResourceStr);
            mTrackParametersSettingInfo.setParameterFromStr(parameters);
        } else if (mContext.getString(R.string.activity_system_settings_item_lofting).equalsIgnoreCase(title)) {
            mLoftingParametersSettingInfo = new LoftingParametersSettingInfo();
            mLoftingParametersSettingInfo.setTitle(title);
            mLoftingParametersSettingInfo.setTitleResourceStr(titleResourceStr);
            mLoftingParametersSettingInfo.setImage(image);
            mLoftingParametersSettingInfo.setClassName(className);
            mLoftingParametersSettingInfo.setClassNameResourceStr(classNameResourceStr);
            mLoftingParametersSettingInfo.setParameterFromStr(parameters);
        } else if (mContext.getString(R.string.activity_system_settings_item_more).equalsIgnoreCase(title)) {
            mOtherParametersSettingInfo = new OtherParametersSettingInfo();
            mOtherParametersSettingInfo.setTitle(title);
            mOtherParametersSettingInfo.setTitleResourceStr(titleResourceStr);
            mOtherParametersSettingInfo.setImage(image);
            mOtherParametersSettingInfo.setClassName(className);
            mOtherParametersSettingInfo.setClassNameResourceStr(classNameResourceStr);
            mOtherParametersSettingInfo.setParameterFromStr(parameters);
        } else if (mContext.getString(R.string.activity_system_settings_item_about).equalsIgnoreCase(title)) {
            mAboutParametersSettingInfo = new AboutParametersSettingInfo();
            mAboutParametersSettingInfo.setTitle(title);
            mAboutParametersSettingInfo.setTitleResourceStr(titleResourceStr);
            mAboutParametersSettingInfo.setImage(image);
            mAboutParametersSettingInfo.setClassName(className);
            mAboutParametersSettingInfo.setClassNameResourceStr(classNameResourceStr);
            mAboutParametersSettingInfo.setParameterFromStr(parameters);
        } else if (mContext.getString(R.string.activity_system_settings_item_differe_collect).equalsIgnoreCase(title)) {
            mDifferentiateCollectionParametersSettingInfo = new DifferentiateCollectionParametersSettingInfo();
            mDifferentiateCollectionParametersSettingInfo.setTitle(title);
            mDifferentiateCollectionParametersSettingInfo.setTitleResourceStr(titleResourceStr);
            mDifferentiateCollectionParametersSettingInfo.setImage(image);
            mDifferentiateCollectionParametersSettingInfo.setClassName(className);
            mDifferentiateCollectionParametersSettingInfo.setClassNameResourceStr(classNameResourceStr);
            mDifferentiateCollectionParametersSettingInfo.setParameterFromStr(parameters);
        } else if (mContext.getString(R.string.activity_system_settings_item_track_replay).equalsIgnoreCase(title)) {
            mTrackReplayParametersSettingInfo = new TrackReplayParametersSettingInfo();
            mTrackReplayParametersSettingInfo.setTitle(title);
            mTrackReplayParametersSettingInfo.setTitleResourceStr(titleResourceStr);
            mTrackReplayParametersSettingInfo.setImage(image);
            mTrackReplayParametersSettingInfo.setClassName(className);
            mTrackReplayParametersSettingInfo.setClassNameResourceStr(classNameResourceStr);
            mTrackReplayParametersSettingInfo.setParameterFromStr(parameters);
        } else if (mContext.getString(R.string.activity_system_settings_item_collect_precision_limit).equalsIgnoreCase(title)) {
            mCollectPrecisionLimitParametersSettingInfo = new CollectPrecisionLimitParametersSettingInfo();
            mCollectPrecisionLimitParametersSettingInfo.setTitle(title);
            mCollectPrecisionLimitParametersSettingInfo.setTitleResourceStr(titleResourceStr);
            mCollectPrecisionLimitParametersSettingInfo.setImage(image);
            mCollectPrecisionLimitParametersSettingInfo.setClassName(className);
            mCollectPrecisionLimitParametersSettingInfo.setClassNameResourceStr(classNameResourceStr);
            mCollectPrecisionLimitParametersSettingInfo.setParameterFromStr(parameters);
        } else if (mContext.getString(R.string.activity_system_settings_item_rms_set).equals(title)) {
            mRMSParametersSettingInfo = new RMSParametersSettingInfo();
            mRMSParametersSettingInfo.setTitle(title);
            mRMSParametersSettingInfo.setTitleResourceStr(titleResourceStr);
            mRMSParametersSettingInfo.setImage(image);
            mRMSParametersSettingInfo.setClassName(className);
            mRMSParametersSettingInfo.setClassNameResourceStr(classNameResourceStr);
            mRMSParametersSettingInfo.setParameterFromStr(parameters);
        } else if (mContext.getString(R.string.activity_system_settings_item_track_setting_new).equals(title)) {
            mTrackSettingParametersSettingInfo = new TrackSettingParametersSettingInfo();
            mTrackSettingParametersSettingInfo.setTitle(title);
            mTrackSettingParametersSettingInfo.setTitleResourceStr(titleResourceStr);
            mTrackSettingParametersSettingInfo.setImage(image);
            mTrackSettingParametersSettingInfo.setClassName(className);
            mTrackSettingParametersSettingInfo.setClassNameResourceStr(classNameResourceStr);
            mTrackSettingParametersSettingInfo.setParameterFromStr(parameters);
        } else if (mContext.getString(R.string.activity_system_settings_item_track_upload).equals(title)) {
            mTrackUploadParametersSettingInfo = new TrackUploadParametersSettingInfo();
            mTrackUploadParametersSettingInfo.setTitle(title);
            mTrackUploadParametersSettingInfo.setTitleResourceStr(titleResourceStr);
            mTrackUploadParametersSettingInfo.setImage(image);
            mTrackUploadParametersSettingInfo.setClassName(className);
            mTrackUploadParametersSettingInfo.setClassNameResourceStr(classNameResourceStr);
            mTrackUploadParametersSettingInfo.setParameterFromStr(parameters);
        } else if (mContext.getString(R.string.activity_system_settings_item_gps_setting).equals(title)) {
            mGpsSettingParametersSettingInfo = new GPSSettingParametersSettingInfo();
            mGpsSettingParametersSettingInfo.setTitle(title);
            mGpsSettingParametersSettingInfo.setTitleResourceStr(titleResourceStr);
            mGpsSettingParametersSettingInfo.setImage(image);
            mGpsSettingParametersSettingInfo.setClassName(className);
            mGpsSettingParametersSettingInfo.setClassNameResourceStr(classNameResourceStr);
            mGpsSettingParametersSettingInfo.setParameterFromStr(parameters);
        }
    }

}
