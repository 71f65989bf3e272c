/*
 * A bound Android service that keeps the business-server connection alive and signs the user back
 * in after it drops. onBind reads the saved LoginInfo from the intent, resolves the business
 * server URL and starts a background ReLoginTask thread. When the link is down but the server
 * answers a probe and the client is closed, that thread restarts WebFactory, registers
 * mIReceiveProtocolListener and sends a login request. The response arrives on that listener,
 * which reports success and personal information to the ReLoginCallback. Flags such as mIsOn,
 * mIsPause and mIsTimeOut are set through the synchronized public methods and read by the thread
 * and the listener.
 */
package com.meldara.hiqiipe.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.meldara.application.GlobalManager;
import com.meldara.communication.Encryption.EncryptHelper;
import com.meldara.communication.WebFactory;
import com.meldara.communication.net.IReceiveProtocolListener;
import com.meldara.communication.protocol.base.ProtocolLoginRequest;
import com.meldara.communication.protocol.base.ProtocolLoginResponse;
import com.meldara.communication.protocol.base.ProtocolType;
import com.meldara.communication.protocol.model.LoginInfo;
import com.meldara.communication.protocol.model.ServerAddressType;
import com.meldara.communication.protocol.model.ServerURLInfo;
import com.meldara.gis.hiqiipe.entity.PersonalInformation;
import com.meldara.gis.systemsetting.presenter.track.ITrackUploadPresenterImpl;
import com.meldara.gis.systemsetting.presenter.track.PersonalInfoHelper;
import com.meldara.gis.systemsetting.presenter.track.ResHelper;
import com.meldara.hiqiipe.R;
import com.meldara.hiqiipe.helper.ServerAddressHelper;

import java.util.TimerTask;

