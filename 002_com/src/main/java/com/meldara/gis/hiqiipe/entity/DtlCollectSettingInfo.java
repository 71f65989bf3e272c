/*
 * Holds a file name together with an automatic collection on/off flag, an int type and an int
 * interval, stored in the DtlCollectSettingInfo table.
 */
package com.meldara.gis.hiqiipe.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * Like AutoAcquisition, it keeps an int type and an int interval, but it adds a file name and an
 * on/off flag and lives in its own table.
 */
@Table(name = DtlCollectSettingInfo_Table_Info.TableName)
public class DtlCollectSettingInfo {
	private static final long serialVersionUID = DtlCollectSettingInfo.class.hashCode();
	
	@Id(column = DtlCollectSettingInfo_Table_Info.Id)
	private int Id;
	
	@Column(column=DtlCollectSettingInfo_Table_Info.FileName)
	private String FileName;
	
	@Column(column = DtlCollectSettingInfo_Table_Info.IsAutoCollect)
	private boolean IsAutoCollect;
	
	@Column(column = DtlCollectSettingInfo_Table_Info.AutoCollectType)
	private int AutoCollectType;
	
	@Column(column = DtlCollectSettingInfo_Table_Info.AutoCollectInterval)
	private int AutoCollectInterval;

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public String getFileName() {
		return FileName;
	}

	public void setFileName(String fileName) {
		FileName = fileName;
	}

	/**
	 * isAutoCollect() reads IsAutoCollect; the type and interval are stored whether or not this
	 * flag is set.
	 */
	public boolean isAutoCollect() {
		return IsAutoCollect;
	}

	public void setAutoCollect(boolean isAutoCollect) {
		IsAutoCollect = isAutoCollect;
	}

	public int getAutoCollectType() {
		return AutoCollectType;
	}

	public void setAutoCollectType(int autoCollectType) {
		AutoCollectType = autoCollectType;
	}

	public int getAutoCollectInterval() {
		return AutoCollectInterval;
	}

	public void setAutoCollectInterval(int autoCollectInterval) {
		AutoCollectInterval = autoCollectInterval;
	}
	
	
}
