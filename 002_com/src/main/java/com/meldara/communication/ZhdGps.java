/*
 * Drives one GNSS receiver link. Static factories pick a transport and a vendor protocol. connect
 * opens the port and runs a staged device check, then a timer keeps the link alive with heartbeat
 * frames. Each check stage reports progress to CommHub.handler as an event code with a true or
 * false result, and the stages stop early once cancelConnect has set the volatile cancelled flag.
 * The ReceiverManager reads and writes receiver settings over the same connection. The
 * DataHandler, bound to the main looper, turns protocol messages into CommHub dispatches, cache
 * update flags and connection-status changes. configure and disconnect act on the state a
 * successful check left behind.
 */
package com.meldara.communication;

import com.meldara.holder.ValueHolder;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;

import com.meldara.communication.listener.IReconnectListener;
import com.meldara.communication.object.BubbleBias;
import com.meldara.communication.object.EnumConnectStatus;
import com.meldara.communication.object.EnumDataLinkMode;
import com.meldara.communication.object.EnumDeviceType;
import com.meldara.communication.object.EnumWorkMode;
import com.meldara.communication.object.GpsPoint;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Specialises CommLink with GpsProtocol and ReceiverData; connection, primary, secondary and the
 * handler used below are inherited from it.
 */
class ZhdGps extends CommLink<GpsProtocol, ReceiverData> {

    /**
     * Set by the factories and, for V90 and V100 receivers, narrowed to a more specific model by
     * checkDevice from the reported satellite count; the heartbeat format, the check path and
     * configure all branch on it.
     */
    public EnumDeviceType deviceType = EnumDeviceType.QBOX8;
    /**
     * Reads and writes receiver settings over the same connection as the protocol; its device
     * status is the state every check stage reads.
     */
    private ReceiverManager manager;
    /**
     * addReconnectListener keeps nulls and duplicates out of this list; it is iterated by the
     * notify methods and by the handler's reconnect messages.
     */
    private List<IReconnectListener> reconnectListeners = new ArrayList<>();
    private Context context;
    /**
     * Volatile so a cancelConnect call made on another thread is seen by the running check, which
     * polls it between steps; connect clears it at the start of each attempt.
     */
    private volatile boolean cancelled = false;
    /**
     * Non-null only between startHeartbeat and stopHeartbeat.
     */
    private Timer heartbeatTimer = null;

    /**
     * Private, so only the factories build instances. The DataHandler must be installed before
     * protocol.setHandler, or the protocol would receive a null handler instead of this link's
     * one.
     */
    private ZhdGps(@NonNull Context context, @NonNull BaseCommunication connection, GpsProtocol protocol, ReceiverManager manager, EnumDeviceType deviceType) {
        super(connection, protocol);
        this.context = context;
        setHandler(new DataHandler());
        protocol.setHandler(getHandler());
        this.manager = manager;
        this.deviceType = deviceType;
    }

    /**
     * Builds a link to the device's own positioning source over AndroidComm; with SYSTEM type and
     * the unknow vendor, createDevice gives it the NMEA protocol.
     */
    public static ZhdGps createSystem(Context context){
        AndroidComm connection = new AndroidComm(context);
        return   createDevice(context,EnumDeviceType.SYSTEM,ConnectionType.System,GnssVendor.unknow,connection);
    }

    /**
     * Chooses the transport from the Bluetooth name and the device type; the vendor, and with it
     * the protocol, follows from the device type.
     */
    public static ZhdGps createBluetooth(Context context, EnumDeviceType deviceType, @NonNull BluetoothDevice device) {
        BaseCommunication connection;
        String deviceName = device.getName();
        boolean useSocket = false;
        // Names are compared as strings, so a name lexically between the two bounds, such as
        // "13176543", selects a socket, while a shorter name like "1317" sorts below the lower
        // bound and does not.
        if (deviceName != null && deviceName.compareTo("13175000") >= 0 && deviceName.compareTo("13179999") <= 0) {
            useSocket = true;
        }
        // Only a Qbox56-type device whose name lies outside that range gets a SerialComm; every
        // other case, inside or outside the range, uses a SocketConnection.
        if (useSocket) {
            connection = new SocketConnection(device);
        } else if (CommHub.isQbox56(deviceType)) {
            connection = new SerialComm(context, device);
        } else {
            connection = new SocketConnection(device);
        }
        return createDevice(context,deviceType,ConnectionType.BlueTooth,GnssVendor.fromDeviceType(deviceType),connection);
    }

    /**
     * Maps the vendor to a protocol built with a null handler, which the constructor then replaces
     * with the link's DataHandler. For the unknow vendor a protocol is created only when the type
     * is SYSTEM.
     */
    private static ZhdGps createDevice(Context context, EnumDeviceType deviceType, ConnectionType connectionType, GnssVendor vendor,@NonNull BaseCommunication connection) {
        GpsProtocol protocol = null;
        switch (vendor) {
            case unknow:
                if(deviceType == EnumDeviceType.SYSTEM)
                    protocol = new ProtocolNmea(connection,null);
                break;
            case Trimble:
                protocol = new ProtocolTrimble(connection,null);break;
            case NovAtel:
                protocol = new ReceiverProtocol(connection,null);break;
            case Ublox:
                protocol = new ProtocolGpsUblox(connection,null);break;
        }
        // Each link gets its own ReceiverManager on the same connection, so manager commands and
        // protocol traffic share one stream.
        ZhdGps gps = new ZhdGps(context, connection, protocol, new ReceiverManager(connection),deviceType);
        // The connection type chosen here later decides the link bytes in the heartbeat frame.
        gps.setConnectionType(connectionType);
        return gps;
    }

