// Stand-in for the QianXun network-RTK SDK (com.qx.wz; not served, a host that is not rebuilt): an SDK error with a code.
package com.qx.wz.exception;

public class WzException extends Exception {
    private final int mCode;

    public WzException(int code, String message) {
        super(message);
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }
}
