/*
 * Builds diagnostic text: the app's version name and code, a dump of every field declared on
 * android.os.Build, and a stack trace that also lists each nested cause. A further instance method
 * checks whether a named service is among those running. Failures while reading package or Build
 * data are logged through LogUtil.e and yield default or partial text instead of an exception.
 */
package com.meldara.gpsmanager.rio;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.List;

/**
 * A collection of helper methods.
 */
@SuppressWarnings("unused")
public class Util {

    private static final String TAG = Util.class.getSimpleName();

    public static String getVersionInfo(Context context) {
        // The text stays "versionName = unknown" if the package lookup fails, and a null
        // versionName prints as "null".
        String versionInfo = "versionName = unknown";

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                String versionName = packageInfo.versionName == null ? "null" : packageInfo.versionName;
                int versionCode = packageInfo.versionCode;
                versionInfo = "versionName = " + versionName + "\nversionCode = " + versionCode + "\n";
            }
        } catch (PackageManager.NameNotFoundException e) {
        	LogUtil.e(e, "Util -> getVersionInfo");
        }
        return versionInfo;
    }

    public static String getDeviceInfo() {
        StringBuffer sb = new StringBuffer();
        try {
            Field[] fs = Build.class.getDeclaredFields();
            for (Field f : fs) {
                f.setAccessible(true);
                // Each field is read statically with f.get(null); a null value throws here, and
                // the catch ends the loop, returning the lines gathered so far.
                sb.append(f.getName() + " = " + f.get(null).toString() + "\n");
            }
        } catch (Exception e) {
        	LogUtil.e(e, "Util -> getDeviceInfo");
        }
        return sb.toString();
    }

    public static String getErrorInfo(Throwable throwable) {
        StringWriter writer = new StringWriter();
        PrintWriter pw = new PrintWriter(writer);
        throwable.printStackTrace(pw);

        Throwable cause = throwable.getCause();

        // 循环着把所有的异常信息写入writer中
        while (cause != null) {
            cause.printStackTrace(pw);
            cause = cause.getCause();
        }
        pw.close();// 记得关闭
        return writer.toString();
    }
    
	public boolean isServiceWorking(Context mContext, String serviceName) {  
        boolean isWork = false;  
        ActivityManager myManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);  
        // Asks for at most 40 running services and compares each component's fully qualified class
        // name with serviceName, stopping at the first match.
        List<ActivityManager.RunningServiceInfo> runningService = myManager.getRunningServices(40);  
        if (runningService.size()>0) {
			for (int i = 0; i < runningService.size(); i++) {
				ActivityManager.RunningServiceInfo rsi = runningService.get(i);
				String className = rsi.service.getClassName();
				if (className.toString().equals(serviceName)) {
					isWork = true;
					break;
				}
			}
		}else {
			 return isWork;  
		}
        return isWork;  
    }
}
