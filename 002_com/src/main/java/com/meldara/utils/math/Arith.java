/*
 * Rounds via BigDecimal.valueOf, which uses the double's shortest decimal text, so round(2.675, 2)
 * gives 2.68 rather than 2.67.
 */
package com.meldara.utils.math;

import java.math.BigDecimal;

public class Arith {

    /**
     * 四舍五入保留 scale 位小数
     */
    public static double round(double v, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        return BigDecimal.valueOf(v).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
