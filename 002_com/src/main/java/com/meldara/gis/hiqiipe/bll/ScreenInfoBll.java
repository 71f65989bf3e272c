/*
 * Business layer for the ScreenInfo table, which creates the table when needed and reads its
 * latest row through the ScreenInfoDal in mDal.
 */
package com.meldara.gis.hiqiipe.bll;

import com.meldara.gis.hiqiipe.dal.ScreenInfoDal;
import com.meldara.gis.hiqiipe.entity.ScreenInfo;

public class ScreenInfoBll extends BaseBll {

	public ScreenInfoBll(ScreenInfoDal dal) {
		super(dal);
	}

	@Override
	public ScreenInfoDal getDal() {
		return (ScreenInfoDal) mDal;
	}

	@Override
	public boolean createTable(Class<?> tableClass) {
		// Creation is tried only when the table is reported missing. An existing table returns
		// true.
		return isTableExist(tableClass) || mDal.createTable(tableClass);
	}

	@Override
	public boolean isTableExist(Class<?> tableClass) {
		return mDal.isTableExist(tableClass);
	}

	public boolean initTable() {
		return createTable(ScreenInfo.class);
	}

	public ScreenInfo getLastUse() {
		// Returns the record the DAL treats as last by Id.
		return (ScreenInfo) mDal.getLastRecord(ScreenInfo.class, "Id");
	}
}
