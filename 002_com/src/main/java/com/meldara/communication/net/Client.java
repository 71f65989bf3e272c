/*
 * Connects the app to a WebSocket server and routes traffic between the connection and listeners
 * registered by the rest of the app. start() creates the connection, onSend(String) encrypts text
 * before sending it, and close() drops the connection. Incoming text frames are decrypted, checked
 * for the expected protocol head, parsed by protocolType into a typed protocol object, and then
 * handed to every protocol listener on the main thread. Binary frames reach bytes listeners on the
 * main thread in the same way, while connection state events go straight to state listeners on
 * whatever thread reports them. The three listener maps are keyed by caller-chosen tags and
 * guarded by mLocker, and a login response also triggers creation of the file upload and download
 * managers on the main thread.
 */
package com.meldara.communication.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.meldara.communication.Encryption.EncryptHelper;
import com.meldara.communication.File.FileDown.FileDownManager;
import com.meldara.communication.File.FileUpload.FileUploadManager;
import com.meldara.communication.protocol.AnalysisHelper;
import com.meldara.communication.protocol.base.BaseProtocol;
import com.meldara.communication.protocol.base.ProtocolAttendanceResponse;
import com.meldara.communication.protocol.base.ProtocolGetDepartmentTreeResponse;
import com.meldara.communication.protocol.base.ProtocolGetDepartmentUserResponse;
import com.meldara.communication.protocol.base.ProtocolLoginResponse;
import com.meldara.communication.protocol.base.ProtocolModifyPersonalResponse;
import com.meldara.communication.protocol.base.ProtocolNormalResponse;
import com.meldara.communication.protocol.base.ProtocolNoticeResponse;
import com.meldara.communication.protocol.base.ProtocolServerClose;
import com.meldara.communication.protocol.base.ProtocolTableResponse;
import com.meldara.communication.protocol.base.ProtocolTrackCacheResponse;
import com.meldara.communication.protocol.base.ProtocolTrackResponse;
import com.meldara.communication.protocol.base.ProtocolType;
import com.meldara.communication.protocol.base.ProtocolUploadFileHeartbeat;
import com.meldara.communication.protocol.base.ProtocolUploadFilePackageResponse;
import com.meldara.communication.protocol.base.ProtocolUploadFileResponse;
import com.meldara.communication.protocol.base.ProtocolUploadTableResponse;
import com.meldara.communication.protocol.base.ProtocolUserStateChange;
import com.meldara.communication.protocol.hyw.ProtocolGetOnlineUserResponse;
import com.meldara.communication.protocol.hyw.ProtocolGetTerminalFileListRequest;
import com.meldara.communication.protocol.hyw.ProtocolGetTerminalFileRequest;
import com.meldara.communication.protocol.hyw.ProtocolQRCodeResponse;
import com.meldara.communication.protocol.hyw.ProtocolRemoteControlRequest;
import com.meldara.communication.protocol.hyw.ProtocolUploadRealVideoCallRequest;
import com.meldara.communication.protocol.hyw.ProtocolUploadRealVideoCallResponse;
import com.meldara.communication.protocol.hyw.ProtocolUploadRealVideoServerUrlResponse;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements IClient by owning at most one WebClientOkHttp at a time, held in mWebClient from
 * start() until close().
 */
public class Client implements IClient
{

    private static final String TAG = "Client";

    /**
     * Null before start() and after close(); the state queries treat null as closed, and
     * onSend(String) returns false.
     */
    private WebClientOkHttp mWebClient;

    /**
     * Target address given to each new WebClientOkHttp that start() creates.
     */
    protected URI mServerURL;

    /**
     * Zero-length array used only as a monitor, guarding the three listener maps below.
     */
    protected byte[] mLocker = new byte[0];

    /**
     * Application context, passed to EncryptHelper for every encrypt and decrypt and to both file
     * managers.
     */
    protected Context mContext;

    /**
     * Passed unchanged to FileDownManager when a login response sets it up.
     */
    protected String mTempFileSavePath;

    /**
     * Tag-keyed state listeners; each of the three maps stays null until first needed, and nothing
     * shown resets it to null afterwards.
     */
    private Map<String, INetStateListener> mNetStateListener;

