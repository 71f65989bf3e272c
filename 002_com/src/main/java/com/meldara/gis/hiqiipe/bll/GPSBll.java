/*
 * Business layer for the GPS table, which creates the table on demand and reads its latest row
 * through the GPSDal held in mDal.
 */
package com.meldara.gis.hiqiipe.bll;

import com.meldara.gis.hiqiipe.dal.GPSDal;
import com.meldara.gis.hiqiipe.entity.GPS;

public class GPSBll extends BaseBll {

	public GPSBll(GPSDal dal) {
		super(dal);
	}

	@Override
	public GPSDal getDal() {
		return (GPSDal) mDal;
	}

	@Override
	public boolean createTable(Class<?> tableClass) {
		// Only a missing table triggers a create call. An existing table is reported as success.
		return isTableExist(tableClass) || mDal.createTable(tableClass);
	}

	@Override
	public boolean isTableExist(Class<?> tableClass) {
		return mDal.isTableExist(tableClass);
	}

	public boolean initTable() {
		return createTable(GPS.class);
	}

	/**
	 * 获取GPS表中的最后一条数据
	 * @return
	 */
	public GPS getLastUse() {
		// Returns the record the DAL treats as last by Id.
		return (GPS) mDal.getLastRecord(GPS.class, "Id");
	}
}
