/*
 * Stores the camera options as one database row: exposure, contrast, pixel, flash and a watermark
 * flag. xUtils annotations map the fields to the names in PhotoToolsInfo_Table_Info.
 */
package com.meldara.gis.hiqiipe.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 拍照
 *
 */
@Table(name = PhotoToolsInfo_Table_Info.TableName)
public class PhotoToolsInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id(column = PhotoToolsInfo_Table_Info.Id)
    private int Id;

    /**
     * Exposure, contrast, pixel and flash are plain ints with no range check or named values here.
     * Each is stored exactly as set and starts at 0 on a new object.
     */
    @Column(column = PhotoToolsInfo_Table_Info.Exposure)
    private int Exposure;//曝光度
    @Column(column = PhotoToolsInfo_Table_Info.Contrast)
    private int Contrast;//反差
    @Column(column = PhotoToolsInfo_Table_Info.Pixel)
    private int Pixel;//像素
    @Column(column = PhotoToolsInfo_Table_Info.Flash)
    private int Flash;//闪光灯
    /**
     * WaterMask starts false on a new object.
     */
    @Column(column = PhotoToolsInfo_Table_Info.WaterMask)
    private boolean WaterMask;//水印


    public int getExposure() {
        return Exposure;
    }

    public void setExposure(int exposure) {
        Exposure = exposure;
    }

    public int getContrast() {
        return Contrast;
    }

    public void setContrast(int contrast) {
        Contrast = contrast;
    }

    public int getPixel() {
        return Pixel;
    }

    public void setPixel(int pixel) {
        Pixel = pixel;
    }

    public int getFlash() {
        return Flash;
    }

    public void setFlash(int flash) {
        Flash = flash;
    }

    /**
     * The boolean accessor is isWaterMask rather than getWaterMask, so code that looks up
     * properties by name must use that form.
     */
    public boolean isWaterMask() {
        return WaterMask;
    }

    public void setWaterMask(boolean waterMask) {
        WaterMask = waterMask;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }
}
