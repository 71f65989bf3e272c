// Stand-in for the Tencent app-store SDK base library (not served; a host that is not rebuilt): bytes as UTF-8 text.
package com.tencent.tmassistantbase.util;

import java.nio.charset.Charset;

public class ByteUtil {
    public static String bytesToString(byte[] bytes) {
        return bytes == null ? null : new String(bytes, Charset.forName("UTF-8"));
    }
}
