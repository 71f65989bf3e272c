package com.meldara.datamanager.model;

/**
 *  属性编辑接口
 */

public interface IDataPropertyModel {
}
