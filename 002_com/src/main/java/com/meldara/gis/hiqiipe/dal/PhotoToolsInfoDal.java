/*
 * Binds the inherited BaseDal calls to PhotoToolsInfo records.
 */
package com.meldara.gis.hiqiipe.dal;

import com.meldara.gis.hiqiipe.dataaccess.IDataAccess;
import com.meldara.gis.hiqiipe.entity.PhotoToolsInfo;

import java.util.ArrayList;
import java.util.List;

public class PhotoToolsInfoDal extends BaseDal {

	public PhotoToolsInfoDal(IDataAccess di) {
		super(di);
	}

	/**
	 * A null or empty list returns null; otherwise each element is cast to PhotoToolsInfo, failing
	 * with ClassCastException on any other type.
	 */
	private List<PhotoToolsInfo> getEntity(List<?> list) {
		List<PhotoToolsInfo>entityList = null;
		if (list != null && list.size() != 0) {
			entityList = new ArrayList<PhotoToolsInfo>();
			for (int i = 0; i < list.size(); i++) {
				entityList.add((PhotoToolsInfo) list.get(i));
			}
		}
		return entityList;
	}
}
