/*
 * String constants: the JSON key names for the protocol head and type fields, and the shared head
 * value.
 */
package com.meldara.communication.protocol.Entity;

/**
 * 常量设置类
 */
public class ProtocolConst {

    public static final String PROTOCOL_HEAD_FLAG = "protocolHead";         //协议起始标志字符串标识
    public static final String PROTOCOL_TYPE_FLAG = "protocolType";         //协议类型标识
    public static final String PROTOCOL_FIRST_HEAD = "gis_fl";         //所有协议统一包头
}
