/*
 * Keeps a map from file name (without extension) to File, built from the files
 * DirectoryManager.getSonFiles finds under a directory. Each constructor call replaces the static
 * instance returned by getInstance. initCoordinate must run before getDamInfo or
 * getDirectoryManager, which return null until then.
 */
package com.meldara.dam;

import android.content.Context;

import com.meldara.utils.file.DirectoryManager;
import com.meldara.utils.file.Helper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class DamManage {

    private Context mContext;
    private Map<String, File> mDamInfo;
    private static DamManage mInstance;
    private static DirectoryManager mInternalDirectoryManager;

    public DamManage(Context context) {
        mContext = context;
        // Points the shared instance at the newest object, dropping any earlier one.
        mInstance = this;
    }

    public static DamManage getInstance() {
        return mInstance;
    }

    public Map<String, File> getDamInfo() {
        return mDamInfo;
    }

    public static DirectoryManager getDirectoryManager() {
        return mInternalDirectoryManager;
    }

    public void initCoordinate(String damDir, String rootDir) {
        mInternalDirectoryManager = new DirectoryManager(mContext, rootDir,
                mContext.getResources().getString(R.string.dir_prjCfg_fileType));
        mInternalDirectoryManager.initDirectory();
        // The map is rebuilt on every call, so files from earlier scans are dropped.
        mDamInfo = new HashMap<String, File>();
        File[] sonFileInfo = DirectoryManager.getSonFiles(damDir, mContext.getString(R.string.diretory_file_dam));
        addDam(sonFileInfo);
    }

    private void addDam(File[] damInfo) {
        String damName;
        // Null or empty scan results leave the new map empty.
        if (damInfo == null || damInfo.length <= 0) {
            return;
        }
        for (int i = 0; i < damInfo.length; i++) {
            damName = Helper.getFileNameNoEx(damInfo[i].getName());
            // Two files whose names match without extension share one key, and the later one
            // overwrites the earlier.
            mDamInfo.put(damName, damInfo[i]);
        }
    }
}
