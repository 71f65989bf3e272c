package com.meldara.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static helpers that turn an angle into degree:minute:second text and parse that text back. The
 * int fields below are passed as coordtype to choose the width and the hemisphere letter.
 */
public class DDMMSS {
    public static final String SYMBOL_MAIO = "''";
    public static final String SYMBOL_FEN = "'";
    public static final String SYMBOL_DEGREE = "°";

    /**
     * Prints up to eight fractional digits and drops trailing zeros. It is shared by every call of
     * getLngLatFormat.
     */
    private static NumberFormat valueFormatLatLng = new DecimalFormat("#.########");

    /**
     * coordtype selectors: latitude gives two-digit degrees with N/S, longitude gives three digits
     * with E/W, latEx gives three digits with N/S. Any other value, angle included, gives three
     * digits and no letter.
     */
    public static int latitude = 0; //纬度
    public static int longitude = 1; //经度
    public static int angle = 2; //弧度
    public static int latEx = 3; // 纬度正负



    /**
     * Takes radians, converts them to degrees, then splits the magnitude into whole degrees, whole
     * minutes and fractional seconds.
     */
    public static String AngleFormat(double angle, int coordtype)
    /*将角度转化为度分秒形式*/
    {
        int negative=0; //判断是否为负
        double fmiao;
        // Zero counts as positive, so it gets the E or N suffix.
        if(angle>=0.0) negative=1;
        if(negative==1){
            angle=angle*180.0/Math.PI;
        }
        else{ angle=-angle*180.0/Math.PI;}
        int ifen = (int)(angle);
        // Degree values above 999 are reset to 0 rather than widening the three-digit field.
        if (ifen>999)ifen=0;
        int fen = (int)(60 * (angle-ifen));
        fmiao = 60 * 60 * (angle - ifen) - fen * 60;
        // Seconds within 1e-6 of 60 carry into a minute. For example, if π/6 converts to
        // 29.9999999999 degrees, this gives fen 59 and fmiao about 59.9999999. That carries to fen
        // 60, and the next step to 30 degrees, printing "30:00:00.00000N" instead of
        // "29:59:60.00000N".
        if (fmiao +1.0e-06>= 60.0){
            fmiao =  fmiao+1.0e-06 - 60.0;
            fen= fen+ 1;
        }
        // fen is an int, so this fires only when the carry above made it exactly 60. It then
        // becomes 0.
        if (fen+1.0e-9 >= 60.0){
            fen=(int) (fen+1.0e-9-60.0);
            ifen=ifen+1;
        }

        if (coordtype==longitude){
            if(negative==1)
                return String.format(Locale.US, "%03d:%02d:%08.5fE",ifen, fen, fmiao);
            else
                return String.format(Locale.US, "%03d:%02d:%08.5fW",ifen, fen, fmiao);
        }
        else if (coordtype==latitude){
            if(negative==1)
                return String.format(Locale.US, "%02d:%02d:%08.5fN",ifen, fen, fmiao);
            else
                return String.format(Locale.US, "%02d:%02d:%08.5fS",ifen, fen, fmiao);
        }
        else if (coordtype==latEx){
            if(negative==1)
                return String.format(Locale.US, "%03d:%02d:%08.5fN",ifen, fen, fmiao);
            else
                return String.format(Locale.US, "%03d:%02d:%08.5fS",ifen, fen, fmiao);
        }
        else
            return String.format(Locale.US, "%03d:%02d:%08.5f", ifen, fen, fmiao);
    }

    /**
     * Same split and formatting as AngleFormat, but the input is already in degrees. For example,
     * -120.5 as longitude gives "120:30:00.00000W".
     */
    public static String coordFormat(double angle, int coordtype)
    /*将角度转化为度分秒形式*/
    {
        int negative=0; //判断是否为负
        double fmiao;
        if(angle >= 0.0) negative = 1;
        else angle = -angle;

        int ifen = (int)(angle);
        if (ifen>999)ifen=0;
        int fen = (int)(60 * (angle - ifen));
        fmiao = 60 * 60 * (angle - ifen) - fen * 60;
        if (fmiao +1.0e-06>= 60.0){
            fmiao =  fmiao+1.0e-06 - 60.0;
            fen= fen+ 1;
        }
        if (fen+1.0e-9 >= 60.0){
            fen=(int) (fen+1.0e-9-60.0);
            ifen=ifen + 1;
        }
        if (coordtype == longitude) {
            if (negative == 1)
                return String.format(Locale.US, "%03d:%02d:%08.5fE", ifen, fen, fmiao);
            else
                return String.format(Locale.US, "%03d:%02d:%08.5fW", ifen, fen, fmiao);
        }
        else if (coordtype == latitude) {
            if (negative == 1)
                return String.format(Locale.US, "%02d:%02d:%08.5fN", ifen, fen, fmiao);
            else
                return String.format(Locale.US, "%02d:%02d:%08.5fS", ifen, fen, fmiao);
        }
        else if (coordtype == latEx) {
            if (negative == 1)
                return String.format(Locale.US, "%03d:%02d:%08.5fN", ifen, fen, fmiao);
            else
                return String.format(Locale.US, "%03d:%02d:%08.5fS", ifen, fen, fmiao);
        }
        else
            return String.format(Locale.US, "%03d:%02d:%08.5f", ifen, fen, fmiao);
    }

