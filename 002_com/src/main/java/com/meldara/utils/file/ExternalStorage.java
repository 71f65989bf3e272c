/*
 * Collects storage roots into a fresh map keyed by the two constants. The primary entry is always
 * added; the secondary entry is added only when the environment lists a writable directory.
 */
package com.meldara.utils.file;

import android.os.Environment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Storage roots: "sdCard" is the primary external storage, "externalSdCard" a mounted removable
 * card when the system names one.
 */
public class ExternalStorage {
    public static final String SD_CARD = "sdCard";
    public static final String EXTERNAL_SD_CARD = "externalSdCard";

    public static Map<String, File> getAllStorageLists() {
        Map<String, File> map = new HashMap<>();
        map.put(SD_CARD, Environment.getExternalStorageDirectory());
        String secondary = System.getenv("SECONDARY_STORAGE");
        if (secondary != null) {
            // Paths are joined by File.pathSeparator and the first writable directory wins, so
            // "/a:/b" with /a missing yields /b.
            for (String path : secondary.split(File.pathSeparator)) {
                File dir = new File(path);
                if (dir.isDirectory() && dir.canWrite()) {
                    map.put(EXTERNAL_SD_CARD, dir);
                    break;
                }
            }
        }
        return map;
    }

    /**
     * 主外部存储路径,以 "/" 结尾
     */
    public static String getSdCardPath() {
        // Ends with a separator so callers can append a relative name directly.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    }
}
