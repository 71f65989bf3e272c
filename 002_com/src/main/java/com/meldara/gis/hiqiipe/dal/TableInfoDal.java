/*
 * Keeps an IDataAccess via BaseDal and narrows untyped record lists to TableInfo lists.
 */
package com.meldara.gis.hiqiipe.dal;

import com.meldara.gis.hiqiipe.dataaccess.IDataAccess;
import com.meldara.gis.hiqiipe.entity.TableInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 从表(TableInfo)的数据访问类
 */

public class TableInfoDal extends BaseDal {

	/**
	 * 数据访问引擎.
	 * 
	 * @param dataAccess
	 */
	public TableInfoDal(IDataAccess dataAccess) {
		super(dataAccess);
	}
	
	/**
	 * 对象集合转换为TableInfo对象集合.
	 * 
	 * @param source
	 * @return
	 */
	private List<TableInfo> getEntity(List<?> source) {
		List<TableInfo> dest = null;
		// A null or zero-size source returns null instead of an empty list.
		if (source != null && source.size() != 0) {
			dest = new ArrayList<TableInfo>();
			for (int i = 0; i < source.size(); i++) {
				// Casts in index order; a wrong type throws ClassCastException.
				dest.add((TableInfo) source.get(i));
			}
		}
		return dest;
	}
}
