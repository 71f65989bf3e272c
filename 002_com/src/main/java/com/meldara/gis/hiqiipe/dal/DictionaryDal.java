/*
 * Applies the inherited BaseDal calls to Dictionary records.
 */
package com.meldara.gis.hiqiipe.dal;

import com.meldara.gis.hiqiipe.dataaccess.IDataAccess;
import com.meldara.gis.hiqiipe.entity.Dictionary;

import java.util.ArrayList;
import java.util.List;

public class DictionaryDal extends BaseDal {

	public DictionaryDal(IDataAccess di) {
		super(di);
	}

	/**
	 * Null or empty input returns null; otherwise each element is cast to Dictionary and copied
	 * into a new list.
	 */
	private List<Dictionary> getEntity(List<?> list) {
		List<Dictionary>entityList = null;
		if (list != null && list.size() != 0) {
			entityList = new ArrayList<Dictionary>();
			for (int i = 0; i < list.size(); i++) {
				entityList.add((Dictionary) list.get(i));
			}
		}
		return entityList;
	}
}
