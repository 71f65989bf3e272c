/*
 * Connects to one rangefinder and turns its traffic into distance and azimuth readings. open
 * builds a main-looper DataHandler and a link chosen by device type: Bluetooth for SNDWAY, a
 * socket for every other type. It then starts a ReadTask through CommTask. For socket links the
 * task polls, collects bytes in the shared buffer, posts raw data to the handler and cuts TruPulse
 * sentences into lastData; for Bluetooth links an IDataListener fills the same fields. status is
 * Normal or ReConnect. startReconnect switches it to ReConnect, the task closes the link and
 * retries, and the handler forwards each outcome to CommHub on the main thread.
 */
package com.meldara.communication;

import com.meldara.holder.ValueHolder;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;

import com.meldara.communication.listener.IDataListener;
import com.meldara.communication.object.EnumConnectStatus;
import com.meldara.communication.object.EnumDiastimeterType;

import java.util.ArrayList;
import java.util.Arrays;

class DiastimeterComm {

    /**
     * The link for the current session, or null before any open; close nulls it only when it is
     * still open.
     */
    private BaseCommunication connection;

    /**
     * Starts idle: unknown type, no link, no task and an empty receive buffer.
     */
    DiastimeterComm() {
        type = EnumDiastimeterType.UNKNOWN;
        connection = null;
        buffer = new ValueHolder<ArrayList<Byte>>(new ArrayList<Byte>());

        running = false;
        status = ConnectState.Normal;
        readTask = null;

        dataListener = null;

        lastActiveTime = 0;

        handler = null;
    }

    private EnumDiastimeterType type;

    /**
     * Receive buffer written by both the read task and the Bluetooth listener; extractPackets is
     * given this holder and edits its list in place.
     */
    private ValueHolder<ArrayList<Byte>> buffer;

    /**
     * Loop flag for the task. The task sets it on start; close clears it, and so does running out
     * of reconnect attempts. The read methods only start a reconnect while it is true.
     */
    private boolean running;

    private String deviceName;

    /**
     * Read under statusLock by getStatus, and written under it by startReconnect and after a
     * successful reconnect.
     */
    private ConnectState status;

    private final Object statusLock = new Object();

    /**
     * A task keeps looping only while this still points to it, so close (which nulls it) or a
     * later open (which replaces it) stops an older task at its next check.
     */
    private volatile ReadTask readTask;

    private IDataListener dataListener;

    /**
     * Latest reply: a framed TruPulse sentence from extractPackets, or the last whole Bluetooth
     * chunk. The SNDWAY queries null it, then poll it.
     */
    private byte[] lastData;

    /**
     * Milliseconds of the last received data, task start or successful reconnect.
     */
    private long lastActiveTime;

    /**
     * Created by open and nulled by close; each ReadTask keeps the instance it was built with.
     */
    private Handler handler;

    /**
     * Background loop that reads and reconnects for one session; built after connection and
     * handler are set, so its captured copies are non-null.
     */
    private class ReadTask extends BackgroundTask {
        // The link and handler this task was created for.
        private final BaseCommunication connection = DiastimeterComm.this.connection;
        private final Handler handler = DiastimeterComm.this.handler;

