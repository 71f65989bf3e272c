// Stand-in for the QianXun SDK common library (com.cyrenex.android; not served, a host that is not rebuilt): app and device facts. Phone number and IMEI are not read (no phone permission here) and
// come back empty.
package com.cyrenex.android.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.PrintWriter;
import java.io.StringWriter;

public class PublicLib {
    private static PackageInfo info(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = info(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = info(context);
        return info == null ? "" : info.versionName;
    }

    public static String getAppPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getPhoneNum(Context context) {
        return "";
    }

    public static String getIMEI(Context context) {
        return "";
    }

    public static String getThrowableMsg(Throwable t) {
        StringWriter sw = new StringWriter();
        t.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }
}
