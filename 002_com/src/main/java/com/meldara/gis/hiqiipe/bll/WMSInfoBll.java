/*
 * Wraps WMSInfoDal. Both table hooks return false, so the table always reads as missing and
 * creation as failed.
 */
package com.meldara.gis.hiqiipe.bll;

import com.meldara.gis.hiqiipe.dal.WMSInfoDal;

public class WMSInfoBll extends BaseBll{

	public WMSInfoBll(WMSInfoDal dal) {
		super(dal);
	}
	@Override
	public WMSInfoDal getDal() {
		return (WMSInfoDal) mDal;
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
