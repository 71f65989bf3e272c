/*
 * Static helpers for parsing and formatting numbers, converting degree-minute coordinates to
 * radians, and moving bytes between Byte lists and arrays. The parse methods swallow failures and
 * return 0, so a bad string and a real zero look alike. toByteArray also keeps the last list it
 * received in a shared static field.
 */
package com.meldara.communication;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 转换相关工具类
 */
class ValueUtils {
    /**
     * 最近一次转换为数组的集合
     */
    private static List<Byte> cachedBytes = null;

    /**
     * Adds via BigDecimal built from each value's shortest decimal string, so 0.1 + 0.2 gives 0.3
     * rather than 0.30000000000000004; NaN or infinity cannot become a BigDecimal and falls back
     * to plain addition.
     */
    public static double add2(double a, double b) {
        double result;
        try {
            BigDecimal b1 = new BigDecimal(Double.toString(a));
            BigDecimal b2 = new BigDecimal(Double.toString(b));
            result = b1.add(b2).doubleValue();
        } catch (Exception e) {
            result = a + b;
        }
        return result;
    }

    /**
     * Locale.US keeps '.' as the separator so Double.valueOf can read the text back; e.g. round(2,
     * 3.14159f) formats "3.14" and returns 3.14.
     */
    public static double round(int digits, float number) {
        String format = "%." + digits + "f";
        return Double.valueOf(String.format(Locale.US, format, number));
    }

    /**
     * 转换位经纬度
     *
     * @param numberWithoutDot 经纬度
     * @param latitude         是否为纬度
     * @return 经纬度
     */
    public static double parseCoordinate(@NonNull String numberWithoutDot, boolean latitude) {
        // Splits degrees from minutes by position, two digits for latitude and three for
        // longitude, and returns radians with no sign applied; e.g. latitude "4530" gives 45 +
        // 30/60 = 45.5 degrees, longitude "12015" gives 120.25 degrees. Null or blank input gives
        // 0.
        if (numberWithoutDot == null) {
            return 0.0D;
        }
        numberWithoutDot = numberWithoutDot.trim();
        if (numberWithoutDot.length() < 1) {
            return 0.0D;
        }
        double degrees;
        double minutes;
        if (latitude) {
            // Input shorter than the degree prefix makes substring throw
            // StringIndexOutOfBoundsException.
            degrees = parseDouble(numberWithoutDot.substring(0, 2));
            minutes = parseDouble(numberWithoutDot.substring(2));
        } else {
            degrees = parseDouble(numberWithoutDot.substring(0, 3));
            minutes = parseDouble(numberWithoutDot.substring(3));
        }
        return Math.toRadians(degrees + minutes / 60.0D);
    }

    /**
     * 转化为float
     *
     * @param str 需要转化的字符串
     * @return float
     */
    public static float parseFloat(String str) {
        // Null, empty or unparsable input gives 0.
        float val = 0;
        if (!TextUtils.isEmpty(str)) {
            try {
                val = Float.parseFloat(str);
            } catch (Exception e) {
            }
        }
        return val;
    }

    public static String formatDouble(int n, double value) {
        // Uses the default locale, unlike round, so the separator may be a comma; e.g. (3,
        // 1.23456) gives "1.235" where '.' is used.
        return String.format(new StringBuffer("%.").append(n).append("f").toString(), value);
    }

    /**
     * 将整数格式化为指定位数，不足补零
     *
     * @param length 位数
     * @param num    整数
     * @return 格式化之后的结果
     */
    public static String padInt(int length, int num) {
        // The width includes a minus sign and longer numbers are not cut; e.g. (4, 7) gives
        // "0007", (4, -7) gives "-007".
        return String.format("%0" + length + "d", num);
    }

    public static String formatNumber(String pattern, double number) {
        String str;
        try {
            // Only the decimal separator is forced to '.'; other symbols follow the default
            // locale. An invalid pattern falls back to plain string conversion; e.g. "0.00" with
            // 2.5 gives "2.50".
            DecimalFormat format = new DecimalFormat(pattern);
            DecimalFormatSymbols symbols = new DecimalFormatSymbols();
            symbols.setDecimalSeparator('.');
            format.setDecimalFormatSymbols(symbols);
            str = format.format(number);
        } catch (Exception e) {
            str = number + "";
        }
        return str;
    }

    public static String trimChars(String str, char[] allowCharacters) {
        // Removes only trailing characters found in the set, scanning from the end; e.g. "1.500"
        // with {'0'} gives "1.5", and a string made only of those characters gives "".
        char[] chars = str.toCharArray();
        int i = chars.length - 1;
        while ((i >= 0) && containsChar(allowCharacters, chars[i])) {
            i--;
        }
        return new String(chars, 0, i + 1);
    }

