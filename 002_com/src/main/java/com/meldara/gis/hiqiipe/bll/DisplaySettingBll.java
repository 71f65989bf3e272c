/*
 * Business layer for the DisplaySetting table, which creates the table if it is absent and reads
 * the latest row through the DisplaySettingDal in mDal.
 */
package com.meldara.gis.hiqiipe.bll;

import com.meldara.gis.hiqiipe.dal.DisplaySettingDal;
import com.meldara.gis.hiqiipe.entity.DisplaySetting;

public class DisplaySettingBll extends BaseBll {

	public DisplaySettingBll(DisplaySettingDal dal) {
		super(dal);
	}

	@Override
	public DisplaySettingDal getDal() {
		return (DisplaySettingDal) mDal;
	}

	@Override
	public boolean createTable(Class<?> tableClass) {
		// Creation is attempted only after the existence check fails. An existing table yields
		// true.
		return isTableExist(tableClass) || mDal.createTable(tableClass);
	}

	@Override
	public boolean isTableExist(Class<?> tableClass) {
		return mDal.isTableExist(tableClass);
	}

	public boolean initTable() {
		return createTable(DisplaySetting.class);
	}

	/**
	 * 获取显示设置表中的最后一条数据
	 * @return
	 */
	public DisplaySetting getLastUse() {
		// The cast relies on the DAL returning a DisplaySetting for this class.
		return (DisplaySetting) mDal.getLastRecord(DisplaySetting.class, "Id");
	}
}
