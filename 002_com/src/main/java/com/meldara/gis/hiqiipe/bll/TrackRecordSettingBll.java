/*
 * Business layer for the TrackRecordSetting table, which creates the table when needed and reads
 * its latest row through the TrackRecordSettingDal in mDal.
 */
package com.meldara.gis.hiqiipe.bll;

import com.meldara.gis.hiqiipe.dal.TrackRecordSettingDal;
import com.meldara.gis.hiqiipe.entity.TrackRecordSetting;

public class TrackRecordSettingBll extends BaseBll {

	public TrackRecordSettingBll(TrackRecordSettingDal dal) {
		super(dal);
	}

	@Override
	public TrackRecordSettingDal getDal() {
		return (TrackRecordSettingDal) mDal;
	}

	@Override
	public boolean createTable(Class<?> tableClass) {
		// The create call is made only when the existence check says the table is missing. An
		// existing table gives true.
		return isTableExist(tableClass) || mDal.createTable(tableClass);
	}

	@Override
	public boolean isTableExist(Class<?> tableClass) {
		return mDal.isTableExist(tableClass);
	}

	public boolean initTable() {
		return createTable(TrackRecordSetting.class);
	}

	/**
	 * 获取轨迹记录设置表中的最后一条数据
	 * @return
	 */
	public TrackRecordSetting getLastUse() {
		// Returns the record the DAL treats as last when ordered by Id.
		return (TrackRecordSetting) mDal.getLastRecord(TrackRecordSetting.class, "Id");
	}
}
