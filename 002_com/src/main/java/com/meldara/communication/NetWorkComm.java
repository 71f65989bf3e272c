/*
 * Carries the module's byte streams over a TCP socket to a host and port taken from the
 * constructor or from a "host::port" setting string. open resolves the host, connects with a
 * ten-second timeout and caches the socket streams, which getInputStream and getOutputStream hand
 * out until close clears them. A failed open tears down the half-built socket, so the object stays
 * closed and open can be tried again. reconnect simply calls open.
 */
package com.meldara.communication;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * 基于 Socket 的网络通信，设备设置格式为 "host::port"
 */
public class NetWorkComm extends BaseCommunication {

    /**
     * Milliseconds: 10 * 1000 gives a ten-second limit on the connect in open.
     */
    public static final int CONNECT_TIMEOUT = 10 * 1000;
    protected String host;
    protected int port;
    protected Socket socket;
    private InputStream inputStream;
    private OutputStream outputStream;

    public NetWorkComm(String address, int port) {
        this.port = port;
        this.host = address;
    }

    @Override
    public void close() {
        // Acts only when a socket exists and mIsOpen is set; if socket.close throws, the fields
        // keep their values and mIsOpen stays true.
        if (this.socket != null) {
            try {
                if (this.mIsOpen) {
                    this.socket.close();
                    this.inputStream = null;
                    this.outputStream = null;
                    this.socket = null;
                    this.mIsOpen = false;
                }
            } catch (IOException e) {
                CommLogger.logErrorWithMessage(e, "NetWorkComm -> close");
            }
        }
    }

    @Override
    public String getDeviceSetting() {
        StringBuffer buf = new StringBuffer();
        // Produces the same "host::port" form that setDeviceSetting parses, e.g. host with port
        // 2101 gives "host::2101".
        buf.append(this.host).append("::").append(this.port);
        return buf.toString();
    }

    @Override
    public InputStream getInputStream() {
        return this.inputStream;
    }

    @Override
    public OutputStream getOutputStream() {
        return this.outputStream;
    }

    @Override
    public boolean open() {
        boolean open = false;
        // An already open connection is left as it is, and open reports true without connecting
        // again.
        if (!this.mIsOpen) {
            try {
                InetAddress server = InetAddress.getByName(this.host);
                InetSocketAddress remoteAddress = new InetSocketAddress(server, this.port);
                this.socket = new Socket();
                this.socket.connect(remoteAddress, CONNECT_TIMEOUT);
                // Disables Nagle's algorithm so small writes go out at once instead of being
                // batched.
                this.socket.setTcpNoDelay(true);
                this.inputStream = this.socket.getInputStream();
                this.outputStream = this.socket.getOutputStream();
                open = this.socket.isConnected();
                this.mIsOpen = open;
            } catch (ConnectException e) {
            } catch (UnknownHostException e) {
            } catch (IOException e) {
            } catch (Exception e) {
            }
            // Any failure above leaves mIsOpen false; this closes and drops the partial socket and
            // its streams, so getInputStream and getOutputStream return null rather than a dead
            // stream.
            if (!this.mIsOpen && this.socket != null) {
                try {
                    this.socket.close();
                } catch (IOException e) {
                }
                this.inputStream = null;
                this.outputStream = null;
                this.socket = null;
            }
        }
        return this.mIsOpen;
    }

    @Override
    public boolean reconnect() {
        // Because open returns early when already open, reconnect on a live connection does
        // nothing; close must run first to get a fresh socket.
        return open();
    }

    @Override
    public boolean setDeviceSetting(String deviceSetting) {
        if (deviceSetting == null) {
            return false;
        }
        boolean ret = false;
        try {
            // For "host::2101" the split gives two parts and the port is parsed from "2101";
            // "host" alone or "a::b::c" gives another count and returns false with nothing
            // changed.
            String[] arrs = deviceSetting.split("::");
            if (arrs == null || arrs.length != 2) {
                return false;
            }
            this.host = arrs[0];
            this.port = ParseUtils.parseInt(arrs[1]);
            // The new host and port are only stored; an open socket is not touched, and they take
            // effect on the next open.
            return true;
        } catch (Exception e) {
            CommLogger.logErrorWithMessage(e, "NetWorkComm -> setDeviceSetting");
            return ret;
        }
    }

    public enum ProtocolType2 {
        TCP,
        UDP,
        QIANXUN;
    }
}
