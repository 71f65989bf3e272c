/*
 * Stores an IDataAccess via BaseDal and converts untyped result lists into WMSInfo lists.
 */
package com.meldara.gis.hiqiipe.dal;

import com.meldara.gis.hiqiipe.dataaccess.IDataAccess;
import com.meldara.gis.hiqiipe.entity.WMSInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 从表(WMSInfo)的数据访问类
 */

public class WMSInfoDal extends BaseDal {

	/**
	 * 数据访问引擎.
	 * 
	 * @param dataAccess
	 */
	public WMSInfoDal(IDataAccess dataAccess) {
		super(dataAccess);
	}
	
	/**
	 * 对象集合转换为WMSInfo对象集合.
	 * 
	 * @param source
	 * @return
	 */
	private List<WMSInfo> getEntity(List<?> source) {
		List<WMSInfo> dest = null;
		// Returns null, not an empty list, when the source is null or empty.
		if (source != null && source.size() != 0) {
			dest = new ArrayList<WMSInfo>();
			for (int i = 0; i < source.size(); i++) {
				// Non-WMSInfo elements throw ClassCastException; null ones are added as null.
				dest.add((WMSInfo) source.get(i));
			}
		}
		return dest;
	}
}
