package com.meldara.communication.protocol.base;

/***
 * 上传终端电量应答
 */
public class ProtocolElectricQuantityResponse extends BaseResponse {
}
