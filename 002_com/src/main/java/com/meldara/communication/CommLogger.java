/*
 * Writes diagnostic logs into a directory given to init: each error goes to its own new file named
 * with a timestamp and a millisecond count, holding the app version, every Build field and the
 * stack trace with its causes, while writeLog and writeOperatorLog append one timestamped line per
 * call to a named text file. Both paths do nothing until init has run with a context and the
 * directory exists. Logcat output goes only through logDebug and only when debugEnabled is true.
 * Write failures are printed, never thrown.
 */
package com.meldara.communication;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 底层日志记录工具集合类。
 *
 */
class CommLogger {

	public static String logTag = "Acme Comm Lib"; //调试日志Tag
	// 如果需要在Logcat输出，则设置基础日志记录为True
	private static boolean debugEnabled = false; // 是否开启调试信息输出
	// 设置是否打开日志写入文件，如果需要在文件记录日志，则设置为True
	public static boolean logEnabled = true; // 是否开启日志写入文件功能
	// 设置日志记录文件名
	public static String operatorLogName = "acme_comm_operator.txt"; // 指定用户记录文件名称。

	private static CommLogger instance = null; // 静态单例

	/**
	 * Its output has no spaces or colons, so it can be used inside file names.
	 */
	private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss"); // 日志时间格式
	private Context context = null; // Android上下文
	private File logDir = null; // 日志写入目录
	private String versionInfo = null; // 当前应用版本信息
	private String deviceInfo = null; // 设备信息

	private CommLogger() {
	}

	/**
	 * Reads every declared field of Build reflectively, one "name = value" line each; a field that
	 * cannot be read ends the loop with the lines gathered so far and logs the error.
	 */
	private static String getDeviceInfo() {
		StringBuffer sb = new StringBuffer();
		try {
			Field[] fields = Build.class.getDeclaredFields();
			for (Field field : fields) {
				field.setAccessible(true);
				sb.append(field.getName() + " = " + field.get(null).toString() + "\n");
			}
		} catch (Exception e) {
			logErrorWithMessage(e, "LogUtil -> getDeviceInfo");
		}
		return sb.toString();
	}

	private static String getVersionInfo(Context context) {
		String versionInfo;
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				versionInfo = "versionName = " + (pi.versionName == null ? "null" : pi.versionName) + "\nversionCode = " + pi.versionCode + "\n";
			} else {
				versionInfo = "versionName = unknown";
			}
		} catch (PackageManager.NameNotFoundException e) {
			logErrorWithMessage(e, "LogUtil -> getVersionInfo");
			versionInfo = "versionName = unknown";
		}
		return versionInfo;
	}

	/**
	 * Replaces any previous instance; the version and device text are computed once here and
	 * reused in every error file.
	 */
	public static void init(Context context, File logDir) {
		instance = new CommLogger();
		instance.context = context;
		instance.logDir = logDir;
		instance.versionInfo = getVersionInfo(instance.context);
		instance.deviceInfo = getDeviceInfo();
	}

	/**
	 * Opened in append mode, so existing content is kept; the text is encoded with the platform
	 * default charset.
	 */
	private static void appendToFile(File file, String contents) throws IOException {
		if (!file.exists()) {
			file.createNewFile();
		}
		FileOutputStream writer = new FileOutputStream(file, true);
		try {
			writer.write(contents.getBytes());
		} finally {
			writer.close();
		}
	}

	public static void logException(Exception e) {
	}

	public static void logMessage(String message) {
		logDebug(logTag, message);
	}

	public static void logDebug(String tag, String message) {
		if (debugEnabled) {
			Log.d(tag, message);
		}
	}

	public static void logError(Throwable e) {
		logErrorWithMessage(e, "");
	}

	public static void logErrorWithMessage(Throwable e, String message) {
		if (instance == null) {
			return;
		}
		if (instance.context == null) {
			return;
		}
		if (instance.logDir == null || !instance.logDir.exists()) {
			return;
		}
		long now = System.currentTimeMillis();
		// The millisecond count keeps two errors within the same second from sharing one file.
		String fileName = "acme_comm_error" + "-" + instance.dateFormat.format(new Date()) + "-" + now + ".txt";
		File logFile = new File(instance.logDir, fileName);
		writeErrorLog(e, message, logFile);
	}

	private static void writeErrorLog(Throwable e, String message, File errorLogFile) {
		if (instance == null) {
			return;
		}
		if (instance.context == null) {
			return;
		}
		if (errorLogFile == null) {
			return;
		}
		String stackTraceStr = stackTraceOf(e);
		StringBuffer sb = new StringBuffer();
		sb.append(instance.versionInfo);
		// message must be non-null; logError passes an empty string, which leaves out the message
		// line.
		if (!message.isEmpty()) {
			sb.append("message = " + message + "\n");
		}
		sb.append(instance.deviceInfo).append(stackTraceStr);
		try {
			appendToFile(errorLogFile, sb.toString());
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}

	private static String stackTraceOf(Throwable e) {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		e.printStackTrace(pw);
		// After the main trace, the trace of each cause in the chain is printed as well.
		Throwable cause = e.getCause();
		while (cause != null) {
			cause.printStackTrace(pw);
			cause = cause.getCause();
		}
		pw.close();
		return sw.toString();
	}

	public static void writeOperatorLog(@NonNull String message) {
		writeLog(operatorLogName, message);
	}

	public static void writeLog(String logName, @NonNull String message) {
		if (instance == null) {
			return;
		}
		if (instance.context == null) {
			return;
		}
		if (instance.logDir == null || !instance.logDir.exists()) {
			return;
		}
		if (!logEnabled) {
			return;
		}
		// Null or blank names fall back to the operator log, and ".txt" is added when missing, so
		// "gps" writes to gps.txt.
		if(logName == null || logName.trim().length() < 1) {
			logName = operatorLogName;
		}
		StringBuilder sb = new StringBuilder();
		// Each entry is one line: the formatted time, " --- ", the message and CRLF.
		sb.append(instance.dateFormat.format(new Date())).append(" --- ");
		sb.append(message).append("\r\n");
		File logFile = new File(instance.logDir, logName.endsWith(".txt") ? logName : (logName + ".txt"));
		try {
			appendToFile(logFile, sb.toString());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
