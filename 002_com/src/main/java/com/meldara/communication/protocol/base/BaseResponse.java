/*
 * Base for server answers: sets the same head literal BaseRequest does.
 */
package com.meldara.communication.protocol.base;

/***
 * 应答协议基类
 */
public class BaseResponse extends BaseProtocol {
    public BaseResponse(){
        super.protocolHead="gis_fl";
    }
}
