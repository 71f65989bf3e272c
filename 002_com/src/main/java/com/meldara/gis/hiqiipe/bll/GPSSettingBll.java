/*
 * Business layer for the GPSSetting table, which creates the table when needed and returns its
 * latest row through the GPSSettingDal in mDal.
 */
package com.meldara.gis.hiqiipe.bll;

import com.meldara.gis.hiqiipe.dal.GPSSettingDal;
import com.meldara.gis.hiqiipe.entity.GPSSetting;

public class GPSSettingBll extends BaseBll {

	public GPSSettingBll(GPSSettingDal dal) {
		super(dal);
	}

	@Override
	public GPSSettingDal getDal() {
		return (GPSSettingDal) mDal;
	}

	@Override
	public boolean createTable(Class<?> tableClass) {
		// The DAL is asked to create the table only if the existence check returns false.
		return isTableExist(tableClass) || mDal.createTable(tableClass);
	}

	@Override
	public boolean isTableExist(Class<?> tableClass) {
		return mDal.isTableExist(tableClass);
	}

	public boolean initTable() {
		return createTable(GPSSetting.class);
	}

	public GPSSetting getLastUse() {
		// Returns the record the DAL treats as last by the Id column.
		return (GPSSetting) mDal.getLastRecord(GPSSetting.class, "Id");
	}
}
