package com.meldara.gis.mapmanager.Interface.plugin;

/**
 * Track replay view. Times arrive as strings, and this contract fixes no format, so caller and
 * implementer must agree on one.
 */
public interface IPlugTrackReplayView extends IPluginContract.IPluginView {
    /**
     * 播放轨迹
     *
     * @param startTime
     * @param endTime
     */
    void startPlayTrack(String startTime, String endTime);

    /**
     * 暂停播放轨迹
     */
    void pausePlayTrack();

    /**
     * 退出播放轨迹
     */
    void exitPlayTrack();
}
