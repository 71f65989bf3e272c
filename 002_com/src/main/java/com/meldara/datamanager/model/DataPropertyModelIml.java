package com.meldara.datamanager.model;

/**
 * 功能：数据管理器数据属性TAB页Model层
 */
public class DataPropertyModelIml implements IDataPropertyModel{
}
