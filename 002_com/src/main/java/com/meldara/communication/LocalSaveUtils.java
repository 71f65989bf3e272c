/*
 * Saves and loads objects as Gson JSON strings in one private SharedPreferences file,
 * local_save_sp, keyed by a name derived from the class or Type. Reads return null when nothing is
 * stored, the string is empty or the JSON does not parse. The Class overloads key by getName and
 * the Type overloads by toString, so an object must be read with the same kind of overload it was
 * written with.
 */
package com.meldara.communication;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class LocalSaveUtils {

    private static final String DEFAULT_SP_NAME = "local_save_sp";

    public static <T> T getObject(Context context, Class<T> cls) {
        String result = getString(context, getKey(cls), null);
        T model = null;
        // Missing, empty or malformed data all yield null; parse exceptions are swallowed so
        // callers need only check for null.
        if (!TextUtils.isEmpty(result)) {
            try {
                model = new Gson().fromJson(result, cls);
            } catch (Exception e) {
            }
        }
        return model;
    }

    public static <T> T getObject(Context context, Type typeOfT) {
        String result = getString(context, getKey(typeOfT), null);
        T model = null;
        if (!TextUtils.isEmpty(result)) {
            try {
                model = new Gson().fromJson(result, typeOfT);
            } catch (Exception e) {
            }
        }
        return model;
    }

    public static void putObject(Context context, Object object) {
        String result = new Gson().toJson(object);
        // The key comes from the runtime class, so a subclass instance is stored under the
        // subclass name; object must not be null, since getClass would throw.
        putString(context, getKey(object.getClass()), result);
    }

    public static void putObject(Context context, Object object, Type type) {
        String result = new Gson().toJson(object);
        // For a plain class passed as a Type, toString gives "class com.x.Foo" while getKey(Class)
        // gives "com.x.Foo", so this entry is not found by getObject(context, Foo.class).
        putString(context, getKey(type), result);
    }

    public static void removeObject(Context context, Class<?> cls) {
        remove(context, getKey(cls));

    }

    public static void removeObject(Context context, Type type) {
        remove(context, getKey(type));
    }

    public static String getKey(Class<?> cls) {
        String key = cls.getName();
        return key;
    }

    public static String getKey(Type type) {
        String key = type.toString();
        return key;
    }

    public static void remove(Context context, String key) {
        SharedPreferences pref = context.getSharedPreferences(DEFAULT_SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.remove(key);
        // commit writes synchronously and its boolean result is not checked, so a failed write
        // goes unreported.
        editor.commit();
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences pref = context.getSharedPreferences(DEFAULT_SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static String getString(Context context, String key, String defaultValue) {
        SharedPreferences pref = context.getSharedPreferences(DEFAULT_SP_NAME, Context.MODE_PRIVATE);
        // Returns defaultValue when the key is absent; getObject passes null here.
        return pref.getString(key, defaultValue);
    }
}
