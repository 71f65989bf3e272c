/*
 * Keeps one process-wide Context set by init, and uses it to broadcast media-scan requests for
 * single files.
 */
package com.meldara.log;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.io.File;

/**
 * Context holder of the log package; lets the media scanner see new log files.
 */
public class Utils {
    private static Context mContext;

    public static void init(Context context) {
        mContext = context;
    }

    public static void notifySystemToScan(File file) {
        // If init has not been called, or the file is null or missing, the call does nothing.
        if (null == file || !file.exists() || null == mContext) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(file));
            mContext.sendBroadcast(intent);
        } catch (Exception e) {
            // String.valueOf keeps a null exception message from breaking the log call.
            Log.e(Utils.class.getSimpleName(), String.valueOf(e.getMessage()));
        }
    }
}
