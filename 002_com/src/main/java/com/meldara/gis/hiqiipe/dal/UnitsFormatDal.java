/*
 * Hands an IDataAccess to BaseDal and narrows untyped query results into UnitsFormat lists.
 */
package com.meldara.gis.hiqiipe.dal;

import com.meldara.gis.hiqiipe.dataaccess.IDataAccess;
import com.meldara.gis.hiqiipe.entity.UnitsFormat;

import java.util.ArrayList;
import java.util.List;

/**
 * 从表(UnitsFormat)的数据访问类
 */

public class UnitsFormatDal extends BaseDal {

	/**
	 * 数据访问引擎.
	 * 
	 * @param dataAccess
	 */
	public UnitsFormatDal(IDataAccess dataAccess) {
		super(dataAccess);
	}
	
	/**
	 * 对象集合转换为UnitsFormat对象集合.
	 * 
	 * @param source
	 * @return
	 */
	private List<UnitsFormat> getEntity(List<?> source) {
		List<UnitsFormat> dest = null;
		// Null or empty input returns null; a two-item source yields a new two-item list in order.
		if (source != null && source.size() != 0) {
			dest = new ArrayList<UnitsFormat>();
			for (int i = 0; i < source.size(); i++) {
				// A wrong element type throws ClassCastException.
				dest.add((UnitsFormat) source.get(i));
			}
		}
		return dest;
	}

}
