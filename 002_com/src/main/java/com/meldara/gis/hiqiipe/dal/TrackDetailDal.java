/*
 * Wraps an IDataAccess through BaseDal and turns untyped query output into TrackDetail lists.
 */
package com.meldara.gis.hiqiipe.dal;

import com.meldara.gis.hiqiipe.dataaccess.IDataAccess;
import com.meldara.gis.hiqiipe.entity.TrackDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 从表(TrackDetail)的数据访问类
 */

public class TrackDetailDal extends BaseDal {

	/**
	 * 数据访问引擎.
	 * 
	 * @param dataAccess
	 */
	public TrackDetailDal(IDataAccess dataAccess) {
		super(dataAccess);
	}
	
	/**
	 * 对象集合转换为TrackDetail对象集合.
	 * 
	 * @param source
	 * @return
	 */
	private List<TrackDetail> getEntity(List<?> source) {
		List<TrackDetail> dest = null;
		// Both null and empty input end in null, so callers must check before iterating.
		if (source != null && source.size() != 0) {
			dest = new ArrayList<TrackDetail>();
			for (int i = 0; i < source.size(); i++) {
				// The new list keeps source order; a non-TrackDetail item throws
				// ClassCastException.
				dest.add((TrackDetail) source.get(i));
			}
		}
		return dest;
	}
}
