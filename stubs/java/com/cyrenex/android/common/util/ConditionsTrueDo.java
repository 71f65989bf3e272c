// Stand-in for the QianXun SDK common library (com.cyrenex.android; not served, a host that is not rebuilt): holds the
// on/off flag under which work is handed to its listener.
package com.cyrenex.android.common.util;

public class ConditionsTrueDo<T> {
    public interface ConditionsTrueListener {
        void getParam(Object param);
    }

    private final ConditionsTrueListener mListener;
    private volatile boolean mFlag;

    public ConditionsTrueDo(ConditionsTrueListener listener) {
        mListener = listener;
    }

    public void setFlag(boolean flag) {
        mFlag = flag;
    }
}
