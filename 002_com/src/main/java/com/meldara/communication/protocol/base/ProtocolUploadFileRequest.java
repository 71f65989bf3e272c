/*
 * Announces a file before its packages are sent: name, byte size, package size and count, a unique
 * encoding, file and business types, a related record and the local path.
 */
package com.meldara.communication.protocol.base;

/***
 * 上传文件请求
 */
public class ProtocolUploadFileRequest extends BaseRequest {
    /***
     * 文件名
     */
    public String fileName;
    /***
     * 文件大小
     */
    public long fileSize;
    /***
     * 包大小
     */
    public int packageSize;
    /***
     * 总包数
     */
    public int packageCount;
    /***
     * 文件唯一标识
     */
    public String fileUniqueEncoding;
    /***
     * 文件类型
     */
    public int fileType;
    /***
     * 业务类型
     */
    public int businessType;
    /***
     * 关联记录
     */
    public String relationRecordGuid;
    /***
     * 文件在手机端的存储路径
     */
    public String fileSavePathOnDevice;

    /**
     * Tagged UploadFileRequest (1140).
     */
    public ProtocolUploadFileRequest()
    {
        super.protocolType= ProtocolType.UploadFileRequest.toInt();
    }
}
