package com.meldara.gis.systemsetting.presenter.track;

/**
 * Receives the track upload settings: whether to upload, the record interval, the server address
 * and the machine number.
 */
public interface IAutoUploadTrackCallBack {

    /**
     * 初始化轨迹数据相关的的信息
     * @param b 是否需要上传轨迹数据
     * @param interval 轨迹数据记录的时间间隔
     * @param server 轨迹数据记录上传服务端地址
     * @param machineNum 上传是对应的仪器号
     */
    void initUploadParameters(boolean b, float interval, String server, String machineNum);
}
