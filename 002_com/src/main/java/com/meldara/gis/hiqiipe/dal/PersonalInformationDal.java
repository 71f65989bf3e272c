/*
 * Gives PersonalInformation records the persistence calls inherited from BaseDal.
 */
package com.meldara.gis.hiqiipe.dal;

import com.meldara.gis.hiqiipe.dataaccess.IDataAccess;
import com.meldara.gis.hiqiipe.entity.PersonalInformation;

import java.util.ArrayList;
import java.util.List;

public class PersonalInformationDal extends BaseDal {

	public PersonalInformationDal(IDataAccess di) {
		super(di);
	}

	/**
	 * Returns null when the list is null or empty; otherwise each element is cast to
	 * PersonalInformation and copied into a fresh list.
	 */
	private List<PersonalInformation> getEntity(List<?> list) {
		List<PersonalInformation>entityList = null;
		if (list != null && list.size() != 0) {
			entityList = new ArrayList<PersonalInformation>();
			for (int i = 0; i < list.size(); i++) {
				entityList.add((PersonalInformation) list.get(i));
			}
		}
		return entityList;
	}
}
