/*
 * Keeps a single relative point collection switch in the DifferentiateCollect table, beside an int
 * key.
 */
package com.meldara.gis.hiqiipe.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 相对点采集设置
 */
@Table(name=DifferentiateCollect_Table_Info.TableName)
public class DifferentiateCollect implements Serializable {
	
	private static final long serialVersionUID = DifferentiateCollect.class.hashCode();
	
	/**
	 * 主键
	 */
	@Id(column=DifferentiateCollect_Table_Info.Id)
	private int Id;
	
	/**
	 * 是否启用相对点采集
	 */
	@Column(column=DifferentiateCollect_Table_Info.IsDifferentiateCollect)
	private boolean IsDifferentiateCollect;

	/**
	 * This flag is read through a get-style getter, getDifferentiateCollect(). The same-named
	 * column in CollectSet is read through isDifferentiateCollect() instead.
	 */
	public boolean getDifferentiateCollect() {
		return IsDifferentiateCollect;
	}

	public void setDifferentiateCollect(boolean differentiateCollect) {
		IsDifferentiateCollect = differentiateCollect;
	}

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	
	
}
