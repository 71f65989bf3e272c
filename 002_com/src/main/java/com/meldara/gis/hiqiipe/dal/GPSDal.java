/*
 * Applies the inherited BaseDal calls to GPS records.
 */
package com.meldara.gis.hiqiipe.dal;

import com.meldara.gis.hiqiipe.dataaccess.IDataAccess;
import com.meldara.gis.hiqiipe.entity.GPS;

import java.util.ArrayList;
import java.util.List;

public class GPSDal extends BaseDal {

	public GPSDal(IDataAccess di) {
		super(di);
	}

	/**
	 * Returns null for null or empty input; otherwise each element is cast to GPS and copied into
	 * a new list.
	 */
	private List<GPS> getEntity(List<?> list) {
		List<GPS>entityList = null;
		if (list != null && list.size() != 0) {
			entityList = new ArrayList<GPS>();
			for (int i = 0; i < list.size(); i++) {
				entityList.add((GPS) list.get(i));
			}
		}
		return entityList;
	}
}
