/*
 * Names the numeric error codes that the server returns: business codes in the 100s, general codes
 * from 300 to 502, and a system database code of 600. getServerErrorCode turns a raw number back
 * into its constant.
 */
package com.qx.wz.pop.common;

public enum ServerErrorCode {

    //===========================业务级错误码===================================
    LOG_INFO_TYPE_NOT_EXIST(100),
    LOG_INFO_ALREADY_EXIST(101),
    LOG_INFO_SAVE_ERROR(102),

    // NtripUser related error code
    MAX_NTRIP_USER_NUM_ERROR(120),
    POP_USER_ID_NOT_MACTH_APP_ID(121),

    // track related error code
    TRACK_ID_NOT_EXIST(140),
    FAIL_TO_GET_SERVER_CONFIG_ERROR(150),

    // client version related error code
    CLIENT_CREATE_DUPLICATE_ENTITY(160),
    CLIENT_CREATE_DUPLICATE_CONFIG(161),
    CLIENT_NOT_EXISTED_ENTITY(162),

    //===========================系统级业务级错误码===================================

    SERVER_DB_ERROR(600),

    //===========================通用错误码===================================

    // DTO相关
    RESULT_IS_NULL(300),

    // DB相关
    DATA_NOT_EXISTS(301),
    DUPLICATE_ENTRY(302),
    // HTTP相关
    MISSING_PARAM(400),
    INVALID_PARAM(401),
    NO_PERMISSION(403),

    // 服务器相关
    INTERNAL_ERROR(500),
    UNKNOWN_ERROR(501),
    SERVER_ERROR(502),
    ;

    /**
     * Each constant's code is distinct, so the reverse lookup has at most one match.
     */
    private int code;


    ServerErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Scans values() in a linear pass. Any number with no constant, such as 0 or 999, yields null,
     * so callers must check for null before using the result.
     */
    public static ServerErrorCode getServerErrorCode(int code) {
        for (ServerErrorCode error : ServerErrorCode.values()) {
            if (code == error.getCode()) {
                return error;
            }
        }

        return null;
    }
}
