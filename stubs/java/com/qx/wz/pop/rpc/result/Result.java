// Stand-in for the QianXun network-RTK SDK (com.qx.wz; not served, a host that is not rebuilt): a server answer: code 0 is success.
package com.qx.wz.pop.rpc.result;

public class Result {
    private int code;
    private String message;

    public Result() {
    }

    public Result(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
