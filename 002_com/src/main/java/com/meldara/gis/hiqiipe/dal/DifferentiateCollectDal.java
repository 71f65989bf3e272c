/*
 * Gives DifferentiateCollect records the persistence calls inherited from BaseDal.
 */
package com.meldara.gis.hiqiipe.dal;

import com.meldara.gis.hiqiipe.dataaccess.IDataAccess;
import com.meldara.gis.hiqiipe.entity.DifferentiateCollect;

import java.util.ArrayList;
import java.util.List;

public class DifferentiateCollectDal extends BaseDal {

	public DifferentiateCollectDal(IDataAccess di) {
		super(di);
	}

	/**
	 * Returns null for a null or empty list; otherwise each element is cast to
	 * DifferentiateCollect, and any other type throws ClassCastException.
	 */
	private List<DifferentiateCollect> getEntity(List<?> list) {
		List<DifferentiateCollect>entityList = null;
		if (list != null && list.size() != 0) {
			entityList = new ArrayList<DifferentiateCollect>();
			for (int i = 0; i < list.size(); i++) {
				entityList.add((DifferentiateCollect) list.get(i));
			}
		}
		return entityList;
	}
}
