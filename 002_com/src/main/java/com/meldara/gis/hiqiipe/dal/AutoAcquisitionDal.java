/*
 * Applies the inherited BaseDal calls to AutoAcquisition records.
 */
package com.meldara.gis.hiqiipe.dal;

import com.meldara.gis.hiqiipe.dataaccess.IDataAccess;
import com.meldara.gis.hiqiipe.entity.AutoAcquisition;

import java.util.ArrayList;
import java.util.List;

public class AutoAcquisitionDal extends BaseDal {
	public AutoAcquisitionDal(IDataAccess di) {
		super(di);
	}

	/**
	 * Null or empty input yields null; otherwise each element is cast into a fresh list, so an
	 * element of any other type throws ClassCastException.
	 */
	private List<AutoAcquisition> getEntity(List<?> list) {
		List<AutoAcquisition>entityList = null;
		if (list != null && list.size() != 0) {
			entityList = new ArrayList<AutoAcquisition>();
			for (int i = 0; i < list.size(); i++) {
				entityList.add((AutoAcquisition) list.get(i));
			}
		}
		return entityList;
	}
}
