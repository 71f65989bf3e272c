/*
 * Reads and writes text files and searches directories by file suffix. readFile first calls
 * getFileCode, which opens the file on its own to choose a charset from the first two bytes, and
 * then decodes the file line by line. The writeFile overloads funnel into the FileOutputStream
 * variant, which encodes with the platform default charset. Each File-based write ends with
 * NotifySystemScanFile.notifySystemToScan once the stream is closed. getFiles walks a directory
 * tree and collects matching paths, while containFileWithSuffix and getFileWithSuffix look only at
 * a directory's direct children.
 */
package com.meldara.gpsmanager.rio;

import android.text.TextUtils;

import com.meldara.controlset.utils.NotifySystemScanFile;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class FileUtil
{
    /**
     * Returns an empty list, not an exception, when the path is missing or is a directory.
     * Otherwise each element is one line with its terminator removed, decoded in the charset that
     * getFileCode picked.
     */
    public static List<String> readFile(File filePath) throws IOException
    {
        String eachLine;
        List<String> lstContent = new ArrayList<>();
        if (!filePath.exists() || !filePath.isFile())
        {
            return lstContent;
        }
        String fCode = getFileCode(filePath);

        FileInputStream fis = new FileInputStream(filePath);
        try
        {
            InputStreamReader isr = new InputStreamReader(fis, fCode);
            BufferedReader buffReader = new BufferedReader(isr);
            while ((eachLine = buffReader.readLine()) != null)
            {
                lstContent.add(eachLine);
            }
        }
        finally
        {
            // Closing in finally releases the file even when decoding throws partway through.
            fis.close();
        }

        return lstContent;
    }

    /**
     * Reads only the first two bytes. 0xEF 0xBB gives (0xEF << 8) + 0xBB = 61371, 0xFE 0xFF gives
     * 65279 and 0xFF 0xFE gives 65534. Anything else falls back to the platform default charset,
     * the one writeFile encodes with, including a file shorter than two bytes, where read returns
     * -1 (an empty file gives -257).
     */
    private static String getFileCode(File filePath) throws IOException
    {
        FileInputStream fis = new FileInputStream(filePath);
        BufferedInputStream bis = new BufferedInputStream(fis);
        int byte1 = bis.read();
        int byte2 = bis.read();
        int byte3 = (byte1 << 8) + byte2;
        bis.close();
        fis.close();

        String fCode = Charset.defaultCharset().name();
        switch (byte3)
        {
            case 61371:
                fCode = "UTF-8";
                break;
            case 65279:
                fCode = "UTF-16BE";
                break;
            case 65534:
                fCode = "Unicode";
                break;
        }

        return fCode;
    }

    public static void writeFile(File filePath, String contentText) throws IOException
    {
        // Appends the text as is, with no newline added before or after it.
        FileUtil.writeFile(filePath, contentText, true);
    }

    public static void writeFile(File filePath, String contentText, boolean append) throws IOException
    {
        // Keeps the text unchanged, with no leading newline.
        FileUtil.writeFile(filePath, contentText, append, false);
    }

    public static void writeFile(File filePath, String contentText, boolean append, boolean isNewLine) throws IOException
    {
        // A missing file is created first. Exceptions from creating or opening it, such as one for
        // a missing parent directory, reach the caller.
        if (!filePath.exists())
        {
            filePath.createNewFile();
        }

        // When append is false, an existing file is truncated to empty before writing.
        FileOutputStream fos = new FileOutputStream(filePath, append);
        FileUtil.writeFile(fos, contentText, isNewLine);
        fos.close();

        // Runs only after a successful write and close, because any earlier IOException skips it.
        NotifySystemScanFile.notifySystemToScan(filePath);
    }

    /**
     * Writes every element through one open stream. With isNewLine true each element is preceded
     * by \n, so ["a","b"] becomes \na\nb with no trailing newline. An empty list still creates the
     * file, and truncates it when append is false.
     */
    public static void writeFile(File filePath, List<String> lstText, boolean append, boolean isNewLine) throws IOException
    {
        if (!filePath.exists())
        {
            filePath.createNewFile();
        }

        FileOutputStream fos = new FileOutputStream(filePath, append);
        for (String eachLine : lstText)
        {
            FileUtil.writeFile(fos, eachLine, isNewLine);
        }
        fos.close();

        NotifySystemScanFile.notifySystemToScan(filePath);
    }

    public static void writeFile(FileOutputStream fos, String contentText, boolean isNewLine) throws IOException
    {
        if (isNewLine)
        {
            // The newline goes before the text, not after it, so the last piece written has no
            // line break at its end.
            contentText = "\n" + contentText;
        }
        // Encoded with the platform default charset, which readFile takes for a file with no mark.
        fos.write(contentText.getBytes());
    }

    /**
     * 目录下指定后缀的文件, recurse 为 true 时遍历子目录
     * @param filePath          目录路径
     * @param suffix            后缀
     * @param recurse           是否遍历子目录
     * @return 文件路径列表, 出错时为 null
     */
    public static List<String> getFiles(File filePath, String suffix, boolean recurse)
    {
        try
        {
            // Returns null for a null directory, an empty suffix, a missing path or any exception.
            // It returns an empty list when filePath is a plain file or holds no match, because
            // listFiles then yields null or nothing.
            if (filePath == null || TextUtils.isEmpty(suffix) || !filePath.exists())
            {
                return null;
            }
            File[] lstFile = filePath.listFiles();
            List<String> lstResult = new ArrayList<>();
            if (lstFile != null && lstFile.length > 0)
            {
                for (int ix = 0; ix < lstFile.length; ++ix)
                {
                    File file = lstFile[ix];
                    if (file.isFile())
                    {
                        String pathName = file.getPath();
                        // Compares the last suffix.length() characters of the path with no dot
                        // added, so suffix "txt" matches "a.txt" and also "notatxt".
                        if (pathName.substring(pathName.length() - suffix.length()).equals(suffix))
                        {
                            lstResult.add(file.getPath());
                        }
                    }
                    else if (file.isDirectory() && file.getPath().indexOf("/.") == -1 && recurse) //跳过隐藏目录
                    {
                        // The hidden-directory test looks for "/." anywhere in the whole path. So
                        // when the start directory itself sits under a dot-named folder, as in
                        // /sdcard/.cache/logs, no subdirectory is entered at all.
                        List<String> lstTemp = getFiles(file, suffix, recurse);
                        // Each recursive call catches its own exceptions and returns null, which
                        // is skipped here, so a failing subtree is simply left out of the result.
                        if (lstTemp != null && lstTemp.size() > 0)
                        {
                            lstResult.addAll(lstTemp);
                        }
                    }
                }
            }
            return lstResult;
        }
        catch (Exception ex)
        {
        }
        return null;
    }

    /**
     * 目录是否有指定后缀文件
     * @param filePath
     * @param suffix
     * @return
     */
    public static boolean containFileWithSuffix(File filePath, String suffix)
    {
        if (TextUtils.isEmpty(suffix))
        {
            return false;
        }
        // A suffix without a leading dot gets one, so "gpx" and ".gpx" both test for names ending
        // in ".gpx".
        if (!suffix.startsWith("."))
        {
            suffix = "." + suffix;
        }
        // filePath is used without a null check, so it must be non-null. A missing path or a plain
        // file yields false.
        if (!filePath.exists())
        {
            return false;
        }
        if (!filePath.isDirectory())
        {
            return false;
        }
        File[] lstFile = filePath.listFiles();
        if (lstFile == null || lstFile.length < 1)
        {
            return false;
        }

        // Only direct children are checked. A subdirectory whose name ends in the suffix does not
        // count, because isFile must also hold.
        for (int ix = 0; ix < lstFile.length; ++ix)
        {
            if (lstFile[ix].isFile() && lstFile[ix].getAbsolutePath().endsWith(suffix))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * 获取目录下的指定后缀文件
     * @param filePath
     * @param suffix
     * @return
     */
    public static File getFileWithSuffix(File filePath, String suffix)
    {
        if (TextUtils.isEmpty(suffix))
        {
            return null;
        }
        // Uses the same dot rule and checks as containFileWithSuffix, returning null wherever that
        // method returns false.
        if (!suffix.startsWith("."))
        {
            suffix = "." + suffix;
        }
        if (!filePath.exists())
        {
            return null;
        }
        if (!filePath.isDirectory())
        {
            return null;
        }
        File[] lstFile = filePath.listFiles();
        if (lstFile == null || lstFile.length < 1)
        {
            return null;
        }

        // Returns the first match in listFiles order, which File.listFiles does not guarantee, so
        // with several matching files the one returned may vary.
        for (int ix = 0; ix < lstFile.length; ++ix)
        {
            if (lstFile[ix].isFile() && lstFile[ix].getAbsolutePath().endsWith(suffix))
            {
                return lstFile[ix];
            }
        }

        return null;
    }
}
