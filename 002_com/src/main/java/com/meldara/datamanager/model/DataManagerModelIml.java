/*
 * Loads, deletes and searches features of ED2 vector layers in the current project's map, which it
 * reads through the ProjectEntity singleton, and wraps each feature as an ElementProperty.
 * getAllElement and getElementsFromSelect build the feature list, either for a whole layer or from
 * a map of layer name to selected feature ids, and both go through getFeatureFromLayer.
 * searchElement and sqlSearchElement then filter a list built this way against a SQL query on each
 * layer, pairing items with result features by OID. queryFiltrate lists the attribute fields
 * offered for filtering, and deleteElements removes one feature and records it through
 * DelElementsHelper.
 */
package com.meldara.datamanager.model;

import EMap.IO_GisDB.IEFeatureClassVectorEd2;
import EMap.IO_GisDB.IEFeatureSet;
import EMap.IO_GisDB.IEField;
import EMap.IO_GisDB.IEGisDB_Base;
import EMap.IO_GisDB.IETable;
import EMap.IO_Map.IELayer;
import EMap.IO_Map.IELayerVectorEd2;

import android.content.Context;

import com.meldara.database.ProjectEntity;
import com.meldara.datamanager.R;
import com.meldara.dicmanager.model.AttributeType;
import com.meldara.gis.systemsetting.presenter.SystemSettingManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DataManagerModelIml  implements IDataManagerModel {
    /**
     * Used only to read the label of the coordinate entry from string resources in queryFiltrate.
     */
    private Context mContext;

    public DataManagerModelIml(Context context){
        this.mContext = context;
    }



    /**
     * Returns every feature of the named layer. A missing or non-ED2 layer, or an ED2 layer with
     * no features, gives an empty list.
     */
    @Override
    public Object getAllElement(String defaultLayerName) {
        List<ElementProperty> elementPropertyList = new ArrayList<>();

        //获取当前工程地图的当前图层
        IELayer layer = ProjectEntity.getInstance().getMap().getLayerByName(defaultLayerName);
        if(layer != null && layer.GetLayerType() == IEGisDB_Base.E_FILE_TYPE.E_FILE_TYPE_VECTOR_ED2){

            // The layer is cast to its ED2 vector form to reach the feature class that holds the
            // feature ids and attributes.
            IEFeatureClassVectorEd2 featureClass = layer.As(IELayerVectorEd2.class).GetFeatureClassEd2();
            //获取当前图层的所有要素ID
            int[] featureIds = featureClass.QueryAll();
            elementPropertyList = getFeatureFromLayer(featureIds, featureClass);
            // getFeatureFromLayer returns null for an empty id array: an empty layer gives an
            // empty list, so a search over it matches nothing.
            if (elementPropertyList == null || elementPropertyList.size() == 0) {
                elementPropertyList = new ArrayList<>();
                return elementPropertyList;
            }
        }
        return elementPropertyList;
    }

    /**
     * Collects the features of each layer in featureMap, which is keyed by layer name with the
     * selected feature ids as value. Features of layers that are not ED2 are left out. Unlike
     * getAllElement, a null or empty map gives null rather than an empty list, so callers must
     * check for null.
     */
    @Override
    public Object getElementsFromSelect(HashMap<String, int[]> featureMap) {
        List<ElementProperty> elementPropertyList = new ArrayList<>();
        if(featureMap != null && featureMap.size() != 0){
            Set<Map.Entry<String,int[]>> entrySet = featureMap.entrySet();
            Iterator<Map.Entry<String,int[]>> it = entrySet.iterator();

            Map.Entry<String, int[]> entry;
            while (it.hasNext()) {
                entry = it.next();
                //获取设置为当前图层的图层名字
                String layerName = entry.getKey();
                //根据图层名字获取当前工程中图层对象

                IELayer layer = ProjectEntity.getInstance().getMap().getLayerByName(layerName);
                if (layer.GetLayerType() == IEGisDB_Base.E_FILE_TYPE.E_FILE_TYPE_VECTOR_ED2) {
                    IEFeatureClassVectorEd2 featureClass = layer.As(IELayerVectorEd2.class).GetFeatureClassEd2();
                    //将选中的要素信息转成一个要素集合
                    List<ElementProperty> features = getFeatureFromLayer(entry.getValue(), featureClass);
                    // getFeatureFromLayer returns null for a null or empty id array, so a layer
                    // with no selected ids adds nothing.
                    if (features != null) {
                        elementPropertyList.addAll(features);
                    }
                }
            }
        }else{
            elementPropertyList = null;
            return elementPropertyList;
        }
        return elementPropertyList;
    }

    /**
     * 根据指定图层和指定的ID集合，获取图层中的ID集合对应的要素信息
     * @param idArray  选择要素ID数组
     * @param featClass 当前要获取的图层
     * @return
     */
    private ArrayList<ElementProperty> getFeatureFromLayer(int idArray[], IEFeatureClassVectorEd2 featClass){
        // This stays null unless there is at least one id and a feature class, and callers treat
        // null as no features.
        ArrayList<ElementProperty> featureList = null;
        if(idArray != null && idArray.length != 0 && featClass != null) {
            featureList = new ArrayList<>();
            // The list follows the order of idArray, with one ElementProperty per id and repeated
            // ids included.
            for (int i = 0; i < idArray.length; i++) {
                //创建一个要素承载类对象
                ElementProperty  elementProperty = ElementProperty.from(featClass, idArray[i]);
                //添加到集合中
                featureList.add(elementProperty);
            }

        }
        return featureList;
    }

    /**
     * Deletes one feature from its layer by id. Only a positive count from DeleteIHdFeature
     * records the feature with DelElementsHelper, which also deletes its metadata, and returns
     * true. A count of zero or less records nothing and returns false.
     */
    @Override
    public boolean deleteElements(ElementProperty elem) {
        boolean isSuccess = false;
        //获取当前地图中的当前图层
        IELayer layer = ProjectEntity.getInstance().getMap().getLayerByName(elem.getLayerName());
        //根据当前图层和选择的要素ID删除要素
        long nCount = layer.As(IELayerVectorEd2.class).GetFeatureClassEd2().DeleteIHdFeature(elem.getFeatureId());
        if(nCount > 0){
            // The record keeps only the id and the layer name, which is enough for
            // DelElementsHelper to rebuild the layer's file path.
            DelElement delElement = new DelElement();
            delElement.setmFeatureId(elem.getFeatureId());
            delElement.setmLayerName(elem.getLayerName());
            DelElementsHelper.getInstance().addDelElement(delElement);
            // The map redraws without it when it is shown again, as after the map's own Delete.
            SystemSettingManager.getInstance().setIsRedrawMap(true);
            isSuccess = true;
        }

        return isSuccess;
    }

    /**
     * Fuzzy search. Layers come from the featureMap keys (ED2 only), or from defaultLayerName when
     * the map is null or empty. Items of elementPropertyList are changed in place: every item gets
     * a layer name, the value an earlier search matched is cleared, and matches get the fuzzy field
     * name and value.
     */
    @Override
    public List<ElementProperty> searchElement(List<ElementProperty> elementPropertyList, String filterStr, String defaultLayerName, HashMap<String, int[]> featureMap){
        //存放查询出来的结果要素
        List<ElementProperty> elementPropertyList3 = new ArrayList<>();
        // These are the names of the layers to query: the featureMap keys that are ED2 layers, or
        // else only defaultLayerName.
        List<String>  newLayerNameArray = new ArrayList<>();
        if(featureMap != null && featureMap.size() != 0) {
            Set<Map.Entry<String, int[]>> entrySet = featureMap.entrySet();
            Iterator<Map.Entry<String, int[]>> it = entrySet.iterator();
            Map.Entry<String, int[]> entry;
            while (it.hasNext()) {
                entry = it.next();
                //获取设置为当前图层的图层名字
                String layerName = entry.getKey();
                IELayer layer = ProjectEntity.getInstance().getMap().getLayerByName(layerName);
                if (layer.GetLayerType() == IEGisDB_Base.E_FILE_TYPE.E_FILE_TYPE_VECTOR_ED2) {
                    newLayerNameArray.add(layerName);
                }
            }
            //将数组中相同的图层名去掉
            HashSet hs = new HashSet(newLayerNameArray);
            newLayerNameArray.clear();
            newLayerNameArray.addAll(hs);
        }else{
            // No layer type check is made here, and the ED2 check in the loop below skips this
            // layer when it is not ED2.
            newLayerNameArray.add(defaultLayerName);
        }
        //清空上一次搜索记录的匹配值
        for (ElementProperty elementProperty : elementPropertyList) {
            elementProperty.setFuzzySearchField(null);
        }
        //SQL中单引号转义
        String escapedFilter = filterStr != null ? filterStr.replace("'", "''") : null;
        //遍历需要查询的图层
        Iterator itLayerName = newLayerNameArray.iterator();
        while (itLayerName.hasNext()) {
            String layerName = (String) itLayerName.next();
            IELayer layer = ProjectEntity.getInstance().getMap().getLayerByName(layerName);
            if (layer.GetLayerType() == IEGisDB_Base.E_FILE_TYPE.E_FILE_TYPE_VECTOR_ED2) {
                IEFeatureClassVectorEd2 pFc = layer.As(IELayerVectorEd2.class).GetFeatureClassEd2();
                IETable table = pFc.GetTable();
                if (table != null) {
                    IEFeatureSet pSet = null;
                    StringBuilder strShape = new StringBuilder();
                    //遍历图层的字段信息
                    for (int i = 0; i < table.GetFieldNum(); i++) {
                        //根据字段名返回字段类型
                        boolean isNot = table.GetField(i).GetFieldType() != IEGisDB_Base.ATT_FIELD_TYPE.ATT_FIELD_TYPE_DOUBLE;
                        // Double fields are left out of the where clause, and every other field
                        // type is matched with like against the filter.
                        if (isNot) {
                            //根据字段查询(类似于数据库的查询功能）
                            strShape.append(table.GetField(i).GetFieldName());
                            strShape.append(" like '%");
                            // After escaping, a filter O'Neil becomes O''Neil, so the quote stays
                            // inside the like pattern. A null filter is appended as the text null.
                            strShape.append(escapedFilter);
                            strShape.append("%' or ");
                        }
                    }
                    // The substring drops the last "or " (three characters). For fields A and B
                    // and filter x the clause is "A like '%x%' or B like '%x%' ", so the query
                    // returns features where any non-double field contains the filter.
                    pSet = pFc.QuerySetBySql(strShape.substring(0, strShape.length() - 3).toString());


                    // These two hold the value and name read from the last field, and they carry
                    // over from one field to the next.
                    String text = "";
                    String fieldName = "";
                    if (pSet != null) {

                        // Each item gets this layer's name; with several layers an item already
                        // bound to another layer is skipped.
                        for (int i = 0; i < elementPropertyList.size(); i++) {
                            String itemLayerName = elementPropertyList.get(i).getLayerName();
                            if (newLayerNameArray.size() > 1 && itemLayerName != null && !itemLayerName.equals(layerName)) {
                                continue;
                            }
                            elementPropertyList.get(i).setLayerName(layerName);//为elementProperty设置图层名字
                            // Each item is compared by OID with every feature in the result set,
                            // so the work grows with the number of items times the size of the
                            // result set.
                            for (int j = 0; j < pSet.GetFeatureCount(); j++) {
                                if (pSet.GetFeature(j).GetOID() == elementPropertyList.get(i).getFeatureId()) {
                                    // Every field of the matching feature is checked. When more
                                    // than one field contains the filter, the last one wins,
                                    // because each match overwrites the previous one.
                                    for (int k = 0; k < pSet.GetFeature(j).GetTable().GetFieldNum(); k++) {
                                        IEField mField = pSet.GetFeature(j).GetTable().GetField(k);
                                        switch (mField.GetFieldType()) {
                                            // 整型
                                            case ATT_FIELD_TYPE_LONG:
                                                // Numbers become text through string concatenation,
                                                // so a long value 12 is compared as "12".
                                                text = "" + pSet.GetFeature(j).GetRow().GetLongValue(mField.GetFieldName());
                                                fieldName = mField.GetFieldName();
                                                break;
                                            // 浮点型
                                            case ATT_FIELD_TYPE_DOUBLE:
                                                // Doubles are checked here even though they are not
                                                // in the where clause; a value of 3.5 is compared as
                                                // "3.5".
                                                text = "" + pSet.GetFeature(j).GetRow().GetDoubleValue(mField.GetFieldName());
                                                fieldName = mField.GetFieldName();
                                                break;
                                            // 字符型
                                            case ATT_FIELD_TYPE_STRING:
                                                text = pSet.GetFeature(j).GetRow().GetStringValue(mField.GetFieldName());
                                                fieldName = mField.GetFieldName();
                                                break;
                                            // 日期时间类型
                                            case ATT_FIELD_TYPE_DATETIME:
                                                Calendar value = pSet.GetFeature(j).GetRow().GetDateTimeValue(mField.GetFieldName());
                                                //如果日期为空，则字段值和字段名都置空

                                                if(value == null){
                                                    text = null;
                                                    fieldName = null;
                                                    break;
                                                }else {
                                                    // Dates are compared in the yyyy-MM-dd HH:mm:ss form
                                                    // of mDateFormat, so a filter that matches any part
                                                    // of that text, such as just the hours and minutes,
                                                    // counts as a match.
                                                    text = mDateFormat.format(value.getTime());
                                                    fieldName = mField.GetFieldName();
                                                }
                                                break;
                                            // BLOB类型
                                            case ATT_FIELD_TYPE_BINARY:
                                                // The buffer is sized by the field length. Only the
                                                // num bytes that are returned are turned into a
                                                // string, using the platform default charset.
                                                byte[] mBinary = new byte[mField.GetFieldLen()];
                                                int num = pSet.GetFeature(j).GetRow().GetBinaryValue(mField.GetFieldName(), mBinary);
                                                // When zero or fewer bytes come back, text and
                                                // fieldName keep the values from the previous field.
                                                if (num > 0) {
                                                    text = new String(mBinary, 0, num);
                                                    fieldName = mField.GetFieldName();
                                                }
                                                break;
                                            // 其他类型，将值转成String型
                                            default:
                                                text = pSet.GetFeature(j).GetRow().GetStringValue(mField.GetFieldName());
                                                fieldName = mField.GetFieldName();
                                                break;
                                        }
                                        //字段值包含查询值时，记录该字段
                                        if(filterStr != null && text != null && text.toLowerCase().contains(filterStr.toLowerCase())) {
                                            elementPropertyList.get(i).setFuzzySearchField(text);
                                            elementPropertyList.get(i).setFuzzyFieldName(fieldName);
                                        }
                                    }
                                    //过滤掉没有记录的记录
                                    if(elementPropertyList.get(i).getFuzzySearchField() != null) {
                                        elementPropertyList3.add(elementPropertyList.get(i));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The returned items are the same objects as in the input list, now with their layer name
        // and fuzzy fields set.
        return elementPropertyList3;
    }

    /**
     * Runs the caller's sql only on the ED2 feature class of defaultLayerName, and featureMap is
     * not read. Every item is given defaultLayerName, and an item is kept when its feature id
     * equals the OID of some feature in the result. A null result set gives an empty list.
     */
    @Override
    public List<ElementProperty> sqlSearchElement(List<ElementProperty> elementPropertyList, String sql, String defaultLayerName, HashMap<String, int[]> featureMap){
        List<ElementProperty> elementPropertyList2 = new ArrayList<>();
        IEFeatureSet pSet = ProjectEntity.getInstance().getMap().getEd2FeatureLayerByName(defaultLayerName).QuerySetBySql(sql);
        if (pSet != null) {
            for (int i = 0; i < elementPropertyList.size(); i++) {
                elementPropertyList.get(i).setLayerName(defaultLayerName);
                for (int j = 0; j < pSet.GetFeatureCount(); j++) {
                    if (pSet.GetFeature(j).GetOID() == elementPropertyList.get(i).getFeatureId()) {
                        elementPropertyList2.add(elementPropertyList.get(i));
                    }
                }
            }
        }
        return elementPropertyList2;
    }

    /**
     * Builds the attribute choices for filtering from the same layers that searchElement uses.
     * Point and multipoint layers first get a coordinate entry, marked selected. Their fields then
     * follow, and E_GEOLEN and E_GEOARE start out selected.
     */
    @Override
    public List<FiltrateAttrInfo> queryFiltrate(String defaultLayerName, HashMap<String, int[]> featureMap){

        List<String>  newLayerNameArray = new ArrayList<>();
        if(featureMap != null && featureMap.size() != 0) {
            Set<Map.Entry<String, int[]>> entrySet = featureMap.entrySet();
            Iterator<Map.Entry<String, int[]>> it = entrySet.iterator();
            Map.Entry<String, int[]> entry;
            while (it.hasNext()) {
                entry = it.next();
                //获取设置为当前图层的图层名字
                String layerName = entry.getKey();
                IELayer layer = ProjectEntity.getInstance().getMap().getLayerByName(layerName);
                if (layer.GetLayerType() == IEGisDB_Base.E_FILE_TYPE.E_FILE_TYPE_VECTOR_ED2) {
                    newLayerNameArray.add(layerName);
                }
            }
            //将数组中相同的图层名去掉
            HashSet hs = new HashSet(newLayerNameArray);
            newLayerNameArray.clear();
            newLayerNameArray.addAll(hs);
        }else{
            newLayerNameArray.add(defaultLayerName);
        }

        List<FiltrateAttrInfo> filtrateAttrInfoList = new ArrayList<>();
        for (String layerName: newLayerNameArray) {

            IELayer layer = ProjectEntity.getInstance().getMap().getLayerByName(layerName);
            //判读是否为ED2文件
            if (layer.GetLayerType() == IEGisDB_Base.E_FILE_TYPE.E_FILE_TYPE_VECTOR_ED2) {
                IELayerVectorEd2 layerVectorEd2 = layer.As(IELayerVectorEd2.class);
                IEFeatureClassVectorEd2 featureClassVectorEd2 = layerVectorEd2.GetFeatureClassEd2();
                IEGisDB_Base.E_GEO_TYPE geoType = layerVectorEd2.GetLayerGeoType();
                //如果为点或多点，则添加坐标项
                if (geoType == IEGisDB_Base.E_GEO_TYPE.E_GEO_TYPE_PNT || geoType == IEGisDB_Base.E_GEO_TYPE.E_GEO_TYPE_MPNT) {
                    FiltrateAttrInfo filtrateAttrInfo = new FiltrateAttrInfo();
                    filtrateAttrInfo.setName(mContext.getString(R.string.fragment_element_filtrate_coordinate));
                    filtrateAttrInfo.setSelected(true);
                    filtrateAttrInfoList.add(filtrateAttrInfo);
                }
                IETable table = featureClassVectorEd2.GetTable();//获取属性表
                if (table != null) {
                    for (int i = 0; i < table.GetFieldNum(); i++) {
                        IEField field = table.GetField(i);
                        // The name is lowercased once so that the checks below ignore case; a
                        // field named shape_area is skipped as well.
                        String fieldName = table.GetField(i).GetFieldName().toLowerCase();
                        //过滤掉系统字段(SHAPE_Leng，SHAPE_AREA,E_OID)
                        if (fieldName.equals("E_OID".toLowerCase()) || fieldName.equals("SHAPE_Leng".toLowerCase()) || fieldName.equals("SHAPE_AREA".toLowerCase())) {
                            continue;
                        }else{
                            AttributeType.formProtocol(field);
                            FiltrateAttrInfo filtrateAttrInfo = new FiltrateAttrInfo();

                            filtrateAttrInfo.setName(table.GetField(i).GetFieldName());
                            if (fieldName.equals("E_GEOLEN".toLowerCase()) || fieldName.equals("E_GEOARE".toLowerCase())) {
                                filtrateAttrInfo.setSelected(true);
                            }
                            filtrateAttrInfoList.add(filtrateAttrInfo);
                        }
                    }
                }
            }
        }
        //过滤掉相同的字段
        LinkedHashSet hs = new LinkedHashSet(filtrateAttrInfoList);
        filtrateAttrInfoList.clear();
        filtrateAttrInfoList.addAll(hs);

        return filtrateAttrInfoList;

    }
    /**
     * This field is static, so one formatter is shared by every instance; searchElement uses it to
     * turn date fields into text for matching.
     */
    private static SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

}
