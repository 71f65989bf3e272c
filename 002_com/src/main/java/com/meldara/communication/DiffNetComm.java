/*
 * Moves differential correction data between the app and a correction server in one of three modes
 * fixed at construction. In TCP mode an NTRIP request goes over the inherited stream, in UDP mode
 * '$'-framed binary packets go over a DatagramSocket, and in QIANXUN mode the work is handed to a
 * QianXunClient. The expected order is open() to create the transport, login() to authenticate,
 * then send() to push the receiver's GGA position upstream and receive() to pull correction bytes,
 * with close() to tear down. reconnect() chains open and login with retries. The inherited mIsOpen
 * flag records whether the transport is up, and state changes go to the ConnectionStateListeners.
 */
package com.meldara.communication;

import com.meldara.holder.ValueHolder;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.util.Base64;

import com.meldara.communication.object.QianXunServerInfo;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

// 差分网络通信----差分数据是网络数据的通信
class DiffNetComm extends NetWorkComm {
    /**
     * Used for the network-availability checks, the Wi-Fi service lookup and building the
     * QianXunClient.
     */
    private Context context;
    /**
     * 操作wifi锁
     */
    private WifiManager.MulticastLock mMulticastLock;
    /**
     * 通信方式
     */
    private ProtocolType2 transportMode = ProtocolType2.TCP;
    /**
     * 以':'分隔的登录信息
     */
    private String serverAddress = "";
    /**
     * 挂载点
     */
    private String mountPoint = "";
    /**
     * 服务器对应端口号
     */
    private int serverPort = 9000;
    /**
     * 用于UDP协议使用
     */
    private DatagramSocket socket2;
    /**
     * 连接状态
     */
    private ConnectionState connectionState = ConnectionState.NONE;
    /**
     * 监听
     */
    private List<ConnectionStateListener> listeners = new ArrayList<>();
    /**
     * 是否动态模式, UDP时用
     */
    private boolean dynamicMode = true;
    /**
     * 千寻
     */
    private QianXunClient qianXunClient = null;
    private QianXunServerInfo qianXunServerInfo = null;

    /**
     * 构造方法
     */
    public DiffNetComm(Context context, String serverAddress, int port, ProtocolType2 transportMode, boolean dynamicMode) {
        // Host and port go to the parent, which UDP uses for the login exchange. The serverAddress
        // field, holding the ':'-separated login text, stays "" until setServerAddress or
        // setServerAddressAlias is called.
        super(serverAddress, port);
        this.context = context;
        this.transportMode = transportMode;
        this.dynamicMode = dynamicMode;
    }

    public DiffNetComm(Context context, QianXunServerInfo serverInfo) {
        // QIANXUN mode does not use the inherited host and port, so they are left empty and 0.
        super("", 0);
        this.context = context;
        this.transportMode = ProtocolType2.QIANXUN;
        this.dynamicMode = true;
        this.qianXunClient = new QianXunClient(this.context, serverInfo);
        this.qianXunServerInfo = serverInfo;
    }

    /**
     * 获取异或效验值
     */
    private byte XORCheckValue(byte[] data, int offset, int length) {
        int i;
        byte v = 0;
        int end = offset + length;
        // XOR of every byte in the range. For example, the bytes '$' (0x24) and 'G' (0x47) give
        // 0x63.
        for (i = offset; i < end; i++) v ^= data[i];
        return v;
    }

