package com.meldara.communication.protocol.base;

/***
 * 上传终端轨迹应答
 */
public class ProtocolTrackResponse extends BaseResponse {
    /***
     * 是否上传成功
     */
    public boolean isUploadSuf;
    /***
     * 序号
     */
    public int[] order;
}
