package com.meldara.gis.mapmanager.Interface.map;

/**
 * 轨迹回放回调
 *
 */
public interface ITrackReplayResultCallBack {

    /**轨迹回放结果回调
     * @param total
     * @param timeStr
     */
    void onTrackReplayResultCallBack(final double total, final String timeStr);

    /**轨迹回放结束回调
     */
    void onTrackReplayFinish();
}
