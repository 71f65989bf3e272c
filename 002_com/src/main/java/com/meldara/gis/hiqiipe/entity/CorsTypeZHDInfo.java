/*
 * Holds one set of CORS connection settings as a row of the table named by
 * CorsTypeZHDInfo_Table_Info, which is "CorsInfo" rather than the class name. Connection details
 * such as address, port, ids, serial settings and credentials are kept as strings. Booleans hold
 * the in-use, test mode and RTCM 1021 flags, and a Date holds the last update. Accessors copy
 * values in and out without parsing or checks, so a port or baud rate is stored exactly as the
 * string given.
 */
package com.meldara.gis.hiqiipe.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;
import java.util.Date;

@Table(name = CorsTypeZHDInfo_Table_Info.TableName)
public class CorsTypeZHDInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 主键
	 */
	@Id(column = CorsTypeZHDInfo_Table_Info.Id)
	private int Id;
	
	@Column(column=CorsTypeZHDInfo_Table_Info.NetType)
	private String NetType;
	
	/**
	 * The column for these accessors comes from the annotation on IsRTCM1021 below, not from where
	 * the accessors sit in the class.
	 */
	public boolean getRTCM1021() {
		return IsRTCM1021;
	}
	public void setRTCM1021(boolean rTCM1021) {
		IsRTCM1021 = rTCM1021;
	}
	@Column(column = CorsTypeZHDInfo_Table_Info.IsRTCM1021)
	private boolean IsRTCM1021;
	
	public String getNetType() {
		return NetType;
	}
	public void setNetType(String netType) {
		NetType = netType;
	}
	/**
	 * CORS连接类型常量
	 */
	public static final String TAG_ZHDNETTYPE = "ZHD";
	/**
	 * TAG_ZHDNETTYPE and TAG_VRSNETTYPE are the two network type strings defined here; the NetType
	 * field itself accepts any string.
	 */
	public static final String TAG_VRSNETTYPE = "VRS";
	/**
	 * 地址
	 */
	@Column(column = CorsTypeZHDInfo_Table_Info.Address)
	private String Address;
	
	/**
	 * 端口
	 */
	@Column(column = CorsTypeZHDInfo_Table_Info.Port)
	private String Port;
	
	/**
	 * 机器码
	 */
	@Column(column = CorsTypeZHDInfo_Table_Info.MachineNum)
	private String MachineNum;
	
	/**
	 * AreaId
	 */
	@Column(column = CorsTypeZHDInfo_Table_Info.AreaId)
	private String AreaId;
	
	/**
	 * GroupId
	 */
	@Column(column = CorsTypeZHDInfo_Table_Info.GroupId)
	private String GroupId;
	
	/**
	 * 串口
	 */
	@Column(column = CorsTypeZHDInfo_Table_Info.SerialPort)
	private String SerialPort;
	
	/**
	 * The field Baudreate maps to the column "Baudrate" through the constant, so the field's
	 * spelling never reaches the database. getBaudreate and setBaudreate follow the field name.
	 */
	@Column(column = CorsTypeZHDInfo_Table_Info.Baudrate)
	private String Baudreate;
	
	@Column(column = CorsTypeZHDInfo_Table_Info.Version)
	private String Version;
	
	@Column(column=CorsTypeZHDInfo_Table_Info.IsUsing)
	private boolean IsUsing;

	/**
	 * setUpdateTime stores the Date reference it receives, so a caller that later changes that
	 * Date object also changes this one.
	 */
	@Column(column=CorsTypeZHDInfo_Table_Info.UpdateTime)
	private Date UpdateTime;
	
	@Column(column = CorsTypeZHDInfo_Table_Info.IsTestMode)
	private boolean IsTestMode;
	
	/**
	 * 用户名
	 */
	@Column(column = CorsTypeZHDInfo_Table_Info.User)
	private String User;
	
	@Column(column = CorsTypeZHDInfo_Table_Info.Password)
	private String Password;
	
	@Column(column = CorsTypeZHDInfo_Table_Info.SrcNode)
	private String SrcNode;

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}


	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getPort() {
		return Port;
	}

	public void setPort(String port) {
		Port = port;
	}

	public String getMachineNum() {
		return MachineNum;
	}

	public void setMachineNum(String machineNum) {
		MachineNum = machineNum;
	}

	public String getAreaId() {
		return AreaId;
	}

	public void setAreaId(String areaId) {
		AreaId = areaId;
	}

	public String getGroupId() {
		return GroupId;
	}

	public void setGroupId(String groupId) {
		GroupId = groupId;
	}

	public String getSerialPort() {
		return SerialPort;
	}

	public void setSerialPort(String serialPort) {
		SerialPort = serialPort;
	}

	public String getBaudreate() {
		return Baudreate;
	}

	public void setBaudreate(String baudreate) {
		Baudreate = baudreate;
	}

	public String getVersion() {
		return Version;
	}

	public void setVersion(String version) {
		Version = version;
	}

	/**
	 * isUsing() is paired with setIsUsing(), not setUsing().
	 */
	public boolean isUsing() {
		return IsUsing;
	}

	public void setIsUsing(boolean isUsing) {
		IsUsing = isUsing;
	}

	public Date getUpdateTime() {
		return UpdateTime;
	}

	public void setUpdateTime(Date date) {
		UpdateTime = date;
	}

	/**
	 * getIsTestMode() and isTestMode() both return IsTestMode, so either name reads the same
	 * value.
	 */
	public boolean getIsTestMode() {
		return IsTestMode;
	}

	public void setIsTestMode(boolean isTestMode) {
		IsTestMode = isTestMode;
	}

	public String getUser() {
		return User;
	}

	public void setUser(String user) {
		User = user;
	}

	public String getPassword() {
		return Password;
	}

	public void setPassword(String password) {
		Password = password;
	}

	public String getSrcNode() {
		return SrcNode;
	}

	public void setSrcNode(String srcNode) {
		SrcNode = srcNode;
	}

	public boolean isTestMode() {
		return IsTestMode;
	}
	

}
