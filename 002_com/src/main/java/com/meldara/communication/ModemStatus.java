/*
 * Holds what the receiver reports about its communication module: model, elevation, speed, link
 * type, signal level and health. Each enum maps numeric codes to constants through a lookup map
 * that fromCode reads. Reset puts every field back to its starting value.
 */
package com.meldara.communication;

import java.util.HashMap;

/**
 * 通讯模块信息。
 */
class ModemStatus {
    public String model = "";

    /**
     * The value -1 marks elevation, like speed below, as not yet reported.
     */
    public double elevation = -1;

    public double speed = -1;

    /**
     * 链路类型。
     */
    public TransmitType linkType = TransmitType.None;

    /**
     * 信号水平。
     */
    public SignalLevel signalLevel = SignalLevel.Unknown;

    public enum SignalLevel {
        // 信号差。
        Low(0x80),
        // 信号中等。
        Middle(0x81),
        // 信号良好。
        High(0x82),
        // 未知。
        Unknown(0xff);

        private int value;
        /**
         * The map has no initializer because enum constants are built before static field
         * initializers run; lookupMap creates it on first use so each constructor can register its
         * code.
         */
        private static HashMap<Integer, SignalLevel> lookup;

        SignalLevel(int value) {
            this.value = value;

            lookupMap().put(value, this);
        }

        /**
         * Example: fromCode(0x81) yields Middle, and a code with no constant, such as 0x10, yields
         * Unknown.
         */
        public static SignalLevel fromCode(int code) {
            SignalLevel info = lookupMap().get(code);
            if (info == null) {
                info = SignalLevel.Unknown;
            }
            return info;
        }

        private static synchronized HashMap<Integer, SignalLevel> lookupMap() {
            if (lookup == null) {
                lookup = new HashMap<Integer, SignalLevel>();
            }
            return lookup;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * 链路类型。
     */
    public enum TransmitType {
        // 无。
        None(0),
        // GPRS GR64。
        GPRS_GR64(1),
        // GPRS UC864-E。
        GPRS_UC864_E(2),
        // 深圳电台。
        Radio_Shenzhen(3),
        // 西安电台。
        Radio_Xian(4),
        // 安道麟电台。
        Radio_ADL(5),
        // GPRS GC864。
        GPRS_GC864(6),
        // XDL安道麟电台。
        XDL_ADL(7),
        // DDTR。
        DDTR(8),
        // 未知。
        Unknown(0xff);

        private int value;
        private static HashMap<Integer, TransmitType> lookup;

        TransmitType(int value) {
            this.value = value;

            lookupMap().put(value, this);
        }

        public static TransmitType fromCode(int code) {
            TransmitType info = lookupMap().get(code);
            if (info == null) {
                info = TransmitType.Unknown;
            }
            return info;
        }

        private static synchronized HashMap<Integer, TransmitType> lookupMap() {
            if (lookup == null) {
                lookup = new HashMap<Integer, TransmitType>();
            }
            return lookup;
        }
    }

    public HealthStatus healthStatus = HealthStatus.None;

    /**
     * 通讯模块健康状态。
     */
    public enum HealthStatus {
        // 正常。
        Normal(0),
        // 未知。
        Unknown(1),
        // 串口波特率异常。
        Baudrate_abnormal(2),
        // 不可用。
        None(0xff);

        private int value;
        private static HashMap<Integer, HealthStatus> lookup;

        HealthStatus(int value) {
            this.value = value;

            lookupMap().put(value, this);
        }

        public static HealthStatus fromCode(int code) {
            HealthStatus info = lookupMap().get(code);
            // Unlike the other two enums, an unmatched code maps to None (0xff), not to Unknown,
            // which here is code 1.
            if (info == null) {
                info = HealthStatus.None;
            }
            return info;
        }

        private static synchronized HashMap<Integer, HealthStatus> lookupMap() {
            if (lookup == null) {
                lookup = new HashMap<Integer, HealthStatus>();
            }
            return lookup;
        }
    }

    /**
     * Restores the same values the field initializers give, so a reset instance matches a new one.
     */
    public void reset() {
        model = "";
        elevation = -1;
        speed = -1;
        linkType = TransmitType.None;
        signalLevel = SignalLevel.Unknown;
        healthStatus = HealthStatus.None;
    }

}
