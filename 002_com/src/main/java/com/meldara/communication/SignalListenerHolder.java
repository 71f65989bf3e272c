/*
 * A single shared holder runs one Timer whose task reads the signal value from DeviceManager and
 * posts it to a Handler on the main looper, which hands it to every registered listener. The
 * listeners list is shared between the register methods and that Handler. The timer field is
 * shared by start() and stop(), and a restart always replaces the old timer.
 */
package com.meldara.communication;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meldara.communication.listener.ISignalListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Polls the receiver's network signal value every 10 s while started and passes each reading to
 * the registered listeners on the main thread; stop() tells them -1.
 */
class SignalListenerHolder {
    private static SignalListenerHolder instance;
    private int signal = -1;
    private final List<ISignalListener> listeners = new ArrayList<>();
    private Timer timer;

    /**
     * The reading travels as Message.what, so listeners get it on the main thread; the -1 from
     * stop() takes the same path.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            for (ISignalListener listener : listeners) {
                listener.onUpdated(msg.what);
            }
        }
    };

    public static SignalListenerHolder getInstance() {
        if (instance == null) {
            instance = new SignalListenerHolder();
        }
        return instance;
    }

    public void addListener(ISignalListener listener) {
        // Null is ignored, and a listener already present by equals() is not added a second time.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ISignalListener listener) {
        listeners.remove(listener);
    }

    public void clearListeners() {
        listeners.clear();
    }

    public void start() {
        // Cancelling any earlier timer first keeps a single polling timer; on a restart, listeners
        // get -1 before the next reading.
        stop();
        timer = new Timer();
        // The first run comes after 10 ms and later runs come every 10,000 ms, all on the timer's
        // own thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Offline ticks post nothing, so listeners keep the last value until the receiver
                // is back online or stop() runs.
                if (DeviceManager.getInstance().isOnline()) {
                    signal = DeviceManager.getInstance().getSignalValue();
                    handler.sendEmptyMessage(signal);
                }
            }
        }, 10, 10 * 1000);
    }

    public void stop() {
        // -1 is sent only when a timer was running, so calling stop() on a stopped holder notifies
        // nobody.
        if (timer != null) {
            timer.cancel();
            timer = null;
            handler.sendEmptyMessage(-1);
        }
    }
}
