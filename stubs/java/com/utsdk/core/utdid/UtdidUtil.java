// Stand-in for the device-id SDK (com.utsdk / com.ut.device; not served, a host that is not rebuilt): a random device id made once and kept in the app's preferences.
package com.utsdk.core.utdid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class UtdidUtil {
    private static final String PREFS = "utdid";

    public static synchronized String getUtdid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 24);
            prefs.edit().putString("id", id).apply();
        }
        return id;
    }
}
