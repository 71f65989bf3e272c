/*
 * Logs a user in, either online over the WebFactory connection or offline against locally stored
 * accounts, and then keeps reporting stored track records to the server. A call to login starts a
 * timeout timer and asks the login callback to set up the network module. The main-thread handler
 * then runs the login task, and server replies come back through the receive listener as handler
 * messages. After a successful login, a repeating runnable sends the newest record and a Timer
 * sends batches of not-yet-uploaded records every 20 seconds. Each record's IsUpload column moves
 * between not uploaded, uploading and uploaded as sends succeed and replies arrive.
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
import com.meldara.log.LogUtil;
import com.meldara.registermanager.RegisterHelper;
import com.meldara.utils.convert.DateConvert;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 轨迹上报业务逻辑交互层： 登录、注销、轨迹上报等接口实现类
 */
public class ITrackUploadPresenterImpl implements ITrackUploadPresenter {

    /**
     * Used both as the log tag and as the key under which this class registers and removes its
     * WebFactory listeners.
     */
    private final static String TAG = ITrackUploadPresenterImpl.class.getSimpleName();
    /**
     * Handler message codes for the upload paths: marking a sent record as uploading, the two
     * outcomes of a single-record reply, and a batch reply.
     */
    private static final int TAG_UPDATE_TRACK_UPLOADING_STATE = 10000;
    private static final int TAG_UPLOAD_TRACK_SUCCESSFUL = 10001;
    private static final int TAG_UPLOAD_TRACK_FAILED = 10002;
    private static final int TAG_UPLOAD_TRACK_CACHE_RESULT = 10003;
    /**
     * Bundle keys shared by the send helpers that build messages and the get helpers that read
     * them back; the writer and the reader must use the same key.
     */
    private static final String TAG_TRACK_ID = "Tag_Track_Id";
    private static final String TAG_TRACK_CACHE_ID = "Tag_Track_Cache_Id";
    private static final String TAG_TRACK_RESULT = "Tag_Track_Result";
    private static final String TAG_MESSAGE = "Tag_Message";
    private static final String TAG_PERSONAL_INFORMATION = "Tag_Personal_Information";
    /**
     * Login message codes. TAG_TIME_OUT is also the code handed to the timer presenter, and the
     * handler treats it as a login timeout.
     */
    private static final int TAG_LOGIN_SUCCESSFUL = 1001;
    private static final int TAG_TIME_OUT = 10;
    private static final int TAG_LOGIN_FAILED = 1002;
    /**
     * TAG_INIT_NET continues with the login task, and TAG_INIT_NET_RESULT stops the timeout timer
     * and shows a toast. This class posts neither code itself; it only passes mHandler to
     * initNetWorkModule.
     */
    private static final int TAG_INIT_NET = 1010101;
    private static final int TAG_INIT_NET_RESULT = 10101011;
    /**
     * Set only by the first constructor call, so getInstance keeps returning that first object.
     */
    private static ITrackUploadPresenter mInstance;
    /**
     * Static, so it is shared by every instance. It stays null until setBllFactory supplies a
     * factory, and the database helpers return early or yield null or false while it is null.
     */
    private static TrackInfoBll mTrackInfoBll;// 数据库DAO 轨迹信息
    //登录用户名、登录密码、是否保持密码、是否自动登录、服务器列表、当前机器码、登录结果、登录超时、轨迹是否开始上传、轨迹上报间隔。
    private String mAccount,
            mPwd;
    /**
     * mIsTimeOut is raised when the login timer fires and makes the receive listener drop late
     * login replies until initNet clears it. mIsLoginSuf is what isLogin reports.
     */
    private boolean mIsKeepPwd,
    mIsAutoLogin,
    mIsLoginSuf,
    mIsTimeOut,
    mIsStartUpload,
    mIsUploadSuf,
    mIsUserInitiativeLogout;
    private String mUserId, mMachineNum;
    /**
     * mUploadInterval is in milliseconds because login multiplies the seconds it receives by 1000.
     * It is the delay between runs of upLoadRunnable.
     */
    private int mErrorNum = 0,
                mUploadInterval;
    private Context mContext;
    private ILoginCallBack mLoginCallBack;
    private OnTrackUploadAccountChangCallBack mOnTrackUploadAccountChangCallBack;
    private List<ServerInfo> mServerInfoList;
    /**
     * Created by the first upload run and reset to null by stopUploadCacheRecords, so the next
     * upload run creates a fresh timer.
     */
    private Timer mUploadCacheTimer;
    private BllFactory mBllFactory;
    private Date receivedDataTime;


