package com.meldara.datamanager.model;

import java.util.HashMap;
import java.util.List;

/**
 * 数据管理接口
 */

public interface IDataManagerModel {
    /**
     * 所有要素
     * @param layerName 图层名
     */
    Object getAllElement(String layerName);

    /**
     * 选中要素
     * @param resultHash 要素哈希表
     * @return 要素集合
     */
    Object getElementsFromSelect(HashMap<String, int[]> resultHash);

    /**
     * 获取搜索所有要素
     * @param allEle 所有要素
     * @param queryCode 字段
     * @param queryValue 字段值
     * @param resultHash 要素ID
     * @return 过滤后的要素
     */
    List<ElementProperty> searchElement(List<ElementProperty> allEle,String queryCode,String queryValue,HashMap<String, int[]> resultHash);
    /**
     * 获取筛选的要素
     * @param filtrate 筛选集合
     * @param resultHash 要素Id
     * @return 过滤后的要素
     */
    List<ElementProperty> sqlSearchElement(List<ElementProperty> filtrate, String AttributeSearchFiltrate, String selectLayerName, HashMap<String, int[]> resultHash);

    /**
     *  查询过滤的属性内容
     * @param layerName 图层名称
     * @param resultHash 要素id
     * @return 属性内容
     */
    List<FiltrateAttrInfo> queryFiltrate(String layerName, HashMap<String, int[]> resultHash) ;

    /**
     * 删除要素
     * @param property 要素属性
     * @return 是否删除成功
     */
    boolean deleteElements(ElementProperty property);
}
