/*
 * Serializable record of one error event, mapped by xUtils annotations onto the ErrorLog table.
 * Its column names come from ErrorLog_Table_Info. FileLog reads the same fields through the
 * getters to build its text record, and the private fields are declared after the accessors.
 */
package com.meldara.log.model;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;
import java.util.Date;

/**
 * The table name here must stay equal to ErrorLog_Table_Info.TableName, since both name the same
 * table.
 */
@Table(name = "ErrorLog")
public class ErrorLog implements Serializable {


    public void setId(int id) {
        Id = id;
    }

    public int getId() {
        return Id;
    }

    public void setDeviceNumber(String deviceNumber) {
        DeviceNumber = deviceNumber;
    }

    public String getDeviceNumber() {
        return DeviceNumber;
    }

    public void setDeviceType(String deviceType) {
        DeviceType = deviceType;
    }

    public String getDeviceType() {
        return DeviceType;
    }

    public void setOsVersion(String osVersion) {
        OsVersion = osVersion;
    }

    public String getOsVersion() {
        return OsVersion;
    }

    public void setSoftWareVersion(String softWareVersion) {
        SoftWareVersion = softWareVersion;
    }

    public String getSoftWareVersion() {
        return SoftWareVersion;
    }

    public void setTime(Date time) {
        Time = time;
    }

    public Date getTime() {
        return Time;
    }

    public void setErrorInfo(String errorInfo) {
        ErrorInfo = errorInfo;
    }

    public String getErrorInfo() {
        return ErrorInfo;
    }

    public void setClassTag(String classTag) {
        ClassTag = classTag;
    }

    public String getClassTag() {
        return ClassTag;
    }

    public void setFunctionTag(String functionTag) {
        FunctionTag = functionTag;
    }

    public String getFunctionTag() {
        return FunctionTag;
    }

    public void setIsUpload(int isUpload) {
        IsUpload = isUpload;
    }

    public int getIsUpload() {
        return IsUpload;
    }

    /**
     * Primary key column; a new object holds 0 until a value is set.
     */
    @Id(column = ErrorLog_Table_Info.Id)
    private int Id;
    @Column(column = ErrorLog_Table_Info.DeviceNumber)
    private String DeviceNumber;//设备编号
    @Column(column = ErrorLog_Table_Info.DeviceType)
    private String DeviceType;// 设备型号；如 AF802
    @Column(column = ErrorLog_Table_Info.OsVersion)
    private String OsVersion;//"Android5.0.1"
    @Column(column = ErrorLog_Table_Info.SoftWareVersion)
    private String SoftWareVersion;//  软件版本号
    /**
     * FileLog formats this as "yyyy-MM-dd HH:mm:ss" and substitutes the current time when it is
     * null.
     */
    @Column(column = ErrorLog_Table_Info.Time)
    private Date Time;
    /**
     * Written after the separator line in the file record, so multi-line error text stays at the
     * end.
     */
    @Column(column = ErrorLog_Table_Info.ErrorInfo)
    private String ErrorInfo;  // 错误信息
    @Column(column = ErrorLog_Table_Info.ClassTag)
    private String ClassTag;  //"Fragment","MiControl"
    @Column(column = ErrorLog_Table_Info.FunctionTag)
    private String FunctionTag;  //onStart,onStop
    /**
     * Upload flag kept as an int; a newly built record starts at 0.
     */
    @Column(column = ErrorLog_Table_Info.IsUpload)
    private int IsUpload; // 是否已上传
}
