/*
 * Holds an IDataAccess passed up to BaseDal and turns untyped query result lists into ScreenInfo
 * lists.
 */
package com.meldara.gis.hiqiipe.dal;

import com.meldara.gis.hiqiipe.dataaccess.IDataAccess;
import com.meldara.gis.hiqiipe.entity.ScreenInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 从表(ScreenInfo)的数据访问类
 */

public class ScreenInfoDal extends BaseDal {

	/**
	 * 数据访问引擎.
	 * 
	 * @param dataAccess
	 */
	public ScreenInfoDal(IDataAccess dataAccess) {
		super(dataAccess);
	}

	/**
	 * 对象集合转换为ScreenInfo对象集合.
	 * 
	 * @param source
	 * @return
	 */
	private List<ScreenInfo> getEntity(List<?> source) {
		List<ScreenInfo> dest = null;
		// Null or empty input returns null, not an empty list, so callers must check for null.
		if (source != null && source.size() != 0) {
			dest = new ArrayList<ScreenInfo>();
			for (int i = 0; i < source.size(); i++) {
				// Casts in source order.
				dest.add((ScreenInfo) source.get(i));
			}
		}
		return dest;
	}
}
