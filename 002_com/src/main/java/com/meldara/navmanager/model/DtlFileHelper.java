/*
 * Checks point files in three text layouts and parses their rows into LoftingPoint objects:
 * tab-separated dtl, space- or tab-separated txt, and comma-separated csv. The constructor loads
 * the accepted header names from string resources. Each isXxxFileOK method then reads the file
 * with a byte order mark skipped, tests the first line against those names and converts every
 * later line, returning false on the first bad line or caught parse error. All three share one
 * point list and one result flag; the list is cleared at the start of each parse and filled row by
 * row, so getLoftingPoints is read after a parse call.
 */
package com.meldara.navmanager.model;

import android.content.Context;

import com.meldara.navmanager.R;
import com.meldara.utils.DDMMSS;
import com.meldara.utils.StringUtils;
import com.meldara.utils.file.DirectoryManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.input.BOMInputStream;

public class DtlFileHelper {

    private Context mContext;

    // dtl 文件的三个标题类型确定，文件标题必须为以下三个类型之一
    private String[] dtlFileTileTypeOne;
    /**
     * Type two differs from type one only in the X and Y column names; every dtl set has eleven
     * names, and the parser reads name, time, latitude, longitude, X and Y at columns 0, 1, 2, 3,
     * 5 and 6.
     */
    private String[] dtlFileTileTypeTwo;
    private String[] dtlFileTileTypeThree;
    /**
     * Header names for the two txt layouts: name with X and Y, or name with latitude and
     * longitude.
     */
    private String[] txtFileTileType;
    private String[] txtFileTileType2;
    /**
     * Same two layouts for csv, taken from their own resource strings.
     */
    private String[] csvFileTileType;
    private String[] csvFileTileType2;

    // 是否是合格的dtl文件格式
    private boolean isDtlFileOK = true;

    /**
     * Null until the first parse; after that the same list object is cleared and refilled, so a
     * reference taken from getLoftingPoints changes with each later parse.
     */
    private ArrayList<LoftingPoint> mLoftingPoints;

    public DtlFileHelper(Context context) {
        mContext = context;
        // The names are resolved once here with this context's configuration, so headers must
        // match the strings of that configuration.
        initDtlFileTitleType(mContext);
        initTxtFileTitleType(mContext);
        initCsvFileTitleType(mContext);
    }

    // 标题类型
    private void initDtlFileTitleType(Context context) {
        dtlFileTileTypeOne = new String[]{
                context.getString(R.string.dtl_file_title_type_point_name),
                context.getString(R.string.dtl_file_title_type_point_time),
                context.getString(R.string.dtl_file_title_type_point_latitude),
                context.getString(R.string.dtl_file_title_type_point_longitude),
                context.getString(R.string.dtl_file_title_type_point_height),
                context.getString(R.string.dtl_file_title_type_point_X_1),
                context.getString(R.string.dtl_file_title_type_point_Y_1),
                context.getString(R.string.dtl_file_title_type_point_H),
                context.getString(R.string.dtl_file_title_type_point_mark),
                context.getString(R.string.dtl_file_title_type_point_soltype),
                context.getString(R.string.dtl_file_title_type_point_hdop)
        };

        dtlFileTileTypeTwo = new String[]{
                context.getString(R.string.dtl_file_title_type_point_name),
                context.getString(R.string.dtl_file_title_type_point_time),
                context.getString(R.string.dtl_file_title_type_point_latitude),
                context.getString(R.string.dtl_file_title_type_point_longitude),
                context.getString(R.string.dtl_file_title_type_point_height),
                context.getString(R.string.dtl_file_title_type_point_X_2),
                context.getString(R.string.dtl_file_title_type_point_Y_2),
                context.getString(R.string.dtl_file_title_type_point_H),
                context.getString(R.string.dtl_file_title_type_point_mark),
                context.getString(R.string.dtl_file_title_type_point_soltype),
                context.getString(R.string.dtl_file_title_type_point_hdop)
        };

        // Type three uses its own resource names for the first nine columns and shares the last
        // two with the other sets.
        dtlFileTileTypeThree = new String[]{
                context.getString(R.string.dtl_file_title_type_three_point_name),
                context.getString(R.string.dtl_file_title_type_three_point_time),
                context.getString(R.string.dtl_file_title_type_three_point_latitude),
                context.getString(R.string.dtl_file_title_type_three_point_longitude),
                context.getString(R.string.dtl_file_title_type_three_point_height),
                context.getString(R.string.dtl_file_title_type_three_point_N),
                context.getString(R.string.dtl_file_title_type_three_point_E),
                context.getString(R.string.dtl_file_title_type_three_point_H),
                context.getString(R.string.dtl_file_title_type_three_point_mark),
                context.getString(R.string.dtl_file_title_type_point_soltype),
                context.getString(R.string.dtl_file_title_type_point_hdop)
        };
    }

