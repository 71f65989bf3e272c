/*
 * Response packet that starts with the shared PROTOCOL_FIRST_HEAD as its head.
 */
package com.meldara.communication.protocol;

/**
 * 所有应答（客户端处理数据后直接（服务器没有主动下发）给回包）协议
 */
public class BaseResponse extends BaseProtocol {

    public BaseResponse() {
        super();
        protocolHead = ProtocolConst.PROTOCOL_FIRST_HEAD;
    }
}
