package com.meldara.gis.systemsetting.presenter;

/**
 * Starts and stops track recording when the settings presenter asks.
 */
public interface IToggleGpsRecordCallBack {
    /**
     * @param modifyRecordAttributes 是否修改轨迹路段记录属性
     * @param frequency              最长记录时间间隔（s）
     * @param distance               最长记录距离间隔（m）
     */
    void startGpsRecord(boolean modifyRecordAttributes, int frequency, int distance);

    void stopGpsRecord();
}
