/*
 * General server reply: a success flag, false by default, plus failure text.
 */
package com.meldara.communication.protocol;

/**
 * 所有通用应答协议，服务器处理业务回包时的协议
 */
public class ProtocolNormalResponse extends BaseResponse {

    public boolean isDoSuf = false;//服务器处理业务结果（true处理成功，false处理异常）

    public String failedInfo;//异常情况下具体描述

}
