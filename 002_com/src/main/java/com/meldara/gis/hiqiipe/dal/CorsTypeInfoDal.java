/*
 * Applies the inherited BaseDal calls to CorsTypeInfo records.
 */
package com.meldara.gis.hiqiipe.dal;

import com.meldara.gis.hiqiipe.dataaccess.IDataAccess;
import com.meldara.gis.hiqiipe.entity.CorsTypeInfo;

import java.util.ArrayList;
import java.util.List;

public class CorsTypeInfoDal extends BaseDal {

	public CorsTypeInfoDal(IDataAccess di) {
		super(di);
	}

	/**
	 * Returns null for a null or empty list; otherwise it copies each element, cast to
	 * CorsTypeInfo, into a new list.
	 */
	private List<CorsTypeInfo> getEntity(List<?> list) {
		List<CorsTypeInfo> entityList = null;
		if (list != null && list.size() != 0) {
			entityList = new ArrayList<CorsTypeInfo>();
			for (int i = 0; i < list.size(); i++) {
				entityList.add((CorsTypeInfo) list.get(i));
			}
		}
		return entityList;
	}

}
