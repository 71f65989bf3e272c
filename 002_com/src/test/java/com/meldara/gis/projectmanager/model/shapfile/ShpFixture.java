/*
 * Writes a shapefile set in three passes. It first encodes each record's content in a
 * little-endian buffer while tracking the bounding box of each record and of the whole file. It
 * then sizes and fills the .shp and .shx headers, which need the total length and that box. Last,
 * it lays out the record headers and index entries, and writes a three-field dBASE table from the
 * names, codes and vals.
 */
package com.meldara.gis.projectmanager.model.shapfile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

/**
 * Writes small ESRI shapefiles (.shp, .shx, .dbf) for the reader tests. Each record is a list of
 * parts, each part a list of x, y pairs; a point record is one part of one pair, and a record
 * with no parts is a null shape. The .dbf has the
 * fields NAME (C 10), CODE (N 5) and VAL (N 8.2).
 */
public class ShpFixture {

    /**
     * Returns the .shp file. The .dbf gets one row per entry of names, so codes and vals need at
     * least names.length entries.
     */
    public static File write(File dir, String name, int shapeType, double[][][] records, String[] names,
                             int[] codes, double[] vals, String charset) throws IOException {
        int n = records.length;
        ByteBuffer[] contents = new ByteBuffer[n];
        // Starts the extents at opposite extremes. A null record leaves its own box at these
        // values, so min and max ignore it; if every record is null the header box stays at
        // ±MAX_VALUE.
        double xmin = Double.MAX_VALUE, ymin = Double.MAX_VALUE, xmax = -Double.MAX_VALUE, ymax = -Double.MAX_VALUE;
        for (int r = 0; r < n; r++) {
            int points = 0;
            double rx0 = Double.MAX_VALUE, ry0 = Double.MAX_VALUE, rx1 = -Double.MAX_VALUE, ry1 = -Double.MAX_VALUE;
            for (double[] part : records[r]) {
                // Integer division counts a PointZ part {x, y, z} as one point. The pair loop
                // below then reads only x and y for the box.
                points += part.length / 2;  // a PointZ part is x, y, z
                for (int i = 0; i + 1 < part.length; i += 2) {
                    rx0 = Math.min(rx0, part[i]); rx1 = Math.max(rx1, part[i]);
                    ry0 = Math.min(ry0, part[i + 1]); ry1 = Math.max(ry1, part[i + 1]);
                }
            }
            xmin = Math.min(xmin, rx0); xmax = Math.max(xmax, rx1); ymin = Math.min(ymin, ry0); ymax = Math.max(ymax, ry1);
            ByteBuffer b;
            // A null shape is only its 4-byte shape type 0.
            if (records[r].length == 0) {
                b = le(4).putInt(0); // a null shape
            } else if (shapeType == 1 || shapeType == 11) {
                // A Point record is 4 + 8 + 8 = 20 bytes. A PointZ record adds z and 8 more bytes
                // that allocate leaves as zero, for 36.
                b = le(shapeType == 11 ? 36 : 20).putInt(shapeType).putDouble(records[r][0][0]).putDouble(records[r][0][1]);
                if (shapeType == 11) b.putDouble(records[r][0].length > 2 ? records[r][0][2] : 0);
            } else {
                int parts = records[r].length;
                // Size is 4 for type, 32 for the box, 4 each for the part and point counts (44),
                // plus 4 per part start and 16 per x, y point. Two parts of 2 and 3 points give 44
                // + 8 + 80 = 132.
                b = le(44 + 4 * parts + 16 * points).putInt(shapeType).putDouble(rx0).putDouble(ry0)
                        .putDouble(rx1).putDouble(ry1).putInt(parts).putInt(points);
                // Part starts are running point counts, for example 0 and 2 for parts of 2 and 3
                // points.
                int start = 0;
                for (double[] part : records[r]) {
                    b.putInt(start);
                    start += part.length / 2;
                }
                for (double[] part : records[r]) {
                    for (double v : part) b.putDouble(v);
                }
            }
            contents[r] = b;
        }
        // Sized for the 100-byte header, every content and an 8-byte record header per record.
        ByteBuffer shp = le(100 + total(contents) + 8 * n);
        ByteBuffer shx = le(100 + 8 * n);
        // The length is passed in bytes; header stores it in 16-bit words.
        header(shp, shapeType, shp.capacity(), xmin, ymin, xmax, ymax);
        header(shx, shapeType, shx.capacity(), xmin, ymin, xmax, ymax);
        int offset = 100;
        for (int r = 0; r < n; r++) {
            int len = contents[r].capacity();
            // Record headers are big-endian, holding a 1-based record number and the content
            // length in words. The buffer is switched back to little-endian after each header.
            shp.order(ByteOrder.BIG_ENDIAN).putInt(r + 1).putInt(len / 2).order(ByteOrder.LITTLE_ENDIAN).put(contents[r].array());
            // Each index entry points at the record header, not the content, so offset advances by
            // 8 + len from 100.
            shx.order(ByteOrder.BIG_ENDIAN).putInt(offset / 2).putInt(len / 2).order(ByteOrder.LITTLE_ENDIAN);
            offset += 8 + len;
        }
        File shpFile = new File(dir, name + ".shp");
        save(shpFile, shp.array());
        save(new File(dir, name + ".shx"), shx.array());
        save(new File(dir, name + ".dbf"), dbf(names, codes, vals, charset));
        return shpFile;
    }

