/*
 * Gives CorsInfoUserPasswordInfo records the persistence calls inherited from BaseDal.
 */
package com.meldara.gis.hiqiipe.dal;

import com.meldara.gis.hiqiipe.dataaccess.IDataAccess;
import com.meldara.gis.hiqiipe.entity.CorsInfoUserPasswordInfo;

import java.util.ArrayList;
import java.util.List;

public class CorsInfoUserPasswordInfoDal extends BaseDal {

	public CorsInfoUserPasswordInfoDal(IDataAccess di) {
		super(di);
	}

	/**
	 * Null or empty input yields null; otherwise each element is cast into a new
	 * CorsInfoUserPasswordInfo list, failing with ClassCastException on any other type.
	 */
	private List<CorsInfoUserPasswordInfo> getEntity(List<?> list) {
		List<CorsInfoUserPasswordInfo> entityList = null;
		if (list != null && list.size() != 0) {
			entityList = new ArrayList<CorsInfoUserPasswordInfo>();
			for (int i = 0; i < list.size(); i++) {
				entityList.add((CorsInfoUserPasswordInfo) list.get(i));
			}
		}
		return entityList;
	}
}
