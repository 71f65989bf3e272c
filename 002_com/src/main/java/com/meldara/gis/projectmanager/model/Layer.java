/*
 * Holds one layer's data for the project manager: its state, geometry or file type, name,
 * selection flag, fuzzy-search field and vector layer ids. It is Serializable, and its two nested
 * enums and its int array are serialized with it.
 */
package com.meldara.gis.projectmanager.model;

import java.io.Serializable;

public class Layer implements Serializable {
    public enum E_LAYER_STATE {
        //Layer的文件状态
        E_LAYER_STATE_OPEN,     //打开
        E_LAYER_STATE_CLOSE,     //关闭
        E_LAYER_STATE_EDIT,     //编辑
        E_LAYER_STATE_VIEW   //可见
    }

    public enum E_GEO_TYPE {
        /**
         * The ED2 group and the EDS group each cover point, line and region; E_FILE_TYPE_RASTER is
         * the only raster constant.
         */
        E_GEO_TYPE_PNT_ED2,     //在工参管理中使用的类型，如果打开类型的层新建/修改
        //工程管理中的layermanager不允许新建/修改
        E_GEO_TYPE_LIN_ED2,
        E_GEO_TYPE_REG_ED2,
        E_GEO_TYPE_PNT_EDS,
        E_GEO_TYPE_LIN_EDS,
        E_GEO_TYPE_REG_EDS,
        E_FILE_TYPE_RASTER
    }

    private E_LAYER_STATE layerState;
    private E_GEO_TYPE layerType;
    private String layerName;
    /**
     * Starts as false for a new Layer until setSelect is called.
     */
    private boolean isSelect;
    private String mFuzzySearchField;/*模糊搜索属性*/
    private int[] vectorLayerIds;

    public E_LAYER_STATE getLayerState() {
        return layerState;
    }

    public void setLayerState(E_LAYER_STATE layerState) {
        this.layerState = layerState;
    }

    public E_GEO_TYPE getLayerType() {
        return layerType;
    }

    public void setLayerType(E_GEO_TYPE layerType) {
        this.layerType = layerType;
    }

    public String getLayerName() {
        return layerName;
    }

    public void setLayerName(String layerName) {
        this.layerName = layerName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setVectorLayerIds(int[] vectorLayerIds) {
        this.vectorLayerIds = vectorLayerIds;
    }

    /**
     * Returns the stored array reference itself, so a caller that changes its elements changes
     * this Layer's ids too.
     */
    public int[] getVectorLayerIds() {
        return vectorLayerIds;
    }

    public String getFuzzySearchField() {
        return mFuzzySearchField;
    }

    public void setFuzzySearchField(String fuzzySearchField) {
        this.mFuzzySearchField = fuzzySearchField;
    }
}
