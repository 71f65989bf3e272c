/*
 * Stores objects as Gson JSON in one private SharedPreferences file, keyed by the class's simple
 * name, and reads them back the same way.
 */
package com.meldara.communication.protocol;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 数据类对象的本地化实现辅助类（使用系统SharedPreference，如果数据量大应采用数据库方式）
 */
public class LocalSaveHelper {

    private static final String TAG_SHARED_PREFERENCE = "Tag_Shared_Preference";

    /**
     * 保存对象到本地（利用对象实例的class名作为存储key）
     *
     * @param cxt    应用上下文
     * @param object 待保存的实例对象
     */
    public static void saveObjectToLocal(Context cxt, Object object) {
        String json = AnalysisHelper.toJson(object);
        SharedPreferences preferences = cxt.getSharedPreferences(TAG_SHARED_PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Simple names drop the package, so two classes with the same simple name share one slot
        // and overwrite each other.
        editor.putString(object.getClass().getSimpleName(), json);
        // apply updates memory at once and writes to disk in the background.
        editor.apply();
    }

    /**
     * 从本地获取Bean对象
     *
     * @param cxt    应用上下文
     * @param classB 对应bean的class
     * @return 对应bean实例（需自行转换类型）
     */
    public static Object getObjectFromLocal(Context cxt, Class classB) {
        SharedPreferences preferences = cxt.getSharedPreferences(TAG_SHARED_PREFERENCE, Context.MODE_PRIVATE);
        // A missing key gives an empty string, for which Gson's fromJson returns null.
        String json = preferences.getString(classB.getSimpleName(), "");
        return AnalysisHelper.toProtocol(json, classB);
    }

}
