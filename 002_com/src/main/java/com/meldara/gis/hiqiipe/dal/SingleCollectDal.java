/*
 * Hands its IDataAccess to BaseDal and casts untyped query results into a fresh SingleCollect
 * list.
 */
package com.meldara.gis.hiqiipe.dal;

import com.meldara.gis.hiqiipe.dataaccess.IDataAccess;
import com.meldara.gis.hiqiipe.entity.SingleCollect;

import java.util.ArrayList;
import java.util.List;

/**
 * 从表(SingleCollect)的数据访问类
 */

public class SingleCollectDal extends BaseDal {

	/**
	 * 数据访问引擎.
	 * 
	 * @param dataAccess
	 */
	public SingleCollectDal(IDataAccess dataAccess) {
		super(dataAccess);
	}

	/**
	 * 对象集合转换为SingleCollect对象集合.
	 * 
	 * @param source
	 * @return
	 */
	private List<SingleCollect> getEntity(List<?> source) {
		List<SingleCollect> dest = null;
		// Null and empty sources both map to null.
		if (source != null && source.size() != 0) {
			dest = new ArrayList<SingleCollect>();
			for (int i = 0; i < source.size(); i++) {
				// Any element of another type throws ClassCastException; null elements are copied
				// as null.
				dest.add((SingleCollect) source.get(i));
			}
		}
		return dest;
	}
}
