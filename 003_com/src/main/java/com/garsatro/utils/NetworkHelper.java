/*
 * Gathers network facts for Android code: whether any network is connected, the active connection
 * type, the proxy host, a local non-loopback address, and the public address fetched over HTTP and
 * parsed into IPBelong. It also converts IPv4 addresses between dotted strings, four-byte arrays
 * and little-endian ints, and probes hosts by reachability or TCP connect. The ConnectivityManager
 * is cached in a static field on first use by isAvailable or getNetworkType and is then shared by
 * every instance, so only the first context given is used to obtain it.
 */
package com.garsatro.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.text.TextUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.regex.Pattern;
import com.meldara.gpsmanager.rio.U;

public class NetworkHelper {
    /**
     * Read only by getNetworkType, to obtain the connectivity service when the static cache is
     * still empty.
     */
    private Context mContext;
    // 判断是否有网络连接
    private static ConnectivityManager mConnectManager;
    private static final String SOHU_IP_QUERY_URL= "http://pv.sohu.com/cityjson";  
    private static final Pattern IP_PATTERN =
            Pattern.compile("(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})+");
    /**
     * In seconds; pingSocket multiplies it by 1000 to get the connect timeout in milliseconds.
     */
    private static final int TIMEOUT = 1;
    private static final int TIMES = 1;

    public NetworkHelper(Context context) {
        mContext = context;
    }

