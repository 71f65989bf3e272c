/*
 * Wraps ProjectDal. Both table hooks return false, so the table always reads as missing and
 * creation as failed.
 */
package com.meldara.gis.hiqiipe.bll;

import com.meldara.gis.hiqiipe.dal.ProjectDal;

public class ProjectBll extends BaseBll {

	public ProjectBll(ProjectDal dal) {
		super(dal);
	}

	@Override
	public ProjectDal getDal() {
		return (ProjectDal) mDal;
	}

	@Override
	public boolean createTable(Class<?> tableClass) {
		return false;
	}

	@Override
	public boolean isTableExist(Class<?> tableClass) {
		return false;
	}
}