        @Override
        public Object doInBackground(Object... params) throws InterruptedException {

            // Set first, because startReconnect ignores calls while running is false.
            running = true;

            if (connection != null) {
                status = ConnectState.Normal;

                lastActiveTime = System.currentTimeMillis();

                // Ends when close clears running, when reconnecting gives up, or when a newer task
                // replaces this one.
                while (running && readTask == this) {

                    switch (getStatus()) {
                        case Normal:
                            try {
                                Thread.sleep(30);
                            } catch (Exception e) {
                                CommLogger.logException(e);
                            }

                            // Bluetooth data arrives through the listener set up in open, so in
                            // the Normal state this task only sleeps for those links.
                            if (!(connection instanceof BluetoothComm)) {
                                byte[] tbuffer = new byte[2048];
                                int readSize = connection.read(tbuffer);
                                if (readSize > 0) {
                                    lastActiveTime = System.currentTimeMillis();
                                    byte[] data = Arrays.copyOfRange(tbuffer, 0, readSize);

                                    // Caps growth: once more than 1024 bytes wait without a full
                                    // packet, they are dropped before the new bytes go in.
                                    if (buffer.value.size() > 1024) {
                                        buffer.value.clear();
                                    }
                                    ParseUtils.appendAll(buffer.value, data);
                                    // event group 300, read data 311, raw data 31101
                                    handler.obtainMessage(300,
                                            311,
                                            31101,
                                            data).sendToTarget();

                                    // Raw bytes are posted before framing, so CommHub sees data
                                    // even when no complete sentence has arrived yet.
                                    extractPackets(buffer);
                                }
                            }
                            break;
                        case ReConnect:
                            // Partial bytes from the old link cannot combine with the new stream.
                            buffer.value.clear();

                            connection.close();

                            int retryCount = 0;

                            boolean connectFlag = false;

                            // At most two attempts (retryCount 0 and 1), each failure followed by
                            // a 1 s sleep; the loop also ends if status is changed elsewhere, e.g.
                            // close resetting it to Normal.
                            while (retryCount < 2 && running && readTask == this && getStatus() == ConnectState.ReConnect && !connectFlag) {
                                connectFlag = connection.reconnect();

                                // With status changed mid-attempt, continue re-tests the loop
                                // condition, which then fails, so nothing is counted or reported.
                                if (getStatus() != ConnectState.ReConnect)
                                    continue;

                                if (!connectFlag) {
                                    retryCount++;

                                    try {
                                        Thread.sleep(1000);
                                    } catch (InterruptedException e) {
                                        CommLogger.logException(e);
                                    }
                                } else {
                                    // Restoring Normal lets the outer loop resume polling on its
                                    // next pass.
                                    synchronized (statusLock) {
                                        status = ConnectState.Normal;
                                        lastActiveTime = System.currentTimeMillis();
                                        // event group 300, connection 312, reconnect result 31202
                                        handler.obtainMessage(300,
                                                312,
                                                31202,
                                                true).sendToTarget();
                                    }
                                    break;
                                }
                            }

                            // Giving up ends the outer loop; the readTask check keeps a superseded
                            // task from clearing a newer session's flag.
                            if (!connectFlag && readTask == this) {
                                running = false;
                            }
                            break;
                    }
                }

                // Still in ReConnect here means the retries failed, so the link is closed and a
                // false result is posted; a task stopped by close sees Normal and posts nothing.
                if (status == ConnectState.ReConnect && readTask == this) {
                    connection.close();

                    handler.obtainMessage(300,
                            312,
                            31202,
                            false).sendToTarget();
                }

            }

            return super.doInBackground(params);
        }

        // Cuts "$PLTIT...*" sentences (plus two checksum bytes) out of the receive buffer
        private void extractPackets(ValueHolder<ArrayList<Byte>> buffer) {

            try {
                // Read once, before any bytes are removed from the list.
                int bufferSize = buffer.value.size();

                // Only TruPulse replies are framed; for other types the buffer is left untouched.
                switch (type) {
                    case TRUPULSE:

                        for (int i = 0; i < buffer.value.size(); i++) {

                            // At least the six header bytes are needed before the header can be
                            // matched.
                            if (bufferSize < 6)
                                return;

                            if (buffer.value.get(i) == '$'
                                    && buffer.value.get(i + 1) == 'P'
                                    && buffer.value.get(i + 2) == 'L'
                                    && buffer.value.get(i + 3) == 'T'
                                    && buffer.value.get(i + 4) == 'I'
                                    && buffer.value.get(i + 5) == 'T') {

                                // Scans past the header for the '*' that ends the sentence.
                                for (int j = i + 6; j < bufferSize; j++) {

                                    if (buffer.value.get(j) == '*') {

                                        // j - i + 3 covers the header through '*' plus two
                                        // checksum bytes: '$' at 0 and '*' at 20 gives 23 bytes
                                        // (indices 0–22). The removal end, i + j - i + 3, reduces
                                        // to j + 3, so any junk before the header is discarded
                                        // with it.
                                        byte[] data = new byte[j - i + 3];
                                        ParseUtils.copyToArray(buffer.value, i, data, 0, j - i + 3);
                                        ParseUtils.removeRange(buffer.value, 0, i + j - i + 3);

                                        lastData = data;
                                        // The scan restarts near the front of the shortened list.
                                        i = 0;
                                        break;
                                    }
                                }
                            }
                        }

                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                // Any exception is logged and swallowed; the buffer keeps whatever state it had
                // reached.
                CommLogger.logError(e);
            }
        }

        @Override
        public void onException(Exception e, Object... params) {
            CommLogger.logMessage("Read Task Exception");
            super.onException(e, params);
        }
    }

    /**
     * Bound to the main looper, so every CommHub call below runs on the UI thread; messages whose
     * what is not 300 are ignored.
     */
    private class DataHandler extends Handler {

        public DataHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what != 300)
                return;

