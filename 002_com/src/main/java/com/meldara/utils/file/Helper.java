/*
 * Static helpers for an Android app: file and folder operations (delete, move, copy, unique
 * naming, reading and writing text or bytes), date strings, storage and network checks,
 * down-sampled image decoding, SHA-1 hex digests and degree-minute-second formatting. Many file
 * methods report failure through a false or null result and do not throw; readFile, getFileCode
 * and writeFile let IOException propagate. Directories and files these methods create are passed
 * to NotifySystemScanFile.notifySystemToScan. getUniqueName works with isFileExists and
 * constructFilePaths and calls itself until it finds an unused name, while delete, moveDirectory
 * and copyFolder recurse into subfolders.
 */
package com.meldara.utils.file;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import com.meldara.controlset.utils.NotifySystemScanFile;
import com.meldara.log.LogUtil;
import com.meldara.utils.U;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Holds no instance state. Every member is static except moveDirectory, which needs an instance
 * even though it uses no fields.
 */
public class Helper {
    /**
     * Suffix that isFileExists strips from sibling file names before comparing them, so
     * "x_zhdmulti.jpg" on disk blocks the name "x.jpg".
     */
    private final static String ZHDMULTI = "_zhdmulti";

    /**
     * Uses File.exists, so it returns true for directories as well as files.
     */
    public static boolean fileIsExist(String strFile) {
        File f = new File(strFile);
        return f.exists();
    }

