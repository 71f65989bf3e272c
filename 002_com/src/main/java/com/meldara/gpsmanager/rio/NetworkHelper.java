/*
 * Queries Android connectivity and Wi-Fi state, and converts IPv4 addresses between dotted
 * strings, byte arrays and ints. The static mConnectManager is cached the first time isAvailable
 * or getNetworkName runs and is reused after that. The other lookups fetch their system service on
 * every call. The DHCP helpers read fields from WifiManager and format them through getIpByInt,
 * and pingHost and pingSocket test reachability with a 10-second timeout.
 */
package com.meldara.gpsmanager.rio;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;

public class NetworkHelper {
    public final static int TYPE_NONE = -1;
    public final static int TYPE_MOBILE = ConnectivityManager.TYPE_MOBILE;//移动网络
    public final static int TYPE_WIFI = ConnectivityManager.TYPE_WIFI;//无线网络
    /**
     * Shared by all instances and by the static method, and cached from whichever Context is
     * passed first.
     */
    private static ConnectivityManager mConnectManager;
    private Context mContext;

    public NetworkHelper(Context context) {
        mContext = context;
    }

    /**
     * 检查网络连接
     *
     * @param mContext
     * @return
     */
    public static boolean isAvailable(Context mContext) {
        if (mConnectManager == null) {
            mConnectManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        }

        if (mConnectManager == null) {
            return false;
        }

        NetworkInfo[] info = mConnectManager.getAllNetworkInfo();
        if (info != null) {
            for (NetworkInfo anInfo : info) {
                // True as soon as any network reports CONNECTED, not just the active one.
                if (anInfo.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取网络类型
     *
     * @param context
     * @return
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager mConnectMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = mConnectMgr.getActiveNetworkInfo();
        if (activeNetInfo != null && activeNetInfo.isAvailable()) {
            // Returns the raw ConnectivityManager type, which can be a value other than
            // TYPE_MOBILE or TYPE_WIFI.
            return activeNetInfo.getType();
        }
        // There must be an active network and it must be available; otherwise TYPE_NONE is
        // returned.
        return TYPE_NONE;
    }

    /**
     * 返回当前 Wifi 配置，若没有 wifi 连接，则返回 null
     *
     * @param context
     * @return
     */
    public static WifiConfiguration getCurWifiCfg(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        List<WifiConfiguration> configurations = wifiManager.getConfiguredNetworks();
        if (configurations == null) {
            return null;
        }
        for (WifiConfiguration eachCfg : configurations) {
            // WifiInfo.getNetworkId is -1 when no network is connected. That matches no saved
            // configuration, so null is returned.
            if (eachCfg.networkId == wifiInfo.getNetworkId()) {
                return eachCfg;
            }
        }
        return null;
    }

    public static WifiInfo getCurWifiInfo(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return wifiManager.getConnectionInfo();
    }

    /**
     * 获取本地的第一个非回环 IP
     *
     * @return
     */
    public static String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    // 在一个网卡下有多个 IP， 只取其一
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
            // The failure goes to LogUtil.e, which writes only once LogUtil has an instance, and
            // the method then returns null.
            LogUtil.e(ex, "NetworkHelper -> getLocalIpAddress");
        }
        return null;
    }

    /**
     * 获取网络的类型名称  cmnet
     *
     * @return
     */
    public String getNetworkName() {
        if (mConnectManager == null) {
            mConnectManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        }

        String netStr = null;

        if (mConnectManager != null) {
            NetworkInfo ni = mConnectManager.getActiveNetworkInfo();
            if (ni == null) {
                return null;
            }
            // Mobile gives the lowercased extra info and Wi-Fi the lowercased type name. Any other
            // type leaves netStr null.
            switch (ni.getType()) {
                case TYPE_MOBILE:
                    netStr = ni.getExtraInfo() == null ? null : ni.getExtraInfo().toLowerCase();
                    break;
                case TYPE_WIFI:
                    netStr = ni.getTypeName().toLowerCase();
                    break;
            }
        }

        return netStr;
    }

    /**
     * 获取默认代理主机, 没有则返回 null
     *
     * @return
     */
    public static String getDefaultHost() {
        String proxy = Proxy.getDefaultHost();
        // An empty host string is reported as null, so callers need to test only for null.
        if (TextUtils.isEmpty(proxy)) {
            return null;
        }

        return proxy;
    }

    /**
     * ipv4字符串转字节形式
     *
     * @param ip
     * @return
     */
    public static byte[] ipstr2ipbyte(String ip) {
        byte[] ipbyte = new byte[4];
        int i = 0;
        String[] str = ip.split("[.]");
        for (String anStr : str) {
            ipbyte[i++] = (byte) Integer.parseInt(anStr);
        }
        return ipbyte;
    }

    /**
     * ipv4字节形式转字符串
     *
     * @param ipbyte
     * @return
     */
    public static String ipbyte2ipstr(byte[] ipbyte) {

        String ip = "";

        // Handles any array length. Each byte goes through byte2int first, so -64 prints as 192.
        for (int i = 0; i < ipbyte.length; i++) {
            ip += Integer.toString(byte2int(ipbyte[i]));
            if (i < ipbyte.length - 1) {
                ip += ".";
            }
        }

        return ip;
    }

    /**
     * 字节转字符串时必须做一个字节到无符号整数的转换
     *
     * @param b
     * @return
     */
    public static int byte2int(byte b) {
        int l = b;
        // Adds 256 to negatives, so -64 becomes 192 and 127 stays 127.
        return l < 0 ? l + 256 : l;
    }

    /**
     * int 转字节数组
     *
     * @param i
     * @return
     */
    public static byte[] int2byte(int i) {
        byte[] targets = new byte[4];
        // Puts the low byte first, so 0x0100A8C0 becomes {0xC0, 0xA8, 0x00, 0x01}.
        targets[0] = (byte) (i & 0xFF);
        targets[1] = (byte) ((i & 0xFF00) >> 8);
        targets[2] = (byte) ((i & 0xFF0000) >> 16);
        // The shift sign-extends when the top bit is set, but the byte cast keeps only the low
        // eight bits, so the stored byte is unaffected.
        targets[3] = (byte) ((i & 0xFF000000) >> 24);
        return targets;
    }

    /**
     * 字节数组转int
     *
     * @param res
     * @return
     */
    public static int byte2int(byte[] res) {
        // Reverses int2byte, reading res[0] as the low byte. The masks strip the sign extension
        // from each shifted byte, and res must hold at least four elements.
        int targets = (res[0] & 0xff) | ((res[1] << 8) & 0xff00) // | 表示按位或
                | ((res[2] << 16) & 0xff0000) | ((res[3] << 24) & 0xff000000);
        return targets;
    }

    /**
     * int转ip地址字符串
     *
     * @param i
     * @return
     */
    public static String int2ipstr(int i) {
        byte[] tmp = NetworkHelper.int2byte(i);
        return ipbyte2ipstr(tmp);
    }

    /**
     * 返回内网 ip
     *
     * @param context
     * @return
     */
    public static String getLanIp(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        if (dhcpInfo == null) {
            return null;
        }

        // Passes dhcpInfo.ipAddress unchanged to getIpByInt. A null DhcpInfo gives null.
        return NetworkHelper.getIpByInt(dhcpInfo.ipAddress);
    }

    /**
     * 网关
     *
     * @param context
     * @return
     */
    public static String getGateWay(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        if (dhcpInfo == null) {
            return null;
        }

        // Takes the same steps as getLanIp, using the gateway field.
        return NetworkHelper.getIpByInt(dhcpInfo.gateway);
    }

    /**
     * 子网掩码
     *
     * @param context
     * @return
     */
    public static String getNetMask(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        if (dhcpInfo == null) {
            return null;
        }

        // Takes the same steps as getLanIp, using the netmask field.
        return NetworkHelper.getIpByInt(dhcpInfo.netmask);
    }

    /**
     * 由 int 转 Ip
     *
     * @param i
     * @return
     */
    public static String getIpByInt(int i) {
        // The bytes are printed from b[3] down to b[0]. A null array, or one that is not four
        // bytes long, from BitConverterHelper gives null.
        byte[] b = BitConverterHelper.intTobyteArray(i);
        if (b == null || b.length != 4) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        sb.append((b[3] & 0xff) + ".");
        sb.append((b[2] & 0xff) + ".");
        sb.append((b[1] & 0xff) + ".");
        sb.append((b[0] & 0xff));

        return sb.toString();
    }

    /**
     * 检测是否 ping 通主机, 超时 10 秒
     *
     * @param host
     * @return
     * @throws IOException
     */
    public static boolean pingHost(String host) throws IOException {
        // The host name is resolved first, so an unknown host throws UnknownHostException, an
        // IOException, instead of returning false.
        return InetAddress.getByName(host).isReachable(10000);
    }

    /**
     * 检测是否能连接主机的指定端口, 超时 10 秒
     *
     * @param host
     * @param port
     * @return
     */
    public static boolean pingSocket(String host, int port) {
        boolean result = true;

        // A port outside 0 to 65535 throws IllegalArgumentException here, before the try, so it
        // reaches the caller instead of returning false.
        InetSocketAddress sa = new InetSocketAddress(host, port);
        Socket socket = new Socket();
        try {
            // Any failure to resolve, connect within 10000 ms or close the socket sets result to
            // false.
            socket.connect(sa, 10000);
            socket.close();
        } catch (Exception e) {
            result = false;
        }

        return result;
    }
}
