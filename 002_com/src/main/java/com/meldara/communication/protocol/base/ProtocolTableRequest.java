/*
 * Asks for tables, with an init flag and table descriptors.
 */
package com.meldara.communication.protocol.base;

import com.meldara.communication.protocol.Entity.EntityTable;

/***
 * 下载表请求
 */
public class ProtocolTableRequest extends BaseRequest {
    /***
     * 是否初始化
     */
    public boolean isInit;
    public EntityTable[] tableInfo;

    /**
     * Tagged DownTableRequest (1110).
     */
    public ProtocolTableRequest() {
        super.protocolType= ProtocolType.DownTableRequest.toInt();
    }
}
