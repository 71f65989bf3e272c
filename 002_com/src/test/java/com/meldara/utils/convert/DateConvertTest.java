package com.meldara.utils.convert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.meldara.utils.DateTimeUtils;
import com.meldara.utils.U;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateConvertTest {
    private TimeZone mZone;

    @Before
    public void setZone() {
        mZone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
    }

    @After
    public void resetZone() {
        TimeZone.setDefault(mZone);
    }

    @Test
    public void dayBoundsCoverWholeDay() {
        long start = DateConvert.getStartTime(2024, Calendar.FEBRUARY, 29);
        long end = DateConvert.getEndTime(2024, Calendar.FEBRUARY, 29);
        assertEquals("2024-02-29 00:00:00", DateConvert.getDateStr(new Date(start)));
        assertEquals("2024-02-29 23:59:59", DateConvert.getDateStr(new Date(end)));
        assertEquals(24L * 3600 * 1000 - 1, end - start);
    }

    @Test
    public void namesAndFormats() {
        Date d = U.fromString("2023-07-01 08:09:10");
        assertEquals("20230701080910", DateConvert.getNameFormDate(d));
        assertEquals("2023/07/01", DateConvert.getFormatDateStr(d, "yyyy/MM/dd"));
        assertEquals("", DateConvert.getFormatDateStr(null, "yyyy"));
        assertEquals("2023-07-01 08:09:10", U.toString(d));
    }

    @Test
    public void parsesDateTimeDateAndTime() {
        assertEquals("2023-07-01 08:09:10", U.toString(DateTimeUtils.StringToDate("2023-07-01 08:09:10")));
        assertEquals("2023-07-01 00:00:00", U.toString(DateTimeUtils.StringToDate("2023-07-01")));
        assertEquals("1970-01-01 13:45:00", U.toString(DateTimeUtils.StringToDate("13:45:00")));
        assertNull(DateTimeUtils.StringToDate("2023-13-45"));
        assertEquals(0, DateTimeUtils.stringToMillis("not a date"));
        assertNull(U.fromString("07/01/2023"));
    }

    @Test
    public void utcTextIsShiftedToLocalTime() {
        assertEquals("2023-07-01 16:00:00", U.toLocaleTime("2023-07-01 08:00:00"));
        assertEquals("2024-01-01 07:30:00", U.toLocaleTime("2023-12-31 23:30:00"));
        assertNull(U.toLocaleTime(""));
        assertEquals(8 * 3600 * 1000L, U.getTimezoneOffset());
    }
}
