/*
 * Generic callback that receives one value of type T.
 */
package com.meldara.communication;

/**
 * 消费接口
 */
interface ValueConsumer<T> {
    public void accept(T value);
}
