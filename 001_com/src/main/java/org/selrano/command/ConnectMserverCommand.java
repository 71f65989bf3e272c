/*
 * Connects to the server set in AppProperties, authenticates when required, and reports the result
 * to a Handler. On success it starts a background loop that reads server messages. execute retries
 * the connection every 300 ms for about ten seconds on one thread. Once connected, a second thread
 * calls receiveMessage every 50 ms while the static socket is non-null. Data, online, offline,
 * send-result and status-result messages become Handler messages with what codes 0, 2, 2, 4 and 5.
 * Other commands send their requests over the shared static socket.
 */
package org.selrano.command;

import android.os.Handler;
import android.os.Message;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.UnknownHostException;
import java.nio.channels.SocketChannel;
import java.security.NoSuchAlgorithmException;
import java.util.Date;

import org.selrano.Util.AppProperties;
import org.selrano.Util.CommonResource;
import org.selrano.Util.dcc_client;
import org.selrano.Util.dcc_msg;

public class ConnectMserverCommand implements ICommand{
    private Handler handler = null;
    /* 接收到的消息 */
    private dcc_msg msg;
    private String mStrMSG;
    /**
     * Static so other commands can send on the same channel. Each needAuth call replaces it, and
     * the receive loop stops once it is null.
     */
    public static SocketChannel socket;
    /**
     * Set by initTcpSocket and read by receiveTcpMessage; execute uses neither.
     */
    public static Socket mTcpSocket;

    private static boolean run = false;
    /**
     * Result of the latest connect attempt; execute reads it after the retry loop to post either a
     * failure or a success message.
     */
    private boolean socketIsConn = true;
    /**
     * needAuth sets this to 1 when authentication is refused, so the retry loop stops instead of
     * retrying; the loop resets it to 0 on the way out.
     */
    private static int flag = 0;

