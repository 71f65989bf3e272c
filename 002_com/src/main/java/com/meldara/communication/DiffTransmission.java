/*
 * Receives correction data from a network client on a background thread and forwards it to the
 * receiver behind the gps object. It also uploads data handed to receiveListener back to the
 * server. start() launches a ReceiveTask worker that polls client.receive into buffer and calls
 * readSolution to turn the buffered bytes into one chunk. The worker writes that chunk to the
 * receiver only while the receiver reports a position, and registered DataListeners see every
 * received and sent chunk. A silent link, or a -2 from the client, starts a reconnect on a
 * separate daemon thread; stop() ends both threads, fires the hooks, clears every registration
 * list and closes the client. setGps must be called before data arrives, because the worker reads
 * gps for each chunk it forwards.
 */
package com.meldara.communication;

import com.meldara.holder.ValueHolder;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.meldara.communication.listener.IDataListener;
import com.meldara.communication.object.GpsPoint;
import com.meldara.communication.object.QianXunServerInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

class DiffTransmission {
    public DiffTransmission(Context context, String serverAddress, int port, NetWorkComm.ProtocolType2 type) {
        this.client = new DiffNetComm(context, serverAddress, port, type, true);
    }

    public DiffTransmission(Context context, QianXunServerInfo info) {
        this.client = new DiffNetComm(context, info);
    }

    public void close() {
        this.client.close();
    }

    public void setGps(ZhdGps gps) {
        this.gps = gps;
    }

    /**
     * Each add method ignores an object already in its list (checked with contains, so by equals),
     * so registering twice still gives one callback per event; stop() empties all four lists.
     */
    public void addFilter(ByteFilter filter) {
        if (!this.filters.contains(filter)) {
            this.filters.add(filter);
        }
    }

    public void addDataListener(DataListener listener) {
        if (!this.dataListeners.contains(listener)) {
            this.dataListeners.add(listener);
        }
    }

    public void addSolutionListener(ConnectCallback callback) {
        if (!this.solutionListeners.contains(callback)) {
            this.solutionListeners.add(callback);
        }
    }

    public void addHook(SimpleListener hook) {
        if (!this.hooks.contains(hook)) {
            this.hooks.add(hook);
        }
    }

    /**
     * send, sendAuth, sendMount and sendMessage only store a string on the client: the server
     * address, its alias, the mount point and the mount point alias; none of them transmits
     * anything.
     */
    public void send(String str) {
        this.client.setServerAddress(str);
    }

    public void sendAuth(String str) {
        this.client.setServerAddressAlias(str);
    }

    public void sendMount(String str) {
        this.client.setMountPoint(str);
    }

    public void sendMessage(String str) {
        this.client.setMountPointAlias(str);
    }

    public boolean open() {
        return this.client.open();
    }

    /**
     * Returns whatever client.login() returns; the call is made each time, not cached.
     */
    public boolean isReady() {
        return this.client.login();
    }

    public boolean isOpen() {
        return this.client.isOpen();
    }

