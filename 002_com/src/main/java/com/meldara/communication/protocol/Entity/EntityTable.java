package com.meldara.communication.protocol.Entity;

/**
 * 自定义客户信息定义
 */
public class EntityTable {
    /**
     * Field names are the JSON keys and must keep their exact spelling.
     */
    public String tableGuid;//表guid
    public String tableName;//表名称
    public int tableVersion;//表版本号
    public boolean isDelete;//是否删除

    public EntityTableField[] fields;//表字段
}