    private static int total(ByteBuffer[] bs) {
        int t = 0;
        for (ByteBuffer b : bs) t += b.capacity();
        return t;
    }

    private static ByteBuffer le(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }

    private static void header(ByteBuffer b, int type, int bytes, double x0, double y0, double x1, double y1) {
        // Writes file code 9994 big-endian, leaves bytes 4 to 23 zero, and stores the length in
        // words at 24. The version, type and x, y box follow little-endian. Moving to position 100
        // leaves the Z and M ranges zero and puts the buffer where the records start.
        b.order(ByteOrder.BIG_ENDIAN).putInt(9994).position(24);
        b.putInt(bytes / 2).order(ByteOrder.LITTLE_ENDIAN).putInt(1000).putInt(type)
                .putDouble(x0).putDouble(y0).putDouble(x1).putDouble(y1).position(100);
    }

    private static byte[] dbf(String[] names, int[] codes, double[] vals, String charset) {
        String[] fields = {"NAME", "CODE", "VAL"};
        char[] types = {'C', 'N', 'N'};
        int[] lens = {10, 5, 8};
        int[] decis = {0, 0, 2};
        // 24 bytes per row: the deletion flag plus the widths 10, 5 and 8.
        int recLen = 1 + 10 + 5 + 8;
        // 32-byte table header, one 32-byte descriptor per field and the 0x0D terminator: 129
        // bytes.
        int headLen = 32 + 32 * 3 + 1;
        // One more byte for the 0x1A end-of-file marker.
        ByteBuffer b = le(headLen + recLen * names.length + 1);
        // The row count goes little-endian at byte 4, the header length at 8 and the row length at
        // 10.
        b.put((byte) 3).put((byte) 120).put((byte) 1).put((byte) 1).putInt(names.length)
                .putShort((short) headLen).putShort((short) recLen).position(32);
        for (int i = 0; i < 3; i++) {
            int at = b.position();
            // Each descriptor has the name in bytes 0 to 10, the type at 11, the length at 16 and
            // the decimal count at 17.
            b.put(fields[i].getBytes(Charset.forName("US-ASCII"))).position(at + 11);
            b.put((byte) types[i]).position(at + 16);
            b.put((byte) lens[i]).put((byte) decis[i]).position(at + 32);
        }
        b.put((byte) 0x0D);
        for (int r = 0; r < names.length; r++) {
            // A leading space marks the row as not deleted.
            b.put((byte) ' ');
            b.put(pad(names[r], 10, charset, false));
            b.put(pad(String.valueOf(codes[r]), 5, charset, true));
            // Locale.US keeps a point as the decimal separator, so 2.25 becomes "2.25",
            // right-aligned in 8 bytes.
            b.put(pad(String.format(java.util.Locale.US, "%.2f", vals[r]), 8, charset, true));
        }
        b.put((byte) 0x1A);
        return b.array();
    }

    private static byte[] pad(String s, int len, String charset, boolean right) {
        // Pads the encoded bytes with spaces, left-aligned for text and right-aligned for numbers.
        // An empty string gives all spaces. A value longer than len throws from arraycopy.
        byte[] v = s.getBytes(Charset.forName(charset));
        byte[] out = new byte[len];
        java.util.Arrays.fill(out, (byte) ' ');
        System.arraycopy(v, 0, out, right ? len - v.length : 0, v.length);
        return out;
    }

    private static void save(File f, byte[] data) throws IOException {
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(data);
        }
    }
}
