/*
 * Remembers a file name in the CoordinateSystem table as one String column beside an int key.
 */
package com.meldara.gis.hiqiipe.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name=CoordinateSystem_Table_Info.TableName)
public class CoordinateSystem implements Serializable {
	
	private static final long serialVersionUID = CoordinateSystem.class.hashCode();
	
	/**
	 * 主键
	 */
	@Id(column=CoordinateSystem_Table_Info.Id)
	private int Id;
	
	/**
	 * 文件名
	 */
	@Column(column=CoordinateSystem_Table_Info.LastDamFile)
	private String LastDamFile;

	/**
	 * Returns null until a name is set or loaded, because String fields start as null.
	 */
	public String getLastDamFile() {
		return LastDamFile;
	}

	public void setLastDamFile(String lastDamFile) {
		LastDamFile = lastDamFile;
	}

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	
	
}
