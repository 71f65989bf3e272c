/*
 * Field-less keep-alive sent during file upload, type 114020.
 */
package com.meldara.communication.protocol.base;

/***
 * 上传文件心跳
 */
public class ProtocolUploadFileHeartbeat extends BaseRequest {
    public ProtocolUploadFileHeartbeat(){
        super.protocolType= ProtocolType.UploadFileHeartbeat.toInt();
    }
}
