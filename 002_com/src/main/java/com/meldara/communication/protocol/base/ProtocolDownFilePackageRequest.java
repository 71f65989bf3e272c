/*
 * Asks for one package of a file, located by index, size and a long byte offset.
 */
package com.meldara.communication.protocol.base;

/***
 * 下载文件请求
 */
public class ProtocolDownFilePackageRequest extends BaseRequest {
    /***
     * 包序号
     */
    public int packageIndex;
    /***
     * 包大小
     */
    public int packageSize;
    /***
     * 包在文件中的偏移量
     */
    public long offset;
    /***
     * 保存路径
     */
    public String fileSavePath;
    /**
     * Tags the request as DownFilePackageRequest (115010).
     */
    public ProtocolDownFilePackageRequest(){
        super.protocolType= ProtocolType.DownFilePackageRequest.toInt();
    }
}
