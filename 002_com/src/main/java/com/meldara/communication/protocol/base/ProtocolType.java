/*
 * Maps each message kind to the integer code stored in BaseProtocol.protocolType and converts
 * between codes, constants and names. Lookups use the stored value, not the ordinal, so constants
 * can be reordered without changing codes. Every listed code is distinct, so fromInt finds at most
 * one match; a new duplicate would make it return the one declared first.
 */
package com.meldara.communication.protocol.base;

public enum ProtocolType {
    Heartbeat(1000),
    LoginRequest(1010),
    LoginOutRequest(101010),
    ServerClose(101020),
    LoginReLoad(101011),
    LoginResponse(1011),
    ModifyPersonalRequest(1020),
    ModifyPersonalResponse(1021),
    UploadTrackRequest(1030),
    UploadTrackResponse(1031),
    UploadTrackCacheRequest(103100),//上传缓存轨迹的请求
    UploadTrackCacheResponse(103101),//上传缓存轨迹的应答
    UploadAttendanceRequest(1040),
    UploadAttendanceResponse(1041),
    UploadDeviceSateRequest(1050),
    UploadDeviceSateResponse(1051),
    UploadQRCodeRequest(1060),
    UploadQRCodeResponse(1061),
    GetTerminalFileListRequest(1070),
    GetTerminalFileListResponse(1071),
    GetTerminalFileRequest(107100),
    GetTerminalFileResponse(107110),
    UploadTableRequest(1080),
    UploadTableResponse(1081),
    UploadRealVideoCallRequest(1090),
    UploadRealVideoCallResponse(1091),
    UploadRealVideoServerUrlRequest(109010),
    UploadRealVideoServerUrlResponse(109011),
    DownNoticeRequest(1100),
    DownNoticeResponse(1101),
    DownNoticeSuccessResponse(110110),
    UploadNoticeRequest(110010),
    UploadNoticeResponse(110011),
    DownTableRequest(1110),
    DownTableResponse(1111),
    RemoteControlRequest(1120),
    RemoteControlResponse(1121),
    RemoteControlTerminalStop(112010),
    RemoteControlRunning(112020),
    NormalResponse(1130),
    UploadFileRequest(1140),
    UploadFileResponse(1141),
    UploadFilePackageRequest(114010),
    UploadFilePackageResponse(114011),
    UploadFileHeartbeat(114020),
    DownFileRequest(1150),
    DownFileResponse(1151),
    DownFilePackageRequest(115010),
    DownFilePackageResponse(115011),
    UploadElectricQuantity(1160),
    GetOnlineUserRequest(1170),
    GetOnlineUserResponse(1171),
    GetDepartmentTreeRequest(1180),
    GetDepartmentTreeResponse(1181),
    GetDepartmentUserRequest(1190),
    GetDepartmentUserResponse(1191),
    UserStateChange(1200),
    LastGpsTrackRequest(1210),
    LastGpsTrackResponse(1211),

    GetElectricFenceRequest(10000),
    GetElectricFenceResponse(10001),
    Alarm(10002),
    UploadElectricFenceRequest(10003),
    UploadElectricFenceResponse(10004);
    /**
     * Assigned once per constant by the constructor, so the -1 initializer never survives; there
     * is no setter.
     */
    private int value = -1;

    private ProtocolType(int value) {
        this.value = value;
    }

    public int toInt() {
        return this.value;
    }

    /**
     * Linear scan over values() that returns the constant whose code equals the argument, or null.
     * For example, 1031 gives UploadTrackResponse while 1032 gives null, so callers must check for
     * null.
     */
    public static ProtocolType fromInt(int integer) {
        ProtocolType[] types = values();
        int length = types.length;

        for (int index = 0; index < length; ++index) {
            ProtocolType temp = types[index];
            if (temp.toInt() == integer) {
                return temp;
            }
        }

        return null;
    }

    /**
     * Returns the declared constant name, not its code, so fromString(toString(p)) gives back p; a
     * null argument throws NullPointerException.
     */
    public static String toString(ProtocolType protocol) {
        return protocol.name();
    }

    /**
     * Uses valueOf, which is case-sensitive and throws IllegalArgumentException for an unknown
     * name instead of returning null like fromInt.
     */
    public static ProtocolType fromString(String string) {
        return valueOf(string);
    }
}
