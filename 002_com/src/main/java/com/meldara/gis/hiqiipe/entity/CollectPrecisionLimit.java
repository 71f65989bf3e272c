/*
 * Holds the collection precision limit settings as one table row: a solution type code, three
 * on/off switches and four double thresholds for rms and dop values. Column and table names come
 * from CollectPrecisionLimit_Table_Info, so the stored names stay fixed even if fields are
 * renamed. No method here compares a measurement with these thresholds. The class only carries
 * values between the database and its callers.
 */
package com.meldara.gis.hiqiipe.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 采集精度限制
 */
@Table(name=CollectPrecisionLimit_Table_Info.TableName)
public class CollectPrecisionLimit implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * 主键
	 */
	@Id(column=CollectPrecisionLimit_Table_Info.Id)
	private int Id;
	
	/**
	 * 解类型
	 */
	@Column(column=CollectPrecisionLimit_Table_Info.SolType)
	private int SolType;
	
	/**
	 * 是否启用采集精度限制
	 */
	@Column(column=CollectPrecisionLimit_Table_Info.IsOpenCollectPrecisionLimit)
	private boolean IsOpenCollectPrecisionLimit;
	
	/**
	 * 是否启用确认数据
	 */
	@Column(column=CollectPrecisionLimit_Table_Info.IsOpenCollectPrecisionConfirmData)
	private boolean IsOpenCollectPrecisionConfirmData;
	
	/**
	 * 是否启用采集解限制
	 */
	@Column(column=CollectPrecisionLimit_Table_Info.IsOpenCollectPrecisionSolutionLimit)
	private boolean IsOpenCollectPrecisionSolutionLimit;
	
	
	
	/**
	 * The boolean accessors drop the field's "Is" prefix, so the field
	 * IsOpenCollectPrecisionSolutionLimit is read through isOpenCollectPrecisionSolutionLimit().
	 */
	public boolean isOpenCollectPrecisionSolutionLimit() {
		return IsOpenCollectPrecisionSolutionLimit;
	}

	public void setOpenCollectPrecisionSolutionLimit(
			boolean isOpenCollectPrecisionSolutionLimit) {
		IsOpenCollectPrecisionSolutionLimit = isOpenCollectPrecisionSolutionLimit;
	}

	public boolean isOpenCollectPrecisionConfirmData() {
		return IsOpenCollectPrecisionConfirmData;
	}

	public void setOpenCollectPrecisionConfirmData(
			boolean isOpenCollectPrecisionConfirmData) {
		IsOpenCollectPrecisionConfirmData = isOpenCollectPrecisionConfirmData;
	}

	public boolean isOpenCollectPrecisionLimit() {
		return IsOpenCollectPrecisionLimit;
	}

	public void setOpenCollectPrecisionLimit(boolean isOpenCollectPrecisionLimit) {
		IsOpenCollectPrecisionLimit = isOpenCollectPrecisionLimit;
	}

	/**
	 * 水平方向中误差
	 */
	@Column(column=CollectPrecisionLimit_Table_Info.Hrms)
	private double Hrms;
	
	/**
	 *垂直方向中误差
	 */
	@Column(column=CollectPrecisionLimit_Table_Info.Yrms)
	private double Yrms;
	
	/**
	 * X方向中误差
	 */
	@Column(column=CollectPrecisionLimit_Table_Info.Xrms)
	private double Xrms;
	
	/**
	 * 水平方向精度因子
	 */
	@Column(column=CollectPrecisionLimit_Table_Info.Hdop)
	private double Hdop;

	/**
	 * Double fields start at 0.0 on a new instance, so a threshold that was never set reads back
	 * as zero.
	 */
	public double getHrms() {
		return Hrms;
	}



	public void setHrms(double hrms) {
		Hrms = hrms;
	}



	public double getYrms() {
		return Yrms;
	}



	public void setYrms(double yrms) {
		Yrms = yrms;
	}



	public double getXrms() {
		return Xrms;
	}



	public void setXrms(double xrms) {
		Xrms = xrms;
	}



	/**
	 * Hdop is a dilution of precision factor, a unitless ratio, unlike the three rms error fields.
	 */
	public double getHdop() {
		return Hdop;
	}



	public void setHdop(double hdop) {
		Hdop = hdop;
	}



	public int getId() {
		return Id;
	}



	public void setId(int id) {
		Id = id;
	}



	/**
	 * SolType is a bare int code that is passed through unchanged.
	 */
	public int getSolType() {
		return SolType;
	}



	public void setSolType(int solType) {
		SolType = solType;
	}
	
	
	
	
}
