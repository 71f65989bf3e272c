// Stand-in for the QianXun SDK common library (com.cyrenex.android; not served, a host that is not rebuilt): reads the fields of one GGA sentence.
package com.cyrenex.android.common.util.nmea.parser;

import com.cyrenex.android.common.beans.GpsFixQuality;

public class GGAParser {
    private final String[] mFields;

    public GGAParser(String sentence) {
        String s = sentence.trim();
        int star = s.indexOf('*');
        mFields = (star >= 0 ? s.substring(0, star) : s).split(",", -1);
    }

    public GpsFixQuality getFixQuality() {
        return GpsFixQuality.valueOf(Integer.parseInt(mFields[6]));
    }

    public int getSatelliteCount() {
        return Integer.parseInt(mFields[7]);
    }

    public double getHorizontalDOP() {
        return Double.parseDouble(mFields[8]);
    }

    public double getDgpsAge() {
        return Double.parseDouble(mFields[13]);
    }
}