    /**
     * Does nothing unless the client is open, and connect callbacks fire before the worker starts.
     * An earlier worker is stopped first by clearing running and joining it, because old and new
     * workers share the one running flag; setting it true before the join would leave the old loop
     * running beside the new one.
     */
    public void start() {
        if (isOpen()) {
            for (ConnectCallback callback : this.solutionListeners) {
                callback.onConnected();
            }
            if (this.worker != null) {
                try {
                    this.running = false;
                    this.worker.join();
                } catch (Exception e) {
                    HpcLogger.logErrorWithMessage(e, "HpcDiffTransmission -> start");
                }
            }
            this.running = true;
            this.worker = new Thread(new ReceiveTask());
            // If the worker dies from an uncaught throwable, the client's connection state is set
            // from current network availability.
            this.worker.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread thread, Throwable th) {
                    boolean a = NetworkChecker.isNetworkAvailable(CommHub.context);
                    DiffTransmission.this.client.setConnectionState(a ? DiffNetComm.ConnectionState.NETWROK_ENABLED : DiffNetComm.ConnectionState.NONE);
                    HpcLogger.logErrorWithMessage(th, "HpcDiffTransmission -> start");
                }
            });
            // paused is cleared before the thread starts, so the first received bytes are buffered
            // rather than dropped.
            resume();
            this.worker.start();
            try {
                Thread.sleep(5);
            } catch (Exception e) {
                HpcLogger.logException(e);
            }
        }
    }

    public void resume() {
        this.paused = false;
    }

    /**
     * Has no effect before the first start(). While paused, the worker still reports incoming
     * bytes to onData but neither buffers nor forwards them, and the reported speed drops to 0.
     */
    public void pause() {
        if (this.worker != null) {
            this.paused = true;
            CommHub.setTransSpeed(0);
        }
    }

    /**
     * The join is skipped when stop() runs on the worker itself, since a thread joining itself
     * would wait forever. After the hooks run, all registration lists are cleared, so a later
     * start() needs listeners, filters, hooks and callbacks added again.
     */
    public void stop() {
        try {
            if (this.worker != null) {
                this.running = false;
                this.worker.interrupt();
                if (Thread.currentThread() != this.worker) {
                    this.worker.join();
                }
            }
        } catch (Exception e) {
            HpcLogger.logErrorWithMessage(e, "HpcDiffTransmission -> stop");
        }
        try {
            if (this.reconnectThread != null) {
                this.reconnectThread.interrupt();
            }
        } catch (Exception e) {
            HpcLogger.logErrorWithMessage(e, "HpcDiffTransmission -> stop");
        }
        for (SimpleListener hook : this.hooks) {
            hook.onEvent();
        }
        this.solutionListeners.clear();
        this.hooks.clear();
        this.dataListeners.clear();
        this.filters.clear();
        close();
        if (this.multicastLock != null) {
            try {
                this.multicastLock.release();
            } catch (Exception e) {
                HpcLogger.logErrorWithMessage(e, "HpcDiffTransmission -> stop");
            }
            this.multicastLock = null;
        }
        CommHub.setTransSpeed(0);
    }

    public void clearFilters() {
        this.filters.clear();
    }

    public boolean isRunning() {
        return this.running;
    }

    class ReceiveTask implements Runnable {
        /**
         * Time bytes last arrived or a reconnect last succeeded; the 30 s silence check reads it,
         * and the reconnect thread writes it.
         */
        private long lastDataTime;
        /**
         * In Normal, received bytes pass through; in ReConnect, the loop ignores them until a
         * reconnect thread sets Normal again.
         */
        private ConnectState state = ConnectState.Normal;

        @Override
        public void run() {
            boolean written;
            int i;
            try {
                this.lastDataTime = System.currentTimeMillis();
                while (DiffTransmission.this.running) {
                    // A fresh zero-filled 1024-byte array on each pass; on the timeout path it is
                    // never filled, so onData gets zeros.
                    ValueHolder<byte[]> holder = new ValueHolder<>(new byte[1024]);
                    // no data for 30 s counts as a lost connection
                    if (System.currentTimeMillis() - this.lastDataTime > 30000) {
                        i = -2;
                    } else {
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            HpcLogger.logException(e);
                        }
                        // A positive result is taken as the count of valid bytes in holder.value;
                        // values that are neither -2 nor positive pass through without effect.
                        i = DiffTransmission.this.client.receive(holder);
                    }
                    if (i == -2) {
                        CommHub.setTransSpeed(0);
                        // Resetting lastReceiveTime here makes the first speed after the outage
                        // measure from the outage, not from the last chunk before it.
                        DiffTransmission.this.lastReceiveTime = System.currentTimeMillis();
                        Iterator it = DiffTransmission.this.dataListeners.iterator();
                        while (it.hasNext()) {
                            DataListener listener = (DataListener) it.next();
                            listener.onData(holder.value, false);
                        }
                        this.state = ConnectState.ReConnect;
                        // Waits for any earlier reconnect attempt; if that attempt succeeds it
                        // sets state back to Normal, and the check below then skips starting
                        // another.
                        if (DiffTransmission.this.reconnectThread != null) {
                            try {
                                DiffTransmission.this.reconnectThread.join();
                            } catch (Exception e) {
                            }
                        }
                        if (this.state == ConnectState.ReConnect) {
                            boolean a = NetworkChecker.isNetworkAvailable(CommHub.context);
                            DiffTransmission.this.client.setConnectionState(a ? DiffNetComm.ConnectionState.NETWROK_ENABLED : DiffNetComm.ConnectionState.NONE);
                            // The attempt runs only if the state just set is NETWROK_ENABLED; on
                            // success it restarts the 30 s clock and sets Normal. On failure the
                            // state stays ReConnect, and every later pass that yields -2 joins and
                            // retries; after 30 s of silence, that is every pass.
                            DiffTransmission.this.reconnectThread = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    HpcLogger.writeOperatorLog("diff reconnect start");
                                    if (DiffTransmission.this.client.getConnectionState() == DiffNetComm.ConnectionState.NETWROK_ENABLED) {
                                        DiffTransmission.this.client.disconnect();
                                        if (DiffTransmission.this.client.reconnect()) {
                                            HpcLogger.writeOperatorLog("diff reconnected");
                                            ReceiveTask.this.lastDataTime = System.currentTimeMillis();
                                            synchronized (ReceiveTask.this.state) {
                                                ReceiveTask.this.state = ConnectState.Normal;
                                            }
                                        }
                                    }
                                }
                            });
                            DiffTransmission.this.reconnectThread.setDaemon(true);
                            // A thread built after stop() cleared running is never started.
                            if (DiffTransmission.this.running) {
                                DiffTransmission.this.reconnectThread.start();
                            }
                            Iterator it2 = DiffTransmission.this.dataListeners.iterator();
                            while (it2.hasNext()) {
                                DataListener listener2 = (DataListener) it2.next();
                                listener2.onSent(new byte[0], false);
                            }
                            try {
                                // This sleep throttles retries, since after 30 s of silence each
                                // pass yields -2 without calling receive.
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                HpcLogger.logException(e);
                            }
                        }
                    } else if (this.state == ConnectState.Normal) {
                        // Bytes are reported with success true even while paused; only buffering
                        // and forwarding below depend on paused.
                        if (i > 0) {
                            this.lastDataTime = System.currentTimeMillis();
                            Iterator it3 = DiffTransmission.this.dataListeners.iterator();
                            while (it3.hasNext()) {
                                DataListener listener3 = (DataListener) it3.next();
                                listener3.onData(holder.value, true);
                            }
                        }
                        if (!DiffTransmission.this.paused && i > 0) {
                            // Only the first i bytes of the array are valid, so only those are
                            // appended.
                            ParseUtils.appendRange(DiffTransmission.this.buffer, holder.value, 0, i);
                            byte[] readSolution = DiffTransmission.this.readSolution();
                            if (readSolution != null) {
                                // Bytes per second since the previous chunk: 500 bytes 250 ms
                                // after lastReceiveTime gives 500 * 1000 / 250 = 2000. If no time
                                // has passed, the float division gives Infinity, which the long
                                // cast turns into Long.MAX_VALUE.
                                CommHub.setTransSpeed((long) ((((float) readSolution.length) * 1000.0f) / ((float) (System.currentTimeMillis() - DiffTransmission.this.lastReceiveTime))));
                                // Example for the hold-back rule below: a 506-byte chunk (2 x 253)
                                // is cached; if the next read yields 100 bytes, readSolution
                                // prepends the cache to give 606 bytes, which divides by neither
                                // 253 nor 239, so all 606 are forwarded together.
                                DiffTransmission.this.lastReceiveTime = System.currentTimeMillis();
                                // lengths that are multiples of 253 or 239 are kept and joined with the next chunk
                                if (((double) readSolution.length) % 253.0d == 0.0d || ((double) readSolution.length) % 239.0d == 0.0d) {
                                    DiffTransmission.this.cachedSolution = readSolution;
                                } else {
                                    // Clearing the cache before writing means each held-back chunk
                                    // is forwarded at most once, inside the joined chunk.
                                    DiffTransmission.this.cachedSolution = null;
                                    // With relay enabled, the chunk goes through the gps manager,
                                    // otherwise straight to its connection; without a position it
                                    // is dropped and listeners get written false.
                                    if (CommHub.receiverConfig.enableRelay) {
                                        if (DiffTransmission.this.gps.getProtocol().getData().getPosition().value.isPositioned()) {
                                            written = DiffTransmission.this.gps.getManager().sendDiffData(readSolution, 0, readSolution.length);
                                        } else {
                                            written = false;
                                        }
                                    } else if (DiffTransmission.this.gps.getProtocol().getData().getPosition().value.isPositioned()) {
                                        written = DiffTransmission.this.gps.getConnection().write(readSolution, 0, readSolution.length);
                                    } else {
                                        written = false;
                                    }
                                    Iterator it4 = DiffTransmission.this.dataListeners.iterator();
                                    while (it4.hasNext()) {
                                        ((DataListener) it4.next()).onSent(readSolution, written);
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception from a listener, the gps object or the client ends the loop after
                // logging; running is left unchanged.
                HpcLogger.logErrorWithMessage(e, "HpcDiffTransmission -> Transmission");
            }
        }
    }

    /**
     * Returns the buffered bytes as one chunk, or null when nothing is ready. For the two stream
     * modes tested first, the whole buffer is taken after filtering; any other mode is parsed as
     * framed records, and only their payloads are kept.
     */
    protected byte[] readSolution() {
        byte[] solution;
        if (this.client.getTransportMode() == NetWorkComm.ProtocolType2.TCP || this.client.getTransportMode() == NetWorkComm.ProtocolType2.QIANXUN) {
            if (this.filters.size() > 0) {
                // Whatever the filters left in pendingBuffer last time goes back in front of the
                // new bytes, and filters then run in registration order on the same buffer.
                this.buffer.addAll(0, this.pendingBuffer);
                this.pendingBuffer.clear();
                for (ByteFilter byteFilter : this.filters) {
                    byteFilter.filter(this.buffer, this.pendingBuffer);
                }
            }
            // This path never returns null; an empty buffer yields a zero-length array.
            solution = ParseUtils.toByteArray(this.buffer);
            this.buffer.clear();
            // A chunk held back by the receive loop is placed ahead of the new data.
            if (this.cachedSolution != null) {
                int cachedLength = this.cachedSolution.length;
                // The cached array is grown to the combined length and the new bytes are copied
                // after it: 506 cached plus 100 new gives 606, with the new bytes at 506..605.
                this.cachedSolution = Arrays.copyOf(this.cachedSolution, solution.length + cachedLength);
                System.arraycopy(solution, 0, this.cachedSolution, cachedLength, solution.length);
                solution = this.cachedSolution;
            }
        } else {
            try {
                int i = 0;
                byte[] payload = null;
                // frames start with "$GM"; byte 11 holds the payload length
                while (i < this.buffer.size() && this.buffer.size() - i >= 3) {
                    // Bytes before a header are skipped one at a time; they leave buffer only
                    // together with the next complete frame, and bytes after the last frame stay
                    // for the next call.
                    if (this.buffer.get(i).byteValue() == 36 && this.buffer.get(i + 1).byteValue() == 71 && this.buffer.get(i + 2).byteValue() == 77) {
                        // With no byte yet at i + 11, the length is unknown, so parsing stops and
                        // waits for more data.
                        if (this.buffer.size() <= i + 11) {
                            break;
                        }
                        int lengthField = this.buffer.get(i + 11).byteValue() & 255;
                        // A length below 2 would give a negative payload size, so the header is
                        // treated as noise and the scan moves on one byte.
                        if (lengthField < 2) {
                            i++;
                            continue;
                        }
                        // Payload is the lengthField - 2 bytes from i + 16, ending at i + lengthField
                        // + 14. Example: i = 0, lengthField = 10 copies bytes 16..23 and removes 24.
                        if (this.buffer.size() <= i + 16 + lengthField) {
                            // The frame counts as complete only when the buffer holds more than i
                            // + 16 + lengthField bytes: for i = 0 and lengthField = 10, 26 bytes
                            // are not enough and 27 are.
                            break;
                        }
                        int length;
                        // Payloads of several frames in one call are joined; frames with lengths
                        // 10 and 6 give 8 + 4 = 12 bytes.
                        if (payload == null) {
                            payload = new byte[lengthField - 2];
                            length = 0;
                        } else {
                            length = payload.length;
                            payload = Arrays.copyOf(payload, (length + lengthField) - 2);
                        }
                        System.arraycopy(ParseUtils.toByteArray(this.buffer), i + 16, payload, length, lengthField - 2);
                        int removed = 0;
                        // Removing i + lengthField + 14 bytes from the front drops the skipped
                        // leading bytes and the whole frame; i restarts at 0 because the indexes
                        // have shifted.
                        while (removed < i + lengthField + 14) {
                            this.buffer.remove(0);
                            removed++;
                        }
                        i = 0;
                    } else {
                        i++;
                    }
                }
                // A held-back chunk is joined only when this call produced a payload; otherwise
                // null is returned and cachedSolution waits for a later call.
                if (this.cachedSolution != null && payload != null) {
                    int cachedLength = this.cachedSolution.length;
                    this.cachedSolution = Arrays.copyOf(this.cachedSolution, payload.length + cachedLength);
                    System.arraycopy(payload, 0, this.cachedSolution, cachedLength, payload.length);
                    payload = this.cachedSolution;
                }
                return payload;
            } catch (Exception e) {
                // Any parsing failure yields null, and buffer keeps whatever was not yet removed.
                solution = null;
            }
        }
        return solution;
    }

    /**
     * onData gets raw received bytes, with success false on a lost connection; onSent gets what
     * was forwarded and whether the write succeeded.
     */
    public interface DataListener {
        void onData(byte[] data, boolean success);

        void onSent(byte[] data, boolean success);
    }

    /**
     * Receives the working buffer and pendingBuffer and may change both; whatever it leaves in
     * pendingBuffer is placed before the next incoming bytes.
     */
    public interface ByteFilter {
        void filter(ArrayList<Byte> data, ArrayList<Byte> pending);
    }

    /**
     * Received bytes not yet turned into a chunk; in the framed mode, partial frames stay here
     * between calls.
     */
    private ArrayList<Byte> buffer = new ArrayList<>(8192);
    private DiffNetComm client;
    private byte[] cachedSolution = null;
    private final List<DataListener> dataListeners = new ArrayList<>();
    private final List<ByteFilter> filters = new ArrayList<>();
    private final List<SimpleListener> hooks = new ArrayList<>();
    /**
     * Time of the last forwarded chunk or outage, used as the base for the speed figure.
     */
    private long lastReceiveTime = System.currentTimeMillis();
    private byte[] lastSentGga = null;
    /**
     * Time of the last upload attempt by receiveListener, updated even when nothing is sent.
     */
    private long lastSendTime = 0;
    private WifiManager.MulticastLock multicastLock;
    private ArrayList<Byte> pendingBuffer = new ArrayList<>(8192);
    private boolean paused;
    private Thread reconnectThread;
    /**
     * Uploads only while the client is logged in and open, and at most once per
     * INTERVAL_UPLOAD_GGA_TO_VRS seconds; an interval of 5 means attempts at least 5000 ms apart.
     * Data whose field 6 parses to a positive value is sent and copied; otherwise the last copy is
     * resent, or nothing is sent if no copy exists yet.
     */
    public final IDataListener receiveListener = new IDataListener() {
        @Override
        public void onReceived(byte[] data) {
            if (DiffTransmission.this.client.getConnectionState() == DiffNetComm.ConnectionState.LOG_IN && DiffTransmission.this.client.isOpen()) {
                long currentTimeMillis = System.currentTimeMillis();
                if (!(currentTimeMillis - DiffTransmission.this.lastSendTime < HpcDiffManager.INTERVAL_UPLOAD_GGA_TO_VRS * 1000.0f)) {
                    DiffTransmission.this.lastSendTime = currentTimeMillis;
                    if (DiffTransmission.this.parseSolutionType(data) > 0) {
                        DiffTransmission.this.client.send(data);
                        // A copy is kept rather than the reference, so a caller reusing its array
                        // cannot change what is resent later.
                        DiffTransmission.this.lastSentGga = new byte[data.length];
                        System.arraycopy(data, 0, DiffTransmission.this.lastSentGga, 0, data.length);
                        return;
                    } else if (DiffTransmission.this.lastSentGga != null) {
                        DiffTransmission.this.client.send(DiffTransmission.this.lastSentGga);
                    }
                }
            }
        }
    };
    private boolean running = false;
    private final List<ConnectCallback> solutionListeners = new ArrayList<>();
    private ZhdGps gps;
    ArrayList<byte[]> sentBuffers = new ArrayList<>();
    private Thread worker;

    /**
     * Splits on commas and asterisks and returns 0 when field 2 or 4 is blank, or field 6 is
     * empty, a single space or "0". Otherwise, 1, 2, 4, 5, 7 and 9 map to themselves, 6 maps to 2,
     * and anything else gives -1. Example: "X,1,a,b,c,d,6*7" gives field 6 = "6", so it returns 2.
     */
    private int parseSolutionType(byte[] data) {
        String sentence;
        try {
            sentence = new String(data, 0, data.length, "US-ASCII");
        } catch (UnsupportedEncodingException e) {
            HpcLogger.logErrorWithMessage(e, "HpcDiffTransmission -> getSolutionType");
            sentence = "";
        }
        String[] split = sentence.split(",|\\*");
        if (!split[2].trim().equals("") && !split[4].trim().equals("") && !split[6].equals("") && !split[6].equals(" ") && !split[6].equals("0")) {
            return split[6].equals("1") ? 1 : split[6].equals("2") ? 2 : split[6].equals("4") ? 4 : split[6].equals("5") ? 5 : split[6].equals("6") ? 2 : split[6].equals("7") ? 7 : split[6].equals("9") ? 9 : -1;
        }
        return 0;
    }
}
