/*
 * Static Android helpers that read the app key from manifest meta-data, turn exceptions into
 * stack-trace strings, measure external storage, read telephony values and query or toggle the
 * Bluetooth adapter. Most methods catch their own exceptions and fall back to a default ("",
 * false, null or an empty list), so callers must tell a default apart from a real value. The
 * paired-box check chains three methods: isMagicBoxPaired asks getPairedMagicBoxAddress() for
 * bonded addresses, which hands the adapter's bonded set to the Set overload for name filtering.
 */
package com.qx.wz.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class WzUtils {

    private static String TAG = "WzUtils";

    /**
     * Returns the "com.cyrenex.api.appKey" manifest meta-data value, or "" when the context is null,
     * the entry is absent or the package lookup fails.
     */
    public static String getAppKey(Context context) {
        String key = "";

        // get from manifest
        if (context != null) {
            try {
                // The package-manager flag value is passed as is; a missing package lands in the
                // catch and leaves key as "".
                PackageInfo info = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), 16512);

                if (info != null && info.applicationInfo != null) {
                    Bundle bundle = info.applicationInfo.metaData;
                    if (bundle != null) {
                        Object obj = bundle.get("com.cyrenex.api.appKey");
                        if (obj != null) {
                            // Any meta-data type is accepted and turned into text, so a numeric
                            // entry comes back as its decimal string.
                            key = obj.toString();
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        return key;
    }

    /**
     * Writes the full stack trace, including any cause chain, into a string; returns null for a
     * null exception.
     */
    public static String getExceptionMsg(Exception e) {
        String errorMsg = null;
        if (e != null) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            errorMsg = sw.toString();
            pw.close();
        }
        return errorMsg;
    }

    public static long getExternalStorageAvailaleSize() {
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        // API 18 and later use the long getters; older releases fall back to the int versions.
        long blockSize = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? stat
                .getBlockSizeLong() : stat.getBlockSize();
        long availableBlocks = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? stat
                .getAvailableBlocksLong() : stat.getAvailableBlocks();
        // Free bytes are free blocks times block size, e.g. 1,000 blocks of 4,096 bytes give
        // 4,096,000. Exceptions from StatFs are not caught here.
        return availableBlocks * blockSize;
    }

    public static String getExternalStoragePath() {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        return path;
    }

    public static long getExternalStorageTotalSize() {
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? stat
                .getBlockSizeLong() : stat.getBlockSize();
        long blockCount = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? stat
                .getBlockCountLong() : stat.getBlockCount();
        // Same block arithmetic as the free-space method, but over every block of the volume.
        return blockSize * blockCount;
    }

    public static String getIMEI(Context context) {
        String imei = "";
        try {
            if (context != null) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // getDeviceId may itself return null, which is passed through; any exception, such
                // as a missing phone-state permission, yields "" instead.
                imei = tm.getDeviceId();
            }
        } catch (Exception e) {
            e.printStackTrace();
            imei = "";
        }

        return imei;
    }

    /**
     * Returns null when the device has no Bluetooth adapter or the query throws; otherwise the
     * adapter's bonded set.
     */
    public static Set<BluetoothDevice> getPairedBluetoothDevice() {
        Set<BluetoothDevice> devices = null;
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null) {
                devices = adapter.getBondedDevices();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return devices;
    }

    /**
     * Unlike the Set overload, this never returns null: it starts with an empty list and only
     * replaces it when the bonded set is non-empty, so isMagicBoxPaired can iterate the result
     * directly.
     */
    public static List<String> getPairedMagicBoxAddress() {
        List<String> deviceAddress = new ArrayList<>();
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            Set<BluetoothDevice> devices = (adapter == null ? null : adapter.getBondedDevices());
            if (devices != null && devices.size() > 0) {
                deviceAddress = getPairedMagicBoxAddress(devices);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceAddress;
    }

    /**
     * Returns null for a null or empty set, otherwise a list that may be empty. Matching is a
     * case-sensitive substring test on the device name; nameless devices are skipped.
     */
    public static List<String> getPairedMagicBoxAddress(Set<BluetoothDevice> devices) {
        List<String> deviceAddress = null;

        if (devices != null && devices.size() >= 1) {
            deviceAddress = new ArrayList<>();

            try {
                for (BluetoothDevice device : devices) {
                    if (device != null && !TextUtils.isEmpty(device.getName())
                            && device.getName().contains("QX BeiDou Box")) {
                        deviceAddress.add(device.getAddress());
                    }
                }
            } catch (Exception e) {
                // An exception part-way through the loop keeps the addresses collected before it.
                e.printStackTrace();
            }
        }

        return deviceAddress;
    }

    /**
     * Three outcomes: "" for a null context or no stored number, the number itself, or null when
     * the telephony call throws.
     */
    public static String getPhoneNumber(Context context) {
        String phoneNumber = "";
        try {
            if (context == null) {
                phoneNumber = "";
            } else {
                TelephonyManager phoneMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (phoneMgr.getLine1Number() == null) {
                    phoneNumber = "";
                } else {
                    phoneNumber = phoneMgr.getLine1Number();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            phoneNumber = null;
        }
        return phoneNumber;
    }

    /**
     * Same as getExceptionMsg but accepts any Throwable, so Errors can be rendered too.
     */
    public static String getThrowableMsg(Throwable e) {
        String errorMsg = null;
        if (e != null) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            errorMsg = sw.toString();
            pw.close();
        }
        return errorMsg;
    }

    /**
     * Reports whether the adapter is switched on, not merely present; no adapter gives false.
     */
    public static boolean isBluetoothAdapterAvailable() {
        boolean result = false;
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null) {
                result = adapter.isEnabled();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Addresses are compared with exact, case-sensitive equality against the bonded devices whose
     * names pass the box filter.
     */
    public static boolean isMagicBoxPaired(String deviceAddress) {
        try {
            if (TextUtils.isEmpty(deviceAddress)) {
                return false;
            }

            List<String> addresses = WzUtils.getPairedMagicBoxAddress();
            for (int i = 0; i < addresses.size(); i++) {
                if (deviceAddress.equals(addresses.get(i))) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Exceptions are swallowed without logging, so a failure looks the same as having no active
     * network.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean available = false;
        try {
            if (context != null) {
                ConnectivityManager conM = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = conM.getActiveNetworkInfo();
                if (info != null) {
                    available = info.isAvailable();
                }
            }
        } catch (Exception e) {
        }

        return available;
    }

    /**
     * Returns the result of the enable or disable request only when the state has to change; if
     * the adapter is already in the requested state, e.g. enable is true and it is already on, the
     * result is false. With no adapter the call on null throws inside the try and also ends in
     * false.
     */
    public static boolean setBluetoothAdapterEnable(boolean enable) {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            boolean isEnabled = adapter.isEnabled(); // 蓝牙适配器是否可用

            if (enable) {
                if (!isEnabled) {
                    return adapter.enable();
                }
            } else {
                if (isEnabled) {
                    return adapter.disable();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * sleep this thread
     *
     * @param mills
     */
    public static void sleepInMillis(long mills) {
        try {
            // An interrupt or a negative duration is swallowed; when interrupted, sleep clears the
            // thread's interrupt status before throwing, so the caller cannot see it.
            Thread.sleep(mills);
        } catch (Throwable e) {
        }
    }

}
