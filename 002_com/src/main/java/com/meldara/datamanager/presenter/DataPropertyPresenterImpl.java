/*
 * Turns one vector layer's attribute table into form entries for a view, splits its media fields
 * into file lists, and writes edited or new values back as features. getFeatureInfo takes the
 * layer's editable feature class and builds the entries through setGeneralProperty, either from an
 * existing feature's row or, for a new element, from field defaults. getMultimediaList then turns
 * the media entries into file lists and stores the Context that both save methods read. A save
 * checks required values, copies media files into the layer folder, merges every value into
 * per-field maps, writes them into each row and stores the feature. The feature class, layer name,
 * entry lists, Context and feature ids are shared fields, so calls on one instance must follow
 * that order.
 */
package com.meldara.datamanager.presenter;

import EMap.IO_GisDB.IEFeature;
import EMap.IO_GisDB.IEFeatureClassVectorEd2;
import EMap.IO_GisDB.IEField;
import EMap.IO_GisDB.IEGeoLine;
import EMap.IO_GisDB.IEGeoPoint;
import EMap.IO_GisDB.IEGeoPolygon;
import EMap.IO_GisDB.IEGisDB_Base;
import EMap.IO_GisDB.IERow;
import EMap.IO_GisDB.IETable;
import EMap.IO_Map.IELayerVectorEd2;

import android.content.Context;
import android.text.TextUtils;

import com.meldara.controlset.base.BasePresenter;
import com.meldara.controlset.utils.NotifySystemScanFile;
import com.meldara.controlset.utils.ToastHelper;
import com.meldara.coordinateconvertor.MathTool;
import com.meldara.database.ProjectEntity;
import com.meldara.datamanager.R;
import com.meldara.datamanager.entity.CoordinatePoint;
import com.meldara.datamanager.model.DataHelper;
import com.meldara.datamanager.model.DataPropertyModelIml;
import com.meldara.datamanager.model.DelElement;
import com.meldara.datamanager.model.DelElementsHelper;
import com.meldara.datamanager.model.ElementFieldInfo;
import com.meldara.datamanager.model.IDataPropertyModel;
import com.meldara.datamanager.model.MultimediaEntity;
import com.meldara.datamanager.model.MultimediaInfo;
import com.meldara.datamanager.view.IDataPropertyView;
import com.meldara.dicmanager.model.AttributeType;
import com.meldara.utils.DateTimeUtils;
import com.meldara.utils.convert.DateConvert;
import com.meldara.utils.file.DirectoryManager;
import com.meldara.utils.file.picker.FileUtils;
import com.meldara.gis.systemsetting.presenter.SystemSettingManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * DataPropertyPresenterImpl
 */
public class DataPropertyPresenterImpl implements BasePresenter, IDataPropertyPresenter {
    /**
     * View that this presenter reports to only through saveElementFail, when a required value is
     * missing.
     */
    private IDataPropertyView mElementDetailView;
    private IDataPropertyModel mDataPropertyModel;
    /**
     * Editable feature class of the current layer, set by either getFeatureInfo. Every table,
     * feature and geometry-type call in the save and delete paths goes through it, so it stays
     * null until one of those has run.
     */
    private IEFeatureClassVectorEd2 ed2;
    /**
     * Feature re-read by OID in setGeneralProperty for an existing element, and cleared to null
     * when a new element is prepared.
     */
    private IEFeature currentFeatureInfo;
    //多媒体分隔符
    private String mSplit = ",";
    //多媒体与文件夹分隔符
    private String mAddSplit = "/";

    /**
     * Name of the layer last passed to getFeatureInfo. DataHelper.getLayerPath turns it into the
     * base folder for media files in getMultimediaList and in both saves.
     */
    private String mLayerName;
    //要素信息列表
    private List<ElementFieldInfo> mElementFieldInfoList;
    //存入base库中要素信息列表
    private List<ElementFieldInfo> mElementFieldInfoDefaultList;

    /**
     * Set only by getMultimediaList. Both saves read folder names and the failure message through
     * it, so getMultimediaList has to run before a save.
     */
    private Context mContext;
    /**
     * Ids of the features the form works on: first the list given to the edit getFeatureInfo,
     * later replaced by the OIDs stored by the create save. The edit save writes every id in it,
     * and deleteFeature deletes every id.
     */
    private ArrayList<Integer> mFeatureIds;

    public DataPropertyPresenterImpl(IDataPropertyView elementDetailView) {
        mElementDetailView = elementDetailView;
        mDataPropertyModel = new DataPropertyModelIml();
    }

    /**
     * 获取要素详情
     * 单个要素
     * featureIds:要素Id集合(这里应该只有一个要素Id)
     */
    @Override
    public Object getFeatureInfo(String layerName, ArrayList<Integer> featureIds) {
        // A null or empty layer name shows a toast and returns null without touching any shared
        // field.
        if (layerName == null || layerName.isEmpty()) {
            List<ElementFieldInfo> elementFieldInfoList = null;
            ToastHelper.showShortToast(R.string.fragment_data_property_layer_null);
            return elementFieldInfoList;
        }

        // The caller's list object is kept, not copied, so later changes to it by the caller
        // change which features are saved and deleted.
        mLayerName = layerName;
        mFeatureIds = featureIds;

        // Looks the layer up by name in the project's map and takes its editable feature class;
        // every later call in this presenter uses this ed2.
        ed2 = ProjectEntity.getInstance().getMap().getLayerByName(mLayerName).As(IELayerVectorEd2.class).GetFeatureClassEd2();
        if (ed2 == null) {
            return null;
        }
        // QueryAll gives every OID in the class. An empty class or an empty id list returns null
        // before any feature is read.
        int[] aOids = ed2.QueryAll();
        if (aOids == null || aOids.length == 0 || ed2 == null || mFeatureIds == null || mFeatureIds.isEmpty()) {
            return null;
        }

        // Linear scan over all OIDs, compared only against the first requested id. A match builds
        // the entries; an id not in the class falls through to null. Example: OIDs {4, 7, 9} and
        // ids [7] fetch features 4 and 7, and the loop stops at 7.
        for (int i = 0; i < aOids.length; i++) {
            IEFeature curEFeature = ed2.GetFeature(aOids[i]);
            // The clone is used only for its OID; setGeneralProperty fetches the stored feature
            // again by that OID and reads its row.
            curEFeature = curEFeature.Clone();
            if (curEFeature.GetOID() == mFeatureIds.get(0)) {
                mElementFieldInfoDefaultList = setGeneralProperty(curEFeature, false);
                return mElementFieldInfoDefaultList;
            }
        }

        return null;
    }

