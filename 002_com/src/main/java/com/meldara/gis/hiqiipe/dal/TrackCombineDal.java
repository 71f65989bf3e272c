/*
 * Passes an IDataAccess to BaseDal and maps untyped result lists onto typed TrackCombine lists.
 */
package com.meldara.gis.hiqiipe.dal;

import com.meldara.gis.hiqiipe.dataaccess.IDataAccess;
import com.meldara.gis.hiqiipe.entity.TrackCombine;

import java.util.ArrayList;
import java.util.List;

/**
 * 从表(TrackCombine)的数据访问类
 */

public class TrackCombineDal extends BaseDal {

	/**
	 * 数据访问引擎.
	 * 
	 * @param dataAccess
	 */
	public TrackCombineDal(IDataAccess dataAccess) {
		super(dataAccess);
	}
	
	/**
	 * 对象集合转换为TrackCombine对象集合.
	 * 
	 * @param source
	 * @return
	 */
	private List<TrackCombine> getEntity(List<?> source) {
		List<TrackCombine> dest = null;
		// Gives null, not an empty list, when the source is null or has no items.
		if (source != null && source.size() != 0) {
			dest = new ArrayList<TrackCombine>();
			for (int i = 0; i < source.size(); i++) {
				// Cast errors surface as ClassCastException.
				dest.add((TrackCombine) source.get(i));
			}
		}
		return dest;
	}
}