    /**
     * Returns true as soon as any network reports CONNECTED and false if none do or the service is
     * unavailable; ctx matters only while the cache is empty.
     */
    public static boolean isAvailable(Context ctx) {
        if (mConnectManager == null) {
            mConnectManager = (ConnectivityManager) ctx
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
        }

        if (mConnectManager == null) {
            return false;
        } else {
            NetworkInfo[] info = mConnectManager.getAllNetworkInfo();
            if (info != null) {
                for (NetworkInfo ni : info) {
                    if (ni.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
            return false;
        }
    }
    /**
     * Returns the first non-loopback address on the first interface that has one, which may be
     * IPv6 since the address family is not checked; null if none is found or enumeration fails.
     */
    public static String getLocalIpAddress() { 
        try { 
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) { 
                NetworkInterface networkInterface = en.nextElement(); 
                for (Enumeration<InetAddress> enumIpAddr = networkInterface.getInetAddresses(); enumIpAddr.hasMoreElements();) { 
                    InetAddress inetAddress = enumIpAddr.nextElement(); 
                    if (!inetAddress.isLoopbackAddress()) { 
                        return inetAddress.getHostAddress().toString(); 
                    } 
                } 
            } 
        } catch (SocketException ex) { 
        	L.e(ex);
        } 
        return null; 
    } 
    /**
     * Fetches the lookup text, takes its fourth piece, strips semicolons and parses the rest as
     * JSON into IPBelong. Any exception leaves the empty default object, and an empty fourth piece
     * makes the parser return null.
     */
    public IPBelong  getPublicIpAddress(){
    	Object result = new IPBelong();
    	try {
    		String strIpBelong = HTTPClientHelper.getString(SOHU_IP_QUERY_URL);
    		String[] arrStrings = U.split(strIpBelong, " ", 4);
    		if (arrStrings != null){
    			result = JSONHelper.parseJson2Obj(arrStrings[3].replace(";", ""), IPBelong.class);
    		}
    	} catch (Exception e) {
    		L.e(e);
		}
    	return (IPBelong) result;
    }
    /**
     * Gson fills these fields by matching JSON keys to the field names cid, cip and cname.
     */
    public class IPBelong {
    	public String cid;
    	public String cip;
    	public String cname;
    }

    /**
     * Mobile connections report their extra info in lower case, Wi-Fi reports "wifi", and any
     * other type or no active network gives null.
     */
    public String getNetworkType() {
        String netType = null;

        if (mConnectManager == null) {
            mConnectManager = (ConnectivityManager) mContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        if (mConnectManager == null) {
            return null;
        } else {
            NetworkInfo info = mConnectManager.getActiveNetworkInfo();
            if (info == null) {
                return null;
            }
            int nType = info.getType();
            switch (nType) {
                case ConnectivityManager.TYPE_MOBILE:
                    netType = info.getExtraInfo() == null ? null : info.getExtraInfo().toLowerCase();
                    break;
                case ConnectivityManager.TYPE_WIFI:
                    netType = info.getTypeName().toLowerCase();
                    break;
                default:
                    break;
            }
        }
        return netType;
    }

    public static String getDefaultHost() {
        String proxyHost = Proxy.getDefaultHost();
        // An empty host is turned into null, so callers only need a null check.
        if (TextUtils.isEmpty(proxyHost)) {
            proxyHost = null;
        }
        return proxyHost;
    }
    /**
     * 把IP字符串转换成byte数组 (192.168.0.1 --> [-64,-88,0,1])
     * @param ipstr
     * @return
     */
    public static byte[] ipstr2ipbyte(String ipstr)
    {
        byte[] ip  = new byte[4];
        int i = 0;
        // Splits on a literal dot; a string with more than four parts overruns the four-byte
        // array.
        String[] ss = ipstr.split("[.]");
        for (String p : ss)
        {
            // Values above 127 wrap into negative bytes, e.g. 192 becomes -64.
            ip[i++] = (byte) Integer.parseInt(p);
        }
        return ip;
    }
    /**
     * 把IP字节数组转换成String (10-1-1-1 --> "10.1.1.1")
     * @param ip
     * @return
     */
    public static String ipbyte2ipstr(byte[] ip)
    {
        String str = "";
        for(int i=0;i<ip.length;i++){
            // Each byte goes through byte2int to undo the sign, and any array length is joined
            // with dots.
            str += Integer.toString(byte2int(ip[i]));
            if(i<ip.length-1){
                str += ".";
            }
        }
        return str;
    }
    /**
     * 把一个byte变为int
     * @param b
     * @return
     */
    public static int byte2int(byte b) {
        int value = b;
        // Restores the unsigned value, e.g. -64 + 256 = 192.
        return value <0 ? value+256 : value;
    }
    /**
     * 将int转为byte数组,低位在前，高位在后(0xff01 --> [01,ff,00,00])
     * @param i 0~4294967295
     * @return byte[]
     */
    public static byte[] int2byte(int i)
    {
        byte[] b = new byte[4];
        // Least significant byte first, so 0xff01 gives [0x01, 0xff, 0x00, 0x00].
        b[0] = (byte) (i & 0xFF);
        b[1] = (byte) ((i & 0xFF00) >> 8);
        b[2] = (byte) ((i & 0xFF0000) >> 16);
        b[3] = (byte) ((i & 0xFF000000) >> 24);
        return b;
    }
    /**
     * 将byte数组中的元素转换成int(反向)
     * @param b byte[]
     * @return int 0~4294967295
     */
    public static int byte2int(byte[] b)
    {
        // Each shifted byte is masked to drop sign extension; since int is signed, results above
        // 0x7FFFFFFF come back negative.
        int a = b[0] & 0xFF;
        a |= ((b[1] << 8) & 0xFF00); // | 表示按位或
        a |= ((b[2] << 16) & 0xFF0000);
        a |= ((b[3] << 24) & 0xFF000000);
        return a;
    }

    /**
     * 整型转为ip地址(192.168.1.1)
     * @param ip 低位在前的整型IP
     * @return IP address
     */
    public static String int2ipstr(int ip)
    {
        return ipbyte2ipstr(int2byte(ip));
    }

    public static boolean pingSocket(String hostAddress) throws IOException {
        boolean rslt = false; 
        // isReachable waits up to 1000 ms and may use ICMP or a TCP echo probe, depending on
        // privileges.
        rslt = InetAddress.getByName(hostAddress).isReachable(1000);
        return rslt;
    }

    /**
     * Returns true only if a TCP connect succeeds within TIMEOUT seconds; any exception gives
     * false, and the socket is closed in finally with close errors ignored.
     */
    public static boolean pingSocket(String hostAddress, int port) {
        boolean rslt = true;
        InetSocketAddress address = new InetSocketAddress(hostAddress, port);
        Socket socket = new Socket();
        try {
            socket.connect(address, TIMEOUT * 1000);
        } catch (Exception e) {
            rslt = false;
        } finally {
            try {
                socket.close();
            } catch (IOException e) {
            }
        }
        return rslt;
    }
}
