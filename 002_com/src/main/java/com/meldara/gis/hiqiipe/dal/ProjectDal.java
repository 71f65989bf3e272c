/*
 * Applies the inherited BaseDal operations to Project records.
 */
package com.meldara.gis.hiqiipe.dal;

import com.meldara.gis.hiqiipe.dataaccess.IDataAccess;
import com.meldara.gis.hiqiipe.entity.Project;

import java.util.ArrayList;
import java.util.List;

public class ProjectDal extends BaseDal {

	public ProjectDal(IDataAccess di) {
		super(di);
	}

	/**
	 * Null or empty input gives null; otherwise each element is cast to Project and copied into a
	 * new list.
	 */
	private List<Project> getEntity(List<?> list) {
		List<Project>entityList = null;
		if (list != null && list.size() != 0) {
			entityList = new ArrayList<Project>();
			for (int i = 0; i < list.size(); i++) {
				entityList.add((Project) list.get(i));
			}
		}
		return entityList;
	}
}
