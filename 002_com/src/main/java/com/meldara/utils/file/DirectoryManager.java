/*
 * Manages an app's storage directories and provides static helpers for files and folders.
 * Instances pick a base path and hand it to a FileLayout: the path from getSDCardPath when
 * external storage is mounted, otherwise the app's internal files directory. Every instance path
 * method then delegates to that layout. isFirstRun compares the installed versionCode with the one
 * stored in the default shared preferences, so initDirectory() forces overwriting only on the
 * first launch of a new version. The static helpers list, sort, copy, move and delete files, build
 * non-clashing "(n)" names and report free space, and many create, copy and move steps pass their
 * result to NotifySystemScanFile. The static fields sdCardPath and mIsExtCardExists are shared by
 * all instances and are rewritten by getSDCardPath and isExtSDCardExist.
 */
package com.meldara.utils.file;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.StatFs;
import android.preference.PreferenceManager;

import com.meldara.controlset.utils.NotifySystemScanFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DirectoryManager implements Serializable {
    /**
     * Set only in init, so only the three-argument constructor gives isFirstRun a context to read
     * package and preference data from.
     */
    private Context mContext;
    /**
     * Caches the result of the last isFirstRun call, so getIsFirstRun can answer without writing
     * the stored version again.
     */
    private boolean mIsFirstRun;
    /**
     * Receives every path request of an instance; the no-argument constructor leaves it null.
     */
    private FileLayout fileLayout;
    public static final String VERSION_CONFIG_NAME = "versionCode";
    /**
     * Static, so the answer last computed by getSDCardPath or isExtSDCardExist is seen by every
     * instance.
     */
    private static boolean mIsExtCardExists;
    private static final String ZHDMULTI = "_zhdmulti";
    /**
     * Cache of the last path chosen by getSDCardPath; it is only updated while external storage is
     * mounted.
     */
    private static String sdCardPath = "";

    /**
     * Returns the cached flag without touching preferences, so it is only meaningful after
     * isFirstRun or initDirectory() has run.
     */
    public boolean getIsFirstRun() {
        return mIsFirstRun;
    }

    /**
     * 首次安装或升级时首次打开程序为True
     * 再次打开为False
     *
     * @return
     */

    public boolean isFirstRun() {
        // 获取当前版本号
        try {
            // A NameNotFoundException from this lookup falls into the catch below and counts as
            // not a first run.
            int currentVersion = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 1).versionCode;
            // 获取上次启动的版本号
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);// 得到应用程序的偏好设置共享预设
            int lastStartVersion = sp.getInt(VERSION_CONFIG_NAME, 0);
            // Example: nothing stored yet reads as 0, and current version 5 stores 5 and returns
            // true; the next call sees 5 > 5 fail and returns false. A lower installed version
            // also returns false and keeps the higher stored value.
            if (currentVersion > lastStartVersion) {
                // 比较将版本号赋值
                sp.edit().putInt(VERSION_CONFIG_NAME, currentVersion).commit();
                // 第一次启动
                mIsFirstRun = true;
                return true;
            } else {
                mIsFirstRun = false;
                return false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            mIsFirstRun = false;
            return false;
        }
    }

    public String getMainPath() {
        return fileLayout.getMainPath();
    }

    public String getInnerPath() {
        return fileLayout.getInnerPath();
    }

    /**
     * 初始化文件夹时候是否覆写
     *
     * @param overWrite 该属性表示只针对定死的目录及文件夹进行覆盖复制
     */
    public void initDirectory(boolean overWrite) {
        // Passes the flag straight to the layout, which decides what is copied or overwritten.
        fileLayout.initDirectory(overWrite);
    }

    /**
     * 初始化文件夹
     * 如果首次运行，会强制进行覆盖
     */
    public void initDirectory() {
        // isFirstRun stores the current version as a side effect, so a second initDirectory() call
        // in the same version passes false.
        if (isFirstRun())
            initDirectory(true);
        else
            initDirectory(false);
    }

    /**
     * 该构造直接将此类作为投影层模型，不进行目录管理
     */
    public DirectoryManager() {
    }

    /**
     * 该构造直接将此类作为投影层模型，不进行目录管理
     *
     * @param context
     */
    public DirectoryManager(Context context) {

        // Picks external storage when it is mounted, otherwise the app-private files directory;
        // unlike init, this constructor does not keep the context.
        String path = "";
        if (testSDCardExists()) {
            path = getSDCardPath();
        } else {
            path = context.getFilesDir().getAbsolutePath();
        }

        fileLayout = new FileLayout(context, path);
    }

    /**
     * 创建目录管理类
     *
     * @param context
     * @param workSpase 工作空间的名字
     * @param InnerPath workSpase下的内部目录。建议用每个app的applicationId命名
     */
    public DirectoryManager(Context context, String workSpase, String InnerPath) {
        init(context, workSpase, InnerPath);
    }

    private void init(Context aContext, String workSpase, String InnerPath) {
        this.mContext = aContext;
        String path = "";
        if (testSDCardExists()) {
            path = getSDCardPath();
        } else {
            path = mContext.getFilesDir().getAbsolutePath();
        }

        // The layout gets both the chosen base path and the workspace and inner names, which it
        // combines into the paths it returns.
        fileLayout = new FileLayout(mContext, path, workSpase, InnerPath);
    }

    /**
     * 得到对应类型的文件或者文件夹
     * 如果是目录，末尾没有‘/’，需要自己加上，否则会判定为文件
     *
     * @param type     文件类型
     * @param fileName 文件名
     * @return
     */
    public String getFilePath(int type, String fileName) {
        return fileLayout.getFilePath(type, fileName);
    }

    /**
     * 得到对应类型的文件或者文件夹
     * 实际调用方法
     *
     * @param type 文件或文件夹类型
     * @return 如果类型为文件夹，请在参数中添上‘/’，以便识别
     */
    public String getFilePath(int type) {
        return fileLayout.getFilePath(type);
    }

    /*
     * 注意type的类型必须是可以分成文件与文件夹的类型
     * 宏名 name
     */
    public String getFilePathByParent(int type, String name) {
        return fileLayout.getFilePathByParent(type, name);
    }

    /**
     * 得到对应的文件夹目录
     *
     * @param type 类型
     * @return
     */
    public String getParentPath(int type) {
        return fileLayout.getParentPath(type);
    }

    public String getSonFilePath(int parentType, String Extension) {
        return fileLayout.getSonFilePath(parentType, Extension);
    }

    public String[] getFileNames(int parentType, String extension) {
        return fileLayout.getfileNames(parentType, extension);
    }

    public List<String> getFileNames(int type, String[] extension) {

        // Merges the names found for each extension in the order first seen, dropping duplicates;
        // a null or empty extension array gives an empty list, never null.
        List<String> fileNames = new ArrayList<String>();
        if (extension != null && extension.length > 0) {
            for (String element : extension) {
                String[] sonNames = fileLayout.getfileNames(type, element);
                if (sonNames != null && sonNames.length > 0) {
                    for (String son : sonNames) {
                        // A linear contains check keeps a name that matches several extensions
                        // from appearing twice.
                        if (!fileNames.contains(son)) {
                            fileNames.add(son);
                        }
                    }
                }
            }
        }

        return fileNames;
    }


    /**
     * 测试文件或文件夹是否存在
     *
     * @param filePath 文件或文件夹
     * @return
     */
    public boolean testFileExists(String filePath) {
        return fileLayout.testFileExists(filePath);
    }

    /**
     * 更改SD卡下面某盘符的名字
     *
     * @param name
     */
    public void setWorkSpaseName(String name) {
        this.fileLayout.setWorkSpaseName(name);
    }

    /**
     * 获取文件后缀名
     *
     * @param aFile
     * @return
     */
    public static String getFileExtensionName(File aFile) {
        String fileName = aFile.getName();
        // The returned suffix includes the dot, e.g. "data.TXT" gives ".TXT". A name with no dot
        // gives an empty string.
        int x = fileName.lastIndexOf(".");
        return x < 0 ? "" : fileName.substring(x);
    }

    public static List<File> getFileListFromPaths(ArrayList<String> pathsList) {
        // A null input returns null, not an empty list, so callers must check for both.
        List<File> fileList = null;
        if (pathsList == null) {
            return fileList;
        }
        fileList = new ArrayList<File>();
        for (String str : pathsList) {
            File aFile = new File(str);
            // Paths that do not exist or that name a directory are skipped silently; the remaining
            // files keep the input order.
            if ((aFile.exists() && aFile.isFile())) {
                fileList.add(aFile);
            }
        }
        return fileList;
    }

    /**
     * 在集合中获取指定后缀的文件，后缀忽略大小写
     *
     * @param pathsList
     * @param fileExtension 文件后缀
     * @return
     */
    public static List<File> filterFileListByExtension(ArrayList<String> pathsList, String fileExtension) {
        List<File> fileList = null;
        if (pathsList == null) {
            return fileList;
        }
        fileList = new ArrayList<File>();
        for (String str : pathsList) {
            File aFile = new File(str);
            if ((aFile.exists() && aFile.isFile())) {
                // The suffix compared includes the dot, so fileExtension must include it too:
                // ".txt" matches "a.TXT", while "txt" matches nothing.
                if (fileExtension.equalsIgnoreCase(getFileExtensionName(aFile))) {
                    fileList.add(aFile);
                }

            }
        }
        return fileList;
    }

    public static String[] getSonFilePaths(String parentPath, final String Extension) {
        File file = new File(parentPath);
        String[] ss = null;
        // A missing path or a regular file gives null rather than an empty array.
        if (!file.exists() || file.isFile())
            return ss;
        File[] listFiles = file.listFiles(new FilenameFilter() {

            @Override
            public boolean accept(File dir, String filename) {
                if (Extension == null || Extension.length() == 0)
                    return true;
                // Only the file name is lower-cased, so Extension must be given in lower case:
                // ".jpg" matches "A.JPG", but ".JPG" matches nothing. A null or empty Extension
                // accepts every entry, including subdirectories.
                return filename.toLowerCase().endsWith(Extension);
            }
        });
        ss = new String[listFiles.length];
        for (int i = 0; i < ss.length; i++) {
            // Absolute paths are returned, in the order File.listFiles gives them, which is not
            // sorted.
            ss[i] = listFiles[i].getAbsolutePath();
        }
        return ss;
    }

    public static File[] getSonFiles(String parentPath, final String Extension) {
        File file = new File(parentPath);
        File[] listFiles = null;

        if (!file.exists() || file.isFile()) {
            return listFiles;
        }
        // Uses the same lower-case suffix rule as getSonFilePaths, but returns the File objects
        // themselves; a missing path or a regular file gives null.
        listFiles = file.listFiles(new FilenameFilter() {

            @Override
            public boolean accept(File dir, String filename) {
                if (Extension == null || Extension.length() == 0)
                    return true;
                return filename.toLowerCase().endsWith(Extension);
            }
        });
        return listFiles;

    }

    public static String[] getFileNames(String parentPath, final String Extension) {
        File file = new File(parentPath);
        String[] ss = null;
        if (!file.exists() || file.isFile())
            return ss;
        File[] listFiles = file.listFiles(new FilenameFilter() {

            @Override
            public boolean accept(File dir, String filename) {
                if (Extension == null || Extension.length() == 0)
                    return true;
                return filename.toLowerCase().endsWith(Extension);
            }
        });
        ss = new String[listFiles.length];
        for (int i = 0; i < ss.length; i++) {
            // Only the bare names are kept, so the caller must join them with parentPath to open
            // the files.
            ss[i] = listFiles[i].getName();
        }
        return ss;
    }

    /**
     * 得到目录下文件列表，根据修改时间降序
     * 最新的文件在前面
     *
     * @param parentPath
     * @return
     */
    public static List<File> getFileListSortByModifyTimeDesc(String parentPath) {
        // Collects every regular file under parentPath recursively; directories are not part of
        // the result.
        List<File> fileList = getFiles(parentPath, new ArrayList<File>());
        if (fileList != null && fileList.size() > 0) {
            Collections.sort(fileList, new Comparator<File>() {
                @Override
                public int compare(File o1, File o2) {
                    // Longs are compared explicitly instead of subtracted and cast to int, which
                    // could overflow for large time gaps. Example: times 100, 300 and 200 sort as
                    // 300, 200, 100.
                    return o1.lastModified() < o2.lastModified() ? 1 : (o1.lastModified() == o2.lastModified() ? 0 : -1);
                }
            });
        }
        return fileList;
    }

    public static List<File> getFileListSortByModifyTimeDesc(String parentPath, String extension) {
        // Only the entries directly under parentPath are filtered by extension; getFiles then adds
        // the files nested in any matching entries that are directories.
        File[] listFiles = getSonFiles(parentPath, extension);
        List<File> fileList = getFiles(parentPath, listFiles);
        if (fileList != null && fileList.size() > 0) {
            Collections.sort(fileList, new Comparator<File>() {
                @Override
                public int compare(File o1, File o2) {
                    return o1.lastModified() < o2.lastModified() ? 1 : (o1.lastModified() == o2.lastModified() ? 0 : -1);
                }
            });
        }
        return fileList;
    }

    /**
     * 得到目录下文件列表，根据修改时间升序
     * 最旧的文件在前面
     *
     * @param parentPath
     * @return
     */
    public static List<File> getFileListSortByModifyTimeAsc(String parentPath) {
        List<File> fileList = getFiles(parentPath, new ArrayList<File>());
        if (fileList != null && fileList.size() > 0) {
            Collections.sort(fileList, new Comparator<File>() {
                @Override
                public int compare(File o1, File o2) {
                    // This is the reverse of the descending comparator: times 100, 300 and 200
                    // sort as 100, 200, 300.
                    return o1.lastModified() < o2.lastModified() ? -1 : (o1.lastModified() == o2.lastModified() ? 0 : 1);
                }
            });
        }
        return fileList;
    }

    public static List<File> getFileListSortByModifyTimeAsc(String parentPath, String extension) {
        File[] listFiles = getSonFiles(parentPath, extension);
        List<File> fileList = getFiles(parentPath, listFiles);
        if (fileList != null && fileList.size() > 0) {
            Collections.sort(fileList, new Comparator<File>() {
                @Override
                public int compare(File o1, File o2) {
                    return o1.lastModified() < o2.lastModified() ? -1 : (o1.lastModified() == o2.lastModified() ? 0 : 1);
                }
            });
        }
        return fileList;
    }

    /**
     * 得到给定路径下的所有文件列表，包含子文件
     *
     * @param parentPath
     * @param fileList   集合可为空
     * @return
     */
    public static List<File> getFiles(String parentPath, List<File> fileList) {
        // A null list starts a new one. Passing the same list through the recursion makes every
        // level append into a single result.
        if (fileList == null) {
            fileList = new ArrayList<File>();
        }
        File file = new File(parentPath);

        // When parentPath is not a directory, the list comes back unchanged. Otherwise the walk is
        // depth-first, recurses into subdirectories and adds only non-directory entries.
        if (file.isDirectory()) {
            File files[] = file.listFiles();
            for (File f : files) {
                if (f.isDirectory()) {
                    getFiles(f.getAbsolutePath(), fileList);
                } else {
                    fileList.add(f);
                }
            }
        }
        return fileList;
    }

    /**
     * 根据给定的文件列表的情况下得到所有下挂的目录
     *
     * @param parentPath
     * @param fileList
     * @return
     */
    public static List<File> getFiles(String parentPath, File[] fileList) {
        // A null array gives an empty list.
        List<File> subfileList = null;
        if (fileList == null) {
            subfileList = new ArrayList<File>();
        } else {
            File file = new File(parentPath);
            subfileList = new ArrayList<File>();
            // The given entries are added as they are, directories included, and the files nested
            // under those directories are appended after them.
            Collections.addAll(subfileList, fileList);

            if (file.isDirectory()) {
                for (File f : fileList) {
                    if (f.isDirectory()) {
                        getFiles(f.getAbsolutePath(), subfileList);
                    }
                }
            }
        }
        return subfileList;
    }

    /**
     * 获取SD卡路径，存在外置SD卡时优先返回外置SD卡路径；
     *
     * @return
     */
    public static String getSDCardPath() {
        // When storage is not mounted, the cached value from the last mounted call is returned and
        // neither static field changes.
        if (testSDCardExists()) {
            Map<String, File> externalLocation = ExternalStorage.getAllStorageLists();
            File externalSDCardFile = externalLocation.get("externalSdCard");
            if (externalSDCardFile == null) {
                mIsExtCardExists = false;
                // Without an "externalSdCard" entry, the primary "sdCard" entry from
                // ExternalStorage is used and the external-card flag is cleared.
                sdCardPath = externalLocation.get("sdCard").getAbsolutePath();
            } else {
                mIsExtCardExists = true;
                sdCardPath = externalSDCardFile.getAbsolutePath();
            }
        }
        return sdCardPath;
    }

    /**
     * 返回SD卡剩余空间
     *
     * @param allStorage: SD卡不存在时是否返回根目录的可用容量
     * @return
     */
    public static long getFreeDiskSpace(boolean allStorage) {
        // -1 signals that no size was measured: there is no mounted storage and allStorage is
        // false.
        long freeSpace = -1;
        if (testSDCardExists()) {
            String sdcard = getSDCardPath();
            freeSpace = freeSpaceCalculation(sdcard);
        } else if (allStorage) {
            // Falls back to the filesystem root only when the caller asks for it.
            String sdcard = "/";
            freeSpace = freeSpaceCalculation(sdcard);
        }
        return freeSpace;
    }

    /**
     * function: 计算存储空间的剩余大小
     *
     * @param path
     * @return
     */
    private static long freeSpaceCalculation(String path) {
        StatFs stat = new StatFs(path);
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        // The result is in KiB: for example, 1000 free blocks of 4096 bytes give 4,096,000 bytes,
        // which is 4000.
        return (availableBlocks * blockSize) / 1024;
    }

    /**
     * 测试SD卡是否存在
     *
     * @return
     */
    public static boolean testSDCardExists() {
        // Only the mounted state counts; a read-only mount reports a different state and gives
        // false.
        boolean exist = (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED));
        return exist;
    }

    /**
     * 创建目录，如目标目录的最后一级的值与childPath一致，就直接返回目标目录。
     * 防止创建一个同名的目录
     *
     * @param destPath  目标目录
     * @param childPath 子目录
     * @return
     */
    public static File constructFilePaths(String destPath, String childPath) {
        File f;
        if (destPath == null || destPath.length() == 0) {
            f = null;
        } else {
            // A plain string suffix test, not a path-segment test: "/x/logs" with "logs" returns
            // "/x/logs" itself instead of "/x/logs/logs".
            if (destPath.endsWith(childPath))
                f = new File(destPath);
            else
                f = new File(destPath + "/" + childPath);
        }
        return f;
    }

    /**
     * 获取一个不重复的目录名
     *
     * @param destPath  目标目录
     * @param childPath 子目录
     * @return
     */
    public static File getDifferentName(String destPath, String childPath) {
        File build = constructFilePaths(destPath, childPath);
        // A null or empty destPath yields null; otherwise the built path is renamed only if its
        // name is already taken.
        return build != null ? getUniqueName(build) : build;
    }

    /**
     * 如果重复了，就在文件后面加上(n)的数字，保证没有文件重复，
     * 但最后一位的数字是相同的文件重复的最大数字+1
     *
     * @param f
     * @return 如果f为空，返回空
     */
    public static File getUniqueName(File f) {
        if (f == null) {
            return null;
        }

        // A name counts as taken when it equals an entry in the parent folder after every ZHDMULTI
        // marker is removed from that entry.
        if (isFileExists(f)) {
            // Matches one or more digits in parentheses right before the last extension, e.g.
            // "(3)" in "a(3).txt" or "(12)" in "a(12).txt".
            String regex = "\\((\\d+)\\)(?=\\.\\w+$)";
            int maxNumber = 0;
            Pattern p = Pattern.compile(regex);
            File dir = f.getParentFile();
            String[] list = dir.list();

            // Example with f "a.txt" and folder entries "a.txt", "a(1).txt" and "a(3).txt": the
            // plain name sets maxNumber to 1, "(1)" raises it to 2, and "(3)" raises it to 4. The
            // result is "a(4).txt", whatever order the entries are listed in.
            for (int i = 0; i < list.length; i++) {
                String ss = list[i];
                Matcher matcher = p.matcher(ss);
                if (matcher.find()) {
                    // Removing the "(n)" part gives the base name, so only numbered copies of this
                    // very file are counted.
                    String rep = matcher.replaceFirst("");
                    if (rep.equals(f.getName())) {
                        // group(1) takes the digits between the parentheses.
                        String bb = matcher.group(1);
                        int number = Integer.parseInt(bb);
                        if (number >= maxNumber) {
                            maxNumber = number + 1;
                        }
                    }
                } else {
                    // The plain name only seeds 1 when no numbered copy has been counted yet, so
                    // it never lowers a higher number.
                    if (ss.equals(f.getName()) && maxNumber == 0) {
                        maxNumber = 1;
                    }
                }
            }
            // Zero means no entry matched f's exact name or any numbered copy of it, so f is
            // returned as it is.
            if (maxNumber != 0) {
                StringBuilder sb = new StringBuilder(dir.getAbsolutePath());
                sb.append("/").append(f.getName());
                // The "(n)" is inserted before the last dot of the full path, which is the start
                // of the extension for names like "a.txt".
                int lastPoint = sb.lastIndexOf(".");
                String insertContent = String.format("(%d)", maxNumber);
                sb.insert(lastPoint, insertContent);
                File uFile = new File(sb.toString());
                return uFile;
            }
        }
        return f;
    }

    /**
     * 文件是否存在
     *
     * @param file
     * @return
     */
    private static boolean isFileExists(File file) {
        String fileName = file.getName();
        boolean isFileExist = false;
        // Scans the parent's listing instead of calling exists(), so that names carrying the
        // ZHDMULTI marker also count as present.
        String[] fileNameArrayInParent = file.getParentFile().list();
        for (String string : fileNameArrayInParent) {
            String realStr = string.replace(ZHDMULTI, "");
            if (fileName.equals(realStr)) {
                isFileExist = true;
                break;
            }
        }
        return isFileExist;
    }

    /**
     * 子目录文件
     *
     * @param childPath
     * @return
     */
    public static File createSonFile(File aParentFile, String childPath) {
        File sonFile = null;
        // A null or empty childPath returns null without touching the disk.
        if (childPath == null || childPath.length() == 0) {
            return sonFile;
        } else {
            String absolutePath = aParentFile.getAbsolutePath();
            sonFile = new File(absolutePath + "/" + childPath);
            // mkdir creates a single level, so aParentFile must already exist. The File is
            // returned whether or not the directory could be created.
            if (!sonFile.exists()) {
                sonFile.mkdir();
                NotifySystemScanFile.notifySystemToScan(sonFile);
            }
            return sonFile;
        }
    }

    /**
     * 移动文件或个文件夹
     *
     * @param oldPath
     * @param newPath
     * @return
     */
    public static boolean moveFile(String oldPath, String newPath) {
        boolean bl = false;
        try {
            File oleFile = new File(oldPath);
            File newFile = new File(newPath);
            // Anything that is not a regular file goes to moveDir, which also returns false when
            // the source does not exist; an IOException is printed and reported as false.
            if (oleFile.isFile()) {
                bl = moveFile(oleFile, newFile);
            } else {
                bl = moveDir(oleFile, newFile);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bl;
    }

    /**
     * 移动文件
     *
     * @param sourceFile    原文件，为文件
     * @param destFile:目标文件。为文件，不存在就创建，已经存在就覆盖
     * @return
     */
    public static boolean moveFile(File sourceFile, File destFile) throws IOException {
        // 文件不存在直接返回
        if (!sourceFile.exists()) {
            return false;
        }
        // A directory at the destination is refused, and an existing file there is deleted so the
        // copy replaces it.
        if (destFile.exists()) {
            if (destFile.isDirectory()) {
                return false;
            } else
                destFile.delete();
        }
        destFile.createNewFile();

        // 开始移动
        FileInputStream inputStream = new FileInputStream(sourceFile);
        try {
            FileOutputStream outputStream = new FileOutputStream(destFile);
            try {
                // The whole source is held in one buffer sized by its length, then written out
                // before the source is deleted.
                byte[] buffer = new byte[(int) sourceFile.length()];
                inputStream.read(buffer);
                outputStream.write(buffer);
                outputStream.flush();
            } finally {
                outputStream.close();
            }
        } finally {
            inputStream.close();
        }
        // The source is removed only after both streams are closed. An exception before this point
        // leaves the source in place, and the destination may be partly written.
        sourceFile.delete();
        // 调用移动资源的方法管理类通知系统媒体库更新
        NotifySystemScanFile.notifySystemToScan(destFile);
        return true;
    }

    /**
     * 移动文件件，文件夹可多级
     * <p>
     * 1）原文件为文件夹，目标文件为文件，不允许移动
     * 2）原文件为文件夹，目标文件为文件夹，原文件移动到目标文件夹下
     * 3）目标文件不存在，根据路径自己创建
     *
     * @param sourceFile    原文件；
     * @param descFile 目标文件
     * @return
     */
    public static boolean moveDir(File sourceFile, File descFile) throws IOException {
        // 原文件不存在直接返回
        if (!sourceFile.exists()) {
            return false;
        }

        // 原文件是文件，不支持移动
        if (sourceFile.isFile()) {
            return false;
        }
        // A file at the destination is refused. An existing folder keeps its contents and the
        // source's children are moved into it.
        if (descFile.isFile()) {
            return false;
        }
        // mkdirs creates any missing parent folders and does nothing when the folder already
        // exists.
        descFile.mkdirs();
        NotifySystemScanFile.notifySystemToScan(descFile);
        File[] sonChild = sourceFile.listFiles();
        File childDestFile;
        for (int i = 0; i < sonChild.length; i++) {
            File sourceChildFile = sonChild[i];
            // 目标文件为原名称+原文件父目录
            childDestFile = new File(String.format("%s/%s", descFile.getAbsolutePath(), sourceChildFile.getName()));
            if (sourceChildFile.isFile()) {
                // Stops at the first child that fails. Children moved before it stay in the
                // destination, the rest stay in the source, and the source folder is not deleted.
                if (!moveFile(sourceChildFile, childDestFile)) {
                    return false;
                }
            } else
            //递归
            {
                if (!moveDir(sourceChildFile, childDestFile)) {
                    return false;
                }
            }
        }
        // Reached only after every child has moved, so the source folder is removed last.
        deleteFile(sourceFile);
        return true;
    }


    /**
     * 删除文件或文件夹
     *
     * @param file
     * @return
     */
    public static boolean deleteFile(File file) {

        // Returns false only for a missing path; otherwise true, whether or not the delete
        // succeeded.
        if (!file.exists()) return false;

        if (file.isFile()) {
            file.delete();
        } else {
            deleteDir(file);
        }

        return true;
    }

    /**
     * 删除文件夹
     *
     * @param file
     * @return
     */
    @SuppressWarnings("unused")
    public static boolean deleteFile2(File file) {
        if (file.exists()) {
            if (file.isDirectory()) {
                // Children are deleted before the folder because File.delete does not remove a
                // folder that still has entries.
                String[] children = file.list();
                if (children != null) {
                    for (int i = 0; i < children.length; i++) {
                        boolean success = deleteDir(new File(file, children[i]));
                        if (!success) {
                            return false;
                        }
                    }
                }
            }
            if (file != null) {
                file.delete();
            }
            return true;
        }

        return false;
    }

    /**
     * 删除文件目录
     *
     * @param file: 要删除的目标文件目录
     */
    public static boolean deleteDir(File file) {
        // Depth-first: each child is removed, recursively, before its parent, because a folder is
        // only deleted once it is empty.
        if (file.isDirectory()) {
            String[] children = file.list();
            if (children != null) {
                for (int i = 0; i < children.length; i++) {
                    boolean success = deleteDir(new File(file, children[i]));
                    if (!success) {
                        return false;
                    }
                }
            }
        }

        // Runs for plain files as well as folders; the result of File.delete is not checked.
        file.delete();
        return true;
    }

    public static boolean copyDir(File srcFile, File descFile) {

        if (!srcFile.exists())// 原文件不存在直接返回
        {
            return false;
        }
        if (srcFile.isFile()) {// 原文件是文件，不支持复制
            return false;
        }
        // An existing destination folder is merged into, not cleared: files with the same names
        // are written over and other files stay.
        if (!descFile.exists())// 目标文件不存在,根据原文件创建
        {
            descFile.mkdirs();

            // 调用移动资源的方法 管理类通知系统媒体库更新
            NotifySystemScanFile.notifySystemToScan(descFile);

        } else {
            if (descFile.isFile()) {// 目标文件存在，并且是文件
                return false;
            }
        }
        File[] sonChild = srcFile.listFiles();
        File childDestFile;
        // Returns false at the first child that fails, leaving the children copied so far in
        // place.
        for (int i = 0; i < sonChild.length; i++) {
            File sourceChildFile = sonChild[i];
            // 目标文件为原子文件名称+原文件的父目录
            childDestFile = new File(String.format("%s/%s", descFile.getAbsolutePath(), sourceChildFile.getName()));
            if (sourceChildFile.isFile()) {
                // rewrite is false here, but FileOutputStream opened without append still
                // truncates an existing file, so same-named files are overwritten.
                if (!copyFile(sourceChildFile, childDestFile, false)) {
                    return false;
                }
            } else// 递归
            {
                if (!copyDir(sourceChildFile, childDestFile)) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * 按文件后缀名排除条件进行目录拷贝
     *
     * @param sourceFile  原目录文件
     * @param desFile     目的目录
     * @param excludeExtension 按后缀名排除
     * @return
     */
    public static boolean copyDirExcludeEx(File sourceFile, File desFile, String excludeExtension) {

        if (!sourceFile.exists())// 原文件不存在直接返回，原文件是目录文件
        {
            return false;
        }
        if (sourceFile.isFile()) {// 原文件是文件，无递归复制
            return false;
        }
        if (!desFile.exists())// 目标文件不存在,根据原文件创建
        {
            desFile.mkdirs();
            // 调用移动资源的方法 管理类通知系统媒体库更新
            NotifySystemScanFile.notifySystemToScan(desFile);
        } else {
            if (desFile.isFile()) {// 目标文件存在，并且是文件
                return false;
            }
        }
        File[] sonChild = sourceFile.listFiles();
        File childDestFile;
        for (int i = 0; i < sonChild.length; i++) {
            File sourceChildFile = sonChild[i];
            // 目标文件为原子文件名称+原文件的父目录
            childDestFile = new File(String.format("%s/%s", desFile.getAbsolutePath(), sourceChildFile.getName()));
            if (sourceChildFile.isFile()) {
                // A case-sensitive suffix test on the full path, applied only to files directly in
                // sourceFile. Subdirectories go through copyDir and are copied in full.
                if (sourceChildFile.getAbsolutePath().endsWith(excludeExtension)) {
                    continue;
                }
                if (!copyFile(sourceChildFile, childDestFile, false)) {
                    return false;
                }
            } else// 递归
            {
                if (!copyDir(sourceChildFile, childDestFile)) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * 拷贝文件，目标文件已存在时先删除再写入。
     *
     * @param srcFile 源文件
     * @param dstFile 目标文件
     * @return true 表示操作成功
     */
    public static boolean copyFile(File srcFile, File dstFile) {
        boolean copyResult = false;
        if (!srcFile.exists()) {
            copyResult = false;
            return copyResult;
        } else {
            // Unlike the three-argument overload, this one deletes an existing destination file
            // first and refuses a directory there.
            if (dstFile.exists()) {
                if (dstFile.isDirectory()) {
                    copyResult = false;
                    return copyResult;
                } else
                    dstFile.delete();
            }
            try {
                dstFile.createNewFile();

                FileInputStream inputStream = new FileInputStream(srcFile);
                try {
                    FileOutputStream outputStream = new FileOutputStream(dstFile);
                    try {
                        // Reads the whole stream into one buffer sized by available() and writes
                        // it back in a single call.
                        byte[] buffer = new byte[inputStream.available()];
                        inputStream.read(buffer);
                        outputStream.write(buffer);
                        outputStream.flush();
                    } finally {
                        outputStream.close();
                    }
                } finally {
                    inputStream.close();
                }

                // 调用移动资源的方法 管理类通知系统媒体库更新
                NotifySystemScanFile.notifySystemToScan(dstFile);

                copyResult = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return copyResult;
    }

    /**
     * 复制文件
     *
     * @param fromFile
     * @param toFile
     * @param rewrite
     */
    public static boolean copyFile(File fromFile, File toFile, boolean rewrite) {
        boolean copyResult = false;
        if (!fromFile.exists()) {
            copyResult = false;
            return copyResult;
        }

        // Source checks run in order (exists, regular file, readable), and the first one that
        // fails returns false before anything is written.
        if (!fromFile.isFile()) {
            copyResult = false;
            return copyResult;
        }
        if (!fromFile.canRead()) {
            copyResult = false;
            return copyResult;
        }
        // Missing parent folders of toFile are created, so callers can copy into a new folder
        // path.
        if (!toFile.getParentFile().exists()) {
            toFile.getParentFile().mkdirs();
            NotifySystemScanFile.notifySystemToScan(toFile.getParentFile());
        }
        if (toFile.exists() && rewrite) {
            toFile.delete();
        }
        try {
            FileInputStream fosfrom = new FileInputStream(fromFile);
            try {
                FileOutputStream fosto = new FileOutputStream(toFile);
                try {
                    byte bt[] = new byte[1024];
                    int c;
                    // Copies in 1024-byte chunks, writing only the c bytes actually read; the loop
                    // ends when read returns -1 at end of file.
                    while ((c = fosfrom.read(bt)) > 0) {
                        fosto.write(bt, 0, c);
                    }
                    fosto.flush();
                } finally {
                    fosto.close();
                }
            } finally {
                fosfrom.close();
            }
            copyResult = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return copyResult;
    }


    /**
     * 判断文件是否存在
     *
     * @param filePath
     * @return true表示存在 反之不存在
     */
    public static boolean isFileExist(String filePath) {
        File file = new File(filePath);
        // A direct exists() check; unlike isFileExists, it ignores the ZHDMULTI marker and works
        // on a full path.
        return file.exists();
    }


    /**
     * 获取是否存在外置存储卡；
     *
     * @return
     */
    public boolean isExtSDCardExist() {
        // Queries the storage list each time and also refreshes the static flag that getSDCardPath
        // sets.
        Map<String, File> externalLocation = ExternalStorage.getAllStorageLists();

        File externalSDCardFile = externalLocation.get("externalSdCard");
        if (externalSDCardFile == null) {
            mIsExtCardExists = false;
        } else {
            mIsExtCardExists = true;
        }
        return mIsExtCardExists;
    }
}
