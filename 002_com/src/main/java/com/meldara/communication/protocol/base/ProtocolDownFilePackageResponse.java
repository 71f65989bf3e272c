/*
 * Reply to a package request that echoes the package's index, size and offset.
 */
package com.meldara.communication.protocol.base;

/***
 * 下载文件应答
 */
public class ProtocolDownFilePackageResponse extends ProtocolNormalResponse {
    public int packageIndex;
    public int packageSize;
    public long offset;
    /**
     * Replaces the NormalResponse type set by the superclass with 115011.
     */
    public ProtocolDownFilePackageResponse(){
        super.protocolType= ProtocolType.DownFilePackageResponse.toInt();
    }
}
