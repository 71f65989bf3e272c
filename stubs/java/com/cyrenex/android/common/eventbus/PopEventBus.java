// Stand-in for the QianXun SDK common library (com.cyrenex.android; not served, a host that is not rebuilt): a small event bus. Registered objects get each posted event in their methods marked
// @Subscribe that take that event's type; debug() writes to the SDK log.
package com.cyrenex.android.common.eventbus;

import com.cyrenex.android.common.util.Ulog;
import com.qx.wz.external.eventbus.Subscribe;

import java.lang.reflect.Method;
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

    public void post(Object event) {
        List<Object> subscribers;
        synchronized (this) {
            subscribers = new ArrayList<Object>(mSubscribers);
        }
        for (Object s : subscribers) {
            for (Method m : s.getClass().getMethods()) {
                if (m.isAnnotationPresent(Subscribe.class) && m.getParameterTypes().length == 1
                        && m.getParameterTypes()[0].isInstance(event)) {
                    try {
                        m.invoke(s, event);
                    } catch (Exception e) {
                        Ulog.e("PopEventBus", "subscriber failed: " + e);
                    }
                }
            }
        }
    }
}
