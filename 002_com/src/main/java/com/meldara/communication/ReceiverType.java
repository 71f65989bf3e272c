/*
 * Lists receiver types with codes 1 to 9 and maps a code back to its constant through a code map
 * filled as each constant is constructed.
 */
package com.meldara.communication;

import java.util.HashMap;

/**
 * 接收机类型
 */
enum ReceiverType {
    NovAtel(1),
    Javad(2),
    CMC(3),
    Trimble(4),
    MB500(5),
    CSI(6),
    UNICORE(7),
    AsteRx_mc(8),
    HXHD(9);

    private static HashMap<Integer, ReceiverType> codeMap;
    private int value;

    ReceiverType(int value) {
        this.value = value;
        getCodeMap().put(value, this);
    }

    public static ReceiverType fromValue(int value) {
        // Unknown codes fall back to NovAtel rather than null; e.g. 9 gives HXHD, 0 gives NovAtel.
        ReceiverType m = getCodeMap().get(value);
        return m == null ? NovAtel : m;
    }

    private static synchronized HashMap<Integer, ReceiverType> getCodeMap() {
        if (codeMap == null) {
            codeMap = new HashMap();
        }
        return codeMap;
    }
}
