/*
 * Lists connection kinds, each with a fixed integer code from 0 to 4 that its constructor
 * registers in a static code map.
 */
package com.meldara.communication;

import java.util.HashMap;

/**
 * 连接类别
 */
enum ConnectionType {
    /**
     * BlueTooth 蓝牙
     */
    BlueTooth(0),
    /**
     * GPRS 移动网络
     */
    GPRS(1),
    /**
     * WiFi
     */
    WiFi(2),
    /**
     * 串口
     */
    SerialPort(3),
    /**
     * 系统
     */
    System(4);

    private static HashMap<Integer, ConnectionType> codeMap;
    private int value;

    //构造方法
    ConnectionType(int value) {
        this.value = value;
        // Enum constants are built before other static initialisers, so a field initialiser on
        // codeMap would run too late and replace the map; the lazy getter creates it on first use.
        getCodeMap().put(value, this);
    }

    /**
     * 同步的方式获取Code Map
     *
     * @return 值与枚举的映射表
     */
    private static synchronized HashMap<Integer, ConnectionType> getCodeMap() {
        if (codeMap == null) {
            codeMap = new HashMap();
        }
        return codeMap;
    }
}
