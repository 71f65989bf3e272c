package com.meldara.gis.systemsetting.presenter.track;

/**
 * Receives the track upload settings: whether to upload, the record interval, the server address
 * and the default server address.
 */
public interface IAutoUploadTrackCallBack {

    /**
     * 初始化轨迹数据相关的的信息
     * @param isOpenedUpload 是否需要上传轨迹数据
     * @param interval 轨迹数据记录的时间间隔
     * @param server 轨迹数据记录上传服务端地址
     * @param defaultURL the default upload server address
     */
    void initUploadParameters(boolean isOpenedUpload, float interval, String server, String defaultURL);
}
