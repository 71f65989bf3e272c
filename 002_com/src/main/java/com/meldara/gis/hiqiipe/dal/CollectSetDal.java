/*
 * Binds the inherited BaseDal calls to CollectSet records.
 */
package com.meldara.gis.hiqiipe.dal;

import com.meldara.gis.hiqiipe.dataaccess.IDataAccess;
import com.meldara.gis.hiqiipe.entity.CollectSet;

import java.util.ArrayList;
import java.util.List;

public class CollectSetDal extends BaseDal {

	public CollectSetDal(IDataAccess di) {
		super(di);
	}

	/**
	 * Null or empty input returns null; otherwise the elements are cast one by one into a new
	 * CollectSet list.
	 */
	private List<CollectSet> getEntity(List<?> list) {
		List<CollectSet>entityList = null;
		if (list != null && list.size() != 0) {
			entityList = new ArrayList<CollectSet>();
			for (int i = 0; i < list.size(); i++) {
				entityList.add((CollectSet) list.get(i));
			}
		}
		return entityList;
	}
}
