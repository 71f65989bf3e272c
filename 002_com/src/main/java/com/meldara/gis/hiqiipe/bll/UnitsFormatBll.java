/*
 * Business layer for the UnitsFormat table, which creates the table on demand and reads its latest
 * row through the UnitsFormatDal in mDal.
 */
package com.meldara.gis.hiqiipe.bll;

import com.meldara.gis.hiqiipe.dal.UnitsFormatDal;
import com.meldara.gis.hiqiipe.entity.UnitsFormat;

public class UnitsFormatBll extends BaseBll {

	public UnitsFormatBll(UnitsFormatDal dal) {
		super(dal);
	}

	@Override
	public UnitsFormatDal getDal() {
		return (UnitsFormatDal) mDal;
	}

	@Override
	public boolean createTable(Class<?> tableClass) {
		// The DAL creates the table only when isTableExist returns false.
		return isTableExist(tableClass) || mDal.createTable(tableClass);
	}

	@Override
	public boolean isTableExist(Class<?> tableClass) {
		return mDal.isTableExist(tableClass);
	}

	public boolean initTable() {
		return createTable(UnitsFormat.class);
	}

	public UnitsFormat getLastUse() {
		// Returns the record the DAL treats as last by the Id column.
		return (UnitsFormat) mDal.getLastRecord(UnitsFormat.class, "Id");
	}
}
