/*
 * Passes its IDataAccess to BaseDal and converts untyped result lists into Android ServiceInfo
 * lists.
 */
package com.meldara.gis.hiqiipe.dal;

import android.content.pm.ServiceInfo;

import com.meldara.gis.hiqiipe.dataaccess.IDataAccess;

import java.util.ArrayList;
import java.util.List;

/**
 * 从表(ServiceInfo)的数据访问类
 */

public class ServerInfoDal extends BaseDal {

	/**
	 * 数据访问引擎.
	 * 
	 * @param dataAccess
	 */
	public ServerInfoDal(IDataAccess dataAccess) {
		super(dataAccess);
	}
	
	/**
	 * 对象集合转换为ServiceInfo对象集合.
	 * 
	 * @param source
	 * @return
	 */
	private List<ServiceInfo> getEntity(List<?> source) {
		List<ServiceInfo> dest = null;
		// A null or empty source returns null instead of an empty list.
		if (source != null && source.size() != 0) {
			dest = new ArrayList<ServiceInfo>();
			for (int i = 0; i < source.size(); i++) {
				// Each element is cast in order; other types throw ClassCastException.
				dest.add((ServiceInfo) source.get(i));
			}
		}
		return dest;
	}
}
