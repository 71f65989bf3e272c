package com.meldara.utils.file.picker;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class FileTypeUtilsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void detectsTypeByExtensionIgnoringCase() throws Exception {
        assertEquals(FileTypeUtils.FileType.DIRECTORY, FileTypeUtils.getFileType(tmp.newFolder("d.jpg")));
        assertEquals(FileTypeUtils.FileType.IMAGE, FileTypeUtils.getFileType(new File("a/photo.JPG")));
        assertEquals(FileTypeUtils.FileType.VIDEO, FileTypeUtils.getFileType(new File("v.mp4")));
        assertEquals(FileTypeUtils.FileType.MUSIC, FileTypeUtils.getFileType(new File("r.amr")));
        assertEquals(FileTypeUtils.FileType.WORD, FileTypeUtils.getFileType(new File("b.docx")));
        assertEquals(FileTypeUtils.FileType.APK, FileTypeUtils.getFileType(new File("x.apk")));
        assertEquals(FileTypeUtils.FileType.DOCUMENT, FileTypeUtils.getFileType(new File("pts.dtl")));
        assertEquals(FileTypeUtils.FileType.DOCUMENT, FileTypeUtils.getFileType(new File("README")));
    }

    @Test
    public void listsMatchingFilesOfDirectoryTree() throws Exception {
        File root = tmp.newFolder("dtl");
        File sub = new File(root, "sub");
        sub.mkdirs();
        write(new File(root, "b.dtl"), 10);
        write(new File(sub, "a.dtl"), 2048);
        write(new File(root, "c.txt"), 1);
        List<FileFilter> filters = new ArrayList<>();
        filters.add(new PatternFilter(Pattern.compile(".*\\.dtl$"), false));
        List<File> files = FileUtils.getFileListByDirPath(root.getPath(), new CompositeFilter(filters));
        assertEquals(Arrays.asList(new File(root, "b.dtl"), new File(sub, "a.dtl")), files);
        assertEquals(2059, FileUtils.getFileSize(root));
        assertEquals("2.00KB", FileUtils.getAutoFileOrFilesSize(new File(sub, "a.dtl").getPath()));
        assertEquals("10B", FileUtils.getAutoFileOrFilesSize(new File(root, "b.dtl").getPath()));
        assertEquals(0, FileUtils.getFileListByDirPath(new File(root, "none").getPath(), new CompositeFilter(filters)).size());
    }

    private static void write(File f, int size) throws Exception {
        FileOutputStream out = new FileOutputStream(f);
        out.write(new byte[size]);
        out.close();
    }
}
