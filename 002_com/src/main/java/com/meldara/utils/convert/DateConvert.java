/*
 * Turns dates into two fixed text layouts and turns calendar days into millisecond bounds. Every
 * formatting path ends either in getFormatDateStr or in a direct SimpleDateFormat call, each
 * building a new formatter with Locale.US. The file overload reads the file's last-modified time
 * and feeds it to the display layout. The day-bound methods build on a cleared Calendar in the
 * default time zone.
 */
package com.meldara.utils.convert;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date to text helpers: file names from a time, display strings, and day bounds.
 */
public class DateConvert {
    /**
     * Fixed-width digits only, so 2024-01-02 03:04:05 gives 20240102030405, and such names sort in
     * time order.
     */
    private static final String NAME_FORMAT = "yyyyMMddHHmmss";
    private static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * 以当前时间生成文件名,如 20240102030405
     */
    public static String getNameFormDate() {
        return getNameFormDate(new Date());
    }

    public static String getNameFormDate(Date date) {
        // A new SimpleDateFormat is made on each call because the class is not thread-safe;
        // Locale.US keeps the digits ASCII whatever the device locale.
        return new SimpleDateFormat(NAME_FORMAT, Locale.US).format(date);
    }

    /**
     * 文件的修改时间(yyyy-MM-dd HH:mm:ss),文件不存在时为空串
     */
    public static String getNameFormDate(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            return "";
        }
        return getDateStr(new Date(file.lastModified()));
    }

    /**
     * yyyy-MM-dd HH:mm:ss
     */
    public static String getNameForDate(Date date) {
        return getDateStr(date);
    }

    public static String getDateStr() {
        return getDateStr(new Date());
    }

    public static String getDateStr(Date date) {
        return getFormatDateStr(date, DATE_TIME_FORMAT);
    }

    public static String getFormatDateStr(Date date, String format) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(format, Locale.US).format(date);
    }

    /**
     * 当天 00:00:00.000 的毫秒数;month 从0开始
     */
    public static long getStartTime(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes every field, and set() below does not touch MILLISECOND, which would
        // otherwise keep the current instant's value.
        calendar.clear();
        calendar.set(year, month, day, 0, 0, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 当天 23:59:59.999 的毫秒数;month 从0开始
     */
    public static long getEndTime(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day, 23, 59, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTimeInMillis();
    }
}