    /**
     * Same split, packed as D.MMSSmmm with a hemisphere letter. For example, 31.25 as latitude
     * gives "31.1500000N".
     */
    public static String coordFormatOnWaterMasker(double angle, int coordtype)
    /*将角度转化为度分秒形式*/
    {
        int negative = 0; //判断是否为负
        double fmiao;
        if (angle >= 0.0) negative = 1;
        else angle = -angle;

        int ifen = (int) (angle);
        if (ifen > 999) ifen = 0;
        int fen = (int) (60 * (angle - ifen));
        fmiao = 60 * 60 * (angle - ifen) - fen * 60;
        if (fmiao + 1.0e-06 >= 60.0) {
            fmiao = fmiao + 1.0e-06 - 60.0;
            fen = fen + 1;
        }
        if (fen + 1.0e-9 >= 60.0) {
            fen = (int) (fen + 1.0e-9 - 60.0);
            ifen = ifen + 1;
        }

        // Milliseconds are truncated, not rounded, from the fractional part of the seconds.
        int msec = (int) ((fmiao - (int) fmiao) * 1000);
        if (coordtype == longitude) {
            if (negative == 1)
                return String.format(Locale.US, "%03d.%02d%02d%03dE", ifen, fen, (int) fmiao, msec);
            else
                return String.format(Locale.US, "%03d.%02d%02d%03dW", ifen, fen, (int) fmiao, msec);
        } else if (coordtype == latitude) {
            if (negative == 1)
                return String.format(Locale.US, "%02d.%02d%02d%03dN", ifen, fen, (int) fmiao, msec);
            else
                return String.format(Locale.US, "%02d.%02d%02d%03dS", ifen, fen, (int) fmiao, msec);
        } else if (coordtype == latEx) {
            if (negative == 1)
                return String.format(Locale.US, "%03d.%02d%02d%03dN", ifen, fen, (int) fmiao, msec);
            else
                return String.format(Locale.US, "%03d.%02d%02d%03dS", ifen, fen, (int) fmiao, msec);
        } else
            return String.format(Locale.US, "%03d.%02d%02d%03d", ifen, fen, (int) fmiao, msec);
    }

    /**
     * Parses D:MM:SS[.f] text into signed radians. It returns -1.0 when no match is found. An
     * empty string throws StringIndexOutOfBoundsException at charAt, and null throws
     * NullPointerException.
     */
    public static double parseAngle(String valueStr) {
        double value = -1.0;
        // 根据释义得出最后一个为表示正负纬度用的字符
        boolean positiveAngle = valueStr.charAt(valueStr.length() - 1) != 'S' &&
                        valueStr.charAt(valueStr.length() - 1) != 'W';

        // Takes two or three degree digits, two minute digits and two second digits, with an
        // optional dot or comma fraction of up to six digits. The lookahead can match empty, so no
        // hemisphere letter is required. find() accepts the first match anywhere in the string.
        Pattern pattern = Pattern.compile("\\d{2,3}:\\d{2}:\\d{2}([\\.\\,]\\d{0,6})?(?=[NSEW]?)");
        Matcher matcher = pattern.matcher(valueStr);

        if (matcher.find()) {
            String positiveValue = matcher.group();

            String[] degStrs = positiveValue.split("\\:");
            double degValue = Double.parseDouble(degStrs[0]);
            double minValue = Double.parseDouble(degStrs[1]);
            // A comma fraction is changed to a dot before parsing. For example, "031:30:36,0E"
            // gives 31 + 30/60 + 36/3600 = 31.51 degrees.
            double secValue = Double.parseDouble(degStrs[2].replace(',', '.'));

            value = (degValue + minValue / 60 + secValue / 3600);
            if (positiveAngle)
                value = value * Math.PI / 180.0; // 弧度转换 Math.PI: 3.1415926...
            else {
                value = -1.0 * (value * Math.PI / 180.0);
            }
        }

        return value;
    }

