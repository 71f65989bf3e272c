/*
 * Keeps one network client for the app, built from a URI, the Android context and a token, and
 * forwards sends, listener registration and connection-state queries to it. The constructor stores
 * the new object as the shared instance, and getInstance throws until one has been built. start
 * replaces any client, while reStart also carries the previous client's listeners over to the new
 * one. A state listener registered under TAG records in mIsServerConnect whether the server link
 * is open, and stop also stops the file upload and download managers.
 */
package com.meldara.communication;

import android.content.Context;
import android.os.Handler;

import com.meldara.communication.File.FileDown.FileDownManager;
import com.meldara.communication.File.FileUpload.FileUploadManager;
import com.meldara.communication.net.Client;
import com.meldara.communication.net.IClient;
import com.meldara.communication.net.INetStateListener;
import com.meldara.communication.net.IReceiveProtocolListener;
import com.meldara.communication.protocol.base.BaseProtocol;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

/**
 * Web单例类
 */
public class WebFactory {

    private IClient mClient;
    private static WebFactory mInstance;
    private Context mContext;
    private static final String TAG = "WebFactory";
    private boolean mIsServerConnect = false;
    /**
     * Each construction replaces the shared instance that getInstance() returns.
     */
    public WebFactory(Context context) {
        mContext = context;
        mInstance = this;
    }

    public static synchronized WebFactory getInstance() throws Exception {
        if (mInstance == null) {
            throw new Exception("web factory not init");
        }
        return mInstance;
    }

    /**
     * 启动连接，先关闭已有连接
     */
    public boolean start(URI uri, String token) {
        // Closing first means listeners registered on an earlier client are dropped; reStart is
        // the path that keeps them.
        stop();
        mClient = new Client(uri, mContext,token);
        mClient.setOnStateListener(TAG, iNetStateListener);
        return mClient.start();
    }

    /**
     * 关闭连接并停止文件上传下载
     */
    public void stop() {
        if (mClient != null) {
            mClient.removeReceiveListener(TAG);
            mClient.removeOnStateListener(TAG);
            mClient.close();
            // With mClient null, sendMsg and the state queries return false until start or reStart
            // runs.
            mClient = null;
        }
        // The file managers are stopped whether or not a client existed, each only when its
        // instance is non-null.
        if(FileUploadManager.getInstance()!=null) {
            FileUploadManager.getInstance().stop();
        }
        if(FileDownManager.getInstance() != null){
            FileDownManager.getInstance().stop();
        }
    }

    public FileUploadManager getFileUploadManager(){
        return FileUploadManager.getInstance();
    }

    public FileDownManager getFileDownManager(){
        return FileDownManager.getInstance();
    }

    /**
     * 重连
     * 保存之前的回调接口，重新赋值给新的连接
     */
    public boolean reStart(URI uri,String token) {
        // Empties the carry-over maps so only the current client's listeners are copied.
        initMap();
        if (mClient != null) {
            // Copied before stop(), which discards the old client together with its listener
            // registrations.
            mNetStateListener.putAll(mClient.getNetStateListener());
            mReceiveListener.putAll(mClient.getReceiveListener());
            stop();
        }
        mClient = new Client(uri, mContext,token);
        // TAG is registered before the copied maps are applied, so the connection flag is tracked
        // on the new client.
        mClient.setOnStateListener(TAG, iNetStateListener);
        if (!mNetStateListener.isEmpty()) {
            mClient.setNetStateListener(mNetStateListener);
        }
        if (!mReceiveListener.isEmpty()) {
            mClient.setReceiveListener(mReceiveListener);
        }
        return mClient.start();
    }

    /**
     * 初始化map
     */
    private void initMap() {
        if (mNetStateListener == null) {
            mNetStateListener = new HashMap<>();
        }
        if (mReceiveListener == null) {
            mReceiveListener = new HashMap<>();
        }
        if (!mNetStateListener.isEmpty()) {
            mNetStateListener.clear();
        }
        if (!mReceiveListener.isEmpty()) {
            mReceiveListener.clear();
        }
    }

    /**
     * 判断网络是否可用
     */
    public boolean isNetworkAvailable() {
        return NetHelper.isNetworkAvailable(mContext);
    }

    /**
     * 判断wifi是否可用
     */
    public boolean isWifiEnabled() {
        return NetHelper.isWifiEnabled(mContext);
    }

    /**
     * 判断当前是否为wifi连接状态
     */
    public boolean isWifi() {
        return NetHelper.isWifi(mContext);
    }

    /**
     * Serializes the protocol with toJson; returns false when there is no client, otherwise the
     * client's send result.
     */
    public boolean sendMsg(BaseProtocol sendProtocol) {
        if(mClient != null) {
            String sendStr = sendProtocol.toJson();
            return mClient.onSend(sendStr);
        }else{
            return false;
        }
    }

    /**
     * Registered under TAG on every new client; mIsServerConnect becomes true on open and false on
     * error or close.
     */
    private INetStateListener iNetStateListener = new INetStateListener() {
        @Override
        public void onError(Exception exception) {
            mIsServerConnect = false;
        }

        @Override
        public void onOpen() {
            mIsServerConnect = true;
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
            mIsServerConnect = false;
        }
    };

    /**
     * These listener methods call mClient directly, so start or reStart must have run first.
     */
    public void setOnStateListener(String key, INetStateListener iNetListener) {
        mClient.setOnStateListener(key, iNetListener);
    }

    public void removeOnStateListener(String key) {
        mClient.removeOnStateListener(key);
    }

    public void setOnReceiveListener(String key, IReceiveProtocolListener iReceiveListener) {
        mClient.setOnReceiveListener(key, iReceiveListener);
    }

    public void removeReceiveListener(String key) {
        mClient.removeReceiveListener(key);
    }
    public boolean isReceiveListenerExist(String key){
        return mClient.isReceiveListenerExist(key);
    }
    private Map<String, INetStateListener> mNetStateListener = new HashMap<>();
    private Map<String, IReceiveProtocolListener> mReceiveListener = new HashMap<>();

    /**
     * With no client every state query returns false, including isClosed.
     */
    public boolean isOpen() {
        return mClient != null && mClient.isOpen();
    }

    public boolean isFlushAndClose() {
        return mClient != null && mClient.isFlushAndClose();
    }

    public boolean isClosed() {
        return mClient != null && mClient.isClosed();
    }


    public boolean isClosing() {
        return mClient != null && mClient.isClosing();
    }

    public boolean isConnecting() {
        return mClient != null && mClient.isConnecting();
    }

    public boolean hasBufferedData() {
        return mClient != null && mClient.hasBufferedData();
    }

   public  boolean testConnect(String ip, int port, int timeOut) {
       return NetHelper.testConnect(ip, port, timeOut);
   }

   /**
    * False before the first open and after any error or close.
    */
   public boolean isServerConnected(){
       return mIsServerConnect;
   }

    /**
     * 根据域名获取IP地址
     */
    public static void getIPByDomain(String domainName, Handler handler, int flag) {
        NetHelper.getIPByDomain(domainName, handler, flag);
    }
}
