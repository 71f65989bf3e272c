/*
 * Gives its IDataAccess to BaseDal and copies untyped result lists into typed TrackRecordSetting
 * lists.
 */
package com.meldara.gis.hiqiipe.dal;

import com.meldara.gis.hiqiipe.dataaccess.IDataAccess;
import com.meldara.gis.hiqiipe.entity.TrackRecordSetting;

import java.util.ArrayList;
import java.util.List;

/**
 * 从表(TrackRecordSetting)的数据访问类
 */

public class TrackRecordSettingDal extends BaseDal {

	/**
	 * 数据访问引擎.
	 * 
	 * @param dataAccess
	 */
	public TrackRecordSettingDal(IDataAccess dataAccess) {
		super(dataAccess);
	}
	
	/**
	 * 对象集合转换为TrackRecordSetting对象集合.
	 * 
	 * @param source
	 * @return
	 */
	private List<TrackRecordSetting> getEntity(List<?> source) {
		List<TrackRecordSetting> dest = null;
		// A null or empty source builds no list and returns null.
		if (source != null && source.size() != 0) {
			dest = new ArrayList<TrackRecordSetting>();
			for (int i = 0; i < source.size(); i++) {
				// Casting keeps order and fails with ClassCastException on any other type.
				dest.add((TrackRecordSetting) source.get(i));
			}
		}
		return dest;
	}
}
