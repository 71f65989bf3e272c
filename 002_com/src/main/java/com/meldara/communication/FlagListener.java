package com.meldara.communication;

/**
 * 标志位变更的通知
 */
interface FlagListener {

    /**
     * 有效信号位
     *
     * @param isSignal true是接收到有效的信号
     */
    void onFlagChanged(boolean isSignal);
}
