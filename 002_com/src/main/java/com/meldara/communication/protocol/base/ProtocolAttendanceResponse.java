package com.meldara.communication.protocol.base;

/***
 * 考勤应答
 */
public class ProtocolAttendanceResponse extends ProtocolNormalResponse {
    /***
     * 考勤guid
     */
    public String attendanceGuid;
}
