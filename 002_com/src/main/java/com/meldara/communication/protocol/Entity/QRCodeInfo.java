/*
 * Data for a QR code: table entries plus file entries, each held as an array.
 */
package com.meldara.communication.protocol.Entity;

/**
 * 二维码生成信息
 */
public class QRCodeInfo {
    public TableInfo[] tableFields;//表信息
    public FileInfo[] fileFields;//文件信息
}