    private TrackUploadState mTrackUploadState = TrackUploadState.UnUpload;
    /**
     * Non-null only while a login task is pending. The task clears it in onPostExecute or
     * onCancelled, and stopTask cancels it before a new one is built.
     */
    private UserLoginTask mAuthTask = null;// 用户登录认证任务

    /**
     * Built in the constructor with mHandler and TAG_TIME_OUT. It is started by initNet and
     * stopped on login success, login failure, a network result message or cancelLoginProcess.
     */
    private ITimerPresenter mITimerPresenter;
    List<String> mFieldNames = new ArrayList<String>();
    List<Object> mFieldValues = new ArrayList<Object>();
    /**
     * Held for the whole of uploadRecord and around each updateTrackByValues call on the IsUpload
     * column.
     */
    private final Object mLocker = new Object();

    /**
     * Bound to the main looper, so login results, upload replies and the uploading marks are all
     * handled on the main thread, one message at a time in arrival order.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        private int[] ids;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TAG_TIME_OUT:// 登录超时
                    // The flag is raised before cancelling so that the receive listener ignores
                    // any login reply that arrives after the timeout.
                    mIsTimeOut = true;

                    cancelLoginProcess();

                    ToastHelper
                            .showShortToast(mContext.getString(R.string.time_out));
                    break;
                case TAG_LOGIN_SUCCESSFUL:// 登录成功
                    mIsLoginSuf = true;
                    mITimerPresenter.stopTimer();
                    loginCallback(mIsLoginSuf, msg);
                    // Records left marked as uploading by an earlier session go back to not
                    // uploaded. Both upload paths only send not-uploaded records, so without this
                    // reset those records would never be sent again.
                    resetUploadingRecords();
                    // Removing before posting keeps a single pending upload runnable even when
                    // login succeeds more than once.
                    mHandler.removeCallbacks(upLoadRunnable);
                    mHandler.postDelayed(upLoadRunnable, mUploadInterval);
                    break;
                case TAG_LOGIN_FAILED:// 登录失败
                    mIsLoginSuf = false;
                    mITimerPresenter.stopTimer();

                    loginCallback(mIsLoginSuf, msg);
                    break;
                case TAG_UPDATE_TRACK_UPLOADING_STATE:
                    // 将已发送的轨迹在数据库中标记为上传中
                    int[] ids = (int[]) msg.obj;
                    // UploadThread builds the array as {record Id, state value}; arrays of any
                    // other length are ignored.
                    if (ids != null && ids.length == 2) {
                        TrackInfo trackInfo = (TrackInfo) mTrackInfoBll.getFirst(TrackInfo.class, "Id", ids[0]);
                        if (trackInfo != null) {
                            trackInfo.setIsUpload(ids[1]);
                            DBObjectInfo<TrackInfo> dbObjectInfo = new DBObjectInfo<>(DBControlType.Update, trackInfo, "IsUpload");
                            dbDataControl(dbObjectInfo);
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
                case TAG_INIT_NET:
                    doLogin(mAccount, mPwd);
                    break;
                case TAG_INIT_NET_RESULT:
                    mITimerPresenter.stopTimer();
                    // msg.obj must hold an Integer; any other type makes this cast throw on the
                    // main thread.
                    ToastHelper.showShortToast(((int) msg.obj) );
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Sends the newest record and then reposts itself, so it repeats until logout removes it. For
     * example, with a 10 s interval it first runs 10 s after login succeeds and then every 10 s.
     */
    private Runnable upLoadRunnable = new Runnable() {

        @Override
        public void run() {
            uploadRecord(true);

            mHandler.postDelayed(upLoadRunnable, mUploadInterval);
        }
    };

