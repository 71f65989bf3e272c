package com.meldara.registermanager;

import com.meldara.code.dev.ZHDRegister;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test stand-in for the device's registration store: it holds an unregistered record (flag 0)
 * and refuses every write.
 */
@Implements(ZHDRegister.class)
public class ShadowZhdStore {
    /** flag, type, device group, deadline group: unregistered, deadline 2030-01-01 */
    public static String record = "0," + com.meldara.code.dev.DeviceType.values()[0] + ",001002003004,020030001001";

    @Implementation
    protected static String read() {
        return record;
    }

    @Implementation
    protected static boolean write(String code) {
        return false;
    }
}
