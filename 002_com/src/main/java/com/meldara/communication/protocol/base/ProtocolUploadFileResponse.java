/*
 * Answer to an upload announcement. It says whether the file already exists or is complete and
 * lists the zero-based indexes of packages already received. A new instance keeps type 1130.
 */
package com.meldara.communication.protocol.base;

/***
 * 上传文件应答
 */
public class ProtocolUploadFileResponse extends ProtocolNormalResponse {
    /***
     * 文件已经上传过
     */
    public boolean isAlreadyUploaded=false ;
    /***
     * 是否完整上传
     */
    public boolean isUploadComplete=false ;
    //用来保存已经上传包的索引（从0开始）
    public int[] uploadedPackageIds;
    /**
     * Echoes the unique encoding from the request.
     */
    public String fileUniqueEncoding;
    /***
     * 文件名
     */
    public String fileName;
    /***
     * 每包大小
     */
    public int packageSize;
    /***
     * 总包数
     */
    public int packageCount;
}
