/*
 * Provides a singleton facade that applications use to connect to a positioning receiver, read its
 * state and send it commands. Nearly every call goes through the static state in CommHub, whose
 * current Gps object is set by connect and cleared by disconnect through CommHub.release. A
 * Bluetooth connect maps related device types onto fewer base types and opens the link. Unless
 * CommHub.isQbox56 is true for the device, it then asks for data output and registers a listener
 * that repeats that request after an automatic reconnect. Most queries and commands first check
 * isConnected or isOnline. Direct link writes are wrapped between CommHub.stopAndWait and
 * CommHub.pauseLink.
 */
package com.meldara.communication;

import com.meldara.holder.ValueHolder;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;

import com.meldara.communication.listener.IDataListener;
import com.meldara.communication.listener.IReconnectListener;
import com.meldara.communication.object.EnumCommResult;
import com.meldara.communication.object.EnumConnectStatus;
import com.meldara.communication.object.EnumDataLinkMode;
import com.meldara.communication.object.EnumDeviceType;
import com.meldara.communication.object.EnumGGAStatus;
import com.meldara.communication.object.EnumModuleType;
import com.meldara.communication.object.EnumWorkMode;
import com.meldara.communication.object.GpsPoint;
import com.meldara.communication.object.Satellite;
import com.meldara.communication.object.TrackManagerInfo;
import com.meldara.communication.object.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 对设备进行控制的公共类
 */
public class DeviceManager {
    /**
     * Lazily created by getInstance; it is assigned nowhere else here.
     */
    private static DeviceManager instance;
    /**
     * Set by cancelConnect and cleared at the start of the four-argument connect. It is checked
     * after any old link has been torn down, so a cancel that arrives while disconnecting stops
     * the new link from being created. It is also returned by isCancelConnect.
     */
    private boolean connectCancelled = false;//取消连接标志
    /**
     * Public and mutable. sendDataRequest passes it to setBestPosInterval and onFloatValue for
     * QBOX8 and QBOX8_U, so changing it before requestData changes both intervals; the other
     * outputs stay fixed at 1.
     */
    public static float INTEVAL_REQUEST_GGA = 1;
    /**
     * The same instance is added in the Bluetooth connect and removed in disconnect, so removal
     * matches registration. Its own failure paths call disconnect(false), which removes this
     * listener before the result is dispatched.
     */
    private IReconnectListener reconnectListener = new IReconnectListener() {
        @Override
        public void onStart() {
            CommHub.notifyReconnectStart();
        }

        @Override
        public void onResult(boolean isOk) {
            // For isQbox56 types the outcome is settled immediately. Other types must get data
            // output re-enabled and see real traffic before success is reported.
            if (CommHub.isQbox56(CommHub.getGps().deviceType)) {
                if (isOk) {
                    PowerCheckManager.getInstance().refresh();
                } else {
                    // Tears down and releases CommHub state before dispatching, so
                    // reconnect-result listeners already see the disconnected state.
                    DeviceManager.this.disconnect(false);
                }
                CommHub.dispatchReconnectResult(isOk);
            } else {
                if (isOk) {
                    // The check runs on TaskExecutor, so onResult returns without blocking; the
                    // final result is dispatched later from onSuccess or onError.
                    TaskExecutor.getInstance().execute(new BackgroundTask() {
                        // Volatile because the data-listener callback writes it while the
                        // background loop reads it.
                        private volatile boolean received = false;
                        private IDataListener dataListener = new IDataListener() {
                            @Override
                            public void onReceived(byte[] data) {
                                // Any non-null packet counts as proof of traffic; its content is
                                // not inspected.
                                if (data != null) {
                                    received = true;
                                }
                            }
                        };

                        @Override
                        public Object doInBackground(Object... params) throws InterruptedException {
                            // Waits 3 seconds before the first command, then clears the flag so
                            // this attempt starts from false.
                            Thread.sleep(3000);
                            received = false;
                            boolean isSuccess = CommHub.getGps().getManager().setDataOutput(true);
                            // One initial call plus up to 3 retries 1 second apart. If all four
                            // fail, the listener is never added and the task returns false.
                            int count = 3;
                            while (!isSuccess && (count--) > 0) {
                                Thread.sleep(1000);
                                isSuccess = CommHub.getGps().getManager().setDataOutput(true);
                            }
                            if (isSuccess) {
                                CommHub.addDataListener(dataListener);
                                // Polls up to 10 times at 1-second steps and stops after the first
                                // sleep that finds received true, so it waits at most about 10
                                // seconds. The listener is removed whether or not data arrived.
                                count = 10;
                                while (!received && (count--) > 0) {
                                    Thread.sleep(1000);
                                }
                                CommHub.removeDataListener(dataListener);
                            }
                            return received;
                        }

                        // Any exception, including an interrupted sleep, counts as a failed
                        // reconnect: the link is closed and false is dispatched.
                        @Override
                        public void onError(Exception ex, Object... params) {
                            super.onError(ex, params);
                            DeviceManager.this.disconnect(false);
                            CommHub.dispatchReconnectResult(false);
                        }

                        @Override
                        public void onSuccess(Object result, Object... params) {
                            super.onSuccess(result, params);
                            // doInBackground always returns the Boolean received, so the unboxing
                            // cast holds.
                            boolean ok = (Boolean) result;
                            if (ok) {
                                PowerCheckManager.getInstance().refresh();
                                // Success refreshes the power check and re-sends the full data
                                // request, just as the initial Bluetooth connect does.
                                DeviceManager.this.requestData();
                            } else {
                                DeviceManager.this.disconnect(false);
                            }
                            CommHub.dispatchReconnectResult(ok);
                        }
                    });
                } else {
                    DeviceManager.this.disconnect(false);
                    CommHub.dispatchReconnectResult(isOk);
                }
            }
        }
    };
    /**
     * Only gates the automatic requestBubbleData call inside sendDataRequest. requestBubbleData
     * itself does not check it. Defaults to true.
     */
    private boolean enableBubble = true;

