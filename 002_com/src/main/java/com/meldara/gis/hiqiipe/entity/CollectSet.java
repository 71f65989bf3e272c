/*
 * Keeps four collection switches as boolean columns of the CollectSet table, beside an int key.
 * The switches cover single point collection, relative point collection, meridian-based coordinate
 * switching and map center collection. Getters and setters read and write each field directly,
 * with no validation or side effects.
 */
package com.meldara.gis.hiqiipe.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

//采集设置
@Table(name=CollectSet_Table_Info.TableName)
public class CollectSet implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * 主键
	 */
	@Id(column=CollectSet_Table_Info.Id)
	private int Id;
	
	/**
	 * 是否启用单点采集
	 */
	@Column(column=CollectSet_Table_Info.IsSingleCollectOpen)
	private boolean IsSingleCollectOpen;

	/**
	 * 是否启用相对点位置测量功能
	 */
	@Column(column=CollectSet_Table_Info.IsDifferentiateCollect)
	private boolean IsDifferentiateCollect;
	
	/**
	 * 是否根据中央子午线自动切换坐标系统
	 */
	@Column(column=CollectSet_Table_Info.IsCheckCentralMeridian)
	private boolean IsCheckCentralMeridian;
	
	/**
	 * 地图中心点是否可采数据
	 */
	@Column(column=CollectSet_Table_Info.IsMapCenterCollectOpen)
	private boolean IsMapCenterCollectOpen;

	/**
	 * Accessor names drop the "Is" prefix of their fields, so isSingleCollectOpen() reads
	 * IsSingleCollectOpen.
	 */
	public boolean isSingleCollectOpen() {
		return IsSingleCollectOpen;
	}


	public void setSingleCollectOpen(boolean isSingleCollectOpen) {
		IsSingleCollectOpen = isSingleCollectOpen;
	}


	/**
	 * A column with the same name, IsDifferentiateCollect, also exists in the DifferentiateCollect
	 * table. The two rows are separate, and nothing in this code keeps them equal.
	 */
	public boolean isDifferentiateCollect() {
		return IsDifferentiateCollect;
	}


	public void setDifferentiateCollect(boolean isDifferentiateCollect) {
		IsDifferentiateCollect = isDifferentiateCollect;
	}


	public boolean isCheckCentralMeridian() {
		return IsCheckCentralMeridian;
	}


	public void setCheckCentralMeridian(boolean isCheckCentralMeridian) {
		IsCheckCentralMeridian = isCheckCentralMeridian;
	}


	public boolean isMapCenterCollectOpen() {
		return IsMapCenterCollectOpen;
	}


	public void setMapCenterCollectOpen(boolean isMapCenterCollectOpen) {
		IsMapCenterCollectOpen = isMapCenterCollectOpen;
	}


	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

}
