// Stand-in for the QianXun network-RTK SDK (com.qx.wz; not served, a host that is not rebuilt): checks a request parameter.
package com.qx.wz.pop.util;

import com.qx.wz.exception.WzException;

public class ApiCommonUtils {
    public static final int ILLEGAL_PARAM = -1002;

    public static void validateParams(String value, String name) throws WzException {
        if (value == null || value.trim().isEmpty()) {
            throw new WzException(ILLEGAL_PARAM, name + " is empty");
        }
    }
}
