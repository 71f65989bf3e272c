/*
 * Binds the inherited BaseDal operations to GPSSetting records.
 */
package com.meldara.gis.hiqiipe.dal;

import com.meldara.gis.hiqiipe.dataaccess.IDataAccess;
import com.meldara.gis.hiqiipe.entity.GPSSetting;

import java.util.ArrayList;
import java.util.List;

public class GPSSettingDal extends BaseDal {

	public GPSSettingDal(IDataAccess di) {
		super(di);
	}

	/**
	 * A null or empty list gives null; otherwise every element is cast to GPSSetting and copied
	 * into a new list.
	 */
	private List<GPSSetting> getEntity(List<?> list) {
		List<GPSSetting>entityList = null;
		if (list != null && list.size() != 0) {
			entityList = new ArrayList<GPSSetting>();
			for (int i = 0; i < list.size(); i++) {
				entityList.add((GPSSetting) list.get(i));
			}
		}
		return entityList;
	}
}
