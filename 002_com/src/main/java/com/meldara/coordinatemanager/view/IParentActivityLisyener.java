package com.meldara.coordinatemanager.view;

import ZHD.Coordlib.struct.ZHDDatumPar;

/**
 * 页面监听接口
 */
public interface IParentActivityLisyener {
	/**
	 * parent 父类点击事件
	 */
	void onParentActivityClick(int index, ZHDDatumPar zhdDatumPar,
			int coordSysId);
}
