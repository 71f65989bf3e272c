/*
 * Hands out remote service proxies that are all built from one process-wide POPClient. Every
 * getInstance call returns a new factory object, but the client and every proxy are static. As a
 * result, the protocol, app key, secret and context from the first call are the ones all later
 * instances use, and later arguments are ignored once the client exists. Each getter creates its
 * proxy lazily under the class lock and then keeps returning that same instance. The two config
 * services wrap the SdkService proxy. getInstance must run before any getter, because the getters
 * dereference mPOPClient.
 */
package com.qx.wz.pop;

import android.content.Context;

import com.cyrenex.android.net.POPClient;
import com.cyrenex.android.net.POPClientPolicy;
import com.qx.wz.pop.local.AlgServerConfigService;
import com.qx.wz.pop.local.ServerConfigService;
import com.qx.wz.pop.rpc.apiService.AppService;
import com.qx.wz.pop.rpc.apiService.DefSdkService;
import com.qx.wz.pop.rpc.apiService.GLSdkService;
import com.qx.wz.pop.rpc.apiService.SdkService;
import com.qx.wz.pop.rpc.apiService.ShadowService;
import com.qx.wz.pop.rpc.common.Protocol;

/** 建立一次rpc连接
 *
 */
public class PopApiServiceFactory {
    /**
     * Shared by all factory instances; it is created once in initPopClient and never replaced.
     */
    private static POPClient mPOPClient;

    private static SdkService mSdkService;
    private static ShadowService mShadowService;
    private static DefSdkService mDefSdkService;
    private static AppService mAppService;
    private static GLSdkService mGLSdkService;

    private static ServerConfigService mServerConfigService;
    private static AlgServerConfigService mAlgServerConfigService;

    private PopApiServiceFactory(Protocol protocol, String appkey, String sercret, Context mContext) {
        // 初始化一次rpc远程服务
        initPopClient(protocol, appkey, sercret, mContext);

    }


    /**
     * Static synchronized locks on the class object, so the first client creation runs under the
     * same lock that the getters use. It is not a singleton: each call returns a new factory
     * object that shares the static state.
     */
    public synchronized static PopApiServiceFactory getInstance(Protocol protocol, String appkey, String sercret, Context mContext) {

        return new PopApiServiceFactory(protocol, appkey, sercret, mContext);
    }

    /**
     * Runs only while no client exists. The policy is built on a clone of CLIENT_POLICY before the
     * protocol name and credentials are written into it.
     */
    private void initPopClient(Protocol protocol, String appkey, String sercret, Context mContext) {
        if (mPOPClient == null) {
            POPClientPolicy policy = POPClientPolicy.CLIENT_POLICY.clone();
            policy.protocol = protocol.getProtocolName();
            policy.appKey = appkey;
            policy.appSecret = sercret;
            mPOPClient = new POPClient(mContext, policy);
        }
    }


    /**
     * Locks on PopApiServiceFactory.class, so two threads racing here get the same proxy instead
     * of each creating one.
     */
    public SdkService getSdkService() {
        synchronized (PopApiServiceFactory.class) {
            if (mSdkService==null) {
                mSdkService = mPOPClient.getProxy(SdkService.class);
            }
            return mSdkService;
        }
    }

    public ShadowService getShadowService() {
        synchronized (PopApiServiceFactory.class) {
            if (mShadowService==null) {
                mShadowService = mPOPClient.getProxy(ShadowService.class);
            }
            return mShadowService;
        }
    }

    public DefSdkService getDefSdkService() {
        synchronized (PopApiServiceFactory.class) {
            if (mDefSdkService==null) {
                mDefSdkService = mPOPClient.getProxy(DefSdkService.class);
            }
            return mDefSdkService;
        }
    }

    public AppService getAppService() {
        synchronized (PopApiServiceFactory.class) {

            if (mAppService==null)
                mAppService = mPOPClient.getProxy(AppService.class);

            return mAppService;
        }
    }

    public GLSdkService getGLSdkService() {
        synchronized (PopApiServiceFactory.class) {
            if (mGLSdkService==null) {
                mGLSdkService = mPOPClient.getProxy(GLSdkService.class);
            }

            return mGLSdkService;
        }
    }

    /**
     * Calls getSdkService while already holding the class lock; Java monitors are reentrant, so
     * this does not deadlock.
     */
    public ServerConfigService getServerConfigService() {
        synchronized (PopApiServiceFactory.class) {
            if (mServerConfigService==null) {
                mServerConfigService = new ServerConfigService(getSdkService());
            }
            return mServerConfigService;
        }
    }

    /**
     * Wraps the same shared SdkService proxy as getServerConfigService, so both config services
     * send their requests through one proxy.
     */
    public AlgServerConfigService getAlgServerConfigService() {
        synchronized (PopApiServiceFactory.class) {
            if (mAlgServerConfigService==null) {
                mAlgServerConfigService = new AlgServerConfigService(getSdkService());
            }
            return mAlgServerConfigService;
        }
    }
}
