/*
 * Declares a DXF reader class that holds only two private boolean flags.
 */
package com.meldara.gis.projectmanager.model.dxffile;

/**
 * Dxf文件读取
 *
 */
public class DxfFileReader {

    private boolean mSrcIsBlh,mIsToBlh;
}
