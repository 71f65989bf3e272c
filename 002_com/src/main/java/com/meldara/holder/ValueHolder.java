/*
 * Mutable generic box exposing a single public, reassignable value field.
 */
package com.meldara.holder;

/**
 * 值容器
 */
public final class ValueHolder<T> {
    public ValueHolder(T value) {
        this.value = value;
    }

    public T value;
}