    private Map<String, IReceiveProtocolListener> mReceiveListener;

    private Map<String, IReceiveBytesListener> mReceiveBytesListener;

    /**
     * Code for the file-manager setup message; it is only compared against msg.what inside this
     * handler.
     */
    private static final int TAG_INIT_FILE_MANAGER = 1020304;

    /**
     * Bound to the main looper, so file-manager setup and every protocol and bytes listener call
     * run on the main thread, in queue order.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper())
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case TAG_INIT_FILE_MANAGER:
                {
                    // mWebReceiverListener puts the parsed ProtocolLoginResponse in obj, so this
                    // cast holds for messages built there.
                    ProtocolLoginResponse loginResponse = (ProtocolLoginResponse) msg.obj;
                    // 初始化当前客户端的上传管理器，下载管理器
                    try
                    {
                        // A malformed upload address throws URISyntaxException into the catch
                        // below, and then the download manager is not created either.
                        new FileUploadManager(mContext, Client.this,
                                new URI(loginResponse.uploadServiceAddress));
                        new FileDownManager(mContext, new URI(loginResponse.downServiceAddress),
                                mTempFileSavePath);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        Log.e("Client", e.getMessage());
                    }

                    break;
                }
            }
        }
    };

    /**
     * Only stores configuration; no connection is made until start() is called.
     */
    public Client(URI url, Context context, String tempFileSavePath)
    {
        mServerURL = url;
        // Keeping the application context means the client holds no reference to an Activity or
        // other short-lived context that was passed in.
        mContext = context.getApplicationContext();
        mTempFileSavePath = tempFileSavePath;
    }

    @Override
    public boolean onSend(final String data)
    {
        // 加密后压发送
        if (mWebClient == null)
        {
            // Not started, or already closed: nothing is sent.
            return false;
        }
        // mWebReceiverListener reverses this step with getNetDecrypt, so both ends of the
        // connection expect the encrypted text form.
        String encryData = EncryptHelper.getNetEncrypt(mContext, data);

        // True only if OkHttp accepted the frame into its send queue; this does not confirm
        // delivery.
        return mWebClient.sendProtocol(encryData);
    }

    @Override
    public boolean onSend(byte[] data)
    {
        // Binary frames go out exactly as given, without the encryption that text frames receive.
        return mWebClient.sendBytes(data);
    }

    @Override
    public void close()
    {
        if (mWebClient != null)
        {
            mWebClient.close();
        }
        // Dropping the reference makes isOpen() false at once and onSend(String) return false; a
        // later start() builds a fresh connection.
        mWebClient = null;
    }

    @Override
    public boolean start()
    {
        // The WebClientOkHttp constructor already begins connecting, so this returns before the
        // socket opens; success or failure arrives later through the state listeners' onOpen or
        // onError.
        mWebClient = new WebClientOkHttp(mServerURL);

        mWebClient.setOnNetStateListener(mWebNetStateListener);
        mWebClient.setOnReceiveListener(mWebReceiverListener);
        mWebClient.setOnReceiveBytesListener(mWebReceiverBytesListener);

        // Always true, whatever happens to the connection.
        return true;
    }

    @Override
    public boolean isOpen()
    {
        // True only between the socket's onOpen and the next close, closing or failure.
        return (mWebClient != null && mWebClient.isOpen());
    }

    @Override
    public boolean isFlushAndClose()
    {
        // Same test as isClosed(): true with no client, or with a client that is not yet or no
        // longer open.
        return mWebClient == null || !mWebClient.isOpen();
    }

    @Override
    public boolean isClosed()
    {
        return (mWebClient == null || !mWebClient.isOpen());
    }

    @Override
    public boolean isClosing()
    {
        // True whenever a client exists but is not open, which also covers the time while it is
        // still connecting.
        return (mWebClient != null && !mWebClient.isOpen());
    }

    @Override
    public boolean isConnecting()
    {
        // Set from construction until onOpen, close() or a failure clears it.
        return mWebClient != null && mWebClient.isConnecting();
    }

    @Override
    public boolean hasBufferedData()
    {
        // Always false; this class keeps no record of unsent data.
        return false;
    }

