/*
 * Reply carrying the downloaded table descriptors.
 */
package com.meldara.communication.protocol.base;

import com.meldara.communication.protocol.Entity.EntityTable;

/***
 * 下载表应答
 */
public class ProtocolTableResponse extends ProtocolNormalResponse {
    /**
     * A new instance keeps type 1130.
     */
    public EntityTable[] tables;
}
