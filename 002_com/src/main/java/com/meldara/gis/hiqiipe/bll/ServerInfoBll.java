/*
 * Business layer for the ServerInfo table. It creates the table when needed and seeds it with a
 * supplied list only while it holds no rows, using the ServerInfoDal in mDal.
 */
package com.meldara.gis.hiqiipe.bll;

import com.meldara.gis.hiqiipe.dal.ServerInfoDal;
import com.meldara.gis.hiqiipe.entity.ServerInfo;

import java.util.List;

public class ServerInfoBll extends BaseBll {

	public ServerInfoBll(ServerInfoDal dal) {
		super(dal);
	}

	@Override
	public ServerInfoDal getDal() {
		return (ServerInfoDal) mDal;
	}

	@Override
	public boolean createTable(Class<?> tableClass) {
		return isTableExist(tableClass) || mDal.createTable(tableClass);
	}

	@Override
	public boolean isTableExist(Class<?> tableClass) {
		return mDal.isTableExist(tableClass);
	}

	public boolean initTable() {
		return createTable(ServerInfo.class);
	}

	/**
	 * 表中已有记录则不添加
	 * @param serverInfoList
	 */
	public boolean addDefaultInfo(List<Object> serverInfoList) {
		List<?> list = getAll(ServerInfo.class);
		// Despite its name, this flag is true when the table has no rows or getAll returns null.
		// Only then is the list saved. A table that already has rows returns true without writing
		// anything.
		boolean isDefaultExsit = list == null || list.isEmpty();
		if (isDefaultExsit) {
			return mDal.saveAll(serverInfoList);
		} else {
			return true;
		}
	}
}