    /**
     * 初始化txt文件标题类型
     * @param context
     */
    private void initTxtFileTitleType(Context context) {
        txtFileTileType = new String[]{
                context.getString(R.string.txt_file_title_type_point_name),
                context.getString(R.string.txt_file_title_type_point_x),
                context.getString(R.string.txt_file_title_type_point_y)
        };

        txtFileTileType2 = new String[]{
                context.getString(R.string.txt_file_title_type_point_name),
                context.getString(R.string.txt_file_title_type_point_latitude),
                context.getString(R.string.txt_file_title_type_point_longitude)
        };
    }

    /**
     * 初始化csv文件标题类型
     * @param context
     */
    private void initCsvFileTitleType(Context context) {
        csvFileTileType = new String[]{
                context.getString(R.string.csv_file_title_type_point_name),
                context.getString(R.string.csv_file_title_type_point_x),
                context.getString(R.string.csv_file_title_type_point_y)
        };

        csvFileTileType2 = new String[]{
                context.getString(R.string.csv_file_title_type_point_name),
                context.getString(R.string.csv_file_title_type_point_latitude),
                context.getString(R.string.csv_file_title_type_point_longitude)
        };
    }

    /**
     * 判断路径是否指向dtl文件
     *
     * @param path
     * @return true--是dtl文件
     */
    public boolean isDtlFile(String path) {
        // Null or empty paths are rejected before a File is built; the rest is done by the File
        // overload.
        if (null == path || path.length() == 0) {
            return false;
        }

        final File file = new File(path);
        if (file.isDirectory() || !file.exists()) { // 文件不存在或是文件夹
            return false;
        }

        if (isDtlFile(file)) {
            return true;
        }

        return false;
    }

    /**
     * 判断是否是dtl文件
     *
     * @param file 指定文件
     * @return
     */
    public boolean isDtlFile(File file) {
        if (file.isDirectory() || !file.exists()) { // 文件不存在或是文件夹
            return false;
        }

        // The extension is compared with a leading dot and ignoring case, so "a.DTL" passes; the
        // contents are not read.
        final String extension = DirectoryManager.getFileExtensionName(file);
        if (extension.equalsIgnoreCase(".dtl")) { // 判断文件后缀
            return true;
        }

        return false;
    }

    /**
     * 判断是否是txt文件
     *
     * @param file 指定文件
     * @return
     */
    public boolean isTxtFile(File file) {
        if (file.isDirectory() || !file.exists()) { // 文件不存在或是文件夹
            return false;
        }

        final String extension = DirectoryManager.getFileExtensionName(file);
        if (extension.equalsIgnoreCase(".txt")) { // 判断文件后缀
            return true;
        }

        return false;
    }

    /**
     * 判断是否是csv文件
     *
     * @param file 指定文件
     * @return
     */
    public boolean isCsvFile(File file) {
        if (file.isDirectory() || !file.exists()) { // 文件不存在或是文件夹
            return false;
        }

        final String extension = DirectoryManager.getFileExtensionName(file);
        if (extension.equalsIgnoreCase(".csv")) { // 判断文件后缀
            return true;
        }

        return false;
    }

    /**
     * 判断是否是合格的dtl文件
     *
     * @param path
     * @return true--合格
     */
    public boolean isDtlFileOK(String path) {
        // Path wrapper: a null, empty or missing path gives false without touching the shared flag
        // or list.
        if (null == path || path.length() == 0) {
            return false;
        }

        final File file = new File(path);
        if (file.isDirectory() || !file.exists()) { // 文件不存在或是文件夹
            return false;
        }

        if (isDtlFileOK(file)) {
            return true;
        }

        return false;
    }

