/*
 * Package-private helpers that gather the values LogUtil stamps onto each record: the caller's
 * location from the stack, app version, device number and model, OS release, timestamps, and a
 * multi-line text form of an exception. Every method is static and keeps no state; the stack-tag
 * helper depends on being reached through a fixed call chain.
 */
package com.meldara.log;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteException;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

class LogHelper {

    /**
     * Frame 5 is the right caller only for the chain LogUtil.addRunInfo -> getStackTag() ->
     * getStackTag(String). Calling this overload directly, or adding a wrapper, shifts the
     * reported frame by one level.
     */
    public static String getStackTag(String tag) {
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        StackTraceElement element = elements[5];// 主要是这个[n]:n的值不同，调用层级也就不同，需要调整至合适的层级
        String name = element.getClassName();
        String msg = String.format("%s[%s, %d]",
                name.substring(name.lastIndexOf(".") + 1), element.getMethodName(),
                element.getLineNumber());
        return TextUtils.isEmpty(tag) ? msg : tag + ":" + msg;
    }

    public static String getStackTag() {
        return getStackTag("");
    }

    // 获取版本号
    public static String getVersion(Context context) {
        PackageInfo pi;
        String versionName = "";
        // Any failure in the package lookup is printed and leaves the result as the empty string,
        // so callers get a value rather than an exception.
        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(), 0);
            int version = pi.versionCode;
            versionName = pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    // 获取IMEI号
    public static String getIMEI(Context mContext) {
        // Reads the device id through the telephony service; getDeviceNumber treats a null or
        // empty return as absent.
        TelephonyManager tm = (TelephonyManager) mContext
                .getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }

    /**
     * 获取当前日期时间
     */
    public static String getCurrentDateTime() {
        String curTime;
        Date date = new Date();
        // A new formatter is built on each call, so no formatter instance is shared between
        // threads; the pattern gives year-month-day and 24-hour time in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        curTime = sdf.format(date);
        return curTime;
    }

    /**
     * 程序使用,获取当前日期
     */
    public static String getCurrentDate() {
        String curTime;
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        curTime = sdf.format(date);
        return curTime;
    }

    /**
     * Falls back in order: the supplied number if non-empty, then the telephony device id if
     * non-empty, then a fixed literal, so the result is never null or empty.
     */
    public static String getDeviceNumber(Context context, String deviceNumber) {
        String tempDevice = deviceNumber;
        if (tempDevice == null || tempDevice.isEmpty()) {
            tempDevice = getIMEI(context);
            if (tempDevice == null || tempDevice.isEmpty()) {
                tempDevice = "hiqlog";
            }
        }
        return tempDevice;
    }

    /**
     * 获取异常信息
     */
    public static String getErrorStr(Exception e, String classTag,
                                     String funcTag) {
        // Final layout after the insert at the end: a line with the current date between dashes,
        // then classTag, a line break, funcTag followed directly by the date-time and the Error
        // List banner, the exception class name, then Info: and the details.
        StringBuilder result = new StringBuilder();
        result.append(classTag).append("\r\n").append(funcTag);
        result.append(getCurrentDateTime()).append(
                ":*********************************Error List:\r\n");
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw));
        String stackTrace = sw.toString();
        result.append(e.getClass().getName()).append("\r\nInfo:");
        // SQLite errors get labelled Message, ErrorCode (filled from getCause()) and StackTrace
        // parts; any other exception gets its message, a line break and the full printed stack
        // trace.
        if (e instanceof SQLiteException) {
            SQLiteException dbE = (SQLiteException) e;
            result.append("Message:").append(dbE.getMessage()).append("\r\n");
            result.append("ErrorCode:").append(dbE.getCause()).append("\r\n");
            result.append("StackTrace:").append(stackTrace + "\r\n");
        } else {
            result.append(e.getMessage() + "\r\n" + stackTrace);
        }
        result.append("\r\n");
        return result.insert(0, "\r\n---" + getCurrentDate() + "---\r\n")
        .toString();
    }

    /**
     * 获取异常信息
     */
    public static String getErrorStr(Throwable e, String classTag,
                                     String funcTag) {
        // Produces the same output as the Exception overload; an argument whose static type is
        // Exception binds to that overload instead, so both bodies must stay in step.
        StringBuilder result = new StringBuilder();
        result.append(classTag).append("\r\n").append(funcTag);
        result.append(getCurrentDateTime()).append(
                ":*********************************Error List:\r\n");
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw));
        String stackTrace = sw.toString();
        result.append(e.getClass().getName()).append("\r\nInfo:");
        if (e instanceof SQLiteException) {
            SQLiteException dbE = (SQLiteException) e;
            result.append("Message:").append(dbE.getMessage()).append("\r\n");
            result.append("ErrorCode:").append(dbE.getCause()).append("\r\n");
            result.append("StackTrace:").append(stackTrace + "\r\n");
        } else {
            result.append(e.getMessage() + "\r\n" + stackTrace);
        }
        result.append("\r\n");
        return result.insert(0, "\r\n---" + getCurrentDate() + "---\r\n")
        .toString();
    }

    /**
     * 获取设备型号
     */
    public static String getDeviceType() {
        return Build.MODEL;
    }

    /**
     * 获取系统版本
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
}