    private static boolean containsChar(char[] allowCharacters, char character) {
        return new String(allowCharacters).contains(character + "");
    }

    public static List<Byte> toByteList(byte[] bytes) {
        // Null input gives null; each byte is boxed into a new list.
        if (bytes == null) {
            return null;
        }

        List<Byte> lst = new ArrayList();
        for (byte b : bytes) {
            lst.add(b);
        }
        return lst;
    }

    public static List<Short> toShortList(short[] values) {
        if (values == null) {
            return null;
        }

        List<Short> lst = new ArrayList();
        for (short b : values) {
            lst.add(b);
        }
        return lst;
    }


    // 移除一段缓冲区数据
    public static void removeRange(ArrayList<Byte> buf, int start, int count) {
        // Removes from the highest index down so lower indices stay valid; e.g. start 2, count 3
        // removes indices 4, 3, 2.
        for (int i = count - 1; i >= 0; --i) {
            buf.remove(start + i);
        }
    }

    // 拷贝到前段缓冲区
    public static void copyToArray(List<Byte> buf, int buf1Start, byte[] buf2, int buf2Start, int count) {
        // No range checks: indices past either end throw.
        for (int i = 0; i < count; ++i) {
            buf2[buf2Start + i] = buf.get(buf1Start + i).byteValue();
        }
    }

    public static void appendAll(List<Byte> buf, byte[] data) {
        for (int i = 0; i < data.length; ++i) {
            buf.add(new Byte(data[i]));
        }
    }

    public static void appendRange(List<Byte> b0, byte[] b1, int b1Start, int b1Len) {
        int i = b1Start;
        // Stops at the array's end, so a length running past it copies only what exists; e.g. a
        // 5-byte array with start 3, length 10 copies indices 3 and 4.
        while (i < b1.length && i < b1Start + b1Len) {
            b0.add(new Byte(b1[i]));
            i += 1;
        }
    }

    public static void reverseRange(byte[] data, int start, int length) {
        // Mirrors index i to (start + length - 1) - (i - start); e.g. start 2, length 4 swaps 2
        // with 5 and 3 with 4, and an odd length leaves the middle byte in place.
        for (int i = start; i < start + length / 2; ++i) {
            byte temp = data[i];
            data[i] = data[start * 2 + length - 1 - i];
            data[start * 2 + length - 1 - i] = temp;
        }
    }


    /**
     * 集合类型转换数组
     *
     * @param bytes 集合
     * @return 数组 (byte)
     */
    public static byte[] toByteArray(List<Byte> bytes) {
        byte[] bs = null;

        // The list is stored even when null; a null element makes the unboxing below throw.
        cachedBytes = bytes;

        if (bytes == null) {
            return bs;
        }

        int count = bytes.size();
        bs = new byte[count];

        for (int i = 0; i < count; i++) {
            bs[i] = (byte) bytes.get(i);
        }
        return bs;
    }

    /**
     * 转换为double类型的数据
     *
     * @param str 需要转化的字符串
     * @return double 数据
     */
    public static double parseDouble(String str) {
        double val = 0;

        if (str == null) {
            return val;
        }

        try {
            // Tries a strict parse, then a default-locale DecimalFormat that reads only a leading
            // number; e.g. "1,234" gives 1234 and "12.5abc" gives 12.5 where ',' groups and '.'
            // separates, and anything else gives 0.
            val = Double.valueOf(str).doubleValue();
        } catch (NumberFormatException e) {
            DecimalFormat format = new DecimalFormat();
            try {
                Number num = format.parse(str);
                val = num.doubleValue();
            } catch (Exception e2) {
            }
        } catch (Exception e) {
        }
        return val;
    }

    /**
     * 转换位int型的数据
     *
     * @param str 需要转化的字符串
     * @return 十进制int型数据
     */
    public static int parseInt(String str) {
        int val = 0;
        if (str != null) {
            try {
                // Decimal only; null, fractional text such as "12.0" or values beyond int range
                // give 0.
                val = Integer.valueOf(str);
            } catch (Exception e) {
            }
        }
        return val;
    }

    /**
     * 转换为整形
     *
     * @param str 需要转化的字符串
     * @return long 类型
     */
    public static long parseLong(String str) {
        long val = 0;
        if (str != null) {
            try {
                // Same rules as parseInt with long range.
                val = Long.valueOf(str);
            } catch (Exception e) {
            }
        }
        return val;
    }

    /**
     * 格式化当前日期
     *
     * @param pattern 格式化字符串格式
     * @return 日期
     */
    public static String formatNow(String pattern) {
        // Uses the default locale and time zone; an invalid pattern throws
        // IllegalArgumentException, which is not caught here.
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(new Date());
    }
}