    /**
     * Receive listener
     */
    private IReceiveProtocolListener mIReceiveProtocolListener = new IReceiveProtocolListener() {

        @Override
        public void onReceive(ProtocolType eBinPtype, Object binObject) {

            // Login replies count only if no timeout has fired since the last initNet. On success
            // the LoginInfo is built with the encrypted form of the password.
            if (ProtocolType.LoginResponse == eBinPtype && !mIsTimeOut) {

                ProtocolLoginResponse response = (ProtocolLoginResponse) binObject;
                if (response.isLoginSuf) {
                    LoginInfo loginInfo = getLoginInfo(mAccount,
                            EncryptHelper.getEncryptResult(mContext, mPwd),
                            mIsKeepPwd, mIsAutoLogin);

                    PersonalInformation personalInformation = PersonalInfoHelper.getPersonalInformation(loginInfo, response);
                    sendLoginMessage(TAG_LOGIN_SUCCESSFUL, response.loginInfo, personalInformation);
                } else {
                    sendLoginMessage(TAG_LOGIN_FAILED, response.loginInfo, null);
                }
            }
            if (ProtocolType.UploadTrackResponse == eBinPtype) {


                ProtocolTrackResponse response = (ProtocolTrackResponse) binObject;
                int whatResult = response.isUploadSuf ? TAG_UPLOAD_TRACK_SUCCESSFUL : TAG_UPLOAD_TRACK_FAILED;
                // response.order carries the values that track2ProtocolTrack put in order, which
                // are record Ids. dealUploadResult looks the records up by those Ids.
                sendTrackMessage(whatResult, response.order, response.isUploadSuf);


            }

            if (ProtocolType.UploadTrackCacheResponse == eBinPtype) {


                ProtocolTrackCacheResponse response = (ProtocolTrackCacheResponse) binObject;

                // A batch reply carries only record Ids and no success flag; dealUploadCacheResult
                // marks every one of them as uploaded.
                sendTrackCacheMessage(TAG_UPLOAD_TRACK_CACHE_RESULT, response.order);

            }

        }
    };

    /**
     * listen to state change of net
     */
    private INetStateListener mNetStateListener = new INetStateListener() {

        @Override
        public void onOpen() {

        }

        @Override
        public void onError(Exception e) {
            // A connection error or close is treated as a logout the user did not start. The full
            // logout runs, which also stops both upload schedules.
            mIsUserInitiativeLogout = false;
            logout();
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
            mIsUserInitiativeLogout = false;
            logout();
        }
    };

    /**
     * Only the first construction stores the context and creates the timer presenter. Any later
     * instance keeps both fields null.
     */
    public ITrackUploadPresenterImpl(Context context) {
        if (mInstance == null) {
            this.mContext = context;
            mInstance = this;

            mITimerPresenter = new ITimerPresenterImpl(mHandler, TAG_TIME_OUT, true);
        }
    }

    /**
     * Registers both listeners under TAG and returns false if WebFactory throws. login ignores the
     * returned value.
     */
    private boolean initWebFactory() {
        boolean initResult;
        try {
            WebFactory.getInstance().setOnStateListener(TAG, mNetStateListener);
            WebFactory.getInstance().setOnReceiveListener(TAG, mIReceiveProtocolListener);
            initResult = true;
        } catch (Exception e) {
            e.printStackTrace();
            initResult = false;
        }
        return initResult;
    }

    public static ITrackUploadPresenter getInstance() {
        return mInstance;
    }

    @Override
    public void cancelLoginProcess() {
        mITimerPresenter.stopTimer();

        stopTask();
    }

    /**
     * cancel(true) may interrupt work already in progress; a task that has already finished is
     * left alone.
     */
    private void stopTask() {
        if (mAuthTask != null && mAuthTask.getStatus() != AsyncTask.Status.FINISHED) {
            mAuthTask.cancel(true);
        }

    }

