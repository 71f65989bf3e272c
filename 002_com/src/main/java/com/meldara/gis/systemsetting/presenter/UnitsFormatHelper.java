/*
 * Turns coordinates, lengths and areas into display strings, using the coordinate-format,
 * length-unit and area-unit codes that SystemSettingManager holds. A single lazily created
 * instance carries two DecimalFormat patterns: one keeps up to four decimals for unit values, the
 * other up to eight for plain decimal latitude and longitude. Each public method reads the current
 * setting code on every call, so a change of setting applies without rebuilding the helper.
 * Lengths and areas go through UnitsConvert and then get a unit name from the context's string
 * resources. Private helpers build plane, kilometre-grid and fixed six-decimal strings.
 */
package com.meldara.gis.systemsetting.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.meldara.gis.systemsetting.R;
import com.meldara.utils.DDMMSS;
import com.meldara.utils.U;
import com.meldara.utils.convert.UnitsConvert;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * 用于根据系统设置信息使用格式化输入
 */
 public class UnitsFormatHelper {
    /**
     * The field is public, so it can be set directly. getInstance is synchronized so that
     * concurrent first calls build only one instance.
     */
    public static UnitsFormatHelper mInstance = null;

    private NumberFormat valueFormat = null;
    /**
     * Trailing zeros are dropped and at most eight decimals are kept, so 116.390000 prints as
     * "116.39". Rounding is DecimalFormat's default, half-even.
     */
    private NumberFormat valueFormatLatLng = new DecimalFormat("#.########");

    public UnitsFormatHelper() {
        initData();
    }

    public static synchronized UnitsFormatHelper getInstance(){
        if ( mInstance == null ) {
            mInstance = new UnitsFormatHelper();
        }
        return mInstance;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // At most four decimals are kept, so 1.23456 becomes "1.2346" and 2.5000 becomes "2.5".
        valueFormat = new DecimalFormat("#.####");
    }

    /**
     * 按照坐标设置格式化经纬度
     * @param v 经纬度度
     * @return 格式化后的经纬度
     */
    public String getLngLatFormat(String v) {
        String result = "";
        // Null or empty input returns an empty string before the settings manager is consulted.
        if (TextUtils.isEmpty(v)) {
            return result;
        }
        // SystemSettingManager.getInstance() must be non-null here. Code 0 gives DDMM text, 2 and
        // 6 give a plain decimal with up to eight places, 3 gives radians through DDMMSS, and
        // every other code, including 1, 4 and 5, gives DDMMSS text.
        switch (SystemSettingManager.getInstance().getCoordinateFormat()) {
            case 0:
                result = DDMMSS.getDDMMFormat(U.replaceSymbol(v)); break;
            case 2:
            case 6:
                result = valueFormatLatLng.format(U.toDouble(v)); break;
            case 3:
                result = DDMMSS.getRadFormat(U.replaceSymbol(v)); break;
            default:
                result = DDMMSS.getDDMMSSFormat(U.replaceSymbol(v)); break;
        }
        return result;
    }

    /**
     * 按照坐标设置格式化经度
     * @param v 经度
     * @return 格式化后的经度
     */
    public String getLngFormat(double v) {
        String result = "";
        // Only codes 4 and 5 produce text here, and every other code returns an empty string.
        switch (SystemSettingManager.getInstance().getCoordinateFormat()) {
            case 4:
                // The sign is dropped, so both 12.3 and -12.3 print as "12.3000".
                result = v >= 0 ? getPlaneFormat(v) : getPlaneFormat(-v); break;
            case 5:
                // Negative values are formatted by magnitude, with W instead of E. For example,
                // 123456.7 truncates to 123456, pads to "0123456" and prints "01-23-456E".
                result = v >= 0 ? getKMGridFormat(v) + "E" : getKMGridFormat(-v) + "W"; break;
            default: break;
        }
        return result;
    }

    /**
     * 按照设置的坐标格式格式化纬度
     * @param v 纬度
     * @return 格式化后的纬度
     */
    public String getLatFormat(double v) {
        String result = "";
        switch (SystemSettingManager.getInstance().getCoordinateFormat()) {
            case 4:
                result = v >= 0 ? getPlaneFormat(v) : getPlaneFormat(v); break;
            case 5:
                // For a negative value, its magnitude is formatted and S is appended instead of N.
                result = v >= 0 ? getKMGridFormat(v) + "N" : getKMGridFormat(-v) + "S"; break;
            default: break;
        }
        return result;
    }

    public String getLengthFormat(Context context, double v) {
        String result = "";
        // Returns an empty string when the settings manager has not been created yet.
        if (SystemSettingManager.getInstance() == null){
            return result;
        }
        // Code 1 and any unknown code fall to the metre branch. Every branch converts v with
        // UnitsConvert, keeps up to four decimals and appends the localized unit name.
        switch (SystemSettingManager.getInstance().getLength()) {
            case 0:
                result = valueFormat.format(UnitsConvert.LengthUnitConvert(UnitsConvert.LengthUnits.Kilometre, v)) + context.getString(R.string.activity_units_parameter_length_kilometer); break;
            case 2:
                result = valueFormat.format(UnitsConvert.LengthUnitConvert(UnitsConvert.LengthUnits.Decimetre, v)) + context.getString(R.string.activity_units_parameter_length_decimeter); break;
            case 3:
                result = valueFormat.format(UnitsConvert.LengthUnitConvert(UnitsConvert.LengthUnits.Centimetre, v)) + context.getString(R.string.activity_units_parameter_length_centimeter); break;
            case 4:
                result = valueFormat.format(UnitsConvert.LengthUnitConvert(UnitsConvert.LengthUnits.Millimeter, v)) + context.getString(R.string.activity_units_parameter_length_millimeter); break;
            case 5:
                result = valueFormat.format(UnitsConvert.LengthUnitConvert(UnitsConvert.LengthUnits.Inch, v)) + context.getString(R.string.activity_units_parameter_length_inch); break;
            case 6:
                result = valueFormat.format(UnitsConvert.LengthUnitConvert(UnitsConvert.LengthUnits.Foot, v)) + context.getString(R.string.activity_units_parameter_length_foot); break;
            case 7:
                result = valueFormat.format(UnitsConvert.LengthUnitConvert(UnitsConvert.LengthUnits.Yard, v)) + context.getString(R.string.activity_units_parameter_length_yard); break;
            case 8:
                result = valueFormat.format(UnitsConvert.LengthUnitConvert(UnitsConvert.LengthUnits.Mile, v)) + context.getString(R.string.activity_units_parameter_length_mile); break;
            case 9:
                result = valueFormat.format(UnitsConvert.LengthUnitConvert(UnitsConvert.LengthUnits.Fathom, v)) + context.getString(R.string.activity_units_parameter_length_fathom); break;
            case 10:
                result = valueFormat.format(UnitsConvert.LengthUnitConvert(UnitsConvert.LengthUnits.Furlong, v)) + context.getString(R.string.activity_units_parameter_length_furlong); break;
            default:
                result = valueFormat.format(UnitsConvert.LengthUnitConvert(UnitsConvert.LengthUnits.Metre, v)) + context.getString(R.string.activity_units_parameter_length_meter); break;
        }
        return result;
    }

    public String getAreaFormat(Context context, double area) {
        String result = "";
        if (SystemSettingManager.getInstance() == null){
            return result;
        }
        // Codes 0 to 12 each map to one area unit. Any other code matches no case and returns an
        // empty string, because there is no default unit here.
        switch (SystemSettingManager.getInstance().getArea()) {
            case 0:
                result = valueFormat.format(UnitsConvert.AreaUnitConvert(UnitsConvert.AreaUnits.SquareKilometer, area)) + context.getString(R.string.activity_units_parameter_area_square_kilometer); break;
            case 1:
                result = valueFormat.format(UnitsConvert.AreaUnitConvert(UnitsConvert.AreaUnits.SquareMeter, area)) + context.getString(R.string.activity_units_parameter_area_square_meter); break;
            case 2:
                result = valueFormat.format(UnitsConvert.AreaUnitConvert(UnitsConvert.AreaUnits.SquareDecimeter, area)) + context.getString(R.string.activity_units_parameter_area_square_decimeter); break;
            case 3:
                result = valueFormat.format(UnitsConvert.AreaUnitConvert(UnitsConvert.AreaUnits.SquareCentimeter, area)) + context.getString(R.string.activity_units_parameter_area_square_centimeter); break;
            case 4:
                result = valueFormat.format(UnitsConvert.AreaUnitConvert(UnitsConvert.AreaUnits.SquareMillimeter, area)) + context.getString(R.string.activity_units_parameter_area_square_millimeter); break;
            case 5:
                result = valueFormat.format(UnitsConvert.AreaUnitConvert(UnitsConvert.AreaUnits.Hectare, area)) + context.getString(R.string.activity_units_parameter_area_hectare); break;
            case 6:
                result = valueFormat.format(UnitsConvert.AreaUnitConvert(UnitsConvert.AreaUnits.Are, area)) + context.getString(R.string.activity_units_parameter_area_are); break;
            case 7:
                result = valueFormat.format(UnitsConvert.AreaUnitConvert(UnitsConvert.AreaUnits.Acre, area)) + context.getString(R.string.activity_units_parameter_area_acre); break;
            case 8:
                result = valueFormat.format(UnitsConvert.AreaUnitConvert(UnitsConvert.AreaUnits.SquareMile, area)) + context.getString(R.string.activity_units_parameter_area_mile); break;
            case 9:
                result = valueFormat.format(UnitsConvert.AreaUnitConvert(UnitsConvert.AreaUnits.SquareYard, area)) + context.getString(R.string.activity_units_parameter_area_yard); break;
            case 10:
                result = valueFormat.format(UnitsConvert.AreaUnitConvert(UnitsConvert.AreaUnits.SquareFoot, area)) + context.getString(R.string.activity_units_parameter_area_foot); break;
            case 11:
                result = valueFormat.format(UnitsConvert.AreaUnitConvert(UnitsConvert.AreaUnits.SquareInch, area)) + context.getString(R.string.activity_units_parameter_area_inch); break;
            case 12:
                result = valueFormat.format(UnitsConvert.AreaUnitConvert(UnitsConvert.AreaUnits.SquareRod, area)) + context.getString(R.string.activity_units_parameter_area_rod); break;
            default:break;
        }
        return result;
    }

    /**
     * 根据弧度单位格式化经纬度
     * @param v 经纬度
     * @return 格式化后的经纬度
     */
    private String getRadFormat(String v) {
        String result = "";
        if (TextUtils.isEmpty(v)) {
            return result;
        }
        try {
            // Converts degrees to radians with 11 fixed decimals, so 180 gives "3.14159265359". A
            // parse failure leaves the empty result.
            result = String.format("%.11f", U.toDouble(U.replaceSymbol(v)) * Math.PI / 180.0);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 根据平面坐标格式格式化
     * @param v 经纬度
     * @return 格式化后的经纬度
     */
    private String getPlaneFormat(double v) {
        String result = "";
        try {
            // The output always has four decimals, so 12.3 gives "12.3000".
            result = String.format("%.4f", v);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 根据公里格网坐标格式格式化
     * @param v 经纬度
     * @return 格式化后的经纬度
     */
    private String getKMGridFormat(double v) {
        String result = "";
        // The cast drops the fraction, so 123456.9 is treated as 123456.
        int tv = (int) v;
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(tv);
            // Left-pads with zeros to seven digits. Numbers that already have seven or more digits
            // are not padded, so 12345678 ends as "12-34-5678".
            if (sb.length() < 7) {
                int len = 7 - sb.length();
                char[] arr = new char[len];
                for (int i = 0; i <  len; i++) {
                    arr[i] = '0';
                }
                sb.insert(0, arr);
            }
            sb.insert(2, '-');
            // The index 5 already counts the dash inserted at 2, so "0123456" becomes "01-23456"
            // and then "01-23-456".
            sb.insert(5, '-');
            result = sb.toString();
        } catch (Exception e) {
        }
        return result;
    }


    private String getSquareKiloMeterFormat(double v, String unit) {
        // Each fixed-factor helper below prints six decimals, appends the unit and passes the
        // result through U.replaceSymbol. Here 2500000 gives "2.500000" followed by the unit.
        return U.replaceSymbol(String.format("%.6f%s", 1e-06 * v, unit));
    }

    private String getHectareFormat(double v, String unit) {
        return U.replaceSymbol(String.format("%.6f%s", 0.0001 * v, unit));
    }

    private String getMuFormat(double v, String unit) {
        // Scales by 0.0015, so 1000 gives "1.500000" followed by the unit.
        return U.replaceSymbol(String.format("%.6f%s", 0.0015 * v, unit));
    }

    public String getAcreFormat(double v, String unit) {
        // Divides by 4046.8564224, so an input of 8093.7128448 gives "2.000000" followed by the
        // unit.
        return U.replaceSymbol(String.format("%.6f%s", v / 4046.8564224, unit));
    }

    private String getSquareMeterFormat(double v, String unit) {
        return U.replaceSymbol(String.format("%.6f%s",v, unit));
    }

    private String getKMFormat(double v, String unit) {
        // Scales by 0.001, so 1500 gives "1.500000" followed by the unit.
        return U.replaceSymbol(String.format("%.6f%s", 0.001 * v, unit));
    }

    private String getDecimeterFormat(double v, String unit) {
        return U.replaceSymbol(String.format("%.6f%s", 10.0 * v, unit));
    }

    private String getCentimeterFormat(double v, String unit) {
        return U.replaceSymbol(String.format("%.6f%s", 100.0 * v, unit));
    }

    private String getInchFormat(double v, String unit) {
        // An input of 1 gives "39.370079", because the factor is rounded to six decimals.
        return U.replaceSymbol(String.format("%.6f%s", 39.3700787 * v, unit));
    }

    private String getFeetFormat(double v, String unit) {
        // An input of 1 gives "3.280840" followed by the unit.
        return U.replaceSymbol(String.format("%.6f%s", 3.2808399 * v, unit));
    }

    private String getMeterFormat(double v, String unit) {
        // Prints v unchanged with six decimals, so 2 gives "2.000000" followed by the unit.
        return U.replaceSymbol(String.format("%.6f%s",v, unit));
    }
}
