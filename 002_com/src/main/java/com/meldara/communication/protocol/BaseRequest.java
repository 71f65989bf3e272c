/*
 * Request packet whose head is set to the shared PROTOCOL_FIRST_HEAD when it is constructed.
 */
package com.meldara.communication.protocol;

/**
 * 所有请求（发起请求）协议（客户端会上报数据给服务器）
 */
public class BaseRequest extends BaseProtocol {

    public BaseRequest() {
        super();
        //给所有协议加上统一的前缀名
        setProtocolHead(ProtocolConst.PROTOCOL_FIRST_HEAD);
    }
}
