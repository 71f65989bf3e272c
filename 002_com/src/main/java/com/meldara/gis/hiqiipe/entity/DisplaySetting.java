/*
 * Keeps two display switches, one for the compass and one for error display, as boolean columns of
 * the DisplaySetting table beside an int key.
 */
package com.meldara.gis.hiqiipe.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 显示设置
 */
@Table(name=DisplaySetting_Table_Info.TableName)
public class DisplaySetting implements Serializable {
	
	private static final long serialVersionUID = DisplaySetting.class.hashCode();
	
	
	/**
	 * ID号
	 */
	@Id(column=DisplaySetting_Table_Info.Id)
	private int Id;
	
	/**
	 * 是否启用仪器指南针
	 */
	@Column(column=DisplaySetting_Table_Info.IsDisplayCompass)
	private boolean IsDisplayCompass;

	/**
	 * 是否显示误差
	 */
	@Column(column=DisplaySetting_Table_Info.IsDisplayRMS)
	private boolean IsDisplayRMS;

	
	
	
	/**
	 * The compass flag is read with isDisplayCompass() but the error flag with getDisplayRMS(), so
	 * callers must use these exact names.
	 */
	public boolean isDisplayCompass() {
		return IsDisplayCompass;
	}

	/**
	 * A setter changes only this object; the table row changes only when the object is written
	 * back through the database.
	 */
	public void setDisplayCompass(boolean isDisplayCompass) {
		IsDisplayCompass = isDisplayCompass;
	}

	public boolean getDisplayRMS() {
		return IsDisplayRMS;
	}

	public void setDisplayRMS(boolean isDisplayRMS) {
		IsDisplayRMS = isDisplayRMS;
	}

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}


}