    /**
     * 删除文件
     *
     * @param fileName 要删除的文件名
     * @return 文件不存在或删除成功返回true，否则返回false
     */
    public static boolean deleteFile(String fileName) {
        // Stays false if delete() fails or throws. A missing file counts as success here, unlike
        // delete(String), which returns false for a missing path.
        boolean result = false;
        File file = new File(fileName);
        try {
            if (file.exists()) {
                if (file.delete()) {
                    result = true;
                }
            } else {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 删除文件,包括删除文件夹
     *
     * @param delFileName 文件路径
     * @return 删除成功返回true, 否则返回false
     */
    public static boolean delete(String delFileName) {
        // A missing path leaves this false.
        boolean result = false;
        File file = new File(delFileName);
        try {
            // 如果文件或文件夹存在
            if (file.exists()) {
                // 文件是否为文件夹
                if (file.isDirectory()) {
                    File[] files = file.listFiles();
                    // 文件夹不为空先删除文件夹中的所有文件再删除文件夹
                    if (null != files && files.length != 0) {
                        // Each child is removed through a recursive call, and the children's
                        // return values are ignored. If any child survives, the final
                        // file.delete() on the non-empty folder fails, so the result reports
                        // whether the whole tree was removed.
                        for (
                                File itemFile : files) {
                            delete(itemFile.getAbsolutePath());
                        }
                        result = file.delete();
                    } else {
                        // 空文件夹直接删除
                        result = file.delete();
                    }
                } else {
                    // 文件直接删除
                    result = file.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 移动文件
     */
    public static boolean moveFile(String moveFileName, String newPath) {
        // Returns true only if the source is an existing regular file and renameTo succeeds.
        // renameTo reports failure by returning false, not by throwing.
        boolean result = false;
        File file = new File(moveFileName);
        if (file.exists() && file.isFile()) {
            File newFile = new File(newPath);
            // The target's parent folders are created first, since renameTo does not create
            // missing directories.
            if (!newFile.getParentFile().exists()) {
                newFile.getParentFile().mkdirs();
                NotifySystemScanFile.notifySystemToScan(newFile.getParentFile());

            }
            result = file.renameTo(new File(newPath));
        }
        return result;
    }

    /**
     * 重命名文件
     */
    public static boolean renameFile(String fileName, String newName) {
        // Returns renameTo's result, so an existing target, a missing source or a move to another
        // volume each give false, depending on the platform.
        File file = new File(fileName);
        File newFile = new File(newName);
        return file.renameTo(newFile);
    }

    /**
     * 将文件夹mvFilePath内的文件移动到mvToFolder目录下
     *
     * @param mvFilePath 需要移动的文件夹路径
     * @param mvToFolder 移动到的目录路径
     * @return 移动成功返回true, 否则返回false
     */
    public boolean moveDirectory(String mvFilePath, String mvToFolder) {
        // The result reflects only the final deletion of the source folder. That deletion succeeds
        // only if every child was moved out, so a single failed move makes the whole call return
        // false.
        boolean result = false;
        File file = new File(mvFilePath);
        if (file.exists() && file.isDirectory()) {
            File newFile = new File(mvToFolder);
            if (!newFile.exists()) {
                newFile.mkdirs();
                NotifySystemScanFile.notifySystemToScan(newFile);
            }
            File[] files = file.listFiles();
            // Files are moved with moveFile. Subfolders recurse, which moves their contents and
            // then removes each emptied subfolder.
            for (File itemFile : files) {
                if (itemFile.isFile()) {
                    moveFile(itemFile.getAbsolutePath(), newFile.getAbsolutePath() + File.separator + itemFile.getName());
                } else if (itemFile.isDirectory()) {
                    moveDirectory(itemFile.getAbsolutePath(), newFile.getAbsolutePath() + File.separator + itemFile.getName());
                }
            }
            // Runs after the loop, because File.delete refuses a folder that still has entries.
            result = file.delete();
        }
        return result;
    }

    public static void sendMessage(Handler handler, int index) {
        // Sets only the what field, so the receiver tells messages apart solely by index.
        Message message = new Message();
        message.what = index;
        handler.sendMessage(message);
    }

    /**
     * Fourteen digits, year first, in the device's default time zone, so the strings sort in
     * chronological order.
     */
    public static String getDateTimeNow() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        return sdf.format(new Date());
    }

    public static String getDateNow() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date());
    }

    /**
     * Milliseconds since the epoch, the same value as System.currentTimeMillis.
     */
    public static long getLongDateNow() {
        return new Date().getTime();
    }

    public static String getSDPath() {
        File sdDir = null;
        // The root is returned only in the MEDIA_MOUNTED state. Any other state, including
        // read-only mounts, gives null.
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();//获取根目录
            return sdDir.toString();
        }
        return null;
    }

    public static boolean isExistSDCard() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Returns true as soon as any network reported by the ConnectivityManager is in the CONNECTED
     * state. A missing service or a null array gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        } else {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (NetworkInfo anInfo : info) {
                    if (anInfo.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static String createID() {
        return UUID.randomUUID().toString();
    }

    public static boolean createFolder(String strDir) {
        File dir = new File(strDir);
        // True if the folder already existed or mkdirs created it. The scan notification is sent
        // in both cases.
        boolean result = dir.exists();
        if (!result) {
            result = dir.mkdirs();
        }
        NotifySystemScanFile.notifySystemToScan(dir);
        return result;
    }

    public static boolean stringIsNullOrEmpty(String value) {
        // Only null and length 0 count as empty, so a string of spaces returns false.
        return !(value != null && value.length() > 0);
    }

    /**
     * Keeps the dot, so "a.tar.gz" gives ".gz". The name must contain a dot, because lastIndexOf
     * returns -1 and substring(-1) throws StringIndexOutOfBoundsException.
     */
    public static String getExtensionName(String filename) {
        return filename.substring(filename.lastIndexOf("."));
    }

    /**
     * 获取文件扩展名
     *
     * @param defaultExt 默认扩展名
     * @return 如果找到符合要求的扩展名, 直接返回, 否则返回默认扩展名
     */
    public static String getExtension(String fileName, String defaultExt) {
        // The extension keeps its leading dot. For example, "a.txt" gives ".txt", while "a." and
        // "a" give defaultExt, because the dot must exist and must not be the last character.
        String result = defaultExt;
        if (null != fileName && fileName.length() > 0) {
            int i = fileName.lastIndexOf('.');
            if (i > -1 && i < (fileName.length() - 1)) {
                result = fileName.substring(i);
            }
        }
        return result;
    }


    /**
     * 计算SHA-1摘要并转为大写十六进制字符串
     */
    public static String encryptPassword(String thePassword) {
        String result = null;
        MessageDigest md;
        try {
            // A null password throws NullPointerException inside this try, so it is caught and
            // null is returned, just as for an unsupported algorithm or encoding.
            md = MessageDigest.getInstance("SHA-1");
            md.update(thePassword.getBytes("UTF-8"));
        } catch (Exception e) {
            return result;
        }
        byte[] passwordBytes = md.digest();

        // convert the bytes to hex format
        StringBuffer sb = new StringBuffer();
        for (
                byte passwordByte : passwordBytes)
            {int value = passwordByte & 0xff;
            if (value < 16) {
                sb.append(0);
            }
            sb.append(Integer.toHexString(value));
        }

        result = sb.toString().toUpperCase();
        return result;
    }

    public static byte[] getImageBytes(String imagePath) {
        byte[] bytData = null;
        FileInputStream fis;
        try {
            // A missing file returns null. An IOException while reading also returns null, because
            // bytData is assigned only after the whole loop finishes.
            fis = new FileInputStream(imagePath);
        } catch (FileNotFoundException e) {
            return bytData;
        }

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] bytBuffer = new byte[1024];
        int intLen;
        try {
            while ((intLen = fis.read(bytBuffer)) >= 0)
                {bos.write(bytBuffer, 0, intLen);
            }

            bytData = bos.toByteArray();
        } catch (IOException e) {
        } finally {
            closeQuietly(fis);
        }
        return bytData;
    }

    /**
     * Returns false when the source is not a readable regular file, or when the target exists and
     * blnIsCover is false. An existing target is deleted first when overwriting is allowed.
     */
    public static boolean copyFile(File fileIn, File fileOut, boolean blnIsCover) {
        boolean result = false;
        if (fileIn.exists() && fileIn.isFile() && fileIn.canRead()) {
            if (!fileOut.getParentFile().exists()) {
                fileOut.getParentFile().mkdirs();
                NotifySystemScanFile.notifySystemToScan(fileOut.getParentFile());

            }

            if (fileOut.exists() && blnIsCover) {
                fileOut.delete();
            } else if (fileOut.exists()) {
                return result;
            }

            FileInputStream fileInStream = null;
            FileOutputStream fileOutStream = null;
            try {
                fileInStream = new FileInputStream(fileIn);
                fileOutStream = new FileOutputStream(fileOut);
                byte[] bytBuffer = new byte[1024];
                int intLen;
                while ((intLen = fileInStream.read(bytBuffer)) > 0)
                    {fileOutStream.write(bytBuffer, 0, intLen);
                }
                // Closing inside the try, before result is set, makes a failed close count as a
                // failed copy. The finally block closes again for the exception path, and a second
                // close on these file streams has no effect.
                fileInStream.close();
                fileOutStream.close();
                result = true;
            } catch (Exception ex) {
                Log.e("copyFile", ex.getMessage());
            } finally {
                closeQuietly(fileInStream);
                closeQuietly(fileOutStream);
            }
        }
        return result;
    }

    /**
     * degreeToDMs always returns three elements, so the result is always built. For example,
     * 30.5125 gives 30°30'45''.
     */
    public static String dMsFromat(double x) {
        String[] dds = degreeToDMs(x);
        String result = "";
        if (dds.length == 3) {
            result = dds[0] + "°" + dds[1] + "'" + dds[2] + "''";
        }
        return result;
    }

    /**
     * 将度,分秒分开，转换为string【】
     *
     * @param degree 度数
     * @return 分解之后的字符串数组
     */
    private static String[] degreeToDMs(double degree) {
        // Whole degrees come from floor, minutes from floor of the fraction times 60, and seconds
        // are rounded. Because of floor, -1.5 gives degree -2 with 30 minutes.
        String[] result = new String[3];
        int iDegree = (int) Math.floor(degree);
        double liRun = (degree - iDegree) * 60;
        int i = (int) Math.floor(liRun);
        int s = (int) Math.round((liRun - i) * 60);
        // Rounding can reach 60 seconds and the carry can reach 60 minutes. For example, 10.99999
        // gives 59.9994 minutes, so seconds round to 60 and carry twice, giving 11°0'0''.
        if (s == 60) {
            i++;
            s = 0;
        }
        if (i == 60) {
            iDegree++;
            i = 0;
        }
        result[0] = String.valueOf(iDegree);
        result[1] = String.valueOf(i);
        result[2] = String.valueOf(s);
        return result;
    }

    /**
     * Returns an empty list for a missing file and null if reading throws. The first line is read
     * and discarded before the loop.
     */
    public static List<String[]> readDtl(String path) {
        List<String[]> result = new ArrayList<String[]>(1);
        if (fileIsExist(path)) {
            BufferedReader br = null;
            String line;
            try {
                br = new BufferedReader(new FileReader(path));
                br.readLine();
                while ((line = br.readLine()) != null) {
                    if (line != "") {
                        // Only lines whose first tab is past position 0 are kept. Each one is
                        // split on tabs into a String[], so a line that starts with a tab is
                        // dropped.
                        if (line.indexOf("\t") > 0) {
                            result.add(line.split("\t"));
                        }
                    }
                }
            } catch (Exception ex) {
                result = null;
            } finally {
                closeQuietly(br);
            }
        }
        return result;
    }

    /**
     * Decodes in two passes. The first pass sets inJustDecodeBounds, which reads only the
     * dimensions, and the second decodes pixels with a power-of-two inSampleSize so that both
     * sides fit within maxSize.
     */
    public static Bitmap revitionImageSize(String path, int maxSize) {
        Bitmap result = null;
        try {
            InputStream in = new FileInputStream(path);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            int i = 0;
            // i is the smallest shift at which both sides are at most maxSize. For example,
            // 4000x3000 with maxSize 1000 stops at i=2, since 4000>>2 is 1000 and is not greater,
            // giving inSampleSize 4.
            while ((options.outWidth >> i > maxSize) || (options.outHeight >> i > maxSize)) {
                i += 1;
            }

            in = new FileInputStream(path);
            options.inSampleSize = (int) Math.pow(2.0, i);
            options.inJustDecodeBounds = false;
            result = BitmapFactory.decodeStream(in, null, options);
            in.close();
        } catch (IOException e) {
            Log.e("Helper->revitionImageSize", e.getMessage());
        }
        return result;
    }

    /**
     * 如果imageFile的不存在, 返回它本身
     * <p/>
     * 存在, 在文件名后自动添加数字
     */
    public static File getUniqueName(File imageFile) {
        // Each call adds or bumps the number in parentheses. For example, "a.jpg" becomes
        // "a(1).jpg"; if that exists, the number 1 is parsed and "(1)" becomes "(2)", and the
        // method recurses until isFileExists finds no match.
        if (imageFile == null) {
            return null;
        }


        // 文件已经存在
        if (isFileExists(imageFile)) {
            String fileName = imageFile.getName();
            String baseName;
            String extensionName;
            int temp = fileName.lastIndexOf(".");
            // With no dot, the extension is empty and the whole name is the base.
            if (temp < 0) {
                temp = fileName.length();
            }
            extensionName = fileName.substring(temp);
            baseName = fileName.substring(0, temp);
            int number = -1;
            String newFileName = "";
            if (baseName.contains("(")) {
                String[] strs1 = baseName.split("\\(");
                if (null != strs1 && strs1.length >= 2) {
                    if (strs1[1].contains(")")) {
                        String[] strs2 = strs1[1].split("\\)");
                        if (null != strs2 && strs2.length >= 1) {
                            // Text between the first "(" and the following ")" must parse as an
                            // integer. Otherwise, as with "a(x).jpg", "(1)" is appended to produce
                            // "a(x)(1).jpg".
                            if (strs2[0] != "") {
                                try {
                                    number = Integer.valueOf(strs2[0]);
                                    String update = String.format("(%s)", number);
                                    // String.replace changes every "(n)" in the full file name,
                                    // not only the one that was parsed.
                                    newFileName = fileName.replace(update, String.format("(%s)", number + 1));
                                } catch (NumberFormatException e) {
                                    Log.e("DirectoryManager--getUniqueName", e.getMessage());
                                    newFileName = String.format("%s(%s)%s", baseName, 1, extensionName);
                                }

                            } else {
                                newFileName = String.format("%s(%s)%s", baseName, 1, extensionName);
                            }
                        } else {
                            newFileName = String.format("%s(%s)%s", baseName, 1, extensionName);
                        }
                    } else {
                        newFileName = String.format("%s(%s)%s", baseName, 1, extensionName);
                    }

                } else {
                    newFileName = String.format("%s(%s)%s", baseName, 1, extensionName);
                }
            } else {
                newFileName = String.format("%s(%s)%s", baseName, 1, extensionName);
            }
            imageFile = constructFilePaths(imageFile.getParent(), newFileName);
            if (isFileExists(imageFile)) {
                imageFile = getUniqueName(imageFile);
            }
        }

        return imageFile;
    }

    /**
     * Returns null for a null or empty base path. If the base already ends with fileName, the base
     * alone is used, so the name is not added twice.
     */
    public static File constructFilePaths(String fileBasePath,
                                          String fileName) {
        File result;
        if (fileBasePath == null || fileBasePath.length() == 0) {
            result = null;
        } else if (fileBasePath.endsWith(fileName)) {
            result = new File(fileBasePath);
        } else {
            result = new File(fileBasePath + "/" + fileName);
        }
        return result;
    }

    /**
     * Compares by listing the parent folder rather than calling exists(), so a sibling whose name
     * matches after ZHDMULTI is removed also counts. The parent must be an existing, listable
     * folder, because the loop iterates list()'s result directly.
     */
    public static boolean isFileExists(File imageFile) {
        String fileName = imageFile.getName();
        String[] strChildFile = imageFile.getParentFile().list();
        for (String aStrChildFile : strChildFile) {
            // 如果是多媒体笔记, 文件名中带有 "_zhdmulti"，需要去掉该段文字再比较
            if (fileName.equals(aStrChildFile.replace(ZHDMULTI, ""))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the identity mapping 0..n-1 for the array's length, e.g. three values give [0,1,2].
     * A null array gives null.
     */
    public static int[] getIndexs(String[] values) {
        int[] result = null;
        if (values != null) {
            result = new int[values.length];
            for (int i = 0; i < result.length; i++) {
                result[i] = i;
            }
        }
        return result;
    }

    /**
     * Cuts at the last dot, so "a.tar.gz" gives "a.tar". A name with no dot is returned whole.
     */
    public static String getFileNameNoEx(String filename) {
        int dot = filename.lastIndexOf('.');
        if ((dot > -1) && (dot < (filename.length()))) {
            return filename.substring(0, dot);
        }
        return filename;
    }

    public static String stringFilter(
            String str) {
        String regEx = "[^a-zA-Z0-9\u4E00-\u9FA5]";
        Pattern p = Pattern.compile(regEx);
        java.util.regex.Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    /**
     * Reads the whole file into memory and decodes it with the platform default charset through
     * ByteArrayOutputStream.toString(). Any exception is printed and null is returned.
     */
    public static String read(Context context, String filePath) {

        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(filePath);
            int length = -1;
            byte[] buffer = new byte[1024];
            ByteArrayOutputStream builder = new ByteArrayOutputStream();
            while ((length = inputStream.read(buffer)) != -1) {

                builder.write(buffer, 0, length);

            }
            inputStream.close();
            return builder.toString();
        } catch (Exception e2) {
            e2.printStackTrace();

        }

        return null;
    }

    /**
     * Null content writes nothing. The old file is deleted first, so even though the stream opens
     * in append mode, it writes only the new content, encoded with the platform default charset.
     */
    public static void write(Context context, String content, String filePath) {

        if (content != null) {
            FileOutputStream outputStream = null;
            try {

                File file = new File(filePath);
                if (file.exists()) {
                    file.delete();
                }

                outputStream = new FileOutputStream(filePath, true);
                outputStream.write(content.getBytes());
                outputStream.flush();
                outputStream.close();

            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }

    /**
     * Each name returned by DirectoryManager.getSonFiles has its extension replaced by "." plus
     * ext. For example, with ext "txt", "note.TXT" becomes "note.txt".
     */
    public static List<String> getNameList(Context context, String folderPath, String ext) {
        List<String> result = new ArrayList<String>();
        File[] folders = DirectoryManager.getSonFiles(folderPath, ext);
        if (folders != null && folders.length > 0) {
            for (int i = 0; i < folders.length; i++) {
                result.add(getFileNameNoEx(folders[i].getName()) + "." + ext);
            }
        }
        return result;
    }

    /**
     * Returns the text between the last "/" and the last ".", so "/sdcard/pic/a.jpg" gives "a".
     * The result is null when either character is missing.
     */
    public static String getFileName(String imgPath) {
        String imgName = null;
        int lastDot = imgPath.lastIndexOf("/");
        int extIndex = imgPath.lastIndexOf(".");
        if (lastDot != -1 && extIndex != -1)
            {imgName = imgPath.substring(lastDot + 1, extIndex);
        }
        return imgName;
    }

    /**
     * Keeps the extension: "/x/y.txt" gives "y.txt". A path without "/", or a null or empty path,
     * is returned unchanged.
     */
    public static String getFileNameEx(String path) {
        String name = path;
        if (!TextUtils.isEmpty(path)) {
            int lastIndexOf = path.lastIndexOf("/");
            if (lastIndexOf > -1) {
                name = path.substring(lastIndexOf + 1, path.length());
            }
        }
        return name;
    }

    /**
     * 获取媒体文件
     */
    public static File getMediaFile(Activity activity, Uri uri) {
        // A file URI gives its path directly. A content URI is resolved by querying the MediaStore
        // DATA column through the activity's managedQuery, and null is returned if the cursor or
        // the column is missing. For any other scheme, path keeps its initial value.
        File result = null;
        if (uri != null) {
            String path = "";
            String scheme = uri.getScheme();
            if (scheme.equalsIgnoreCase("file")) {

                path = uri.getPath();
            } else if (scheme.equalsIgnoreCase("content")) {
                String[] projection = {MediaStore.Images.ImageColumns.DATA};
                Cursor cursor = activity.managedQuery(uri, projection, null,
                        null, null);
                if (cursor == null) {
                    return result;
                }
                int column_index = cursor
                        .getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                if (column_index == -1) {
                    return result;
                }
                cursor.moveToFirst();
                path = cursor.getString(column_index);
            }
            result = new File(path);
        }
        return result;
    }

    /**
     * RGB_565 stores two bytes per pixel instead of four for ARGB_8888, which halves memory at the
     * cost of alpha and colour depth.
     */
    public static Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        InputStream is = context.getResources().openRawResource(resId);
        try {
            return BitmapFactory.decodeStream(is, null, opt);
        } finally {
            closeQuietly(is);
        }
    }

    public static Bitmap readBitMapByPath(String path) {
        // A sample size of 4 shrinks each side to a quarter, so the bitmap holds one sixteenth of
        // the pixels.
        return readBitMapByPath(path, 4);
    }

    public static Bitmap readBitMapByPath(String path, int opsample) {
        Bitmap result = null;
        try {
            InputStream is = new FileInputStream(new File(path));
            BitmapFactory.Options op = new BitmapFactory.Options();
            // Values of zero or below fall back to 4. Any exception is passed to LogUtil.addError
            // and null is returned.
            op.inSampleSize = opsample <= 0 ? 4 : opsample;
            result = BitmapFactory.decodeStream(is, null, op);
            is.close();
        } catch (Exception e) {
            LogUtil.addError(e, "Helper.class", "readBitMapByPath");
        }
        return result;
    }

    /**
     * Uses the decor view's window token, so the keyboard is hidden whichever view has focus.
     */
    public static void hideSoftInput(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView()
                    .getWindowToken(), 0);
        }
    }

    /**
     * Keeps list1's order and duplicates, e.g. [a,b,a,c] minus [b] gives [a,a,c]. It calls
     * list2.contains once per element, so the cost is proportional to the product of both sizes.
     */
    public static List<String> getDiffrent(List<String> list1,
                                           List<String> list2) {
        List<String> result = new ArrayList<String>();
        for (String string : list1) {
            if (!list2.contains(string)) {
                result.add(string);
            }
        }
        return result;
    }

    /**
     * Returns an empty list for a missing path or a directory. The charset is chosen by
     * getFileCode, which opens the file separately before this read.
     */
    public static List<String> readFile(File file) throws IOException {
        List<String> result = new ArrayList<String>();
        if (file.exists() && file.isFile()) {
            String code = getFileCode(file);
            FileInputStream inputStream = new FileInputStream(file);

            InputStreamReader isReader = new InputStreamReader(inputStream,
                    code);
            BufferedReader reader = new BufferedReader(isReader);
            String temp;
            while ((temp = reader.readLine()) != null) {
                result.add(temp);
            }
            reader.close();
            isReader.close();
            inputStream.close();
        }
        return result;
    }

    /**
     * Combines the first two bytes as (b0<<8)+b1 and matches them against the three listed values,
     * e.g. bytes FE FF give 0xfeff and "UTF-16BE". Anything else, including an empty file where
     * both reads return -1, falls back to "GBK".
     */
    private static String getFileCode(File file) throws IOException {
        String result = "GBK";
        FileInputStream inputStream = new FileInputStream(file);
        BufferedInputStream in = new BufferedInputStream(inputStream);
        int p = (in.read() << 8) + in.read();
        switch (p) {
            case 0xefbb:
                result = "UTF-8";
                break;
            case 0xfeff:
                result = "UTF-16BE";
                break;
            case 0xfffe:
                result = "Unicode";
                break;
        }
        in.close();
        inputStream.close();
        return result;
    }

    /**
     * 写入文件
     * <br>
     *
     * @param file   file
     * @param text    text
     * @param isAppend    isAppend
     * @param isWrapLine    isWrapLine
     * @throws IOException  异常
     */
    public static void writeFile(File file, String text,
                                 boolean isAppend, boolean isWrapLine) throws IOException {
        // A missing file is created and passed to the scan notification before the stream opens.
        // isAppend decides whether the old content is kept.
        if (!file.exists()) {
            file.createNewFile();
            NotifySystemScanFile.notifySystemToScan(file);

        }

        FileOutputStream outputStream = new FileOutputStream(file, isAppend);
        writeFile(outputStream, text, isWrapLine);
        outputStream.close();
    }

    public static void writeFile(FileOutputStream outputStream,
                                 String text, boolean isWrapLine) throws IOException {
        // The newline goes before the text, not after, so appending "b" with isWrapLine to a file
        // holding "a" gives "a\nb". The bytes use the platform default charset.
        if (isWrapLine) {
            text = "\n" + text;
        }
        outputStream.write(text.getBytes());
    }

    /**
     * The unit is chosen by thresholds: at least 1048576 uses "M", at least 1024 uses "K", and
     * anything smaller uses "B". For example, 1536 passes 1.5 to U.toLocalizedString(2, ...) with
     * "K".
     */
    @SuppressWarnings("SpellCheckingInspection")
    public static String sizeToString(int length) {
        String result;
        if (length >= 1024 * 1024) {
            result = U.toLocalizedString(2, length / (1024.0 * 1024)) + "M";
        } else if (length >= 1024) {
            result = U.toLocalizedString(2, length / (1024.0)) + "K";
        } else {
            result = U.toLocalizedString(2, length) + "B";
        }
        return result;
    }

    /**
     * Any existing destination is deleted and then recreated empty, so the result mirrors the
     * source rather than merging into it. The first exception, including a missing source, where
     * list() returns null, stops the copy and is only printed.
     */
    public static void copyFolder(String oldPath, String newPath) {
        try {
            // 如果文件夹已存在则先删除, 再建立新文件夹
            File file = new File(newPath);
            if (file.exists()) {
                delete(newPath);
            }
            (new File(newPath)).mkdirs();
            NotifySystemScanFile.notifySystemToScan(new File(newPath));

            FileInputStream input;
            FileOutputStream output;
            File oldFolder = new File(oldPath);
            String[] fileNames = oldFolder.list();
            File temp;
            for (int i = 0; i < fileNames.length; i++) {
                // Avoids a doubled separator when oldPath already ends with one.
                if (oldPath.endsWith(File.separator)) {
                    temp = new File(oldPath + fileNames[i]);
                } else {
                    temp = new File(oldPath + File.separator + fileNames[i]);
                }
                if (temp.isFile()) {
                    input = new FileInputStream(temp);
                    output = null;
                    try {
                        output = new FileOutputStream(newPath + "/" + temp.getName().toString());
                        byte[] bBuffer = new byte[1024 * 5];
                        int temp2;
                        while ((temp2 = input.read(bBuffer)) != -1) {
                            output.write(bBuffer, 0, temp2);
                        }
                        output.flush();
                        output.close();
                        input.close();
                    } finally {
                        closeQuietly(output);
                        closeQuietly(input);
                    }
                }
                // Subfolders recurse, and each recursive call also deletes and recreates its own
                // destination.
                if (temp.isDirectory()) {
                    copyFolder(oldPath + "/" + fileNames[i], newPath + "/" + fileNames[i]);
                }
            }
        } catch (Exception e) {
            System.out.println("复制整个文件夹内容操作出错");
            e.printStackTrace();
        }
    }

    /**
     * Accepts null and ignores IOException from close, so it can run in finally blocks after a
     * stream was already closed or never opened.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }

}
