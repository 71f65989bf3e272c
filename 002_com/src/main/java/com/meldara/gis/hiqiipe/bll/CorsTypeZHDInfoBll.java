/*
 * Business layer over the CorsTypeZHDInfo table. Every query and write goes through the
 * CorsTypeZHDInfoDal held in the mDal field from BaseBll. Lists are read newest-first by
 * UpdateTime, and the record flagged as in use is moved to the front. limitedRecordNum depends on
 * that order when it trims old rows. entityExists matches a saved entity by Id and an unsaved one
 * by nine stored columns.
 */
package com.meldara.gis.hiqiipe.bll;

import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.meldara.gis.hiqiipe.dal.CorsTypeZHDInfoDal;
import com.meldara.gis.hiqiipe.entity.CorsTypeZHDInfo;

import java.util.ArrayList;
import java.util.List;

public class CorsTypeZHDInfoBll extends BaseBll {

	/**
	 * Operator text used for each condition that entityExists adds to its WhereBuilder.
	 */
	private String mEqual = " = ";

	public CorsTypeZHDInfoBll(CorsTypeZHDInfoDal dal) {
		super(dal);
	}

	@Override
	public CorsTypeZHDInfoDal getDal() {
		return (CorsTypeZHDInfoDal) mDal;
	}

	@Override
	public boolean createTable(Class<?> tableClass) {
		// If the table already exists, this returns true without touching the DAL. Otherwise the
		// result is whether the DAL created the CorsTypeZHDInfo table.
		return isTableExist(tableClass) || mDal.createTable(CorsTypeZHDInfo.class);
	}

	@Override
	public boolean isTableExist(Class<?> tableClass) {
		return mDal.isTableExist(tableClass);
	}

	public boolean initTable() {
		return createTable(CorsTypeZHDInfo.class);
	}

	/**
	 * @description 根据最后更新时间降序查询数据，正在使用的记录移到首位
	 * @return
	 */
	public ArrayList<CorsTypeZHDInfo> getAllDescByUpdateTime() {
		ArrayList<CorsTypeZHDInfo> list = (ArrayList<CorsTypeZHDInfo>) mDal.getAllDESC(CorsTypeZHDInfo.class,
				"UpdateTime");
		// An empty or missing result gives null, not an empty list.
		if (null != list && list.size() >= 1) {
			// Stays 0 when no record is in use or when the first one is, so the list keeps plain
			// UpdateTime order. Null entries are skipped.
			int mUseIndex = 0;
			for (int i = 0; i < list.size(); i++) {
				if (null == list.get(i)) {
					continue;
				}
				if (list.get(i).isUsing()) {
					mUseIndex = i;
					break;
				}
			}
			if (mUseIndex > 0) {
				// Inserting at the head shifts the old copy to mUseIndex + 1, which is then
				// removed. Example: with the in-use record at index 2, [a,b,c,d] becomes
				// [c,a,b,c,d] and then [c,a,b,d].
				list.add(0, list.get(mUseIndex));
				list.remove(mUseIndex + 1);
			}
			return list;
		} else {
			return null;
		}
	}

	/**
	 * 根据IsUsing查询记录
	 */
	public ArrayList<CorsTypeZHDInfo> getAll(int isUsing) {
		ArrayList<CorsTypeZHDInfo> corsTypeInfoList = (ArrayList<CorsTypeZHDInfo>) mDal.getAll(CorsTypeZHDInfo.class,
				"IsUsing", isUsing);
		return corsTypeInfoList;
	}

	/**
	 * 根据最后更新时间倒序,默认第一条
	 * 
	 * @return
	 */
	public CorsTypeZHDInfo getLastUse() {
		// The in-use flag is ignored here. The result is the most recently updated record, or null
		// when nothing comes back.
		CorsTypeZHDInfo corstypezhdinfo = null;
		List<CorsTypeZHDInfo> list = (List<CorsTypeZHDInfo>) mDal.getAllDESC(CorsTypeZHDInfo.class, "UpdateTime");
		if (list != null && list.size() >= 1) {
			corstypezhdinfo = list.get(0);
		}
		return corstypezhdinfo;
	}

	/**
	 * 判断某条记录是否存在
	 * @param entity 用于/关联判断的实体
	 * @return
	 */
	public boolean entityExists(CorsTypeZHDInfo entity) {
		boolean result = false;
		if (null == entity) {
			return result;
		}
		CorsTypeZHDInfo findResultEntity = null;
		//已有Id，按Id查询
		if (entity.getId() != 0) {
			findResultEntity = (CorsTypeZHDInfo) getDal().getFirst(CorsTypeZHDInfo.class, "Id", entity.getId());
			if (null != findResultEntity) {
				result = true;
			}
		}else {//新实体不存在
			// An unsaved entity counts as existing when a stored row equals it in all nine
			// columns, joined with AND.
			WhereBuilder whereBuilder = WhereBuilder.b("Baudrate", mEqual, entity.getBaudreate());
			whereBuilder.and("GroupId", mEqual, entity.getGroupId());
			whereBuilder.and("AreaId", mEqual, entity.getAreaId());
			whereBuilder.and("Port", mEqual, entity.getPort());
			whereBuilder.and("Address", mEqual, entity.getAddress());
			whereBuilder.and("IsTestMode", mEqual, entity.getIsTestMode());
			whereBuilder.and("IsUsing", mEqual, entity.isUsing());
			whereBuilder.and("MachineNum", mEqual, entity.getMachineNum());
			whereBuilder.and("SerialPort", mEqual, entity.getSerialPort());

			findResultEntity = (CorsTypeZHDInfo) getDal().getFirst(CorsTypeZHDInfo.class, whereBuilder);
			if (null != findResultEntity) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * 
	 * @description 限制保存记录条数（保存最新更新的条数）
	 * @param maxRecord 最大记录条数
	 * @return void
	 */
	public void limitedRecordNum(int maxRecord) {
		// This uses the in-use-first order, so the record in use survives even if it is older than
		// the newest maxRecord rows.
		ArrayList<CorsTypeZHDInfo> list = getAllDescByUpdateTime();
		if (null != list && list.size() > maxRecord) {
			// Rows are deleted from index maxRecord onward. The list is not changed while
			// deleting, so the indexes stay valid.
			for (int i = maxRecord; i < list.size(); i++) {
				getDal().delete(list.get(i));
			}
		}
	}
}
