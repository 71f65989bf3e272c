package com.meldara.communication.protocol.Entity;

/**
 * 自定义客户信息定义-字段信息-对应菜单信息
 */
public class EntityTableFieldMenu {
    /**
     * Field names are the JSON keys and must keep their exact spelling.
     */
    public String itemGuid;//选项guid
    public String fieldGuid;//字段guid
    public String itemValue;//选项内容
    public int itemOrder;//选项排序
}
