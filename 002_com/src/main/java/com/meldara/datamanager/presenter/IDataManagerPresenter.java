/*
 * Operations of the element list screen: loading all or box-selected elements of a layer,
 * deleting, searching by field or by SQL, filtering, and counting a layer's elements.
 */
package com.meldara.datamanager.presenter;

import com.meldara.datamanager.model.ElementProperty;
import com.meldara.datamanager.model.FiltrateAttrInfo;

import java.util.HashMap;
import java.util.List;

public interface IDataManagerPresenter  {

    /**
     * 全部元素
     */
    Object getAllElement(String layerName);

    /**
     * 框选出来的元素
     */
    Object getElementsFromSelect(HashMap<String, int[]> intArrayHashMap);

    /**
     * 删除元素
     *
     * @param elementProperty 选中的元素
     */
    boolean deleteElements(ElementProperty elementProperty);

    /**
     * 查询元素
     */
    List<ElementProperty> searchElement(List<ElementProperty> elementList, String elementValue, String fieldAlias, HashMap<String, int[]> stringHashMap);

    /**
     * SQL语句查询元素
     */
    List<ElementProperty> sqlSearchElement(List<ElementProperty> elementList, String sqlCommand, String layerPath, HashMap<String, int[]> stringHashMap);


    /**
     * 取消操作
     */
    void cancleOperate();

    /**
     * 全选
     */
    void selectAll();

    /**
     * 取消全选
     */
    void cancleSelectAll();

    /**
     * Filter information for a layer, narrowed by the given selection map.
     */
    List<FiltrateAttrInfo> queryFiltrate(String layerName, HashMap<String, int[]> intArrayHashMap);

    /**
     * Count of a layer's elements, which can be had without fetching the elements first.
     */
    int getAllElementSize(String layerName);
}