public class ReLoginService extends Service {
    private static final String TAG = ReLoginService.class.getSimpleName();
    //@初始化联网类方式：临时文件夹
    private String mTempPath;
    //@业务服务器地址
    private ServerURLInfo mBusinessURLInfo;
    //@上下文参数
    private Context mContext;
    //@是否启动
    private boolean mIsOn = true;
    //@服务是否登录成功
    private boolean mIsLoginSucceed = false;
    //@登录信息
    private LoginInfo mLoginInfo;
    //@是否重新连接中
    private boolean mIsReLogging = false;
    //@失败重连任务
    private ReLoginTask mReLoginTask;
    //@重连任务线程锁
    private byte[] mLocker = new byte[0];
    //@人员信息
    private PersonalInformation mPersonalInformation;
    /**
     * The message code sent to the handler passed to doNextAccordingInitNetResult once the init
     * result has been handled.
     */
    private static final int TAG_RE_LOGIN = 1234567890;
    private ReLoginCallback mReLoginCallback;
    /**
     * initParameters reads the LoginInfo under this key, and the static getters below expose all
     * three bundle keys to callers.
     */
    private static final String TAG_LOGIN_INFO = "Tag_Login_Info";
    private static final String TAG_INTERVAL = "Tag_Interval";
    private static final String TAG_IS_LOGIN_SUF = "Tag_Is_Login_Suf";
    /**
     * Set only by the login-response listener; it is true for a successful response and false for
     * a failed one.
     */
    private boolean mIsReLoginSucceed;
    /**
     * Set by pauseAutoReLoginTask and cleared by resumeAutoReLoginTask. While it is true the run
     * loop only waits, and the value is also forwarded to the callback.
     */
    private boolean mIsPause = false;
    //@是否连接超时
    private boolean mIsTimeOut;
    //@IReceiveProtocolListener
    private IReceiveProtocolListener mIReceiveProtocolListener = new IReceiveProtocolListener() {
        @Override
        public void onReceive(ProtocolType protocolType, Object o) {
            if (!(ProtocolType.LoginResponse == protocolType)) {
                return;
            }
            if (mIsTimeOut) {
                return;
            }

            ProtocolLoginResponse res = (ProtocolLoginResponse) o;
            if (res.isLoginSuf) {
                mPersonalInformation = PersonalInfoHelper.getPersonalInformation(mLoginInfo, res);
                mIsReLoginSucceed = true;
            } else {
                mIsReLoginSucceed = false;
                mPersonalInformation = null;
            }

            if (mReLoginCallback != null) {
                //TODO:对断线重连的处理
                mReLoginCallback.onGetReLoginResult(mIsReLoginSucceed, mIsPause, mPersonalInformation);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // The run loop calls ITrackUploadPresenterImpl.getInstance() and dereferences the result,
        // so an instance is constructed here when none exists.
        mContext = getApplicationContext();
        if (ITrackUploadPresenterImpl.getInstance() == null) {
            new ITrackUploadPresenterImpl(mContext);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Parameters are read before initService, so the thread starts with the login info from
        // this intent.
        initParameters(intent);
        initService();

        return new ReLoginServiceBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    public class ReLoginServiceBinder extends Binder {
        public ReLoginService getNetService() {
            return ReLoginService.this;
        }
    }

    /**
     * The bundle is stored under the service's TAG and the LoginInfo under TAG_LOGIN_INFO. Without
     * the bundle mLoginInfo is left unchanged, and a null mLoginInfo makes reLogin send nothing.
     */
    private void initParameters(Intent intent) {
        if (intent.getBundleExtra(TAG) != null) {
            mLoginInfo = (LoginInfo) intent.getBundleExtra(TAG).getSerializable(TAG_LOGIN_INFO);
        }
    }

    private void initService() {
        // The business URL and temp path are copied into the task's own fields, so later changes
        // to the service fields do not reach a running task. Each call to initService creates and
        // starts a new ReLoginTask.
        mBusinessURLInfo = getServerURLInfo(ServerAddressType.Business);
        mTempPath = GlobalManager.initFilePath("tempDir");
        mReLoginTask = new ReLoginTask();
        mReLoginTask.businessURLInfo = mBusinessURLInfo;
        mReLoginTask.tempPath = mTempPath;
        mReLoginTask.start();
    }

    private synchronized boolean isServerConnect(String serverIP, int port, int timeOut) throws Exception {
        return WebFactory.getInstance().testConnect(serverIP, port, timeOut);
    }

    /**
     * Uses the business URL and temp path set by initService. Before initService runs they are
     * null, so the caught exception makes the result false.
     */
    public synchronized boolean getInitNetResult() {
        return getInitNetResult(mBusinessURLInfo, mTempPath);
    }

    /**
     * Restarts WebFactory against the URI of the given server info and temp path. Any exception,
     * including a bad URI, gives false.
     */
    private synchronized boolean getInitNetResult(ServerURLInfo serverURLInfo, String tempPath) {
        boolean isInitSuc = false;
        try {
            isInitSuc = WebFactory.getInstance().reStart(ServerAddressHelper.getServerURI(serverURLInfo), tempPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isInitSuc;
    }

    /**
     * mIsReLogging becomes true only when WebFactory.sendMsg accepts the request. It marks a
     * request in flight, not a successful login; the outcome is reported later by the listener.
     * The stored password is decrypted before sending.
     */
    private synchronized boolean reLogin(LoginInfo loginInfo) {
        if (loginInfo == null) {
            mIsReLogging = false;
        } else {
            ProtocolLoginRequest loginRequest = new ProtocolLoginRequest();
            loginRequest.userName = loginInfo.getAccount();
            loginRequest.passWord = EncryptHelper.getDecryptResult(mContext, loginInfo.getPassword());
            loginRequest.mDeviceNumber = GlobalManager.getMachineNum();

            try {
                mIsReLogging = WebFactory.getInstance().sendMsg(loginRequest);
            } catch (Exception e) {
                mIsReLogging = false;
                e.printStackTrace();
            }
        }

        return mIsReLogging;
    }

    public synchronized boolean getIsOn() {
        return mIsOn;
    }

    /**
     * Turning the service off interrupts the task thread, which cuts short its current sleep so
     * the while condition is checked again sooner.
     */
    public synchronized void setIsOn(boolean isOn) {
        mIsOn = isOn;
        if (!mIsOn && mReLoginTask != null) {
            mReLoginTask.interrupt();
        }
    }

    public synchronized boolean getIsReLogging() {
        return mIsReLogging;
    }

    public synchronized void setReLoginCallback(ReLoginCallback reLoginCallback) {
        mReLoginCallback = reLoginCallback;
    }

    public synchronized boolean getIsTimeOut() {
        return mIsTimeOut;
    }

    /**
     * Setting the flag either way also clears mIsReLogging, so an attempt that timed out no longer
     * counts as in progress.
     */
    public synchronized void setIsTimeOut(boolean isTimeOut) {
        mIsTimeOut = isTimeOut;
        if (mIsReLogging) {
            mIsReLogging = false;
        }
    }

    public static String getTagInterval() {
        return TAG_INTERVAL;
    }

    public static String getTagIsLoginSuf() {
        return TAG_IS_LOGIN_SUF;
    }

    public static String getTagLoginInfo() {
        return TAG_LOGIN_INFO;
    }

    public interface ReLoginCallback {
        void onGetReLoginResult(boolean isSucceed, boolean isPause, PersonalInformation personalInformation);
    }

    private class ReLoginTask extends Thread {

        private ServerURLInfo businessURLInfo;
        private String tempPath;

        @Override
        public void run() {

            // Holds mLocker for the thread's whole life, so a NetTask run blocks until this loop
            // ends. Paused, connected or signed-out passes wait 15 s; other passes wait 10 s after
            // probing.
            synchronized (mLocker) {
                boolean isNetReady;
                boolean isClientClosed;
                boolean isInitSuccess;
                boolean isConnected;
                while (mIsOn) {
                    try {
                        if (mIsPause) {
                            resetParameters();
                            continue;
                        }
                        isConnected = ResHelper.isConnected();
                        // After a user-initiated logout this waits 15 s and skips the connection
                        // checks for this pass.
                        if (ITrackUploadPresenterImpl.getInstance().isIsUserInitiativeLogout()) {
                            resetParameters();
                            continue;
                        }
                        if (isConnected) {
                            Log.e(TAG, "ReLogin-->isConnected:" + isConnected);
                            resetParameters();
                            continue;
                        }
                        Log.e(TAG, "ReLogin-->isConnected:" + isConnected);
                        //@判断网络情况
                        isNetReady = getIsNetReady(businessURLInfo);
                        Log.e(TAG, "ReLogin-->isNetReady:" + isNetReady);
                        if (isNetReady) {
                            //@判断是否初始化连接状态
                            isClientClosed = !WebFactory.getInstance().isOpen() || WebFactory.getInstance().isClosed();
                            Log.e(TAG, "ReLogin-->isClientClosed:" + isClientClosed);
                            if (isClientClosed) {
                                //@重新初始化连接
                                isInitSuccess = getInitNetResult(businessURLInfo, tempPath);
                                Log.e(TAG, "ReLogin-->isInitSuf:" + isInitSuccess);
                                // The null handler means no TAG_RE_LOGIN message is sent from this
                                // path. On success, the call registers the listener and sends the
                                // login request.
                                doNextAccordingInitNetResult(null, isInitSuccess);
                            }
                        }
                        //@等待
                        Thread.sleep(10000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        /**
         * Synchronizes on the task object rather than mLocker and swallows an interrupt, so run
         * goes on to its next mIsOn check.
         */
        private synchronized void resetParameters() {
            try {
                Thread.sleep(15000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private class NetTask extends TimerTask {
        private int mTryCount;
        private ServerURLInfo businessURLInfo;
        private ServerURLInfo downloadURLInfo;
        private ServerURLInfo uploadURLInfo;
        private String mTempPath;

        @Override
        public void run() {

            synchronized (mLocker) {
                while (mIsOn) {
                    try {
                        if (ResHelper.isConnected()) {
                            resetParameters();
                            continue;
                        }
                        if (mTryCount < 4) {
                            if (businessURLInfo != null && WebFactory.getInstance().isNetworkAvailable() &&
                                    isServerConnect(businessURLInfo.getIP(), Integer.valueOf(businessURLInfo.getPort()), mContext.getResources().getInteger(R.integer.connect_time_out))
                                    && !WebFactory.getInstance().isOpen()) {
                                if (WebFactory.getInstance().reStart(ServerAddressHelper.getServerURI(businessURLInfo), mTempPath)) {
                                    WebFactory.getInstance().setOnReceiveListener(TAG, mIReceiveProtocolListener);
                                    reLogin(mLoginInfo);
                                }
                            }
                            mTryCount++;
                            Thread.sleep(10 * 1000);
                            continue;
                        } else {
                            resetParameters();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        continue;
                    }
                    break;
                }
            }

        }

        private synchronized void resetParameters() {
            synchronized (mLocker) {
                mTryCount = 0;
            }
            try {
                Thread.sleep(15 * 1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Passes the machine number as the suffix, which only the RemoteMonitoring default address
     * format uses.
     */
    public synchronized ServerURLInfo getServerURLInfo(ServerAddressType type) {
        return ServerAddressHelper.getServerURLInfo(mContext, type, GlobalManager.getMachineNum());
    }

    /**
     * Removes only the listener registered under this service's TAG; failures are printed, not
     * thrown.
     */
    public synchronized void removeReceiveListener() {
        try {
            WebFactory.getInstance().removeReceiveListener(TAG);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void pauseAutoReLoginTask() {
        mIsPause = true;
    }

    /**
     * Resuming also clears the timeout flag, so the listener accepts login responses again.
     */
    public synchronized void resumeAutoReLoginTask() {
        mIsPause = false;
        mIsTimeOut = false;
    }

    public synchronized boolean getIsNetReady() {
        return getIsNetReady(mBusinessURLInfo);
    }

    /**
     * The network counts as ready only if WebFactory reports an available network and a test
     * connection to the server's IP and port succeeds within the connect_time_out resource value.
     * A null info, an empty or non-numeric port (NumberFormatException) or any other exception
     * gives false.
     */
    private synchronized boolean getIsNetReady(ServerURLInfo serverURLInfo) {
        boolean isNetReady = false;
        //@测试连接
        if (serverURLInfo != null) {
            try {
                isNetReady = WebFactory.getInstance().isNetworkAvailable() &&
                        isServerConnect(serverURLInfo.getIP(), Integer.valueOf(serverURLInfo.getPort()), mContext.getResources().getInteger(R.integer.connect_time_out));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return isNetReady;
    }

    /**
     * Clears the timeout flag first so the response to the login sent here is not ignored. On
     * success, the global receive listener and init flag are set before this service's listener is
     * registered and reLogin sends the request. On failure, the init flag and the in-flight flag
     * are cleared.
     */
    public synchronized void doNextAccordingInitNetResult(Handler handler, boolean isInitResult) {
        //@安装初始化结果
        setIsTimeOut(false);
        if (isInitResult) {
            GlobalManager.initReceiveListener();
            GlobalManager.setIsInitNet(true);
            try {
                WebFactory.getInstance().setOnReceiveListener(TAG, mIReceiveProtocolListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
            reLogin(mLoginInfo);
        } else {
            GlobalManager.setIsInitNet(false);
            mIsReLogging = false;
        }
        if (handler != null) {
            handler.sendEmptyMessage(TAG_RE_LOGIN);
        }
    }
}
