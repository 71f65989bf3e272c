/*
 * Bound Android service that watches the link to the business server and tries to log in again
 * when it drops. onBind reads the interval, login state and LoginInfo from the intent, registers a
 * protocol listener and starts a Timer that runs NetTask at once and then every interval seconds.
 * NetTask only loops while mIsOn is true; that flag starts false and is set by setIsOn or by a
 * failed login reply. NetTask checks the network and server reachability and counts tries, and it
 * stops once the count reaches 3. The listener updates the count and flags from replies and passes
 * the result to a ReLoginCallback. The volatile flags are shared between the Timer thread and the
 * thread that delivers replies.
 */
package com.meldara.communication.protocol;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.meldara.communication.R;
import com.meldara.communication.WebFactory;
import com.meldara.communication.net.IReceiveProtocolListener;
import com.meldara.communication.protocol.base.ProtocolLoginResponse;
import com.meldara.communication.protocol.base.ProtocolType;
import com.meldara.communication.protocol.model.LoginInfo;
import com.meldara.communication.protocol.model.ProfileInfo;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 后台重登陆服务
 */
public class ReLoginService extends Service {

    private static final String TAG = ReLoginService.class.getSimpleName();    //服务标识（参数传递及监听注册）

    private static final String TAG_INTERVAL = "Tag_Interval";                  //间隔数据传递标识
    private static final String TAG_IS_LOGIN_SUF = "Tag_Is_Login_Suf";            //当前服务开启时连接情况数据传递标识
    private static final String TAG_LOGIN_INFO = "Tag_Login_Info";                //登陆信息数据传递标识

    private ReLoginCallback mReLoginCallback;

    private Context mContext;

    private volatile boolean mIsOn;                          //主控开关（服务开关）
    private volatile boolean mIsLoginSucceed;                //是否登陆成功
    private volatile boolean mIsReLoginSucceed;              //是否重登陆成功
    private volatile boolean mIsReLogging = false;           //是否正在进行重登陆

    /**
     * Default used when the intent carries no Bundle; a Bundle without the interval key gives 600
     * instead.
     */
    private int mInterval = 60;                    //服务默认间隔（秒）
    private volatile int mTryCount;                          //重登陆尝试次数

    private Timer mTimer = new Timer();

    private LoginInfo mLoginInfo;                   //登陆相关信息
    private ProfileInfo mProfileInfo;               //重登陆成功后的回调信息

    @Override
    public void onCreate() {

        super.onCreate();
        mContext = getApplicationContext();
    }

