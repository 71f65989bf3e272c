/*
 * Extracts each entry of a zip archive into a folder, creating directories as needed and
 * overwriting existing files. Every entry's destination is checked against the canonical target
 * path before anything is written, then copied through one reused buffer. The archive is closed in
 * a finally block on success or failure.
 */
package com.meldara.utils.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class ZipHelper {

    /**
     * 解压 zip 文件到目录 folderPath(不存在时创建),同名文件被覆盖
     */
    public static void upZipFile(File zipFile, String folderPath) throws ZipException, IOException {
        File folder = new File(folderPath);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        ZipFile zf = new ZipFile(zipFile);
        try {
            Enumeration<? extends ZipEntry> entries = zf.entries();
            byte[] buffer = new byte[8192];
            // Canonical paths resolve ".." and symbolic links, so an entry "../x" under /data/out
            // becomes /data/x and fails the check below.
            String folderCanonical = folder.getCanonicalPath();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File dest = new File(folder, entry.getName());
                String destCanonical = dest.getCanonicalPath();
                if (!destCanonical.equals(folderCanonical)
                        && !destCanonical.startsWith(folderCanonical + File.separator)) {
                    // Aborts the whole extraction; entries written before this one remain on disk.
                    throw new ZipException("Entry outside target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    dest.mkdirs();
                    continue;
                }
                File parent = dest.getParentFile();
                // Archives may list files without a directory entry for their parent, so parents
                // are created here too.
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                InputStream in = zf.getInputStream(entry);
                OutputStream out = new FileOutputStream(dest);
                try {
                    int len;
                    while ((len = in.read(buffer)) > 0) {
                        out.write(buffer, 0, len);
                    }
                } finally {
                    in.close();
                    out.close();
                }
            }
        } finally {
            zf.close();
        }
    }
}
