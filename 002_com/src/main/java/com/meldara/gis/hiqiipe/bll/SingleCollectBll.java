/*
 * Business layer for the SingleCollect table, which creates the table when absent and reads its
 * latest row through the SingleCollectDal in mDal.
 */
package com.meldara.gis.hiqiipe.bll;

import com.meldara.gis.hiqiipe.dal.SingleCollectDal;
import com.meldara.gis.hiqiipe.entity.SingleCollect;

public class SingleCollectBll extends BaseBll {

	public SingleCollectBll(SingleCollectDal dal) {
		super(dal);
	}

	@Override
	public SingleCollectDal getDal() {
		return (SingleCollectDal) mDal;
	}

	@Override
	public boolean createTable(Class<?> tableClass) {
		// An existing table returns true without a create call.
		return isTableExist(tableClass) || mDal.createTable(tableClass);
	}

	@Override
	public boolean isTableExist(Class<?> tableClass) {
		return mDal.isTableExist(tableClass);
	}

	public boolean initTable() {
		return createTable(SingleCollect.class);
	}

	public SingleCollect getLastUse() {
		// Returns the record the DAL treats as last by Id.
		return (SingleCollect) mDal.getLastRecord(SingleCollect.class, "Id");
	}
}
