// Stand-in for the QianXun network-RTK SDK (com.qx.wz; not served, a host that is not rebuilt): string checks.
package com.qx.wz.util.internal;

public class StringUtils {
    public static boolean isNotBlank(String s) {
        return s != null && !s.trim().isEmpty();
    }
}
