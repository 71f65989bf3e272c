/*
 * Declares a status-code callback and a method that registers a TimeSyncConfig listener.
 */
package com.meldara.communication;

/**
 * 通信监听者
 */
interface CommListener {

    void onStatus(int code);

    void addListener(TimeSyncConfig listener);

}