    @Override
    public boolean isReceiveListenerExist(String tag)
    {
        synchronized (mLocker)
        {
            // Checks only protocol listeners; state and bytes listeners are not consulted.
            return (mReceiveListener != null && mReceiveListener.containsKey(tag));
        }
    }

    @Override
    public void setOnStateListener(String tag, INetStateListener listener)
    {
        synchronized (mLocker)
        {
            if (mNetStateListener == null)
            {
                // Created on first registration; the getters and the merging setters below create
                // these maps the same lazy way.
                mNetStateListener = new HashMap<>();
            }
            // An existing tag is replaced, so each tag holds at most one listener.
            mNetStateListener.put(tag, listener);
        }
    }

    @Override
    public void removeOnStateListener(String tag)
    {
        synchronized (mLocker)
        {
            if (mNetStateListener != null)
            {
                // Unknown tag, or no map yet: nothing happens.
                mNetStateListener.remove(tag);
            }
        }
    }

    @Override
    public void setOnReceiveListener(String tag, IReceiveProtocolListener listener)
    {
        synchronized (mLocker)
        {
            if (mReceiveListener == null)
            {
                mReceiveListener = new HashMap<>();
            }
            // The dispatch runnable copies this map when it runs, so a listener registered here
            // also gets messages that were already queued on the main thread but not yet
            // dispatched.
            mReceiveListener.put(tag, listener);
        }
    }

    @Override
    public void removeReceiveListener(String tag)
    {
        synchronized (mLocker)
        {
            if (mReceiveListener != null)
            {
                mReceiveListener.remove(tag);
            }
        }
    }

    @Override
    public void setOnReceiveBytesListener(String tag, IReceiveBytesListener listener)
    {
        synchronized (mLocker)
        {
            if (mReceiveBytesListener == null)
            {
                mReceiveBytesListener = new HashMap<>();
            }
            // Bytes listeners are called while mLocker is held, so a registration from another
            // thread waits for any dispatch in progress.
            mReceiveBytesListener.put(tag, listener);
        }
    }

    @Override
    public void removeReceiveBytesListener(String tag)
    {
        synchronized (mLocker)
        {
            if (mReceiveBytesListener != null)
            {
                mReceiveBytesListener.remove(tag);
            }
        }
    }

    @Override
    public Map<String, INetStateListener> getNetStateListener()
    {
        synchronized (mLocker)
        {
            if (mNetStateListener == null)
            {
                mNetStateListener = new HashMap<>();
            }
            // Returns the live map, not a copy, so changes made through it change which listeners
            // are called.
            return mNetStateListener;
        }
    }

    @Override
    public void setNetStateListener(Map<String, INetStateListener> listener)
    {
        synchronized (mLocker)
        {
            if (mNetStateListener == null)
            {
                mNetStateListener = new HashMap<>();
            }
            // Merges: tags in the argument overwrite existing ones, other tags stay, and
            // HashMap.putAll throws NullPointerException for a null argument.
            mNetStateListener.putAll(listener);
        }
    }

    @Override
    public Map<String, IReceiveProtocolListener> getReceiveListener()
    {
        synchronized (mLocker)
        {
            if (mReceiveListener == null)
            {
                mReceiveListener = new HashMap<>();
            }
            // Returns the live map, like getNetStateListener.
            return mReceiveListener;
        }
    }

    @Override
    public void setReceiveListener(Map<String, IReceiveProtocolListener> listener)
    {
        synchronized (mLocker)
        {
            if (mReceiveListener == null)
            {
                mReceiveListener = new HashMap<>();
            }
            // Same merge rule as setNetStateListener.
            mReceiveListener.putAll(listener);
        }
    }

