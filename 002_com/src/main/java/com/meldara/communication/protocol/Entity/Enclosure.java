/*
 * Attachment that carries its files as a FileInfo array.
 */
package com.meldara.communication.protocol.Entity;

/**
 * 附件
 */
public class Enclosure {
    public FileInfo[] fileFields;//相关文件信息
}
