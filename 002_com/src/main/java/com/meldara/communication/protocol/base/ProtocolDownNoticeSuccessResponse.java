/*
 * Reply listing the ids of notices the terminal has received.
 */
package com.meldara.communication.protocol.base;

/***
 * 已下载通知消息应答
 */
public class ProtocolDownNoticeSuccessResponse extends ProtocolNormalResponse {
    /***
     * 通知消息id
     */
    public String[] receiveNoticeIds;
    /**
     * Overrides the NormalResponse type with 110110.
     */
    public ProtocolDownNoticeSuccessResponse(){
        super.protocolType= ProtocolType.DownNoticeSuccessResponse.toInt();
    }
}
