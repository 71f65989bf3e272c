package com.meldara.utils.convert;

import android.graphics.Color;

public class ColorConvert {

    /**
     * "#RRGGBB" 或 "#AARRGGBB" 转颜色值
     */
    public static int hexToColor(String hex) {
        return Color.parseColor(hex);
    }

    /**
     * 以 alpha(0-255) 和 RGB 颜色值组成 ARGB 颜色
     */
    public static int decimalArgbToHexArgb(int alpha, int color) {
        return ((alpha & 0xFF) << 24) | (color & 0x00FFFFFF);
    }
}
