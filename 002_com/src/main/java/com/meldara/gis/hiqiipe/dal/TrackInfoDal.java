/*
 * Supplies an IDataAccess to BaseDal and converts untyped result lists into TrackInfo lists.
 */
package com.meldara.gis.hiqiipe.dal;

import com.meldara.gis.hiqiipe.dataaccess.IDataAccess;
import com.meldara.gis.hiqiipe.entity.TrackInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 从表(TrackInfo)的数据访问类
 */

public class TrackInfoDal extends BaseDal {

	/**
	 * 数据访问引擎.
	 * 
	 * @param dataAccess
	 */
	public TrackInfoDal(IDataAccess dataAccess) {
		super(dataAccess);
	}

	/**
	 * 对象集合转换为TrackInfo对象集合.
	 * 
	 * @param source
	 * @return
	 */
	private List<TrackInfo> getEntity(List<?> source) {
		List<TrackInfo> dest = null;
		// For null or empty input the method returns null rather than an empty list.
		if (source != null && source.size() != 0) {
			dest = new ArrayList<TrackInfo>();
			for (int i = 0; i < source.size(); i++) {
				// Each element is cast; other types throw ClassCastException.
				dest.add((TrackInfo) source.get(i));
			}
		}
		return dest;
	}
}