    /**
     * 判断是否是合格的dtl文件
     *
     * @param file 指定文件
     * @return
     */
    public boolean isDtlFileOK(File file) {
        if (file.isDirectory() || !file.exists()) { // 文件不存在或是文件夹
            return false;
        }

        // Clearing happens before the file is opened, so even a file that fails on its first line
        // empties earlier results.
        if (null == mLoftingPoints) {
            mLoftingPoints = new ArrayList<>();
        } else {
            mLoftingPoints.clear();
        }

        // BOMInputStream drops a leading UTF-8 byte order mark that would otherwise stick to the
        // first header name and break the match; the reader uses the platform default charset, and
        // try-with-resources closes the file on every return.
        try (BufferedReader br = new BufferedReader(new InputStreamReader(new BOMInputStream(new FileInputStream(file))))) {

            String line = br.readLine();

            // A header must contain a tab after at least one character; a line starting with a tab
            // gives index 0 and is rejected like one without any tab.
            if (line == null || "".equalsIgnoreCase(line) || line.indexOf("\t") <= 0) { // 文件内容不规范
                isDtlFileOK = false;
                return isDtlFileOK;
            }

            // String.split drops trailing empty strings, so a header ending in tabs loses those
            // empty names before the check.
            final String[] fileTitle = line.split("\t");
            // 判断文件的标题是否是三者之一
            if (!checkDtlFileTitle(fileTitle)) {
                isDtlFileOK = false;
                return isDtlFileOK;
            }

            // Data lines follow the same tab rule, so a blank line anywhere after the header
            // rejects the whole file.
            while ((line = br.readLine()) != null) {
                // 文件内容不合理
                if ("".equalsIgnoreCase(line) || line.indexOf("\t") <= 0) {
                    isDtlFileOK = false;
                    return isDtlFileOK;
                }

                // Trailing empty fields are dropped by split, so "P1\tt\t\t" yields two values,
                // passes the empty check, and then fails on the index reads below with
                // ArrayIndexOutOfBoundsException, which is caught as a bad file.
                final String splitArr[] = line.split("\t");
                // 是否所有值均不为空
                for (String str : splitArr) {
                    // Two tabs in a row give an empty inner value, which rejects the line.
                    if ("".equalsIgnoreCase(str) || str.length() <= 0) {
                        isDtlFileOK = false;
                        return isDtlFileOK;
                    }
                }

                final LoftingPoint loftingPoint = new LoftingPoint();
                loftingPoint.setName(splitArr[0]);
                loftingPoint.setTime(splitArr[1]);
                // Only IOException, ArrayIndexOutOfBoundsException and NumberFormatException are
                // caught below; any other exception from these conversions reaches the caller with
                // the flag left at its previous value.
                loftingPoint.setLatitude(DDMMSS.parseAngleDegree(splitArr[2]));
                loftingPoint.setLongitude(DDMMSS.parseAngleDegree(splitArr[3]));
                // Column 4 and columns after 6 are only checked for emptiness and are not stored;
                // a line needs at least seven values.
                loftingPoint.setX(Double.valueOf(splitArr[5]));
                loftingPoint.setY(Double.valueOf(splitArr[6]));

                mLoftingPoints.add(loftingPoint);
            }

            // Reaching the end of the file is the only way to set the flag to true; a header with
            // no data rows passes with an empty list.
            isDtlFileOK = true;
        } catch (IOException | ArrayIndexOutOfBoundsException | NumberFormatException e) {
            isDtlFileOK = false;
            e.printStackTrace();
        }

        return isDtlFileOK;
    }

    /**
     * 去除数组中的空字符串
     *
     * @param object
     * @return
     */
    private String[] delEmptyValue(String[] object) {
        // Trims each entry and drops null or blank ones while keeping order; for example {"P1",
        // "", " 3.5 "} becomes {"P1", "3.5"}.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < object.length; i++) {
            if (null != object[i] && !object[i].trim().equals("")) {
                list.add(object[i].trim());
            }
        }

