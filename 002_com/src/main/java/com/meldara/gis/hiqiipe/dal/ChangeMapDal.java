/*
 * Applies the inherited BaseDal operations to ChangeMap records.
 */
package com.meldara.gis.hiqiipe.dal;

import com.meldara.gis.hiqiipe.dataaccess.IDataAccess;
import com.meldara.gis.hiqiipe.entity.ChangeMap;

import java.util.ArrayList;
import java.util.List;

public class ChangeMapDal extends BaseDal{
	
	public ChangeMapDal(IDataAccess di) {
		super(di);
	}

	/**
	 * Returns null for null or empty input; otherwise it casts each element to ChangeMap into a
	 * new list.
	 */
	private List<ChangeMap> getEntity(List<?> list) {
		List<ChangeMap>entityList = null;
		if (list != null && list.size() != 0) {
			entityList = new ArrayList<ChangeMap>();
			for (int i = 0; i < list.size(); i++) {
				entityList.add((ChangeMap) list.get(i));
			}
		}
		return entityList;
	}
}
