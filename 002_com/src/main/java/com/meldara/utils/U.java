/*
 * Adds date, number-format, validation and URL helpers on top of the parent helper class, reusing
 * its constants (the SYMBOL_ values and TIME_YMD_HMS_TAG) and its isNull, toInt and checkIsNumber.
 * toString and fromString convert with TIME_YMD_HMS_TAG, and the UTC helpers shift instants by the
 * default zone's offset. checkIPURLIsValid strips the scheme and path, splits off a port, and
 * tests the host against IP_PATTERN or DOMAIN_PATTERN.
 */
package com.meldara.utils;

import android.app.Activity;
import android.content.Context;
import android.view.Surface;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

/**
 * The main program's general helpers. The common ones (number parsing, rounding, string forms,
 * soft input) come from com.meldara.gpsmanager.rio.U; this class adds the rest.
 */
public class U extends com.meldara.gpsmanager.rio.U {

    /**
     * Build flavour name; "release" unless a device build sets another.
     */
    public static String BuildType = "release";

    /**
     * Differences smaller than this count as equal.
     */
    private static final double EPSILON = 1.0e-10;

    private static final Pattern IP_PATTERN = Pattern.compile(
            "^((\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])\\.){3}(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])$");
    /**
     * The host is labels of letters, digits and inner hyphens ending in a top-level label of at
     * least two letters, or exactly localhost. "a.b.c" fails because of its one-letter ending.
     */
    private static final Pattern DOMAIN_PATTERN = Pattern.compile(
            "^([a-zA-Z0-9]([a-zA-Z0-9\\-]*[a-zA-Z0-9])?\\.)+[a-zA-Z]{2,}$|^localhost$");

    /**
     * 是否为中文系统
     */
    public static boolean isChineseSystem(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        // Only the language is compared, so zh_CN, zh_TW and every other zh locale count.
        return locale != null && "zh".equals(locale.getLanguage());
    }

    /**
     * 把本地化小数点(逗号)换成点,例如 "1,5" 变成 "1.5"
     */
    public static String replaceSymbol(String value) {
        if (value == null) {
            return null;
        }
        // Every occurrence is replaced, not just the first.
        return value.replace(SYMBOL_COMMA, SYMBOL_DOT);
    }

    /**
     * 精确减法
     */
    public static double subtract(double v1, double v2) {
        // BigDecimal.valueOf goes through the shortest decimal string of each double, so 0.3 − 0.1
        // gives 0.2 instead of 0.19999999999999998.
        return BigDecimal.valueOf(v1).subtract(BigDecimal.valueOf(v2)).doubleValue();
    }

    public static boolean isEqual(double v1, double v2) {
        // The tolerance is absolute, not scaled to the size of the values.
        return Math.abs(v1 - v2) < EPSILON;
    }

    public static boolean isZero(double value) {
        return isEqual(value, 0);
    }

    /**
     * 坐标等大数值的格式(四位小数,分组,小数点为 '.')
     */
    public static NumberFormat largeFormat() {
        // For example, 1234567.891 formats as "1,234,567.8910". Locale.US symbols keep ',' for
        // grouping and '.' for decimals whatever the device locale is.
        return new DecimalFormat("##,##0.0000", new DecimalFormatSymbols(Locale.US));
    }

    /**
     * 一般数值的格式(三位小数,小数点为 '.')
     */
    public static NumberFormat numFormat() {
        // Rounds with DecimalFormat's default HALF_EVEN mode; for example, 2.5 prints as "2.500".
        return new DecimalFormat("0.000", new DecimalFormatSymbols(Locale.US));
    }

    /**
     * 本地时区相对UTC的偏移(毫秒,含夏令时)
     */
    public static long getTimezoneOffset() {
        // A zone at UTC+8 gives 28,800,000; the offset at the current instant includes any
        // daylight saving then in effect.
        return TimeZone.getDefault().getOffset(System.currentTimeMillis());
    }

    /**
     * 当前UTC时刻的墙上时间(按本地时区格式化即显示UTC时间)
     */
    public static Date getUtcTime() {
        // At 12:00 local time in UTC+8, the returned Date formats locally as 04:00, the UTC wall
        // clock. Its epoch value is therefore shifted from the real instant.
        return new Date(System.currentTimeMillis() - getTimezoneOffset());
    }

