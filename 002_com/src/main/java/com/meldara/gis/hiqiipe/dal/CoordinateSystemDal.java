/*
 * Applies the inherited BaseDal operations to CoordinateSystem records.
 */
package com.meldara.gis.hiqiipe.dal;

import com.meldara.gis.hiqiipe.dataaccess.IDataAccess;
import com.meldara.gis.hiqiipe.entity.CoordinateSystem;

import java.util.ArrayList;
import java.util.List;

public class CoordinateSystemDal extends BaseDal {
	public CoordinateSystemDal(IDataAccess di) {
		super(di);
	}

	/**
	 * Returns null when the list is null or empty; otherwise each element is cast to
	 * CoordinateSystem, and any other type throws ClassCastException.
	 */
	private List<CoordinateSystem> getEntity(List<?> list) {
		List<CoordinateSystem> entityList = null;
		if (list != null && list.size() != 0) {
			entityList = new ArrayList<CoordinateSystem>();
			for (int i = 0; i < list.size(); i++) {
				entityList.add((CoordinateSystem) list.get(i));
			}
		}
		return entityList;
	}
}
