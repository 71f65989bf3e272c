/*
 * Uploads a batch of cached track records in one message.
 */
package com.meldara.communication.protocol.base;

import com.meldara.communication.protocol.Entity.TrackCacheInfo;

/***
 * 上传轨迹缓存请求
 */
public class ProtocolTrackCacheRequest extends BaseRequest {
    public TrackCacheInfo[] trackCacheInfos;
    /**
     * Tagged 103100, the code built from UploadTrackResponse's 1031.
     */
    public ProtocolTrackCacheRequest()
    {
        super.protocolType=ProtocolType.UploadTrackCacheRequest.toInt();
    }
}
