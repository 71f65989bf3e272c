// Stand-in for the QianXun SDK common library (com.cyrenex.android; not served, a host that is not rebuilt): an event with a type, a message and an extra value.
package com.cyrenex.android.common.eventbus;

public class MessageEvent {
    private final int mType;
    private final String mMessage;
    private final Object mExtra;

    public MessageEvent(int type, String message, Object extra) {
        mType = type;
        mMessage = message;
        mExtra = extra;
    }

    public int getType() {
        return mType;
    }

    public String getMessage() {
        return mMessage;
    }

    public Object getExtra() {
        return mExtra;
    }
}