    @Override
    public void onDestroy() {

        // Cancels the Timer and unregisters the listener before the service goes away, so no task
        // or reply reaches a destroyed service.
        stopTimer();
        try {
            WebFactory.getInstance().removeReceiveListener(TAG);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {

        initParameters(intent);
        initService();
        //返回内部binder
        return new ReLoginServiceBinder();
    }

    /**
     * 初始化服务相关参数设置
     *
     * @param intent 启动服务的intent
     */
    private void initParameters(Intent intent) {

        if (intent.getBundleExtra(TAG) != null) {
            mInterval = intent.getBundleExtra(TAG).getInt(TAG_INTERVAL, 600);
            mIsLoginSucceed = intent.getBundleExtra(TAG).getBoolean(TAG_IS_LOGIN_SUF, false);
            mLoginInfo = intent.getBundleExtra(TAG).getParcelable(TAG_LOGIN_INFO);
        }

        // With no LoginInfo in the intent, falls back to the copy saved by LocalSaveHelper, which
        // is null if none was saved.
        if (mLoginInfo == null) {
            mLoginInfo = (LoginInfo) LocalSaveHelper.getObjectFromLocal(mContext, LoginInfo.class);
        }
    }

    /**
     * 初始化服务，相关监听
     */
    private void initService() {

        try {
            WebFactory.getInstance().setOnReceiveListener(TAG, mIReceiveProtocolListener);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Cancels and nulls out any old Timer; a cancelled Timer throws if it is used again, so a
        // new one is made.
        stopTimer();

        if (mTimer == null) {
            mTimer = new Timer();
        }
        // Runs at once and then every mInterval seconds. Timer rejects a period of zero or less,
        // so mInterval must be at least 1.
        mTimer.schedule(new NetTask(), 0, mInterval * 1000);
    }

    /**
     * 取消定时
     */
    private void stopTimer() {

        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * 测试与服务器连接
     *
     * @return true连接，false失败
     * @throws Exception 连接测试异常
     */
    private boolean isServerConnect() throws Exception {

        // The server address, port and timeout come from app resources.
        return WebFactory.getInstance().testConnect(mContext.getString(R.string.default_business_server_ip), mContext.getResources().getInteger(R.integer.default_business_server_port), mContext.getResources().getInteger(R.integer.connect_time_out));
    }

    /**
     * 重登陆（当前未实现）
     */
    private void reLogin(LoginInfo loginInfo) {
    }

    /**
     * 网络监控超时服务
     */
    private class NetTask extends TimerTask {

        @Override
        public void run() {

            // Each run makes at most one check. Every path ends in break except the catch, which
            // rechecks the loop condition without changing mTryCount.
            while (mIsOn && !mIsLoginSucceed) {

                if (mTryCount >= 3) {
                    break;
                }

                try {
                    if (!WebFactory.getInstance().isNetworkAvailable()) {
                        mTryCount++;//在没有网络的情况下进行尝试次数累加
                    } else {
                        if (!isServerConnect()) {//测试连接服务器
                            // mIsReLogging stops a second relogin from starting while one is under
                            // way; the listener clears it when a reply arrives.
                            if (!mIsReLogging) {
                                mIsReLogging = true;
                                reLogin(mLoginInfo);
                            }
                            break;
                        }
                        mTryCount++;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    continue;
                }
                break;
            }
        }
    }

    public class ReLoginServiceBinder extends Binder {

        /**
         * 获取服务实例
         *
         * @return 当前服务
         */
        public ReLoginService getNetService() {

            return ReLoginService.this;
        }
    }

    /**
     * 返回协议数据监听接口
     */
    private IReceiveProtocolListener mIReceiveProtocolListener = new IReceiveProtocolListener() {

        @Override
        public void onReceive(ProtocolType type, Object serializable) {

            // Only login and normal replies set the result. Any other type keeps the previous
            // value, which then drives the count and mIsOn.
            if (ProtocolType.LoginResponse == type) {
                //登陆响应
                ProtocolLoginResponse protocolLoginResponse = (ProtocolLoginResponse) serializable;
                if (protocolLoginResponse.isLoginSuf) {
                    mProfileInfo = new ProfileInfo();
                    mIsReLoginSucceed = true;
                } else {
                    mIsReLoginSucceed = false;
                }

            } else if (ProtocolType.NormalResponse == type) {
                //通用应答视为重登陆失败
                mIsReLoginSucceed = false;
            }

            // Example: three failed replies take mTryCount from 0 to 3, after which NetTask stops
            // at its first check; a success resets it to 0.
            if (mIsReLoginSucceed) {
                mTryCount = 0;
            } else {
                ++mTryCount;
            }
            mIsOn = mIsReLoginSucceed ? false : true;//如果重登陆成功，则停止服务
            mIsReLogging = false;
            if (mReLoginCallback != null) {
                // A successful reply creates an empty ProfileInfo, so the saved one is loaded only
                // while no success has set this field.
                if (mProfileInfo == null) {
                    mProfileInfo = (ProfileInfo) LocalSaveHelper.getObjectFromLocal(mContext, ProfileInfo.class);
                }
                mReLoginCallback.onGetReLoginResult(mIsReLoginSucceed, mProfileInfo);
            }
        }
    };

    public boolean getIsOn() {

        return mIsOn;
    }

    /**
     * Setting this to true lets NetTask's loop run on its next scheduled pass.
     */
    public void setIsOn(boolean isOn) {

        mIsOn = isOn;
    }

    public void setReLoginCallback(ReLoginCallback reLoginCallback) {

        mReLoginCallback = reLoginCallback;
    }

    /**
     * These key getters give clients the names to use in the Bundle, which they attach under the
     * service's simple class name.
     */
    public static String getTagInterval() {

        return TAG_INTERVAL;
    }

    public static String getTagIsLoginSuf() {

        return TAG_IS_LOGIN_SUF;
    }

    public static String getTagLoginInfo() {

        return TAG_LOGIN_INFO;
    }


    /**
     * 重登陆结果回传Callback接口
     */
    public interface ReLoginCallback {

        void onGetReLoginResult(boolean isReloginSuf, ProfileInfo profileInfo);
    }

}
