package com.meldara.gis.projectmanager.model.shapfile;

/**
 * Big-endian integer of the shapefile index (.shx) entries: the offset and the content length,
 * both in 16-bit words.
 */
public class BitConverter {

    public static int toInt(byte[] b) {
        return ((b[0] & 0xff) << 24) | ((b[1] & 0xff) << 16) | ((b[2] & 0xff) << 8) | (b[3] & 0xff);
    }
}
