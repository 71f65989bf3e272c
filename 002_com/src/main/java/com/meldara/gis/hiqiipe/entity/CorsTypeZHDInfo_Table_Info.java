/*
 * Names the "CorsInfo" table and the columns that CorsTypeZHDInfo maps to; every annotation in
 * that entity reads its name from here.
 */
package com.meldara.gis.hiqiipe.entity;

public class CorsTypeZHDInfo_Table_Info {
	//数据表的表名
	public static final String TableName = "CorsInfo";
	//ID号
	public static final String Id = "Id";
	//网络类型
	public static final String NetType = "NetType";
	//地址
	public static final String Address = "Address";
	//端口
	public static final String Port = "Port";
	//机器码
	public static final String MachineNum = "MachineNum";
	
	/**
	 * Each value from here down matches its constant's name. The database sees only the string, so
	 * renaming a constant alone does not change its column.
	 */
	public static final String AreaId = "AreaId";
	
	public static final String GroupId = "GroupId";
	
	public static final String SerialPort = "SerialPort";
	
	public static final String Baudrate = "Baudrate";
	
	public static final String Version = "Version";
	
	public static final String IsUsing = "IsUsing";
	
	public static final String UpdateTime = "UpdateTime";
	
	public static final String IsTestMode = "IsTestMode";
	
	public static final String User = "User";
	
	public static final String Password = "Password";
	
	public static final String SrcNode = "SrcNode";
	
	public static final String IsRTCM1021 = "IsRTCM1021";

}
