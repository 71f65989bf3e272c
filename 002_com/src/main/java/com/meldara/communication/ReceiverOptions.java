/*
 * Holds a receiver's feature switches and model as public mutable fields. reset() puts every field
 * back to its default, with all features off and notification and recording on. The nested enum
 * maps numeric model codes to constants.
 */
package com.meldara.communication;

import java.util.HashMap;

class ReceiverOptions {
    public boolean useSbas, useQzss, useGlonass, useGalileo, useBeidou, useNmea;
    public boolean usePps;
    public boolean useAltitude;
    public boolean useDgps, useRtk;
    public boolean useTrack, useSmooth;
    public boolean useAntenna;
    public boolean useRaw;
    public boolean useLog;
    /**
     * Unlike the feature flags, this flag and enableRecord default to true, and reset() restores
     * them to true.
     */
    public boolean enableNotify = true;
    public boolean enableRecord = true;
    public ReceiverModel model = ReceiverModel.Unknown;

    public final void reset() {
        this.model = ReceiverModel.Unknown;
        this.useSbas = false;
        this.useGlonass = false;
        this.useGalileo = false;
        this.useBeidou = false;
        this.useQzss = false;
        this.useNmea = false;
        this.usePps = false;
        this.useAltitude = false;
        this.useDgps = false;
        this.useRtk = false;
        this.useTrack = false;
        this.useSmooth = false;
        this.useAntenna = false;
        this.useRaw = false;
        this.useLog = false;
        this.enableNotify = true;
        this.enableRecord = true;
    }

    /**
     * 定义Receiver的type值
     */
    public enum ReceiverModel {
        Unknown(0),
        V8(1),
        V30(4),
        A8(5),
        F61(6),
        F66(7),
        H32(8),
        Standard(10),
        Classic(11),
        Deluxe(12),
        Compass(13),
        A10(14),
        V60(15),
        iRTK2(20),
        V90(21),
        A12(22),
        F91(23),
        iRTK2_Ultimate(24),
        V90_Expert(25),
        A12_Deluxe(26),
        V90_Plus(27),
        F91_Expert(28),
        iRTK2_Base(29),
        V100(31),
        iRTK3(32),
        A20(33),
        QBOX8(34),
        QBOX5(35);

        /**
         * Has no initializer on purpose. A static initializer runs after the enum constants are
         * built and would replace the map they have already filled.
         */
        private static HashMap<Integer, ReceiverModel> modelsByCode;
        private int code;

        ReceiverModel(int code) {
            this.code = code;
            // Java does not let an enum constructor touch a non-constant static field directly, so
            // each constant registers itself through the lazy getter.
            ReceiverModel.getModelsByCode().put(code, this);
        }

        /**
         * Codes are not contiguous. For example, fromCode(4) returns V30, while fromCode(2) has no
         * entry and returns Unknown.
         */
        public static ReceiverModel fromCode(int code) {
            ReceiverModel model = ReceiverModel.getModelsByCode().get(code);
            return model == null ? Unknown : model;
        }

        private static synchronized HashMap<Integer, ReceiverModel> getModelsByCode() {
            if (modelsByCode == null)
                modelsByCode = new HashMap<>();
            return modelsByCode;
        }
    }
}
