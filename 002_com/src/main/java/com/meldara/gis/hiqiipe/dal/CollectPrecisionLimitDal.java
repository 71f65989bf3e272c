/*
 * Gives CollectPrecisionLimit records the inherited BaseDal persistence calls.
 */
package com.meldara.gis.hiqiipe.dal;

import com.meldara.gis.hiqiipe.dataaccess.IDataAccess;
import com.meldara.gis.hiqiipe.entity.CollectPrecisionLimit;

import java.util.ArrayList;
import java.util.List;

public class CollectPrecisionLimitDal extends BaseDal {

	public CollectPrecisionLimitDal(IDataAccess di) {
		super(di);
	}

	/**
	 * A null or empty list gives null; otherwise every element is cast to CollectPrecisionLimit
	 * and copied into a new list.
	 */
	private List<CollectPrecisionLimit> getEntity(List<?> list) {
		List<CollectPrecisionLimit>entityList = null;
		if (list != null && list.size() != 0) {
			entityList = new ArrayList<CollectPrecisionLimit>();
			for (int i = 0; i < list.size(); i++) {
				entityList.add((CollectPrecisionLimit) list.get(i));
			}
		}
		return entityList;
	}
}