    /**
     * yyyy-MM-dd HH:mm:ss
     */
    public static String toString(Date date) {
        if (date == null) {
            return null;
        }
        return new SimpleDateFormat(TIME_YMD_HMS_TAG, Locale.US).format(date);
    }

    /**
     * 解析 yyyy-MM-dd HH:mm:ss,失败返回null
     */
    public static Date fromString(String str) {
        if (isNull(str)) {
            return null;
        }
        try {
            // The parser is lenient by default, so out-of-range fields roll over (month 13 becomes
            // January of the next year), and trailing text after the pattern is ignored.
            return new SimpleDateFormat(TIME_YMD_HMS_TAG, Locale.US).parse(str.trim());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * UTC时间串(yyyy-MM-dd HH:mm:ss)转本地时间串,失败返回null
     */
    public static String toLocaleTime(String utcTime) {
        Date date = fromString(utcTime);
        if (date == null) {
            return null;
        }
        // Adds the default zone's offset at that instant; for example, "2020-01-01 00:00:00" in
        // UTC+8 becomes "2020-01-01 08:00:00".
        return toString(new Date(date.getTime() + TimeZone.getDefault().getOffset(date.getTime())));
    }

    /**
     * 屏幕旋转角度:0、90、180、270
     */
    public static int getDisplayRotation(Activity activity) {
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                // ROTATION_0 and any unexpected value map to 0.
                return 0;
        }
    }

    /**
     * 只含字母和数字
     */
    public static boolean isMatchLetterAndNum(String str) {
        // The + quantifier makes an empty string fail.
        return str != null && str.matches("^[A-Za-z0-9]+$");
    }

    /**
     * 只含中文、字母和数字
     */
    public static boolean isMatchChineseLetterAndNum(String str) {
        // The ideograph range is the basic CJK Unified Ideographs block only, so Chinese
        // punctuation fails.
        return str != null && str.matches("^[\\u4e00-\\u9fa5A-Za-z0-9]+$");
    }

    /**
     * 地址是否为 ip或域名[:端口][/路径] 的形式;needPort 为 true 时必须带有效端口
     */
    public static boolean checkIPURLIsValid(String address, boolean needPort) {
        if (isNull(address)) {
            return false;
        }
        String url = address.trim();
        int scheme = url.indexOf("://");
        if (scheme >= 0) {
            // Any scheme before "://" is dropped, whatever it is.
            url = url.substring(scheme + 3);
        }
        int slash = url.indexOf(SYMBOL_DOCUMENT);
        if (slash >= 0) {
            // Everything from the first SYMBOL_DOCUMENT onward is ignored.
            url = url.substring(0, slash);
        }
        String host = url;
        String port = null;
        // The last SYMBOL_COLON splits host from port, so only the final separator counts.
        int colon = url.lastIndexOf(SYMBOL_COLON);
        if (colon >= 0) {
            host = url.substring(0, colon);
            port = url.substring(colon + 1);
        }
        if (!IP_PATTERN.matcher(host).matches() && !DOMAIN_PATTERN.matcher(host).matches()) {
            return false;
        }
        if (port == null) {
            // Without a port part, the address is valid unless a port is required.
            return !needPort;
        }
        int p = toInt(port);
        // checkIsNumber guards the toInt result, and the port must then be 1–65535. "0" and
        // "70000" fail; "8080" passes.
        return checkIsNumber(port) && p > 0 && p <= 65535;
    }

    public static boolean checkUrlIsValid(String url) {
        return checkIPURLIsValid(url, false);
    }

    /**
     * withHeader 为 true 时保证地址以 header(如 "ws://")开头,为 false 时去掉 header
     */
    public static String getDefaultURL(String url, boolean withHeader, String header) {
        // A null url is treated as empty, so the result is never null.
        String result = url == null ? "" : url.trim();
        if (isNull(header)) {
            return result;
        }
        if (!header.endsWith("://")) header = header + "://";
        boolean hasHeader = result.toLowerCase(Locale.US).startsWith(header.toLowerCase(Locale.US));
        if (withHeader) {
            return hasHeader ? result : header + result;
        }
        return hasHeader ? result.substring(header.length()) : result;
    }
}
