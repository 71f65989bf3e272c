/*
 * Wraps a single OkHttp WebSocket connection: the constructor starts connecting at once, and
 * OkHttp then calls back into this object as its listener. Open, message, closing and failure
 * events update two volatile flags and go to at most one state listener, one text listener and one
 * bytes listener. close() shuts the socket and clears the reference, so each instance serves one
 * connection. The send methods catch exceptions, report them to the state listener and return
 * false.
 */
package com.meldara.communication.net;

import android.util.Log;

import java.net.URI;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

class WebClientOkHttp extends WebSocketListener
{

    private static final String TAG = "WebClient";

    /**
     * Guards only sendBytes.
     */
    private Object mLocker = new Object();

    /**
     * Volatile because OkHttp callback threads write it and callers read it; it is null after
     * close().
     */
    private volatile WebSocket mWebSocketOKHttp = null;

    private volatile boolean mIsOpen = false;

    private volatile boolean mIsConnecting = false;

    private INetStateListener mNetStateListener;

    private IReceiveListener mReceiveListener;

    private IReceiveBytesListener mReceiveBytesListener;

    private String mUrl;

    private ExecutorService mExecutorService;

    public WebClientOkHttp(URI url)
    {
        // Sets a connect timeout of 30 seconds (30000 ms); all other timeouts keep OkHttp's
        // defaults.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30000L, TimeUnit.MILLISECONDS).build();
        mUrl = url.toString();
        Request request = new Request.Builder().url(mUrl).build();
        // Connecting is asynchronous, and all callbacks on this listener arrive on OkHttp threads.
        // mIsConnecting is cleared in onOpen and in close().
        mWebSocketOKHttp = okHttpClient.newWebSocket(request, this);
        if (mWebSocketOKHttp != null)
        {
            mIsConnecting = true;
        }
        // Shut down the dispatcher's executor
        okHttpClient.dispatcher().executorService().shutdown();
    }

    public void close()
    {
        // The flags are cleared first, so isOpen() reports closed even if the close call below
        // throws.
        mIsOpen = false;
        mIsConnecting = false;
        try
        {
            if (mWebSocketOKHttp != null)
            {
                // 1000 is the WebSocket normal-closure status; OkHttp's close returns false when
                // the socket is already closing or closed, and cancel then drops it at once.
                if (!mWebSocketOKHttp.close(1000, ""))
                {
                    mWebSocketOKHttp.cancel();
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // With the reference cleared, a later send throws NullPointerException, which the send
        // methods catch before returning false.
        mWebSocketOKHttp = null;
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response)
    {
        mIsOpen = true;
        mIsConnecting = false;
        // Takes the socket that OkHttp passes here as the one used for sending.
        mWebSocketOKHttp = webSocket;
        if (mNetStateListener != null)
        {
            mNetStateListener.onOpen();
        }
    }

    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes)
    {
        if (mReceiveBytesListener != null)
        {
            // toByteArray hands the listener its own array rather than the ByteString's internal
            // buffer.
            mReceiveBytesListener.onReceive(bytes.toByteArray());
        }

    }

    @Override
    public void onMessage(WebSocket webSocket, String text)
    {
        if (mReceiveListener != null)
        {
            mReceiveListener.onReceive(text);
        }
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason)
    {
        try
        {
            mIsOpen = false;
            if (mNetStateListener != null)
            {
                // This is the only shown caller of onClose, and it always passes true for host.
                mNetStateListener.onClose(code, reason, true);
            }

            // Clears both flags and drops the socket reference, so isOpen() and isConnecting()
            // read false afterwards.
            close();

            Log.e("Close:", code + reason);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response)
    {
        try
        {
            // This covers both a connect attempt that never opened and an open connection that
            // broke; the close() below also clears mIsConnecting, because onOpen never ran in the
            // first case.
            mIsOpen = false;
            if (mNetStateListener != null)
            {
                // Wrapped because the listener takes an Exception, while OkHttp reports a
                // Throwable.
                mNetStateListener.onError(new Exception(t));
            }

            Log.e(TAG, t.getMessage());
            close();
            t.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public boolean sendProtocol(String data)
    {
        boolean result;
        try
        {
            // OkHttp's send returns false when the socket is closing or closed, or when its
            // outgoing buffer is full.
            result = mWebSocketOKHttp.send(data);
        }
        catch (Exception ex)
        {
            if (mNetStateListener != null)
            {
                mNetStateListener.onError(ex);
            }

            Log.e(TAG, ex.getMessage());
            result = false;
        }

        return result;
    }

    public boolean sendBytes(byte[] data)
    {
        synchronized (mLocker)
        {
            boolean result = false;
            try
            {
                // Sends the whole array, from offset 0 to its length, as a single binary frame.
                result = mWebSocketOKHttp.send(ByteString.of(data, 0, data.length));
            }
            catch (Exception e)
            {
                if (mNetStateListener != null)
                {
                    mNetStateListener.onError(e);
                }

                Log.e(TAG, e.getMessage());
            }

            return result;
        }
    }

    public void setOnNetStateListener(INetStateListener mNetStateListener)
    {
        // Holds only one listener; each call replaces the previous one.
        this.mNetStateListener = mNetStateListener;
    }

    public void setOnReceiveListener(IReceiveListener mReceiveListener)
    {
        this.mReceiveListener = mReceiveListener;
    }

    public void setOnReceiveBytesListener(IReceiveBytesListener receiveBytesListener)
    {
        this.mReceiveBytesListener = receiveBytesListener;
    }

    public boolean isOpen()
    {
        return mIsOpen;
    }

    public boolean isConnecting()
    {
        return mIsConnecting;
    }
}
