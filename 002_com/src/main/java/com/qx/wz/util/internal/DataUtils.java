/*
 * Lenient string-to-number conversions that return 0 for a null or empty string and for any text
 * that fails to parse, so a literal "0" and bad input give the same result.
 */
package com.qx.wz.util.internal;

import android.text.TextUtils;

public class DataUtils {

    public static double toDouble(String str) {
        double res = 0;
        if (!TextUtils.isEmpty(str)) {
            try {
                res = Double.valueOf(str);
            } catch (Exception e) {
            }
        }
        return res;
    }

    public static float toFloat(String str) {
        float res = 0;
        if (!TextUtils.isEmpty(str)) {
            try {
                res = Float.valueOf(str);
            } catch (Exception e) {
            }
        }
        return res;
    }

    public static int toInt(String str) {
        int res = 0;
        if (!TextUtils.isEmpty(str)) {
            try {
                // Out-of-range or padded text such as "3000000000" or " 5" fails Integer.valueOf
                // and comes back as 0.
                res = Integer.valueOf(str);
            } catch (Exception e) {
            }
        }
        return res;
    }

    public static long toLong(String str) {
        long res = 0;
        if (!TextUtils.isEmpty(str)) {
            try {
                // Overflowing text such as a 20-digit number also falls back to 0.
                res = Long.valueOf(str);
            } catch (Exception e) {
            }
        }
        return res;
    }

}
