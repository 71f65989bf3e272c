// Stand-in for the QianXun SDK common library (com.cyrenex.android; not served, a host that is not rebuilt): hands queued items to its listener while its flag is true; items offered while the
// flag is false wait until it turns true.
package com.cyrenex.android.common.util;

import java.util.ArrayList;
import java.util.List;

public class ConditionsTrueDo<T> {
    public interface ConditionsTrueListener {
        void getParam(Object param);
    }

    private final ConditionsTrueListener mListener;
    private final List<T> mPending = new ArrayList<T>();
    private boolean mFlag;

    public ConditionsTrueDo(ConditionsTrueListener listener) {
        mListener = listener;
    }

    public synchronized void offer(T item) {
        mPending.add(item);
        drain();
    }

    public synchronized void setFlag(boolean flag) {
        mFlag = flag;
        drain();
    }

    private void drain() {
        while (mFlag && !mPending.isEmpty()) {
            mListener.getParam(mPending.remove(0));
        }
    }
}
