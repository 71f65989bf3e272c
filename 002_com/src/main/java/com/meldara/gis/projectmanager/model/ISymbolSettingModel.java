/*
 * Declares symbol-setting operations; every value passes as Object, so callers cast to whatever
 * types the implementation returns.
 */
package com.meldara.gis.projectmanager.model;

public interface ISymbolSettingModel {
    Object getSymbolManager(String prjPath, String dbName);// 初始化管控工具类
    Object getIESymbol(String isIEGeo);// 获取以太符号的符号对象
    Object getGeoType(String symbolname);// 获取以太符号的类型对象（点/线/面）
    void saveSymbol(Object symbolManager,String dbName);// 保存符号对应关系
}
