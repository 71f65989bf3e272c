/*
 * Stores one int map redraw setting beside an int key in the ChangeMap table, taking its column
 * names from ChangeMap_Table_Info.
 */
package com.meldara.gis.hiqiipe.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

//重绘地图设置
@Table(name=ChangeMap_Table_Info.TableName)
public class ChangeMap implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * 主键
	 */
	@Id(column=ChangeMap_Table_Info.Id)
	private int Id;
	
	/**
	 * 重绘地图
	 */
	@Column(column=ChangeMap_Table_Info.ChangeMapInfo)
	private int ChangeMapInfo;

	/**
	 * Returns the raw int as stored; the class attaches no meaning or range to its values.
	 */
	public int getChangeMapInfo() {
		return ChangeMapInfo;
	}

	public void setChangeMapInfo(int changeMapInfo) {
		ChangeMapInfo = changeMapInfo;
	}

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

}
