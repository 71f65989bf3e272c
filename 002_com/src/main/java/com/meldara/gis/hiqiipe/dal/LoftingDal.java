/*
 * Applies the inherited BaseDal calls to Lofting records.
 */
package com.meldara.gis.hiqiipe.dal;

import com.meldara.gis.hiqiipe.dataaccess.IDataAccess;
import com.meldara.gis.hiqiipe.entity.Lofting;

import java.util.ArrayList;
import java.util.List;

public class LoftingDal extends BaseDal {

	public LoftingDal(IDataAccess di) {
		super(di);
	}

	/**
	 * Null or empty input yields null; otherwise each element is cast into a new Lofting list, and
	 * any other type throws ClassCastException.
	 */
	private List<Lofting> getEntity(List<?> list) {
		List<Lofting>entityList = null;
		if (list != null && list.size() != 0) {
			entityList = new ArrayList<Lofting>();
			for (int i = 0; i < list.size(); i++) {
				entityList.add((Lofting) list.get(i));
			}
		}
		return entityList;
	}
}
