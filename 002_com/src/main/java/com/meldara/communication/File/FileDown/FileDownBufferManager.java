/*
 * Stores download records as JSON strings in a private SharedPreferences file named after this
 * class, keyed by file id. The public getBuffer looks a record up by parsing every stored value
 * and comparing its fileId. If nothing matches, it saves the caller's record and returns it
 * unchanged. If a record matches, it returns the stored one instead of the caller's object, so the
 * stored fields win.
 */
package com.meldara.communication.File.FileDown;

import android.content.Context;
import android.content.SharedPreferences;

import com.meldara.communication.protocol.AnalysisHelper;

import java.util.Map;

/**
 * *描述: SharedPreference 读写FileDownInfo缓存对象
 */
public class FileDownBufferManager {
    private static final String TAG = FileDownBufferManager.class.getSimpleName();

    /**
     * *描  述:获取文件下载对象
     */
    private static FileDownInfo getBuffer(Context context, String id) {
        // Both private methods open the same store, because the name is always the class's simple
        // name.
        SharedPreferences sharedPreferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        Map<String, ?> all = sharedPreferences.getAll();
        // Linear scan: every stored value is parsed before its id is compared, so lookup cost
        // grows with the number of saved records.
        for (Map.Entry<String, ?> entry : all.entrySet()) {
            // The cast assumes every value in the store is a String written by saveBuffer.
            FileDownInfo info = (FileDownInfo) AnalysisHelper.toProtocol(
                    (String) entry.getValue(), FileDownInfo.class);

            if (info.fileId.equals(id)) {
                return info;
            }
        }
        return null;
    }


    /**
     * *描  述: 缓存文件下载的对象
     */
    private static void saveBuffer(FileDownInfo info, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        // The key is the fileId, so saving a record with the same id replaces the earlier JSON.
        edit.putString(info.fileId, AnalysisHelper.toJson(info));
        // commit writes synchronously and blocks the caller until the value is stored.
        edit.commit();
    }


    /**
     * *描  述: 获取缓存对象，如果缓存对象不存在自动创建
     */
    public static FileDownInfo getBuffer(Context context, FileDownInfo info) {
        // Example: on the first call for id "a" nothing is found, so the argument is saved and
        // returned; a later call with a fresh "a" object returns the saved copy.
        FileDownInfo buffer = getBuffer(context, info.fileId);
        if (buffer == null) {
            saveBuffer(info, context);
        } else {
            info = buffer;
        }

        return info;
    }

}