    /**
     * Same parsing as parseAngle, but the result stays in degrees. For example, "45:30:00S" gives
     * -45.5. It also returns -1.0 when no match is found.
     */
    public static double parseAngleDegree(String valueStr) {
        double value = -1.0;
        // 根据释义得出最后一个为表示正负纬度用的字符
        boolean positiveAngle = valueStr.charAt(valueStr.length() - 1) != 'S' &&
                valueStr.charAt(valueStr.length() - 1) != 'W';

        Pattern pattern = Pattern.compile("\\d{2,3}:\\d{2}:\\d{2}([\\.\\,]\\d{0,6})?(?=[NSEW]?)");
        Matcher matcher = pattern.matcher(valueStr);

        if (matcher.find()) {
            String positiveValue = matcher.group();

            String[] degStrs = positiveValue.split("\\:");
            double degValue = Double.parseDouble(degStrs[0]);
            double minValue = Double.parseDouble(degStrs[1]);
            double secValue = Double.parseDouble(degStrs[2].replace(',', '.'));

            value = (degValue + minValue / 60 + secValue / 3600);
            if (!positiveAngle)
                value = -value;
        }
        return value;
    }

    /**
     * Reads the text as DDMM.mmmm. The integer part is split by 100 into degrees and minutes, and
     * the fraction times 60 becomes seconds. For example, "3114.5" gives 31°14'30.0''. Null, empty
     * or unparsable text gives "".
     */
    public static String getGGALatLngFormat(String data) {
        String value = "";
        if (data != null && !data.equals("")) {
            try {
                double tmpv = Double.parseDouble(data);
                long dd = (long) Math.floor(tmpv);
                // Seconds are rounded half-up to three decimals. floatValue then prints them
                // without padding, for example "30.0".
                BigDecimal decimal = new BigDecimal((tmpv - dd) * 60).setScale(3, BigDecimal.ROUND_HALF_UP);
                value = String.valueOf(dd / 100) + SYMBOL_DEGREE
                        + String.valueOf(dd % 100) + SYMBOL_FEN
                        + String.valueOf(decimal.floatValue()) + SYMBOL_MAIO;
            } catch (Exception ignored) {
            }
        }

        return value;
    }

    /**
     * formatType 0 selects DDMM, 1 selects D:M:S, 3 selects radians, and 2 or 6 selects plain
     * decimal degrees. Any other type, or empty or null input, returns "".
     */
    public static String getLngLatFormat(String sourceStr, int formatType) {
        String formatStr = "";
        if (!TextUtils.isEmpty(sourceStr)) {
            switch (formatType) {
                case 0:
                    formatStr = DDMMSS.getDDMMFormat(U.replaceSymbol(sourceStr));
                    break;
                case 1:
                    formatStr = DDMMSS.getDDMMSSFormat(U.replaceSymbol(sourceStr));
                    break;
                case 3:
                    formatStr = DDMMSS.getRadFormat(U.replaceSymbol(sourceStr));
                    break;
                case 2:
                case 6:
                    formatStr = valueFormatLatLng.format(U.toDouble(sourceStr));
                    break;
            }
        }

        return formatStr;
    }

    /**
     * The cast truncates toward zero, so -12.5 gives dd -12, mm 30 and ss 0, printed as
     * "-12:30:0.00000". The sign is added from value, so -0.5 still gets "-" even though dd is 0.
     * Minutes are not zero-padded. No Locale is passed, so the seconds separator follows the
     * default locale.
     */
    public static String getDDMMSSFormat(String sourceStr) {
        String formatStr = "";
        if (!TextUtils.isEmpty(sourceStr)) {
            try {
                double value = U.toDouble(U.replaceSymbol(sourceStr));
                int dd = (int) value;
                int mm = value < 0 ? (int) ((dd + (value * -1)) * 60) : (int) ((value - dd) * 60);
                double ss = value < 0 ? ((dd - value) * 60 - mm) * 60 : ((value - dd) * 60 - mm) * 60;
                formatStr = String.format("%s%s:%s:%.5f", value < 0 ? "-" : "", Math.abs(dd), mm, ss);
            } catch (Exception ignored) {
            }
        }

        return formatStr;
    }

    /**
     * Degrees times π/180, printed with eleven decimals in the default locale. Any exception
     * yields "".
     */
    public static String getRadFormat(String sourceStr) {
        String formatStr = "";
        if (!TextUtils.isEmpty(sourceStr)) {
            try {
                formatStr = String.format("%.11f", U.toDouble(U.replaceSymbol(sourceStr)) * Math.PI / 180);
            } catch (Exception ignored) {
            }
        }

        return formatStr;
    }

    /**
     * Whole degrees are written directly against the minutes, padded to eight characters with five
     * decimals. For example, -31.5 gives "-3130.00000".
     */
    public static String getDDMMFormat(String sourceStr) {
        String formatStr = "";
        if (!TextUtils.isEmpty(sourceStr)) {
            try {
                double value = U.toDouble(U.replaceSymbol(sourceStr));
                int mm = (int) value;
                formatStr = String.format("%s%s%08.5f", value < 0 ? "-" : "", Math.abs(mm), Math.abs(value - mm) * 60);
            } catch (Exception ignored) {
            }
        }

        return formatStr;
    }
}
