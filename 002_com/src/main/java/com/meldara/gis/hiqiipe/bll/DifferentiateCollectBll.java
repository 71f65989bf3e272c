/*
 * Business layer for the DifferentiateCollect table, which creates the table on demand and fetches
 * the latest row through the DifferentiateCollectDal held in mDal.
 */
package com.meldara.gis.hiqiipe.bll;

import com.meldara.gis.hiqiipe.dal.DifferentiateCollectDal;
import com.meldara.gis.hiqiipe.entity.DifferentiateCollect;

public class DifferentiateCollectBll extends BaseBll {

	public DifferentiateCollectBll(DifferentiateCollectDal dal) {
		super(dal);
	}

	@Override
	public DifferentiateCollectDal getDal() {
		return (DifferentiateCollectDal) mDal;
	}

	@Override
	public boolean createTable(Class<?> tableClass) {
		// Short-circuits: when the table exists, the result is true and no create call is made.
		return isTableExist(tableClass) || mDal.createTable(tableClass);
	}

	@Override
	public boolean isTableExist(Class<?> tableClass) {
		return mDal.isTableExist(tableClass);
	}

	public boolean initTable() {
		return createTable(DifferentiateCollect.class);
	}

	public DifferentiateCollect getLastUse() {
		// Returns the record the DAL treats as last by Id, cast to DifferentiateCollect.
		return (DifferentiateCollect) mDal.getLastRecord(DifferentiateCollect.class, "Id");
	}

}
