/*
 * Wraps TrackDetailDal. Its createTable and isTableExist both return false, so callers never see
 * the table as present or created here.
 */
package com.meldara.gis.hiqiipe.bll;

import com.meldara.gis.hiqiipe.dal.TrackDetailDal;

public class TrackDetailBll extends BaseBll{
	public TrackDetailBll(TrackDetailDal dal) {
		super(dal);
	}

	@Override
	public TrackDetailDal getDal() {
		return (TrackDetailDal) mDal;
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
