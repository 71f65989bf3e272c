/*
 * Date formatting and parsing built on SimpleDateFormat, with overloads that pass null for each
 * option left out. A null pattern picks a copy of the shared default format; a null zone keeps the
 * format's own zone; a null date or source returns null.
 */
package com.qx.wz.util.internal;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {

    /**
     * Year down to milliseconds as plain digits, followed by the RFC 822 zone offset.
     */
    public static final String DEFAULT_DATE_FORMAT_STR = "yyyyMMddHHmmssSSSZ";

    /**
     * Only ever cloned, never used directly, so callers don't share one mutable SimpleDateFormat.
     */
    private static SimpleDateFormat DEFAULT_FORMAT = new SimpleDateFormat(
            DEFAULT_DATE_FORMAT_STR, Locale.US);

    private DateUtils() {
    }

    public static String format(Date date) {
        return format(date, null);
    }

    public static String format(Date date, String pattern) {
        return format(date, pattern, null, null);
    }

    public static String format(Date date, String pattern, TimeZone zone) {
        return format(date, pattern, zone, null);
    }

    public static String format(Date date, String pattern, TimeZone zone,
                                Locale loc) {
        if (null == date) {
            return null;
        } else {

            SimpleDateFormat validFormat = null;
            if (null != pattern) {
                if (null != loc) {
                    validFormat = new SimpleDateFormat(pattern, loc);
                } else {
                    // Without a locale the pattern is applied in the device's default locale,
                    // while the default pattern is fixed to Locale.US.
                    validFormat = new SimpleDateFormat(pattern);
                }
            } else {
                validFormat = (SimpleDateFormat) DEFAULT_FORMAT.clone();
            }

            if (null != zone) {
                validFormat.setTimeZone(zone);
            }

            return validFormat.format(date);

        }
    }

    public static Date parse(String source) throws ParseException {
        return parse(source, null);
    }

    public static Date parse(String source, String pattern)
            throws ParseException {
        return parse(source, pattern, null);
    }

    public static Date parse(String source, String pattern, TimeZone zone)
            throws ParseException {
        if (null == source) {
            return null;
        } else {
            SimpleDateFormat validFormat = null;
            if (null != pattern) {
                // Parsing with an explicit pattern always uses the default locale; no overload
                // takes a locale here.
                validFormat = new SimpleDateFormat(pattern);
            } else {
                validFormat = (SimpleDateFormat) DEFAULT_FORMAT.clone();
            }

            if (null != zone) {
                validFormat.setTimeZone(zone);
            }
            // Text that does not match the pattern raises ParseException to the caller.
            return validFormat.parse(source);
        }
    }

}
