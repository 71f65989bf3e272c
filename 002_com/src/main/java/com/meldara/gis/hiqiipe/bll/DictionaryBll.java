/*
 * Business layer for the Dictionary table, which creates the table on demand and reads rows
 * through the DictionaryDal kept in mDal.
 */
package com.meldara.gis.hiqiipe.bll;

import com.meldara.gis.hiqiipe.dal.DictionaryDal;
import com.meldara.gis.hiqiipe.entity.Dictionary;

public class DictionaryBll extends BaseBll {

	public DictionaryBll(DictionaryDal dal) {
		super(dal);
	}

	@Override
	public DictionaryDal getDal() {
		return (DictionaryDal) mDal;
	}

	@Override
	public boolean createTable(Class<?> tableClass) {
		// The DAL is asked to create the table only when isTableExist reports it missing. An
		// existing table counts as success.
		return isTableExist(tableClass) || mDal.createTable(tableClass);
	}

	@Override
	public boolean isTableExist(Class<?> tableClass) {
		return mDal.isTableExist(tableClass);
	}

	public boolean initTable() {
		return createTable(Dictionary.class);
	}

	/**
	 * 获取数据字典表中的最后一条数据
	 * @return
	 */
	public Dictionary getLastUse() {
		// Returns the record the DAL treats as last when ordered by the Id column.
		return (Dictionary) mDal.getLastRecord(Dictionary.class, "Id");
	}
}
