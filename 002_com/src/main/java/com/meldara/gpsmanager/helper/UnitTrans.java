/*
 * Static conversions between radians and degrees, gons and mils, and from meters to and from
 * international feet, US survey feet, centimeters, kilometers, yards, inches, statute miles and
 * nautical miles. Each pair shares one factor that is multiplied one way and divided the other, so
 * a round trip gives back the input up to floating-point rounding.
 */
package com.meldara.gpsmanager.helper;

public class UnitTrans {
    public static double radianToDegree(double radian) {
        return radian * 180.0 / Math.PI;
    }

    public static double radianToGon(double radian) {
        // π radians give 200 gons, so a right angle is 100 gons.
        return radian * 200 / Math.PI;
    }

    public static double radianToMil(double radian) {
        // A full turn of 2π radians gives 6400 mils.
        return radian * 3200 / Math.PI;
    }

    public static double degreeToRadian(double degree) {
        return degree * Math.PI / 180.0;
    }

    public static double gonToRadian(double gon) {
        return gon * Math.PI / 200;
    }

    public static double milToRadian(double mil) {
        return mil * Math.PI / 3200;
    }

    public static double meterToIntft(double meter) {
        return meter * 3.2808398950131;
    }

    public static double meterToAmft(double meter) {
        // A survey foot is 1200/3937 meter, so 1 meter gives about 3.2808333 survey feet, slightly
        // fewer than the 3.2808399 international feet.
        return meter * 3937.0 / 1200.0;
    }


    public static double intftToMeter(double intft) {
        return intft / 3.2808398950131;
    }

    public static double amftToMeter(double amft) {
        return amft * 1200.0 / 3937.0;
    }

    public static double meterToCentimeter(double meter) {
        return meter * 100.0;
    }

    public static double centimeterToMeter(double centimeter) {
        return centimeter / 100;
    }

    public static double meterToKiloMetre(double meter) {
        return meter / 1000.0;
    }

    public static double kilometreToMeter(double kilometre) {
        return kilometre * 1000;
    }

    public static double meterToYard(double meter) {
        return meter * 1.0936132983377;
    }


    public static double yardToMeter(double yard) {
        return yard / 1.0936132983377;
    }

    public static double meterToInch(double meter) {
        return meter * 39.370078740157;
    }


    public static double inchToMeter(double inch) {
        return inch / 39.370078740157;
    }

    public static double meterToMile(double meter) {
        return meter * 0.00062137119223733;
    }

    public static double mileToMeter(double mile) {
        return mile / 0.00062137119223733;
    }

    public static double meterToSeaMile(double meter) {
        return meter * 0.00053995680345572;
    }

    public static double seaMileToSeaMeter(double seaMile) {
        // The result is in meters, and 1 nautical mile gives about 1852.
        return seaMile / 0.00053995680345572;
    }


}
