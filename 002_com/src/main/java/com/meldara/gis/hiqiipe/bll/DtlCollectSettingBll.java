/*
 * Business layer for the DtlCollectSettingInfo table, which creates the table if it is absent and
 * reads the latest row through the DtlCollectSettingInfoDal in mDal.
 */
package com.meldara.gis.hiqiipe.bll;

import com.meldara.gis.hiqiipe.dal.DtlCollectSettingInfoDal;
import com.meldara.gis.hiqiipe.entity.DtlCollectSettingInfo;

public class DtlCollectSettingBll extends BaseBll {

	private String mEqual = " = ";

	public DtlCollectSettingBll(DtlCollectSettingInfoDal dal) {
		super(dal);
	}

	@Override
	public DtlCollectSettingInfoDal getDal() {
		return (DtlCollectSettingInfoDal) mDal;
	}

	@Override
	public boolean createTable(Class<?> tableClass) {
		// The existence check uses the class passed in, but creation always targets
		// DtlCollectSettingInfo. An existing table returns true with no create call.
		return isTableExist(tableClass) || mDal.createTable(DtlCollectSettingInfo.class);
	}

	@Override
	public boolean isTableExist(Class<?> tableClass) {
		return mDal.isTableExist(tableClass);
	}

	public boolean initTable() {
		return createTable(DtlCollectSettingInfo.class);
	}

	public DtlCollectSettingInfo getLastUse() {
		// Returns the record the DAL treats as last by the Id column.
		return (DtlCollectSettingInfo) mDal.getLastRecord(DtlCollectSettingInfo.class, "Id");
	}
}
