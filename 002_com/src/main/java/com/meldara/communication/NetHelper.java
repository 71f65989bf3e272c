/*
 * Offers static checks of network state and reachability: connectivity flags from
 * ConnectivityManager and TelephonyManager, a ping run as an external process whose packet-loss
 * line is parsed, a plain TCP connect test, and a DNS lookup that reports back through an Android
 * Handler. The methods share no state and can be called in any order. The ping and connect tests
 * block the calling thread, while getIPByDomain spawns its own thread.
 */
package com.meldara.communication;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

class NetHelper {

    
    /**
     * True as soon as any network from getAllNetworkInfo is CONNECTED; false when the service or
     * array is missing or none is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] allNetworkInfo = cm.getAllNetworkInfo();
            if (allNetworkInfo != null) {
                for (int i = 0; i < allNetworkInfo.length; i++) {
                    if (allNetworkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    public static boolean isWifiEnabled(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        TelephonyManager mTelephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // True when the active network is connected, whatever its type, or when the phone's
        // network type is UMTS, so a connected mobile link also counts.
        if (connectivity.getActiveNetworkInfo() != null && connectivity.getActiveNetworkInfo().getState() == NetworkInfo.State.CONNECTED || mTelephony.getNetworkType() == TelephonyManager.NETWORK_TYPE_UMTS) {
            return true;
        } else {
            return false;
        }
    }


    public static boolean isWifi(Context context) {
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net = conn.getActiveNetworkInfo();
        // Only the type of the active network is checked, not whether it is connected.
        if (net != null && net.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }

    /**
     * @param context
     * @param address
     * @return boolean
     * @desc ping服务并获取其结果
     */
    public static boolean getPingResult(Context context, String address) {
        Process p = null;
        BufferedReader in = null; // 返回结果
        BufferedReader error = null; // 进程错误流
        String str = "";
        String lossPercent = "";
        boolean bRet = false;
        try {
            // The command prefix comes from a string resource and the address is appended
            // directly, so the address becomes part of the command line.
            p = Runtime.getRuntime().exec(context.getString(R.string.server_address_connecting_command) + address);
            // 标准输出流，获取返回值
            in = new BufferedReader(new InputStreamReader(p.getInputStream()));
            p.getOutputStream();
            error = new BufferedReader(new InputStreamReader(p.getErrorStream()));
            String packetLoss = context.getString(R.string.server_address_connecting_packet_loss);
            String receive = context.getString(R.string.server_address_connecting_received);
            String sign = context.getString(R.string.server_address_connecting_percent_sign);
            // Reads stdout to the end before touching stderr; only the last line containing the
            // packet-loss marker survives in lossPercent.
            while ((str = in.readLine()) != null) {
                if (str.contains(packetLoss)) {
                    // The loss text starts 10 characters after the received marker and runs
                    // through the percent sign inclusive; the sign is split off below.
                    lossPercent = str.substring(str.indexOf(receive) + 10, str.indexOf(sign) + 1);
                }
            }
            str = lossPercent;

            if (!"".equals(str)) {
                int packetLossFlag;
                // For example, an extracted value of 25 followed by the sign parses to 25, inside
                // 0..99, so at least one reply came back and the result is true; 100 means every
                // packet was lost and gives false.
                packetLossFlag = Integer.valueOf(str.split(sign)[0]);
                if (packetLossFlag >= 0 && packetLossFlag < 100) {
                    bRet = true;
                } else {
                    bRet = false;
                }
            } else {
                bRet = false;
            }
            // 错误流有任何输出都视为失败
            while ((str = error.readLine()) != null) {
                // Reached after stdout has closed; any line on the error stream turns the result
                // to false.
                bRet = false;
            }
        } catch (IOException e) {
            // An IOException leaves bRet at whatever it held when the exception hit.
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
            bRet = false;
        } finally {
            try {
                if (in != null)
                    in.close();
                if (error != null)
                    error.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (p != null) {
                // The process is destroyed in finally so it does not outlive the call, even after
                // an exception.
                p.destroy();
            }
        }
        return bRet;
    }

    /**
     * socket 测试连接服务器是否成功
     **/
    public static boolean testConnect(String ip, int port, int timeout) {
        Socket mConnectSocket = null;
        boolean isConnect = false;
        try {
            mConnectSocket = new Socket();
            // Blocks up to timeout milliseconds; isConnect becomes true only if connect returns
            // normally.
            mConnectSocket.connect(new InetSocketAddress(ip, port), timeout);
            isConnect = true;
        } catch (UnknownHostException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // The socket is closed in finally whether or not the connect succeeded.
                mConnectSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return isConnect;

    }

    public static void getIPByDomain(final String url, final Handler handler, final int tag) {

        // The lookup runs on a new thread so a blocking DNS query does not hold up the caller.
        new Thread(new Runnable() {

            @Override
            public void run() {

                String remoteIP = null;
                try {
                    InetAddress myServer = InetAddress.getByName(url);
                    remoteIP = myServer.getHostAddress();
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                } finally {
                    // A message is sent from finally in every case, with what set to tag and obj
                    // set to the address string, or null when the name could not be resolved, so
                    // the handler can tell failure by a null obj.
                    Message msg = new Message();
                    msg.what = tag;
                    msg.obj = remoteIP;
                    handler.sendMessage(msg);
                }

            }
        }).start();

    }
}
