// Stand-in for the QianXun network-RTK SDK (com.qx.wz; not served, a host that is not rebuilt): turns a failed server answer into a WzException.
package com.qx.wz.sdk.rtcm;

import com.qx.wz.exception.WzException;
import com.qx.wz.pop.rpc.result.Result;

public class ResultChecker {
    public static final int NO_RESULT = -1003;

    public static void check(Result result) throws WzException {
        if (result == null) {
            throw new WzException(NO_RESULT, "no answer");
        }
        if (result.getCode() != 0) {
            throw new WzException(result.getCode(), result.getMessage());
        }
    }
}
