/*
 * Shifts time strings in the yyyy-MM-dd HH:mm:ss pattern by eight hours in either direction, using
 * one shared SimpleDateFormat. A null input gives null, and a parse failure is logged and also
 * gives null.
 */
package com.meldara.gis.systemsetting.presenter;

import com.meldara.log.LogUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ITrackReplayPresenterImpl implements ITrackReplayPresenter {

    private static final String TAG = ITrackReplayPresenterImpl.class.getSimpleName();
    /**
     * Regex for a literal dot; changeUtcToTime keeps only the text before the first dot, which
     * drops the fractional seconds.
     */
    private String mSplit = "\\.";
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public ITrackReplayPresenterImpl() {

    }

    @Override
    public String getTrackReplayStartTime() {
        return null;
    }

    @Override
    public String getTrackReplayEndTime() {
        return null;
    }

    @Override
    public String changeUtcToTime(String currentDate) {
        if (currentDate != null) {
            String[] str = currentDate.split(mSplit);
            try {
                Date  date = dateFormat.parse(str[0]);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // Example: a value ending 20:15:30.500 becomes 04:15:30 on the next day, with the
                // fraction gone.
                calendar.add(Calendar.HOUR_OF_DAY,8);
                Date time = calendar.getTime();
                return dateFormat.format(time);
            } catch (ParseException e) {
                LogUtil.addError(e,TAG,"changeTimeFormat");
            }
        }
        return null;
    }

    @Override
    public String changeTimeToUtc(String date) {
        if (date != null) {
            try {

                Date d1 = dateFormat.parse(date);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(d1);
                calendar.add(Calendar.HOUR_OF_DAY,-8);
                Date time1 = calendar.getTime();

                // The reverse shift: 04:15:30 becomes 20:15:30 on the previous day, and .000 is
                // appended so the result has the shape changeUtcToTime splits.
                return dateFormat.format(time1) + ".000";
            } catch (ParseException e) {
                LogUtil.addError(e,TAG,"changeTimeFormat");
            }
        }
        return null;
    }
}
