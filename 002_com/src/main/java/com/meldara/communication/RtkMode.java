package com.meldara.communication;

/**
 * 解算模式 RTK、RTD、RT20
 */
enum RtkMode {
    /**
     * Rtk模式
     */
    RTK,
    /**
     * RTD模式
     */
    RTD,
    /**
     * RT20模式
     */
    RT20;

    /**
     * 根据一个值，返回一个对应的枚举类
     *
     * @param index 0，1，2
     * @return 枚举类
     */
    public static RtkMode fromIndex(int index) {
        // Index is declaration order: 0 RTK, 1 RTD, 2 RT20; any other value throws.
        if (index < 0 || index >= values().length) {
            throw new IllegalArgumentException();
        }
        return values()[index];
    }

    /**
     * 获取枚举类的索引值
     *
     * @return 索引值
     */
    public int getIndex() {
        // Inverse of fromIndex; reordering constants changes both.
        return ordinal();
    }
}
