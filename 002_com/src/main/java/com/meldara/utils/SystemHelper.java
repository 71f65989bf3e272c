/*
 * Gathers stateless helpers over Android system services, the package manager, shared preferences
 * and Build fields. Most lookups return a default (false, null, 0 or an empty string) when the
 * service or package is missing or the call fails. Version tracking links setVersion and
 * getIsFirstRun through one preferences file. The file-view helpers all build their intent in
 * getFileIntent and differ only in MIME type, plus two extras for audio and video.
 */
package com.meldara.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import java.io.File;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

/**
 * Device, package and preference helpers used across the program.
 */
public class SystemHelper {
    /**
     * The preferences file and key hold the last version code that setVersion recorded and
     * getIsFirstRun reads.
     */
    private static final String VERSION_PREF_NAME = "SystemHelper";
    private static final String VERSION_KEY = "lastVersionCode";

    public static boolean getIsGpsEnable(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing LocationManager counts as GPS off.
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static boolean hasNetWork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Only the active network is checked; a network that exists but is not connected gives
        // false.
        return info != null && info.isConnected();
    }

    public static boolean isOrientationPortrait(Context context) {
        // Anything other than landscape, including an undefined orientation, counts as portrait.
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * 提示打开GPS,确定后进入系统定位设置页
     */
    public static void openGPSHint(final Context context, String title, String message, String ok, String cancel) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Runs only on the positive button; the negative button just dismisses the
                        // dialog.
                        openGPSSettingPage(context);
                    }
                })
                .setNegativeButton(cancel, null)
                .show();
    }

    public static void openGPSSettingPage(Context context) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as an application context,
        // start the settings screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean isAppInstalledPackageName(Context context, String packageName) {
        if (packageName == null || packageName.isEmpty()) {
            return false;
        }
        try {
            // A successful lookup means the package is installed, and NameNotFoundException means
            // it is not.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void startAppFromPackageName(Context context, String packageName) throws PackageManager.NameNotFoundException {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // A package with no launch intent is ignored without notice.
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static int getCurrentVersionCode(Context context) {
        try {
            // Falls back to 0 when the app's own package cannot be found. getIsFirstRun then never
            // sees a newer version.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getCurrentVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 记录已运行过的版本号
     */
    public static void setVersion(Context context, int versionCode) {
        // commit writes synchronously, so the value is saved when the method returns.
        context.getSharedPreferences(VERSION_PREF_NAME, Context.MODE_PRIVATE).edit()
                .putInt(VERSION_KEY, versionCode).commit();
    }

    /**
     * 当前版本比记录的版本新时为首次运行(记录由 setVersion 写入)
     */
    public static boolean getIsFirstRun(Context context) {
        int last = context.getSharedPreferences(VERSION_PREF_NAME, Context.MODE_PRIVATE).getInt(VERSION_KEY, 0);
        // With nothing recorded, the default 0 makes any positive version a first run. For
        // example, a recorded 5 and a current 6 give true, and after setVersion(6) the result is
        // false.
        return getCurrentVersionCode(context) > last;
    }

    /**
     * name picks the preferences file, so values saved by saveToLocal must be read back with the
     * same name and key.
     */
    public static String getFromLocal(Context context, String name, String key, String defValue) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void saveToLocal(Context context, String name, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * 设备IMEI;detectImei 为 false 或无法读取时返回null
     */
    public static String getIMEI(Context context, boolean detectImei) {
        if (!detectImei) {
            return null;
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId may throw, for example when the permission is missing; the catch turns
            // any such failure into null.
            return tm == null ? null : tm.getDeviceId();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * wlan0 的MAC地址(形如 AA:BB:CC:DD:EE:FF),无法读取时返回null
     */
    public static String getMACAddress() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Only the interface named wlan0, in any case, is used; all others are skipped.
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] mac = nif.getHardwareAddress();
                if (mac == null || mac.length == 0) {
                    // The first wlan0 found decides the result; if it has no hardware address, the
                    // method returns null at once.
                    return null;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // %02X prints a negative byte as its unsigned value; for example, (byte) 0xAB
                    // prints as "AB".
                    sb.append(String.format("%02X", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
        }
        // Reached when no wlan0 exists or when listing the interfaces fails.
        return null;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 外部存储可用字节数
     */
    public static long getSDAvailableSize() {
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        // Multiplies available blocks by block size; for example, 1000 blocks of 4096 bytes give
        // 4,096,000. The long variants keep large volumes from overflowing an int.
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }

    public static Drawable getDrawable(Context context, int id) {
        return context.getResources().getDrawable(id);
    }

    public static void changeDrawableLeft(Context context, TextView textView, int drawableId) {
        Drawable d = getDrawable(context, drawableId);
        // setCompoundDrawables draws nothing unless bounds are set, so the drawable's minimum size
        // is applied first.
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        // The top, right and bottom drawables are replaced by null, not kept.
        textView.setCompoundDrawables(d, null, null, null);
    }

    private static Intent getFileIntent(File file, String type) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Passes the file as a file: Uri with the given MIME type; NEW_TASK allows starting the
        // viewer from any context.
        intent.setDataAndType(Uri.fromFile(file), type);
        return intent;
    }

    public static Intent getAllIntent(File file) {
        // The wildcard type leaves any app that views files open as a match.
        return getFileIntent(file, "*/*");
    }

    public static Intent getApkFileIntent(File file) {
        return getFileIntent(file, "application/vnd.android.package-archive");
    }

    public static Intent getAudioFileIntent(File file) {
        Intent intent = getFileIntent(file, "audio/*");
        // Audio and video intents carry the same two extras set to 0, on top of what getFileIntent
        // sets.
        intent.putExtra("oneshot", 0);
        intent.putExtra("configchange", 0);
        return intent;
    }

    public static Intent getVideoFileIntent(File file) {
        Intent intent = getFileIntent(file, "video/*");
        intent.putExtra("oneshot", 0);
        intent.putExtra("configchange", 0);
        return intent;
    }

    public static Intent getImageFileIntent(File file) {
        return getFileIntent(file, "image/*");
    }

    public static Intent getExcelFileIntent(File file) {
        return getFileIntent(file, "application/vnd.ms-excel");
    }

    public static Intent getWordFileIntent(File file) {
        return getFileIntent(file, "application/msword");
    }

    public static Intent getPowerPointFileIntent(File file) {
        return getFileIntent(file, "application/vnd.ms-powerpoint");
    }

    public static Intent getPdfFileIntent(File file) {
        return getFileIntent(file, "application/pdf");
    }
}
