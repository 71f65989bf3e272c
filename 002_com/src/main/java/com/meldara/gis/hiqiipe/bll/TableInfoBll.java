/*
 * Wraps TableInfoDal. Both table hooks return false, so this layer never reports the table as
 * present or created.
 */
package com.meldara.gis.hiqiipe.bll;

import com.meldara.gis.hiqiipe.dal.TableInfoDal;

public class TableInfoBll extends BaseBll {

	

	public TableInfoBll(TableInfoDal dal){
		super(dal);
	}
	@Override
	public TableInfoDal getDal() {
		return (TableInfoDal) mDal;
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
