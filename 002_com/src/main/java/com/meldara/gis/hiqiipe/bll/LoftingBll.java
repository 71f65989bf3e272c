/*
 * Business layer for the Lofting table, which creates the table on demand and reads its latest row
 * through the LoftingDal in mDal.
 */
package com.meldara.gis.hiqiipe.bll;

import com.meldara.gis.hiqiipe.dal.LoftingDal;
import com.meldara.gis.hiqiipe.entity.Lofting;

public class LoftingBll extends BaseBll {

	public LoftingBll(LoftingDal dal) {
		super(dal);
	}

	@Override
	public LoftingDal getDal() {
		return (LoftingDal) mDal;
	}

	@Override
	public boolean createTable(Class<?> tableClass) {
		// An existing table returns true at once. Otherwise the result is the DAL's create result.
		return isTableExist(tableClass) || mDal.createTable(tableClass);
	}

	@Override
	public boolean isTableExist(Class<?> tableClass) {
		return mDal.isTableExist(tableClass);
	}

	public boolean initTable() {
		return createTable(Lofting.class);
	}

	public Lofting getLastUse() {
		// Returns the record the DAL treats as last by Id.
		return (Lofting) mDal.getLastRecord(Lofting.class, "Id");
	}
}
