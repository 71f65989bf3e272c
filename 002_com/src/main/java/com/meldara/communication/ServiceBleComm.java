/*
 * Runs an Android bound service that drives a Bluetooth serial link to a GNSS receiver: it opens
 * the link, checks that the device answers with a settings report and a valid time, then keeps a
 * heartbeat thread and a monitor thread that reconnects after silence. Bytes from the link pass
 * through the data listener into the analyzer, which posts messages to serviceHandler on the main
 * looper; the handler forwards RTCM, raw and NMEA data to CommHub and stores command replies in
 * fields. Each command method sets the analyzer's wait state, writes the built command, then polls
 * its reply field once a second until it is set or the wait runs out. init must be called before
 * open, and the blocking methods must run off the main thread, because the replies that end their
 * waits are delivered there.
 */
package com.meldara.communication;

import android.annotation.TargetApi;
import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;

import com.meldara.communication.listener.IDataListener;
import com.meldara.communication.object.EnumConnectStatus;
import com.meldara.communication.object.EnumDeviceType;
import com.meldara.communication.object.FileInfo;
import com.meldara.communication.object.GpsPoint;

import java.util.List;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
class ServiceBleComm extends Service {
    /**
     * Latest receiver settings from a 31103 message; testDevice nulls it and treats its
     * reappearance as proof that the device answers, and it supplies the serial number that is
     * logged.
     */
    private ReceiverState zhdGpsSetting = null; // 手持机状态
    private BleDataAnalyze dataAnalyzer = new BleDataAnalyze(); // 数据解析器
    /**
     * Written by the listener on the link's thread and read by the monitor thread; a gap of more
     * than 10000 ms makes the monitor drop the link.
     */
    private long lastReceiveDataTime; // 蓝牙连接接收数据时间

