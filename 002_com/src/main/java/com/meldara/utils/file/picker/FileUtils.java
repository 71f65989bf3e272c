/*
 * Walks directory trees in two ways: it collects accepted files into one sorted flat list, and it
 * sums file lengths for display. Both recursions treat a null listFiles result as an empty
 * directory.
 */
package com.meldara.utils.file.picker;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class FileUtils {

    /**
     * 目录及被 filter 接受的子目录下、被 filter 接受的文件,按路径排序;目录不存在时为空表
     */
    public static List<File> getFileListByDirPath(String path, FileFilter filter) {
        List<File> result = new ArrayList<>();
        if (path != null) {
            addFiles(new File(path), filter, result);
        }
        // Files compare by their full path names, lexicographically and case-sensitively on
        // Unix-like systems, so files of one directory end up next to each other.
        Collections.sort(result);
        return result;
    }

    private static void addFiles(File dir, FileFilter filter, List<File> result) {
        // The filter also gates directories: a directory it rejects is never entered, so a
        // recursive search needs a filter that accepts directories.
        File[] files = dir.listFiles(filter);
        // listFiles returns null for a missing path, a plain file or an unreadable directory, so
        // such a path adds nothing.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                addFiles(file, filter, result);
            } else {
                result.add(file);
            }
        }
    }

    /**
     * 文件大小,目录为其下全部文件大小之和
     */
    public static long getFileSize(File file) {
        if (file.isDirectory()) {
            long size = 0;
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    size += getFileSize(child);
                }
            }
            return size;
        }
        return file.length();
    }

    /**
     * 文件或目录的大小,自动选用 B、KB、MB、GB,保留两位小数
     */
    public static String getAutoFileOrFilesSize(String filePath) {
        return formatFileSize(getFileSize(new File(filePath)));
    }

    public static String formatFileSize(long size) {
        // Thresholds are powers of 1024: 1023 gives "1023B", 1536 gives "1.50KB" and 1048576 gives
        // "1.00MB".
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024L * 1024) {
            return String.format(Locale.US, "%.2fKB", size / 1024.0);
        } else if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.2fMB", size / (1024.0 * 1024));
        }
        return String.format(Locale.US, "%.2fGB", size / (1024.0 * 1024 * 1024));
    }
}
