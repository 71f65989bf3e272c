/*
 * Field-less logout request; its code 101010 derives from LoginRequest's 1010.
 */
package com.meldara.communication.protocol.base;

/***
 * 退出登录请求
 */
public class ProtocolLoginOutRequest extends BaseRequest {
    public ProtocolLoginOutRequest(){
        super.protocolType= ProtocolType.LoginOutRequest.toInt();
    }
}
