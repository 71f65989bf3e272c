/*
 * Detects the charset of a text file with a charset detector library and rewrites a file from one
 * charset to another. detectCharset feeds the file to the detector in 4096-byte blocks until the
 * detector is done or the file ends, and falls back to utf-8. convertFileCharset reads the whole
 * source into memory before it writes. copyFileWithCharset opens the target first and writes each
 * line as it reads it. Both end every output line with \n, including the last.
 */
package app.fenradex;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import org.mozilla.universalchardet.UniversalDetector;

/**
 * 文件编码相关帮助类
 */
public class FileCharsetUtil {

    /**
     * 探测编码
     *
     * @return 探测到的编码，探测不到时为 utf-8
     */
    public static String detectCharset(final String path) throws IOException {
        byte[] buf = new byte[4096];
        FileInputStream fis = new FileInputStream(path);
        UniversalDetector detector = new UniversalDetector(null);
        int nread;
        // Stops on the first read that returns 0 or -1, or as soon as the detector has decided, so
        // a large file need not be read to its end.
        while ((nread = fis.read(buf)) > 0 && !detector.isDone()) {
            detector.handleData(buf, 0, nread);
        }
        fis.close();
        // dataEnd tells the detector the input is over, so it settles on a result from what it has
        // seen before getDetectedCharset is asked.
        detector.dataEnd();
        String encoding = detector.getDetectedCharset();
        if(null == encoding){
            encoding = "utf-8";
        }
        // Clears the detector's state; the name has already been copied into encoding.
        detector.reset();
        return encoding;
    }

    /**
     * 转换文本文件编码
     *
     * @param sourcePath        源文件路径
     * @param sourceCharsetName 源文件编码
     * @param targetCharsetName 目标文件编码
     * @param targetPath        目标文件路径
     */
    public static boolean convertFileCharset(final String sourcePath, final String sourceCharsetName,
                                             final String targetCharsetName, String targetPath) throws IOException {
        // Null or empty paths or charset names return false before any file is touched. An unknown
        // or unsupported charset name makes Charset.forName throw.
        if (TextUtils.isEmpty(sourcePath) || TextUtils.isEmpty(sourceCharsetName) || TextUtils.isEmpty(targetCharsetName)) {
            return false;
        }
        File sourceFile = new File(sourcePath);
        Charset sourceCharset = Charset.forName(sourceCharsetName);
        // 校验目标编码
        Charset.forName(targetCharsetName);

        // A missing source, or one that is a directory, returns false and leaves the target
        // untouched.
        if (sourceFile.isFile()) {
            InputStreamReader inputStreamReader = new InputStreamReader(new FileInputStream(sourceFile), sourceCharset);
            BufferedReader br = new BufferedReader(inputStreamReader);
            StringBuffer buffer = new StringBuffer();
            String line = null;
            while ((line = br.readLine()) != null) {
                // readLine strips \n, \r\n and \r alike, so a CRLF file comes out with LF endings.
                buffer.append(line + "\n");
            }
            br.close();
            inputStreamReader.close();
            File targetFile = new File(targetPath);
            // The source has already been read fully into memory, so deleting the target here
            // keeps the content even when target and source are the same path.
            if(targetFile.exists()){
                targetFile.delete();
            }
            FileOutputStream fileOutputStream = new FileOutputStream(targetFile);
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream, targetCharsetName);
            outputStreamWriter.write(buffer.toString());
            outputStreamWriter.close();
            return true;
        }
        return false;
    }


    /**
     * 读取txt  并写入新的文件
     *
     * @param sourcePath        源文件路径
     * @param sourceCharsetName 源文件编码
     * @param targetCharsetName 目标文件编码
     * @param targetPath        目标文件路径
     */
    public static boolean copyFileWithCharset(final String sourcePath, final String sourceCharsetName,
                                              final String targetCharsetName, String targetPath) throws IOException {
        // Same checks as convertFileCharset, but here the target is deleted and recreated before
        // the source is checked. A missing source therefore still leaves an empty target and
        // returns false.
        if (TextUtils.isEmpty(sourcePath) || TextUtils.isEmpty(sourceCharsetName) || TextUtils.isEmpty(targetCharsetName)) {
            return false;
        }
        File sourceFile = new File(sourcePath);
        Charset sourceCharset = Charset.forName(sourceCharsetName);
        // 校验目标编码
        Charset.forName(targetCharsetName);

        File targetFile = new File(targetPath);
        if(targetFile.exists()){
            targetFile.delete();
        }
        FileOutputStream fileOutputStream = new FileOutputStream(targetFile);
        OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream, targetCharsetName);

        if (sourceFile.isFile()) {
            InputStreamReader inputStreamReader = new InputStreamReader(new FileInputStream(sourceFile), sourceCharset);
            BufferedReader br = new BufferedReader(inputStreamReader);
            StringBuffer buffer = new StringBuffer();
            String line = null;
            while ((line = br.readLine()) != null) {
                // Writes each line straight to the target, so memory use does not grow with the
                // file. The target must differ from the source, since it was already truncated.
                outputStreamWriter.write(line + "\n");
            }
            br.close();
            inputStreamReader.close();
            outputStreamWriter.write(buffer.toString());
            outputStreamWriter.close();
            return true;
        }
        // Closes the empty target when the source is not a file.
        outputStreamWriter.close();
        return false;
    }
}