    /**
     * 创建要素
     */
    @Override
    public Object getFeatureInfo(String layerName) {
        if (layerName == null || layerName.isEmpty()) {
            List<ElementFieldInfo> elementFieldInfoList = null;
            ToastHelper.showShortToast(R.string.fragment_data_property_layer_null);
            return elementFieldInfoList;
        }

        mLayerName = layerName;
        // Only ed2 and mLayerName change here; mFeatureIds keeps what it held until the create
        // save replaces it.
        ed2 = ProjectEntity.getInstance().getMap().getLayerByName(mLayerName).As(IELayerVectorEd2.class).GetFeatureClassEd2();
        if (ed2 == null) {
            return null;
        }

        // Passing null with isCreateElement true fills every entry from field defaults instead of
        // a row. currentFeatureInfo is cleared because no stored feature exists yet.
        mElementFieldInfoDefaultList = setGeneralProperty(null, true);
        currentFeatureInfo = null;
        return mElementFieldInfoDefaultList;
    }

    /**
     * 设置通用属性
     * @param curEFeature  当前要素
     * @param isCreateElement   创建要素
     * @return  要素信息
     */
    public List<ElementFieldInfo> setGeneralProperty(IEFeature curEFeature, boolean isCreateElement) {
        // Both lists are rebuilt on each call, so entries from an earlier feature never mix in.
        // mElementFieldInfoList gets every field, Audio, Image and Video included; the returned
        // default list leaves those three out, and getMultimediaList reads them from the full
        // list.
        mElementFieldInfoList = new ArrayList<>();
        mElementFieldInfoDefaultList = new ArrayList<>();
        // row stays null in create mode; every branch below reads it only when isCreateElement is
        // false.
        IERow row = null;
        IETable tb = ed2.GetTable();
        int iStartNum = 0;
        if (!isCreateElement) {
            if (curEFeature == null) {
                return null;
            }

            // For an existing element the feature is fetched again from ed2 and its row read; a
            // missing feature or row makes the method return null.
            currentFeatureInfo = ed2.GetFeature(curEFeature.GetOID());
            if (currentFeatureInfo == null) {
                return null;
            }
            row = currentFeatureInfo.GetRow();
            if (row == null) {
                return null;
            }
        }

        // The first one, two or three table fields are skipped for point, line and region layers,
        // and other geometry types start at field 0. Both saves use the same offsets, so the
        // entries and the written columns line up.
        switch (ed2.GetGeoType()) {
            case E_GEO_TYPE_PNT:
                iStartNum = 1;
                break;
            case E_GEO_TYPE_LIN:
                iStartNum = 2;
                break;
            case E_GEO_TYPE_REG:
                iStartNum = 3;
                break;
            default:
                break;
        }
        int length = tb.GetFieldNum();
        for (int i = iStartNum; i < length; i++) {
            ElementFieldInfo elementFieldInfo = new ElementFieldInfo();
            IEField pField = tb.GetField(i);
            String fldname = pField.GetFieldName();
            Map<String, Object> featureMap = new HashMap<>();
            // formProtocol maps the table field to the form type that picks the branch below.
            // Visible and editable flags become booleans, 0 meaning false and any other value
            // true; the required flag stays a raw number, which the saves compare with 1.
            AttributeType attributeType = AttributeType.formProtocol(pField);
            elementFieldInfo.setVisibile(pField.GetFieldVisible() == 0 ? false : true);
            elementFieldInfo.setCanEdit(pField.GetFieldEditable() == 0 ? false : true);
            elementFieldInfo.setIsRequire(pField.GetFieldRequired());
            switch (attributeType) {
                // Media fields hold their file names as one string and start empty in create mode.
                // They go into the full list only.
                case Audio:
                    String audio = "";
                    if (!isCreateElement) {
                        audio = row.GetStringValue(fldname);
                    }
                    featureMap.put(fldname, audio);
                    elementFieldInfo.setmFeatureMap(featureMap);
                    elementFieldInfo.setmAttributeType(AttributeType.Audio);
                    mElementFieldInfoList.add(elementFieldInfo);
                    break;
                case Image:
                    String image = "";
                    if (!isCreateElement) {
                        image = row.GetStringValue(fldname);
                    }
                    featureMap.put(fldname, image);
                    elementFieldInfo.setmFeatureMap(featureMap);
                    elementFieldInfo.setmAttributeType(AttributeType.Image);
                    mElementFieldInfoList.add(elementFieldInfo);
                    break;
                case Video:
                    String video = "";
                    if (!isCreateElement) {
                        video = row.GetStringValue(fldname);
                    }
                    featureMap.put(fldname, video);
                    elementFieldInfo.setmFeatureMap(featureMap);
                    elementFieldInfo.setmAttributeType(AttributeType.Video);
                    mElementFieldInfoList.add(elementFieldInfo);
                    break;
                // In create mode a non-empty default is parsed by DateTimeUtils.StringToDate into
                // a Calendar, and an empty default stays "". In edit mode the stored date-time
                // value is used as it is. The saves write only Calendar values, so "" leaves the
                // column unset.
                case Time:
                    Object time = "";
                    if (isCreateElement) {
                        if (TextUtils.isEmpty(pField.GetFieldDefaultValue())) {
                            time = "";
                        } else {
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(DateTimeUtils.StringToDate(pField.GetFieldDefaultValue()));
                            time = calendar;
                        }
                    } else {
                        time = row.GetDateTimeValue(fldname);
                    }
                    featureMap.put(fldname, time);
                    elementFieldInfo.setmFeatureMap(featureMap);
                    elementFieldInfo.setmAttributeType(AttributeType.Time);
                    mElementFieldInfoList.add(elementFieldInfo);
                    mElementFieldInfoDefaultList.add(elementFieldInfo);
                    break;
                // Date and DateTime follow the same rule as Time: a default becomes a Calendar, no
                // default stays "", and edit mode uses the row's value.
                case Date:
                    Object date = "";
                    if (isCreateElement) {
                        if (TextUtils.isEmpty(pField.GetFieldDefaultValue())) {
                            date = "";
                        } else {
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(DateTimeUtils.StringToDate(pField.GetFieldDefaultValue()));
                            date = calendar;
                        }
                    } else {
                        date = row.GetDateTimeValue(fldname);
                    }
                    featureMap.put(fldname, date);
                    elementFieldInfo.setmFeatureMap(featureMap);
                    elementFieldInfo.setmAttributeType(AttributeType.Date);
                    mElementFieldInfoList.add(elementFieldInfo);
                    mElementFieldInfoDefaultList.add(elementFieldInfo);
                    break;
                case DateTime:
                    Object dateTime = "";
                    if (isCreateElement) {
                        if (TextUtils.isEmpty(pField.GetFieldDefaultValue())) {
                            dateTime = "";
                        } else {
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(DateTimeUtils.StringToDate(pField.GetFieldDefaultValue()));
                            dateTime = calendar;
                        }
                    } else {
                        dateTime = row.GetDateTimeValue(fldname);
                    }
                    featureMap.put(fldname, dateTime);
                    elementFieldInfo.setmFeatureMap(featureMap);
                    elementFieldInfo.setmAttributeType(AttributeType.DateTime);
                    mElementFieldInfoList.add(elementFieldInfo);
                    mElementFieldInfoDefaultList.add(elementFieldInfo);
                    break;
                case MultiMenu:
                    String multiValue = "";
                    String multiTag = "";
                    if (isCreateElement) {
                        multiValue = pField.GetFieldDefaultValue();
                    } else {
                        multiValue = row.GetStringValue(fldname);
                    }
                    // The tag is split on tabs and parts 1 onward are the options, part 0 being
                    // skipped. The value becomes "current#opt1,opt2". Example: tag "x\tred\tblue"
                    // with value "red" gives parts ["x","red","blue"] and "red#red,blue". A
                    // MultiMenu needs more than two parts; with two or fewer the entry becomes ""
                    // and the current choice is not shown.
                    multiTag = pField.GetFieldTag();
                    String[] multiValueList = multiTag.split("\t");
                    if (multiValueList.length > 2) {
                        StringBuilder builderMulti = new StringBuilder();
                        // The current value comes first, before '#', whether or not it is one of
                        // the options.
                        builderMulti.append(multiValue + "#");
                        for (int j = 1; j < multiValueList.length; j++) {
                            builderMulti.append(multiValueList[j] + ",");
                        }
                        // The substring removes the trailing comma left by the loop.
                        multiTag = builderMulti.toString().substring(0, builderMulti.toString().length() - 1);
                    } else {
                        multiTag = "";
                    }


                    // The built string, not the raw stored value, goes into the map; the saves cut
                    // it back at the first '#'.
                    featureMap.put(fldname, multiTag);
                    elementFieldInfo.setmFeatureMap(featureMap);
                    elementFieldInfo.setmAttributeType(AttributeType.MultiMenu);
                    mElementFieldInfoList.add(elementFieldInfo);
                    mElementFieldInfoDefaultList.add(elementFieldInfo);
                    break;
                case Menu:
                    String menuValue = "";
                    String menuTag = "";
                    if (isCreateElement) {
                        menuValue = pField.GetFieldDefaultValue();
                    } else {
                        menuValue = row.GetStringValue(fldname);
                    }
                    // Same format as MultiMenu, but one option after part 0 is enough: tag
                    // "x\tyes" with value "yes" gives "yes#yes". A tag with no tab gives "", even
                    // when a value is stored.
                    menuTag = pField.GetFieldTag();
                    String[] menuValueList = menuTag.split("\t");
                    if (menuValueList.length > 1) {
                        StringBuilder builderMenu = new StringBuilder();
                        builderMenu.append(menuValue + "#");
                        for (int j = 1; j < menuValueList.length; j++) {
                            builderMenu.append(menuValueList[j] + ",");
                        }
                        menuTag = builderMenu.toString().substring(0, builderMenu.toString().length() - 1);
                    } else {
                        menuTag = "";
                    }
                    featureMap.put(fldname, menuTag);
                    elementFieldInfo.setmFeatureMap(featureMap);
                    elementFieldInfo.setmAttributeType(AttributeType.Menu);
                    mElementFieldInfoList.add(elementFieldInfo);
                    mElementFieldInfoDefaultList.add(elementFieldInfo);
                    break;
                // A create default that Integer.valueOf rejects, a null one included, falls back
                // to 0. Edit mode reads the column as a long, so the map may hold an Integer or a
                // Long.
                case Int:
                    Number iNumber = 0;
                    if (isCreateElement) {
                        try {
                            iNumber = Integer.valueOf(pField.GetFieldDefaultValue());
                        } catch (Exception e) {
                            iNumber = 0;
                        }
                    } else {
                        iNumber = row.GetLongValue(fldname);
                    }
                    featureMap.put(fldname, iNumber);
                    elementFieldInfo.setmFeatureMap(featureMap);
                    elementFieldInfo.setmAttributeType(AttributeType.Int);
                    mElementFieldInfoList.add(elementFieldInfo);
                    mElementFieldInfoDefaultList.add(elementFieldInfo);
                    break;
                // A default that Double.valueOf rejects becomes 0f, a Float; a parsed default or a
                // stored value is a Double.
                case Float:
                    Number fNumber = 0f;
                    if (isCreateElement) {
                        try {
                            fNumber = Double.valueOf(pField.GetFieldDefaultValue());
                        } catch (Exception e) {
                            fNumber = 0f;
                        }
                    } else {
                        fNumber = row.GetDoubleValue(fldname);
                    }
                    featureMap.put(fldname, fNumber);
                    elementFieldInfo.setmFeatureMap(featureMap);
                    elementFieldInfo.setmAttributeType(AttributeType.Float);
                    mElementFieldInfoList.add(elementFieldInfo);
                    mElementFieldInfoDefaultList.add(elementFieldInfo);
                    break;
                // Unknown types read the stored string in edit mode and start empty in create
                // mode, without using the field default.
                case Unkown:
                    String ts = "";
                    if (!isCreateElement) {
                        ts = row.GetStringValue(fldname);
                    }
                    featureMap.put(fldname, ts);
                    elementFieldInfo.setmFeatureMap(featureMap);
                    elementFieldInfo.setmAttributeType(AttributeType.Unkown);
                    mElementFieldInfoList.add(elementFieldInfo);
                    mElementFieldInfoDefaultList.add(elementFieldInfo);
                    break;
                // Any other type is handled as Text: create mode takes the raw default, edit mode
                // the stored string, and the field length is recorded on the entry.
                default:
                    String defaultText = "";
                    if (isCreateElement) {
                        defaultText = pField.GetFieldDefaultValue();
                    } else {
                        defaultText = row.GetStringValue(fldname);
                    }
                    int textLength = pField.GetFieldLen();
                    elementFieldInfo.setTextLength(textLength);
                    featureMap.put(fldname, defaultText);
                    elementFieldInfo.setmFeatureMap(featureMap);
                    elementFieldInfo.setmAttributeType(AttributeType.Text);
                    mElementFieldInfoList.add(elementFieldInfo);
                    mElementFieldInfoDefaultList.add(elementFieldInfo);
                    break;
            }
        }

        // Returns the default list; the full list stays in mElementFieldInfoList for
        // getMultimediaList.
        return mElementFieldInfoDefaultList;
    }