    /****************************** 开始 -- web 数据处理******************************************/
    protected IReceiveBytesListener mWebReceiverBytesListener = new IReceiveBytesListener()
    {
        @Override
        public void onReceive(final byte[] data)
        {
            // Called on an OkHttp thread; posting moves the listener calls to the main thread, in
            // arrival order.
            mHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    // Listeners run while this lock is held. They are called from a copy of the
                    // map, so a listener may add or remove a bytes listener inside onReceive.
                    synchronized (mLocker)
                    {
                        if (mReceiveBytesListener != null)
                        {
                            for (Map.Entry<String, IReceiveBytesListener> entry : new HashMap<>(
                                    mReceiveBytesListener).entrySet())
                            {
                                // Every listener gets the same array instance, so a change one
                                // listener makes to it is seen by the listeners after it.
                                entry.getValue().onReceive(data);
                            }
                        }
                    }
                }
            });

        }
    };

    /**
     * Handles every text frame on an OkHttp thread: decryption and parsing happen there, and only
     * the listener calls move to the main thread.
     */
    protected IReceiveListener mWebReceiverListener = new IReceiveListener()
    {
        @Override
        public void onReceive(String data)
        {
            // 首先进行解密
            final String strData = EncryptHelper.getNetDecrypt(mContext, data);

            // Frames whose decrypted JSON lacks a protocolHead equal to "gis_fl" are logged and
            // dropped; calling equals on the literal also covers a null value.
            if (!"gis_fl".equals(AnalysisHelper.getValueFromJson(strData,
                    "protocolHead")))
            {
                Log.e(TAG, "protocol head is null :" + strData);
                return;
            }
            // protocolType must be a decimal integer string; otherwise Integer.parseInt throws
            // NumberFormatException, which this method does not catch. tempType is final so that
            // the posted runnable can pass it on.
            final ProtocolType tempType = ProtocolType.fromInt(Integer.parseInt(AnalysisHelper
                    .getValueFromJson(strData, "protocolType")));
            BaseProtocol tempProtocol = null;

            // Each case parses the same JSON into the class for its type; a type without a case
            // falls to default and leaves tempProtocol null.
            switch (tempType)
            {
                case LoginResponse:
                {
                    ProtocolLoginResponse loginResponse = (ProtocolLoginResponse) AnalysisHelper
                            .toProtocol(strData, ProtocolLoginResponse.class);
                    tempProtocol = loginResponse;

                    // 激活文件管理器
                    Message msgInit = new Message();
                    // This message is queued on mHandler before the listener runnable below is
                    // posted, and both go to the main queue with no delay, so the file managers
                    // exist before any protocol listener sees this login response.
                    msgInit.what = TAG_INIT_FILE_MANAGER;
                    msgInit.obj = loginResponse;
                    mHandler.sendMessage(msgInit);

                    break;
                }
                case ServerClose:
                {
                    ProtocolServerClose serverClose = (ProtocolServerClose) AnalysisHelper
                            .toProtocol(strData, ProtocolServerClose.class);
                    tempProtocol = serverClose;
                    break;
                }
                case ModifyPersonalResponse:
                {
                    ProtocolModifyPersonalResponse modifyPersonalResponse = (ProtocolModifyPersonalResponse) AnalysisHelper
                            .toProtocol(strData, ProtocolModifyPersonalResponse.class);
                    tempProtocol = modifyPersonalResponse;
                    break;
                }
                case UploadTrackResponse:
                {
                    ProtocolTrackResponse trackResponse = (ProtocolTrackResponse) AnalysisHelper
                            .toProtocol(strData, ProtocolTrackResponse.class);
                    tempProtocol = trackResponse;
                    break;
                }
                case UploadTrackCacheResponse:
                {
                    ProtocolTrackCacheResponse trackCacheResponse = (ProtocolTrackCacheResponse) AnalysisHelper
                            .toProtocol(strData, ProtocolTrackCacheResponse.class);
                    tempProtocol = trackCacheResponse;
                    break;
                }
                case UploadAttendanceResponse:
                {
                    ProtocolAttendanceResponse attendanceResponse = (ProtocolAttendanceResponse) AnalysisHelper
                            .toProtocol(strData, ProtocolAttendanceResponse.class);
                    tempProtocol = attendanceResponse;
                    break;
                }
                case UploadQRCodeResponse:
                {
                    ProtocolQRCodeResponse qrCodeResponse = (ProtocolQRCodeResponse) AnalysisHelper
                            .toProtocol(strData, ProtocolQRCodeResponse.class);
                    tempProtocol = qrCodeResponse;
                    break;
                }
                case UploadTableResponse:
                {
                    ProtocolUploadTableResponse tableResponse = (ProtocolUploadTableResponse) AnalysisHelper
                            .toProtocol(strData, ProtocolUploadTableResponse.class);
                    tempProtocol = tableResponse;
                    break;
                }
                case DownTableResponse:
                {
                    ProtocolTableResponse tableResponse = (ProtocolTableResponse) AnalysisHelper
                            .toProtocol(strData, ProtocolTableResponse.class);
                    tempProtocol = tableResponse;
                    break;
                }
                // Requests that the server starts travel the same path as responses, and listeners
                // tell them apart by the ProtocolType argument.
                case RemoteControlRequest:
                {
                    ProtocolRemoteControlRequest remoteControlRequest = (ProtocolRemoteControlRequest) AnalysisHelper
                            .toProtocol(strData, ProtocolRemoteControlRequest.class);
                    tempProtocol = remoteControlRequest;
                    break;
                }
                case NormalResponse:
                {
                    ProtocolNormalResponse normalResponse = (ProtocolNormalResponse) AnalysisHelper
                            .toProtocol(strData, ProtocolNormalResponse.class);
                    tempProtocol = normalResponse;
                    break;
                }
                case UploadFileResponse:
                {
                    ProtocolUploadFileResponse uploadFileResponse = (ProtocolUploadFileResponse) AnalysisHelper
                            .toProtocol(strData, ProtocolUploadFileResponse.class);
                    tempProtocol = uploadFileResponse;
                    break;
                }
                case UploadFilePackageResponse:
                {
                    ProtocolUploadFilePackageResponse uploadFilePackageResponse = (ProtocolUploadFilePackageResponse) AnalysisHelper
                            .toProtocol(strData, ProtocolUploadFilePackageResponse.class);
                    tempProtocol = uploadFilePackageResponse;
                    break;
                }
                case UploadFileHeartbeat:
                {
                    ProtocolUploadFileHeartbeat uploadFileHeartbeat = (ProtocolUploadFileHeartbeat) AnalysisHelper
                            .toProtocol(strData, ProtocolUploadFileHeartbeat.class);
                    tempProtocol = uploadFileHeartbeat;
                    break;
                }
                case GetOnlineUserResponse:
                {
                    ProtocolGetOnlineUserResponse getOnlineUserResponse = (ProtocolGetOnlineUserResponse) AnalysisHelper
                            .toProtocol(strData, ProtocolGetOnlineUserResponse.class);
                    tempProtocol = getOnlineUserResponse;
                    break;
                }
                case UploadRealVideoServerUrlResponse:
                {
                    ProtocolUploadRealVideoServerUrlResponse getOnlineUserResponse = (ProtocolUploadRealVideoServerUrlResponse) AnalysisHelper
                            .toProtocol(strData, ProtocolUploadRealVideoServerUrlResponse.class);
                    tempProtocol = getOnlineUserResponse;
                    break;
                }
                case UploadRealVideoCallRequest:
                {
                    ProtocolUploadRealVideoCallRequest getOnlineUserResponse = (ProtocolUploadRealVideoCallRequest) AnalysisHelper
                            .toProtocol(strData, ProtocolUploadRealVideoCallRequest.class);
                    tempProtocol = getOnlineUserResponse;
                    break;
                }
                case UploadRealVideoCallResponse:
                {
                    ProtocolUploadRealVideoCallResponse getOnlineUserResponse = (ProtocolUploadRealVideoCallResponse) AnalysisHelper
                            .toProtocol(strData, ProtocolUploadRealVideoCallResponse.class);
                    tempProtocol = getOnlineUserResponse;
                    break;
                }
                case DownNoticeResponse:
                {
                    ProtocolNoticeResponse getOnlineUserResponse = (ProtocolNoticeResponse) AnalysisHelper
                            .toProtocol(strData, ProtocolNoticeResponse.class);
                    tempProtocol = getOnlineUserResponse;
                    break;
                }
                case GetTerminalFileListRequest:
                {
                    ProtocolGetTerminalFileListRequest getOnlineUserResponse = (ProtocolGetTerminalFileListRequest) AnalysisHelper
                            .toProtocol(strData, ProtocolGetTerminalFileListRequest.class);
                    tempProtocol = getOnlineUserResponse;
                    break;
                }
                case GetTerminalFileRequest:
                {
                    ProtocolGetTerminalFileRequest getOnlineUserResponse = (ProtocolGetTerminalFileRequest) AnalysisHelper
                            .toProtocol(strData, ProtocolGetTerminalFileRequest.class);
                    tempProtocol = getOnlineUserResponse;
                    break;
                }
                case GetDepartmentTreeResponse:
                {
                    ProtocolGetDepartmentTreeResponse getOnlineUserResponse = (ProtocolGetDepartmentTreeResponse) AnalysisHelper
                            .toProtocol(strData, ProtocolGetDepartmentTreeResponse.class);
                    tempProtocol = getOnlineUserResponse;
                    break;
                }
                case GetDepartmentUserResponse:
                {
                    ProtocolGetDepartmentUserResponse getOnlineUserResponse = (ProtocolGetDepartmentUserResponse) AnalysisHelper
                            .toProtocol(strData, ProtocolGetDepartmentUserResponse.class);
                    tempProtocol = getOnlineUserResponse;
                    break;
                }
                case UserStateChange:
                {
                    ProtocolUserStateChange protocolUserStateChange = (ProtocolUserStateChange) AnalysisHelper
                            .toProtocol(strData, ProtocolUserStateChange.class);
                    tempProtocol = protocolUserStateChange;
                    break;
                }
                default:
                    break;
            }

            // Reached for a type with no case above, or when toProtocol yields null.
            if (tempProtocol == null)
            {
                Log.e(TAG, "protocol is null :" + strData);
                return;
            }

            Log.e(TAG, "protocol is  :" + tempProtocol.toJson());
            synchronized (mLocker)
            {
                // With no listener map yet, the parsed message is discarded; it is not kept for
                // listeners registered later.
                if (mReceiveListener != null)
                {
                    // Copied to a final local so that the anonymous Runnable can capture it.
                    final BaseProtocol finalResultProtocol = tempProtocol;
                    mHandler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            try
                            {
                                Map<String, IReceiveProtocolListener> listeners;
                                synchronized (mLocker)
                                {
                                    // The copy is taken under the lock and the listeners then run
                                    // without it, so they may add or remove protocol listeners,
                                    // and other threads are not blocked meanwhile.
                                    listeners = new HashMap<>(mReceiveListener);
                                }
                                for (Map.Entry<String, IReceiveProtocolListener> entry : listeners
                                        .entrySet())
                                {
                                    // One catch surrounds the whole loop, so an exception from one
                                    // listener skips the remaining listeners for this message.
                                    entry.getValue().onReceive(tempType, finalResultProtocol);
                                }
                            }
                            catch (Exception ex)
                            {
                                ex.printStackTrace();
                            }
                        }
                    });
                }
            }
        }
    };

    /**
     * Unlike the two receive paths, these callbacks are not posted to the main looper: they run on
     * the reporting thread, which is OkHttp's thread or the thread of a failed send.
     */
    protected INetStateListener mWebNetStateListener = new INetStateListener()
    {
        @Override
        public void onError(Exception e)
        {
            if (mNetStateListener != null)
            {
                synchronized (mLocker)
                {
                    // The live map is iterated with mLocker held, and that lock is reentrant, so a
                    // state listener must not add or remove state listeners from inside a
                    // callback: changing the HashMap during iteration throws
                    // ConcurrentModificationException.
                    for (Map.Entry<String, INetStateListener> entry : mNetStateListener.entrySet())
                    {
                        entry.getValue().onError(e);
                    }
                }
            }
        }

        @Override
        public void onOpen()
        {
            if (mNetStateListener != null)
            {
                synchronized (mLocker)
                {
                    for (Map.Entry<String, INetStateListener> entry : mNetStateListener.entrySet())
                    {
                        entry.getValue().onOpen();
                    }
                }
            }
        }

        @Override
        public void onClose(int code, String reason, boolean host)
        {
            if (mNetStateListener != null)
            {
                synchronized (mLocker)
                {
                    for (Map.Entry<String, INetStateListener> entry : mNetStateListener.entrySet())
                    {
                        // WebClientOkHttp.onClosing, the one shown caller, always passes true for
                        // host.
                        entry.getValue().onClose(code, reason, host);
                    }
                }
            }
        }
    };
    /****************************** 结束 -- web 数据处理******************************************/
}
