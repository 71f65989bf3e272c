/*
 * Formats and parses local date-time strings. StringToDate tries PARSE_FORMATS from the most to
 * the least complete, with strict fields. stringToMillis builds on it and returns 0 wherever the
 * parse gives null.
 */
package com.meldara.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtils {
    public static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /**
     * The time-only formats give a Date on 1 January 1970 in the default zone.
     */
    private static final String[] PARSE_FORMATS = {DATE_TIME_FORMAT, "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "HH:mm:ss", "HH:mm"};

    /**
     * 当前时间加上 n 个 field(Calendar 字段)后的时间串
     */
    public static String getNLaterDateTimeString(int field, int n) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(field, n);
        return new SimpleDateFormat(DATE_TIME_FORMAT, Locale.US).format(calendar.getTime());
    }

    /**
     * 时间串转毫秒;无法解析时为0
     */
    public static long stringToMillis(String str) {
        Date date = StringToDate(str);
        return date == null ? 0 : date.getTime();
    }

    /**
     * 按 日期时间、日期、时间 的格式依次解析;无法解析时为null
     */
    public static Date StringToDate(String str) {
        if (str == null) {
            return null;
        }
        for (String format : PARSE_FORMATS) {
            SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
            sdf.setLenient(false);
            try {
                Date date = sdf.parse(str.trim());
                // parse ignores trailing text, so the reformatted length must match the input.
                // "10:30abc" parses as 10:30 under "HH:mm" but is rejected because 5 ≠ 8, and
                // "2020-1-5" is rejected against "2020-01-05".
                if (date != null && sdf.format(date).length() == str.trim().length()) {
                    return date;
                }
            } catch (ParseException e) {
            }
        }
        return null;
    }
}
