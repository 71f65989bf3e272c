/*
 * Assorted helpers: a process-wide cached track id, last-known locations from the network and GPS
 * providers, MD5 hex hashing, attempts to switch on GPS, Wi-Fi and mobile data, and random values
 * in a range. The location getters first check the provider's enabled flag through isAGPSEnabled
 * or isGpsEnabled, then read the cached fix. The network switch logs its failures through Ulog, so
 * they only show when its debug flag is on.
 */
package com.qx.wz.util.internal;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.WifiManager;

import com.qx.wz.util.WzUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

public class CommonUtils {

    private static String TAG = "CommonUtils";
    /**
     * Holds the track id once built; 0 means not yet built.
     */
    private static long TRACKID = 0L;

    /**
     * The id is built once and then reused for the life of the process. Two random numbers from 0
     * to 99 are joined as text around the current millisecond time: a prefix of 7, a time of
     * 123456 and a suffix of 42 give 712345642. With 13-digit millisecond values the result has at
     * most 17 digits, well inside long range.
     */
    public static long generateTrackId() {
        if (TRACKID <= 0L) {
            long traceid = System.currentTimeMillis();

            Random random = new Random();
            TRACKID = Long.parseLong("" + random.nextInt(100) + traceid
                    + random.nextInt(100));
        }

        return TRACKID;
    }

    /**
     * Get AGPS LastLocation
     *
     * @param context
     * @return
     */
    public static final Location getAGPSLastLocation(Context context) {
        // A null context throws here. Because isAGPSEnabled calls the manager again, the null
        // check below comes after that first use.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (isAGPSEnabled(context) && locationManager != null) {
            // Returns the cached network-provider fix, which can itself be null if none is stored.
            return locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } else {
            return null;
        }
    }

    /**
     * Get GPS LastLocation
     *
     * @param context
     * @return
     */
    public static final Location getGPSLastLocation(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (isGpsEnabled(context) && locationManager != null) {
            // Same flow as the network variant, but reads the GPS provider's cached fix.
            return locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        } else {
            return null;
        }
    }

    /**
     * 判断是否开启了AGPS
     *
     * @param context
     * @return
     */
    public static final boolean isAGPSEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * 判断是否开启了GPS
     *
     * @param context
     * @return
     */
    public static final boolean isGpsEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * MD5
     *
     * @param string
     * @return
     */
    public static String md5(String string) {
        byte[] hash;

        try {
            // Hashes the string's bytes in the platform default charset; a null string throws.
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes());
        } catch (NoSuchAlgorithmException e) {
            throw new Error("No MD5 support in this VM.");
        }

        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < hash.length; i++) {
            // toHexString sign-extends negative bytes, so -1 gives "ffffffff"; keeping the last
            // two characters yields "ff". A byte of 10 gives "a", which is padded to "0a", so
            // every byte becomes exactly two hex digits.
            String hexPart = Integer.toHexString(hash[i]);
            if (hexPart.length() == 1) {
                hex.append('0').append(hexPart.charAt(hexPart.length() - 1));
            } else {
                hex.append(hexPart.substring(hexPart.length() - 2));
            }
        }
        return hex.toString();
    }

    /**
     * This method open the gps
     *
     * @param context
     */
    public static final void openGPS(Context context) {
        // Builds an explicit broadcast to the settings widget provider and sends it at once
        // through a PendingIntent; a cancelled intent is only printed.
        Intent GPSIntent = new Intent();
        GPSIntent.setClassName("com.android.settings",
                "com.android.settings.widget.SettingsAppWidgetProvider");
        GPSIntent.addCategory("android.intent.category.ALTERNATIVE");
        GPSIntent.setData(Uri.parse("custom:3"));
        try {
            PendingIntent.getBroadcast(context, 0, GPSIntent, 0).send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置网络为可用
     *
     * @param context
     */
    public static void setNetworkEnable(Context context) {
        WifiManager wifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        try {
            if (wifiManager != null) {
                if (!wifiManager.isWifiEnabled()) {
                    // Wi-Fi is switched on before the reflection step, so it still happens when
                    // the mobile-data method cannot be found.
                    wifiManager.setWifiEnabled(true);
                }
            }
            android.net.ConnectivityManager conMgr = (android.net.ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // Mobile data is turned on through a hidden ConnectivityManager method reached by
            // reflection; lookup, access and invocation failures are logged as warnings, anything
            // else as an error.
            Method setMobileDataEnabledMethod = android.net.ConnectivityManager.class.getDeclaredMethod(
                    "setMobileDataEnabled", boolean.class);
            setMobileDataEnabledMethod.setAccessible(true);
            setMobileDataEnabledMethod.invoke(conMgr, true);
        } catch (NoSuchMethodException e) {
            Ulog.w(TAG, WzUtils.getExceptionMsg(e));
        } catch (InvocationTargetException e) {
            Ulog.w(TAG, WzUtils.getExceptionMsg(e));
        } catch (IllegalAccessException e) {
            Ulog.w(TAG, WzUtils.getExceptionMsg(e));
        } catch (Exception e) {
            Ulog.e(TAG, WzUtils.getExceptionMsg(e));
        }
    }

    public static void showRandomInteger(int aStart, int aEnd, Random aRandom) {
        if (aStart > aEnd) {
            throw new IllegalArgumentException("Start cannot exceed End.");
        }
        // get the range, casting to long to avoid overflow problems
        long range = (long) aEnd - (long) aStart + 1;
        // compute a fraction of the range, 0 <= frac < range
        long fraction = (long) (range * aRandom.nextDouble());
        int randomNumber = (int) (fraction + aStart);
    }

    /**
     * Returns a value in [aStart, aEnd) because nextDouble is below 1: start 2, end 5 and a draw
     * of 0.5 give 3.5. Equal bounds always return aStart.
     */
    public static double showRandomNumber(double aStart, double aEnd, Random aRandom) {
        if (aStart > aEnd) {
            throw new IllegalArgumentException("Start cannot exceed End.");
        }
        double range = aEnd - aStart;
        double randomNumber = aStart + (range * aRandom.nextDouble());
        return randomNumber;
    }
}
