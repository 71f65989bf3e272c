/*
 * Business layer for the ShortcutBarInfo table, which creates the table on demand and reads its
 * latest row through the ShortcutBarInfoDal in mDal.
 */
package com.meldara.gis.hiqiipe.bll;

import com.meldara.gis.hiqiipe.dal.ShortcutBarInfoDal;
import com.meldara.gis.hiqiipe.entity.ShortcutBarInfo;

public class ShortcutBarInfoBll extends BaseBll {

	public ShortcutBarInfoBll(ShortcutBarInfoDal dal) {
		super(dal);
	}

	@Override
	public ShortcutBarInfoDal getDal() {
		return (ShortcutBarInfoDal) mDal;
	}

	@Override
	public boolean createTable(Class<?> tableClass) {
		// The DAL creates the table only if the existence check fails. Otherwise the result is
		// true.
		return isTableExist(tableClass) || mDal.createTable(tableClass);
	}

	@Override
	public boolean isTableExist(Class<?> tableClass) {
		return mDal.isTableExist(tableClass);
	}

	public boolean initTable() {
		return createTable(ShortcutBarInfo.class);
	}

	public ShortcutBarInfo getLastUse() {
		// Returns the record the DAL treats as last by the Id column.
		return (ShortcutBarInfo) mDal.getLastRecord(ShortcutBarInfo.class, "Id");
	}
}