    public ConnectMserverCommand(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void execute() {
        // Connecting and sleeping happen on this new thread, so the caller, e.g. the Handler's own
        // thread, is not blocked.
        new Thread() {
            public void run() {
                try {
                    Long time = System.currentTimeMillis();
                    // Elapsed time is compared in whole seconds by integer division, so 10999 ms
                    // gives 10, which does not exceed 10; the loop gives up only after 11 full
                    // seconds.
                    while (!needAuth()) {
                        if (flag == 1) {
                            flag = 0;
                            break;
                        }
                        Long curTime = System.currentTimeMillis();
                        // 超过10秒后放弃连接
                        if ((curTime - time) / 1000 > 10) {
                            break;
                        }
                        Thread.sleep(300);
                    }

                    // After a refusal or a timeout only LINK_MSERVER_FAILED is posted here; in the
                    // refusal case needAuth has already posted AUTH_FAILED.
                    if (!socketIsConn) {
                        handler.sendEmptyMessage(AppProperties.LINK_MSERVER_FAILED);
                    } else {
                        sendHandlerMessage(AppProperties.LINK_SUCCESS, AppProperties.address + ":" + AppProperties.port);
                        // The receive loop runs on its own thread so the connect thread can
                        // finish; it ends when socket is null, on an interrupt, or on an
                        // IOException such as a closed link.
                        new Thread() {
                            public void run() {
                                // 循环接收TCP数据，直到socket为空或链路断开
                                while (true) {
                                    try {
                                        if (socket != null) {
                                            receiveMessage();
                                            Thread.sleep(50); 
                                            
                                        } else
                                            return;
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                        return;
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        return;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        continue;
                                    }
                                }           
                            }
                        }.start();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    // 连接dcc server 如果需要登录 登录
    public boolean needAuth() throws NoSuchAlgorithmException, InterruptedException, IOException {
        // Each call opens a new channel and overwrites the shared socket. A port that does not
        // parse as an int throws NumberFormatException, which execute's outer catch only logs.
        socket = dcc_client.dcc_Socket(AppProperties.address, Integer.parseInt(AppProperties.port));

        if (socket != null) {
            /* 如果需要验证 */

            if (AppProperties.needAuth) {
                // A result of -1 from send_auth means refusal; any other value counts as
                // authenticated.
                if (dcc_client.dcc_msg_send_auth(socket, AppProperties.serverUser,
                        AppProperties.serverPass) != -1) {
                    socketIsConn = true;
                } else {
                    socketIsConn = false;
                    flag = 1;
                    handler.sendEmptyMessage(AppProperties.AUTH_FAILED);
                }
            } else {
                socketIsConn = true;
            }

        } else {
            socketIsConn = false;
        }

        return socketIsConn;
    }

    public boolean initTcpSocket() throws NumberFormatException, UnknownHostException, IOException {

        mTcpSocket = new Socket(AppProperties.address, Integer.parseInt(AppProperties.port));

        if (mTcpSocket != null) {
            socketIsConn = true;
        } else {
            socketIsConn = false;
        }

        return socketIsConn;
    }

    // 接收dcc server 返回的信息
    public String receiveMessage() throws NoSuchAlgorithmException, InterruptedException, IOException {
        StringBuffer mStrBuffer = new StringBuffer();
        msg = new dcc_msg();

        if (socket == null) {
            return "";
        }

        if (dcc_client.dcc_msg_recv(socket, msg) == -1) {
            handler.sendEmptyMessage(AppProperties.LINK_MSERVER_FAILED);
            throw new IOException("mserver link ended");
        } else {
            switch (msg.getMsg_type()) {
            // Data bodies go to the Handler as the raw byte array with what 0; a null body is not
            // forwarded.
            case AppProperties.DC_MSG_DATA:
                byte[] pkg = msg.getMsg_body();
                if (pkg != null) {
                    sendHandlerMessage(0, pkg);
                }
                break;
            // Offline and online notices build the same text: the current time, then the IMEI and
            // terminal name. Both are posted with what 2.
            case AppProperties.DC_MSG_OFFLINE:
                mStrBuffer.append("").append(CommonResource.converDate2Str(new Date().getTime()));
                mStrBuffer.append("").append("\n");

                mStrBuffer.append("").append(msg.getImei()).append("").append(msg.getName())
                .append("\n");

                mStrMSG = mStrBuffer.toString();
                sendHandlerMessage(2, mStrMSG);
                break;
            case AppProperties.DC_MSG_ONLINE:

                // 「消息时间」「IMEI」[#终端名称]
                mStrBuffer.append("").append(CommonResource.converDate2Str(new Date().getTime()));
                mStrBuffer.append("").append("\n");

                mStrBuffer.append("").append(msg.getImei()).append("").append(msg.getName())
                .append("\n");

                mStrMSG = mStrBuffer.toString();
                sendHandlerMessage(2, mStrMSG);
                break;
            case AppProperties.DC_MSG_SENDRESULT:
                // The status is the first body byte. A null or empty body throws here, and the
                // receive loop logs the exception and keeps reading.
                byte mByteStatus = msg.getMsg_body()[0];
                mStrBuffer.append("");
                if (mByteStatus == AppProperties.SENDRESULT_SUCCESS) {
                    mStrBuffer.append("");
                } else if (mByteStatus == AppProperties.SENDRESULT_NOSUCHDTU) {
                    mStrBuffer.append("");
                } else if (mByteStatus == AppProperties.SENDRESULT_OFFLINE) {
                    mStrBuffer.append("");
                } else if (mByteStatus == AppProperties.SENDRESULT_CONGESTED) {
                    mStrBuffer.append("");
                }
                mStrBuffer.append("").append(CommonResource.converDate2Str(new Date().getTime()))
                .append("");
                mStrBuffer.append("").append("\n");

                mStrBuffer.append("").append(msg.getImei()).append("").append(msg.getName())
                .append("\n");
                mStrMSG = mStrBuffer.toString();
                // Send-result text is posted with what 4.
                sendHandlerMessage(4, mStrMSG);
                break;
            case AppProperties.DC_MSG_STATUSRESULT:
                // For an IMEI of fifteen zeros nothing is appended, but what 5 is still posted
                // with the empty buffer's text.
                if (!msg.getImei().equals("000000000000000")) {

                    byte mByteStatus1 = msg.getMsg_body()[0];
                    // For an unknown terminal only the status text, IMEI and name are added, with
                    // no timestamp.
                    if(mByteStatus1 == AppProperties.STATUSRESULT_NOSUCHDTU){
                        mStrBuffer.append("");
                    }else{
                        
                        if (mByteStatus1 == AppProperties.STATUSRESULT_ONLINE) {
                            mStrBuffer.append("");
                        } else if (mByteStatus1 == AppProperties.STATUSRESULT_OFFLINE) {
                            mStrBuffer.append("");
                        }
                        mStrBuffer.append("").append(CommonResource.converDate2Str(new Date().getTime()))
                        .append("");
                        mStrBuffer.append("").append("\n");
                        
                    }
                    

                    mStrBuffer.append("").append(msg.getImei()).append("")
                    .append(msg.getName()).append("\n");
                }
                mStrMSG = mStrBuffer.toString();
                sendHandlerMessage(5, mStrMSG);
                break;

            }
        }

        // Returns the last text built. For a data message this is the text left from an earlier
        // message, or null if no text has been built yet.
        return mStrMSG;
    }

    public void receiveTcpMessage() throws NoSuchAlgorithmException, InterruptedException,
    IOException {

        // Reads at most 512 bytes in a single call and forwards a copy trimmed to the count read,
        // e.g. 37 bytes read gives a 37-byte array; at end of stream (-1) nothing is sent.
        byte[] buffer = new byte[512];
        InputStream inputStream = mTcpSocket.getInputStream();
        DataInputStream input = new DataInputStream(inputStream);
        int len = input.read(buffer);
        if (len != -1) {
            byte[] buff = new byte[len];
            System.arraycopy(buffer, 0, buff, 0, len);
            sendHandlerMessage(0, buff);
        }
    }

    /**
     * Wraps what and obj in a pooled Message from Message.obtain and posts it to the Handler's
     * queue.
     */
    private void sendHandlerMessage(int what, Object msg) {
        Message handler_msg = Message.obtain();
        handler_msg.what = what;
        handler_msg.obj = msg;
        handler.sendMessage(handler_msg);
    }
}