    /**
     * Runs on the main looper, so every reply field below is written on the main thread. Only what
     * 300 is handled; arg1 picks the group (311 device data, 312 connection status) and arg2 picks
     * the kind within it.
     */
    private Handler serviceHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what != 300)
                return;

            switch (msg.arg1) {
                case 311: { // 设备数据
                    switch (msg.arg2) {
                        case 31101: { // RTCM数据
                            byte[] rtcmData = (byte[]) msg.obj;
                            if (rtcmData != null)
                                CommHub.dispatchRtcm(rtcmData);
                        }
                        break;
                        case 31103: { // 设备设置，注册码写入成功后再次收到即为写入完成
                            zhdGpsSetting = (ReceiverState) msg.obj;
                            // Only a settings report that arrives after a WX reply of 0 counts;
                            // writeRegistCode's second wait loop watches hasVBAfterWx.
                            if (wxResult != null && wxResult == (byte) 0)
                                hasVBAfterWx = true;
                        }
                        break;
                        case 31104: { // 注册码写入结果
                            // The cast unboxes msg.obj, so the analyzer must post a Byte here; the
                            // same holds for the FC, FD and FS cases.
                            wxResult = (byte) msg.obj;
                        }
                        break;
                        case 31106:
                        case 31107: { // 原始数据
                            byte[] rawData = (byte[]) msg.obj;
                            if (rawData != null)
                                CommHub.dispatchRawData(rawData);
                            // startMonitorThread resets this flag to false, so it tells whether
                            // raw data arrived since the last (re)start.
                            dataAnalyzer.getResultHolder().getPosition().setUpdated(true); // 根据ZHD报文判断设备状态当接收到ZHD报文时设定为true
                        }
                        break;
                        case 31109: {
                            dataAnalyzer.getResultHolder().getSatellites().setUpdated(true);
                        }
                        break;
                        case 31111: { // FC结果
                            fcResult = (byte) msg.obj;
                        }
                        break;
                        case 31112: { // 静态文件状态
                            staticFileStatus = (DeviceInfo) msg.obj;
                        }
                        break;
                        case 31113: { // FD结果
                            fdResult = (byte) msg.obj;
                        }
                        break;
                        case 31114: { // FS结果
                            fsResult = (boolean) msg.obj;
                        }
                        break;
                        case 31115: // 文件列表
                            staticFileStatuses = (List<FileInfo>) msg.obj;
                            break;
                        case 31131: { // NMEA数据
                            String nmea = (String) msg.obj;
                            if (nmea != null && nmea.length() > 0) {
                                // Appends a CRLF only when missing, so each sentence reaches
                                // CommHub terminated exactly once.
                                if (!nmea.endsWith("\r\n"))
                                    nmea = nmea + "\r\n";
                                CommHub.dispatchNmea(nmea);
                            }
                        }
                        break;
                        default:
                            break;
                    }
                }
                break;
                case 312: { // 连接状态
                    switch (msg.arg2) {
                        case 31201: { // 正常状态
                            CommHub.setConnectStatus((EnumConnectStatus) (msg.obj));
                        }
                        break;
                        case 31202: { // 重连状态
                            // A null obj marks the start of a reconnect; a Boolean obj carries its
                            // outcome. Both come from the monitor thread through toldDeviceStatus.
                            if (msg.obj == null) { // 设备掉线
                                CommLogger.writeOperatorLog("device ble begin reconnect");
                                CommHub.getGps().notifyReconnectStart();
                                CommHub.setConnectStatus(EnumConnectStatus.RECONNECTING);
                            } else { // 重连结果返回
                                boolean result = (boolean) msg.obj;
                                CommHub.getGps().notifyReconnectResult(result);
                                if (result) {
                                    CommLogger.writeOperatorLog("device ble reconnect success.");
                                    CommHub.setConnectStatus(EnumConnectStatus.CONNECTED);
                                } else {
                                    CommLogger.writeOperatorLog("device ble reconnect failed.");
                                    CommHub.setConnectStatus(EnumConnectStatus.NO_CONNECT);
                                }
                            }
                        }
                        break;
                    }
                }
                break;
            }
        }
    };

    private IBinder binder = new MyBinder();
    private SerialComm comm = null;
    private boolean isCancelConnect = false;
    private boolean runReconnect = false;
    /**
     * Volatile because the monitor thread compares itself with this field to learn whether a newer
     * monitor has replaced it.
     */
    private volatile Thread threadMonitor = null;

    /**
     * Feeds every received chunk to the analyzer and stamps the time that the monitor's silence
     * check reads.
     */
    private IDataListener dataListener = new IDataListener() {
        @Override
        public void onReceived(byte[] data) {
            dataAnalyzer.appendData(data);
            lastReceiveDataTime = System.currentTimeMillis();
        }
    };

    private boolean runHeartbeat = false; // 启动发送心跳登记符
    private Thread threadHeartbeat = null;

    /**
     * Reply slots filled by the handler; null means no reply yet, so each command method clears
     * its slot before sending.
     */
    private Byte wxResult = null;
    private Boolean hasVBAfterWx = null;
    private Byte fcResult = null;
    private DeviceInfo staticFileStatus = null;
    private Byte fdResult = null;
    private Boolean fsResult = null;
    private List<FileInfo> staticFileStatuses = null;
    /**
     * Extra FM attempts after the first; getStaticFiles resets it to 2 on each call.
     */
    private int resendFMTimes = 2;

    private String getReceiverSerial() {
        return zhdGpsSetting == null ? "" : zhdGpsSetting.getReceiverId();
    }

    /**
     * Clears the list, sends FM, then checks once a second; waitTimes++ <= 10 allows 11 checks, so
     * a silent device costs about 11 s and yields null. An interrupt is only logged and the
     * waiting continues.
     */
    private List<FileInfo> getStaticFilesOnce(int deviceType, int receiverFreq) {
        List<FileInfo> result = null;
        staticFileStatuses = null;
        sendFMCommand(deviceType, receiverFreq);
        int maxWait = 10, waitTimes = 0;
        while (waitTimes++ <= maxWait) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException ex) {
                CommLogger.logException(ex);
            }
            if (staticFileStatuses != null) {
                result = staticFileStatuses;
                break;
            }
        }

        return result;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Detaches the listener, stops the analyzer and closes the link, then pauses 2 s before
     * returning; comm must already be set by init.
     */
    private void release() {
        comm.removeListener(dataListener);
        dataAnalyzer.endAnalysis();
        comm.close();

        try {
            Thread.sleep(2000);
        } catch (InterruptedException ex) {
            CommLogger.logException(ex);
        }
    }

    private void startHeartbeat() {
        // Stopping any earlier heartbeat first keeps a single heartbeat thread running.
        stopHeartbeat();

        runHeartbeat = true;
        threadHeartbeat = new Thread(new Runnable() {

            @Override
            public void run() {
                // Every TIMEOUT_MS sends an SV command unless CommHub.isConnected3() is true; an
                // interrupt from stopHeartbeat ends the loop through the break.
                while (runHeartbeat) {
                    try {
                        Thread.sleep(CommConstants.TIMEOUT_MS);
                    } catch (InterruptedException ex) {
                        CommLogger.logException(ex);
                        break;
                    }
                    if (CommHub.isConnected3()) {
                        continue;
                    }
                    writeSV();
                }
            }
        });
        threadHeartbeat.start();
    }

    private void startMonitorThread() {
        // Clearing the update flags, attaching the handler and adding the listener here is what
        // makes device data flow; a successful reconnect calls this method again to restore all of
        // it.
        dataAnalyzer.getResultHolder().getPosition().setUpdated(false);
        dataAnalyzer.getResultHolder().getSatellites().setUpdated(false);
        dataAnalyzer.setHandler(serviceHandler);
        dataAnalyzer.startAnalysis();
        comm.addListener(dataListener);

        runReconnect = true;
        lastReceiveDataTime = System.currentTimeMillis();
        threadMonitor = new Thread(new Runnable() {
            // Both checks are needed: stopMonitorThread clears the flag, and a newer call to this
            // method replaces threadMonitor, which ends the older thread at its next check.
            private boolean running() {
                return runReconnect && threadMonitor == Thread.currentThread();
            }

            @Override
            public void run() {
                while (running()) {
                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException ex) {
                        CommLogger.logException(ex);
                    }
                    if (!running())
                        break;
                    // 检测是否有超过10s没有收到数据,如果是则自己手动释放来触发重连动作
                    if ((System.currentTimeMillis() - lastReceiveDataTime) > 10000) {
                        // Closing the link here makes isOpen false below, which starts the
                        // reconnect path.
                        release();
                    }
                    if (comm.isOpen())
                        continue;
                    toldDeviceStatus(31202, null);
                    int times = 5;
                    // Up to 5 attempts, each first releasing the link (2 s pause) and then
                    // reconnecting, and stopping early once the link opens or the monitor is
                    // stopped.
                    while (!comm.isOpen() && times > 0 && running()) {
                        release();
                        comm.reconnect();
                        times--;
                    }
                    if (comm.isOpen()) { // 重连成功
                        if (running()) {
                            toldDeviceStatus(31202, true);
                            // Starts a fresh monitor, which resets the silence timer and re-adds
                            // the listener that release removed; that also makes running() false
                            // for this thread.
                            startMonitorThread();
                        }
                    } else { // 重连失败
                        release();
                        if (running())
                            toldDeviceStatus(31202, false);
                    }
                    // Each monitor thread makes at most one reconnect round and then ends, whether
                    // it succeeded or failed.
                    break;
                }
            }
        });
        threadMonitor.start();
    }

    private void stopHeartbeat() {
        runHeartbeat = false;
        if (threadHeartbeat != null) {
            threadHeartbeat.interrupt();
            threadHeartbeat = null;
        }
    }

    private void stopMonitorThread() {
        // Only clears the flag; the monitor is not interrupted, so it can run for up to 5 s more
        // before it checks running().
        runReconnect = false;
    }

    /**
     * Posts 30202, then waits up to 10 s for a settings report, then waits with no time limit
     * until the ZDA year reaches REFERENCE_YEAR; only cancelConnect ends that second wait early.
     * It finishes with 30203 (pass or fail) and, on success, 30211.
     */
    private boolean testDevice() {
        if (isCancelConnect) {
            toldResult(30203, false);
            return false;
        }

        toldResult(30202, true);
        zhdGpsSetting = null;

        int wait1s = 1000;
        int maxWaitTimes = 10, waitTimes = 0;
        // waitTimes++ < 10 allows at most 10 one-second sleeps, ending sooner once settings arrive
        // or the connect is cancelled.
        while (waitTimes++ < maxWaitTimes && zhdGpsSetting == null && !isCancelConnect) {
            try {
                Thread.sleep(wait1s);
            } catch (InterruptedException ex) {
                CommLogger.logException(ex);
            }
        }

        if (zhdGpsSetting == null) {
            toldResult(30203, false);
            return false;
        }

        if (isCancelConnect) {
            toldResult(30203, false);
            return false;
        }

        // 等待设备时间有效
        while (CommHub.zdaTime.getYear() + 1900 < CommConstants.REFERENCE_YEAR) {
            if (isCancelConnect) {
                toldResult(30203, false);
                return false;
            }
            try {
                Thread.sleep(wait1s);
            } catch (InterruptedException ex) {
                CommLogger.logException(ex);
            }
        }

        if (isCancelConnect) {
            toldResult(30203, false);
            return false;
        }
        toldResult(30203, true);
        toldResult(30211, true);
        return true;
    }

    private void toldDeviceStatus(int type, Object obj) {
        // Posts to this service's own handler as what 300, arg1 312, so status changes go through
        // the same switch on the main thread.
        if (serviceHandler != null)
            serviceHandler
                    .obtainMessage(300,
                            312,
                            type, obj)
                    .sendToTarget();
    }

    private void toldResult(int argv2, Object obj) {
        // Progress goes to CommHub.handler as what 300, arg1 302, with the step code in arg2;
        // nothing is sent while that handler is null.
        if (CommHub.handler != null)
            CommHub.handler
                    .obtainMessage(300, 302, argv2, obj)
                    .sendToTarget();
    }

    public void cancelConnect() {
        CommLogger.writeOperatorLog("device ble cancel connect");
        // The monitor is stopped before the link is aborted so that the abort is not handled as a
        // dropout; open and testDevice read isCancelConnect between their steps.
        stopMonitorThread();
        if (comm != null)
            comm.abort();
        isCancelConnect = true;
    }

    public void close() {
        // Both threads are stopped before release so that the monitor does not treat the closed
        // link as a dropout and start reconnecting.
        stopMonitorThread();
        stopHeartbeat();
        release();

        CommLogger.writeOperatorLog("device ble disconnected");
        CommHub.getGps().deviceType = EnumDeviceType.UNKNOWN;
        toldDeviceStatus(31201, EnumConnectStatus.NO_CONNECT);
    }

    /**
     * True only when the FD reply byte is 0. With nine paths sendFDCommand writes nothing,
     * fdResult stays null, and this returns false after about 11 s.
     */
    public boolean deleteStaticFile(String[] filePaths) {
        fdResult = null;
        sendFDCommand(filePaths);
        boolean result = false;
        int maxWait = 10, waitTimes = 0;
        while (waitTimes++ <= maxWait) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException ex) {
                CommLogger.logException(ex);
            }
            if (fdResult != null) {
                result = fdResult == (byte) 0x00;
                break;
            }
        }
        return result;
    }

    public BleDataAnalyze getDataAnalyzer() {
        return this.dataAnalyzer;
    }

    public List<FileInfo> getStaticFiles(int deviceType, int receiverFreq) {
        resendFMTimes = 2;
        List<FileInfo> result = getStaticFilesOnce(deviceType, receiverFreq);
        // resendFMTimes-- > 0 is true for 2 and 1 and false for 0, so there are three attempts in
        // total, or about 33 s when the device is silent.
        while (result == null && resendFMTimes-- > 0)
            result = getStaticFilesOnce(deviceType, receiverFreq);
        return result;
    }

    public ReceiverState getZhdGpsSetting() {
        return this.zhdGpsSetting;
    }

    public void init(BluetoothDevice device) {
        comm = new SerialComm(this, device);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Unbinding closes the link, but the monitor and heartbeat flags are left as they are.
        release();

        return super.onUnbind(intent);
    }

    public boolean open() {
        isCancelConnect = false;
        toldDeviceStatus(31201, EnumConnectStatus.CONNECTING);
        if (!comm.open()) {
            CommLogger.writeOperatorLog("device ble bluetooth connect failed");
            toldDeviceStatus(31201, EnumConnectStatus.NO_CONNECT);
            toldResult(30201, false);
            return false;
        }
        CommLogger.writeOperatorLog("device ble bluetooth connected");

        // A cancel may arrive while comm.open() is still connecting, so the open link is closed
        // again here.
        if (isCancelConnect) {
            release();
            toldDeviceStatus(31201, EnumConnectStatus.NO_CONNECT);
            toldResult(30201, false);
            return false;
        }
        toldResult(30201, true);

        // The monitor must start before testDevice, because the listener and analyzer it attaches
        // deliver the settings report that testDevice waits for.
        startMonitorThread();

        if (!testDevice()) {
            CommLogger.writeOperatorLog("device ble check failed");
            stopMonitorThread();
            release();
            toldDeviceStatus(31201, EnumConnectStatus.NO_CONNECT);
            return false;
        }
        CommLogger.writeOperatorLog(String.format("device ble checked : %s", getReceiverSerial()));
        toldDeviceStatus(31201, EnumConnectStatus.CONNECTED);

        startHeartbeat();
        return true;
    }

    /**
     * Writes the SG command three times, 100 ms apart, and waits for no reply; the bytes are
     * returned to the caller.
     */
    public byte[] powerOff() {
        int sendTimes = 3;
        byte[] command = dataAnalyzer.buildSgCommand();
        while (sendTimes-- > 0) {
            comm.write(command, 0, command.length);
            try {
                Thread.sleep(100);
            } catch (InterruptedException ex) {
                CommLogger.logException(ex);
            }
        }

        return command;
    }

    /**
     * Sends no command; it waits up to about 7 s for the next 31112 static-file status report and
     * returns null if none comes.
     */
    public DeviceInfo refreshStatic() {
        staticFileStatus = null;
        int wait1s = 1000;
        int maxWait = 6, waitTimes = 0;
        while (waitTimes++ <= maxWait) {
            try {
                Thread.sleep(wait1s);
            } catch (InterruptedException e) {
                CommLogger.logException(e);
            }
            if (staticFileStatus != null) {
                break;
            }
        }
        return staticFileStatus;
    }

    public void sendCorsData(final byte[] data) {
        if (data == null) {
            return;
        }
        // Written on a new thread, and only while the device is online and the current position is
        // fixed; otherwise the correction data is dropped.
        new Thread(new Runnable() {

            @Override
            public void run() {
                if (DeviceManager.getInstance().isOnline()) {
                    GpsPoint gpsPoint = getDataAnalyzer().getResultHolder().getPosition().value;
                    if (gpsPoint.isPositioned()) { // 已定位的情况下
                        comm.write(data, 0, data.length);
                    }
                }
            }
        }).start();
    }

    public byte[] sendFCCommand(String label) {
        // The wait state is set before the write so that a reply arriving right after the write is
        // matched to this command; the other send methods follow the same order.
        dataAnalyzer.setWaitState(BleDataAnalyze.WaitState.WaitFCResponse);
        byte[] command = dataAnalyzer.buildFcCommand(label);
        comm.write(command, 0, command.length);
        return command;
    }

    public byte[] sendFDCommand(String[] filePaths) {
        // More than eight paths returns null and sends nothing; a null array is passed on to the
        // builder unchecked.
        if (filePaths != null && filePaths.length > 8) {
            return null;
        }
        dataAnalyzer.setWaitState(BleDataAnalyze.WaitState.WaitFDResponse);
        byte[] command = dataAnalyzer.buildFdCommand(filePaths);
        comm.write(command, 0, command.length);
        return command;
    }

    public byte[] sendFMCommand(int deciveType, int receiverFreq) {
        dataAnalyzer.setWaitState(BleDataAnalyze.WaitState.WaitFMResponse);
        byte[] command = dataAnalyzer.buildFmCommand(deciveType, receiverFreq);
        comm.write(command, 0, command.length);
        return command;
    }

    public byte[] sendFSCommand() {
        dataAnalyzer.setWaitState(BleDataAnalyze.WaitState.WaitFSResponse);
        byte[] command = dataAnalyzer.buildFsCommand();
        comm.write(command, 0, command.length);
        return command;
    }

    /**
     * Returns the raw FC reply byte, or null if no reply arrives within about 7 s.
     */
    public Byte startStatic(String label) {
        fcResult = null;
        sendFCCommand(label);
        int maxWait = 6, waitTimes = 0;
        while (waitTimes++ <= maxWait) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException ex) {
                CommLogger.logException(ex);
            }
            if (fcResult != null) {
                break;
            }
        }
        return fcResult;
    }

    /**
     * 停止记录静态组合差分数据名称
     */
    public boolean stopStatic() {
        // The slot starts at false rather than null, so the loop ends early only on a true reply;
        // a false reply waits the full 7 s and returns false.
        fsResult = false;
        sendFSCommand();
        boolean result = false;
        int maxWait = 6, waitTimes = 0;
        while (waitTimes++ <= maxWait) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException ex) {
                CommLogger.logException(ex);
            }
            if (fsResult != null && fsResult) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Two stages: the WX reply must be 0 within about 11 s, then a settings report must follow
     * within another 11 s, flagged through hasVBAfterWx.
     */
    public boolean writeRegistCode(final String code) {
        wxResult = null;
        hasVBAfterWx = null;
        dataAnalyzer.setWaitState(BleDataAnalyze.WaitState.WaitWxResponse);
        byte[] command = dataAnalyzer.buildWxCommand(code);
        comm.write(command, 0, command.length);

        boolean result = false;
        int wait1s = 1000;
        int maxWaitTimes = 10, waitTimes = 0;
        while (waitTimes++ <= maxWaitTimes) {
            try {
                Thread.sleep(wait1s);
            } catch (InterruptedException ex) {
                CommLogger.logException(ex);
            }
            if (wxResult != null) {
                result = wxResult == (byte) 0x00; // 第一步写成功
                break;
            }
        }
        if (!result) {
            return false;
        }
        result = false;
        maxWaitTimes = 10;
        waitTimes = 0;
        while (waitTimes++ <= maxWaitTimes) {
            try {
                Thread.sleep(wait1s);
            } catch (InterruptedException ex) {
                CommLogger.logException(ex);
            }
            if (hasVBAfterWx != null && hasVBAfterWx) {
                result = true; // 第二步VB报文有一次
                break;
            }
        }
        return result;
    }

    public void writeSV() {
        // The SV command is sent only while DeviceManager reports the device online.
        if (DeviceManager.getInstance().isOnline()) {
            dataAnalyzer.setWaitState(BleDataAnalyze.WaitState.WaitSVResponse);
            byte[] command = dataAnalyzer.buildSvCommand();
            comm.write(command, 0, command.length);
        }
    }

    /**
     * In-process binder that gives clients a direct reference to this service instance.
     */
    public class MyBinder extends Binder {
        public ServiceBleComm getService() {
            return ServiceBleComm.this;
        }
    }

}
