/*
 * Keeps a process-wide list of deleted features behind a singleton that is created on first use.
 * addDelElement appends one record and also deletes that feature's data through MetaDataManage.
 * addDelElementList only appends. getDelElementList hands out the list itself, and delList empties
 * it.
 */
package com.meldara.datamanager.model;

import EMap.IO_Map.IELayerVectorEd2;

import com.meldara.database.ProjectEntity;
import com.meldara.trackmanager.model.GpsData.MetaDataManage;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：记录图层已经删除的要素
 */
public class DelElementsHelper {

    private static DelElementsHelper instance;

    /**
     * This is static but is assigned in the private constructor, which getInstance runs the first
     * time it is called.
     */
    private static List<DelElement> mList;

    private DelElementsHelper(){
        mList = new ArrayList<>();
    }

    /**
     * 获取单例对象
     * @return
     */
    public static DelElementsHelper getInstance(){
        if(instance == null){
            instance = new DelElementsHelper();
        }
        return instance;
    }

    /**
     * 向列表中添加一个删除的要素
     * @param delElement
     */
    public void addDelElement(DelElement delElement){
        if(mList != null){
            mList.add(delElement);
        }
        //当要素删除后，通过MetaDataManage删除该要素的数据
        if(delElement != null && ProjectEntity.getInstance().getMap() != null){

            // The layer is found by the record's name in the current map. For a layer path P and a
            // layer name N, the data is deleted from the file P/N.
            IELayerVectorEd2 vectorEd2 = ProjectEntity.getInstance().getMap().getLayerByName(delElement.getmLayerName())
                    .As(IELayerVectorEd2.class);
            String layerPath = vectorEd2.GetLayerPath();
            String layerName = vectorEd2.GetLayerName();

            String filePath = layerPath+ "/"+layerName;
            int featureId = delElement.getmFeatureId();
            MetaDataManage.deleteFeature(filePath,featureId);
        }

    }

    /**
     * 向集合中添加删除的要素
     * @param delElementsList 删除的要素集合
     */
    public void addDelElementList(List<DelElement> delElementsList){

        //判断传递的集合是否为空
        if(delElementsList == null || delElementsList.isEmpty()){
            return;
        }
        //将集合中的元素循环遍历添加到list中
        for (DelElement delel:delElementsList) {
            // Records are appended as given, and unlike addDelElement, MetaDataManage is not
            // called for them.
            if(mList != null){
                mList.add(delel);
            }
        }
    }

    /**
     * 获取当前已经删除的要素集合
     * @return
     */
    public List<DelElement> getDelElementList(){
        // Returns the list itself rather than a copy, so changes made by the caller and a later
        // delList both show through it.
        return mList;
    }

    /**
     * 清空list集合
     *
     */
    public void delList(){
        // Only the records are cleared; features and metadata that were already deleted stay
        // deleted.
        if(mList != null){
            mList.clear();
        }
    }

}
