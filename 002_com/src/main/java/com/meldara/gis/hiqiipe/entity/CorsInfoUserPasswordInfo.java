/*
 * Stores a password string against an int key in the table named by
 * CorsInfoUserPasswordInfo_Table_Info.
 */
package com.meldara.gis.hiqiipe.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name=CorsInfoUserPasswordInfo_Table_Info.TableName)
public class CorsInfoUserPasswordInfo implements Serializable{
	private static final long serialVersionUID = CorsInfoUserPasswordInfo.class.hashCode();
	/**
	 * These column names are literals equal to the constants in
	 * CorsInfoUserPasswordInfo_Table_Info, so a rename must change both places.
	 */
	@Id(column="Id")
	private int Id;
	@Column(column="Password")
	private String Password;

	public int getId() {
		return Id;
	}
	public void setId(int id) {
		Id = id;
	}
	public String getPassword() {
		return Password;
	}
	public void setPassword(String password) {
		Password = password;
	}
	
	
}
