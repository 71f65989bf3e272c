/*
 * Opens per-day append streams for named log kinds under the external storage directory, gated by
 * the isLogSave switch. Each create method passes a fixed suffix to createLogStream, which builds
 * the file name from today's date plus that suffix.
 */
package com.qx.wz.util.internal;

import android.os.Environment;
import android.text.TextUtils;

import com.qx.wz.util.WzUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogStreamUtils {

    /**
     * Off by default; while false every create method returns null without touching storage.
     */
    public static boolean isLogSave = false;

    private static final String TAG = "LogStreamUtils";

    public static OutputStream createLogStream(String tail) {
        OutputStream fileOutputStream = null;
        if (!isLogSave) {
            return null;
        }
        if (TextUtils.isEmpty(tail)) {
            return null;
        }
        try {
            File file;
            File filepath = Environment.getExternalStorageDirectory();
            // Missing folders are created with mkdirs before the file is opened.
            file = new File(filepath.getAbsolutePath() + "/BDJL/location/");
            if (!file.exists()) {
                file.mkdirs();
            }
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
            // The file name is today's date followed by the suffix, so the "nmea" suffix gives
            // yyyyMMddnmea; all calls on the same day append to one file, and a new file starts
            // the next day.
            file = new File(file.getAbsolutePath() + "/"
                    + format.format(new Date()) + tail);
            if (!file.exists()) {
                file.createNewFile();
            }
            fileOutputStream = new FileOutputStream(file, true);

        } catch (Exception e) {
            // Errors are logged through Ulog, so they are silent unless its debug flag is set; the
            // caller gets null and must null-check and later close any stream returned.
            Ulog.d(TAG, " Failed to create log file " + WzUtils.getExceptionMsg(e));
            fileOutputStream = null;
        }
        return fileOutputStream;
    }


    public static OutputStream createNmeaAccuracyLogStream() {
        return createLogStream("NmeaAccuracy");
    }

    public static OutputStream createNmeaLogStream() {
        return createLogStream("nmea");
    }

    public static OutputStream createNtripHeartBeatLogStream() {
        return createLogStream("ntrip_heart_beat");
    }

    public static OutputStream createNtripLogStream() {
        return createLogStream("ntrip");
    }

    public static OutputStream createNtripSizeLogStream() {
        return createLogStream("ntrip_size");
    }

    public static OutputStream createObserveLogStream() {
        return createLogStream("observe");
    }

    public static OutputStream createObserveSizeLogStream() {
        return createLogStream("observe_size");
    }

    public static OutputStream createSdkLogStream() {
        return createLogStream("sdk_debug");
    }
}
