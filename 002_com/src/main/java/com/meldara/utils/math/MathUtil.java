/*
 * Pixels per centimetre is densityDpi / 2.54, so 160 dpi gives about 63. The map scale divides
 * that by pixval and returns 0 for a zero pixval or null metrics.
 */
package com.meldara.utils.math;

import android.content.Context;
import android.util.DisplayMetrics;

public class MathUtil {
    /**
     * 取得比例尺
     * @param context
     * @param pixval
     */
    public static double getHiMapScale(Context context, double pixval)
    {
        return pixval != 0 ? getPxNumInCm(context.getResources().getDisplayMetrics()) / pixval : 0;
    }
    
    public static double getPxNumInCm(DisplayMetrics dm)
    {
        return dm == null ? 0 : dm.densityDpi / 2.54;
    }
}
