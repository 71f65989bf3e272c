/*
 * Tracks the device position while a user is logged in, saves each fix as a track row and sends it
 * to a server, and also runs the login flow that uploading depends on. Login goes from login()
 * through initNet() and a network-setup callback to doLogin(). Its UserLoginTask either checks
 * stored accounts offline or sends a login request, whose reply arrives in
 * mIReceiveProtocolListener. Location fixes pass through gps2Track and convertToBd to a
 * coordinate-conversion step; only when login has succeeded and uploading is switched on are they
 * inserted and uploaded, and a timer resends unsent rows in batches. Results from the login task,
 * conversion threads, single uploads and network listeners are posted to mHandler on the main
 * looper, which owns login state and the single-track IsUpload updates.
 */
package com.meldara.gis.systemsetting.presenter.track;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meldara.communication.Encryption.EncryptHelper;
import com.meldara.communication.WebFactory;
import com.meldara.communication.net.INetStateListener;
import com.meldara.communication.net.IReceiveProtocolListener;
import com.meldara.communication.protocol.Entity.TrackCacheInfo;
import com.meldara.communication.protocol.base.ProtocolLoginRequest;
import com.meldara.communication.protocol.base.ProtocolLoginResponse;
import com.meldara.communication.protocol.base.ProtocolTrackCacheRequest;
import com.meldara.communication.protocol.base.ProtocolTrackCacheResponse;
import com.meldara.communication.protocol.base.ProtocolTrackRequest;
import com.meldara.communication.protocol.base.ProtocolTrackResponse;
import com.meldara.communication.protocol.base.ProtocolType;
import com.meldara.communication.protocol.model.LoginInfo;
import com.meldara.controlset.utils.ToastHelper;
import com.meldara.gis.hiqiipe.bll.BllFactory;
import com.meldara.gis.hiqiipe.bll.TrackInfoBll;
import com.meldara.gis.hiqiipe.entity.PersonalInformation;
import com.meldara.gis.hiqiipe.entity.ServerInfo;
import com.meldara.gis.hiqiipe.entity.TrackInfo;
import com.meldara.gis.systemsetting.R;
import com.meldara.gis.systemsetting.model.track.DBControlType;
import com.meldara.gis.systemsetting.model.track.DBObjectInfo;
import com.meldara.gpsmanager.GpsLocation;
import com.meldara.gpsmanager.GpsManager;
import com.meldara.gpsmanager.IGpsListener;
import com.meldara.log.LogUtil;
import com.meldara.registermanager.RegisterHelper;
import com.meldara.utils.SystemHelper;
import com.meldara.utils.convert.DateConvert;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as a process-wide instance: several fields below are static and shared, and getInstance
 * returns the first object constructed.
 */
public class ITrackPresenterImpl implements ITrackPresenter {

    private static final String TAG = ITrackPresenterImpl.class.getSimpleName();

    private Context mContext;
    private static GpsManager mGpsManagerInstance;
    private static ITrackPresenter mInstance;
    /**
     * Static, so the flag is shared by all instances; startRecord sets it and stopRecord only acts
     * while it is true.
     */
    private static boolean mIsRecording = false;

    private ILoginCallBack mLoginCallBack;
    /**
     * Set only by mHandler on login results and cleared by logout; while it is false, converted
     * fixes are dropped instead of saved.
     */
    private boolean mIsLoginSuf;
    /**
     * Codes posted by sendLoginMessage and handled in mHandler.
     */
    private static final int TAG_LOGIN_SUCCESSFUL = 1001;
    private static final int TAG_LOGIN_FAILED = 1002;

    private static final String LOCATION_LISTENER = "LocationListener";
    /**
     * Code handed to the login timer presenter; mHandler treats it as the login timeout.
     */
    private static final int TAG_TIME_OUT = 10;
    /**
     * Posted by UploadThread after a single track is sent, carrying {id, state} in msg.obj; the
     * other codes come from server replies.
     */
    private static final int TAG_UPDATE_TRACK_UPLOADING_STATE = 10000;
    private static final int TAG_UPLOAD_TRACK_SUCCESSFUL = 10001;
    private static final int TAG_UPLOAD_TRACK_FAILED = 10002;
    private static final int TAG_UPLOAD_TRACK_CACHE_RESULT = 10003;
    private ITimerPresenter mITimerPresenter;

    /**
     * Static and set only by setBllFactory; the helpers that check it return null or false, or
     * skip their work, until it is set.
     */
    private static TrackInfoBll mTrackInfoBll;

    private List<TrackInfo> mTrackInfoList = new ArrayList<>();

    /**
     * Bundle keys shared by the send* helpers that build handler messages and the get* helpers
     * that read them back.
     */
    private static final String TAG_PERSONAL_INFORMATION = "Tag_Personal_Information";
    private static final String TAG_MESSAGE = "Tag_Message";
    private static final String TAG_TRACK_RESULT = "Tag_Track_Result";
    private static final String TAG_TRACK_ID = "Tag_Track_Id";
    private static final String TAG_TRACK_CACHE_ID = "Tag_Track_Cache_Id";

    /**
     * TAG_INIT_NET makes mHandler run doLogin with the stored credentials; TAG_INIT_NET_RESULT
     * stops the login timer and shows the string resource id carried in msg.obj.
     */
    private static final int TAG_INIT_NET = 1010101;
    private static final int TAG_INIT_NET_RESULT = 10101011;

    /**
     * Cleared by the network state listener before it logs out, so a dropped connection can be
     * told apart from a logout the user asked for.
     */
    private boolean mIsUserInitiativeLogout;
    private Timer mUploadCacheTimer;
    /**
     * Set when the login timer fires so that a late LoginResponse is ignored; initNet clears it
     * for each new attempt.
     */
    private boolean mIsTimeOut;