    //私有构造，单例模式
    private DeviceManager() {

    }

    /**
     * Called once per attempt by requestData's retry loop. It rechecks isOnline each time, so an
     * attempt after the link drops sends nothing. isQbox56 types send nothing here.
     */
    private void sendDataRequest() {
        if (!isOnline()) {
            return;
        }
        if (!CommHub.isQbox56(CommHub.getGps().deviceType)) {
            CommLogger.writeOperatorLog("request data");
            // QBOX8 and QBOX8_U are configured through individual ReceiverProtocol setters
            // followed by saveConfig. All other types use a DataRequest batch.
            if (CommHub.getGps().deviceType == EnumDeviceType.QBOX8_U || CommHub.getGps().deviceType == EnumDeviceType.QBOX8) {
                // The protocol of these types is cast to ReceiverProtocol; a null protocol skips
                // configuration silently.
                ReceiverProtocol protocol = (ReceiverProtocol) CommHub.getGps().getProtocol();
                if (protocol != null) {
                    // onSync is called first, before any output is re-enabled; requestUnlogAll
                    // makes the same call on its own.
                    protocol.onSync();
                    protocol.setBestPosInterval(INTEVAL_REQUEST_GGA);
                    protocol.onPort(1);//GSA
                    protocol.setRefStationInterval(1);
                    protocol.onIntValue(1);//VTG
                    protocol.onRate(1);//GSV
                    protocol.setTrackStatInterval(1);
                    protocol.setZdaInterval(1);
                    protocol.onFloatValue(INTEVAL_REQUEST_GGA);//GGA
                    protocol.onMode(1);//RMC
                    protocol.onBaud(1);//GST
                    // Sent after every output setting above.
                    protocol.saveConfig();
                }
            } else {
                // Six requests at interval 1; BaseLocation alone uses onchanged.
                DataRequest[] requests = new DataRequest[]{
                        new DataRequest(PositionDataType.Time, ReportMode.interval, 1, false),
                        new DataRequest(PositionDataType.Location, ReportMode.interval, 1, false),
                        new DataRequest(PositionDataType.Dop, ReportMode.interval, 1, false),
                        new DataRequest(PositionDataType.BaseLocation, ReportMode.onchanged, 1, false),
                        new DataRequest(PositionDataType.Ephemeris, ReportMode.interval, 1, false),
                        new DataRequest(PositionDataType.SpeedAzi, ReportMode.interval, 1, false)
                };
                CommHub.getGps().getProtocol().dispatchEvents(requests);
                // Bubble data is only requested when the rover settings report support and
                // enableBubble is true.
                if (CommHub.getRoverSettings().isBubbleSupported() && enableBubble) {
                    requestBubbleData();
                }
            }
        }
    }

    /**
     * 返回设备对应的Android版本号
     */
    public static String getAndroidVersion() {
        return CommHub.getOsVersion();
    }

    /**
     * 返回唯一的设备ID
     */
    public static String getDeviceID(Context context) {
        return CommHub.getDeviceId(context);
    }

    /**
     * 根据输入的蓝牙名称，返回对应的设备类型
     */
    public static EnumDeviceType getDeviceTypeByBluetoothDeviceName(String device) {
        // The same mapping feeds the Bluetooth connect overload. A name mapped to a type that
        // fails CommHub.isRtkCapable makes that connect return false.
        return CommHub.deviceTypeOfSerial(device);
    }

    /**
     * 获取单例
     */
    public static DeviceManager getInstance() {
        // Creates the instance on the first call and returns the same one afterwards.
        if (null == instance) {
            instance = new DeviceManager();
        }
        return instance;
    }

    /**
     * 获取设备mac地址
     */
    public static String getMacAddress(Context context) {
        return CommHub.getWifiMac(context);
    }

    /**
     * 获取手机型号
     */
    public static String getModel() {
        return CommHub.getModel();
    }

    /**
     * 获取设备对应的系统版本号
     */
    public static String getSystemVersion() {
        return CommHub.getFirmwareVersion();
    }

    /**
     * 是否为GIS产品
     */
    public static boolean isGisProduct() {
        return CommHub.isQpadOrQmini();
    }

    /**
     * 返回是否支持当前设备名
     */
    public static boolean isSupportDevice(String device) {
        return CommHub.isKnownSerial(device);
    }

    /**
     * 添加用户
     */
    public boolean addUser(UserInfo user) {
        // Returns whatever the manager reports for the registration.
        return CommHub.getGps().getManager().registerUser(user);
    }

