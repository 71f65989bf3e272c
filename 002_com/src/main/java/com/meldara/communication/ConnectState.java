/*
 * Link states: working normally, needing a reconnect, or paused.
 */
package com.meldara.communication;

enum ConnectState
{
    /*
     * 正常工作
     */
    Normal,
    /*
     * 需要重新连接
     */
    ReConnect,
    /*
     * 暂停
     */
    PAUSE;
}
