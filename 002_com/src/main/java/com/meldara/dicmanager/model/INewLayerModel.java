package com.meldara.dicmanager.model;

import com.meldara.dicmanager.presenter.OnNewLayerCallBack;

/**
 * Creating, overwriting and same-name adding report through OnNewLayerCallBack. Only the symbol
 * manager and the layer names are returned directly.
 */
public interface INewLayerModel {

	/**
	 * 新建一个地形图图层
	 * @param featureInfo	配置文件参数
	 * @param callBack		回调
	 */
	void onNewLayer(FeatureInfo featureInfo, OnNewLayerCallBack callBack);

	/**
	 * 获取符号管理器
	 * @param path		xml文件路径
	 * @param name		符号名称
	 * @return  符号管理器
	 */
	Object getSymbolManager(String path, String name);

	/**
	 * 添加同名图层
	 * @param featureInfo 	配置文件参数
	 */
	void addConflictLayer(FeatureInfo featureInfo, OnNewLayerCallBack callBack);

	/**
	 * 覆盖原有图层
	 * @param featureInfo
	 */
	void coverConflictLayer(FeatureInfo featureInfo, OnNewLayerCallBack callBack);

	/**
	 * 获得所有图层名称
	 * @return 图层名称
	 */
	String[] getAllLayerNames();
}
