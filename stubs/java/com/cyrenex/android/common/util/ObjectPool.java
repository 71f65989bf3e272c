// Stand-in for the QianXun SDK common library (com.cyrenex.android; not served, a host that is not rebuilt): keeps released objects (at most 32) for reuse.
package com.cyrenex.android.common.util;

import java.util.ArrayList;
import java.util.List;

public class ObjectPool<T> {
    private static final int MAX = 32;
    private final List<T> mFree = new ArrayList<T>();

    public synchronized T acquire() {
        return mFree.isEmpty() ? null : mFree.remove(mFree.size() - 1);
    }

    public synchronized void release(T item) {
        if (item != null && mFree.size() < MAX) {
            mFree.add(item);
        }
    }
}
