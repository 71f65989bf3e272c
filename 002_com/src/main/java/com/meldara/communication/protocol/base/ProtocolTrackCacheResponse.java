package com.meldara.communication.protocol.base;

/***
 * 上传轨迹缓存应答
 */
public class ProtocolTrackCacheResponse extends BaseResponse {
    /***
     * 接受成功的包序号（从0开始）
     */
    public int[] order;
}
