// Stand-in for the QianXun SDK common library (com.cyrenex.android; not served, a host that is not rebuilt): the event
// bus's subscriber list (nothing posts events here); debug() writes to the SDK log.
package com.cyrenex.android.common.eventbus;

import com.cyrenex.android.common.util.Ulog;
import java.util.ArrayList;
import java.util.List;

public class PopEventBus {
    private static final PopEventBus DEFAULT = new PopEventBus();
    private final List<Object> mSubscribers = new ArrayList<Object>();

    public static PopEventBus getDefault() {
        return DEFAULT;
    }

    public static void debug(String msg) {
        Ulog.d("PopEventBus", msg);
    }

    public synchronized void register(Object subscriber) {
        if (!mSubscribers.contains(subscriber)) {
            mSubscribers.add(subscriber);
        }
    }

    public synchronized void unregister(Object subscriber) {
        mSubscribers.remove(subscriber);
    }
}
