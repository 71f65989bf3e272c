/*
 * Serializable record of one run-time event, mapped by xUtils annotations onto the OperatorLog
 * table. Its column names come from OperatorLog_Table_Info. It shares the device, version, time
 * and tag fields with ErrorLog and adds run text, model name and a use count. FileLog reads these
 * through the getters to build its run-info text record.
 */
package com.meldara.log.model;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;
import java.util.Date;

/**
 * 软件运行情况日志
 */
@Table(name = "OperatorLog")
public class OperatorLog implements Serializable {


    /**
     * Accessors are plain field copies with no checks, so null strings pass through and appear as
     * "null" in file records.
     */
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

    public void setRunInfo(String runInfo) {
        RunInfo = runInfo;
    }

    public String getRunInfo() {
        return RunInfo;
    }

    public void setModelName(String modelName) {
        ModelName = modelName;
    }

    public String getModelName() {
        return ModelName;
    }

    public void setUseCount(int useCount) {
        UseCount = useCount;
    }

    public int getUseCount() {
        return UseCount;
    }

    public void setTime(Date time) {
        Time = time;
    }

    public Date getTime() {
        return Time;
    }


    /**
     * Primary key column; a new object holds 0 until a value is set.
     */
    @Id(column = OperatorLog_Table_Info.Id)
    private int Id;
    @Column(column = OperatorLog_Table_Info.DeviceNumber)
    private String DeviceNumber;//设备编号
    @Column(column = OperatorLog_Table_Info.DeviceType)
    private String DeviceType;// 设备型号；如 AF802
    @Column(column = OperatorLog_Table_Info.OsVersion)
    private String OsVersion;//"Android5.0.1"
    @Column(column = OperatorLog_Table_Info.SoftWareVersion)
    private String SoftWareVersion;//  软件版本号
    /**
     * FileLog formats this as "yyyy-MM-dd HH:mm:ss" and substitutes the current time when it is
     * null.
     */
    @Column(column = OperatorLog_Table_Info.Time)
    private Date Time;
    @Column(column = OperatorLog_Table_Info.ClassTag)
    private String ClassTag;  //"Fragment","MiControl"
    @Column(column = OperatorLog_Table_Info.FunctionTag)
    private String FunctionTag;  //onStart,onStop
    /**
     * Written after the separator line in the file record, so it can span several lines.
     */
    @Column(column = OperatorLog_Table_Info.RunInfo)
    private String RunInfo;   // 运行信息
    @Column(column = OperatorLog_Table_Info.ModelName)
    private String ModelName; // 模块名称
    /**
     * Stored as an int and starts at 0; FileLog writes it on its own line just before the
     * timestamp.
     */
    @Column(column = OperatorLog_Table_Info.UseCount)
    private int UseCount;//   次数
}
