/*
 * Outcomes of a layer creation request; NewLayerModelImpl calls at most one per request.
 */
package com.meldara.dicmanager.presenter;

public interface OnNewLayerCallBack{

	/**
	 * IO操作失败
	 */
	void onIOError();

	/**
	 * 空间操作失败
	 */
	void onSpatialError();

	/**
	 * 操作成功
	 */
	void onSuccess();

	/**
	 * 名称冲突
	 */
	void onNameConflict();
}