    @Override
    public void uploadRecord(boolean isStartOrStopUpload) {
        // Called from upLoadRunnable on the main thread. Passing false does nothing.
        synchronized (mLocker) {
            if (isStartOrStopUpload) {
                LogUtil.e(TAG, "startUploadTrackRecords" + DateConvert.getDateStr(new Date()));
                // Only the newest record is considered. If it is already uploading or uploaded,
                // nothing is sent this round, and older unsent records are left to the batch
                // timer.
                TrackInfo trackInfo = getLastOneFromDB();
                doUpload(trackInfo);

                if (mUploadCacheTimer == null) {

                    // The delay and period are in milliseconds: the first batch runs 20 s after
                    // the first upload run, then every 20 s on the Timer's own thread, until
                    // stopUploadCacheRecords cancels it.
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
        // Runs on the Timer thread. A null or empty query result sends nothing.
        List<TrackInfo> trackInfoList = getCacheFromDB();
        doUpload(trackInfoList);
    }

    @Override
    public void stopUploadCacheRecords() {
        if (mUploadCacheTimer != null) {
            // A cancelled Timer cannot be scheduled again, so the field is cleared to let the next
            // uploadRecord create a new one.
            mUploadCacheTimer.purge();
            mUploadCacheTimer.cancel();
            mUploadCacheTimer = null;
        }
    }

    private void resetUploadingRecords() {
        // Returns without any change while no factory has been set.
        if (mTrackInfoBll == null) {
            return;
        }
        List<Object> states = new ArrayList<>();
        states.add(TrackUploadState.Uploading.toInt());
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

    private int[] getUploadTrackId(Message msg) {
        int[] trackId = null;

        if (msg.getData() != null) {
            trackId = msg.getData().getIntArray(TAG_TRACK_ID);
        }

        return trackId;
    }

    private boolean getUploadResult(Message msg) {
        boolean result = false;
        if (msg.getData() != null) {
            result = msg.getData().getBoolean(TAG_TRACK_RESULT);
        }

        return result;
    }

    @Override
    public boolean dbDataControl(DBObjectInfo<TrackInfo> dbObjectInfo) {
        boolean result = false;
        if (mTrackInfoBll != null && dbObjectInfo != null) {
            DBControlType dbControlType = dbObjectInfo.getDbControlType();
            TrackInfo trackInfo = dbObjectInfo.getObject();
            String[] sFieldName = dbObjectInfo.getFieldName();

            switch (dbControlType) {
                case Insert:
                    result = mTrackInfoBll.save(trackInfo);
                    break;
                case Update:
                    result = mTrackInfoBll.update(trackInfo, sFieldName);
                    break;
            }
        }
        return result;
    }

    @Override
    public TrackInfo getLastOneFromDB() {
        TrackInfo result = null;
        if (mTrackInfoBll != null) {
            result = (TrackInfo) mTrackInfoBll.getLastRecord(TrackInfo.class, "Id");
        }
        return result;
    }

    @Override
    public List<TrackInfo> getCacheFromDB() {
        List<TrackInfo> result = null;
        if (mTrackInfoBll != null) {
            // The filter lists are filled only while empty and then reused; the UserId value is
            // refreshed from mUserId on every call.
            if (mFieldNames.isEmpty() || mFieldValues.isEmpty()) {
                mFieldNames.clear();
                mFieldValues.clear();
                mFieldNames.add("UserId");
                mFieldNames.add("IsUpload");
                mFieldValues.add(mUserId);
                mFieldValues.add(TrackUploadState.UnUpload.toInt());
            }
            mFieldValues.set(0, mUserId);
            // mUserId is set only by a successful loginCallback. A query made before that filters
            // on a null UserId.
            result = (List<TrackInfo>) mTrackInfoBll.getAll(TrackInfo.class, mFieldNames, mFieldValues, 200);
        }
        return result;
    }

    @Override
    public Date getReceivedDataTime() {
        return receivedDataTime;
    }

    private boolean doUpload(TrackInfo trackInfo) {
        boolean result = false;
        if (trackInfo != null) {
            try {
                // The stored IsUpload integer is used as an index into the enum's declaration
                // order. A value outside that range throws, is caught, and leaves result false.
                TrackUploadState state = TrackUploadState.values()[trackInfo.getIsUpload()];
                switch (state) {

                    case UnUpload:
                        uploadTrack(trackInfo);
                        break;

                }
                // true only means nothing threw; it is also true when the record was not in the
                // not-uploaded state and nothing was sent.
                result = true;
            } catch (Exception ex) {

                ex.printStackTrace();
            }
        }
        return result;
    }

    private boolean doUpload(List<TrackInfo> trackInfoList) {
        boolean result = false;
        if (trackInfoList != null && trackInfoList.size() >= 1) {

            List<TrackCacheInfo> trackCacheInfoList = new ArrayList<>();
            for (TrackInfo trackInfo1 : trackInfoList) {
                // The record Id is the first field of each cache entry. The Ids returned in the
                // batch reply are looked up as record Ids.
                TrackCacheInfo trackCacheInfo = new TrackCacheInfo(trackInfo1.getId(),
                        trackInfo1.getLongitude(),
                        trackInfo1.getLatitude(),
                        trackInfo1.getBdLongitude(),
                        trackInfo1.getBdLatitude(),
                        trackInfo1.getH(),
                        trackInfo1.getAzi(),
                        trackInfo1.getAntH(),
                        trackInfo1.getUTCTime(),
                        trackInfo1.getHDOP(),
                        trackInfo1.getSolType(),
                        trackInfo1.getIsConverted());
                trackCacheInfoList.add(trackCacheInfo);
            }
            uploadCacheTrack(trackCacheInfoList);
            result = true;
        }
        return result;
    }

    private void uploadTrack(TrackInfo trackInfo) {

        UploadThread uploadThread = new UploadThread();
        uploadThread.trackInfo = trackInfo;
        // run() is called directly rather than start(), so the send happens on the calling thread,
        // which is the main thread when it comes from upLoadRunnable.
        uploadThread.run();
    }

    private void uploadCacheTrack(List<TrackCacheInfo> trackCacheInfo) {
        if (trackCacheInfo != null && !trackCacheInfo.isEmpty()) {
            UploadCacheThread uploadThread = new UploadCacheThread();

            uploadThread.trackCacheInfoList = trackCacheInfo;
            // run() is called directly here too, so the batch send happens on the Timer thread
            // that called uploadCacheRecords.
            uploadThread.run();
        }
    }

    /**
     * upload TrackInfo to server
     */
    private class UploadThread extends Thread {
        /**
         * Must be set before run; track2ProtocolTrack and the uploading mark both read it.
         */
        private TrackInfo trackInfo;
        private boolean isSendSuf;

        @Override
        public void run() {
            try {


                if (ResHelper.isConnected()) {

                    ProtocolTrackRequest protocolTrackRequest =
                            track2ProtocolTrack(trackInfo);
                    isSendSuf = WebFactory.getInstance().sendMsg(protocolTrackRequest);

                } else {
                    isSendSuf = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Only a successful send marks the record as uploading. When sending fails,
                // throws, or there is no connection, the record stays not uploaded and is picked
                // up again later.
                if (isSendSuf) {
                    Message msg = new Message();
                    msg.what = TAG_UPDATE_TRACK_UPLOADING_STATE;
                    msg.obj = new int[]{trackInfo.getId(), TrackUploadState.Uploading.toInt()};
                    mHandler.sendMessage(msg);
                }
            }
        }
    }

    private class UploadCacheThread extends Thread {
        /**
         * Records sent in a batch are not marked as uploading. They stay not uploaded until the
         * batch reply arrives, so a later batch query can return them again.
         */
        private List<TrackCacheInfo> trackCacheInfoList;
        private boolean isSendSuf;

        @Override
        public void run() {
            try {

                if (ResHelper.isConnected()) {

                    ProtocolTrackCacheRequest protocolTrackRequest = new ProtocolTrackCacheRequest();
                    protocolTrackRequest.trackCacheInfos = trackCacheInfoList.toArray(new TrackCacheInfo[trackCacheInfoList.size()]);

                    isSendSuf = WebFactory.getInstance().sendMsg(protocolTrackRequest);
                } else {
                    isSendSuf = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void refreshServerList() {
        if (mLoginCallBack != null) {
            mLoginCallBack.refreshServiceInfoList();
        }
    }

    /**
     * Runs the login attempt off the main thread. Every outcome is reported as a handler message,
     * not through the task's return value.
     */
    public class UserLoginTask extends AsyncTask<Void, Void, Boolean> {

        private final String mLoginAccount;
        private final String mLoginPwd;
        private final String mDeviceNumber;
        private final LoginInfo mLoginInformation;

        UserLoginTask(String loginAccount, String loginPwd, String deviceNumber,
                      LoginInfo loginInformation) {
            this.mLoginAccount = loginAccount;
            this.mLoginPwd = loginPwd;
            this.mDeviceNumber = deviceNumber;
            this.mLoginInformation = loginInformation;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            boolean isLoginFinish = false;
            try {
                // A task cancelled by stopTask before its work starts returns false without
                // sending anything.
                if (isCancelled()) {
                    return isLoginFinish;
                }
                if (ResHelper.isConnected()) {

                    try {
                        // The receive listener is registered again right before sending, so the
                        // login reply is routed to this class even after an earlier logout removed
                        // it.
                        WebFactory.getInstance().setOnReceiveListener(TAG, mIReceiveProtocolListener);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    onlineLogin();
                } else {
                    offlineLogin();
                }
                // true means only that no exception was thrown; the real login outcome arrives
                // later through handler messages.
                isLoginFinish = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return isLoginFinish;
        }

        @Override
        protected void onPostExecute(final Boolean success) {

            // Runs on the main thread. Clearing the field lets stopTask skip a task that has
            // already ended.
            mAuthTask = null;
        }

        @Override
        protected void onCancelled() {

            mAuthTask = null;
        }

        /**
         * Online login
         */
        private void onlineLogin() {


            ProtocolLoginRequest protocolLoginRequest = new ProtocolLoginRequest();
            protocolLoginRequest.userName = mLoginAccount;
            protocolLoginRequest.passWord = mLoginPwd;
            protocolLoginRequest.mDeviceNumber = mDeviceNumber;
            boolean isSendSuf = false;
            try {
                isSendSuf = WebFactory.getInstance().sendMsg(protocolLoginRequest);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // A failed or throwing send posts a failure message at once. A successful send
                // leaves the outcome to the server's LoginResponse or to the timeout.
                if (!isSendSuf) {
                    sendLoginMessage(TAG_LOGIN_FAILED, mContext.getString(R.string.net_connect_server_failed), null);
                }
            }


        }

        /**
         * Offline login
         */
        private void offlineLogin() {
            int msgWhat = TAG_LOGIN_FAILED;
            String loginInfo;
            PersonalInformation personalInformation = null;

            // Needs mBllFactory to have been set. An empty or null account list fails the login
            // immediately with its own message.
            List<PersonalInformation> personalInformationList =
                    mBllFactory.getPersonalInformationBll().getOfflineAccount(mLoginAccount);

            if (personalInformationList == null || personalInformationList.isEmpty()) {
                sendLoginMessage(TAG_LOGIN_FAILED, mContext.getString(R.string.offline_login_no_pre_account), null);
                return;
            }

            boolean isSuccessfulLogin = false;
            for (PersonalInformation personalInformation1 : personalInformationList) {
                String userName = personalInformation1.getUserName();
                String userPwd = personalInformation1.getUserPassword();
                // The first stored account whose name matches and whose stored password equals the
                // encrypted typed password wins. The online path applies the same encryption
                // before building its LoginInfo.
                if (mLoginAccount.equals(userName) &&
                        EncryptHelper.getEncryptResult(mContext, mLoginPwd).equals(userPwd)) {
                    isSuccessfulLogin = true;
                    personalInformation = personalInformation1;
                    break;
                }
            }

            if (isSuccessfulLogin) {

                msgWhat = TAG_LOGIN_SUCCESSFUL;
                loginInfo = mContext.getString(R.string.offline_login_success);
                personalInformation.setIsLogin(true);
                personalInformation.setLastLoginTime(new Date());
                // The keep-password and auto-login choices made for this attempt are copied onto
                // the matched account before it is reported.
                personalInformation.setIsKeepPwd(mLoginInformation.getIsKeepPwd());
                personalInformation.setIsAutoLogin(mLoginInformation.getIsAutoLogin());
            } else {
                loginInfo = mContext.getString(R.string.offline_login_failed);
            }


            // Success and failure both go through the handler, so the timer is stopped and the
            // callback is told on the main thread.
            sendLoginMessage(msgWhat, loginInfo, personalInformation);
        }
    }


    private PersonalInformation getPersonalData(Message msg) {

        PersonalInformation personalInformation = null;
        if (msg.getData() != null) {
            personalInformation = (PersonalInformation) msg.getData().getSerializable(TAG_PERSONAL_INFORMATION);
        }

        return personalInformation;
    }

    /**
     * Reads the message text and the personal data from the bundle. mUserId is updated only on
     * success and only when a login callback is set; the batch query relies on it.
     */
    private void loginCallback(boolean isLoginSuc, Message msg) {
        String loginInformation = ResHelper.getMsgStrByWhat(msg, TAG_MESSAGE);
        PersonalInformation personalInformation = getPersonalData(msg);



        if (mLoginCallBack != null) {
            mLoginCallBack.sendLoginResult(isLoginSuc,
                    false, loginInformation, personalInformation);

            if (isLoginSuc) {
                mUserId = personalInformation.getUserUUId();
            }
        }
    }

    private void sendLoginMessage(int what, String message, PersonalInformation personalInformation) {
        Message msg = new Message();
        msg.what = what;
        Bundle data = new Bundle();
        data.putString(TAG_MESSAGE, message);
        // Failure messages store a null here, so getPersonalData gives null for them.
        data.putSerializable(TAG_PERSONAL_INFORMATION, personalInformation);
        msg.setData(data);
        mHandler.sendMessage(msg);
    }

    /**
     * Send message
     *
     * @param trackIdList
     */
    private void sendTrackMessage(int msgWhat, int[] trackIdList, boolean isUploadSuccess) {
        Message msg = new Message();
        msg.what = msgWhat;
        Bundle data = new Bundle();
        data.putIntArray(TAG_TRACK_ID, trackIdList);
        data.putBoolean(TAG_TRACK_RESULT, isUploadSuccess);
        msg.setData(data);
        // The result flag travels with the Ids so that both reply codes can share
        // dealUploadResult.
        mHandler.sendMessage(msg);
    }

    private void sendTrackCacheMessage(int msgWhat, int[] trackIdList) {
        Message msg = new Message();
        msg.what = msgWhat;
        Bundle data = new Bundle();
        data.putIntArray(TAG_TRACK_CACHE_ID, trackIdList);

        msg.setData(data);
        mHandler.sendMessage(msg);
    }

    @Override
    public void login(String userName, String userPwd, boolean isKeepPwd, boolean isAutoLogin, int iUploadInterval) {
        //初始化，保存登录用户名、密码、是否保持密码、是否自动登录、上报时间间隔
        mOnTrackUploadAccountChangCallBack.onAccountChangeCallBack(userName);
        // setOnTrackUploadAccountChangCallBack must have been called first, because the callback
        // above is invoked without a null check.
        this.mAccount = userName;
        this.mPwd = userPwd;
        mIsKeepPwd = isKeepPwd;
        mIsAutoLogin = isAutoLogin;


        // Seconds become milliseconds for postDelayed; for example, 30 becomes 30000.
        mUploadInterval = iUploadInterval *1000;

        try {
            //设置监听网络连接的接口，和接受数据的接口
            initWebFactory();
            // The timer that initNet starts covers both the network setup and the wait for the
            // login reply.
            initNet();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void logout() {
        //停止上传
        mIsLoginSuf = false;
        // Both upload schedules are stopped before the database and network teardown, so no upload
        // starts during or after logout.
        mHandler.removeCallbacks(upLoadRunnable);
        stopUploadCacheRecords();

        // Expects the factory to be set. The most recently logged-in record, if any, gets
        // IsLogin cleared.
        PersonalInformation personalInformation = (PersonalInformation) mBllFactory.getPersonalInformationBll().
                getLastRecord(PersonalInformation.class, "LastLoginTime");
        if (personalInformation != null) {
            personalInformation.setIsLogin(false);
            mBllFactory.getPersonalInformationBll().update(personalInformation, "IsLogin");
        }

        //清空有关数据
        mLoginCallBack.logout();

        //关闭网络，断开长连接，修改登录态
        try {
            // The listeners are removed before stop, so closing the connection here cannot reach
            // this class's onClose and run logout again.
            WebFactory.getInstance().removeOnStateListener(TAG);
            WebFactory.getInstance().removeReceiveListener(TAG);
            WebFactory.getInstance().stop();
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
    public void setServerList(List<ServerInfo> serverList) {
        mServerInfoList = serverList;
    }

    @Override
    public void startUpload(boolean isStartWorking) {
        mIsStartUpload = isStartWorking;
    }

    @Override
    public void setBllFactory(BllFactory BllFactory) {
        mBllFactory = BllFactory;
        // A null factory leaves mBllFactory null but keeps any previously set mTrackInfoBll.
        if (mBllFactory != null) {
            mTrackInfoBll = mBllFactory.getTrackInfoBll();
        }
    }

    private void initNet() {
        //初始化网络模块
        mIsTimeOut = false;

        stopTask();

        mITimerPresenter.startTimer();
        // initNetWorkModule runs on a new thread with the handler, so network setup does not block
        // the caller. Exceptions there are only printed, and the timeout timer that was already
        // started is left running.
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

    /**
     * Called from the handler on the main thread, which AsyncTask.execute requires. It cancels any
     * older task and refreshes the server list first.
     */
    private void doLogin(String userName, String userPwd) {
        stopTask();

        refreshServerList();

        mAuthTask = new UserLoginTask(userName,
                userPwd,
                mMachineNum,
                getLoginInfo(userName, userPwd, mIsKeepPwd, mIsAutoLogin));
        mAuthTask.execute((Void) null);
    }

    public LoginInfo getLoginInfo(String userName, String userPwd, boolean isKeepPwd, boolean isAutoLogin) {
        // Asks the callback to refresh the server list before the current mServerInfoList is
        // packaged into the LoginInfo.
        refreshServerList();

        LoginInfo loginInfo = new LoginInfo(userName,
                userPwd,
                isKeepPwd,
                isAutoLogin,
                mServerInfoList);

        return loginInfo;
    }

    private ProtocolTrackRequest track2ProtocolTrack(TrackInfo trackInfo) {
        ProtocolTrackRequest result = new ProtocolTrackRequest();
        result.deviceNumber = RegisterHelper.getDeviceId(mContext);
        // The record Id goes into order; the server reply's order array is read back as record
        // Ids.
        result.order = trackInfo.getId();
        result.userId = trackInfo.getUserId();
        result.longitude = trackInfo.getLongitude();
        result.latitude = trackInfo.getLatitude();
        result.bdLongitude = trackInfo.getBdLongitude();
        result.bdLatitude = trackInfo.getBdLatitude();
        result.h = trackInfo.getH();
        result.azi = trackInfo.getAzi();
        result.antH = trackInfo.getAntH();
        result.utcTime = trackInfo.getUTCTime();

        result.hdop = trackInfo.getHDOP();
        result.solType = trackInfo.getSolType();
        result.isConverted = trackInfo.getIsConverted();
        return result;
    }

    @Override
    public void setIsUserInitiativeLogout(boolean isUserInitiativeLogout) {
        this.mIsUserInitiativeLogout = isUserInitiativeLogout;
    }

    @Override
    public boolean isIsUserInitiativeLogout() {
        return mIsUserInitiativeLogout;
    }

    @Override
    public void setOnTrackUploadAccountChangCallBack(OnTrackUploadAccountChangCallBack onTrackUploadAccountChangCallBack) {
        this.mOnTrackUploadAccountChangCallBack = onTrackUploadAccountChangCallBack;
    }

    private int[] getUploadTrackIds(Message msg, boolean isCache) {
        // Gives an empty array when there is no bundle. A missing key yields null from
        // getIntArray, which callers check for.
        int[] trackId = new int[0];

        if (msg.getData() != null) {
            trackId =
                    isCache ? msg.getData().getIntArray(TAG_TRACK_CACHE_ID) :
                            msg.getData().getIntArray(TAG_TRACK_ID);
        }

        return trackId;
    }

    private void dealUploadResult(Message msg) {
        switch (msg.what) {
            case TAG_UPLOAD_TRACK_SUCCESSFUL:
            case TAG_UPLOAD_TRACK_FAILED:
                int[] trackIds = getUploadTrackIds(msg, false);
                boolean uploadResult = getUploadResult(msg);
                if (trackIds != null) {

                    List<Object> recordIdList = new ArrayList<>();
                    for (int id : trackIds) {
                        recordIdList.add(id);
                    }

                    List<TrackInfo> trackList = mTrackInfoBll.getTrackByValues("Id", recordIdList);
                    if (trackList != null) {
                        List<Object> objects = new ArrayList<Object>();
                        for (TrackInfo trackInfo : trackList) {
                            // A successful reply marks the records uploaded, while a failed one
                            // sets them back to not uploaded so the batch timer retries them. For
                            // example, order {12, 13} with a false result returns both records to
                            // not uploaded.
                            trackInfo.setIsUpload((uploadResult ? TrackUploadState.Uploaded : TrackUploadState.UnUpload).toInt());
                            objects.add(trackInfo);
                        }
                        synchronized (mLocker) {
                            boolean bool = mTrackInfoBll.updateTrackByValues(objects, "IsUpload");
                            if (bool) {
                                LogUtil.d(TAG, "oneTrack");
                            }
                            LogUtil.e(TAG, "updateResult " + bool + " at " + DateConvert.getDateStr(new Date()));
                        }
                    }
                    LogUtil.e(TAG, "endUploadTrackRecords" + DateConvert.getDateStr(new Date()));
                }
                break;
            default:
                break;
        }
    }

    private void dealUploadCacheResult(Message msg) {
        switch (msg.what) {
            case TAG_UPLOAD_TRACK_CACHE_RESULT:
                int[] trackIds = getUploadTrackIds(msg, true);
                // Every Id in the batch reply is marked uploaded; no failure flag is read on this
                // path.
                if (trackIds != null) {

                    List<Object> recordIdList = new ArrayList<>();
                    for (int id : trackIds) {
                        recordIdList.add(id);


                    }

                    List<TrackInfo> trackList = mTrackInfoBll.getTrackByValues("Id", recordIdList);
                    if (trackList != null) {
                        List<Object> objects = new ArrayList<Object>();
                        for (TrackInfo trackInfo1 : trackList) {
                            trackInfo1.setIsUpload(TrackUploadState.Uploaded.toInt());
                            objects.add(trackInfo1);
                        }
                        synchronized (mLocker) {
                            boolean bool = mTrackInfoBll.updateTrackByValues(objects, "IsUpload");
                            if (bool) {
                                LogUtil.d(TAG, "list");
                            }
                            LogUtil.e(TAG, "updateCacheResult " + bool + " at " + DateConvert.getDateStr(new Date()));
                        }
                    }
                    LogUtil.e(TAG, "endUploadCacheRecords" + DateConvert.getDateStr(new Date()));

                }
                break;
        }
    }


}
