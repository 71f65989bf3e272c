/*
 * Single-method callback used to signal that a layer was modified.
 */
package com.meldara.dicmanager.presenter;

public interface ILayerModifyCallBack {
	
	/**
	 * 图层修改回调接口
	 */
	public void layerModifyCallBack();
}
