package com.meldara.communication;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * GPS time (week and seconds of week) to UTC calendar fields.
 */
class TimeUtil {
    /** GPS time runs ahead of UTC by the leap seconds since 1980: 18 s since 2017. */
    static final int LEAP_SECONDS = 18;
    /** 1980-01-06 00:00:00 UTC in Unix seconds. */
    static final long GPS_EPOCH = 315964800L;

    static class TimeInput {
        public int week;
        public int wholeSeconds;
        public double fraction;

        /** Seconds since the GPS epoch. */
        public double toSeconds() {
            return week * 604800.0 + wholeSeconds + fraction;
        }
    }

    static class DateFields {
        public double year;
        public double month;
        public double day;
        public double hour;
        public double minute;
        public double second;
    }

    /** UTC fields of a GPS time given in seconds since the GPS epoch; month runs 1..12. */
    static DateFields toDateFields(double gpsSeconds) {
        long unixMillis = (long) Math.floor((gpsSeconds + GPS_EPOCH - LEAP_SECONDS) * 1000.0);
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.setTimeInMillis(unixMillis);
        DateFields f = new DateFields();
        f.year = c.get(Calendar.YEAR);
        f.month = c.get(Calendar.MONTH) + 1;
        f.day = c.get(Calendar.DAY_OF_MONTH);
        f.hour = c.get(Calendar.HOUR_OF_DAY);
        f.minute = c.get(Calendar.MINUTE);
        f.second = c.get(Calendar.SECOND) + c.get(Calendar.MILLISECOND) / 1000.0;
        return f;
    }
}
