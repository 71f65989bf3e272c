/*
 * Holds a channel's mode and I/O state. Mode is read and written under the object's own monitor,
 * so getMode sees the value last stored by setMode on any thread, while ioState is a plain public
 * field with no locking.
 */
package com.meldara.communication;

/**
 * 通讯状态
 */
class CommState {
    public IoState ioState = IoState.Idle;
    private ChannelMode mode = ChannelMode.Data;

    /**
     * 获取通道模式
     *
     * @return 通道模式
     */
    public ChannelMode getMode() {
        synchronized (this) {
            return mode;
        }
    }

    /**
     * 设置通道模式
     *
     * @param modeIn 通道模式
     */
    public void setMode(ChannelMode modeIn) {
        synchronized (this) {
            synchronized (this) {
                mode = modeIn;
            }
        }
    }

    /**
     * 通道模式
     */
    public static enum ChannelMode {
        Data,
        /**
         * 发送命令
         */
        Command,
        IntervalCmd,
        Closing
    }

    public static enum IoState {
        Idle,
        Reading,
        Writing
    }
}
