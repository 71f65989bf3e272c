/*
 * Common success-or-failure answer; several responses extend it.
 */
package com.meldara.communication.protocol.base;

/***
 * 完整操作执行应答
 */
public class ProtocolNormalResponse extends BaseResponse {
    /***
     * 操作是否执行成功
     */
    public boolean isDoSuf=false;
    /***
     * 失败原因
     */
    public String failedInfo;

    /**
     * Subclasses that set no type of their own keep 1130.
     */
    public ProtocolNormalResponse(){
        super.setProtocolType(ProtocolType.NormalResponse.toInt());
    }
}
