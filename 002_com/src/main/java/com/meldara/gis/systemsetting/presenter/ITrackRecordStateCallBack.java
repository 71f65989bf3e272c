/*
 * Callback reporting the track recording state and whether to show the open message.
 */
package com.meldara.gis.systemsetting.presenter;

public interface ITrackRecordStateCallBack {
    void trackRecordState(boolean state);

    void isShowTrackOpenSuccessMsg(boolean isShowTrackOpenSuccessMsg);
}
