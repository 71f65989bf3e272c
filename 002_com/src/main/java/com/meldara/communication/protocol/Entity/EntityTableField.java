package com.meldara.communication.protocol.Entity;

/**
 * 自定义客户信息定义-字段信息
 */
public class EntityTableField {
    /**
     * Field names are the JSON keys; fieldAlisaName must stay spelled as it is.
     */
    public String tableGuid;//表guid
    public String fieldGuid;//字段guid
    public String fieldAlisaName;//字段别名
    public String fieldName;//字段名称
    public int fieldType;//字段类型
    public int fieldValueType;//数值类型（匹配输入类型）
    public int fieldShowOrder;//显示次序
    public int fieldLen;//字段长度

    public EntityTableFieldMenu[] fieldMenuItems;//确定字段类型，自定义菜单选项
}
