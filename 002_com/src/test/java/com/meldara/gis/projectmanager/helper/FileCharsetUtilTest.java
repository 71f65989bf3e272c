/*
 * Tests charset detection and conversion of files being imported. Each detection case writes text
 * in a known charset to a fresh temporary file and compares the name that detectCharset returns.
 * The last test converts a GBK file to UTF-8 and decodes the result.
 */
package com.meldara.gis.projectmanager.helper;

import static org.junit.Assert.assertEquals;

import app.fenradex.FileCharsetUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;

/** Encodings of imported text files, as the shapefile and CSV/TXT readers detect them. */
public class FileCharsetUtilTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Encodes text with the given charset into a new temporary file and returns the detected
     * charset name.
     */
    private String detect(String text, String charset) throws Exception {
        File f = tmp.newFile();
        Files.write(f.toPath(), text.getBytes(Charset.forName(charset)));
        return FileCharsetUtil.detectCharset(f.getPath());
    }

    @Test
    public void longChineseTextInGbkIsDetectedAsGb18030() throws Exception {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 20; i++) sb.append("水井边上的道路中间，河流两岸的房屋后面。");
        // GBK bytes are expected to be reported as GB18030, a superset of GBK that decodes them to
        // the same text.
        assertEquals("GB18030", detect(sb.toString(), "GBK"));
    }

    @Test
    public void utf8TextIsDetectedAsUtf8() throws Exception {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 20; i++) sb.append("测量点 point ");
        assertEquals("UTF-8", detect(sb.toString(), "UTF-8"));
    }

    @Test
    public void plainAsciiAndEmptyFilesFallBackToUtf8() throws Exception {
        // Pure ASCII and an empty file both give lower-case "utf-8", unlike the upper-case "UTF-8"
        // returned for detected UTF-8 text, and the comparisons here are case-sensitive.
        assertEquals("utf-8", detect("name,x,y\nA,1,2\n", "US-ASCII"));
        assertEquals("utf-8", detect("", "US-ASCII"));
    }

    @Test
    public void convertedFileReadsBackInTheTargetCharset() throws Exception {
        File src = tmp.newFile("src.txt");
        File dst = new File(tmp.getRoot(), "dst.txt");
        Files.write(src.toPath(), "河流,1.5".getBytes("GBK"));
        FileCharsetUtil.convertFileCharset(src.getPath(), "GBK", "UTF-8", dst.getPath());
        // The result is trimmed, so whitespace at either end of the converted file is not checked.
        assertEquals("河流,1.5", new String(Files.readAllBytes(dst.toPath()), "UTF-8").trim());
    }
}