    /**
     * 获取照片,音频,视频列表
     * @param context
     */
    @Override
    public Object getMultimediaList(Context context) {
        // Builds one MultimediaEntity per media field of the entries last loaded, in table order,
        // with file paths under the current layer's folder.
        String mulmediaPath = DataHelper.getLayerPath(mLayerName);
        mContext = context;
        List<MultimediaEntity> multimediaEntityList = new ArrayList<>();
        // Without an earlier setGeneralProperty the list is null and an empty result comes back;
        // otherwise it reflects the feature or new-element form loaded most recently.
        if (mElementFieldInfoList != null) {
            for (int i = 0; i < mElementFieldInfoList.size(); i++) {
                // Each entry map made by setGeneralProperty holds one pair, so this inner loop
                // runs once per field; the switch ignores every type but Image, Audio and Video.
                for (Map.Entry<String, Object> entry : mElementFieldInfoList.get(i).getmFeatureMap().entrySet()) {
                    switch (mElementFieldInfoList.get(i).getmAttributeType()) {
                        case Image:
                            // The subfolder name comes from string resources, and both saves use
                            // the same resources, so the paths built here match the copy targets
                            // there.
                            String folder = context.getString(R.string.fragment_data_property_photo);
                            MultimediaEntity photoEntity = getMultimediaInfo(mElementFieldInfoList.get(i), folder, mulmediaPath, mElementFieldInfoList.get(i).getmAttributeType());
                            multimediaEntityList.add(photoEntity);
                            break;
                        case Audio:
                            String audioFolder = context.getString(R.string.fragment_data_property_audio);
                            MultimediaEntity audioEntity = getMultimediaInfo(mElementFieldInfoList.get(i), audioFolder, mulmediaPath, mElementFieldInfoList.get(i).getmAttributeType());
                            multimediaEntityList.add(audioEntity);
                            break;
                        case Video:
                            String videoFolder = context.getString(R.string.fragment_data_property_video);
                            MultimediaEntity videoEntity = getMultimediaInfo(mElementFieldInfoList.get(i), videoFolder, mulmediaPath, mElementFieldInfoList.get(i).getmAttributeType());
                            multimediaEntityList.add(videoEntity);
                            break;
                    }
                }
            }
        }

        return multimediaEntityList;
    }

