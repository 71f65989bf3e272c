package com.meldara.communication;

import android.os.Handler;

import com.meldara.holder.ValueHolder;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A receiver link: the connection, the protocol that reads it (primary), an optional second
 * protocol (secondary) and the thread that feeds received bytes to them while the channel is in
 * Data mode. startSync/endSync (and lock/unlock, beginSetup/endSetup) hold the channel in Command
 * mode so that a command and its reply are not taken by the reader.
 */
abstract class CommLink<P extends Protocol2<D>, D> {
    /** Received bytes kept at most, so a link that never frames cannot grow without end. */
    private static final int MAX_BUFFER = 64 * 1024;

    protected BaseCommunication connection;
    protected P primary;
    protected Protocol2<D> secondary;
    private Handler handler;
    private ConnectionType connectionType = ConnectionType.SerialPort;
    private volatile boolean reading = false;
    private Thread reader;
    private boolean outputEnabled = false;
    private boolean corsOutput = false;

    protected CommLink(BaseCommunication connection, P protocol) {
        this.connection = connection;
        this.primary = protocol;
    }

    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public ConnectionType getConnectionType() {
        return connectionType;
    }

    public void setConnectionType(ConnectionType type) {
        this.connectionType = type;
    }

    public P getProtocol() {
        return primary;
    }

    public void setProtocol(P protocol) {
        this.primary = protocol;
    }

    public BaseCommunication getConnection() {
        return connection;
    }

    public Protocol2<?> getSecondaryLink() {
        return secondary;
    }

    public boolean isOnline() {
        return connection != null && connection.isOpen();
    }

    /** Opens the connection and starts the reader thread. */
    public boolean openConnection() {
        if (connection == null || !connection.open()) return false;
        startReading();
        return true;
    }

    public boolean disconnect() {
        stopReading();
        if (connection != null) connection.close();
        return true;
    }

    public void releaseResources() {
        stopReading();
    }

    public void onFinish(boolean success) {
        CommHub.syncLock.setMode(CommState.ChannelMode.Data);
    }

    public void configureOutput(boolean enabled, boolean cors) {
        outputEnabled = enabled;
        corsOutput = cors;
    }

    public boolean isOutputEnabled() {
        return outputEnabled;
    }

    /** Sets the report intervals of the primary protocol to their one-second defaults. */
    public void applyDefaults() {
        if (primary instanceof GpsProtocol) {
            ((GpsProtocol) primary).updateTime(ReportMode.interval, 1.0F);
        }
    }

    public void startSync() {
        CommHub.syncLock.setMode(CommState.ChannelMode.Command);
        long start = System.currentTimeMillis();
        while (CommHub.syncLock.ioState == CommState.IoState.Reading && System.currentTimeMillis() - start < 500) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                break;
            }
        }
    }

    public void endSync() {
        CommHub.syncLock.setMode(CommState.ChannelMode.Data);
    }

    public void lock() {
        startSync();
    }

    public void unlock() {
        endSync();
    }

    public void beginSetup() {
        startSync();
    }

    public void endSetup() {
        endSync();
    }

    private synchronized void startReading() {
        if (reading) return;
        reading = true;
        reader = new Thread(new Runnable() {
            @Override
            public void run() {
                readLoop();
            }
        }, "CommLink-reader");
        reader.setDaemon(true);
        reader.start();
    }

    private synchronized void stopReading() {
        reading = false;
        if (reader != null && reader != Thread.currentThread()) reader.interrupt();
        reader = null;
    }

    private void readLoop() {
        ValueHolder<ArrayList<Byte>> buffer = new ValueHolder<>(new ArrayList<Byte>());
        byte[] chunk = new byte[1024];
        while (reading && connection.isOpen()) {
            int count = 0;
            if (CommHub.syncLock.getMode() == CommState.ChannelMode.Data) {
                CommHub.syncLock.ioState = CommState.IoState.Reading;
                count = connection.read(chunk, 0, chunk.length);
                CommHub.syncLock.ioState = CommState.IoState.Idle;
            }
            if (count <= 0) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    break;
                }
                continue;
            }
            for (int i = 0; i < count; i++) buffer.value.add(chunk[i]);
            // What the receiver sends goes on whole to the data console (message 31101); the
            // Qbox5/6 protocol hands on its own sentences.
            if (handler != null && !(this instanceof ZhdGps && CommHub.isQbox56(((ZhdGps) this).deviceType))) {
                handler.obtainMessage(300, 311, 31101, Arrays.copyOf(chunk, count)).sendToTarget();
            }
            try {
                P protocol = primary;
                if (protocol != null) {
                    protocol.analyze(buffer);
                    protocol.onFinished();
                }
                Protocol2<D> second = secondary;
                if (second != null) {
                    second.analyze(buffer);
                    second.onFinished();
                }
            } catch (Exception e) {
                CommLogger.logErrorWithMessage(e, "CommLink -> read");
            }
            if (buffer.value.size() > MAX_BUFFER) buffer.value.clear();
        }
        CommHub.syncLock.ioState = CommState.IoState.Idle;
    }
}
