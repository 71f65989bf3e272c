/*
 * Wraps TrackCombineDal. Both table hooks return false, so through this layer the table always
 * reads as absent and creation as failed.
 */
package com.meldara.gis.hiqiipe.bll;

import com.meldara.gis.hiqiipe.dal.TrackCombineDal;

public class TrackCombineBll extends BaseBll {
	public TrackCombineBll(TrackCombineDal dal) {
		super(dal);
	}

	@Override
	public TrackCombineDal getDal() {
		return (TrackCombineDal) mDal;
	}


	@Override
	public boolean createTable(Class<?> tableClass) {
		return false;
	}

	@Override
	public boolean isTableExist(Class<?> cls) {
		return false;
	}

	
}