            switch (msg.arg1) {
                case 311:
                    switch (msg.arg2) {
                        case 31101:
                            CommHub.dispatchCmdData((byte[]) msg.obj);
                            break;
                    }
                    break;
                case 312:
                    switch (msg.arg2) {
                        case 31201:
                            CommHub.setSecondaryConnectStatus((EnumConnectStatus) msg.obj);
                            break;
                        case 31202:
                            // A null payload is the start notice from startReconnect; a Boolean
                            // payload is the result posted by the read task.
                            if (msg.obj == null) {
                                CommLogger.writeOperatorLog("diastimeter begin reconnect");
                                CommHub.notifySecondaryReconnectStart();
                                CommHub.setSecondaryConnectStatus(EnumConnectStatus.RECONNECTING);
                            } else {
                                boolean ret = (Boolean) msg.obj;

                                CommHub.dispatchSecondaryReconnectResult(ret);
                                if (ret) {
                                    CommLogger.writeOperatorLog("diastimeter reconnect success.");
                                    CommHub.setSecondaryConnectStatus(EnumConnectStatus.CONNECTED);
                                } else {
                                    CommLogger.writeOperatorLog("diastimeter reconnect failed.");
                                    CommHub.setSecondaryConnectStatus(EnumConnectStatus.NO_CONNECT);
                                }
                            }
                            break;
                    }
                    break;
            }
        }

    }

    private ConnectState getStatus() {
        synchronized (statusLock) {
            return status;
        }
    }

    /**
     * Only acts while running. It moves Normal to ReConnect and leaves a ReConnect already under
     * way alone, but posts a start notice on every call.
     */
    private void startReconnect() {

        if (!running)
            return;

        synchronized (statusLock) {
            if (status == ConnectState.Normal) {
                status = ConnectState.ReConnect;
            }
        }

        handler
                .obtainMessage(300,
                        312,
                        31202)
                .sendToTarget();
    }

    public String getDeviceName() {
        return deviceName;
    }

    /**
     * Any open session is closed first. Returns false if the link will not open; connection and
     * handler then stay set, but no task is started.
     */
    public boolean open(Context context, EnumDiastimeterType type, @NonNull BluetoothDevice device) {
        if (isOpen())
            close();

        lastData = null;


        // Kept false until the new task starts, so a read call in between cannot start a
        // reconnect.
        running = false;
        handler = new DataHandler();

        if (type == EnumDiastimeterType.SNDWAY) {
            connection = new BluetoothComm(context, device, handler);
        } else {
            connection = new SocketConnection(device);
        }

        if (!connection.open()) {
            return false;
        }

        deviceName = device.getName();
        this.type = type;

        // Must follow the connection and handler assignments, because ReadTask copies both at
        // construction.
        readTask = new ReadTask();

        //SONWAY距离测量仪需要
        if (connection instanceof BluetoothComm) {
            dataListener = new IDataListener() {
                @Override
                public void onReceived(final byte[] data) {
                    // Data that arrives while a reconnect is in progress is dropped.
                    if (status == ConnectState.Normal) {

                        lastActiveTime = System.currentTimeMillis();

                        if (buffer.value.size() > 1024) {
                            buffer.value.clear();
                        }
                        ParseUtils.appendAll(buffer.value, data);
                        // Each chunk becomes lastData whole, with no framing; the SNDWAY polling
                        // loops compare against this.
                        lastData = new byte[data.length];
                        for (int i = 0; i < data.length; i++)
                            lastData[i] = data[i];

                        // Posted to the main-looper handler so CommHub receives the data on that
                        // thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                CommHub.dispatchCmdData(data);
                            }
                        });
                    }
                }
            };

            ((BluetoothComm) connection).addListener(dataListener);
        }

        CommTask.getInstance().execute(readTask);

        return true;
    }

    /**
     * Appends CRLF; false when there is no open link.
     */
    public boolean writeLine(String str) {
        if (connection != null && connection.isOpen()) {
            return connection.write(str + "\r\n");
        }
        return false;
    }

    public boolean write(byte[] buffer, int start, int count) {
        if (connection != null && connection.isOpen()) {
            return connection.write(buffer, start, count);
        }
        return false;
    }

    public EnumDiastimeterType getType() {
        return type;
    }

    public boolean isOpen() {
        return connection != null && connection.isOpen();
    }

    /**
     * Detaches the listener, stops the task by nulling readTask and clearing running, empties the
     * buffer, then closes the link. The task stops at its next check, not at once; resetting
     * status to Normal means it posts no failure result.
     */
    public void close() {

        if (connection instanceof BluetoothComm) {
            ((BluetoothComm) connection).removeListener(dataListener);
            dataListener = null;
        }

        if (readTask != null) {
            running = false;
            status = ConnectState.Normal;
            readTask = null;
        }

        buffer.value.clear();

        if (isOpen()) {
            connection.close();
            connection = null;
        }

        type = EnumDiastimeterType.UNKNOWN;

        handler = null;
    }

    /**
     * -2 means no reading. If the link dropped while running, a reconnect is started instead of a
     * query. SNDWAY sends ATK001# and polls lastData up to 20 × 100 ms. When the reply equals that
     * text, it waits 1 s: a 'D' at index 2 is then parsed as an ATD reply, anything else gives -1.
     * TruPulse sends nothing and parses the last sentence.
     */
    public float getDistance() {
        float result = -2;

        if (!isOpen() && running) {
            startReconnect();

            return result;
        }

        switch (type) {
            case SNDWAY:
                result = -2;

                lastData = null;

                byte[] data = "ATK001#".getBytes();
                write(data, 0, data.length);

                if (connection instanceof BluetoothComm) {
                    int retryCount = 20;

                    while (retryCount-- > 0) {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        if (lastData != null) {
                            if (new String(lastData).equals("ATK001#")) {
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                if (lastData[2] == 'D') {
                                    result = parseAtdDistance(lastData);
                                } else {
                                    result = -1;
                                }
                                break;
                            }
                        }
                    }

                    // Only silence starts a reconnect; replies that never matched still return -2.
                    if (lastData == null) {
                        startReconnect();
                    }
                }
                break;
            case TRUPULSE:
                result = parseTruPulseDistance(lastData);
                break;
        }

        return result;
    }

    /**
     * Bytes 3–6 are a big-endian count in units of 1/10000: 00 01 86 A0 = 100000 → 10.0. Anything
     * shorter than 8 bytes or not starting with "ATD" gives 0.
     */
    private float parseAtdDistance(byte[] data) {
        float result = 0;

        if (data.length > 7 && data[0] == 'A' && data[1] == 'T' && data[2] == 'D') {
            int temp = 0;
            for (int i = 3; i < 7; i++) {
                temp = temp * 256 + (data[i] & 0xFF);
            }
            result = temp / 10000.0f;
        }

        return result;
    }

    /**
     * Field 2 of the comma-split sentence; -2 for null, fewer than three fields or a non-numeric
     * field.
     */
    private float parseTruPulseDistance(byte[] data) {
        float result = -2;

        if (data != null) {
            String str = new String(data);
            String[] items = str.split(",");
            if (items != null && items.length > 2) {
                try {
                    result = Float.parseFloat(items[2]);
                } catch (Exception e) {
                }
            }
        }

        return result;
    }

    /**
     * Like getDistance, but SNDWAY sends ATD001# and parses the first reply directly; types other
     * than SNDWAY and TRUPULSE give 0.
     */
    public float readDistance() {
        float result = -2;

        if (!isOpen() && running) {
            startReconnect();

            return result;
        }

        switch (type) {
            case SNDWAY:
                result = -2;

                lastData = null;

                byte[] data = "ATD001#".getBytes();
                write(data, 0, data.length);

                int retryCount = 20;

                while (retryCount-- > 0) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (lastData != null) {
                        switch (type) {
                            case SNDWAY:
                                result = parseAtdDistance(lastData);
                                break;
                            default:
                                continue;
                        }
                        break;
                    }
                }

                if (lastData == null) {
                    startReconnect();
                }
                break;
            case TRUPULSE:
                result = parseTruPulseDistance(lastData);
                break;
            default:
                result = 0;
                break;
        }

        return result;
    }

    /**
     * Only TruPulse carries azimuth; other types give 0, and a dropped link while running gives -2
     * after starting a reconnect.
     */
    public float readAzimuth() {
        float result = -2;

        if (!isOpen() && running) {
            startReconnect();

            return result;
        }

        switch (type) {
            case TRUPULSE:
                result = parseTruPulseAzimuth(lastData);
                break;
            default:
                result = 0;
                break;
        }

        return result;
    }

    /**
     * Field 4 of the comma-split sentence; -2 for null, fewer than five fields or a non-numeric
     * field.
     */
    private float parseTruPulseAzimuth(byte[] data) {
        float result = -2;

        if (data != null) {
            String str = new String(data);
            String[] items = str.split(",");
            if (items != null && items.length > 4) {
                try {
                    result = Float.parseFloat(items[4]);
                } catch (Exception e) {
                }
            }
        }

        return result;
    }
}