    /**
     * 打包数据
     */
    private byte[] buildPacket(String type, byte[] data, int size, int ipv4, int fastRate, int baseRate, short check) {
        // With a data block the frame is 14 header bytes, 2 check bytes, size payload bytes and CR
        // LF, giving size + 18. A negative size gives a 15-byte frame with no data block.
        byte[] packet = (size >= 0) ? new byte[size + 18] : new byte[15];
        packet[0] = '$';
        packet[1] = (byte) type.charAt(0);
        packet[2] = (byte) type.charAt(1);
        // A zero ipv4 leaves bytes 3 to 6 as zero. Otherwise they hold the reversed output of
        // ByteReader.intToBytes.
        if (ipv4 != 0) {
            byte[] temp = ByteReader.intToBytes(ipv4);
            ByteReader.reverse(temp);
            System.arraycopy(temp, 0, packet, 3, temp.length);
        }
        if (fastRate != 0) {
            // fastRate is split into thousands and remainder. For example, 2101 puts 2 in bytes 7
            // and 8 and 101 in byte 9.
            byte[] temp = ByteReader.shortToBytes((short) (fastRate / 1000));
            ByteReader.reverse(temp);
            System.arraycopy(temp, 0, packet, 7, temp.length);
            packet[9] = (byte) (fastRate % 1000);
            packet[10] = (byte) baseRate;
        }
        // DataBit=1 Check=2
        packet[11] = (byte) (size + 2);//多一个效验值
        // The header check XORs bytes 0 to 11, so the length byte at 11 must be written before it.
        packet[12] = XORCheckValue(packet, 0, 12);
        if (size >= 0) {
            //有效数据
            byte[] retData = new byte[size + 2];
            byte[] tempCheck = ByteReader.shortToBytes(check);
            retData[0] = tempCheck[0];
            retData[1] = tempCheck[1];
            if (type == "GL") {
                retData[2] = data[0];//有效数据就一个字节
            } else if (type == "GH") {
                // GH不带有效数据
            } else if (type == "GM") {
                for (int i = 0; i < size; i++) retData[i + 2] = data[i];//拷贝参数数据
            }
            // The data check covers the whole data block and sits at byte 13, just before that
            // block.
            packet[13] = XORCheckValue(retData, 0, retData.length);
            System.arraycopy(retData, 0, packet, 14, retData.length);
            // Example: a GL frame with size 1 is 19 bytes long, with the data block at bytes 14 to
            // 16, CR at 17 and LF at 18.
            packet[16 + size] = 0x0d;
            packet[17 + size] = 0x0a;
        } else {
            // With no data block, CR LF follow the header check directly.
            packet[13] = 0x0d;
            packet[14] = 0x0a;
        }
        return packet;
    }

    /**
     * 发送GGA数据
     *
     * @param data 数据
     * @throws IOException
     */
    private void sendUdpData(byte[] data) throws IOException {
        // serverAddress must contain a ':', or indexing array[1] throws. The exception goes to the
        // caller.
        String[] array = this.serverAddress.split(":");
        // The parsed login parts and the mount point fill the header's address and rate fields,
        // and the port learned during login goes into the check slot.
        byte[] packet = buildPacket("GM", data, data.length, ValueUtils.parseInt(array[0]), ValueUtils.parseInt(array[1]), ValueUtils.parseInt(mountPoint), (short) serverPort);
        DatagramPacket datagramPacket = new DatagramPacket(packet, packet.length);
        // The packet carries no address, so socket2 must already be connected, as udpConnect
        // leaves it.
        socket2.send(datagramPacket);
        CommLogger.logMessage("send GM data ...");
    }

    /**
     * 构造GGA
     */
    private byte[] buildGga(byte[] gga) {
        try {
            // Only the first CRLF-separated line is kept. Input with fewer than 15 comma fields,
            // null input, empty input and any exception all return the input unchanged.
            if (gga != null && gga.length > 0) {
                String text = new String(gga, 0, gga.length, "US-ASCII");
                String[] parts = text.split("\r\n");
                if (parts != null && parts.length > 0) {
                    String gga1 = parts[0];
                    String[] subParts = gga1.split(",");
                    if (subParts != null && subParts.length >= 15) {
                        // Sets field 6, the fix quality in a standard GGA sentence, to 1. Fields
                        // 13 and 14 are cleared, which drops the old "*XX" checksum carried in
                        // field 14.
                        subParts[6] = "1";
                        subParts[13] = "";
                        subParts[14] = "";
                        StringBuilder gga1Builder = new StringBuilder();
                        gga1Builder.append(subParts[0]);
                        for (int i = 1; i < subParts.length; i++) {
                            gga1Builder.append("," + subParts[i]);
                        }
                        // The checksum is worked out again over the rebuilt sentence, then
                        // appended before the CRLF.
                        String v = nmeaChecksum(gga1Builder.toString());
                        gga1Builder.append(v);
                        String str = gga1Builder.toString() + "\r\n";
                        gga = str.getBytes("US-ASCII");
                    }
                }
            }
        } catch (Exception e) {
            CommLogger.logErrorWithMessage(e, "HpcNetDifComm -> ConstructGGA");
        }
        return gga;
    }

