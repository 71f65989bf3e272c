package com.meldara.communication;

/**
 * 测试设置内容变更的通知
 */
interface SettingsListener {
    /**同步状态*/
    void onSync();
    /**
     * These carry a changed float or int setting; which setting changed is not passed.
     */
    void onFloatValue(float fParam);
    void onIntValue(int nParam);

    /**
     * Called to notify the value of mode has changed.
     * @param nValue values of mode.
     */
    void onMode(int nValue);

    /**
     * Called to notify the value of rate has changed.
     * @param nValue values of rate.
     */
    void onRate(int nValue);

    /**
     * Called to notify the value of port has changed.
     * @param nValue values of port.
     */
    void onPort(int nValue);

    /**
     * Called to notify the value of baud has changed.
     * @param nValue values of baud.
     */
    void onBaud(int nValue);

}
