package com.meldara.gis.mapmanager.Entity;

/**
 * Unknown is declared first, so it is ordinal 0 and the state when no collect, edit or delete mode
 * applies.
 */
public enum EnumOperatorType {
    Unknown,  //未知状态
    Collect,  //当前正在采集
    Edit,    //当前正在编辑
    Delete,  //当前正在删除
}
