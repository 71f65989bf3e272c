/*
 * Attendance punch sent by the terminal: an id, a time, an in-or-out flag, GIS and BeiDou
 * coordinates with height, a conversion flag and a remark, all set by assigning the public fields.
 */
package com.meldara.communication.protocol.base;

/***
 * 考勤
 */
public class ProtocolAttendanceRequest extends BaseRequest {
    /***
     *考勤guid
     */
    public String attendanceGuid;
    /***
     * 考勤时间
     */
    public String punchDate;
    /***
     * 0 表示上班签到，1 表示下班签退
     */
    public boolean isPunchOut;
    /***
     * gis经度
     */
    public double longitude;
    /***
     * gis纬度
     */
    public double latitude;
    /***
     * 高程
     */
    public double h;
    /***
     * 北斗经度
     */
    public double bdLongitude;
    /***
     * 北斗纬度
     */
    public double bdLatitude;
    /***
     * 轨迹是否转换 0未转换 1已经转换,（北斗坐标系和GPS坐标系）默认值false
     */
    public boolean isConvert;
    /***
     * 考勤备注
     */
    public String remarks;

    /**
     * Uses the setter, which has the same effect as the direct field assignment other subclasses
     * use: type 1040.
     */
    public ProtocolAttendanceRequest(){
        super.setProtocolType(ProtocolType.UploadAttendanceRequest.toInt());
    }
}
