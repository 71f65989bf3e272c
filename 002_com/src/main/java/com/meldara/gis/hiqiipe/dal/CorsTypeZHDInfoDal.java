/*
 * Binds the inherited BaseDal persistence calls to CorsTypeZHDInfo records.
 */
package com.meldara.gis.hiqiipe.dal;

import com.meldara.gis.hiqiipe.dataaccess.IDataAccess;
import com.meldara.gis.hiqiipe.entity.CorsTypeZHDInfo;

import java.util.ArrayList;
import java.util.List;

public class CorsTypeZHDInfoDal extends BaseDal{

	public CorsTypeZHDInfoDal(IDataAccess di) {
		super(di);
	}

	/**
	 * A null or empty list gives null; otherwise each element is cast to CorsTypeZHDInfo and
	 * copied into a new list.
	 */
	private List<CorsTypeZHDInfo> getEntity(List<?> list) {
		List<CorsTypeZHDInfo> entityList = null;
		if (list != null && list.size() != 0) {
			entityList = new ArrayList<CorsTypeZHDInfo>();
			for (int i = 0; i < list.size(); i++) {
				entityList.add((CorsTypeZHDInfo) list.get(i));
			}
		}
		return entityList;
	}

}
