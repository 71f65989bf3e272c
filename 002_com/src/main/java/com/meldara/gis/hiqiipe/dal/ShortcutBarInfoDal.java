/*
 * Stores an IDataAccess through BaseDal and provides a helper that copies untyped result lists
 * into ShortcutBarInfo lists.
 */
package com.meldara.gis.hiqiipe.dal;

import com.meldara.gis.hiqiipe.dataaccess.IDataAccess;
import com.meldara.gis.hiqiipe.entity.ShortcutBarInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 从表(ShortcutBarInfo)的数据访问类
 */

public class ShortcutBarInfoDal extends BaseDal {

	/**
	 * 数据访问引擎.
	 * 
	 * @param dataAccess
	 */
	public ShortcutBarInfoDal(IDataAccess dataAccess) {
		super(dataAccess);
	}

	/**
	 * 对象集合转换为ShortcutBarInfo对象集合.
	 * 
	 * @param source
	 * @return
	 */
	private List<ShortcutBarInfo> getEntity(List<?> source) {
		List<ShortcutBarInfo> dest = null;
		// A null or empty source gives null; a source of three items gives a new three-item list
		// in the same order.
		if (source != null && source.size() != 0) {
			dest = new ArrayList<ShortcutBarInfo>();
			for (int i = 0; i < source.size(); i++) {
				dest.add((ShortcutBarInfo) source.get(i));
			}
		}
		return dest;
	}
}
