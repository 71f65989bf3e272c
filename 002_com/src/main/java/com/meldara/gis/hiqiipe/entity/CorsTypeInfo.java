/*
 * Records a network type string and a flag marking the last used entry, with each instance being
 * one row of the CorsTypeInfo table.
 */
package com.meldara.gis.hiqiipe.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name=CorsTypeInfo_Table_Info.TableName)
public class CorsTypeInfo implements Serializable {
	private static final long serialVersionUID = CorsTypeInfo.class.hashCode();
	
	/**
	 * 主键
	 */
	@Id(column=CorsTypeInfo_Table_Info.Id)
	private int Id;
	@Column(column=CorsTypeInfo_Table_Info.NetType)
	private String NetType;
	
	@Column(column=CorsTypeInfo_Table_Info.LastUse)
	private boolean LastUse;

	public int getId() {
		return Id;
	}
	public void setId(int id) {
		Id = id;
	}
	public String getNetType() {
		return NetType;
	}
	public void setNetType(String netType) {
		NetType = netType;
	}
	/**
	 * This boolean getter uses the get prefix, getLastUse(), rather than is.
	 */
	public boolean getLastUse() {
		return LastUse;
	}
	public void setLastUse(boolean lastUse) {
		LastUse = lastUse;
	}
	
}