    /**
     * Splits the field's comma-joined file names and builds one MultimediaInfo per name with its
     * full path, a time string that DateConvert.getNameFormDate derives from the path, and a size
     * from FileUtils. Example: layer path P, folder F and value "a.jpg,b.jpg" give paths P + F +
     * "/a.jpg" and P + F + "/b.jpg".
     */
    private MultimediaEntity getMultimediaInfo(ElementFieldInfo elementFieldInfo, String folder, String mulmediaPath, AttributeType attributeType) {
        MultimediaEntity multimediaEntity = new MultimediaEntity();
        List<MultimediaInfo> multimediaInfoList = new ArrayList<>();
        for (Map.Entry<String, Object> entry : elementFieldInfo.getmFeatureMap().entrySet()) {
            Object mapKey = entry.getKey();
            Object mapValue = entry.getValue();
            if (String.valueOf(mapValue).contains(mSplit)) {
                String[] mulmediaValueArray = String.valueOf(mapValue).split(mSplit);
                for (int j = 0; j < mulmediaValueArray.length; j++) {
                    MultimediaInfo multimediaInfo = new MultimediaInfo();
                    String photoFullPath = mulmediaPath + folder + mAddSplit + mulmediaValueArray[j];
                    multimediaInfo.setPath(photoFullPath);
                    String builder = DateConvert.getNameFormDate(photoFullPath);
                    multimediaInfo.setTime(builder);
                    multimediaInfo.setName(mulmediaValueArray[j]);
                    String size = FileUtils.getAutoFileOrFilesSize(photoFullPath);
                    multimediaInfo.setSize(size);
                    multimediaInfoList.add(multimediaInfo);
                }
            } else if (String.valueOf(mapValue) != null && !"".equals(String.valueOf(mapValue))) {
                MultimediaInfo multimediaInfo = new MultimediaInfo();
                String photoFullPath = mulmediaPath + folder + mAddSplit + mapValue;
                multimediaInfo.setPath(photoFullPath);
                String builder = DateConvert.getNameFormDate(photoFullPath);
                multimediaInfo.setTime(builder);
                multimediaInfo.setName(String.valueOf(mapValue));
                String size = FileUtils.getAutoFileOrFilesSize(photoFullPath);
                multimediaInfo.setSize(size);
                multimediaInfoList.add(multimediaInfo);

            }

            // Key and flags are set after both branches, so an empty media field still yields an
            // entity with an empty list, which the saves check against its required and visible
            // flags.
            multimediaEntity.setKey(String.valueOf(mapKey));
            multimediaEntity.setmAttributeType(attributeType);
            multimediaEntity.setCanEdit(elementFieldInfo.isCanEdit());
            multimediaEntity.setIsRequire(elementFieldInfo.getIsRequire());
            multimediaEntity.setVisibile(elementFieldInfo.isVisibile());
            multimediaEntity.setmMultimediaInfoList(multimediaInfoList);
        }
        return multimediaEntity;
    }

