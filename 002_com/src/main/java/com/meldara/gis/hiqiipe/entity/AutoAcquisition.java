/*
 * Maps one row of the automatic acquisition settings table through xUtils annotations. It holds a
 * mode number and an interval as plain ints, and nothing in the class checks their range.
 */
package com.meldara.gis.hiqiipe.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * The table name is read from AutoAcquisition_Table_info.TableName, so renaming this class leaves
 * the stored table unchanged.
 */
@Table(name = AutoAcquisition_Table_info.TableName)
public class AutoAcquisition implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * The literal "Id" equals AutoAcquisition_Table_info.Id; changing one without the other would
	 * point the key at a different column.
	 */
	@Id(column = "Id")
	private int Id;
	@Column(column = AutoAcquisition_Table_info.AutoAcquisitionWay)
	private int AutoAcquisitionWay;
	@Column(column = AutoAcquisition_Table_info.AutomaticAcquisitionInterval)
	private int AutomaticAcquisitionInterval;
	public int getAutomaticAcquisitionInterval() {
		return AutomaticAcquisitionInterval;
	}
	public void setAutomaticAcquisitionInterval(int automaticAcquisitionInterval) {
		AutomaticAcquisitionInterval = automaticAcquisitionInterval;
	}
	public int getAutoAcquisitionWay() {
		return AutoAcquisitionWay;
	}
	public void setAutoAcquisitionWay(int autoAcquisitionWay) {
		AutoAcquisitionWay = autoAcquisitionWay;
	}
	public int getId() {
		return Id;
	}
	public void setId(int id) {
		Id = id;
	}
	
	
	
}