    /**
     * Runs on the heartbeat Timer thread. It writes nothing while the connection is closed, and it
     * logs a write error instead of throwing it, because an exception escaping a TimerTask would
     * end the Timer thread and stop every later heartbeat.
     */
    private void sendHeartbeat() {
        if (connection.isOpen()) {
            try {

                // There are three frame forms: a fixed frame for Qbox56 devices, a link-typed
                // frame for V8-or-later receivers, and a plain text line for older receivers.
                if (CommHub.isQbox56(deviceType)) {
                    byte[] bytes = {36, 36, 83, 86, 0, 0, 5, 13, 10};
                    connection.write(bytes, 0, bytes.length);
                } else {
                    if (manager.getDeviceStatus().isV8OrLater()) {
                        // bytes 6 and 7 carry the link type
                        byte[] bytes = {36, 36, 73, 72, 1, 0, 1, 1, 13, 10};
                        // GPRS writes 1, SerialPort writes 3, and every other connection type,
                        // Bluetooth included, writes 2 into both bytes.
                        if (getConnectionType() == ConnectionType.GPRS) {
                            bytes[7] = 1;
                            bytes[6] = 1;
                        } else if (getConnectionType() == ConnectionType.SerialPort) {
                            bytes[7] = 3;
                            bytes[6] = 3;
                        } else {
                            bytes[7] = 2;
                            bytes[6] = 2;
                        }
                        connection.write(bytes, 0, bytes.length);
                    } else {
                        connection.write("abcdefghijklmn\r\n");
                    }
                }
            } catch (Exception ex) {
                CommLogger.logErrorWithMessage(ex, "ZhdGps -> heartBeat");
            }
        }
    }

    /**
     * Posts a check-progress event to CommHub.handler with what 300 and arg1 302, the event code
     * as arg2 and the result or payload as obj; the event is dropped when no hub handler is set.
     */
    private void sendEvent(int what, Object obj) {
        if (CommHub.handler != null) {
            CommHub.handler.obtainMessage(300, 302, what, obj).sendToTarget();
        }
    }

    /**
     * Posts to this link's own DataHandler, whose case 312/31201 applies the status to CommHub on
     * the main thread, and only when the primary link is a GpsProtocol.
     */
    private void notifyStatus(EnumConnectStatus status) {
        if (getHandler() != null) {
            getHandler().obtainMessage(300, 312, 31201, status).sendToTarget();
        }
    }

