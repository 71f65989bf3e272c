/*
 * Converts dp to pixels using the display density. For example, 3 dp at density 1.5 gives 4.5 +
 * 0.5, which truncates to 5.
 */
package com.meldara.utils;

import android.content.Context;

public class DensityUtil {

    /**
     * dp 转 px(四舍五入)
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
