/*
 * Pages notice downloads by a request number and an index offset.
 */
package com.meldara.communication.protocol.base;

/***
 * 下载通知请求
 */
public class ProtocolNoticeRequest extends BaseRequest {
    /***
     * 请求编号(每次请求都是从indexoffset开始递增，编号)
     */
    public int requestNum;
    /***
     * 索引偏移（某个编号开始的偏移）
     */
    public int indexOffset;
    /**
     * Tagged DownNoticeRequest (1100).
     */
    public ProtocolNoticeRequest(){
        super.protocolType= ProtocolType.DownNoticeRequest.toInt();
    }
}
