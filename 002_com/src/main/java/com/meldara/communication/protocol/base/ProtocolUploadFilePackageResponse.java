package com.meldara.communication.protocol.base;

/***
 * 上传文件包应答
 */
public class ProtocolUploadFilePackageResponse extends ProtocolNormalResponse {
    /***
     * 包序号
     */
    public int packageIndex;
    /***
     * 文件id
     */
    public String fileGuid;
}
