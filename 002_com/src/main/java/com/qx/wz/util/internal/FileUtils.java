/*
 * File helpers keyed by path strings: truncate, open an append stream, delete, test existence,
 * read as text and save streams or strings. Both saveFile overloads write through
 * createFileStream, so they append to an existing file rather than replace it. Errors are caught
 * and reported as false, null or log output.
 */
package com.qx.wz.util.internal;

import android.text.TextUtils;
import android.util.Log;

import com.qx.wz.util.WzUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class FileUtils {

    private static String TAG = "FileUtils";

    /**
     * 清空文件
     *
     * @param filePath
     */
    public static void clearFile(String filePath) {
        try {
            File file = new File(filePath);
            if (file.isFile() && file.exists()) {
                // A FileWriter opened without append truncates the file; missing paths and
                // directories are left untouched.
                FileWriter writer = new FileWriter(file);
                writer.write("");
                writer.close();
            }
        } catch (Exception e) {
            Log.e(TAG, WzUtils.getExceptionMsg(e));
        }
    }

    /**
     * Creates the file if needed and opens it in append mode; returns null on failure. The caller
     * owns the stream and must close it. Parent directories are not created, so a missing folder
     * ends in null.
     */
    public static OutputStream createFileStream(String filePath) {
        OutputStream fileOutputStream = null;
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            fileOutputStream = new FileOutputStream(file, true);
        } catch (Exception e) {
            Log.e(TAG, WzUtils.getExceptionMsg(e));
            fileOutputStream = null;
        }
        return fileOutputStream;
    }

    /**
     * 删除文件
     *
     * @param filePath
     * @return
     */
    public static boolean deleteFile(String filePath) {
        // Returns true when there is nothing to delete, e.g. a missing path or a directory; false
        // only when delete fails or an exception occurs.
        boolean result = false;
        try {
            File file = new File(filePath);
            result = true;
            if (file.isFile() && file.exists()) {
                result = file.delete();
            }
        } catch (Exception e) {
            Log.e(TAG, WzUtils.getExceptionMsg(e));
            result = false;
        }
        return result;
    }

    /**
     * 该文件是否存在
     *
     * @param filePath
     * @return
     */
    public static boolean isFileExist(String filePath) {
        boolean result = false;
        if (TextUtils.isEmpty(filePath)) {
            result = false;
        } else {
            File file = new File(filePath);
            // exists() is also true for directories.
            result = file.exists();
        }

        return result;
    }

    /**
     * 从文件中读取字符串
     *
     * @param filePath
     * @return
     */
    public static String readFile(String filePath) {
        String content = null;
        if (TextUtils.isEmpty(filePath)) {
            Log.e(TAG, "filePath is null ");
        } else {
            StringBuffer sb = null;
            try {
                File file = new File(filePath);
                if (file.isFile() && file.exists()) {
                    InputStreamReader isr = new InputStreamReader(
                            new FileInputStream(file), "GBK");
                    BufferedReader br = new BufferedReader(isr);
                    try {
                        String lineTxt = null;
                        sb = new StringBuffer();
                        while ((lineTxt = br.readLine()) != null) {
                            // Line breaks are dropped: a file holding "a", newline, "b" comes back
                            // as "ab".
                            sb.append(lineTxt);
                        }
                    } finally {
                        isr.close();
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, WzUtils.getExceptionMsg(e));
            }
            // sb is set before reading starts, so an exception part-way through still returns the
            // text read so far; a missing file or non-regular path gives null.
            if (sb != null) {
                content = sb.toString();
            }
        }

        return content;
    }

    /**
     * 保存文件内容
     *
     * @param filePath ：文件路径
     * @param is       ：文件内容输入流
     * @return
     */
    public static Boolean saveFile(String filePath, InputStream is) {
        Boolean bool = false;
        if (TextUtils.isEmpty(filePath)) {
            Log.e(TAG, "filePath is null ");
        } else {
            // If this returns null, the write below throws and is caught, and the close in finally
            // throws too, so the result is false.
            OutputStream os = createFileStream(filePath);
            try {
                bool = true;
                byte[] tempbytes = new byte[1024 * 4];
                int byteread = 0;
                // Copies in 4 KB chunks until end of stream; the input stream is left open for the
                // caller to close.
                while ((byteread = is.read(tempbytes)) != -1) {
                    os.write(tempbytes, 0, byteread);
                }
                os.flush();
            } catch (Exception e) {
                e.printStackTrace();
                bool = false;
            } finally {
                try {
                    os.close();
                } catch (Exception e) {
                    Log.e(TAG, WzUtils.getExceptionMsg(e));
                    bool = false;
                }
            }
        }
        return bool;
    }

    /**
     * 保存文本内容
     *
     * @param filePath
     * @param content
     * @return
     */
    public static Boolean saveFile(String filePath, String content) {
        Boolean bool = false;
        if (TextUtils.isEmpty(filePath)) {
            Log.e(TAG, "filePath is null ");
        } else {
            OutputStream os = createFileStream(filePath);
            try {
                bool = true;
                // Text is encoded with the platform default charset and appended after any
                // existing content.
                os.write(content.getBytes());
            } catch (Exception e) {
                Log.e(TAG, WzUtils.getExceptionMsg(e));
                bool = false;
            } finally {
                try {
                    os.close();
                } catch (Exception e) {
                    Log.e(TAG, WzUtils.getExceptionMsg(e));
                    bool = false;
                }
            }
        }
        return bool;
    }

}