    /**
     * XOR of every character except '$', '*', CR and LF, as two uppercase hex digits after '*'.
     * Example: "$A,B" gives 0x41 ^ 0x2C ^ 0x42 = 0x2F, so the result is "*2F".
     */
    private String nmeaChecksum(String sentence) {
        int result = 0;
        char ch = 0;
        for (int i = 0; i < sentence.length(); i++) {
            ch = sentence.charAt(i);
            if (ch != '$' && ch != '\r' && ch != '\n' && ch != '*')
                result = result ^ ch;
        }
        return "*" + String.format("%02X", result);
    }

    /**
     * TCP, UDP登录
     */
    private boolean handshake() {
        boolean suc = false;
        // Without an open transport the login fails at once.
        if (!isOpen()) {
            suc = false;
        } else {
            try {

                if (transportMode == ProtocolType2.TCP) {
                    suc = false;
                    // The ':'-separated login text is Base64-encoded for the HTTP Basic
                    // Authorization header.
                    String authEnc = toBase64(this.serverAddress);//获取用户登录授权信息
                    // Base64.DEFAULT breaks its output into lines ending in newlines, which must
                    // not reach the header line.
                    authEnc = authEnc.replace("\n", "");
                    String userAgent = "NTRIP ExampleGNSS";
                    String reqText = "GET /" + mountPoint + " HTTP/1.1\r\n";
                    reqText += "User-Agent: " + userAgent + "\r\n";
                    reqText += "Accept: */*\r\nConnection: close\r\n";
                    reqText += "Authorization: Basic " + authEnc + "\r\n";
                    reqText += "\r\n";
                    // If there is no input stream this throws, and the outer catch returns false.
                    getInputStream().available();

                    write(reqText);
                    long st = System.currentTimeMillis();
                    ArrayList<Byte> buffer = new ArrayList<>(1024);
                    boolean canLoop = true;
                    // At most two requests are sent, each given 15 s. The loop polls available()
                    // continuously, so a silent server holds the caller for about 30 s before it
                    // returns false.
                    int retry = 1;
                    while (canLoop) {
                        if (System.currentTimeMillis() - st > 15 * 1000) {
                            if (retry >= 2) break;
                            retry++;
                            buffer.clear();
                            st = System.currentTimeMillis();
                            write(reqText);//重试
                        }
                        int count = getInputStream().available();
                        if (count > 0) {
                            byte[] tempResp = new byte[count];
                            read(tempResp);
                            // Bytes are gathered across reads, so a reply split over several reads
                            // is still matched.
                            ValueUtils.appendAll(buffer, tempResp);
                            String respText = new String(ValueUtils.toByteArray(buffer), "US-ASCII");

                            //开始接受数据
                            if (respText.indexOf("ICY 200 OK") >= 0) {
                                suc = true;
                                canLoop = false;
                            } else if (respText.indexOf("401") >= 0) {
                                suc = false;//您的用户名/密码不正确
                                canLoop = false;
                            }
                        }
                    }
                    // UDP
                } else if (transportMode == ProtocolType2.UDP) {
                    suc = false;
                    String[] ipPortPair = serverAddress.split(":");//固定服务器IP和端口号
                    byte[] data = new byte[1];
                    // The single payload byte of the GL login packet: 1 in dynamic mode, 0
                    // otherwise.
                    if (this.dynamicMode) {
                        data[0] = 0x01;
                    } else {
                        data[0] = 0x00;
                    }
                    //构造UDP2协议登录
                    byte[] packet = buildPacket("GL", data, 1, ValueUtils.parseInt(ipPortPair[0]), ValueUtils.parseInt(ipPortPair[1]), ValueUtils.parseInt(this.mountPoint), (short) 0);
                    // host and port are the inherited values given at construction.
                    InetAddress inetAddr = InetAddress.getByName(host);
                    //发送固定服务器
                    DatagramPacket sendPacket = new DatagramPacket(packet, packet.length, inetAddr, port);
                    socket2.send(sendPacket);
                    //接收差分服务器
                    byte[] buffer = new byte[1024];
                    DatagramPacket recePacket = new DatagramPacket(buffer, buffer.length, inetAddr, port);
                    int times = 0;
                    // Three rounds of sleeping 300 ms, receiving under the socket timeout (5 s,
                    // set in open) and resending. Receive failures are ignored. The packet object
                    // is reused, so the scan below sees the last datagram that arrived; if none
                    // arrived, it scans the zero-filled 1024-byte buffer and finds nothing.
                    while (times++ < 3) {
                        Thread.sleep(300);
                        try {
                            socket2.receive(recePacket);
                        } catch (Exception e) {
                        }
                        socket2.send(sendPacket);
                    }
                    // 解析差分服务器地址与端口号
                    for (int i2 = 0; i2 < recePacket.getLength(); i2++) {
                        // A GL reply needs at least 18 bytes from its '$', since the port sits at
                        // offsets 14 and 15.
                        if (recePacket.getLength() - i2 >= 18) {
                            if (recePacket.getData()[i2] == '$' && recePacket.getData()[i2 + 1] == 'G' && recePacket.getData()[i2 + 2] == 'L') {
                                int pt = recePacket.getData()[i2 + 15] & 0xFF;
                                int po = recePacket.getData()[i2 + 14] & 0xFF;
                                // Byte 14 is the high byte. For example, 0x23 and 0x28 give 35 *
                                // 256 + 40 = 9000, which udpConnect then uses.
                                serverPort = pt + po * 256;
                                suc = true;
                                break;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                suc = false;
            }
        }
        return suc;
    }

    /**
     * 编码
     */
    private String toBase64(String server) {
        // An empty string comes back if the encoding fails.
        String ret = "";
        try {
            byte[] bytes = server.getBytes("UTF-8");
            ret = Base64.encodeToString(bytes, Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            CommLogger.logErrorWithMessage(e, "HpcNetDifComm -> toBase64");
        }
        return ret;
    }

    /**
     * 初始化数据
     */
    private boolean udpConnect() {
        try {
            // A fresh socket, connected to the data port learned in the handshake, with the same 5
            // s receive timeout.
            socket2 = new DatagramSocket();
            socket2.setSoTimeout(5000);
            socket2.connect(InetAddress.getByName(host), serverPort);
            // A fixed GGA sentence is sent once right after connecting, wrapped as a GM packet.
            String gga = "$GPGGA,031910.00,2308.3445,N,11320.1198,E,1,11,0.8,62.4,M,-6.5,M,,*4F\r\n";
            byte[] byteData = gga.getBytes("US-ASCII");
            sendUdpData(byteData);
            // Success means only that the socket is connected. A UDP send confirms nothing from
            // the server.
            mIsOpen = socket2.isConnected();
        } catch (Exception e) {
            mIsOpen = false;
            if (socket2 != null) socket2.close();
            CommLogger.logErrorWithMessage(e, "HpcNetDifComm -> udpConnect");
        }

        return mIsOpen;
    }

    /**
     * 接收数据
     */
    public int receive(ValueHolder<byte[]> byteArrayHolder) {
        // byteArrayHolder.value must be allocated by the caller, and its length caps each read.
        // The result is the byte count, 0 when nothing is waiting or the UDP wait timed out, and
        // -2 when closed or on an error. Modes not matched below return 0.
        int ret = 0;
        byte[] buffer = byteArrayHolder.value;
        if (!isOpen()) {
            ret = -2;
        } else if (this.transportMode == ProtocolType2.TCP) {
            // A non-positive count is returned unchanged, so an input stream missing from the
            // parent gives -2.
            ret = available();
            if (ret > 0) {
                ret = read(byteArrayHolder.value);
            }
        } else if (this.transportMode == ProtocolType2.UDP) {
            DatagramPacket datagramPacket = new DatagramPacket(buffer, buffer.length);
            try {
                // Blocks until a datagram arrives or the 5 s socket timeout passes.
                socket2.receive(datagramPacket);
                ret = datagramPacket.getLength();
            } catch (SocketTimeoutException sockTimeoutException) {
                ret = 0;
            } catch (IOException e) {
                ret = -2;
            }
        } else if (this.transportMode == ProtocolType2.QIANXUN) {
            if (qianXunClient != null) {
                ret = qianXunClient.receive(byteArrayHolder.value);
            } else {
                ret = 0;
            }
        }
        return ret;
    }

    public ProtocolType2 getTransportMode() {
        return transportMode;
    }

    protected void setConnectionState(ConnectionState state) {
        // Listeners hear only real changes, and they run on the thread that changed the state.
        if (connectionState != state) {
            connectionState = state;
            for (ConnectionStateListener l : listeners) {
                l.onStateChanged(state);
            }
        }
    }

    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    /**
     * 发送数据
     */
    public void send(byte[] data) {
        try {
            // TCP sends the rewritten GGA, UDP wraps the data as a GM packet, and QIANXUN passes
            // it on as ASCII text. All exceptions are swallowed, so null data or a failed send
            // ends silently.
            if (this.transportMode == ProtocolType2.TCP) {
                byte[] gga = buildGga(data);
                write(gga, 0, gga.length);
            } else if (this.transportMode == ProtocolType2.UDP) {
                sendUdpData(data);
            } else if (this.transportMode == ProtocolType2.QIANXUN) {
                if (qianXunClient != null && data != null) {
                    String text = new String(data, 0, data.length, "US-ASCII");
                    qianXunClient.send(text);
                }
            }
        } catch (Exception e) {

        }
    }

    public ConnectionState getConnectionState() {
        return connectionState;
    }

    public void setServerAddressAlias(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    public void setMountPoint(String mountPoint) {
        this.mountPoint = mountPoint;
    }

    /**
     * 关闭连接
     */
    protected boolean disconnect() {
        // Returns true when the connection ends up closed. Nothing is closed while mIsOpen is
        // already false. In QianXun mode the client is dropped, and a later open builds a new one
        // with the server info from construction.
        boolean retval = false;
        if (this.transportMode == ProtocolType2.TCP) {
            super.close();
        } else if (this.transportMode == ProtocolType2.UDP) {
            if (socket2 != null && mIsOpen) {
                try {
                    socket2.disconnect();
                    socket2.close();
                    socket2 = null;
                    mIsOpen = false;
                } catch (Exception e) {
                }
            }
        } else if (this.transportMode == ProtocolType2.QIANXUN) {
            if (qianXunClient != null && mIsOpen == true) {
                qianXunClient.disconnect();
                qianXunClient = null;
                mIsOpen = false;
            }
        }
        retval = !mIsOpen;
        return retval;
    }

    @Override
    public void close() {
        disconnect();
        if (mMulticastLock != null && mMulticastLock.isHeld()) mMulticastLock.release();
        // After closing, the state drops to NETWROK_ENABLED if the device still has a network,
        // otherwise to NONE.
        setConnectionState(NetworkChecker.isNetworkAvailable(context) ? ConnectionState.NETWROK_ENABLED : ConnectionState.NONE);
    }

    public void setMountPointAlias(String mountPoint) {
        this.mountPoint = mountPoint;
    }

    public boolean login() {
        boolean result = false;
        // A lock held from an earlier UDP login is released first, so it is taken again only
        // below. An exception from the release is logged.
        if (mMulticastLock != null) {
            try {
                mMulticastLock.release();
            } catch (Exception e) {
                CommLogger.logErrorWithMessage(e, "HpcNetDifComm -> logIn");
            }
        }
        if (transportMode == ProtocolType2.TCP) {
            // When the mount point equals "#007" the handshake is skipped and login reports
            // success.
            result = mountPoint.equals("#007") || handshake();
        } else if (transportMode == ProtocolType2.UDP) {
            try {
                // wifi
                if (NetworkChecker.getNetworkType(context) == ConnectivityManager.TYPE_WIFI) {
                    if (mMulticastLock == null) {
                        WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                        this.mMulticastLock = manager.createMulticastLock("test wifi");
                    }//开启组播锁
                    mMulticastLock.acquire();
                }
            } catch (Exception ex) {
                CommLogger.logError(ex);
            }
            // The short-circuit order matters. The handshake learns the data port on the socket
            // from open(), disconnect() closes that socket, and udpConnect() opens a new one
            // connected to the learned port.
            if (handshake() && disconnect() && udpConnect()) {
                result = true;
            }
            // After a successful login the lock stays held until the next login or close.
            if (!result && mMulticastLock != null) {
                try {
                    mMulticastLock.release();
                } catch (Exception e) {
                    CommLogger.logErrorWithMessage(e, "HpcNetDifComm -> logIn");
                }
            }
        } else if (transportMode == ProtocolType2.QIANXUN) {
            if (qianXunClient != null) {
                result = qianXunClient.login();
            }
        }
        if (result) {
            // LOG_IN is set only on success; a failed login leaves the state from open().
            setConnectionState(ConnectionState.LOG_IN);
        }
        return result;
    }

    /**
     * 建立连接
     */
    @Override
    public boolean open() {
        if (this.transportMode == ProtocolType2.TCP) {
            // For TCP the parent's open sets mIsOpen, and both the result and the state below
            // follow that flag.
            super.open();
        } else if (this.transportMode == ProtocolType2.UDP) {
            try {
                if (socket2 != null) socket2.close();
                socket2 = new DatagramSocket();
                socket2.setSoTimeout(5000);//超时时间
                // No datagram is sent here; the UDP transport counts as open whenever the device
                // has a network.
                mIsOpen = NetworkChecker.isNetworkAvailable(context);
            } catch (Exception e) {
                mIsOpen = false;
                CommLogger.logErrorWithMessage(e, "HpcNetDifComm -> open");
            }
        } else if (this.transportMode == ProtocolType2.QIANXUN) {
            // After a QianXun disconnect the client is null and is rebuilt here with the server
            // info from construction, if any.
            if (qianXunClient == null) {
                qianXunClient = qianXunServerInfo != null ? new QianXunClient(context, qianXunServerInfo) : new QianXunClient(context);
            }
            mIsOpen = qianXunClient.open();
        }
        // The state is set on every call, so a failed open moves to PRE_SERVER_CONN.
        if (mIsOpen) {
            setConnectionState(ConnectionState.SERVER_CONN);
        } else {
            setConnectionState(ConnectionState.PRE_SERVER_CONN);
        }
        return mIsOpen;
    }

    @Override
    public boolean reconnect() {
        boolean result = false;
        boolean stat = false;
        int times = 0;
        // `times++ <= 2` allows three attempts, each after a 200 ms pause, and stops at the first
        // successful open.
        while (times++ <= 2 && stat == false) {
            try {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    CommLogger.logError(e);
                }
                stat = open();
            } catch (Exception e) {
                CommLogger.logErrorWithMessage(e, "HpcNetDifComm -> reconnect");
                // An exception thrown from open returns false at once, with no further attempts
                // and no login.
                return result;
            }
        }
        if (stat == false) {
            CommLogger.logMessage("Fail to connect the server.");
        } else {
            CommLogger.logMessage("Succeed to connect the server.");
            if (login()) {
                // 只记录用户部分，不记录密码
                CommLogger.logMessage("-_- .... " + String.valueOf(serverAddress).split(":")[0]);
                CommLogger.logMessage("-_- .... " + mountPoint);
                CommLogger.logMessage("Succeed to log in.");
                result = true;
            } else {
                // A failed login tears the transport down again, so a later reconnect starts from
                // closed.
                if (isOpen()) {
                    disconnect();
                }
                CommLogger.logMessage("Fail to log in.");
                result = false;
            }
        }

        return result;
    }

    /**
     * 链接状态枚举
     */
    public enum ConnectionState {
        /**
         * open() sets PRE_SERVER_CONN or SERVER_CONN, login() sets LOG_IN, and close() falls back
         * to NETWROK_ENABLED or NONE.
         */
        NONE, NETWROK_ENABLED, PRE_SERVER_CONN, SERVER_CONN, LOG_IN, DONE
    }

    /**
     * 监听器
     */
    public interface ConnectionStateListener {
        /**
         * Called only when the state actually changes, on the thread that changed it.
         */
        void onStateChanged(ConnectionState state);
    }
}