        String[] arr = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            arr[i] = list.get(i);
        }

        return arr;
    }

    /**
     * 判断是否是txt文件并合规
     *
     * @param file 指定文件
     * @return
     */
    public boolean isTxtFileOK(File file) {
        if (file.isDirectory() || !file.exists()) { // 文件不存在或是文件夹
            return false;
        }

        if (null == mLoftingPoints) {
            mLoftingPoints = new ArrayList<>();
        } else {
            mLoftingPoints.clear();
        }

        // Rows may use spaces or tabs: tabs become spaces, and delEmptyValue removes the empty
        // tokens left by runs of separators. Example: "P1\t 100.5  200.25" becomes "P1  100.5
        // 200.25", splits to {"P1", "", "100.5", "", "200.25"} and reduces to {"P1", "100.5",
        // "200.25"}.
        try (BufferedReader br = new BufferedReader(new InputStreamReader(new BOMInputStream(new FileInputStream(file))))) {
            boolean isFileTitleXY = false;
            boolean isFileTitleLatLng = false;

            String line = br.readLine();

            if (null != line && !line.isEmpty()) {
                line = line.replaceAll("[\\t]", " ");
            }

            // The first space must be past index 0, so a header with leading whitespace is
            // rejected.
            if (line == null || "".equalsIgnoreCase(line) || line.indexOf(" ") <= 0) { // 文件内容不规范
                isDtlFileOK = false;
                return isDtlFileOK;
            }

            final String[] strings = line.split(" ");
            String[] fileTitle = delEmptyValue(strings);

            // 判断文件的标题是否是两者之一
            isFileTitleXY = checkTxtFileTitleXY(fileTitle);
            isFileTitleLatLng = checkTxtFileTitleLatLng(fileTitle);

            if (!isFileTitleXY && !isFileTitleLatLng) {
                isDtlFileOK = false;
                return isDtlFileOK;
            }

            while ((line = br.readLine()) != null) {
                if (null != line && !line.isEmpty()) {
                    line = line.replaceAll("[\\t]", " ");
                }
                // 文件内容不合理
                if ("".equalsIgnoreCase(line) || line.indexOf(" ") <= 0) {
                    isDtlFileOK = false;
                    return isDtlFileOK;
                }

                final String backupS[] = line.split(" ");
                // Because empty tokens are removed, each line needs only three values in order;
                // more are ignored, and fewer throw ArrayIndexOutOfBoundsException and reject the
                // file.
                final String splitArr[] = delEmptyValue(backupS);

                // 是否所有值均不为空
                for (String str : splitArr) {
                    if ("".equalsIgnoreCase(str) || str.length() <= 0) {
                        isDtlFileOK = false;
                        return isDtlFileOK;
                    }
                }

                final LoftingPoint loftingPoint = new LoftingPoint();

                if (!isFileTitleXY) { // txt文件标题为经纬度类型
                    loftingPoint.setName(splitArr[0]);
                    loftingPoint.setLatitude(DDMMSS.parseAngleDegree(splitArr[1]));
                    loftingPoint.setLongitude(DDMMSS.parseAngleDegree(splitArr[2]));

                } else {
                    loftingPoint.setName(splitArr[0]);
                    loftingPoint.setX(Double.valueOf(splitArr[1]));
                    loftingPoint.setY(Double.valueOf(splitArr[2]));
                }

                mLoftingPoints.add(loftingPoint);
            }

            isDtlFileOK = true;
        } catch (IOException | ArrayIndexOutOfBoundsException | NumberFormatException e) {
            isDtlFileOK = false;
            e.printStackTrace();
        }

        return isDtlFileOK;
    }

    /**
     * 判断是否是csv文件并合规
     *
     * @param file 指定文件
     * @return
     */
    public boolean isCsvFileOK(File file) {
        if (file.isDirectory() || !file.exists()) { // 文件不存在或是文件夹
            return false;
        }

        if (null == mLoftingPoints) {
            mLoftingPoints = new ArrayList<>();
        } else {
            mLoftingPoints.clear();
        }

        // Tabs become spaces and every double quote is removed before splitting on commas, so a
        // quoted field such as "P1" reads as P1, and a comma inside quotes still splits the field.
        try (BufferedReader br = new BufferedReader(new InputStreamReader(new BOMInputStream(new FileInputStream(file))))) {
            boolean isFileTitleXY = false;
            boolean isFileTitleLatLng = false;

            String line = br.readLine();

            if (null != line && !line.isEmpty()) {
                line = line.replaceAll("[\\t]", " ").replace("\"","");
            }

            // Header and rows need a comma after at least one character; a line with a leading
            // comma fails.
            if (line == null || "".equalsIgnoreCase(line) || line.indexOf(",") <= 0) { // 文件内容不规范
                isDtlFileOK = false;
                return isDtlFileOK;
            }

            final String[] strings = line.split(",");
            String[] fileTitle = delEmptyValue(strings);

            // 判断文件的标题是否是两者之一
            isFileTitleXY = checkCsvFileTitleXY(fileTitle);
            isFileTitleLatLng = checkCsvFileTitleLatLng(fileTitle);

            if (!isFileTitleXY && !isFileTitleLatLng) {
                isDtlFileOK = false;
                return isDtlFileOK;
            }

            while ((line = br.readLine()) != null) {
                if (null != line && !line.isEmpty()) {
                    line = line.replaceAll("[\\t]", " ").replace("\"","");
                }
                // 文件内容不合理
                if ("".equalsIgnoreCase(line) || line.indexOf(",") <= 0) {
                    isDtlFileOK = false;
                    return isDtlFileOK;
                }

                final String backupS[] = line.split(",");
                // Values are trimmed and empty ones dropped, so "P1, 100.5 ,,200" gives {"P1",
                // "100.5", "200"}: an empty field moves the next value into its column instead of
                // failing the line.
                final String splitArr[] = delEmptyValue(backupS);

                // 是否所有值均不为空
                for (String str : splitArr) {
                    if ("".equalsIgnoreCase(str) || str.length() <= 0) {
                        isDtlFileOK = false;
                        return isDtlFileOK;
                    }
                }

                final LoftingPoint loftingPoint = new LoftingPoint();

                // Latitude and longitude rows go through DDMMSS.parseAngleDegree; XY rows go
                // through Double.valueOf, whose NumberFormatException rejects the file.
                if (!isFileTitleXY) { // csv文件标题为经纬度类型
                    loftingPoint.setName(splitArr[0]);
                    loftingPoint.setLatitude(DDMMSS.parseAngleDegree(splitArr[1]));
                    loftingPoint.setLongitude(DDMMSS.parseAngleDegree(splitArr[2]));

                } else {
                    loftingPoint.setName(splitArr[0]);
                    loftingPoint.setX(Double.valueOf(splitArr[1]));
                    loftingPoint.setY(Double.valueOf(splitArr[2]));
                }

                mLoftingPoints.add(loftingPoint);
            }

            isDtlFileOK = true;
        } catch (IOException | ArrayIndexOutOfBoundsException | NumberFormatException e) {
            isDtlFileOK = false;
            e.printStackTrace();
        }

        return isDtlFileOK;
    }

    /**
     * dtl文件标题检查
     *
     * @param fileTitle
     * @return
     */
    private boolean checkDtlFileTitle(String[] fileTitle) {
        // 判断文件的标题是否是三者之一
        return (StringUtils.minus(fileTitle, dtlFileTileTypeOne).length == 0 ||
                StringUtils.minus(fileTitle, dtlFileTileTypeTwo).length == 0 ||
                StringUtils.minus(fileTitle, dtlFileTileTypeThree).length == 0);
    }

    /**
     * txt文件标题检查XY
     *
     * @param fileTitle
     * @return
     */
    private boolean checkTxtFileTitleXY(String[] fileTitle) {
        // A header is accepted for a layout when StringUtils.minus against that layout's names
        // returns an empty array; the same test backs the dtl, latitude and longitude, and csv
        // checks.
        return (StringUtils.minus(fileTitle, txtFileTileType).length == 0);
    }

    /**
     * txt文件标题检查 LatLng
     *
     * @param fileTitle
     * @return
     */
    private boolean checkTxtFileTitleLatLng(String[] fileTitle) {
        return (StringUtils.minus(fileTitle, txtFileTileType2).length == 0);
    }

    /**
     * csv文件标题检查XY
     *
     * @param fileTitle
     * @return
     */
    private boolean checkCsvFileTitleXY(String[] fileTitle) {
        return (StringUtils.minus(fileTitle, csvFileTileType).length == 0);
    }

    /**
     * csv文件标题检查 LatLng
     *
     * @param fileTitle
     * @return
     */
    private boolean checkCsvFileTitleLatLng(String[] fileTitle) {
        return (StringUtils.minus(fileTitle, csvFileTileType2).length == 0);
    }

    /**
     * 获取读取的点
     *
     * @return
     */
    public ArrayList<LoftingPoint> getLoftingPoints() {
        // Returns the shared list itself; it is null before any parse and holds partial rows after
        // a failed one.
        return mLoftingPoints;
    }
}
