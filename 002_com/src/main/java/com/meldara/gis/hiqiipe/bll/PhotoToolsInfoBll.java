/*
 * Business layer for the PhotoToolsInfo table, which creates the table when absent and reads its
 * latest row through the PhotoToolsInfoDal in mDal.
 */
package com.meldara.gis.hiqiipe.bll;

import com.meldara.gis.hiqiipe.dal.PhotoToolsInfoDal;
import com.meldara.gis.hiqiipe.entity.PhotoToolsInfo;

public class PhotoToolsInfoBll extends BaseBll {

	public PhotoToolsInfoBll(PhotoToolsInfoDal dal) {
		super(dal);
	}

	@Override
	public PhotoToolsInfoDal getDal() {
		return (PhotoToolsInfoDal) mDal;
	}

	@Override
	public boolean createTable(Class<?> tableClass) {
		// Short-circuits on an existing table. The create call happens only when the check fails.
		return isTableExist(tableClass) || mDal.createTable(tableClass);
	}

	@Override
	public boolean isTableExist(Class<?> tableClass) {
		return mDal.isTableExist(tableClass);
	}

	public boolean initTable() {
		return createTable(PhotoToolsInfo.class);
	}

	public PhotoToolsInfo getLastUse() {
		// Returns the record the DAL treats as last by the Id column.
		return (PhotoToolsInfo) mDal.getLastRecord(PhotoToolsInfo.class, "Id");
	}
}
