// Stand-in for the QianXun SDK common library (com.cyrenex.android; not served, a host that is not rebuilt): one shared ChocolateCache file in the app's temporary folder. Each entry keeps the time
// it ends (written "day" days ahead) in front of its description; a read after that time removes
// the entry and gives null.
package com.cyrenex.android.cache;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Arrays;

public class Cache {
    private static final int SIZE = 4 * 1024 * 1024;
    private static final long DAY_MS = 24L * 60 * 60 * 1000;
    private static ChocolateCache sCache;

    private static synchronized ChocolateCache cache() {
        if (sCache == null) {
            sCache = ChocolateCache.open(new File(System.getProperty("java.io.tmpdir"), "chocolate.cache").getAbsolutePath(), SIZE);
        }
        return sCache;
    }

    public static ChocolateCache.CacheObject read(String key) {
        ChocolateCache c = cache();
        ChocolateCache.CacheObject obj = c == null ? null : c.read(key);
        if (obj == null || obj.mDescription == null || obj.mDescription.length < 8) {
            return null;
        }
        long end = ByteBuffer.wrap(obj.mDescription, 0, 8).getLong();
        if (System.currentTimeMillis() > end) {
            c.remove(key);
            return null;
        }
        obj.mDescription = obj.mDescription.length == 8 ? null : Arrays.copyOfRange(obj.mDescription, 8, obj.mDescription.length);
        return obj;
    }

    public static boolean write(String key, byte[] data, byte[] description, int day) {
        ChocolateCache c = cache();
        if (c == null) {
            return false;
        }
        int len = description == null ? 0 : description.length;
        ByteBuffer desc = ByteBuffer.allocate(8 + len);
        desc.putLong(System.currentTimeMillis() + day * DAY_MS);
        if (len > 0) {
            desc.put(description);
        }
        return c.write(key, data, desc.array());
    }

    public static boolean remove(String key, int day) {
        ChocolateCache c = cache();
        return c != null && c.remove(key);
    }
}
