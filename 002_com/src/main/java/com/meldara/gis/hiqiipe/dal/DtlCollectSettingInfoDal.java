/*
 * Applies the inherited BaseDal operations to DtlCollectSettingInfo records; DbFactory hands it
 * out through getDtlCollectSettingDal.
 */
package com.meldara.gis.hiqiipe.dal;

import com.meldara.gis.hiqiipe.dataaccess.IDataAccess;
import com.meldara.gis.hiqiipe.entity.DtlCollectSettingInfo;

import java.util.ArrayList;
import java.util.List;

public class DtlCollectSettingInfoDal extends BaseDal {

	public DtlCollectSettingInfoDal(IDataAccess di) {
		super(di);
	}

	/**
	 * Null or empty input gives null; otherwise each element is cast to DtlCollectSettingInfo and
	 * copied into a new list.
	 */
	private List<DtlCollectSettingInfo> getEntity(List<?> list) {
		List<DtlCollectSettingInfo>entityList = null;
		if (list != null && list.size() != 0) {
			entityList = new ArrayList<DtlCollectSettingInfo>();
			for (int i = 0; i < list.size(); i++) {
				entityList.add((DtlCollectSettingInfo) list.get(i));
			}
		}
		return entityList;
	}
}
