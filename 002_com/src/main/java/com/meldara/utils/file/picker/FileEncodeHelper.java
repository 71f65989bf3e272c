/*
 * Returns the text encoding name reported by FileCharsetUtil.detectCharset for the file's absolute
 * path, unchanged.
 */
package com.meldara.utils.file.picker;

import java.io.File;
import java.io.IOException;

import app.fenradex.FileCharsetUtil;

public class FileEncodeHelper {

    /**
     * 探测文本文件编码,探测不到时为 utf-8
     */
    public static String getFileEncode(File file) throws IOException {
        return FileCharsetUtil.detectCharset(file.getAbsolutePath());
    }
}
