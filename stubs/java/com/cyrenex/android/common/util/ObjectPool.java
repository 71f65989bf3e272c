// Stand-in for the QianXun SDK common library (com.cyrenex.android; not served, a host that is not rebuilt): keeps released objects (at most 32).
package com.cyrenex.android.common.util;

import java.util.ArrayList;
import java.util.List;

public class ObjectPool<T> {
    private static final int MAX = 32;
    private final List<T> mFree = new ArrayList<T>();

    public synchronized void release(T item) {
        if (item != null && mFree.size() < MAX) {
            mFree.add(item);
        }
    }
}
