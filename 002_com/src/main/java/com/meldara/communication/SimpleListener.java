/*
 * Callback with a single event method that takes no arguments.
 */
package com.meldara.communication;

/**
 * 简单监听。<br/>
 * 简单表示只有一个接口onEvent()。<br/>
 */
interface SimpleListener {

    void onEvent();

}
