/*
 * Contract for a network client: start() and close() bound a connection, onSend sends text or
 * bytes and reports whether they were queued, the state queries describe the connection, and
 * state, protocol and bytes listeners are added, replaced or removed under string tags.
 */
package com.meldara.communication.net;

import java.util.Map;

public interface IClient
{
    boolean onSend(String data);

    boolean onSend(byte[] data);

    void close();

    boolean start();

    boolean isOpen();

    boolean isFlushAndClose();

    boolean isClosed();

    boolean isClosing();

    boolean isConnecting();

    boolean hasBufferedData();

    boolean isReceiveListenerExist(String tag);

    void setOnStateListener(String tag, INetStateListener listener);

    void removeOnStateListener(String tag);

    void setOnReceiveListener(String tag, IReceiveProtocolListener listener);

    void removeReceiveListener(String tag);

    void setOnReceiveBytesListener(String tag, IReceiveBytesListener listener);

    void removeReceiveBytesListener(String tag);

    Map<String, INetStateListener> getNetStateListener();

    void setNetStateListener(Map<String, INetStateListener> listener);

    Map<String, IReceiveProtocolListener> getReceiveListener();

    void setReceiveListener(Map<String, IReceiveProtocolListener> listener);
}
