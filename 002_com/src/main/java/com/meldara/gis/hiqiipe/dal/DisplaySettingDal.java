/*
 * Binds the inherited BaseDal calls to DisplaySetting records.
 */
package com.meldara.gis.hiqiipe.dal;

import com.meldara.gis.hiqiipe.dataaccess.IDataAccess;
import com.meldara.gis.hiqiipe.entity.DisplaySetting;

import java.util.ArrayList;
import java.util.List;

public class DisplaySettingDal extends BaseDal {

	public DisplaySettingDal(IDataAccess di) {
		super(di);
	}

	/**
	 * A null or empty list yields null; otherwise the elements are cast one by one into a new
	 * DisplaySetting list.
	 */
	private List<DisplaySetting> getEntity(List<?> list) {
		List<DisplaySetting>entityList = null;
		if (list != null && list.size() != 0) {
			entityList = new ArrayList<DisplaySetting>();
			for (int i = 0; i < list.size(); i++) {
				entityList.add((DisplaySetting) list.get(i));
			}
		}
		return entityList;
	}
	
}
