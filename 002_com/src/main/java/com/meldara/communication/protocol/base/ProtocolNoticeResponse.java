/*
 * Page of notices with total and page-size counts.
 */
package com.meldara.communication.protocol.base;

import com.meldara.communication.protocol.Entity.Notice;

/***
 * 下载通知应答
 */
public class ProtocolNoticeResponse extends ProtocolNormalResponse {
    /***
     * 总包数
     */
    public int totalNum;
    /***
     * 每包大小
     */
    public int pageNum;
    /**
     * With no constructor here, a new instance keeps type 1130.
     */
    public Notice[] notices;
}
