package com.meldara.communication;

import java.io.Serializable;

/**
 * A value the receiver reports, kept with the time of its last update. The timeout (ms, -1 for
 * none) bounds how long an update counts as fresh; the interval (ms) is the period of a timed
 * value between start() and stop(). open()/close() frame a connection: close() drops the update.
 */
class ScheduledTask<T> implements Serializable {
    public T value;
    private long timeout = -1;
    private long interval = 1000;
    private long updatedAt = 0;
    private boolean opened = false;
    private boolean running = false;

    public ScheduledTask(T value) {
        this.value = value;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setUpdated(boolean updated) {
        updatedAt = updated ? System.currentTimeMillis() : 0;
    }

    public void reset() {
        updatedAt = 0;
    }

    public void clear() {
        reset();
    }

    public void open() {
        opened = true;
    }

    public void close() {
        opened = false;
        reset();
    }

    public void start() {
        running = true;
    }

    public void stop() {
        running = false;
    }
}
