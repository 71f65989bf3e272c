/*
 * Writes debug messages to the Android log, and appends operator entries and error reports to text
 * files under a log directory. init fills the static instance with the Context, the directory, and
 * the version and device text. While instance is null, operator and the e methods return without
 * doing anything. operator entries are appended to one named file through FileUtil.writeFile. Each
 * e(Throwable) or e(Throwable, String) call writes a new error file of its own.
 */
package com.meldara.gpsmanager.rio;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogUtil {
    public static String MAIN_TAG = "GNSS Tools";
    private static boolean isDebug = false;

    /**
     * 输出所有的操作记录
     */
    public static boolean outputOperator = true;
    public static String operatorLogFileName = "_operator.txt";
    private static LogUtil instance = null;
    /**
     * The pattern uses only dashes, so the formatted time can also serve as part of an error file
     * name.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

    private Context ctx = null;
    private File logPath = null;
    private String versionInfo = null;
    private String deviceInfo = null;

    private LogUtil() {
    }

    /**
     * Creates a bare instance if none exists. That instance has null logPath, versionInfo and
     * deviceInfo, unlike one built by init.
     */
    public static LogUtil getInstance() {
        if (instance == null) {
            instance = new LogUtil();
        }

        return instance;
    }

    public static void init(Context ctx, File logPath) {
        // Each call replaces the whole instance, so a second init discards the earlier directory
        // and info.
        instance = new LogUtil();

        LogUtil.instance.ctx = ctx;
        LogUtil.instance.logPath = logPath;

        LogUtil.instance.versionInfo = Util.getVersionInfo(LogUtil.instance.ctx);
        LogUtil.instance.deviceInfo = Util.getDeviceInfo();
    }


    public static void d(String msg) {
        d(LogUtil.MAIN_TAG, msg);
    }

    /**
     * 与系统日志一致, 仅在 isDebug 为 true 时输出
     *
     * @param tag
     * @param msg
     */
    public static void d(String tag, String msg) {
        // isDebug is private and starts false, and no method here sets it to true, so Log.d is not
        // reached as the class stands.
        if (LogUtil.isDebug) {
            Log.d(tag, msg);
        }
    }

    public static void threadSleepException(Exception e) {
    }

    public static void operator(@NonNull String msg) {
        LogUtil.operator(LogUtil.operatorLogFileName, msg);
    }

    public static void operator(String logFileName, @NonNull String msg) {
        if (!LogUtil.outputOperator) {
            return;
        }
        // Returns silently until an instance exists, which init normally provides.
        if (LogUtil.instance == null) {
            return;
        }
        // A null or blank name falls back to operatorLogFileName.
        if (logFileName == null || logFileName.trim().length() < 1) {
            logFileName = LogUtil.operatorLogFileName;
        }

        StringBuilder sb = new StringBuilder();
        sb.append(LogUtil.instance.dateFormat.format(new Date()));
        sb.append(" --- ");
        sb.append(msg);
        // Each entry reads "<yyyy-MM-dd-HH-mm-ss> --- msg" ending in CRLF. That terminator is what
        // separates entries, because the two-argument writeFile appends without adding a newline.
        sb.append("\r\n");

        String hisFileName = logFileName;
        // Adds .txt when it is missing, so "gps" becomes "gps.txt" while "_operator.txt" stays as
        // is.
        if (!hisFileName.endsWith(".txt")) {
            hisFileName += ".txt";
        }
        File msgFile = new File(LogUtil.instance.logPath, hisFileName);
        try {
            FileUtil.writeFile(msgFile, sb.toString());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void e(Throwable exp) {
        if (LogUtil.instance != null) {
            LogUtil.e(exp, "");
        }
    }

    public static void e(Throwable exp, String message) {
        if (LogUtil.instance != null) {
            // Adding milliseconds after the second-level date keeps two errors raised within the
            // same second in separate files, unless they share a millisecond.
            long timestamp = System.currentTimeMillis();
            // 错误日志文件
            String mLogFile = "error-"
                    + LogUtil.instance.dateFormat.format(new Date()) + "-"
                    + timestamp + ".txt";
            File logFile = new File(LogUtil.instance.logPath, mLogFile);

            LogUtil.e(exp, message, logFile);
        }
    }

    public static void e(Throwable exp, File exFile) {
        LogUtil.e(exp, "", exFile);
    }

    public static void e(Throwable exp, String message, File exFile) {
        if (LogUtil.instance != null) {
            // 获取错误错误信息
            String errorMsg = Util.getErrorInfo(exp);
            // 构造日志文件内容
            StringBuffer sb = new StringBuffer();
            // The file holds versionInfo, the optional message line, deviceInfo and then the text
            // from Util.getErrorInfo, with no separators added here.
            sb.append(LogUtil.instance.versionInfo);
            // message must be non-null, since isEmpty is called on it. An empty message adds no
            // line.
            if (!message.isEmpty()) {
                sb.append("message = " + message + "\n");
            }
            sb.append(LogUtil.instance.deviceInfo);
            sb.append(errorMsg);

            try {
                FileUtil.writeFile(exFile, sb.toString());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
