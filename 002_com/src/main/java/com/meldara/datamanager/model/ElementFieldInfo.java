package com.meldara.datamanager.model;

import com.meldara.dicmanager.model.AttributeType;

import java.util.Map;

/**
 * 名称：属性字段信息
 */
public class ElementFieldInfo {

    //是否可编辑(true 可修改,false 只读)
    private boolean CanEdit = true;
    //字段值是否必填(1 可空,0 必填,-1 不设置)
    private int IsRequire = -1;
    //是否显示(true 显示,false 隐藏)
    private boolean IsVisibile = true;
    //是否标注(true 标注,false 不标注)
    private boolean IsLabel = false;

    //当前字段对象属性信息
    private AttributeType mAttributeType;
    //存放当前对象中所有字段信息的map集合
    private Map<String, Object> mFeatureMap;

    /**
     * 字符串长度
     */
    private int textLength;

    /**
     * Defaults: editable, requirement not set (-1), visible and not labelled. textLength is 0, and
     * mAttributeType and mFeatureMap are null until set.
     */
    public ElementFieldInfo(){

    }

    //返回当前字段是否可编辑(true 可修改,false 只读)
    public boolean isCanEdit() {
        return CanEdit;
    }

    //设置字段是否可编辑(true 可修改,false 只读)
    public void setCanEdit(boolean is_write) {
        CanEdit = is_write;
    }

    //返回当前字段是否必填(1 可空,0 必填,-1 不设置)
    public int getIsRequire() {
        return IsRequire;
    }

    //设置字段是否必填(1 可空,0 必填,-1 不设置)
    public void setIsRequire(int is_requre) {
        // Values other than 1, 0 and -1 are stored without a check.
        IsRequire = is_requre;
    }

    //返回当前字段是否显示(true 可显示,false 不显示)
    public boolean isVisibile() {
        return IsVisibile;
    }

    //设置字段是否显示(true 可显示,false 不显示)
    public void setVisibile(boolean is_show) {
        IsVisibile = is_show;
    }

    //返回当前字段是否标注属性(true 标注,false 不标注)
    public boolean isLabel() {
        return IsLabel;
    }

    //设置字段是否标注属性(true 标注,false 不标注)
    public void setLabel(boolean is_label) {
        IsLabel = is_label;
    }

    //获取当前字段属性值
    public AttributeType getmAttributeType() {
        return mAttributeType;
    }

    //设置当前字段属性值
    public void setmAttributeType(AttributeType type) {
        mAttributeType = type;
    }


    public Map<String, Object> getmFeatureMap() {
        return mFeatureMap;
    }

    /**
     * The map is kept as given, so later changes by the caller show up here.
     */
    public void setmFeatureMap(Map<String, Object> mFeatureMap) {
        this.mFeatureMap = mFeatureMap;
    }

    public int getTextLength() {
        return textLength;
    }

    public void setTextLength(int textLength) {
        this.textLength = textLength;
    }
}
