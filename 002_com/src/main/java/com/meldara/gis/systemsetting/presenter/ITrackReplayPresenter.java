/*
 * Presenter contract for track replay: start and end times, plus shifting time strings to and from
 * UTC.
 */
package com.meldara.gis.systemsetting.presenter;

import com.meldara.controlset.base.BasePresenter;

public interface ITrackReplayPresenter extends BasePresenter {

    String getTrackReplayStartTime();

    String getTrackReplayEndTime();

    String changeUtcToTime(String currentDate);

    /***
     * 当前时间转换为utc
     * @param date
     * @return utc时间
     */
    String changeTimeToUtc(String date);
}