    private String mMCode;
    private String mAk;
    /**
     * GET_TRANS_CODE comes from a conversion thread with the key and result in the bundle;
     * HAS_TRANSFORMED_CODE carries only the map key in msg.obj.
     */
    private static final int GET_TRANS_CODE = 1;
    private static final int HAS_TRANSFORMED_CODE = 3;
    private boolean mIsUploadSuf;
    private String mAccount;
    private String mPwd;
    private boolean mIsKeepPwd;
    private boolean mIsAutoLogin;
    private List<ServerInfo> mServerInfoList;
    /**
     * Set by startUpload; together with mIsLoginSuf it decides whether a new fix is saved and
     * uploaded or discarded.
     */
    private boolean mIsStartUpload;
    /**
     * Taken from the login result in loginCallback; stamped on each new track row and used as the
     * user filter of the cache query.
     */
    private String mUserId;
    private int mErrorNum = 0;
    private long mPauseTimestamp;
    private TrackUploadState mTrackUploadState = TrackUploadState.UnUpload;

    @Override
    public void cancelLoginProcess() {
        // mHandler also calls this when the timeout fires, so a timed-out attempt stops both its
        // timer and its background task.
        mITimerPresenter.stopTimer();
        stopTask();
    }

    private void stopTask() {
        // cancel(true) may interrupt the worker; a finished task is left alone, and onPostExecute
        // or onCancelled then resets mAuthTask to null.
        if(mAuthTask != null && mAuthTask.getStatus() != AsyncTask.Status.FINISHED) {
            mAuthTask.cancel(true);
        }
    }

    private UserLoginTask mAuthTask = null;
    /**
     * Runs one login attempt off the main thread; its outcome reaches mHandler only through
     * sendLoginMessage, not through onPostExecute.
     */
    public class UserLoginTask extends AsyncTask<Void, Void, Boolean> {

        private final String mLoginAccount;
        private final String mLoginPwd;
        private final String mDeviceNumber;
        private final LoginInfo mLoginInformation;

