package com.meldara.datamanager.model;

/**
 * 属性查看 接口
 */

public interface IDataElementDetailModel {
}
