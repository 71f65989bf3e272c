package com.meldara.communication.protocol.Entity;

/**
 * 终端文件信息
 */
public class TerminalFile {
    /**
     * Field names are the JSON keys and must keep their exact spelling.
     */
    public String fileId;        //文件Id
    public String fileName;      //文件名
    public int fileType;         //文件类型
    public String filePathOnTerminal;      //终端文件路径（包含文件名）
    public String fileFullPathOnServer;    //服务器文件路径（包含文件名）
    /**
     * A long, so sizes above 2 GB fit.
     */
    public long fileSize;        //文件大小
    public boolean isUploadComplete;        //是否已经完成上传
}
