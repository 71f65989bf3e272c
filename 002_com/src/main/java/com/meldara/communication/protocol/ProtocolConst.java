package com.meldara.communication.protocol;

/**
 * 常量设置类
 */
public class ProtocolConst {

    /**
     * These values equal BaseProtocol field names and so are the JSON keys Gson produces; renaming
     * either side breaks the match.
     */
    public static final String PROTOCOL_HEAD_FLAG = "protocolHead";         //协议起始标志字符串标识
    public static final String PROTOCOL_TYPE_FLAG = "protocolType";         //协议类型标识
    /**
     * Kept equal to the copy in the Entity package.
     */
    public static final String PROTOCOL_FIRST_HEAD = "gis_fl";         //所有协议统一包头
}
