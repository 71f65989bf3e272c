package com.meldara.controlset.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.io.File;

/**
 * Tells the media scanner about new or changed files so that they show up over MTP and in the
 * media store. A directory is scanned file by file.
 */
public class NotifySystemScanFile {
    private static Context mContext;

    public static void init(Context context) {
        mContext = context;
    }

    public static void notifySystemToScan(String filePath) {
        if (filePath != null) {
            notifySystemToScan(new File(filePath));
        }
    }

    public static void notifySystemToScan(File file) {
        if (null == file || !file.exists() || null == mContext) {
            return;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    notifySystemToScan(child);
                }
            }
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(file));
            mContext.sendBroadcast(intent);
        } catch (Exception e) {
            Log.e(NotifySystemScanFile.class.getSimpleName(), String.valueOf(e.getMessage()));
        }
    }
}
