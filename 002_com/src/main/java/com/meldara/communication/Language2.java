/*
 * Lists board language options with codes 1 to 3, each constant registering itself in a lazily
 * created code map as it is constructed.
 */
package com.meldara.communication;

import java.util.HashMap;

/**
 * 主板语言
 */
enum Language2 {
    Chinese(1),
    English(2),
    Other(3);

    private static HashMap<Integer, Language2> codeMap;
    private int value;

    Language2(int value) {
        this.value = value;
        getCodeMap().put(value, this);
    }

    private static synchronized HashMap<Integer, Language2> getCodeMap() {
        if (codeMap == null) {
            codeMap = new HashMap();
        }
        return codeMap;
    }
}
