/*
 * Business layer for the TrackInfo table. It creates the table on demand, queries tracks whose
 * column matches any of a list of values, and bulk-updates one column. Every call goes through the
 * TrackInfoDal in mDal.
 */
package com.meldara.gis.hiqiipe.bll;

import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.meldara.gis.hiqiipe.dal.TrackInfoDal;
import com.meldara.gis.hiqiipe.entity.TrackInfo;

import java.util.List;

public class TrackInfoBll extends BaseBll {
	public TrackInfoBll(TrackInfoDal dal) {
		super(dal);
	}

	@Override
	public TrackInfoDal getDal() {
		return (TrackInfoDal) mDal;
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
		return createTable(TrackInfo.class);
	}

	/**
	 * 查询轨迹列表
	 * @param column 要查询的列（键，比如Id）
	 * @param values 要查询的范围（键的范围，比如要查询Id是1,2,3,4中的一个，则列表中要放置1,2,3,4）
	 * @return
	 */
	public List<TrackInfo> getTrackByValues(String column,List<Object> values) {
		// Builds the OR filter first, then hands it to the DAL. The list is returned without being
		// changed.
		List<TrackInfo> resultList = (List<TrackInfo>) mDal.getAll(TrackInfo.class, getTrackByValuesBuilder(column, values));
		return resultList;
	}
	/**
	 * 查询轨迹的构建，values为null或空时返回null
	 * @param values
	 * @return
	 */
	private WhereBuilder getTrackByValuesBuilder(String column,List<Object> values){
		WhereBuilder mWhereBuilder = null;
		// Returns null when there are no values. getTrackByValues passes that null straight to the
		// DAL.
		if (values == null || values.isEmpty()) {
			return mWhereBuilder;
		}else {
			// The first value starts the builder and each later value adds an OR. Example: column
			// Id with [1,2,3] builds Id = 1 OR Id = 2 OR Id = 3.
			mWhereBuilder = WhereBuilder.b(column, " = ", values.get(0));
			for (int i = 1; i < values.size(); i++) {
				mWhereBuilder.or(column, " = ", values.get(i));
			}
		}
		return mWhereBuilder;
	}
	/**
	 * 更新轨迹列表
	 * @param objects 要修改的实体列表
	 * @param updateColumnName 要更新的列名（比如IsUpload），每个实体按其Id更新该列
	 * @return
	 */
	public boolean updateTrackByValues(List<Object> objects,String updateColumnName) {
		// The DAL's boolean result is returned as is.
		return mDal.updateAll(objects, updateColumnName);
	}
}
