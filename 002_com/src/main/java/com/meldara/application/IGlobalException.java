/*
 * Callback contract that receives a thread and the Throwable it threw.
 */
package com.meldara.application;

/**
 * 全局异常接口
 */
public interface IGlobalException {
    void toldThrowGlobalException(Thread t, Throwable e);
}