    /**
     * 执行对气泡的校准,仅仅支持部分设备型号,不支持的设备型号返回-1
     */
    public int bubbleCalibrate() {
        // Stays -1 when offline, when bubbles are unsupported, or when calibrate throws. Otherwise
        // it holds calibrate's return value.
        int result = -1;
        if (!isOnline() || !CommHub.getRoverSettings().isBubbleSupported()) {
            return result;
        }
        try {
            result = CommHub.getGps().getBubbleCalibrator().calibrate(5, 2, true, 1, 20000);
            // On a result of 0 the device time is read into a holder pre-filled with the phone's
            // current time. CommHub.lastTime is updated only if that read returns true, so a
            // failed read keeps the previous calibration date.
            if (result == 0) {
                ValueHolder<Date> holder = new ValueHolder<Date>(new Date());
                if (CommHub.getGps().getManager().getDeviceTime(holder)) {
                    CommHub.lastTime = holder.value;
                }
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 强制取消正在执行的连接操作
     */
    public void cancelConnect() {
        // The Gps-level cancel happens only when a Gps exists, but the flag is set either way, so
        // a later check of connectCancelled in connect sees it.
        if (CommHub.getGps() != null) {
            CommHub.getGps().cancelConnect();
        }
        connectCancelled = true;
    }

    /**
     * 清除缓存
     */
    public boolean cleanCache() {
        // Forwards to the manager and returns its success flag.
        return CommHub.getGps().getManager().clearCache();
    }

    /**
     * 和设备连接，根据设备信息，对设备进行配置
     *
     * @param context 上下文信息, 不可传入null
     * @return false, 未和设备建立连接，true则表示连接成功
     */
    public boolean connect(@NonNull Context context) {
        // Connects to the built-in system receiver through ZhdGps.createSystem. Unlike the
        // Bluetooth overloads, it registers no reconnect listener, starts no power check and does
        // not reset connectCancelled.
        if (null == context) {
            return false;
        }
        // The context is stored and CommHub initialised before any existing connection is torn
        // down.
        CommHub.context = context;
        CommHub.init();
        if (isConnected()) {
            disconnect(false);
        }
        CommHub.setGps(ZhdGps.createSystem(context));
        boolean connectOk = CommHub.getGps().connect(CommHub.getGps());
        if (connectOk) {
            // This path sets connectStatus itself. A failed attempt releases CommHub state, so
            // getGps becomes whatever release leaves.
            CommHub.connectStatus = EnumConnectStatus.CONNECTED;
        } else {
            CommHub.release();
        }
        return connectOk;
    }

    /**
     * 和设备连接，根据设备信息，对设备进行配置
     *
     * @param context 上下文信息, 不可传入null
     * @return false, 未和设备建立连接，true则表示连接成功
     */
    public boolean connect(@NonNull Context context, @NonNull BluetoothDevice device, Handler handler) {
        // Only the device is checked here; a null context is rejected by the overload this
        // delegates to.
        if (null == device) {
            return false;
        }
        EnumDeviceType deviceType = CommHub.deviceTypeOfSerial(device.getName());
        return connect(context, deviceType, device, handler);
    }

    /**
     * 和设备连接，根据设备信息，对设备进行配置
     *
     * @param context    上下文信息，不可传入null
     * @param deviceType 设备类型
     * @param device     蓝牙设备，不可传入null
     * @return false, 未和设备建立连接，true则表示连接成功
     */
    public boolean connect(@NonNull Context context, EnumDeviceType deviceType, @NonNull BluetoothDevice device, Handler handler) {
        //context 和 device不能为null
        if (null == context || !CommHub.isRtkCapable(deviceType) || device == null) {
            return false;
        }
        // Folds related types onto base types before the link is created: QBOX6 becomes QBOX5,
        // IRTK3 and A20 become V100, and V90_PLUS, IRTK2 and A12 become V90. The Gps is then
        // created with the folded type.
        if (deviceType == EnumDeviceType.QBOX6) {
            deviceType = EnumDeviceType.QBOX5;
        } else if (deviceType == EnumDeviceType.IRTK3 || deviceType == EnumDeviceType.A20) {
            deviceType = EnumDeviceType.V100;
        } else if (deviceType == EnumDeviceType.V90_PLUS || deviceType == EnumDeviceType.IRTK2 || deviceType == EnumDeviceType.A12) {
            deviceType = EnumDeviceType.V90;
        }
        CommHub.context = context;
        CommHub.init();
        // Cleared before the old link is closed, so only a cancelConnect issued from this point on
        // is honoured.
        connectCancelled = false;
        if (isConnected()) {
            disconnect(false);
        }

        boolean connectOk = false;
        //未取消连接
        if (!connectCancelled) {
            //建立连接
            CommHub.setGps(ZhdGps.createBluetooth(context, deviceType, device));
            // The handler is stored in CommHub before connecting so the connection can use it.
            CommHub.handler = handler;
            connectOk = CommHub.getGps().connect(CommHub.getGps());
            if (!connectOk) {
                CommHub.release();
            } else {
                // For non-isQbox56, non-SYSTEM types, waits 500 ms after connecting, then requests
                // data. QBOX8_U is skipped here and gets no initial requestData.
                if (!CommHub.isQbox56(CommHub.getGps().deviceType) && CommHub.getGps().deviceType != EnumDeviceType.SYSTEM) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    //数据请求
                    if (CommHub.getGps().deviceType != EnumDeviceType.QBOX8_U) {
                        this.requestData();
                    }
                }

                // Every successful Bluetooth connection starts the power check; the signal
                // listener starts only for QBOX8_U. disconnect stops both under the same
                // conditions.
                PowerCheckManager.getInstance().start();
                if (CommHub.getGps().deviceType == EnumDeviceType.QBOX8_U) {
                    SignalListenerHolder.getInstance().start();
                }
                //注册重连监听
                CommHub.getGps().addReconnectListener(reconnectListener);
            }
        }
        return connectOk;
    }

    /**
     * 删除用户
     */
    public boolean deleteUser(String name) {
        // Passes the name to the manager's setUsername and returns its result.
        return CommHub.getGps().getManager().setUsername(name);
    }

    /**
     * 中断和设备的连接
     */
    public void disconnect() {
        // Equivalent to disconnect(false), so no wakeup is sent for isQbox56 types.
        this.disconnect(false);
    }

    /**
     * 中断和设备的连接
     *
     * @param remoteClose true 对于56模块关闭远程连接，false，关闭本地连接
     */
    public void disconnect(boolean remoteClose) {
        // Does nothing when there is no Gps. The listener is removed first, then the power and
        // signal monitors and HpcDiffManager stop. A rover setup still in progress, with
        // bleConnectStatus CONNECTING, is cancelled before the stop. Resources are released, the
        // optional remote wakeup is sent, and the link is closed before CommHub.release clears the
        // shared state.
        if (CommHub.getGps() != null) {
            CommHub.getGps().removeReconnectListener(reconnectListener);
            PowerCheckManager.getInstance().stop();
            if (CommHub.getGps().deviceType == EnumDeviceType.QBOX8_U) {
                SignalListenerHolder.getInstance().stop();
            }
            if (CommHub.bleConnectStatus == EnumConnectStatus.CONNECTING) {
                HpcDiffManager.getInstance().cancelSetRover();
            }
            HpcDiffManager.getInstance().stop();
            CommHub.getGps().releaseResources();
            // The wakeup is sent only for isQbox56 types when remoteClose is true, and only after
            // releaseResources but before the link is closed.
            if (CommHub.isQbox56(CommHub.getGps().deviceType) && remoteClose) {
                CommHub.getGps().getManager().sendWakeup();
            }
            CommHub.getGps().disconnect();
            CommHub.release();
        }
    }


    /**
     * 获取天线相位中心高度
     */
    public float getAntPhaseCenterHeight() {
        return CommHub.getBubbleFactorForDevice();
    }

    /**
     * 获取天线半径
     */
    public float getAntRadius() {
        return CommHub.getDefaultBubbleFactor();
    }

    /**
     * 气泡上次校准的时间
     */
    public Date getBubbleCalibrateDate() {
        return CommHub.lastTime;
    }

    /**
     * 获取和设备的链接状态
     */
    public EnumConnectStatus getConnectStatus() {
        return CommHub.connectStatus;
    }

    /**
     * 获取当前数据链模式
     */
    public EnumDataLinkMode getDataLinKMode() {
        return CommHub.getGps().getManager().getDeviceStatus().getDataLinkMode();
    }

    /**
     * 获取当前gga信息中状态指示信息
     */
    public EnumGGAStatus getDeviceGGAStatus() {
        return CommHub.getGps().getManager().getGgaStatus();
    }

    /**
     * 获取设备ID
     */
    public String getDeviceId() {
        // Returns an empty string when not connected. The SYSTEM receiver reports the machine id;
        // every other type reports the receiver id from the rover settings.
        if (!this.isConnected()) {
            return "";
        }
        if (this.getDeviceType() == EnumDeviceType.SYSTEM) {
            return CommHub.getMachineId();
        } else {
            return CommHub.getRoverSettings().getReceiverId();
        }
    }

    /**
     * 获取设备类型
     */
    public EnumDeviceType getDeviceType() {
        // Returns UNKNOWN when no Gps exists, which makes the type-based support checks below
        // return false before any connection.
        return CommHub.getGps() == null
                ? EnumDeviceType.UNKNOWN : CommHub.getGps().deviceType;
    }

    /**
     * 返回设备到期时间
     */
    public Date getExpiredDate() {
        return CommHub.systemTime;
    }


    /**
     * 返回固件的版本号
     */
    public double getFirmwareVersion() {
        // Returns -1 as the not-connected sentinel; getFirmwareVersionString relies on isConnected
        // before calling this.
        return this.isConnected() ? CommHub.getRoverSettings().getFirmwareVersion() : -1;
    }

    /**
     * 获取版本号字符串，显示的内容区分设备类型
     */
    public String getFirmwareVersionString() {
        if (!this.isConnected()) {
            return "";
        }
        // The version text depends on the type. SYSTEM gives an empty string, and QBOX5 or QBOX6
        // give the "#.#"-formatted number followed by two spaces and the type.
        String format;
        EnumDeviceType deviceType = this.getDeviceType();
        if (deviceType == EnumDeviceType.SYSTEM) {
            format = "";
        } else if (deviceType == EnumDeviceType.QBOX5 || deviceType == EnumDeviceType.QBOX6) {
            format = String.format("%1$s  %2$s"
                    , ParseUtils.formatNumber("#.#", this.getFirmwareVersion())
                    , deviceType.toString());
        } else if (deviceType == EnumDeviceType.QBOX8_U) {
            // QBOX8_U packs three version bytes into one number. For example 66051 (0x010203)
            // yields "1.2.3 QBOX8_U". The double is truncated to int before shifting.
            int version = (int) this.getFirmwareVersion();
            format = ((version >> 16) & 0xff) + "." + ((version >> 8) & 0xff) + "." + (version & 0xff) + " " + deviceType.toString();
        } else {
            // The raw double is concatenated with two spaces before the type, for example 3.0
            // gives "3.0  " followed by the type.
            format = this.getFirmwareVersion() + "  " + deviceType.toString();
        }
        return format;
    }

    /**
     * 返回卫星时间的时间
     */
    public Date getGpsDate() {
        return CommHub.zdaTime;
    }

    /**
     * 返回硬件版本号
     */
    public double getHardwareVersion() {
        return this.isConnected() ? CommHub.getRoverSettings().getProtocolVersion() : -1;
    }

    /**
     * 获取模块类型
     */
    public EnumModuleType getModuleType() {
        return CommHub.moduleType;
    }

    /**
     * 获取OEM数据库的版本号
     */
    public String getOemDataVersion() {
        if (!isConnected()) {
            return "";
        }
        // Only these five types have an OEM data version, read from the host field of the
        // protocol's serial configuration. All others, and a disconnected device, get an empty
        // string.
        if(CommHub.getGps().deviceType== EnumDeviceType.QBOX8 || CommHub.getGps().deviceType== EnumDeviceType.QBOX8_U||
                CommHub.getGps().deviceType== EnumDeviceType.V100 || CommHub.getGps().deviceType== EnumDeviceType.IRTK3 || CommHub.getGps().deviceType== EnumDeviceType.A20){
            SerialSettings serialConfig = CommHub.getGps().getProtocol().getData().getSerialConfig().value;
            return serialConfig.host ;
        }
        return "";
    }

    /**
     * 获取当前接收机所在位置，单点位置
     *
     * @return null, 表示还没有接收到
     */
    public GpsPoint getPosition() {
        // Returns null when offline or before any position has been stored. Otherwise it returns
        // the result of clone() on the stored position.
        return isOnline() && CommHub.position != null ? (GpsPoint) CommHub.position.clone() : null;
    }

    /**
     * 获取电池电量
     */
    public int getPowerRate() {
        // Returns 0 when offline. isQbox56 types pass the rover power rate through, truncated to
        // int. For other types only a positive rate is used, so a reported -1 gives 0 and 87.9
        // gives 87.
        int rate = 0;
        if (isOnline()) {
            if (CommHub.isQbox56(CommHub.getGps().deviceType)) {
                rate = (int) CommHub.getRoverSettings().getPowerRate();
            } else if (CommHub.getGps().deviceType == EnumDeviceType.QBOX8_U) {
                if (CommHub.getRoverSettings().getPowerRate() > 0) {
                    rate = (int) CommHub.getRoverSettings().getPowerRate();
                }
            } else {
                if (CommHub.getRoverSettings().getPowerRate() > 0) {
                    rate = (int) CommHub.getRoverSettings().getPowerRate();
                }
            }
        }
        return rate;
    }

    /**
     * 当前接收到的卫星列表
     */
    public ConcurrentHashMap<Integer, Satellite> getSatellites() {
        // Returns null, not an empty map, when offline.
        return isOnline() ? CommHub.getGps().getProtocol().getData().getSatellites().value : null;
    }

    /**
     * 返回当前信号值,只有QBOX8-U有效
     */
    public int getSignalValue() {
        // Returns -1 when offline or for any type other than QBOX8_U.
        if (!isOnline() || CommHub.getGps().deviceType != EnumDeviceType.QBOX8_U) {
            return -1;
        }
        return CommHub.getGps().getManager().getSignalLevel();
    }

    /**
     * 返回轨迹信息
     */
    public TrackManagerInfo getTrackManagerInfo() {
        return CommHub.getGps().getManager().getTrackManagerInfo();
    }

    /**
     * 返回用户列表
     *
     * @return null 表示获取失败
     */
    public ArrayList<UserInfo> getUserList() {
        // The manager fills this list. A failed read returns null, while a successful read may
        // still return an empty list.
        ArrayList<UserInfo> users = new ArrayList<UserInfo>();
        return CommHub.getGps().getManager().getUserList(users) ? users : null;
    }

    /**
     * 获取当前工作模式，缺省值返回为移动站
     */
    public EnumWorkMode getWorkMode() {
        // Falls back to RoverStation when not connected, which isSupportPPK relies on.
        return this.isConnected() ? CommHub.getRoverSettings().getWorkMode() : EnumWorkMode.RoverStation;
    }

    public void initLog(Context context, File file) {
        CommLogger.init(context, file);
    }

    /**
     * 当前是否取消连接设备终端
     */
    public boolean isCancelConnect() {
        return connectCancelled;
    }

    /**
     * 判断当前模块是否建立连接
     */
    public boolean isConnected() {
        // Without a Gps the result is false. The SYSTEM receiver needs CONNECTED. Other types also
        // count as connected while RECONNECTING, but only once the rover settings exist and hold a
        // non-null receiver id.
        boolean result = true;
        if (CommHub.getGps() == null) {
            result = false;
        } else if (CommHub.getGps().deviceType == EnumDeviceType.SYSTEM) {
            result = this.getConnectStatus() == EnumConnectStatus.CONNECTED;
        } else {
            if ((this.getConnectStatus() == EnumConnectStatus.CONNECTED
                    || this.getConnectStatus() == EnumConnectStatus.RECONNECTING)
                    && CommHub.getRoverSettings() != null
                    && CommHub.getRoverSettings().getReceiverId() != null) {
                result = true;
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * 判断是否开启气泡
     */
    public boolean isEnableBubble() {
        return this.enableBubble;
    }

    /**
     * 判断是否处于在线状态
     */
    public boolean isOnline() {
        // Stricter than isConnected. SYSTEM and isQbox56 types require CONNECTED, so RECONNECTING
        // counts as offline. Other types defer to the Gps's own isOnline. Most commands and reads
        // are gated on this.
        boolean result = true;
        if (!this.isConnected()) {
            result = false;
        } else if (CommHub.getGps().deviceType == EnumDeviceType.SYSTEM) {
            result = this.getConnectStatus() == EnumConnectStatus.CONNECTED;
        } else if (CommHub.isQbox56(CommHub.getGps().deviceType)) {
            result = this.getConnectStatus() == EnumConnectStatus.CONNECTED;
        } else {
            result = CommHub.getGps().isOnline();
        }
        return result;
    }

    /**
     * 判断产品是否到期
     */
    public boolean isOverday() {
        // Treats the absence of a Gps as expired.
        return CommHub.getGps() == null ? true : CommHub.getGps().isExpired();
    }

    /**
     * 询问是否已定位
     */
    public boolean isPosition() {
        // Returns false when offline; otherwise it reads the positioned flag from the protocol's
        // latest position data.
        return !isOnline() ? false
                : CommHub.getGps().getProtocol().getData()
                .getPosition().value.isPositioned();
    }

    /**
     * 询问是否为重连模式
     *
     * @return true处于重连模式中
     */
    public boolean isReconnecting() {
        return (CommHub.getGps() != null && getConnectStatus() == EnumConnectStatus.RECONNECTING);
    }


    /**
     * Asks the Gps object, whereas requestBubbleData, stopBubbleData and bubbleCalibrate check the
     * rover settings' isBubbleSupported instead.
     */
    public boolean isSupportBubble() {
        return (CommHub.getGps() != null && CommHub.getGps().isSupportBubble());
    }

    /**
     * 是否支持RTK网络差分
     */
    public boolean isSupportDiff() {
        // True for the listed receiver types, or for the SYSTEM receiver with any module type
        // other than None. It does not require the device to be online, and UNKNOWN gives false.
        return getDeviceType() == EnumDeviceType.QBOX8
                || getDeviceType() == EnumDeviceType.QBOX8_U
                || getDeviceType() == EnumDeviceType.QBOX5
                || getDeviceType() == EnumDeviceType.QBOX6
                || getDeviceType() == EnumDeviceType.V100
                || getDeviceType() == EnumDeviceType.V90
                || getDeviceType() == EnumDeviceType.V90_PLUS
                || getDeviceType() == EnumDeviceType.A20
                || getDeviceType() == EnumDeviceType.A12
                || getDeviceType() == EnumDeviceType.IRTK2
                || getDeviceType() == EnumDeviceType.IRTK3
                || (getDeviceType() == EnumDeviceType.SYSTEM && CommHub.moduleType != EnumModuleType.None);
    }

    /**
     * 是否支持PPK
     */
    public boolean isSupportPPK() {
        // Static-collection support minus QBOX8 and QBOX8_U, and not in StaticStation mode. For
        // example, a V100 while not connected passes, because getWorkMode then returns
        // RoverStation.
        return isSupportStaticCollection()
                && getDeviceType() != EnumDeviceType.QBOX8_U
                && getDeviceType() != EnumDeviceType.QBOX8
                && getWorkMode() != EnumWorkMode.StaticStation;
    }

    /**
     * 是否支持倾斜改正
     */
    public boolean isSupportSlopeCorrect() {
        return this.isConnected() ? CommHub.getRoverSettings().isSlopeCorrectSupported() : false;
    }

    /**
     * 是否支持静态采集
     */
    public boolean isSupportStaticCollection() {
        // Unlike isSupportDiff, this excludes QBOX5 and QBOX6, and the SYSTEM receiver qualifies
        // only with module type CM_With_Static.
        return getDeviceType() == EnumDeviceType.QBOX8
                || getDeviceType() == EnumDeviceType.QBOX8_U
                || getDeviceType() == EnumDeviceType.V100
                || getDeviceType() == EnumDeviceType.V90
                || getDeviceType() == EnumDeviceType.V90_PLUS
                || getDeviceType() == EnumDeviceType.A12
                || getDeviceType() == EnumDeviceType.A20
                || getDeviceType() == EnumDeviceType.IRTK2
                || getDeviceType() == EnumDeviceType.IRTK3
                || (getDeviceType() == EnumDeviceType.SYSTEM && CommHub.moduleType == EnumModuleType.CM_With_Static);
    }

    /**
     * 用户登录
     */
    public boolean login(UserInfo user) {
        return CommHub.getGps().getManager().loginUser(user);
    }

    /**
     * 输入注册码，对当前设备进行注册
     *
     * @param registCode 注册码
     * @return 注册结果
     */
    public EnumCommResult regist(String registCode) {
        // Checks run in order, and the first to fail decides the result. Not connected gives
        // DEVICE_NO_CONNECT; connected but offline, such as while reconnecting, gives
        // DEVICE_RECONNECTING. Next, the type must be RTK-capable and not SYSTEM. Finally, the
        // code must be exactly 24 characters that Double.parseDouble accepts; 23 characters gives
        // the length error, and a letter anywhere gives REGIST_CODE_ERROR.
        if (!isConnected()) {
            return EnumCommResult.DEVICE_NO_CONNECT;
        }
        if (!isOnline()) {
            return EnumCommResult.DEVICE_RECONNECTING;
        }
        if (!CommHub.isRtkCapable(CommHub.getGps().deviceType) || CommHub.getGps().deviceType == EnumDeviceType.SYSTEM) {
            return EnumCommResult.DEVICE_NOT_SUPPORT;
        }
        if (registCode == null || registCode.length() != 24) {
            return EnumCommResult.REGIST_CODE_LENGTH_ERROR;
        } else {
            try {
                Double.parseDouble(registCode);
            } catch (Exception e) {
                return EnumCommResult.REGIST_CODE_ERROR;
            }
        }
        if (CommHub.isQbox56(CommHub.getGps().deviceType)) {
            // isQbox56 types get at most two activate calls; the first true returns OK, and two
            // failures give REGIST_CODE_ERROR.
            int count = 2;
            boolean isSuccess = false;
            //最多尝试两次
            while (!isSuccess && (count--) > 0) {
                isSuccess = CommHub.getGps().getManager().activate(registCode);
                if (isSuccess) {
                    return EnumCommResult.OK;
                }
            }
            if (!isSuccess) {
                return EnumCommResult.REGIST_CODE_ERROR;
            } else {
                return EnumCommResult.OK;
            }
        } else if (CommHub.getGps().deviceType == EnumDeviceType.QBOX8
                || CommHub.getGps().deviceType == EnumDeviceType.QBOX8_U
                || CommHub.getGps().deviceType == EnumDeviceType.V100
                || CommHub.getGps().deviceType == EnumDeviceType.V90
                || CommHub.getGps().deviceType == EnumDeviceType.V90_PLUS
                || CommHub.getGps().deviceType == EnumDeviceType.A12
                || CommHub.getGps().deviceType == EnumDeviceType.A20
                || CommHub.getGps().deviceType == EnumDeviceType.IRTK2
                || CommHub.getGps().deviceType == EnumDeviceType.IRTK3) {
            // Starts at 0 and is filled by checkActivationCode when the code is rejected; the
            // switch below maps it to a result.
            ValueHolder<Integer> error = new ValueHolder<Integer>(0);
            //注册
            if (CommHub.getGps().getManager().checkActivationCode(registCode, error)) {
                //等待设备就绪
                boolean isOk = false;
                // After acceptance the device info is re-read: QBOX8_U reads its end day, other
                // types read the full device info. One attempt plus up to five retries 200 ms
                // apart means giving up after about one second with DEVICE_NOT_ANSWER.
                if (CommHub.getGps().deviceType == EnumDeviceType.QBOX8_U) {
                    isOk = CommHub.getGps().getManager().readWshEndDay();
                } else {
                    isOk = CommHub.getGps().getManager().readDeviceInfoFull();
                }
                int count = 5;
                while (!isOk && (count--) > 0) {
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        CommLogger.logException(e);
                    }
                    if (CommHub.getGps().deviceType == EnumDeviceType.QBOX8_U) {
                        isOk = CommHub.getGps().getManager().readWshEndDay();
                    } else {
                        isOk = CommHub.getGps().getManager().readDeviceInfoFull();
                    }
                }
                if (!isOk) {
                    return EnumCommResult.DEVICE_NOT_ANSWER;
                } else {
                    // Compares the rover settings' update time with the latest satellite time from
                    // getGpsDate and passes whether it is earlier to onFinish.
                    if (CommHub.getRoverSettings().getUpdateTime().before(getGpsDate())) {
                        CommHub.getGps().onFinish(true);
                    } else {
                        CommHub.getGps().onFinish(false);
                    }
                    return EnumCommResult.OK;
                }
            } else {
                //错误返回
                switch (error.value) {
                    // Maps the manager's error codes: -1 gives no answer, -2 a length error, -4 a
                    // code error, -3 and -5 a mismatch, and anything else OTHER_ERROR.
                    case -1:
                        return EnumCommResult.DEVICE_NOT_ANSWER;
                    case -2:
                        return EnumCommResult.REGIST_CODE_LENGTH_ERROR;
                    case -4:
                        return EnumCommResult.REGIST_CODE_ERROR;
                    case -3:
                    case -5:
                        return EnumCommResult.REGIST_CODE_NOT_MATCH_ERROR;
                    default:
                        return EnumCommResult.OTHER_ERROR;
                }
            }
        }
        // Reached by RTK-capable types that are in neither branch above.
        return EnumCommResult.OTHER_ERROR;
    }

    /**
     * 请求不停的获取气泡的状态信息
     */
    public void requestBubbleData() {
        // Silently does nothing when offline or when the rover settings report no bubble support.
        // It ignores enableBubble.
        if (!isOnline()) {
            return;
        }
        if (!CommHub.getRoverSettings().isBubbleSupported()) {
            return;
        }
        // stopBubbleData sends the same call with 0 instead of 1 as the second argument.
        CommHub.getGps().getBubbleCalibrator().setBubbleState(5, 1, false);
    }

    /**
     * 请求一次接收机全面的信息
     */
    public void requestData() {
        // Skips isQbox56 and SYSTEM types. The link is stopped, then up to 10 attempts each clear
        // dataReady, send the request and wait 10 ms, stopping once the protocol sets dataReady.
        // Any exception ends the attempts, and pauseLink always runs in finally.
        if (!isOnline()) {
            return;
        }
        if (CommHub.isQbox56(CommHub.getGps().deviceType) || CommHub.getGps().deviceType == EnumDeviceType.SYSTEM) {
            return;
        }
        try {
            CommHub.stopAndWait();
            int retryCount = 10;
            for (int i = 0; i < retryCount; i++) {
                CommHub.getGps().getProtocol().dataReady = false;
                this.sendDataRequest();
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    CommLogger.logException(e);
                }
                if (CommHub.getGps().getProtocol().dataReady) {
                    break;
                }
            }
        } catch (Exception ex) {
        } finally {
            CommHub.pauseLink();
        }
    }

    /**
     * @param frequence GGA输出频率
     */
    public void requestGGA(float frequence) {
        // Each request method below is gated like this and calls the same SettingsListener setter
        // that sendDataRequest uses for that sentence type. Unlike write and writeLine, they are
        // not wrapped in stopAndWait and pauseLink.
        if (isOnline() && !CommHub.isQbox56(CommHub.getGps().deviceType)) {
            ((SettingsListener) CommHub.getGps().getProtocol()).onFloatValue(frequence);
        }
    }

    public void requestGSA(int frequence) {
        if (isOnline() && !CommHub.isQbox56(CommHub.getGps().deviceType)) {
            ((SettingsListener) CommHub.getGps().getProtocol()).onPort(frequence);
        }
    }

    /**
     * @param frequence GST输出频率
     */
    public void requestGST(int frequence) {
        if (isOnline() && !CommHub.isQbox56(CommHub.getGps().deviceType)) {
            ((SettingsListener) CommHub.getGps().getProtocol()).onBaud(frequence);
        }
    }

    /**
     * @param frequence GSV输出频率
     */
    public void requestGSV(int frequence) {
        if (isOnline() && !CommHub.isQbox56(CommHub.getGps().deviceType)) {
            ((SettingsListener) CommHub.getGps().getProtocol()).onRate(frequence);
        }
    }

    /**
     * @param frequence RMC输出频率
     */
    public void requestRMC(int frequence) {
        if (isOnline() && !CommHub.isQbox56(CommHub.getGps().deviceType)) {
            ((SettingsListener) CommHub.getGps().getProtocol()).onMode(frequence);
        }
    }

    /**
     * Makes the same onSync call that sendDataRequest issues before re-enabling outputs.
     */
    public void requestUnlogAll() {
        if (isOnline() && !CommHub.isQbox56(CommHub.getGps().deviceType)) {
            ((SettingsListener) CommHub.getGps().getProtocol()).onSync();
        }
    }

    /**
     * @param frequence VTG输出频率
     */
    public void requestVTG(int frequence) {
        if (isOnline() && !CommHub.isQbox56(CommHub.getGps().deviceType)) {
            ((SettingsListener) CommHub.getGps().getProtocol()).onIntValue(frequence);
        }
    }

    /**
     * 写入配置
     */
    public void saveConfig() {
        // This and the constellation setters below write straight to the protocol, with no online
        // check and no stopAndWait or pauseLink wrapper, unlike writeLine.
        CommHub.getGps().getProtocol().writeLine("saveconfig");
    }

    /**
     * 设置高度角
     */
    public void setAngleCutoff(String value) {
        // The value is appended unchanged, so "10" produces "elevationcutoff all 10".
        String cmd = "elevationcutoff all " + value;
        CommHub.getGps().getProtocol().writeLine(cmd);
    }

    /**
     * true sends the auto form and false the idle form. The Galileo, GLONASS, GPS and SBAS setters
     * follow the same pattern.
     */
    public void setBD(boolean auto) {
        if (auto) {
            CommHub.getGps().getProtocol().writeLine("assignall beidou auto");
        } else {
            CommHub.getGps().getProtocol().writeLine("assignall beidou idle");
        }
    }

    /**
     * 设置当前设备的GGA
     */
    public boolean setDeviceGGA(byte value) {
        // Passes the byte to the manager's setDiffStatus and returns its success flag.
        return CommHub.getGps().getManager().setDiffStatus(value);
    }

    /**
     * 设置是否允许气泡功能
     */
    public void setEnableBubble(boolean enable) {
        // Takes effect at the next sendDataRequest; it neither starts nor stops bubble output by
        // itself.
        this.enableBubble = enable;
    }

    public void setGALILEO(boolean auto) {
        if (auto) {
            CommHub.getGps().getProtocol().writeLine("assignall galileo auto");
        } else {
            CommHub.getGps().getProtocol().writeLine("assignall galileo idle");
        }
    }

    public void setGLONASS(boolean auto) {
        if (auto) {
            CommHub.getGps().getProtocol().writeLine("assignall glonass auto");
        } else {
            CommHub.getGps().getProtocol().writeLine("assignall glonass idle");
        }
    }

    public void setGps(boolean auto) {
        if (auto) {
            CommHub.getGps().getProtocol().writeLine("assignall gps auto");
        } else {
            CommHub.getGps().getProtocol().writeLine("assignall gps idle");
        }
    }


    public void setSBAS(boolean auto) {
        if (auto) {
            CommHub.getGps().getProtocol().writeLine("assignall sbas auto");
        } else {
            CommHub.getGps().getProtocol().writeLine("assignall sbas idle");
        }
    }

    /**
     * 停止读取气泡的状态信息
     */
    public void stopBubbleData() {
        // Like requestBubbleData, this is skipped when offline or unsupported, and it ignores
        // enableBubble.
        if (!this.isOnline() || !CommHub.getRoverSettings().isBubbleSupported()) {
            return;
        }
        CommHub.getGps().getBubbleCalibrator().setBubbleState(5, 0, false);
    }

    /**
     * 上传指定id的轨迹
     *
     * @param trackId 轨迹ID
     */
    public boolean upLoadTrack(int trackId) {
        // Passes the track id to the manager's setCurrentSource and returns its result.
        return CommHub.getGps().getManager().setCurrentSource(trackId);
    }

    /**
     * 发送二进制数据
     */
    public void write(byte[] data) {
        // Ignores null or empty data, an offline device and isQbox56 types. Otherwise the whole
        // array is written while the link is stopped, and pauseLink runs even if the write throws.
        if (data == null || data.length < 1 || !isOnline() || CommHub.isQbox56(CommHub.getGps().deviceType)){
            return;
        }
        try {
            CommHub.stopAndWait();
            CommHub.getGps().getProtocol().writeBytes(data, 0, data.length);
        } catch (Exception ex) {
        } finally {
            CommHub.pauseLink();
        }
    }

    /**
     * 写入字符串命令
     */
    public void writeLine(String cmd) {
        // Same guards and wrapper as write, applied to a text command; an empty string is ignored.
        if (cmd == null || cmd.length() < 1 || !isOnline() || CommHub.isQbox56(CommHub.getGps().deviceType)) {
            return;
        }
        try {
            CommHub.stopAndWait();
            CommHub.getGps().getProtocol().writeLine(cmd);
        } catch (Exception ex) {
        } finally {
            CommHub.pauseLink();
        }
    }

}
