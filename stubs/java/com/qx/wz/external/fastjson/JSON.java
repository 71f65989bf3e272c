// Stand-in for the QianXun network-RTK SDK (com.qx.wz; not served, a host that is not rebuilt): JSON text to and from objects, done with the served Gson.
package com.qx.wz.external.fastjson;

import com.google.gson.Gson;

public class JSON {
    private static final Gson GSON = new Gson();

    public static String toJSONString(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T parseObject(String text, Class<T> type) {
        return GSON.fromJson(text, type);
    }
}
