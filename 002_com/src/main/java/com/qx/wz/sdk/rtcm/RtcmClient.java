/*
 * Drives an RTCM correction stream for one device. The constructor checks the credentials and sets
 * up a background handler thread, a network watcher and a data manager. requestRtcmUpdate then
 * posts a request task that loads the server config, acquires an NTRIP account, uploads a track
 * record and starts the NTRIP algorithm. Callers feed positions through sendGGA, which throttles
 * sends to the caster and queues a location record. Incoming correction data, errors, log entries
 * and locations are all turned into Messages and handled on the one handler thread by
 * dispatchMessage. Status changes reach listeners through notifyStatus and are also written to the
 * cloud log.
 */
package com.qx.wz.sdk.rtcm;

import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.cyrenex.android.common.beans.AppInfo;
import com.cyrenex.android.common.beans.WzOutLocation;
import com.cyrenex.android.common.beans.WzSdkType;
import com.cyrenex.android.common.util.ConditionsTrueDo;
import com.cyrenex.android.common.util.NmeaLocationConversion;
import com.cyrenex.android.common.util.ObjectPool;
import com.cyrenex.android.common.util.PublicLib;
import com.cyrenex.android.common.util.Ulog;
import com.cyrenex.android.common.util.network.NetworkChangedCallback;
import com.cyrenex.android.common.util.network.NetworkManager;
import com.cyrenex.android.common.util.nmea.parser.GGAParser;
import com.cyrenex.android.net.WzSdkSwitcher;
import com.qx.wz.dataservice.common.CloudLogCode;
import com.qx.wz.dataservice.common.NetworkFlowType;
import com.qx.wz.dataservice.dataManager.ChipDiffDataManager;
import com.qx.wz.exception.WzException;
import com.qx.wz.external.fastjson.JSON;
import com.qx.wz.ntrip.NtripAlgorithm;
import com.qx.wz.ntrip.NtripChangedCallback;
import com.qx.wz.ntrip.NtripSnippet;
import com.qx.wz.ntrip.WzNtripSetting;
import com.qx.wz.pop.PopApiServiceFactory;
import com.qx.wz.pop.rpc.apiService.ShadowService;
import com.qx.wz.pop.rpc.common.Protocol;
import com.qx.wz.pop.rpc.dto.NtripAccount;
import com.qx.wz.pop.rpc.dto.ServerConfig;
import com.qx.wz.pop.rpc.dto.Track;
import com.qx.wz.pop.rpc.result.NtripAccountResult;
import com.qx.wz.pop.rpc.result.Result;
import com.qx.wz.util.internal.CommonUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class RtcmClient implements ConditionsTrueDo.ConditionsTrueListener, NetworkChangedCallback, NtripChangedCallback, WzRtcmManager {
    private double latitude;
    private double longitude;
    private Context context;
    private String appKey;
    private WzRtcmAccount account;
    private Map<String, String> requestParams;
    private boolean sendGGAStatus;
    private long trackId;
    private HandlerThread handlerThread;
    private long lastGgaSendTime = 0;

    /**
     * Lifecycle values held in state: 1 after construction, 2 once an update is requested, 3 once
     * a GGA has gone through the send branch, and 5 after close. requestRtcmUpdate and
     * sendGgaWithSource compare state against these with <, so their numeric order matters.
     */
    final int statusCode0 = 0;
    final int statusCode1 = 1;
    final int statusCode2 = 2;
    final int statusCode3 = 3;
    final int statusCode4 = 4;
    final int statusCode5 = 5;
    /**
     * Volatile so that a write on one thread, such as close or a request, is seen by the next
     * check on another thread.
     */
    volatile int state = statusCode0;
    final int stateCode1 = 1;
    final int stateCode2 = 2;
    final int stateCode3 = 3;
    final int stateCode4 = 4;
    final int stateCode5 = 5;


    WzRtcmListener listener;
    WzNtripSetting ntripSetting;
    NtripAlgorithm algorithm;
    ServerConfig serverConfig;
    /**
     * Time of the latest GGA call, throttled or not. onRtcmDatachanged drops correction data once
     * this is older than the data timeout, so a caller that stops sending positions stops getting
     * RTCM.
     */
    volatile long lastGgaTime = 0;
    /**
     * Replaced by the server config's userSetGGATime when the stream starts. onRtcmDatachanged
     * multiplies it by 1000, so with the fallback value 120, data is dropped after 120000 ms
     * without a GGA.
     */
    long dataTimeout = 25 * 1000L;
    boolean started;
    ChipDiffDataManager dataManager;
    PopApiServiceFactory apiFactory;
    /**
     * Copy-on-write so listeners can be added or removed while a dispatch iterates. close sets the
     * field to null, which is why every reader copies it to a local and checks for null.
     */
    volatile Set<WzRtcmListener> listeners = new CopyOnWriteArraySet<>();
    ShadowService shadowService;
    boolean running = false;
    /**
     * True while serverConfig came from the built-in fallback JSON, so refreshServerConfig keeps
     * asking the server until a real config arrives.
     */
    boolean usingDefaultConfig;

    /**
     * Log entries return to this pool after dispatchMessage has saved them.
     */
    ObjectPool<LogEntry> messagePool;
    LogUploader logService;
    ConditionsTrueDo<LogEntry> flagController;
    boolean uploadedTrack;
    String deviceId;
    String deviceType;
    Handler handler;
    NetworkManager networkManager;

    private final String sdkVersion = "v2.1.1";
    private final String defaultHost = "ntrip-caster.example";
    private final String defaultMountPoint = "RTCM32_GGB_1019";
    private final String defaultDataFormat = "RTCM3";

    /**
     * Checks the four identifiers before creating anything. It then builds the log uploader,
     * settings, handler thread, network callback, API services and data manager, and the client
     * ends in state 1.
     */
    public RtcmClient(Context context, String appKey, String appSecret, String deviceId, String deviceType, WzNtripSetting ntripSetting) throws WzException {
        // Each check throws through failWith. No listener is registered yet, so only the exception
        // reaches the caller.
        if (TextUtils.isEmpty(appKey)) {
            failWith(WzRtcmCode.QXWZ_STATUS_ILLEGAL_APP_KEY.getCode(), WzRtcmCode.QXWZ_STATUS_ILLEGAL_APP_KEY.getMessage());
        }
        if (TextUtils.isEmpty(appSecret)) {
            failWith(WzRtcmCode.QXWZ_STATUS_ILLEGAL_APP_SECRET.getCode(), WzRtcmCode.QXWZ_STATUS_ILLEGAL_APP_SECRET.getMessage());
        }
        if (TextUtils.isEmpty(deviceId)) {
            failWith(WzRtcmCode.QXWZ_STATUS_ILLEGAL_DEVICE_ID.getCode(), WzRtcmCode.QXWZ_STATUS_ILLEGAL_DEVICE_ID.getMessage());
        }
        if (TextUtils.isEmpty(deviceType)) {
            failWith(WzRtcmCode.QXWZ_STATUS_ILLEGAL_DEVICE_TYPE.getCode(), WzRtcmCode.QXWZ_STATUS_ILLEGAL_DEVICE_TYPE.getMessage());
        }

        //配置类型为1时，将host改为默认host
        if (WzSdkSwitcher.getInstance().getConfigType() == 1) {
            WzSdkSwitcher.getInstance().setDefault_host(defaultHost);
        }
        this.messagePool = new ObjectPool<>();
        this.logService = new LogUploader(0, appKey, appSecret, context);
        // Marks construction as done; requestRtcmUpdate refuses to run below this state.
        state = statusCode1;
        this.flagController = new ConditionsTrueDo<>(this);
        initSetting(ntripSetting);
        // Only the application context is stored for later use; the raw context is used just for
        // the calls in this constructor.
        this.context = context.getApplicationContext();
        this.appKey = appKey;
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        this.trackId = CommonUtils.generateTrackId();
        // All queued work runs on this dedicated thread. The handler is built from its looper only
        // after start, because a thread that has not started has no looper to give.
        handlerThread = new HandlerThread(context.getPackageName());
        handlerThread.start();
        handler = new RtcmMessageHandler(this, handlerThread.getLooper());
        NetworkManager.init(context);
        networkManager = NetworkManager.getIntance();
        // Registering here means onNetworkChanged can fire before any update is requested; it does
        // nothing until started is true.
        networkManager.registerCallback(this);
        apiFactory = PopApiServiceFactory.getInstance(Protocol.REST, appKey, appSecret, context);
        shadowService = apiFactory.getShadowService();
        dataManager = ChipDiffDataManager.getChipDiffDataManager(context, appKey, appSecret, deviceId, trackId, WzSdkType.ANDROID_RTCM_SDK);
    }


    /**
     * Asks the SDK service for an NTRIP account. On success it copies the name, password and id
     * into ntripSetting and into the public account, then returns the account. A result that
     * passes ResultChecker but holds no data returns null at once, with no retry. A WzException is
     * retried, except the maximum-users code, which notifies listeners and stops. When the counter
     * reaches 5, a failure status is sent once.
     */
    NtripAccountInfo fetchAccount(String deviceId, String deviceType) {
        NtripAccountInfo ntripAccount = null;
        //请求账号，失败时重试
        int i = 0;
        while (i <= 5) {
            WzException exception = null;
            NtripAccount ntripAccount1 = null;
            try {
                if (null == ntripAccount1 || ntripAccount1.getId() == -1L) {
                    NtripAccountResult result = apiFactory.getSdkService().acquireAccount(deviceId, deviceType);
                    ResultChecker.check(result);
                    ntripAccount1 = result.getData();
                }
                if (null != ntripAccount1) {
                    ntripAccount = new NtripAccountInfo(ntripAccount1.getId(), ntripAccount1.getName(), ntripAccount1.getPassword());
                    ntripSetting.setUser(ntripAccount1.getName());
                    ntripSetting.setPassword(ntripAccount1.getPassword());
                    ntripSetting.setNtripUserId(ntripAccount1.getId());
                    Ulog.d("NtripAccount", "NAME = " + ntripAccount1.getName() + " " + "ID = " + ntripAccount1.getId());
                    saveAccount(ntripAccount);
                }
                return ntripAccount;
            } catch (WzException exception1) {
                exception = exception1;
            }

            i++;
            if (exception != null && exception.getCode() == WzRtcmCode.QXWZ_STATUS_NTRIP_USER_MAX.getCode()) {
                onStatusChanged(CloudLogCode.RTCM_MAX_USER.getCode(), null);
                notifyStatus(WzRtcmCode.QXWZ_STATUS_NTRIP_USER_MAX.getCode(), WzRtcmCode.QXWZ_STATUS_NTRIP_USER_MAX.getMessage());
                break;
            }
            if (i == 5) {
                onStatusChanged(CloudLogCode.RTCM_REQUESTMANYTIME.getCode(), null);
                notifyStatus(WzRtcmCode.QXWZ_STATUS_ACQUIRE_NTRIP_USER_FAILURE.getCode(), WzRtcmCode.QXWZ_STATUS_ACQUIRE_NTRIP_USER_FAILURE.getMessage());
            }
        }

        return ntripAccount;
    }

    /**
     * Keeps a single WzRtcmAccount and overwrites its fields, so getRtcmAccount returns null until
     * the first account has been fetched.
     */
    private void saveAccount(NtripAccountInfo ntripAccount) {
        if (ntripAccount != null) {
            if (this.account == null) {
                this.account = new WzRtcmAccount();
            }
            account.setWzNtripUserId(ntripAccount.getUserId());
            account.setWzNtripUserName(ntripAccount.getUserName());
            account.setWzNtripPassword(ntripAccount.getPassword());
        }
    }

    private void initSetting(WzNtripSetting ntripSetting) {
        //1.如果没有传入setting，则使用默认参数
        //2.如果有值，则使用当前值
        if (ntripSetting == null) {
            this.ntripSetting = new WzNtripSetting(defaultMountPoint, defaultDataFormat);
        } else {
            this.ntripSetting = ntripSetting;
        }
        // Written onto the caller's setting as well, so a passed-in object is changed in place.
        this.ntripSetting.setSdkType(WzSdkType.ANDROID_RTCM_SDK.name());
        this.ntripSetting.setSdkVersion(sdkVersion);
    }

    /**
     * The first call builds the algorithm from the coordinates stored by requestRtcmUpdate and
     * starts it. Later calls, such as a repeated request, only send a GGA for those coordinates.
     */
    final void startNtrip() throws WzException {
        if (algorithm == null) {
            //初始化
            algorithm = new NtripAlgorithm(context, ntripSetting, latitude, longitude);
            algorithm.start();
        } else {
            sendGGA(latitude, longitude);
        }
    }

    /**
     * Sends the device and app description once per client. A failure logs SAVE_TRACK_FAILURE and
     * leaves uploadedTrack false, so the next call, for example after a network change, tries
     * again. Exceptions are printed and swallowed.
     */
    final void uploadTrack() {
        try {
            if (!uploadedTrack) {
                AppInfo appInfo = new AppInfo();
                appInfo.setAppVersionCode(PublicLib.getVersionCode(context));
                appInfo.setAppVersionName(PublicLib.getVersionName(context));
                appInfo.setAppPackageName(PublicLib.getAppPackageName(context));
                appInfo.setPhoneNumber(PublicLib.getPhoneNum(context));
                appInfo.setImei(PublicLib.getIMEI(context));
                String extra = JSON.toJSONString(appInfo);
                Track track = new Track(appKey, deviceId, trackId, new Date().getTime(), WzSdkType.ANDROID_RTCM_SDK.name(), sdkVersion, "Android", Build.VERSION.RELEASE, Build.MODEL, null, extra);
                Result result = shadowService.uploadTrack(track);
                if (result != null && result.getCode() == 0) {
                    uploadedTrack = true;
                } else {
                    onStatusChanged(CloudLogCode.SAVE_TRACK_FAILURE.getCode(), CloudLogCode.SAVE_TRACK_FAILURE.getMsg());
                    uploadedTrack = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized because both the request task and onNetworkChanged call it. A real server
     * config, once obtained, is kept; only a missing or fallback config triggers another fetch. If
     * the fetch fails or returns null, the built-in JSON is parsed instead, which gives for
     * example sendGGASendTime 60 and userSetGGATime 120.
     */
    synchronized void refreshServerConfig() {
        if (serverConfig == null || usingDefaultConfig) {
            try {
                serverConfig = apiFactory.getServerConfigService().getServerConfig(deviceId, appKey, WzSdkType.ANDROID_RTCM_SDK.name());
            } catch (WzException e) {
                e.printStackTrace();
            }
            if (serverConfig == null) {
                usingDefaultConfig = true;
                String config = "{\"needUploadLocation\":true,\"needUploadLog\":true,\"quickUploadLocationSecond\":10,\"slowUploadLocationSecond\":30,\"uploadLocationSecond\":60,\"uploadLogLevel\":\"DEBUG\",\"uploadLogSecond\":60,\"quickUploadMinDistance\":50,\"slowUploadMinDistance\":100,\"waypointSendTime\":300,\"cloudLogSendTime\":300,\"networkFlowSendTime\":300,\"sendGGASendTime\":60,\"isUploadWaypoint\":true,\"locationUploadMinTime\":10,\"locationUploadMinDistance\":50,\"isUploadCloudLog\":true,\"isUploadNetworkFlow\":true,\"isUploadWarning\":true,\"userSetGGATime\":120}";

                serverConfig = JSON.parseObject(config, ServerConfig.class);
            } else {
                usingDefaultConfig = false;
            }
        }
    }


    /**
     * Called by the NTRIP algorithm with incoming correction data. The byte count is saved as
     * IN_NTRIP flow even when the data is then dropped. Otherwise the snippet is copied into an
     * RtcmSnippet and passed to the handler thread as message 3, which delivers it to listeners.
     */
    @Override
    public void onRtcmDatachanged(NtripSnippet snippet) {
        Message message;
        long currentTime = System.currentTimeMillis();
        try {
            dataManager.saveNetworkFlow(deviceId, NetworkFlowType.IN_NTRIP.name(), snippet.getCount(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Example: with dataTimeout 120 and the last GGA 130000 ms ago, 130000 > 120000 and the
        // snippet is discarded.
        if (currentTime - lastGgaTime > (dataTimeout * 1000)) {
            return;
        }

        if (snippet != null && handler != null) {
            RtcmSnippet rtcmSnippet = new RtcmSnippet(snippet.getBuffer(), snippet.getOffset(), snippet.getCount());
            message = Message.obtain();
            message.what = 3;
            message.obj = rtcmSnippet;
            handler.sendMessage(message);
        }
    }

    /**
     * Passes the exception to the handler thread as message 2, where it is uploaded as an
     * android_warning log. A null exception is ignored.
     */
    @Override
    public void onErrorChanged(String errorMessage, WzException exception) {
        Message errorMsg;
        try {
            if (handler != null && exception != null) {
                errorMsg = Message.obtain();
                errorMsg.what = 2;
                errorMsg.obj = exception;
                handler.sendMessage(errorMsg);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public WzRtcmAccount getRtcmAccount() {
        return account;
    }

    /**
     * Turns four NTRIP cloud log codes into listener status codes. Every code, whether turned or
     * not, is also saved to the cloud log with its message.
     */
    @Override
    public void onStatusChanged(int statusCode, String msg) {
        CloudLogCode cloudLog = CloudLogCode.getCloudLog(statusCode);
        switch (cloudLog) {
            case NTRIP_ICY_200_OK:
                notifyStatus(WzRtcmCode.QXWZ_STATUS_NTRIP_RTCM_SUCCESS.getCode(), WzRtcmCode.QXWZ_STATUS_NTRIP_RTCM_SUCCESS.getMessage());
                break;
            case NTRIP_ALREADY_CONNECT:
                notifyStatus(WzRtcmCode.QXWZ_STATUS_NTRIP_CONNECTED.getCode(), WzRtcmCode.QXWZ_STATUS_NTRIP_CONNECTED.getMessage());
                break;
            case NTRIP_FINILLY_CLOSE:
                notifyStatus(WzRtcmCode.QXWZ_STATUS_NTRIP_DISCONNECTED.getCode(), WzRtcmCode.QXWZ_STATUS_NTRIP_DISCONNECTED.getMessage());
                break;
            case NTRIP_UNAUTHORIZED:
                notifyStatus(WzRtcmCode.QXWZ_STATUS_NTRIP_UNAUTHORIZED.getCode(), WzRtcmCode.QXWZ_STATUS_NTRIP_UNAUTHORIZED.getMessage());
                break;
        }
        try {
            dataManager.saveCloudLog(String.valueOf(statusCode), msg, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads listeners once into a local so that close, which nulls the field, cannot change it
     * mid-loop. An empty message is replaced by the appKey and deviceId.
     */
    public void notifyStatus(int statusCode, String message) {
        Set<WzRtcmListener> current = listeners;
        if (current != null && current.isEmpty() == false) {
            String msg;
            if (TextUtils.isEmpty(message)) {
                msg = "appKey:" + appKey + ",deviceId:" + deviceId;
            } else {
                msg = message;
            }
            for (WzRtcmListener listener : current) {
                listener.onStatusChanaged(statusCode, msg);
            }
        }
    }

    /**
     * Registers the listener and stores the coordinates and request map. It then posts an
     * RtcmRequestTask to the handler thread and returns before any network work is done. The last
     * listener passed is also kept in listener, so onNetworkChanged can repeat the request.
     */
    @Override
    public void requestRtcmUpdate(WzRtcmListener listener, double latitude, double longitude, Map<String, String> requestMap) throws WzException {
        if (listener == null) {
            failWith(WzRtcmCode.QXWZ_STATUS_ILLEGAL_RTCM_LISTENER.getCode(), WzRtcmCode.QXWZ_STATUS_ILLEGAL_RTCM_LISTENER.getMessage());
        }
        this.listener = listener;
        // Added before the state check, so the listener stays registered even if the check below
        // throws.
        listeners.add(listener);
        if (state < statusCode1) {
            failWith(WzRtcmCode.QXWZ_STATUS_RTCM_INITIAL_FAILURE.getCode(), WzRtcmCode.QXWZ_STATUS_RTCM_INITIAL_FAILURE.getMessage());
        }

        try {
            // State 2 is what sendGGA requires, so positions may be sent as soon as this returns,
            // even before the algorithm exists. Until then they are logged and recorded as
            // locations but not sent to a caster.
            state = statusCode2;
            requestParams = requestMap;
            this.latitude = latitude;
            this.longitude = longitude;
            handler.post(new RtcmRequestTask(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void sendGGA(double latitude, double longitude) throws WzException {
        sendGgaWithSource(latitude, longitude, null);
    }

    /**
     * Shared path for both sendGGA overloads; source is the raw GGA sentence or null.
     */
    void sendGgaWithSource(double latitude, double longitude, String source) throws WzException {
        if (state < statusCode2) {
            failWith(WzRtcmCode.QXWZ_STATUS_RTCM_INITIAL_FAILURE.getCode(), WzRtcmCode.QXWZ_STATUS_RTCM_INITIAL_FAILURE.getMessage());
        }
        // Updated on every call, even a throttled one, which keeps onRtcmDatachanged forwarding
        // data.
        lastGgaTime = System.currentTimeMillis();
        //这里判断是否已经发送过GGA，如果已经发送过且未到发送间隔，就不再发送
        if (sendGGAStatus == false || (System.currentTimeMillis() - lastGgaSendTime) >= (serverConfig.getSendGGASendTime() * 1000L)) {
            // Runs until the algorithm confirms a send, then at most once per sendGGASendTime
            // seconds. With 60, a call 45000 ms after the last send is skipped and one at 60000 ms
            // goes through.
            state = statusCode3;
            CloudLogCode logCode = CloudLogCode.RTCM_SENDGGA;
            onStatusChanged(logCode.getCode(), null);
            lastGgaSendTime = System.currentTimeMillis();
            if (algorithm != null) {
                algorithm.sendGga(latitude, longitude);
                // Taken from the algorithm, so a send it did not confirm leaves the throttle open
                // for the next call.
                sendGGAStatus = algorithm.getSendGGAStatus();
            }

            Location location = new Location("GGA");
            location.setLatitude(latitude);
            location.setLongitude(longitude);
            location.setTime(System.currentTimeMillis());

            try {
                // Failures building or queuing the location are ignored, so they cannot break the
                // GGA path.
                sendLocation(location, source);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Parses a comma-separated GGA sentence. Field 2 is latitude with its hemisphere in field 3,
     * and field 4 is longitude with E or W in field 5. At least 5 fields are required, which
     * covers indexes up to 4; field 5 is checked separately because it may be absent. The raw
     * sentence is passed on so sendLocation can read fix quality, satellites, HDOP and age from
     * it.
     */
    @Override
    public void sendGGA(String ggaStr) throws WzException {
        if (TextUtils.isEmpty(ggaStr)) {
            failWith(WzRtcmCode.QXWZ_STATUS_ILLEGAL_GGA.getCode(), WzRtcmCode.QXWZ_STATUS_ILLEGAL_GGA.getMessage());
        }
        String[] ggaStrArr = ggaStr.split(",");
        if (ggaStrArr == null || ggaStrArr.length < 5) {
            failWith(WzRtcmCode.QXWZ_STATUS_ILLEGAL_GGA.getCode(), WzRtcmCode.QXWZ_STATUS_ILLEGAL_GGA.getMessage());
        }
        if (ggaStrArr != null && ggaStrArr.length > 0) {
            double latitude = NmeaLocationConversion.nmeaToDot(ggaStrArr[2]);
            double longitude = NmeaLocationConversion.nmeaToDot(ggaStrArr[4]);
            if ("S".equalsIgnoreCase(ggaStrArr[3])) {
                latitude = -latitude;
            }
            if (ggaStrArr.length > 5 && "W".equalsIgnoreCase(ggaStrArr[5])) {
                longitude = -longitude;
            }
            sendGgaWithSource(latitude, longitude, ggaStr);
        }
    }

    /**
     * Wraps the position as a WzOutLocation with a fixed set of extra keys and queues it as
     * message 5, so the data manager saves it on the handler thread. When source is null or empty,
     * every parsed key is left as an empty string.
     */
    void sendLocation(Location location, String source) {
        WzOutLocation wzOutLocation = new WzOutLocation(location);

        String fixQuality = "";
        String satellitesInUse = "";
        String hdop = "";
        String dgpsAge = "";
        String qualityFlag = "";
        if (!TextUtils.isEmpty(source)) {
            GGAParser p = new GGAParser(source);
            // Each field is read in its own try, so a malformed field leaves only that value
            // empty.
            try {
                fixQuality = String.valueOf(String.valueOf(p.getFixQuality().toInt()));
            } catch (Exception e) {
            }

            try {
                satellitesInUse = String.valueOf(p.getSatelliteCount());
            } catch (Exception e) {
            }
            try {
                hdop = String.valueOf(p.getHorizontalDOP());
            } catch (Exception e) {
            }
            try {
                dgpsAge = String.valueOf(p.getDgpsAge());
            } catch (Exception e) {
            }
            try {
                qualityFlag = String.valueOf(p.getFixQuality().toInt());
            } catch (Exception e) {
            }
        }
        if (wzOutLocation.getExtraMap() == null) {
            wzOutLocation.setExtraMap(new HashMap<>());
        }

        // Every key is written, even with an empty value, so each queued location carries the same
        // set.
        wzOutLocation.getExtraMap().put(WzOutLocation.FIX_QUALITY, fixQuality);
        wzOutLocation.getExtraMap().put(WzOutLocation.SATELLITES_IN_USE, satellitesInUse);
        wzOutLocation.getExtraMap().put(WzOutLocation.BEIDOU_IN_USE, "");
        wzOutLocation.getExtraMap().put(WzOutLocation.CN0_GREAT_THAN_40, "");
        wzOutLocation.getExtraMap().put(WzOutLocation.HORIZONTAL_DILUTION, hdop);
        wzOutLocation.getExtraMap().put(WzOutLocation.DGPS_AGE, dgpsAge);
        wzOutLocation.getExtraMap().put(WzOutLocation.QUALITY_FLAG, qualityFlag);
        wzOutLocation.getExtraMap().put(WzOutLocation.ERROR_FLAG, "00");
        wzOutLocation.getExtraMap().put(WzOutLocation.GNSS_CPU, "");
        wzOutLocation.getExtraMap().put(WzOutLocation.INS_CPU, "");
        wzOutLocation.getExtraMap().put(WzOutLocation.LIVE_COUNT, "");
        wzOutLocation.getExtraMap().put(WzOutLocation.ACCURACY_RANGE, "");
        wzOutLocation.setTech(5);

        if (handler != null) {
            Message message = Message.obtain();
            message.what = 5;
            message.obj = wzOutLocation;
            handler.sendMessage(message);
        }
    }

    /**
     * Runs on the handler thread for each message. Code 1 saves a log entry and returns it to the
     * pool, 2 uploads an exception as a warning, 3 delivers an RTCM snippet to each listener, and
     * 5 saves a location. Other codes and objects of the wrong type are ignored, and exceptions
     * are swallowed so they do not escape handleMessage.
     */
    void dispatchMessage(Message msg) {
        try {
            switch (msg.what) {
                case 1:
                    if (msg.obj instanceof LogEntry) {
                        LogEntry logEntry = (LogEntry) msg.obj;
                        dataManager.saveCloudLog(String.valueOf(logEntry.code), null, 0, logEntry.content);
                        // Released only after the save has read the entry's fields.
                        messagePool.release(logEntry);
                    }
                    break;
                case 2:
                    if (msg.obj instanceof WzException) {
                        WzException exception = (WzException) msg.obj;
                        logService.upload(deviceId, "android_warning", PublicLib.getThrowableMsg(exception), null, WzSdkType.ANDROID_RTCM_SDK.name());
                    }
                    break;
                case 3:
                    if (msg.obj instanceof RtcmSnippet) {
                        RtcmSnippet rtcmSnippet = (RtcmSnippet) msg.obj;
                        // A local copy guards against close nulling the field during delivery.
                        Set<WzRtcmListener> current = listeners;
                        if (current != null && current.isEmpty() == false) {
                            for (WzRtcmListener listener : current) {
                                listener.onRtcmDatachanged(rtcmSnippet);
                            }
                        }
                    }
                    break;
                case 5:
                    if (msg.obj instanceof WzOutLocation) {
                        WzOutLocation location = (WzOutLocation) msg.obj;
                        dataManager.saveLocation(location);
                    }
                    break;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Hands the entry to the handler thread as message 1; a null entry is dropped.
     */
    public void enqueueLog(LogEntry entry) {
        try {
            if (handler != null && entry != null) {
                Message message = Message.obtain();
                message.what = 1;
                message.obj = entry;
                handler.sendMessage(message);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Casts the object from flagController to LogEntry and queues it like any other log.
     */
    @Override
    public void getParam(Object param) {
        LogEntry logEntry = (LogEntry) param;
        enqueueLog(logEntry);
    }


    /**
     * Counts the outgoing GGA sentence's length as OUT_NTRIP network flow. A null sentence or a
     * failed save is only printed.
     */
    @Override
    public void getGGA(String GGAMess) {
        try {
            dataManager.saveNetworkFlow(deviceId, NetworkFlowType.OUT_NTRIP.name(), GGAMess.length(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On reconnect after the request task has run, there are two cases. If no algorithm exists,
     * the last request is repeated with its stored listener, coordinates and map. Otherwise the
     * track upload and config fetch are retried, and each does nothing once it has succeeded.
     * Losing the network only notifies listeners.
     */
    @Override
    public void onNetworkChanged(boolean isConnect) {
        if (isConnect) {
            if (!started) {
                //未开始
            } else {
                if (algorithm == null) {
                    //如果已经开始，但是算法模块是空的
                    try {
                        requestRtcmUpdate(listener, latitude, longitude, requestParams);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    //恢复原来的流程
                    uploadTrack();
                    refreshServerConfig();
                }
            }
        } else {
            notifyStatus(WzRtcmCode.QXWZ_STATUS_NETWORK_UNAVAILABLE.getCode(), WzRtcmCode.QXWZ_STATUS_NETWORK_UNAVAILABLE.getMessage());
        }
    }

    @Override
    public void removeUpdate(WzRtcmListener listener) {
        try {
            listeners.remove(listener);
        } catch (Exception e) {

        }
    }

    /**
     * Stops the flag controller and the algorithm, marks state 5 and sets listeners to null. It
     * then drops queued messages, quits the thread, unregisters from network changes and closes
     * the data manager.
     */
    @Override
    public void close() {
        try {
            running = false;
            flagController.setFlag(running);
            state = statusCode5;
            if (algorithm != null) {
                algorithm.stop();
            }
            algorithm = null;
            started = false;
            listeners = null;
            // Removing pending messages before quitting means queued RTCM data, logs and locations
            // are discarded rather than handled.
            handler.removeCallbacksAndMessages(null);
            handlerThread.quit();
            networkManager.unregisterCallback(this);
            dataManager.closeDataManager();
        } catch (Exception e) {

        }

    }

    /**
     * Notifies listeners with the code before throwing, so status callbacks see the same failures
     * that callers get as exceptions.
     */
    public void failWith(int code, String message) throws WzException {
        notifyStatus(code, message);
        throw new WzException(code, message);
    }


}
