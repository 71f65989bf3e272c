package com.meldara.communication.protocol.base;

/***
 * 上传表应答
 */
public class ProtocolUploadTableResponse extends ProtocolNormalResponse {
    /***
     * 表行记录id
     */
    public String recordId;
    /***
     * 是否是缓存轨迹 false 表示实时上传的轨迹 true 表示缓存轨迹
     */
    public boolean isCache;
}
