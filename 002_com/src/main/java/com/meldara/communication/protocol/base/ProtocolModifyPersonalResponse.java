package com.meldara.communication.protocol.base;

/***
 * 修改个人信息应答
 */
public class ProtocolModifyPersonalResponse extends ProtocolNormalResponse {
    //采用实体类中isDoSuf,failedInfo共构成基础应答
}
