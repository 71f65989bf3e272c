/*
 * Remembers the last used dictionary file name in the Dictionary table as a String column beside
 * an int key.
 */
package com.meldara.gis.hiqiipe.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

//最后使用的记录字典
@Table(name=Dictionary_Table_Info.TableName)
public class Dictionary implements Serializable {
	
	private static final long serialVersionUID = Dictionary.class.hashCode();
	
	/**
	 * 主键
	 */
	@Id(column=Dictionary_Table_Info.Id)
	private int Id;
	
	/**
	 * 字典文件名
	 */
	@Column(column=Dictionary_Table_Info.LastDicFile)
	private String LastDicFile;

	/**
	 * Returns the name as stored, without checking whether that file exists.
	 */
	public String getLastDicFile() {
		return LastDicFile;
	}

	public void setLastDicFile(String lastDicFile) {
		LastDicFile = lastDicFile;
	}

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}
	
}
