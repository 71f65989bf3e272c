/*
 * Plain record of one stored track point: its position, antenna height, HDOP, record and solution
 * types, time, user and project, all held in public fields with the defaults noted below.
 */
package com.meldara.trackmanager.model.model;

public class TrackPointInfo {
	/**
	 * 默认值为：0<br>
	 * 
	 */
	public int		ID		= 0;
	/**
	 * 默认值为：TrackPoint()
	 */
	public TrackPoint	GPSPoint		= new TrackPoint();
	/**
	 * 默认值为：0
	 */
	public float		AntannaHeight	= 0;
	/**
	 * 默认值为：0
	 */
	public float		HDOP			= 0;
	/**
	 * 默认值为：0
	 */
	public byte		RecordType		= 0;
	/**
	 * 默认值为：0
	 */
	public byte		SolType			= 0;
	/**
	 * 默认值为：null
	 */
	public String	DateTime;
	/**
	 * 默认值为：""
	 */
	public String UserName			= "";
	/**
	 * 默认值为："" 点所属工程
	 */
	public String PrjName = "";

}