    /**
     * 保存要素图层属性
     * @param elementFieldInfoList  要素属性信息
     * @param multimediaEntityList  多媒体信息
     */
    @Override
    public boolean saveElement(Object elementFieldInfoList, Object multimediaEntityList) {
        // Edit save. The first required field that fails sends one message to the view and returns
        // false at once; rows are written only when every check passes.
        boolean isSave = true;
        String mulmediaPath = DataHelper.getLayerPath(mLayerName);
        // Unchecked casts: the arguments must be lists of form entries and media entities such as
        // those built by setGeneralProperty and getMultimediaList.
        List<ElementFieldInfo> elementFieldInfos = (List<ElementFieldInfo>) elementFieldInfoList;
        List<MultimediaEntity> multimediaEntities = (List<MultimediaEntity>) multimediaEntityList;
        List<Map<String, Object>> mSaveElementFieldList = new ArrayList<>();

        //处理矢量要素的属性信息
        for (int i = 0; i < elementFieldInfos.size(); i++) {
            Map<String, Object> saveElementFieldMap = new HashMap<>();
            //保存时判断非空字段是否为NULL，否：保存成功，是：提示
            for (Map.Entry<String, Object> featureInfo : elementFieldInfos.get(i).getmFeatureMap().entrySet()) {
                Object key = featureInfo.getKey();
                Object value = featureInfo.getValue();
                // A required value fails when it is null, empty, or has nothing before its first
                // '#', which catches a menu entry with no choice such as "#red,blue". A number or
                // Calendar makes the String cast throw; the exception is caught, so such values
                // pass unless null.
                if (elementFieldInfos.get(i).getIsRequire() == 1) {
                    if (value == null) {
                        isSave = false;
                    }
                    try {
                        String tempValue = (String) value;
                        if (TextUtils.isEmpty(tempValue)) {
                            isSave = false;
                        }
                        if (tempValue != null && tempValue.contains("#")) {
                            if (TextUtils.isEmpty(tempValue.substring(0, tempValue.indexOf("#")))) {
                                isSave = false;
                            }
                        }
                        if (!isSave) {
                            // A trailing '*' is dropped from the key for the message, so "Name*"
                            // is reported as "Name".
                            String cacheKey = key.toString();
                            if (cacheKey.endsWith("*")) {
                                cacheKey = cacheKey.substring(0, cacheKey.length() - 1);
                            }
                            mElementDetailView.saveElementFail(String.format(mContext.getString(R.string.fragment_data_property_field_can_not_null), cacheKey));
                            return isSave;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Every value, required or not, goes into a map keyed by field name; each form
                // entry gives one map.
                saveElementFieldMap.put(key.toString(), value);
            }
            mSaveElementFieldList.add(saveElementFieldMap);
        }

        //属性信息通过验证时，复制照片，音频，视频，并记录路径保存
        if (isSave) {
            //处理媒体要素的属性信息
            for (int i = 0; i < multimediaEntities.size(); i++) {
                Map<String, Object> saveElementFieldMap = new HashMap<>();
                //多媒体
                StringBuilder builder = new StringBuilder();
                String builderMulmedia = "";
                // A null or empty file list skips the copy loop and goes to the required check
                // below.
                if (multimediaEntities.get(i).getmMultimediaInfoList() != null && !multimediaEntities.get(i).getmMultimediaInfoList().isEmpty()) {
                    for (int j = 0; j < multimediaEntities.get(i).getmMultimediaInfoList().size(); j++) {
                        String dataName = multimediaEntities.get(i).getmMultimediaInfoList().get(j).getName();
                        // The source is the entity's stored path. For files listed by
                        // getMultimediaInfo this is the same path as the target below, so the
                        // exists check skips the copy.
                        File sourceFile = new File(multimediaEntities.get(i).getmMultimediaInfoList().get(j).getPath());
                        String folderName = "";
                        switch (multimediaEntities.get(i).getmAttributeType()) {
                            case Image:
                                folderName = mContext.getString(R.string.fragment_data_property_photo);
                                break;
                            case Audio:
                                folderName = mContext.getString(R.string.fragment_data_property_audio);
                                break;
                            case Video:
                                folderName = mContext.getString(R.string.fragment_data_property_video);
                                break;
                        }

                        // The folder for this media type is made when missing and handed to the
                        // system file scan before the copy.
                        File file = new File(mulmediaPath + folderName);
                        if (!file.exists()) {
                            file.mkdirs();
                        } else {
                            file.delete();
                            file.mkdirs();// 多媒体文件夹
                        }
                        //通知文件扫描
                        NotifySystemScanFile.notifySystemToScan(file);
                        // A file of the same name already in the target folder is kept and not
                        // overwritten; its name is still recorded.
                        File targetFile = new File(mulmediaPath + folderName + mAddSplit + dataName);
                        if (!targetFile.exists()) {
                            DirectoryManager.copyFile(sourceFile, targetFile);
                        }
                        // Only the file name is recorded, not the path, so the column holds names
                        // relative to the media folder.
                        builder.append(multimediaEntities.get(i).getmMultimediaInfoList().get(j).getName() + mSplit);
                    }

                    // Drops the trailing ',' so names a.jpg and b.jpg become "a.jpg,b.jpg".
                    builderMulmedia = builder.toString().substring(0, builder.toString().length() - 1);
                } else {
                    // An entity with no files fails only when it is both required and visible;
                    // otherwise the field is saved as "". Files copied for earlier entities stay
                    // in place when this returns false.
                    if (multimediaEntities.get(i).getIsRequire() == 1 && multimediaEntities.get(i).isVisibile()) {
                        isSave = false;
                        mElementDetailView.saveElementFail(String.format(mContext.getString(R.string.fragment_data_property_field_can_not_null), multimediaEntities.get(i).getKey()));
                        return isSave;
                    }

                }

                // Media maps come after all attribute maps in the list, which matters for the
                // last-match lookup below.
                saveElementFieldMap.put(multimediaEntities.get(i).getKey(), builderMulmedia);
                mSaveElementFieldList.add(saveElementFieldMap);
            }

            if (isSave) {
                //即时保存要素图层属性信息
                IETable tb = ed2.GetTable();
                // Every id in mFeatureIds gets the same values, though the form was built from the
                // first id only.
                for (int i = 0; i < mFeatureIds.size(); i++) {
                    IEFeature curEFeature = ed2.GetFeature(mFeatureIds.get(i));
                    IERow row = curEFeature.GetRow();
                    int iStartNum = 0;
                    switch (ed2.GetGeoType()) {
                        case E_GEO_TYPE_PNT:
                            iStartNum = 1;
                            break;
                        case E_GEO_TYPE_LIN:
                            iStartNum = 2;
                            break;
                        case E_GEO_TYPE_REG:
                            iStartNum = 3;
                            break;
                        default:
                            break;
                    }
                    int length = tb.GetFieldNum();
                    for (int j = iStartNum; j < length; j++) {
                        IEField pField = tb.GetField(j);
                        String fldname = pField.GetFieldName();
                        AttributeType attributeType = AttributeType.formProtocol(pField);
                        Object resultValue = null;
                        // Every map is scanned and the last one holding the field name wins, so a
                        // media map would override an attribute map with the same key. A field
                        // found in no map stays null and its column is not written.
                        for (Map<String, Object> map : mSaveElementFieldList) {
                            for (String mapkey : map.keySet()) {
                                resultValue = fldname.equals(mapkey) ? map.get(mapkey) : resultValue;
                            }
                        }

                        // The type comes from the table field, not from the form entry, so each
                        // value is written with the setter that matches the column.
                        switch (attributeType) {
                            case Int:
                                if (resultValue != null) {
                                    // The number is written through its string form; an empty value
                                    // is stored as 0, as in the create save. Other text that is not
                                    // numeric throws here, after earlier rows in the loop may
                                    // already have been stored.
                                    String temp = TextUtils.isEmpty(resultValue.toString()) ? "0" : resultValue.toString();
                                    row.SetLongValue(fldname, Integer.parseInt(temp));
                                }
                                break;
                            case Float:
                                if (resultValue != null) {
                                    // Same empty-to-zero rule as Int, parsed with
                                    // Double.parseDouble.
                                    String temp = TextUtils.isEmpty(resultValue.toString()) ? "0" : resultValue.toString();
                                    row.SetDoubleValue(fldname, Double.parseDouble(temp));
                                }
                                break;
                            case Date:
                            case Time:
                            case DateTime:
                                // "" is a field with no default that the form could not set.
                                if (resultValue instanceof Calendar) {
                                    row.SetDateTimeValue(fldname, (Calendar) resultValue);
                                }
                                break;
                            case Menu:
                                if (resultValue != null) {
                                    // The form holds "chosen#options"; the layer keeps the choice
                                    // alone, for Menu and MultiMenu.
                                    row.SetStringValue(fldname, resultValue.toString().split("#", 2)[0]);
                                }
                                break;
                            case MultiMenu:
                                if (resultValue != null) {
                                    row.SetStringValue(fldname, resultValue.toString().split("#", 2)[0]);
                                }
                                break;
                            // setGeneralProperty has no File branch, so such fields are built as
                            // Text and their form text arrives here and is written unchanged.
                            case File:
                                if (resultValue != null) {
                                    row.SetStringValue(fldname, resultValue.toString());
                                }
                                break;
                            case Image:
                                if (resultValue != null) {
                                    row.SetStringValue(fldname, resultValue.toString());
                                }
                                break;
                            case Video:
                                if (resultValue != null) {
                                    row.SetStringValue(fldname, resultValue.toString());
                                }
                                break;
                            case Audio:
                                if (resultValue != null) {
                                    row.SetStringValue(fldname, resultValue.toString());
                                }
                                break;
                            case Unkown:
                                if (resultValue != null) {
                                    row.SetStringValue(fldname, resultValue.toString());
                                }
                                break;
                            default:
                                if (resultValue != null) {
                                    row.SetStringValue(fldname, resultValue.toString());
                                }
                                break;
                        }
                    }
                    // The row is set back and the current geometry set again before Store writes
                    // the feature; isSave does not depend on what Store returns.
                    curEFeature.SetRow(row);
                    curEFeature.SetGeometry(curEFeature.GetGeometry());
                    curEFeature.Store();
                }
            }
        }

        return isSave;

    }

    /**
     * 保存要素图层属性
     * @param coordinateList  坐标点
     * @param elementFieldInfoList  要素属性信息
     * @param multimediaEntityList  多媒体信息
     */
    @Override
    public boolean saveElement(Object coordinateList, Object elementFieldInfoList, Object multimediaEntityList) {
        // Create save. mFeatureIds is replaced with an empty list before any check, so even a
        // failed call drops the ids of the feature loaded before.
        String mulmediaPath = DataHelper.getLayerPath(mLayerName);
        mFeatureIds = new ArrayList<>();
        boolean result = true;
        List<CoordinatePoint> coordinatePoints = (List<CoordinatePoint>) coordinateList;
        // No coordinates means no geometry to build; false returns without a message to the view.
        if (coordinatePoints == null || coordinatePoints.isEmpty()) {
            result = false;
            return result;
        }

        List<ElementFieldInfo> elementFieldInfos = (List<ElementFieldInfo>) elementFieldInfoList;
        List<MultimediaEntity> multimediaEntities = (List<MultimediaEntity>) multimediaEntityList;
        List<Map<String, Object>> mSaveElementFieldList = new ArrayList<>();

        //处理矢量要素的属性信息
        for (int i = 0; i < elementFieldInfos.size(); i++) {
            Map<String, Object> saveElementFieldMap = new HashMap<>();
            //保存时判断非空字段是否为NULL，否：保存成功，是：提示
            for (Map.Entry<String, Object> featureInfo : elementFieldInfos.get(i).getmFeatureMap().entrySet()) {
                Object key = featureInfo.getKey();
                Object value = featureInfo.getValue();
                // Same required-value rule as the edit save, but the value becomes text through
                // String.valueOf, so nothing can throw: a Calendar or number is non-empty and
                // passes, and a null is already caught by the null check.
                if (elementFieldInfos.get(i).getIsRequire() == 1) {
                    if (value == null) {
                        result = false;
                    }
                    try {
                        String tempValue = String.valueOf(value);
                        if (TextUtils.isEmpty(tempValue)) {
                            result = false;
                        }
                        if (tempValue.contains("#")) {
                            if (TextUtils.isEmpty(tempValue.substring(0, tempValue.indexOf("#")))) {
                                result = false;
                            }
                        }
                        if (!result) {
                            String cacheKey = key.toString();
                            if (cacheKey.endsWith("*")) {
                                cacheKey = cacheKey.substring(0, cacheKey.length() - 1);
                            }
                            mElementDetailView.saveElementFail(String.format(mContext.getString(R.string.fragment_data_property_field_can_not_null), cacheKey));
                            return result;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                saveElementFieldMap.put(key.toString(), value);
            }
            mSaveElementFieldList.add(saveElementFieldMap);
        }

        //属性信息通过验证时，复制照片，音频，视频，并记录路径保存
        if (result) {
            //处理媒体要素的属性信息
            for (int i = 0; i < multimediaEntities.size(); i++) {
                Map<String, Object> saveElementFieldMap = new HashMap<>();
                //多媒体
                StringBuilder builder = new StringBuilder();
                String builderMulmedia = "";
                if (multimediaEntities.get(i).getmMultimediaInfoList() != null && !multimediaEntities.get(i).getmMultimediaInfoList().isEmpty()) {
                    for (int j = 0; j < multimediaEntities.get(i).getmMultimediaInfoList().size(); j++) {
                        String dataName = multimediaEntities.get(i).getmMultimediaInfoList().get(j).getName();
                        File sourceFile = new File(multimediaEntities.get(i).getmMultimediaInfoList().get(j).getPath());
                        String folderName = "";
                        switch (multimediaEntities.get(i).getmAttributeType()) {
                            case Image:
                                folderName = mContext.getString(R.string.fragment_data_property_photo);
                                break;
                            case Audio:
                                folderName = mContext.getString(R.string.fragment_data_property_audio);
                                break;
                            case Video:
                                folderName = mContext.getString(R.string.fragment_data_property_video);
                                break;
                        }

                        File file = new File(mulmediaPath + folderName);
                        if (!file.exists()) {
                            file.mkdirs();
                        } else {
                            file.delete();
                            file.mkdirs();// 多媒体文件夹
                        }
                        //通知文件扫描
                        NotifySystemScanFile.notifySystemToScan(file);
                        File targetFile = new File(mulmediaPath + folderName + mAddSplit + dataName);
                        if (!targetFile.exists()) {
                            DirectoryManager.copyFile(sourceFile, targetFile);
                        }
                        builder.append(multimediaEntities.get(i).getmMultimediaInfoList().get(j).getName() + mSplit);
                    }

                    builderMulmedia = builder.toString().substring(0, builder.toString().length() - 1);
                } else {
                    if (multimediaEntities.get(i).getIsRequire() == 1 && multimediaEntities.get(i).isVisibile()) {
                        result = false;
                        mElementDetailView.saveElementFail(String.format(mContext.getString(R.string.fragment_data_property_field_can_not_null), multimediaEntities.get(i).getKey()));
                        return result;
                    }

                }

                saveElementFieldMap.put(multimediaEntities.get(i).getKey(), builderMulmedia);
                mSaveElementFieldList.add(saveElementFieldMap);
            }

            if (result) {
                //保存矢量要素的属性信息
                IETable tb = ed2.GetTable();
                IEGeoPolygon polygon = null;

                // The geometry type decides both how many features are made and which field the
                // attribute loop starts from.
                IEGisDB_Base.E_GEO_TYPE type = ed2.GetGeoType();
                List<CoordinatePoint> coordinatePointList = new ArrayList<>();
                // 线和面只创建一个要素，点则每个坐标各创建一个要素
                if (type == IEGisDB_Base.E_GEO_TYPE.E_GEO_TYPE_LIN || type == IEGisDB_Base.E_GEO_TYPE.E_GEO_TYPE_REG) {
                    // Only the first point is queued, so the loop below runs once; the geometry
                    // itself is built from the full coordinatePoints list.
                    coordinatePointList.add(coordinatePoints.get(0));
                } else {
                    coordinatePointList.addAll(coordinatePoints);
                }

                // For a point layer with three coordinates this runs three times and makes three
                // point features with the same attributes. Other types outside point, line and
                // region also run once per coordinate but set no geometry and start at field 0.
                for (CoordinatePoint coordinatePoint : coordinatePointList) {
                    // Each pass creates a new feature and row in ed2; nothing is written until
                    // Store below.
                    IEFeature curEFeature = ed2.CreateFeature();
                    IERow row = curEFeature.CreateRow();
                    int iStartNum = 0;
                    switch (type) {
                        case E_GEO_TYPE_PNT:
                            iStartNum = 1;
                            // A point feature takes only the current coordinate.
                            curEFeature.SetGeometry(getPoint(coordinatePoint));
                            break;
                        case E_GEO_TYPE_LIN:
                            iStartNum = 2;
                            // The line uses every coordinate in list order.
                            curEFeature.SetGeometry(getGeoLine(coordinatePoints));

                            break;
                        case E_GEO_TYPE_REG:
                            iStartNum = 3;
                            // The region is one ring built from the coordinates in list order.
                            polygon = new IEGeoPolygon();
                            polygon.AddCircleData(getGeoLine(coordinatePoints));
                            curEFeature.SetGeometry(polygon);
                            break;
                        default:
                            break;
                    }
                    // Same field offset and last-match lookup as the edit save.
                    int length = tb.GetFieldNum();
                    for (int j = iStartNum; j < length; j++) {
                        IEField pField1 = tb.GetField(j);
                        String fldname = pField1.GetFieldName();
                        AttributeType attributeType = AttributeType.formProtocol(pField1);
                        Object resultValue = null;
                        for (Map<String, Object> map : mSaveElementFieldList) {
                            for (String mapkey : map.keySet()) {
                                resultValue = fldname.equals(mapkey) ? map.get(mapkey) : resultValue;
                            }
                        }
                        switch (attributeType) {
                            case Int:
                                if (resultValue != null) {
                                    String temp = TextUtils.isEmpty(resultValue.toString()) ? "0" : resultValue.toString();
                                    row.SetLongValue(fldname, Integer.parseInt(temp));
                                }
                                break;
                            case Float:
                                if (resultValue != null) {
                                    String temp = TextUtils.isEmpty(resultValue.toString()) ? "0" : resultValue.toString();
                                    row.SetDoubleValue(fldname, Double.parseDouble(temp));
                                }
                                break;
                            case Date:
                            case Time:
                            case DateTime:
                                // "" is a field with no default that the form could not set.
                                if (resultValue instanceof Calendar) {
                                    row.SetDateTimeValue(fldname, (Calendar) resultValue);
                                }
                                break;
                            case Menu:
                                if (resultValue != null) {
                                    // The form holds "chosen#options"; the layer keeps the choice
                                    // alone, for Menu and MultiMenu.
                                    row.SetStringValue(fldname, resultValue.toString().split("#", 2)[0]);
                                }
                                break;
                            case MultiMenu:
                                if (resultValue != null) {
                                    row.SetStringValue(fldname, resultValue.toString().split("#", 2)[0]);
                                }
                                break;
                            case File:
                                if (resultValue != null) {
                                    row.SetStringValue(fldname, resultValue.toString());
                                }
                                break;
                            case Image:
                                if (resultValue != null) {
                                    row.SetStringValue(fldname, resultValue.toString());
                                }
                                break;
                            case Video:
                                if (resultValue != null) {
                                    row.SetStringValue(fldname, resultValue.toString());
                                }
                                break;
                            case Audio:
                                if (resultValue != null) {
                                    row.SetStringValue(fldname, resultValue.toString());
                                }
                                break;
                            case Unkown:
                                if (resultValue != null) {
                                    row.SetStringValue(fldname, resultValue.toString());
                                }
                                break;
                            default:
                                if (resultValue != null) {
                                    row.SetStringValue(fldname, resultValue.toString());
                                }
                                break;
                        }
                    }
                    curEFeature.SetRow(row);
                    int result2 = curEFeature.Store();
                    // Only features whose Store() returns a positive value are recorded. A failed
                    // store leaves no OID, and the method returns false.
                    if (result2 > 0) {
                        // The OID is read after Store, so the list holds ids of features now in
                        // the class, ready for getSaveFeatureOIds and deleteFeature.
                        mFeatureIds.add(curEFeature.GetOID());
                    } else {
                        result = false;
                    }
                }

            }
        }

        // False if any Store failed, even when others succeeded; the OIDs that were stored stay in
        // mFeatureIds.
        return result;
    }

    /**
     * Deletes every feature in mFeatureIds from ed2 and records each success with
     * DelElementsHelper under the current layer name. After a create save it deletes the new
     * features; after the edit getFeatureInfo it deletes the ids given there.
     */
    @Override
    public boolean deleteFeature() {
        boolean result = false;
        int featureOID = -1;
        // Once set, failed stays true; the loop still tries the remaining ids.
        boolean failed = false;
        if (mFeatureIds != null && !mFeatureIds.isEmpty()) {
            for (int i = 0; i < mFeatureIds.size(); i++) {
                // Only ids whose deletion succeeded are added to DelElementsHelper.
                featureOID = ed2.DeleteIHdFeature(mFeatureIds.get(i));
                // A result of zero or below counts as a failure, and that id is not recorded.
                if (featureOID <= 0) {
                    failed = true;
                    continue;
                }
                DelElement delElement = new DelElement();
                delElement.setmFeatureId(mFeatureIds.get(i));
                delElement.setmLayerName(mLayerName);
                DelElementsHelper.getInstance().addDelElement(delElement);
            }
            // The map redraws without them when it is shown again, as after the map's own Delete.
            SystemSettingManager.getInstance().setIsRedrawMap(true);

            // Any failed DeleteIHdFeature makes the return value false. A null or empty id
            // list returns false.
            if (featureOID > 0 && !failed) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Returns the field itself, not a copy, so changes by the caller reach later saves and
     * deletes; it is null until an edit getFeatureInfo or a create save sets it.
     */
    @Override
    public ArrayList<Integer> getSaveFeatureOIds() {
        return mFeatureIds;
    }

    /**
     * 格式化坐标点系统
     * 返回地图坐标点集合
     * @param coordinatePoints 初始坐标点
     */
    public List<CoordinatePoint> formatCoordinateType(List<CoordinatePoint> coordinatePoints) {
        // Null or empty input returns null rather than an empty list.
        List<CoordinatePoint> result = null;
        if (coordinatePoints == null || coordinatePoints.size() == 0) {
            return result;
        }
        result = new ArrayList<>();
        // Each point's X, Y and H go to MathTool.latLngToMap, which fills p; p[0], p[1] and p[2]
        // become X, Y and H of a new point, so the input points are left as they were and their
        // order is kept.
        for (CoordinatePoint coordinate : coordinatePoints) {
            double[] p = new double[3];
            MathTool.latLngToMap(coordinate.getX(), coordinate.getY(),coordinate.getH(),p);
            result.add(new CoordinatePoint(p[0], p[1], p[2]));
        }

        return result;
    }

    /**
     * Adds one vertex per coordinate in list order; an empty list gives a line with no points.
     */
    private IEGeoLine getGeoLine(List<CoordinatePoint> coordinatePoints) {
        IEGeoLine geoLine = new IEGeoLine();
        for (int i = 0; i < coordinatePoints.size(); i++) {
            geoLine.AddPoint(getPoint(coordinatePoints.get(i)));
        }
        return geoLine;
    }

    /**
     * 坐标点转几何点
     */
    private IEGeoPoint getPoint(CoordinatePoint coordinatePoint) {
        // X and Y are copied unchanged and H becomes Z; no conversion is done here.
        IEGeoPoint eGeoPoint = new IEGeoPoint();
        eGeoPoint.SetX(coordinatePoint.getX());
        eGeoPoint.SetY(coordinatePoint.getY());
        eGeoPoint.SetZ(coordinatePoint.getH());
        return eGeoPoint;
    }
}