    /**
     * Runs the staged check after the port is open and returns true only when every stage passes.
     * SYSTEM, Qbox56 and QBOX8_U types branch to their own paths before anything is read. Each
     * stage sends its event code with false and returns on failure or cancellation, and sends it
     * with true once passed, so listeners see codes rising from 30202 to 30211, with some stages
     * skipped by device features. gps is the link whose protocol may be replaced once the receiver
     * brand is known.
     */
    private boolean checkDevice(ZhdGps gps) {
        if (deviceType == EnumDeviceType.SYSTEM) return checkSystemDevice();
        if (CommHub.isQbox56(deviceType)) return checkModule();
        if (deviceType == EnumDeviceType.QBOX8_U) return checkQbox();
        if (cancelled) {
            sendEvent(30202, false);
            return false;
        }
        // Clears the status left by any earlier connection, so the values read below come only
        // from this receiver.
        getManager().getDeviceStatus().reset();
        ReceiverManager.debugEnabled = true;
        // getSignalStatus reports a busy receiver through this holder; a busy receiver fails stage
        // 30202 even when the call itself succeeded.
        ValueHolder<Boolean> ok = new ValueHolder<>(false);
        boolean statusSuccess = getManager().getSignalStatus(ok);
        boolean isBusy = ok.value;
        if (isBusy) {
            sendEvent(30202, false);
            return false;
        }
        if (!statusSuccess) {
            sendEvent(30202, false);
            return false;
        }
        if (cancelled) {
            sendEvent(30202, false);
            return false;
        }
        sendEvent(30202, true);

        if (!getManager().readStatus()) {
            sendEvent(30203, false);
            return false;
        }
        if (cancelled) {
            sendEvent(30203, false);
            return false;
        }

        // The brand-based protocol swap applies only to types other than the four QBOX models.
        // Trimble gets ProtocolTrimble, and NovAtel and HXHD both get ReceiverProtocol, now bound
        // to gps's handler; other brands keep the vendor protocol chosen at creation.
        if(this.deviceType != EnumDeviceType.QBOX8_U && this.deviceType != EnumDeviceType.QBOX8 && this.deviceType != EnumDeviceType.QBOX5 && this.deviceType != EnumDeviceType.QBOX6) {
            if (getManager().getDeviceStatus().getReceiverBrand() == ReceiverType.Trimble) {
                gps.setProtocol(new ProtocolTrimble(gps.getConnection(), gps.getHandler()));
            } else if (getManager().getDeviceStatus().getReceiverBrand() == ReceiverType.NovAtel) {
                gps.setProtocol(new ReceiverProtocol(gps.getConnection(), gps.getHandler()));
            }else if (getManager().getDeviceStatus().getReceiverBrand() == ReceiverType.HXHD) {
                gps.setProtocol(new ReceiverProtocol(gps.getConnection(), gps.getHandler()));
            }
        }
        // correct device model name
        if (this.deviceType == EnumDeviceType.V90) {
            // The satellite count from readStatus picks the exact model. For example, a V90
            // reporting 27 becomes V90_PLUS, 24 becomes IRTK2 and 53 becomes A12, while a count in
            // none of the lists leaves V90 unchanged.
            int count = getManager().getDeviceStatus().getSatelliteCount();
            if (count == 27) {
                this.deviceType = EnumDeviceType.V90_PLUS;
            } else if (count == 20 || count == 24 || count == 29 || count == 54 || count == 55 || count == 61 || count == 64 || count == 80) {
                this.deviceType = EnumDeviceType.IRTK2;
            } else if (count == 22 || count == 26 || count == 53 || count == 57 || count == 62 || count == 66) {
                this.deviceType = EnumDeviceType.A12;
            }
        } else if (this.deviceType == EnumDeviceType.V100) {
            // For V100 a count of 32 gives IRTK3 and 33 gives A20; any other count keeps V100.
            int count = getManager().getDeviceStatus().getSatelliteCount();
            if (count == 32) {
                this.deviceType = EnumDeviceType.IRTK3;
            } else if (count == 33) {
                this.deviceType = EnumDeviceType.A20;
            }
        }

        // Receivers that support satellite tracking must report it enabled or stage 30203 fails;
        // the others skip that test, and V8_1 or V8_2 receivers get a retry limit of 5 instead.
        if (getManager().getDeviceStatus().supportsSatelliteTracking()) {
            if (!getManager().isTrackingEnabled()) {
                sendEvent(30203, false);
                return false;
            }
        } else {
            if (getManager().isV8_1() || getManager().isV8_2()) {
                getManager().getDeviceStatus().setRetryLimit(5);
            }
        }
        if (cancelled) {
            sendEvent(30203, false);
            return false;
        }
        sendEvent(30203, true);

        // Dual-frequency receivers must accept the monitor heartbeat before the check continues.
        // The loop calls setMonitorHeartbeat again with no delay until it succeeds or
        // cancelConnect sets cancelled, so a receiver that keeps refusing holds this thread until
        // the user cancels.
        if (getManager().getDeviceStatus().supportsDualFrequency()) {
            boolean started = false;
            do {
                if (getManager().setMonitorHeartbeat(true)) {
                    started = true;
                    break;
                }
            } while(!cancelled);
            if(!started){
                sendEvent(30204,false);
                return false;
            }
            if (cancelled) {
                sendEvent(30204, false);
                return false;
            }
            sendEvent(30204, true);
        }

        // IRTK devices need both the GPS and the IRTK settings to be readable; the network
        // settings and username read there are then handed to the protocol.
        if (getManager().isIrtkDevice()) {
            boolean settingsRead = false;
            if (getManager().readGpsSetting()) {
                if (getManager().readIrtkSettings()) {
                    settingsRead = true;
                }
            }
            if (!settingsRead) {
                sendEvent(30205, false);
                return false;
            }
            if (cancelled) {
                sendEvent(30205, false);
                return false;
            }
            getProtocol().handleCommand(getManager().getDeviceStatus().getNetworkSettings(),
                    getManager().getDeviceStatus().getUsername());
            // For a Trimble receiver that is not tracking, the protocol must report an existing
            // GNSS configuration, or stage 30205 fails.
            if (getManager().getDeviceStatus().getReceiverBrand() == ReceiverType.Trimble) {
                if(!getManager().getDeviceStatus().isTracking()) {
                    if(!((ProtocolTrimble)getProtocol()).hasGnssConfig()) {
                        sendEvent(30205, false);
                        return false;
                    }
                }
            }
        } else {
            // Non-IRTK devices instead need the protocol to parse the RTCM state into a fresh
            // SerialSettings holder.
            SerialSettings settings = new SerialSettings();
            ValueHolder<SerialSettings> settingsValueHolder = new ValueHolder<>(settings);
            if (!getProtocol().parseRtcmState(settingsValueHolder)) {
                sendEvent(30205, false);
                return false;
            }
        }
        if (cancelled) {
            sendEvent(30205, false);
            return false;
        }
        sendEvent(30205, true);

        // Stage 30206 needs the module status to be readable.
        if (!getManager().readModuleStatus()) {
            sendEvent(30206, false);
            return false;
        }
        if (cancelled) {
            sendEvent(30206, false);
            return false;
        }
        sendEvent(30206, true);

        // read settings
        if (!getManager().isNetworkMode()) {
            // Settings and the VPN link are read only outside network mode, so in network mode
            // stage 30207 is neither checked nor reported.
            if (!getManager().readSettingsAll()) {
                sendEvent(30207, false);
                return false;
            }
            if (cancelled) {
                sendEvent(30207, false);
                return false;
            }
            if (!getManager().readVpnLink()) {
                sendEvent(30207, false);
                return false;
            }
            if (cancelled) {
                sendEvent(30207, false);
                return false;
            }
            // PPP mode is on only for a rover whose data link is GPRS or ThirdGeneration; every
            // other combination turns it off, replacing any value from an earlier connection.
            if (getManager().getDeviceStatus().getWorkMode().equals(EnumWorkMode.RoverStation) &&
                    (getManager().getDeviceStatus().getDataLinkMode().equals(EnumDataLinkMode.GPRS) ||
                            getManager().getDeviceStatus().getDataLinkMode().equals(EnumDataLinkMode.ThirdGeneration))) {
                getProtocol().pppMode = true;
            } else {
                getProtocol().pppMode = false;
            }
            if (cancelled) {
                sendEvent(30207, false);
                return false;
            }
            sendEvent(30207, true);
        }

        // start data output
        setDataOutput(getManager().getDeviceStatus().hasNmeaOutput());

        // check account
        if (getManager().isIrtkDevice() && getManager().getDeviceStatus().isRebooting()) {
            // Reached only for IRTK devices that report a reboot; the account must be readable or
            // stage 30208 fails.
            if (!getManager().readAccountInfo()) {
                sendEvent(30208, false);
                return false;
            }
            if (cancelled) {
                sendEvent(30208, false);
                return false;
            }

            if (getManager().getDeviceStatus().getReceiverOptions().useNmea &&
                    getManager().getDeviceStatus().isAutoRefresh() &&
                    getManager().getDeviceStatus().getDeviceInfo().nmeaCommands.length() > 0) {
                // Stored commands use '*' between lines, so A*B is sent as A and B on separate
                // CRLF-ended lines in event 30301; the RTCM commands below get the same treatment
                // in event 30302.
                String command = getManager().getDeviceStatus().getDeviceInfo().nmeaCommands.replace("*", "\r\n");
                if (cancelled) {
                    sendEvent(30208, false);
                    return false;
                }
                sendEvent(30301, command);
            }
            if (getManager().getDeviceStatus().getReceiverOptions().useDgps &&
                    getManager().getDeviceStatus().getDeviceInfo().rtcmCommands.length() > 0) {
                String command = getManager().getDeviceStatus().getDeviceInfo().rtcmCommands.replace("*", "\r\n");
                if (cancelled) {
                    sendEvent(30208, false);
                    return false;
                }
                sendEvent(30302, command);
            }
            // For the init command only a flag event, 30303 with no payload, is sent; the command
            // text stays in the device info.
            if (getManager().getDeviceStatus().getReceiverOptions().useNmea &&
                    getManager().getDeviceStatus().isAutoRefresh() &&
                    getManager().getDeviceStatus().getDeviceInfo().initCommand.length() > 0) {
                if (cancelled) {
                    sendEvent(30208, false);
                    return false;
                }
                sendEvent(30303, null);
            }
        }

        // Pauses the point reader while the receiver works as a base station and unpauses it in
        // every other mode; a protocol whose data is not a GpsPointReader is left alone.
        GpsPointReader reader = null;
        if (getProtocol().getData() instanceof GpsPointReader) {
            reader = (GpsPointReader) getProtocol().getData();
        }
        if (reader != null) {
            reader.paused = (getManager().getDeviceStatus().getWorkMode() == EnumWorkMode.BaseStation);
        }
        if (cancelled) {
            sendEvent(30208, false);
            return false;
        }
        sendEvent(30208, true);

        // set diff output
        if (getManager().getDeviceStatus().getWorkMode() == EnumWorkMode.RoverStation) {
            // Differential output is on only for a rover that does not use HpcNetwork and has
            // source or relay enabled in the hub config; base stations and HpcNetwork rovers turn
            // it off.
            if (getManager().getDeviceStatus().getDataLinkMode() == EnumDataLinkMode.HpcNetwork) {
                getManager().setDiffOutput(false);
            } else {
                boolean enabled = CommHub.receiverConfig.enableSource || CommHub.receiverConfig.enableRelay;
                getManager().setDiffOutput(enabled);
            }
        } else {
            getManager().setDiffOutput(false);
        }

        // Resets the alarm and config caches, so the handler's update flags for them refer only to
        // messages that arrive after the check.
        getProtocol().getData().getAlarmCache().reset();
        getProtocol().getData().getConfigCache().reset();
        if (cancelled) {
            sendEvent(30209, false);
            return false;
        }

        // QBOX8 receivers get five fixed text commands, written in this order, before the defaults
        // are applied.
        if (this.deviceType == EnumDeviceType.QBOX8) {
            getProtocol().writeLine("nmeatalker auto");
            getProtocol().writeLine("assignall auto");
            getProtocol().writeLine("sbascontrol enable auto");
            getProtocol().writeLine("assignall galileo auto");
            getProtocol().writeLine("psrdifftimeout 60");
            if (cancelled) {
                sendEvent(30209, false);
                return false;
            }
        }

        applyDefaults();
        if (cancelled) {
            sendEvent(30209, false);
            return false;
        }
        sendEvent(30209, true);
        // Requests interval reporting at 1.0, then waits one second before the extended settings
        // read of stage 30210; an interrupt during the wait is only logged, and the check goes on.
        getProtocol().updateTime(ReportMode.interval, 1.0F);
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            CommLogger.logException(e);
        }
        if (cancelled) {
            sendEvent(30210, false);
            return false;
        }
        if (!getManager().readDeviceSettingsEx(new ValueHolder<Boolean>(true))) {
            sendEvent(30210, false);
            return false;
        }
        if (cancelled) {
            sendEvent(30210, false);
            return false;
        }
        // Date.getYear counts from 1900, so adding 1900 gives the calendar year; an update time
        // before 2009 skips this branch and fails stage 30210 in the bare block after it.
        int year = getManager().getDeviceStatus().getUpdateTime().getYear() + 1900;
        if (year >= 2009) {
            // Gives the hub's ZDA time up to three one-second waits to reach the reference year,
            // checking for cancellation before each wait.
            int retryChecked = 3;
            while (CommHub.zdaTime.getYear() + 1900 < CommConstants.REFERENCE_YEAR && retryChecked > 0) {
                if (cancelled) {
                    sendEvent(30210, false);
                    return false;
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    CommLogger.logException(e);
                }
                retryChecked--;
            }
            // If it is still too old, it is rebuilt from the last ZDA time plus the system time
            // elapsed since then: a last ZDA of T recorded at system time S gives T+5000 ms when
            // the clock now reads S+5000. If the system time went backwards the last ZDA is used
            // as it is, and with no earlier record the current system time is used.
            if (CommHub.zdaTime.getYear() + 1900 < CommConstants.REFERENCE_YEAR) {
                if ((CommHub.lastZdaTime > 0) && (CommHub.lastSystemTime > 0)) {
                    long nowMillis = (new Date()).getTime();
                    if (CommHub.lastSystemTime < nowMillis) {
                        long elapsed = nowMillis - CommHub.lastSystemTime;
                        CommHub.zdaTime = new Date(CommHub.lastZdaTime + elapsed);
                    } else {
                        CommHub.zdaTime = new Date(CommHub.lastZdaTime);
                    }
                } else {
                    CommHub.zdaTime = new Date();
                }
            }
            // onFinish gets true when the receiver's update time lies before the ZDA time, the
            // same test isExpired makes.
            if (getManager().getDeviceStatus().getUpdateTime().before(CommHub.zdaTime)) {
                onFinish(true);
            } else {
                onFinish(false);
            }
            if (cancelled) {
                sendEvent(30210, false);
                return false;
            }
            // With NMEA output the device time is read between startSync and endSync, and it is
            // stored in CommHub.lastTime only when that read succeeds.
            if (getManager().getDeviceStatus().hasNmeaOutput()) {
                startSync();
                ValueHolder dt = new ValueHolder(new Date());
                if (getManager().getDeviceTime(dt)) {
                    CommHub.lastTime = (Date) dt.value;
                }
                endSync();
                if (cancelled) {
                    sendEvent(30210, false);
                    return false;
                }
            }
            // Events 30210 and 30211 together mark a completed check.
            sendEvent(30210, true);
            sendEvent(30211, true);
            return true;
        }
        {
            sendEvent(30210, false);
            return false;
        }
    }

    /**
     * Check path for QBOX8_U. It reuses the same event codes in a different order: status, module
     * status, diff server info and end day are read before the time check, and the monitor
     * heartbeat and RTK mode are set after it. The diff-server and RTK steps report failure under
     * 30202 and success under 30203.
     */
    private boolean checkQbox() {
        if (cancelled) {
            sendEvent(30202, false);
            return false;
        }
        getManager().getDeviceStatus().reset();
        ReceiverManager.debugEnabled = true;
        ValueHolder<Boolean> ok = new ValueHolder<>(false);
        boolean statusSuccess = getManager().getSignalStatus(ok);
        boolean isBusy = ok.value;
        if (isBusy) {
            sendEvent(30202, false);
            return false;
        }
        if (!statusSuccess) {
            sendEvent(30202, false);
            return false;
        }
        if (cancelled) {
            sendEvent(30202, false);
            return false;
        }
        sendEvent(30202, true);

        if (!getManager().readStatus()) {
            sendEvent(30203, false);
            return false;
        }
        if (cancelled) {
            sendEvent(30203, false);
            return false;
        }
        // On this path 30205 is reported as passed without a read of its own.
        sendEvent(30205, true);
        if (!getManager().readModuleStatus()) {
            sendEvent(30206, false);
            return false;
        }
        if (cancelled) {
            sendEvent(30206, false);
            return false;
        }
        sendEvent(30206, true);

        // A null diff server info fails the check.
        if (getManager().getDiffServerInfo() == null) {
            sendEvent(30202, false);
            return false;
        }
        if (cancelled) {
            sendEvent(30203, false);
            return false;
        }
        sendEvent(30203, true);
        // readWshEndDay must succeed, or stage 30210 fails.
        if (!getManager().readWshEndDay()) {
            sendEvent(30210, false);
            return false;
        }
        if (cancelled) {
            sendEvent(30210, false);
            return false;
        }
        int year = getManager().getDeviceStatus().getUpdateTime().getYear() + 1900;
        if (year >= 2009) {
            int retryChecked = 3;
            while (CommHub.zdaTime.getYear() + 1900 < CommConstants.REFERENCE_YEAR && retryChecked > 0) {
                if (cancelled) {
                    sendEvent(30210, false);
                    return false;
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    CommLogger.logException(e);
                }
                retryChecked--;
            }
            if (CommHub.zdaTime.getYear() + 1900 < CommConstants.REFERENCE_YEAR) {
                if ((CommHub.lastZdaTime > 0) && (CommHub.lastSystemTime > 0)) {
                    long nowMillis = (new Date()).getTime();
                    if (CommHub.lastSystemTime < nowMillis) {
                        long elapsed = nowMillis - CommHub.lastSystemTime;
                        CommHub.zdaTime = new Date(CommHub.lastZdaTime + elapsed);
                    } else {
                        CommHub.zdaTime = new Date(CommHub.lastZdaTime);
                    }
                } else {
                    CommHub.zdaTime = new Date();
                }
            }
            if (getManager().getDeviceStatus().getUpdateTime().before(CommHub.zdaTime)) {
                onFinish(true);
            } else {
                onFinish(false);
            }
            if (cancelled) {
                sendEvent(30210, false);
                return false;
            }
            sendEvent(30210, true);


            // Unlike checkDevice, this path sets the monitor heartbeat for every device and
            // retries it without delay until it succeeds or the connect is cancelled.
            boolean started = false;
            do {
                if (getManager().setMonitorHeartbeat(true)) {
                    started = true;
                    break;
                }
            } while(!cancelled);
            if(!started){
                sendEvent(30204,false);
                return  false;
            }
            if (cancelled) {
                sendEvent(30204, false);
                return false;
            }
            sendEvent(30204, true);

            // set rtk mode
            ValueHolder<Boolean> lastVH = new ValueHolder<>(true);
            // Fails when the call fails or when it reports false through the holder, which starts
            // as true.
            if (!getManager().setRtkEnabled(lastVH) || !lastVH.value) {
                sendEvent(30202, false);
                return false;
            }
            if (cancelled) {
                sendEvent(30203, false);
                return false;
            }
            sendEvent(30203, true);

            applyDefaults();
            if (cancelled) {
                sendEvent(30209, false);
                return false;
            }
            sendEvent(30209, true);
            sendEvent(30211, true);
            return true;
        } else {
            sendEvent(30210, false);
            return false;
        }
    }

    /**
     * Check path for Qbox56 devices. It turns output and the defaults on before resetting the
     * status, then waits for a receiver id to appear in the device status, and ends with the same
     * time handling as the other paths.
     */
    private boolean checkModule() {
        if (cancelled) {
            sendEvent(30203, false);
            return false;
        }
        // start data output
        setDataOutput(true);

        applyDefaults();
        getManager().getDeviceStatus().reset();
        ReceiverManager.debugEnabled = true;

        // Waits up to ten one-second intervals for a non-empty receiver id; for example, an id
        // that is present after three waits ends the loop with retry at 7. A cancel also ends the
        // waiting, because the sleep branch requires cancelled to be false.
        int retry = 10;
        while (retry > 0) {
            if (getManager().getDeviceStatus().getReceiverId().length() < 1 && !cancelled) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    CommLogger.logException(e);
                }
                retry--;
            } else break;
        }
        if (getManager().getDeviceStatus().getReceiverId().length() < 1) {
            sendEvent(30203, false);
            return false;
        }
        if (cancelled) {
            sendEvent(30203, false);
            return false;
        }
        // A ready device, or one whose update time has already passed, gives onFinish true;
        // otherwise the hub's ZDA time is refreshed with the same wait-and-extrapolate steps as
        // checkDevice.
        if (getManager().getDeviceStatus().isReady() || getManager().getDeviceStatus().getUpdateTime().before(new Date())) {
            onFinish(true);
        } else {
            onFinish(false);
            int retryChecked = 3;
            while (CommHub.zdaTime.getYear() + 1900 < CommConstants.REFERENCE_YEAR && retryChecked > 0) {
                if (cancelled) {
                    sendEvent(30203, false);
                    return false;
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    CommLogger.logException(e);
                }
                retryChecked--;
            }
            if (CommHub.zdaTime.getYear() + 1900 < CommConstants.REFERENCE_YEAR) {
                if ((CommHub.lastZdaTime > 0) && (CommHub.lastSystemTime > 0)) {
                    long nowMillis = (new Date()).getTime();
                    if (CommHub.lastSystemTime < nowMillis) {
                        long elapsed = nowMillis - CommHub.lastSystemTime;
                        CommHub.zdaTime = new Date(CommHub.lastZdaTime + elapsed);
                    } else {
                        CommHub.zdaTime = new Date(CommHub.lastZdaTime);
                    }
                } else {
                    CommHub.zdaTime = new Date();
                }
            }
        }
        if (cancelled) {
            sendEvent(30203, false);
            return false;
        }
        sendEvent(30203, true);
        sendEvent(30211, true);
        return true;
    }

    /**
     * SYSTEM devices skip every receiver query; only the module type is refreshed, and only when a
     * hub device exists.
     */
    private boolean checkSystemDevice() {
        if (CommHub.device != null) {
            CommHub.moduleType = CommHub.device.testModuleType();
        }
        applyDefaults();
        sendEvent(30211, true);
        return true;
    }

    /**
     * Gives the receiver id for the connect log, or an empty string when the manager or its status
     * is absent.
     */
    private String getDeviceInfo() {
        return getManager() != null && getManager().getDeviceStatus() != null ? getManager().getDeviceStatus().getReceiverId() : "";
    }

    /**
     * Shared teardown for a failed check and for disconnect: it turns manager debugging off,
     * closes the base link and resets the primary protocol's data.
     */
    private boolean disconnectInternal() {
        ReceiverManager.debugEnabled = false;
        boolean disconnected = super.disconnect();
        if (primary != null) {
            primary.getData().reset();
        }
        if (secondary != null) {
            secondary.getData().getSatellites();
        }
        return disconnected;
    }

    /**
     * stopHeartbeat runs first, so repeated connects cannot leave two timers running. The task
     * fires at once and then every TIMEOUT_MS on the Timer's own thread, and SYSTEM links get no
     * heartbeat.
     */
    private void startHeartbeat() {
        if (deviceType == EnumDeviceType.SYSTEM) return;
        stopHeartbeat();
        if (heartbeatTimer == null) {
            heartbeatTimer = new Timer();
            heartbeatTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    sendHeartbeat();
                }
            }, 0, CommConstants.TIMEOUT_MS);
        }
    }

    private void stopHeartbeat() {
        if (heartbeatTimer != null) {
            heartbeatTimer.cancel();
            heartbeatTimer = null;
        }
    }

    /**
     * Null listeners and listeners that are already registered are ignored.
     */
    public void addReconnectListener(IReconnectListener listener) {
        if (listener != null) {
            if (!reconnectListeners.contains(listener)) {
                reconnectListeners.add(listener);
            }
        }
    }

    /**
     * On success it also closes the primary protocol's data and stops the HpcDiffManager
     * singleton.
     */
    @Override
    public void onFinish(boolean success) {
        super.onFinish(success);
        if (success) {
            primary.getData().close();
            HpcDiffManager.getInstance().stop();
        }
    }

    /**
     * Blocking connect sequence: it opens the port, probes it, runs the device check and then
     * starts the heartbeat, and gps is passed on to checkDevice for a possible protocol swap.
     * Clearing cancelled first means a cancel left over from an earlier attempt does not stop this
     * one.
     */
    public final boolean connect(ZhdGps gps) {
        cancelled = false;
        notifyStatus(EnumConnectStatus.CONNECTING);
        boolean success = super.openConnection();

        // Non-Qbox56, non-SYSTEM links must also accept a CRLF write; a failed write closes the
        // port and counts as a failed open.
        if (success && !CommHub.isQbox56(deviceType) && deviceType != EnumDeviceType.SYSTEM) {
            success = connection.write("\r\n");
            if (!success) {
                connection.close();
            }
        }
        if (!success) {
            notifyStatus(EnumConnectStatus.NO_CONNECT);
            sendEvent(30201, false);
            return false;
        }

        CommLogger.writeOperatorLog("device connected");
        // A cancel that arrives while the port is opening tears the link down again, before any
        // receiver query is made.
        if (cancelled) {
            disconnectInternal();
            notifyStatus(EnumConnectStatus.NO_CONNECT);
            sendEvent(30201, false);
            return false;
        }
        sendEvent(30201, true);

        // A failed check has already sent its stage event, so only the log and the status are
        // updated here.
        if (!checkDevice(gps)) {
            CommLogger.writeOperatorLog("device check failed");
            disconnectInternal();
            notifyStatus(EnumConnectStatus.NO_CONNECT);
            return false;
        }
        if(deviceType != EnumDeviceType.SYSTEM) {
            CommLogger.writeOperatorLog(String.format("device checked : %s", getDeviceInfo()));
        }else {
            CommLogger.writeOperatorLog("device : system");
        }
        notifyStatus(EnumConnectStatus.CONNECTED);
        startHeartbeat();
        return true;
    }

    /**
     * Applies a correction-server setting and configuration to a connected receiver. It returns
     * true only when both the connection setting and the protocol or GPS setting write succeed;
     * Qbox56 devices skip all of it and report success.
     */
    public boolean configure(CorrectionConfig config, ServerEntry server) {
        if (CommHub.isQbox56(deviceType)) return true;
        getProtocol().clearState();

        boolean isOE = manager.applyConnectionSetting(server);
        if (!isOE) {
            CommLogger.logMessage("Error set zhdgps.");
        }
        boolean isOK = false;
        if(isOE) {
            // The same diff-output rule as in checkDevice, but taken from the server and config
            // passed in rather than from the device status and hub config.
            if (server.linkMode == EnumDataLinkMode.HpcNetwork) {
                getManager().setDiffOutput(false);
            } else {
                boolean enabled = config.enableSource || config.enableRelay;
                getManager().setDiffOutput(enabled);
            }
            // Non-IRTK devices hand the whole config to the protocol. IRTK devices write the GPS
            // settings first, and pass the config to the protocol only for HpcNetwork links on
            // receivers that support RTK mode.
            if(!manager.isIrtkDevice()) {
                isOK = getProtocol().handleMessage(config);
            }else {
                isOK = manager.writeGpsSetting();
                if(isOK) {
                    if(server.linkMode == EnumDataLinkMode.HpcNetwork && manager.getDeviceStatus().supportsRtkMode()){
                        isOK = getProtocol().handleMessage(config);
                    }
                }
                // After a successful write, a Trimble receiver's point reader is unpaused and axis
                // swapping is turned off.
                if(getManager().getDeviceStatus().getReceiverBrand() == ReceiverType.Trimble) {
                    if(isOK) {
                        GpsPointReader reader = getProtocol().getData() instanceof GpsPointReader
                                ? (GpsPointReader) getProtocol().getData() : null;
                        reader.paused = false;
                        ((ProtocolTrimble)getProtocol()).swapAxes = false;
                    }
                }
                // pppMode is taken from the config only on the IRTK path, and only after the
                // writes succeeded.
                if(isOK ) {
                    getProtocol().pppMode = config.pppEnabled;
                }
            }
            if(!isOK) {
                CommLogger.logMessage("Error set oem:");
            }
        }
        // flagV is updated only when the whole configuration succeeded.
        if(isOE && isOK) {
            getProtocol().flagV = config.flagValue;
        }
        return isOE && isOK;
    }

    /**
     * Null listeners and listeners that are not registered are ignored.
     */
    public void removeReconnectListener(IReconnectListener listener) {
        if (listener != null) {
            if (reconnectListeners.contains(listener)) {
                reconnectListeners.remove(listener);
            }
        }
    }

    /**
     * Calls onResult on each registered listener on the caller's thread; the handler's 31202
     * message does the same on the main thread.
     */
    public void notifyReconnectResult(boolean success) {
        if (reconnectListeners != null && reconnectListeners.size() > 0) {
            for (IReconnectListener listener : reconnectListeners) {
                if (listener != null) {
                    listener.onResult(success);
                }
            }
        }
    }

    /**
     * When the receiver reports NMEA output, output is enabled whatever value is passed in; the
     * CORS flag from the device status is passed along in both cases.
     */
    public void setDataOutput(boolean enabled) {
        if (getManager().getDeviceStatus().hasNmeaOutput()) {
            super.configureOutput(true, getManager().getDeviceStatus().isCorsEnabled());
        } else {
            super.configureOutput(enabled, getManager().getDeviceStatus().isCorsEnabled());
        }
    }

    /**
     * The graceful part runs only while the port is open and the device manager reports CONNECTED:
     * the manager sends its start signal and, on dual-frequency receivers, turns the monitor
     * heartbeat off before the status is reset. Heartbeat and link teardown follow in every case,
     * and the status becomes NO_CONNECT both directly and through the handler.
     */
    @Override
    public boolean disconnect() {
        if (connection.isOpen() && DeviceManager.getInstance().getConnectStatus() == EnumConnectStatus.CONNECTED) {
            getManager().sendStartSignal();
            if (getManager().getDeviceStatus().supportsDualFrequency()) {
                getManager().setMonitorHeartbeat(false);
            }
            getManager().getDeviceStatus().reset();
        }
        stopHeartbeat();
        boolean disconnected = disconnectInternal();
        CommLogger.writeOperatorLog("device disconnected");
        CommHub.setConnectStatus(EnumConnectStatus.NO_CONNECT);
        notifyStatus(EnumConnectStatus.NO_CONNECT);
        return disconnected;
    }

    public ReceiverManager getManager() {
        return manager;
    }

    /**
     * Calls onStart on each registered listener, skipping nulls.
     */
    public void notifyReconnectStart() {
        if (reconnectListeners != null && reconnectListeners.size() > 0) {
            for (IReconnectListener listener : reconnectListeners) {
                if (listener != null) {
                    listener.onStart();
                }
            }
        }
    }

    /**
     * Only sets the flag, which the running check sees at its next poll; a Qbox56 device on
     * SerialComm is also aborted directly.
     */
    public void cancelConnect() {
        CommLogger.writeOperatorLog("device cancel connect");
        if (CommHub.isQbox56(deviceType) && connection != null && connection instanceof SerialComm) {
            ((SerialComm) connection).abort();
        }
        cancelled = true;
    }

    /**
     * True only when the receiver reports NMEA output and the device manager reports a connection.
     */
    public boolean isOutputConnected() {
        return getManager().getDeviceStatus().hasNmeaOutput() && DeviceManager.getInstance().isConnected();
    }

    /**
     * Runs on the main looper, so every CommHub dispatch and status change below happens on the
     * main thread. Only messages with what 300 are handled: arg1 311 carries data updates, 312
     * carries status changes, and arg2 picks the case.
     */
    private class DataHandler extends Handler {

        public DataHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what != 300) return;
            GpsProtocol protocol = null;
            // The protocol-based cases need the primary link to be a GpsProtocol; when it is not,
            // they do nothing.
            if (primary instanceof GpsProtocol) {
                protocol = primary;
            }
            switch (msg.arg1) {
                case 311: {
                    switch (msg.arg2) {
                        case 31101:
                            byte[] buffer = (byte[]) msg.obj;
                            CommHub.dispatchRtcm(buffer);
                            break;
                        case 31103:
                            // A new receiver state replaces the manager's status and marks the
                            // secondary link's state buffer as updated.
                            getManager().setDeviceStatus((ReceiverState) msg.obj);
                            if (getSecondaryLink() != null) {
                                ((DataBuffers) getSecondaryLink().getData()).stateBuffer.setUpdated(true);
                            }
                            break;
                        case 31106:
                            if (protocol != null) {
                                protocol.getData().getPosition().setUpdated(true);
                                CommHub.setPosition((GpsPoint) protocol.getData().getPosition().value.clone());
                            }
                            break;
                        case 31109:
                            if (protocol != null) {
                                protocol.getData().getSatellites().setUpdated(true);
                                CommHub.dispatchSatellites((ConcurrentHashMap) protocol.getData().getSatellites().value);
                            }
                            break;
                        case 31123:
                            if (protocol != null) {
                                protocol.getData().getNtripConfig().setUpdated(true);
                            }
                            break;
                        case 31124:
                            if (protocol != null) {
                                protocol.getData().getSerialConfig().setUpdated(true);
                            }
                            break;
                        case 31126:
                            if (protocol != null) {
                                protocol.getData().getAlarmCache().setUpdated(true);
                            }
                            break;
                        case 31127:
                            if (protocol != null) {
                                protocol.getData().getConfigCache().setUpdated(true);
                            }
                            break;
                        case 31128:
                            if (protocol != null) {
                                protocol.getData().getDataCache().setUpdated(true);
                            }
                            break;
                        case 31129:
                            if (getSecondaryLink() != null) {
                                ((DataBuffers) getSecondaryLink().getData()).getRawBuffer().setUpdated(true);
                            }
                            break;
                        case 31130:
                            if (getSecondaryLink() != null) {
                                ((DataBuffers) getSecondaryLink().getData()).bubbleBuffer.setUpdated(true);
                                CommHub.dispatchBubbleBias((BubbleBias) ((DataBuffers) getSecondaryLink().getData()).bubbleBuffer.value.clone());
                            }
                            break;
                        case 31131:
                            // Empty or null sentences are dropped, and a sentence without a line
                            // ending gets CRLF appended before it is dispatched.
                            String nmea = (String) msg.obj;
                            if (nmea != null && nmea.length() > 0) {
                                if (!nmea.endsWith("\r\n")) {
                                    nmea = nmea + "\r\n";
                                }
                                CommHub.dispatchNmea(nmea);
                            }
                            break;
                    }
                }
                break;
                case 312: {
                    if (protocol != null) {
                        // The status cases first reopen the primary data, and they are skipped
                        // entirely when the primary link is not a GpsProtocol.
                        protocol.getData().open();
                        switch (msg.arg2) {
                            case 31201: {
                                CommHub.setConnectStatus((EnumConnectStatus) msg.obj);
                            }
                            break;
                            case 31202:
                                // A null payload means a reconnect has started. Otherwise the
                                // payload is the Boolean result, which goes to every listener and
                                // decides between CONNECTED and NO_CONNECT.
                                if (msg.obj == null) {
                                    CommLogger.writeOperatorLog("device begin reconnect");
                                    for (IReconnectListener listener : reconnectListeners) {
                                        listener.onStart();
                                    }
                                    CommHub.setConnectStatus(EnumConnectStatus.RECONNECTING);
                                } else {
                                    boolean success = (boolean) msg.obj;
                                    for (IReconnectListener listener : reconnectListeners) {
                                        listener.onResult(success);
                                    }
                                    if (success) {
                                        CommLogger.writeOperatorLog("device reconnect success.");
                                        CommHub.setConnectStatus(EnumConnectStatus.CONNECTED);
                                    } else {
                                        CommLogger.writeOperatorLog("device reconnect failed.");
                                        CommHub.setConnectStatus(EnumConnectStatus.NO_CONNECT);
                                    }
                                }
                                break;
                        }
                    }
                }
                break;
            }
        }
    }
    /**
     * The registration has run out: the receiver's expiry date lies before the satellite time.
     */
    public boolean isExpired() {
        return getManager().getDeviceStatus().getUpdateTime().before(CommHub.zdaTime);
    }

    /**
     * Reflects the bubble-support flag held in the device status.
     */
    public boolean isSupportBubble() {
        return getManager().getDeviceStatus().isBubbleSupported();
    }

    public BubbleCalibrator getBubbleCalibrator() {
        return bubbleCalibrator;
    }

    /**
     * Created together with the link and returned by getBubbleCalibrator.
     */
    private final BubbleCalibrator bubbleCalibrator = new BubbleCalibrator();

    /**
     * Bubble calibration. Only receivers that report bubble support reach it, and the code holds
     * no command for it, so it answers -1 (not supported) and sends nothing.
     */
    static class BubbleCalibrator {
        public int calibrate(int channel, int mode, boolean save, int step, int timeout) {
            return -1;
        }

        public void setBubbleState(int channel, int state, boolean save) {
        }
    }
}