        UserLoginTask(String account, String pwd, String deviceNumber, LoginInfo loginInformation) {
            mLoginAccount = account;
            mLoginPwd = pwd;
            mDeviceNumber = deviceNumber;
            mLoginInformation = loginInformation;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                // A task cancelled before it starts working returns false without touching the
                // network or the database.
                if (isCancelled()) {
                    return false;
                }

                // With no connection, the attempt is checked against the accounts that
                // getOfflineAccount returns for this name.
                if (!ResHelper.isConnected()) {
                    offlineLogin();
                } else {
                    try {
                        // The receive listener is registered before the request goes out so the
                        // LoginResponse can be delivered; if registering throws, the error is
                        // logged and the send still runs.
                        WebFactory.getInstance().setOnReceiveListener(TAG, mIReceiveProtocolListener);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    onlineLogin();
                }
                // true only means no exception escaped; the real login result is delivered
                // separately through mHandler.
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        /**
         * Only sends the request; success arrives later as a LoginResponse in
         * mIReceiveProtocolListener, which uses mAccount and mPwd rather than this task's copies.
         */
        private void onlineLogin() {
            ProtocolLoginRequest login = new ProtocolLoginRequest();
            login.userName = mLoginAccount;
            login.passWord = mLoginPwd;
            login.mDeviceNumber = mDeviceNumber;
            boolean received = false;
            try {
                received = WebFactory.getInstance().sendMsg(login);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // received stays false both when sendMsg returns false and when it throws, so
                // either case posts the connect-failed message.
                if (!received) {
                    sendLoginMessage(TAG_LOGIN_FAILED, mContext.getString(R.string.net_connect_server_failed), null);
                }
            }
        }

        /**
         * Encrypts the typed password and compares it, along with the user name, to each returned
         * row; the first row where both match is used.
         */
        private void offlineLogin() {
            PersonalInformation dbPersonalInformation = null;
            boolean isLoginSuccessful = false;

            List<PersonalInformation> offlineAccount =
                mBllFactory.getPersonalInformationBll().getOfflineAccount(mLoginAccount);
            // A null or empty result ends the attempt with the no-account message before any
            // password is checked.
            if (offlineAccount != null && !offlineAccount.isEmpty()) {
                for (PersonalInformation pi : offlineAccount) {
                    if (mLoginAccount.equals(pi.getUserName()) && EncryptHelper.getEncryptResult(mContext, mLoginPwd).equals(pi.getUserPassword())) {
                        dbPersonalInformation = pi;
                        isLoginSuccessful = true;
                        break;
                    }
                }
            } else {
                sendLoginMessage(TAG_LOGIN_FAILED, mContext.getString(R.string.offline_login_no_pre_account), null);
                return;
            }

            String msg;
            int what = TAG_LOGIN_FAILED;
            if (isLoginSuccessful) {
                what = TAG_LOGIN_SUCCESSFUL;
                msg = mContext.getString(R.string.offline_login_success);
                // The flags are set only on this entity, which travels to the login callback in
                // the message bundle; nothing is saved here.
                dbPersonalInformation.setIsLogin(true);
                dbPersonalInformation.setLastLoginTime(new Date());
                dbPersonalInformation.setIsKeepPwd(mLoginInformation.getIsKeepPwd());
                dbPersonalInformation.setIsAutoLogin(mLoginInformation.getIsAutoLogin());
            } else {
                msg = mContext.getString(R.string.offline_login_failed);
            }
            sendLoginMessage(what, msg, dbPersonalInformation);
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            // Clearing the field lets stopTask and the next doLogin see that no task is active.
            mAuthTask = null;
        }

        @Override
        protected void onCancelled() {
            mAuthTask = null;
        }

    }

    /**
     * Returns the first instance constructed, or null before any construction.
     */
    public static ITrackPresenter getInstance() {
        return mInstance;
    }

    public ITrackPresenterImpl(Context context) {
        // Only the first construction sets these fields and registers itself; a later instance
        // leaves them null. mHandler and mLocker are field initializers, which Java runs before
        // this body, so mHandler is already set when the timer presenter receives it.
        if (mInstance == null) {
            mContext = context;
            mGpsManagerInstance = GpsManager.getInstance();
            mInstance = this;
            mITimerPresenter = new ITimerPresenterImpl(mHandler, TAG_TIME_OUT, true);

            mHashMap = new HashMap<>();
        }
    }

    @Override
    public boolean startRecord() {
        boolean result = false;
        // Recording starts only when GPS is enabled; otherwise false is returned and nothing is
        // registered.
        if (SystemHelper.getIsGpsEnable(mContext)) {
            try {
                mIsRecording = true;
                // mInterval (15 unless changed by setInterval) is passed as-is, and each timed fix
                // then arrives in iTimeListener.
                mGpsManagerInstance.startTimeLocation(mInterval, iTimeListener);

                // The state listener links a closed or failed connection to logout through
                // mNetStateListener.
                WebFactory.getInstance().setOnStateListener(TAG, mNetStateListener);
                WebFactory.getInstance().setOnReceiveListener(TAG, mIReceiveProtocolListener);

                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public boolean stopRecord() {
        boolean result = false;
        // Returns false when recording was never started or no GpsManager is held.
        if (mIsRecording && mGpsManagerInstance != null) {
            try {
                mGpsManagerInstance.endTimeLocation(iTimeListener);
                mIsRecording = false;
                // Stopping recording also stops the periodic cache resend.
                stopUploadCacheRecords();
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public void uploadRecord(boolean isSuccessful) {
        // mLocker serializes this with the batch IsUpload updates in resetUploadingRecords,
        // dealUploadResult and dealUploadCacheResult.
        synchronized (mLocker) {
            if (isSuccessful) {
                LogUtil.e(TAG, "startUploadTrackRecords" + DateConvert.getDateStr(new Date()));
                // The last row by Id stands for the row dealTransResult just inserted, which is
                // why this runs only when that insert succeeded.
                TrackInfo trackInfo = getLastOneFromDB();
                doUpload(trackInfo);
                // The timer is created once and runs until stopUploadCacheRecords; it first fires
                // 20000 ms after the first successful insert, then every 20000 ms, on the Timer's
                // own thread.
                if (mUploadCacheTimer == null) {
                    mUploadCacheTimer = new Timer();
                    mUploadCacheTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            uploadCacheRecords();
                        }
                    }, 20000, 20000);
                }
            }
        }
    }

    @Override
    public void uploadCacheRecords() {
        List<TrackInfo> trackInfoList = getCacheFromDB();
        doUpload(trackInfoList);
    }

    @Override
    public void stopUploadCacheRecords() {
        if (mUploadCacheTimer != null) {
            // After cancel() no further runs start, and nulling the field lets uploadRecord create
            // a fresh timer after the next successful insert.
            mUploadCacheTimer.purge();
            mUploadCacheTimer.cancel();
            mUploadCacheTimer = null;
        }
    }

    @Override
    public void setInterval(float interval) {
        // Values below 1 are ignored and the previous interval stays, e.g. 0.5 is rejected and 1
        // is accepted; Float.compare orders NaN above every number, so NaN passes.
        if (Float.compare(interval, 1) >= 0) {
            mInterval = interval;
        }
    }

    @Override
    public void setBDTransParameters(String mcode, String ak) {
        mMCode = mcode;
        mAk = ak;
    }

    /**
     * A row still Uploading when a login succeeds was sent on an earlier connection whose reply
     * can no longer arrive; it goes back to UnUpload so the cache query sends it again.
     */
    private void resetUploadingRecords() {
        if (mTrackInfoBll == null) {
            return;
        }
        List<Object> states = new ArrayList<>();
        states.add(TrackUploadState.Uploading.toInt());
        // Finds every row whose IsUpload equals the Uploading value; each is rewritten and all are
        // saved in one batch update under mLocker.
        List<TrackInfo> trackList = mTrackInfoBll.getTrackByValues("IsUpload", states);
        if (trackList != null && !trackList.isEmpty()) {
            List<Object> objects = new ArrayList<Object>();
            for (TrackInfo trackInfo : trackList) {
                trackInfo.setIsUpload(TrackUploadState.UnUpload.toInt());
                objects.add(trackInfo);
            }
            synchronized (mLocker) {
                mTrackInfoBll.updateTrackByValues(objects, "IsUpload");
            }
        }
    }

    /**
     * Returns null when the message has no bundle or no id array under TAG_TRACK_ID.
     */
    private int[] getUploadTrackId (Message msg) {
        int[] result = null;
        if (msg.getData() != null) {
            result = msg.getData().getIntArray(TAG_TRACK_ID);
        }
        return result;
    }

    /**
     * Defaults to false when the bundle or the flag is missing.
     */
    private boolean getUploadResult(Message msg) {
        boolean result = false;
        if (msg.getData() != null) {
            result = msg.getData().getBoolean(TAG_TRACK_RESULT);
        }
        return result;
    }

    /**
     * Called for each timed fix: the fix becomes a row stamped with mUserId, is handed to
     * conversion, and its receive time is kept for getReceivedDataTime.
     */
    private IGpsListener.ITimeListener iTimeListener = new IGpsListener.ITimeListener() {
        @Override
        public void onLocationChanged(GpsLocation gpsLocation) {
            TrackInfo trackInfo = gps2Track(gpsLocation);
            convertToBd(trackInfo);
            receivedDataTime = new Date();
        }
    };

    @Override
    public boolean getIsRecording() {
        return mIsRecording;
    }

    /**
     * Only decodes replies and posts them to mHandler, so database and state changes for these
     * replies happen on the main looper.
     */
    private IReceiveProtocolListener mIReceiveProtocolListener = new IReceiveProtocolListener() {
        @Override
        public void onReceive(ProtocolType type, Object response) {
            // A login reply after the timeout is dropped. The LoginInfo rebuilt here uses the
            // encrypted password and the options saved by login().
            if (ProtocolType.LoginResponse == type && !mIsTimeOut) {
                ProtocolLoginResponse loginResponse = (ProtocolLoginResponse)response;
                if (loginResponse.isLoginSuf) {
                    LoginInfo information = getLoginInfo(mAccount,
                            EncryptHelper.getEncryptResult(mContext, mPwd),
                            mIsKeepPwd, mIsAutoLogin);
                    PersonalInformation personalInformation = PersonalInfoHelper.getPersonalInformation(information, loginResponse);
                    sendLoginMessage(TAG_LOGIN_SUCCESSFUL, loginResponse.loginInfo, personalInformation);
                } else {
                    sendLoginMessage(TAG_LOGIN_FAILED, loginResponse.loginInfo, null);
                }
            }

            if (ProtocolType.UploadTrackResponse == type) {
                ProtocolTrackResponse trackResponse = (ProtocolTrackResponse)response;
                // trackResponse.order holds the ids sent as order in track2ProtocolTrack, letting
                // the handler find the rows again.
                int msg = trackResponse.isUploadSuf ?
                        TAG_UPLOAD_TRACK_SUCCESSFUL : TAG_UPLOAD_TRACK_FAILED;
                sendTrackMessage(msg, trackResponse.order, trackResponse.isUploadSuf);
            }
            // The cache reply carries only ids, and dealUploadCacheResult marks all of them
            // Uploaded; batches have no failed branch.
            if (ProtocolType.UploadTrackCacheResponse == type) {
                ProtocolTrackCacheResponse trackCacheResponse = (ProtocolTrackCacheResponse)response;
                sendTrackCacheMessage(TAG_UPLOAD_TRACK_CACHE_RESULT, trackCacheResponse.order);
            }
        }
    };

    private INetStateListener mNetStateListener = new INetStateListener() {
        @Override
        public void onOpen() {
        }

        // A closed or failed connection counts as a logout the user did not ask for, which also
        // stops uploading and recording.
        @Override
        public void onClose(int code, String reason, boolean remote) {
            mIsUserInitiativeLogout = false;
            logout();
        }

        @Override
        public void onError(Exception e) {
            mIsUserInitiativeLogout = false;
            logout();
        }
    };

    /**
     * Math.toDegrees means L and B are taken as radians; e.g. B = 0.5236 becomes about 30.0
     * degrees of latitude. The converted fields start at 0 with IsConverted false and IsUpload
     * UnUpload, ready for convertToBd.
     */
    private TrackInfo gps2Track(GpsLocation gpsLocation) {
        TrackInfo info = new TrackInfo();

        info.setUserId(mUserId);

        info.setLongitude(Math.toDegrees(gpsLocation.L));
        info.setLatitude(Math.toDegrees(gpsLocation.B));

        info.setBdLongitude(0);
        info.setBdLatitude(0);
        info.setH(gpsLocation.H);
        info.setAzi(gpsLocation.AziMagneticNorth);
        info.setAntH(gpsLocation.Undulation);
        info.setUTCTime(gpsLocation.Utc);

        info.setHDOP(gpsLocation.HDop);
        info.setSolType(gpsLocation.Quality);
        info.setIsConverted(false);
        info.setIsUpload(TrackUploadState.UnUpload.toInt());

        return info;
    }

    /**
     * order carries the local row Id, which the server echoes back so its reply can be matched to
     * rows.
     */
    private ProtocolTrackRequest track2ProtocolTrack(TrackInfo trackInfo) {
        ProtocolTrackRequest protocolTrackInfo = new ProtocolTrackRequest();

        protocolTrackInfo.deviceNumber = RegisterHelper.getDeviceId(mContext);

        protocolTrackInfo.order = trackInfo.getId();

        protocolTrackInfo.userId = trackInfo.getUserId();

        protocolTrackInfo.longitude = trackInfo.getLongitude();
        protocolTrackInfo.latitude = trackInfo.getLatitude();

        protocolTrackInfo.bdLongitude = trackInfo.getBdLongitude();
        protocolTrackInfo.bdLatitude = trackInfo.getBdLatitude();
        protocolTrackInfo.h = trackInfo.getH();
        protocolTrackInfo.azi = trackInfo.getAzi();
        protocolTrackInfo.antH = trackInfo.getAntH();
        protocolTrackInfo.utcTime = trackInfo.getUTCTime();

        protocolTrackInfo.hdop = trackInfo.getHDOP();
        protocolTrackInfo.solType = trackInfo.getSolType();
        protocolTrackInfo.isConverted = trackInfo.getIsConverted();

        return protocolTrackInfo;
    }

    /**
     * Builds a conversion request from the track's coordinates and the given mcode and ak, and
     * re-parses the accumulated reply text after each line read. It copies x and y from the first
     * entry of the result array into the converted fields, and in finally always posts
     * GET_TRANS_CODE with the track as msg.obj.
     */
    private class XYThread extends Thread{

        private String mcode;
        private String ak;
        private TrackInfo trackInfo;

        @Override
        public void run() {
            double[] result = new double[2];

            String url = "http://api.map.baidu.com/geoconv/v1/?coords=" + trackInfo.getLongitude() +
                    "," + trackInfo.getLatitude() + "&from=1&to=5&mcode="+mcode + "&ak=" + ak;

            try {

                URL _url = new URL(url);
                HttpURLConnection connection = (HttpURLConnection) _url.openConnection();
                connection.setDoOutput(true);
                connection.setDoInput(true);
                connection.disconnect();

                StringBuilder builder = new StringBuilder();
                InputStreamReader isr = new InputStreamReader(connection.getInputStream());
                BufferedReader reader = new BufferedReader(isr);
                String line;
                while((line = reader.readLine()) != null)
                {
                    builder.append(line);

                    JSONObject jsonObject = new JSONObject(builder+"");
                    JSONArray jsonArray = jsonObject.getJSONArray("result");

                    result[0] = jsonArray.getJSONObject(0).getDouble("x");
                    result[1] = jsonArray.getJSONObject(0).getDouble("y");

                    trackInfo.setBdLongitude(result[0]);
                    trackInfo.setBdLatitude(result[1]);
                    trackInfo.setIsConverted(true);

                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                Message msg = new Message();
                msg.obj = trackInfo;

                msg.what = GET_TRANS_CODE;

                mHandler.sendMessage(msg);
            }

        }
    }

    @Override
    public void convertToBd(TrackInfo trackInfo){

        // Each track waits in mHashMap under a fresh UUID; the handler finds it by that key and
        // removes it whether or not it is saved.
        String name = ResHelper.getUUID();
        mHashMap.put(name, trackInfo);

        if (trackInfo.getIsConverted()) {
            Message msg = new Message();
            // Already-converted tracks skip the conversion thread and
            // go straight to insert and upload.
            msg.what = HAS_TRANSFORMED_CODE;
            msg.obj = name;

            mHandler.sendMessage(msg);
        } else {
            // The thread receives the key and later posts GET_TRANS_CODE with that key and a
            // result array in its bundle, which dealTransResult reads.
            LngLatTransThread thread = new LngLatTransThread(mContext, mHandler,
                    GET_TRANS_CODE, name,
                    trackInfo.getLongitude(),
                    trackInfo.getLatitude(), false);
            thread.start();
        }
    }

    @Override
    public boolean dbDataControl(DBObjectInfo<TrackInfo> dbObjectInfo) {
        boolean result = false;
        if (mTrackInfoBll == null || dbObjectInfo == null) {
            return result;
        }
        DBControlType dbControlType = dbObjectInfo.getDbControlType();
        TrackInfo obj = dbObjectInfo.getObject();
        String[] fieldNames = dbObjectInfo.getFieldName();
        switch (dbControlType) {
            case Insert:
                result = mTrackInfoBll.save(obj);
                break;
            case Update:
                result = mTrackInfoBll.update(obj, fieldNames);
                break;
            default:
        }

        return result;
    }

    private final Object mLocker = new Object();

    @Override
    public TrackInfo getLastOneFromDB() {
        if (mTrackInfoBll == null) {
            return null;
        }
        TrackInfo trackInfo = (TrackInfo)mTrackInfoBll.getLastRecord(TrackInfo.class, "Id");

        return trackInfo;
    }

    /**
     * Cached filter for getCacheFromDB; index 0 of both lists pairs UserId with mUserId, and index
     * 1 pairs IsUpload with the UnUpload value.
     */
    List<String> mFieldNames = new ArrayList<>();
    List<Object> mFieldValues = new ArrayList<>();

    @Override
    public List<TrackInfo> getCacheFromDB() {
        if (mTrackInfoBll == null) {
            return null;
        }
        // The filter is built once and reused; it is rebuilt when mUserId no longer matches the
        // stored user id.
        if (mFieldNames.isEmpty() || mFieldValues.isEmpty() || mFieldValues.get(0) != mUserId) {
            mFieldNames.clear();
            mFieldValues.clear();
            mFieldNames.add("UserId");
            mFieldNames.add("IsUpload");
            mFieldValues.add(mUserId);
            mFieldValues.add(TrackUploadState.UnUpload.toInt());
        }
        // At most 200 rows come back per call, so a larger backlog is sent over several timer
        // runs.
        List<TrackInfo> result = (List<TrackInfo>) mTrackInfoBll.getAll(TrackInfo.class, mFieldNames, mFieldValues, 200);
        return result;
    }

    /**
     * Tracks waiting for their conversion result, keyed by UUID; created in the constructor.
     */
    private HashMap<String, TrackInfo> mHashMap;

    /**
     * Set for every fix, whether or not it is later saved.
     */
    private Date receivedDataTime;

    @Override
    public Date getReceivedDataTime() {
        return receivedDataTime;
    }

    /**
     * The stored IsUpload value indexes TrackUploadState.values(); only UnUpload rows are sent,
     * and any valid state returns true even when nothing was sent. An index out of range throws
     * and is caught, returning false.
     */
    private boolean doUpload(TrackInfo trackInfo) {
        boolean result = false;

        if (trackInfo != null) {
            try {
                TrackUploadState state = TrackUploadState.values()[trackInfo.getIsUpload()];
                switch (state) {
                    case UnUpload:
                        uploadTrack(trackInfo);
                        break;
                    default:
                        break;
                }
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }
    /**
     * Copies each row's id and position fields into a TrackCacheInfo, leaving out user id and
     * device number. Returns true once the batch is handed over, not when the server accepts it.
     */
    private boolean doUpload(List<TrackInfo> trackInfoList) {
        boolean result = false;

        if (trackInfoList != null && trackInfoList.size() >= 1) {
            List<TrackCacheInfo> trackCacheInfoList = new ArrayList<>();
            for (TrackInfo info : trackInfoList) {
                trackCacheInfoList.add(new TrackCacheInfo(info.getId(), info.getLongitude(), info.getLatitude(),
                        info.getBdLongitude(), info.getBdLatitude(), info.getH(), info.getAzi(), info.getAntH(),
                        info.getUTCTime(), info.getHDOP(), info.getSolType(), info.getIsConverted()));
            }
            uploadCacheTrack(trackCacheInfoList);

            result = true;
        }

        return result;
    }

    /**
     * Its run() is called directly by uploadTrack, so the send happens on the caller's thread
     * rather than a new one.
     */
    private class UploadThread extends Thread {
        private TrackInfo trackInfo;
        private boolean isSendSuf;
        @Override
        public void run() {
            try {
                if (ResHelper.isConnected()) {
                    ProtocolTrackRequest protocolTrack = track2ProtocolTrack(trackInfo);
                    isSendSuf = WebFactory.getInstance().sendMsg(protocolTrack);
                } else {
                    isSendSuf = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Only a successful send marks the row Uploading; a failed send leaves it UnUpload
                // for the cache timer. Uploading rows are left out of the cache query until a
                // reply or resetUploadingRecords changes them.
                if (isSendSuf) {
                    Message msg = new Message();
                    msg.what = TAG_UPDATE_TRACK_UPLOADING_STATE;
                    msg.obj = new int[]{trackInfo.getId(), TrackUploadState.Uploading.toInt()};
                    mHandler.sendMessage(msg);
                }
            }
        }
    }

    private void uploadTrack(TrackInfo trackInfo) {
        UploadThread thread = new UploadThread();
        thread.trackInfo = trackInfo;
        // run() instead of start(), so this call blocks until sendMsg returns.
        thread.run();
    }

    /**
     * Also run through run() on the caller's thread. Sent rows keep their IsUpload value, so a
     * later timer run may send the same rows again until a reply marks them Uploaded.
     */
    private class UploadCacheThread extends Thread {
        private boolean isSendSuf;
        private List<TrackCacheInfo> trackCacheInfoList;
        @Override
        public void run() {
            try {
                if (ResHelper.isConnected()) {
                    ProtocolTrackCacheRequest protocolTrackCache = new ProtocolTrackCacheRequest();
                    protocolTrackCache.trackCacheInfos = trackCacheInfoList.toArray(new TrackCacheInfo[trackCacheInfoList.size()]);
                    isSendSuf = WebFactory.getInstance().sendMsg(protocolTrackCache);
                } else {
                    isSendSuf = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void uploadCacheTrack(List<TrackCacheInfo> trackCacheInfoList) {
        if (trackCacheInfoList == null || trackCacheInfoList.isEmpty()) {
            return;
        }
        UploadCacheThread thread = new UploadCacheThread();
        thread.trackCacheInfoList = trackCacheInfoList;
        thread.run();
    }

    private void refreshServerList() {
        if (mLoginCallBack != null) {
            mLoginCallBack.refreshServiceInfoList();
        }
    }

    /**
     * mUserId is set only when a callback is registered and the login succeeded; the callback's
     * second argument is false on every call from here.
     */
    private void loginCallback(boolean isSuccessful, Message msg) {
        String message = ResHelper.getMsgStrByWhat(msg, TAG_MESSAGE);
        PersonalInformation personalInformation = getPersonalData(msg);
        if (mLoginCallBack != null) {
            mLoginCallBack.sendLoginResult(isSuccessful, false, message, personalInformation);
            if (isSuccessful) {
                mUserId = personalInformation.getUserUUId();
            }
        }
    }

    private PersonalInformation getPersonalData(Message msg) {
        PersonalInformation result = null;
        if (msg.getData() != null) {
            result = (PersonalInformation)msg.getData().getSerializable(TAG_PERSONAL_INFORMATION);
        }
        return result;
    }

    /**
     * Puts the text and the person (null on failure) into a bundle and posts it to mHandler;
     * called from the login task and the receive listener.
     */
    private void sendLoginMessage(int what, String message, PersonalInformation personalInformation) {
        Message msg = new Message();
        msg.what = what;

        Bundle b = new Bundle();
        b.putString(TAG_MESSAGE, message);
        b.putSerializable(TAG_PERSONAL_INFORMATION, personalInformation);
        msg.setData(b);
        mHandler.sendMessage(msg);
    }

    private void sendTrackMessage(int what, int[] trackId, boolean isSuccessful) {
        Message msg = new Message();
        msg.what = what;

        Bundle b = new Bundle();
        b.putIntArray(TAG_TRACK_ID, trackId);
        b.putBoolean(TAG_TRACK_RESULT, isSuccessful);
        msg.setData(b);
        mHandler.sendMessage(msg);
    }

    private void sendTrackCacheMessage(int what, int[] trackId) {
        Message msg = new Message();
        msg.what = what;

        Bundle b = new Bundle();
        b.putIntArray(TAG_TRACK_CACHE_ID, trackId);
        msg.setData(b);
        mHandler.sendMessage(msg);
    }

    /**
     * Bound to the main looper, so every message is handled on the UI thread, whichever thread
     * posted it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        private int[] ids;

        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case TAG_LOGIN_SUCCESSFUL:
                    // On success the timer stops, the callback receives the user and mUserId is
                    // set, then rows left Uploading by an earlier connection are reset so the
                    // cache timer resends them.
                    mIsLoginSuf = true;
                    mITimerPresenter.stopTimer();
                    loginCallback(mIsLoginSuf, msg);
                    resetUploadingRecords();
                    break;
                case TAG_LOGIN_FAILED:
                    mIsLoginSuf = false;
                    mITimerPresenter.stopTimer();
                    loginCallback(mIsLoginSuf, msg);
                    break;
                case TAG_TIME_OUT:
                    // This flag makes mIReceiveProtocolListener ignore a login reply that arrives
                    // late.
                    mIsTimeOut = true;
                    cancelLoginProcess();
                    ToastHelper.showShortToast(mContext.getString(R.string.time_out));
                    break;
                case TAG_UPDATE_TRACK_UPLOADING_STATE:
                    int[] data = (int[]) msg.obj;
                    if (data != null && data.length == 2) {
                        // Re-reads the row by id before changing IsUpload; a row that is no longer
                        // present is skipped, and data[1] is the new state value.
                        TrackInfo track = (TrackInfo) mTrackInfoBll.getFirst(TrackInfo.class, "Id", data[0]);
                        if (track != null) {
                            track.setIsUpload(data[1]);
                            DBObjectInfo<TrackInfo> objectInfo =
                                    new DBObjectInfo<>(DBControlType.Update, track, "IsUpload");
                            dbDataControl(objectInfo);
                        }
                    }
                    break;
                case TAG_UPLOAD_TRACK_SUCCESSFUL:
                case TAG_UPLOAD_TRACK_FAILED:
                    dealUploadResult(msg);
                    break;
                case TAG_UPLOAD_TRACK_CACHE_RESULT:
                    dealUploadCacheResult(msg);
                    break;
                case GET_TRANS_CODE:
                case HAS_TRANSFORMED_CODE:
                    // 判断是否已经登录，登录失败则不进行任何操作
                    if (mIsLoginSuf && mIsStartUpload) {
                        dealTransResult(msg);
                    } else {
                        // The key is in the bundle for GET_TRANS_CODE and in msg.obj for
                        // HAS_TRANSFORMED_CODE; removing it keeps discarded fixes from piling up
                        // in mHashMap.
                        mHashMap.remove(msg.what == GET_TRANS_CODE
                                ? msg.getData().getString(LngLatTransThread.getTagUUId()) : (String) msg.obj);
                    }
                    break;
                case TAG_INIT_NET:
                    // Uses the account and password stored by the last login() call.
                    doLogin(mAccount, mPwd);
                    break;
                case TAG_INIT_NET_RESULT:
                    mITimerPresenter.stopTimer();
                    // msg.obj must be an Integer string resource id, which showShortToast takes as
                    // an int.
                    ToastHelper.showShortToast(((Integer) msg.obj).intValue());
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Both branches insert the waiting track and pass the insert result to uploadRecord, which
     * uploads only when the insert succeeded.
     */
    private void dealTransResult(Message msg) {
        switch (msg.what) {
            case GET_TRANS_CODE:
                Bundle bundle = msg.getData();
                String key = bundle.getString(LngLatTransThread.getTagUUId());
                double[] result = bundle.getDoubleArray(LngLatTransThread.getTagTransResult());
                TrackInfo trackInfo = mHashMap.get(key);
                if (trackInfo != null) {
                    if (result != null) {
                        // The row counts as converted only when both coordinates are non-zero;
                        // e.g. {120.1, 0.0} is stored but IsConverted stays false. A null result
                        // array keeps the zeros set by gps2Track.
                        if (result[0] != 0d && result[1] != 0d) {
                            trackInfo.setIsConverted(true);
                        } else {
                            trackInfo.setIsConverted(false);
                        }
                        trackInfo.setBdLongitude(result[0]);
                        trackInfo.setBdLatitude(result[1]);
                    }
                    DBObjectInfo<TrackInfo> dbObjectInfo = new DBObjectInfo<>(DBControlType.Insert, trackInfo);
                    boolean isSuf = dbDataControl(dbObjectInfo);
                    uploadRecord(isSuf);
                }
                mHashMap.remove(key);
                break;
            case HAS_TRANSFORMED_CODE:
                String key1 = (String)msg.obj;
                TrackInfo trackInfo1 = mHashMap.get(key1);
                if (trackInfo1 != null) {
                    DBObjectInfo<TrackInfo> dbObjectInfo1 = new DBObjectInfo<>(DBControlType.Insert, trackInfo1);
                    boolean isSuf = dbDataControl(dbObjectInfo1);
                    uploadRecord(isSuf);
                }
                mHashMap.remove(key1);
                break;
            default:
                break;
        }
    }

    /**
     * Starts from an empty array when the message has no bundle, but a bundle without the key
     * yields null, which both callers check.
     */
    private int[] getUploadTrackIds(Message msg, boolean isCache) {
        int[] result = new int[0];
        if (msg.getData() != null) {
            if (isCache) {
                result = msg.getData().getIntArray(TAG_TRACK_CACHE_ID);
            } else {
                result = msg.getData().getIntArray(TAG_TRACK_ID);
            }
        }
        return result;
    }

    /**
     * A success marks every returned row Uploaded; a failure sets them back to UnUpload so the
     * next cache run sends them again. Ids the query does not find are skipped.
     */
    private void dealUploadResult(Message msg) {
        switch (msg.what) {
            case TAG_UPLOAD_TRACK_SUCCESSFUL:
            case TAG_UPLOAD_TRACK_FAILED:
                int[] trackIds = getUploadTrackIds(msg, false);
                boolean uploadResult = getUploadResult(msg);
                if (trackIds == null) {
                    return;
                }
                List<Object> ids = new ArrayList<>();
                for (int id : trackIds) {
                    ids.add(id);
                }
                List<TrackInfo> trackInfoList = mTrackInfoBll.getTrackByValues("Id", ids);
                if (trackInfoList != null) {
                    List<Object> trackList = new ArrayList<>();
                    for (TrackInfo info : trackInfoList) {
                        TrackUploadState state = uploadResult ? TrackUploadState.Uploaded : TrackUploadState.UnUpload;
                        info.setIsUpload(state.toInt());
                        trackList.add(info);
                    }
                    synchronized (mLocker) {
                        boolean updateResult = mTrackInfoBll.updateTrackByValues(trackList, "IsUpload");
                        if (updateResult) {
                            LogUtil.d(TAG, "oneTrack");
                        }
                        LogUtil.e(TAG, "updateResult " + updateResult + " at " + DateConvert.getDateStr(new Date()));
                    }
                }
                LogUtil.e(TAG, "endUploadTrackRecords" + DateConvert.getDateStr(new Date()));
                break;
            default:
                break;
        }
    }

    /**
     * Every id echoed in a cache reply is marked Uploaded; ids with no matching row are skipped.
     */
    private void dealUploadCacheResult(Message msg) {
        switch (msg.what) {
            case TAG_UPLOAD_TRACK_CACHE_RESULT:
                int[] trackIds = getUploadTrackIds(msg, true);
                if (trackIds == null) {
                    return;
                }
                List<Object> ids = new ArrayList<>();
                for (int id : trackIds) {
                    ids.add(id);
                }
                List<TrackInfo> trackInfoList = mTrackInfoBll.getTrackByValues("Id", ids);
                if (trackInfoList != null) {
                    List<Object> trackList = new ArrayList<>();
                    for (TrackInfo info : trackInfoList) {
                        info.setIsUpload(TrackUploadState.Uploaded.toInt());
                        trackList.add(info);
                    }
                    synchronized (mLocker) {
                        boolean updateResult = mTrackInfoBll.updateTrackByValues(trackList, "IsUpload");
                        if (updateResult) {
                            LogUtil.d(TAG, "list");
                        }
                        LogUtil.e(TAG, "updateCacheResult " + updateResult + " at " + DateConvert.getDateStr(new Date()));
                    }
                }
                LogUtil.e(TAG, "endUploadCacheRecords" + DateConvert.getDateStr(new Date()));
                break;
            default:
                break;
        }
    }

    @Override
    public void login(String account, String pwd, boolean isKeepPwd, boolean isAutoLogin) {
        mAccount = account;
        mPwd = pwd;
        mIsKeepPwd = isKeepPwd;
        mIsAutoLogin = isAutoLogin;

        try {
            initNet();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void logout() {
        mIsLoginSuf = false;
        stopUploadCacheRecords();

        PersonalInformation personalInformation = (PersonalInformation)mBllFactory.getPersonalInformationBll()
                .getLastRecord(PersonalInformation.class, "LastLoginTime");
        if (personalInformation != null) {
            personalInformation.setIsLogin(false);

            mBllFactory.getPersonalInformationBll().update(personalInformation, "IsLogin");
        }
        mLoginCallBack.logout();
        try {
            WebFactory.getInstance().removeOnStateListener(TAG);
            WebFactory.getInstance().removeReceiveListener(TAG);
            WebFactory.getInstance().stop();

            // stopRecord calls stopUploadCacheRecords again, which does nothing now because the
            // timer field is already null.
            stopRecord();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isLogin() {
        return mIsLoginSuf;
    }

    @Override
    public void setLoginCallBack(ILoginCallBack loginCallBack) {
        mLoginCallBack = loginCallBack;
    }

    @Override
    public void setMachineNum(String machineNum) {
        mMachineNum = machineNum;
    }

    @Override
    public void setServerList(List<ServerInfo> serverInfoList) {
        mServerInfoList = serverInfoList;
    }

    @Override
    public void setIsUserInitiativeLogout(boolean b) {
        mIsUserInitiativeLogout = b;
    }

    @Override
    public boolean isIsUserInitiativeLogout() {
        return mIsUserInitiativeLogout;
    }


    /**
     * Each attempt clears the timeout flag, cancels any earlier task and restarts the timeout
     * timer, then lets the callback set up networking on a new thread with mHandler, through which
     * later steps reach doLogin.
     */
    private void initNet() {
        mIsTimeOut = false;
        stopTask();
        mITimerPresenter.startTimer();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mLoginCallBack != null) {
                        mLoginCallBack.initNetWorkModule(mHandler);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void startUpload(boolean isStart) {
        mIsStartUpload = isStart;
    }

    private BllFactory mBllFactory;
    @Override
    public void setBllFactory(BllFactory bllFactory) {
        mBllFactory = bllFactory;
        if (mBllFactory != null) {
            mTrackInfoBll = mBllFactory.getTrackInfoBll();
        }
    }

    /**
     * The device number comes from setMachineNum and is null if that was never called;
     * getLoginInfo refreshes the server list once more before building LoginInfo.
     */
    private void doLogin(String account, String pwd) {
        stopTask();
        refreshServerList();
        mAuthTask = new UserLoginTask(account, pwd, mMachineNum, getLoginInfo(account, pwd, mIsKeepPwd, mIsAutoLogin));
        mAuthTask.execute((Void) null);
    }

    private String mMachineNum;

    /**
     * The refresh runs first so LoginInfo is built from mServerInfoList as it stands after the
     * callback.
     */
    public LoginInfo getLoginInfo(String account, String pwd, boolean isKeepPwd, boolean isAutoLogin) {
        refreshServerList();
        return new LoginInfo(account, pwd, isKeepPwd, isAutoLogin, mServerInfoList);
    }

    /**
     * Read only by startRecord, so a new value takes effect on the next start.
     */
    private float mInterval = 15;
}
