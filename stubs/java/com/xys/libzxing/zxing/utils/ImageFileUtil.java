// Stand-in for the QR library's image file helper (not served): saves a bitmap as a PNG in the
// app's pictures folder and cleans a file name.
package com.xys.libzxing.zxing.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageFileUtil {

    /** Drops the characters a file name may not hold: / \ : * ? " < > | and control characters. */
    public static String filterName(String name) {
        if (name == null) {
            return "";
        }
        return name.replaceAll("[\\\\/:*?\"<>|\\p{Cntrl}]", "");
    }

    /** Returns the saved file's path, or null when nothing was saved. */
    public static String saveBitmap(Context context, Bitmap bitmap, String name) {
        if (bitmap == null || name == null || filterName(name).isEmpty()) {
            return null;
        }
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, filterName(name) + ".png");
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                return null;
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
