package com.meldara.gis.projectmanager.helper;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.text.format.Formatter;

import java.io.File;

/**
 * Storage paths and free space of the phone storage and the removable card.
 */
public class EnvironmentHelper {

    /**
     * Path of the primary storage (isRemovable false) or of the first removable volume (true).
     * An empty string when no such volume is mounted.
     */
    public static String getStoragePath(Context context, boolean isRemovable) {
        if (!isRemovable) {
            return Environment.getExternalStorageDirectory().getPath();
        }
        StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        if (sm != null) {
            for (StorageVolume volume : sm.getStorageVolumes()) {
                File dir = volume.getDirectory();
                if (volume.isRemovable() && dir != null) {
                    return dir.getPath();
                }
            }
        }
        return "";
    }

    /**
     * "free / total" of the chosen storage, in readable units.
     */
    public static String readSDCard(Context context, boolean isRemovable) {
        String path = getStoragePath(context, isRemovable);
        if (path.isEmpty() || !new File(path).exists()) {
            return "";
        }
        StatFs sf = new StatFs(path);
        long free = sf.getAvailableBytes();
        long total = sf.getTotalBytes();
        return Formatter.formatFileSize(context, free) + " / " + Formatter.formatFileSize(context, total);
    }
}
