/*
 * Polls DeviceManager for a power rate on a java.util.Timer and passes each reading to registered
 * IPowerListener objects. start polls every 10 seconds until a rate above 1 is known, and every 5
 * minutes after that. The timer thread reads the rate and posts it through a main-looper Handler,
 * which calls the listeners on the main thread. The task also moves itself to the 5-minute period
 * once it sees a positive rate. stop sends -1 to listeners and cancels the timer, while refresh
 * reads and notifies at once on the caller's thread; powerRate is shared by all these paths.
 */
package com.meldara.communication;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meldara.communication.listener.IPowerListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

class PowerCheckManager {

    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static PowerCheckManager instance;
    /**
     * -1 means no reading yet; new listeners receive this value at once, and start treats anything
     * at or below 1 as a reason to poll every 10 seconds.
     */
    private int powerRate = -1;
    /**
     * Period of the current timer, read by the task to decide whether it still needs to switch to
     * the 5-minute period.
     */
    private long intervalMs = -1;
    private final List<IPowerListener> listeners = new ArrayList<>();
    private Timer timer;

    /**
     * msg.what carries the rate itself, so the -1 sent by stop reaches listeners as the no-reading
     * value.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            notifyListeners(msg.what);
        }
    };

    private PowerCheckManager() {

    }

    public static PowerCheckManager getInstance() {
        if (instance == null) {
            instance = new PowerCheckManager();
        }
        return instance;
    }

    private void notifyListeners(int status) {
        for (IPowerListener listener : listeners) {
            if (listener != null) {
                listener.onUpdated(status);
            }
        }
    }

    /**
     * Cancels any running timer and schedules a fresh one that first fires after 10 ms and then
     * every intervalMs; being synchronized keeps the timer and intervalMs swap atomic with respect
     * to stop and the task's own reschedule.
     */
    private synchronized void startTimer(long intervalMs) {
        this.intervalMs = intervalMs;
        if (timer != null) {
            timer.cancel();
        }
        final Timer newTimer = new Timer();
        timer = newTimer;
        newTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // While the device is offline nothing is posted, so listeners keep the last value
                // they saw.
                if (DeviceManager.getInstance().isOnline()) {
                    powerRate = DeviceManager.getInstance().getPowerRate();
                    handler.sendEmptyMessage(powerRate);

                    // Fast polling lasts only until the first positive reading, e.g. intervalMs
                    // 10000 and powerRate 40 restart the timer at 300000 ms; the timer == newTimer
                    // check keeps a task whose timer was already replaced or stopped from starting
                    // another one.
                    if (PowerCheckManager.this.intervalMs < 5 * 60 * 1000 && powerRate > 0) {
                        synchronized (PowerCheckManager.this) {
                            if (timer == newTimer) {
                                startTimer(5 * 60 * 1000);
                            }
                        }
                    }
                }
            }
        }, 10, intervalMs);
    }

    /**
     * A listener is stored once, but it gets the current rate (possibly -1) on every call,
     * duplicate or not.
     */
    public void addListener(IPowerListener listener) {
        if (listener != null) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
            listener.onUpdated(powerRate);
        }
    }

    public void clearListeners() {
        listeners.clear();
    }

    public void removeListener(IPowerListener listener) {
        if (listener != null && listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    /**
     * IllegalStateException from Timer.schedule is logged rather than thrown to the caller.
     */
    public void start() {
        try {
            if (powerRate > 1) {
                startTimer(5 * 60 * 1000);
            } else {
                startTimer(10 * 1000);
            }
        } catch (IllegalStateException e) {
            CommLogger.logErrorWithMessage(e, "PowerCheckManager -> start");
        }
    }

    /**
     * Listeners get -1 before the timer is cancelled; start can be called again later because
     * startTimer builds a new Timer.
     */
    public synchronized void stop() {
        handler.sendEmptyMessage(-1);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Unlike the timer path, listeners are called on the thread that invokes refresh, not through
     * the handler.
     */
    public void refresh() {
        synchronized (listeners) {
            if (DeviceManager.getInstance().isOnline()) {
                powerRate = DeviceManager.getInstance().getPowerRate();
                notifyListeners(powerRate);
            }
        }
    }
}
