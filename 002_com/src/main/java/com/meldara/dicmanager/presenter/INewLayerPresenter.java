package com.meldara.dicmanager.presenter;

import com.meldara.dicmanager.model.FeatureInfo;

/**
 * View-facing layer operations. Results come back through the view, so these methods take no
 * callback.
 */
public interface INewLayerPresenter {

	/**  
	 * @param featureInfo
	 */
	void onNewLayer(FeatureInfo featureInfo);

	/**
	 * 获取符号管理器
	 * @param path
	 * @param name
	 * @return
	 */
	Object getSymbolManager(String path, String name);

	/**
	 * 添加同名图层
	 * @param featureInfo 配置文件
	 */
	void addConflictLayer(FeatureInfo featureInfo);

	/**
	 *覆盖原有图层
	 * @param featureInfo 配置文件
	 */
	void coverConfictLayer(FeatureInfo featureInfo);

	/**
	 * 获得所有图层名称
	 */
	String[] getAllLayerNames();
}
