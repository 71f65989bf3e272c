/*
 * A singleton installs itself as the process-wide default uncaught exception handler. For each
 * crash it writes the thread name and stack trace to a timestamped file, then passes the exception
 * on to the handler it replaced.
 */
package com.meldara.corslog;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 异常捕捉写日志: writes an uncaught exception to ZHDCORS/Log on external storage, then hands it
 * to the handler that was there before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static final CrashHandler INSTANCE = new CrashHandler();
	private Thread.UncaughtExceptionHandler mDefaultHandler;

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return INSTANCE;
	}

	public void init(Context context) {
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// Without this check, a second init would store this handler as its own predecessor, and a
		// crash would then recurse forever.
		if (current != this) {
			mDefaultHandler = current;
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			File dir = new File(Environment.getExternalStorageDirectory(), "ZHDCORS/Log");
			dir.mkdirs();
			// Names have one-second resolution, so two crashes in the same second overwrite one
			// file.
			String time = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date());
			PrintWriter pw = new PrintWriter(new FileWriter(new File(dir, "crash-" + time + ".log")));
			pw.println(thread.getName());
			ex.printStackTrace(pw);
			pw.close();
		} catch (Exception e) {
		}
		// A failed log write is swallowed above, so the previous handler still gets the exception
		// and can end the process as before.
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}
}
