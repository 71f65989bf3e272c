/*
 * Returns a value for a key from a cache. It decodes the stored entry when there is one and it is
 * usable. Otherwise it asks the caller's CacheSource to load the value, then stores the new entry
 * for the given number of days. The CacheSource supplies both the decoding and the loading, and
 * LoadResult carries the loaded value together with the entry to store.
 */
package app.cache;

import com.cyrenex.android.cache.Cache;
import com.cyrenex.android.cache.ChocolateCache;

/**
 * 缓存读取
 */
public final class CacheLoading {

    /**
     * Returns null when loadAndBuildCache returns null, and nothing is written then. Exceptions
     * from the source propagate to the caller. An entry that decodes to null is removed before
     * reloading. A non-null LoadResult needs a non-null cacheObject, or the write throws
     * NullPointerException. A null value with a valid cacheObject is still written and null is
     * returned.
     */
    public static <V> V load(String key, int day, CacheSource<V> cacheSource) throws Exception {
        V result = null;
        ChocolateCache.CacheObject cacheObject = Cache.read(key);
        if (cacheObject == null) {
            LoadResult<V> loadResult = cacheSource.loadAndBuildCache(key, null);
            if (loadResult != null) {
                cacheObject = loadResult.cacheObject;
                result = loadResult.value;
                Cache.write(key, cacheObject.mData, cacheObject.mDescription, day);
            }
        } else {
            result = cacheSource.buildData(cacheObject);
            if (result == null) {
                // 清理不能使用的缓存
                Cache.remove(key, day);
                // 重新加载并缓存
                LoadResult<V> loadResult = cacheSource.loadAndBuildCache(key, cacheObject);
                if (loadResult != null) {
                    cacheObject = loadResult.cacheObject;
                    result = loadResult.value;
                    Cache.write(key, cacheObject.mData, cacheObject.mDescription, day);
                }
            }
        }
        return result;
    }

    /**
     *
     * @param <V> value type.
     */
    public interface CacheSource<V> {
        /**
         * 从缓存对象中读取结果对象
         * @return 成功读取会返回结果对象;否则返回 NULL.
         */
        V buildData(ChocolateCache.CacheObject cacheObject);

        /**
         * 加载数据并构造缓存对象
         * @param oldCacheObject 旧缓存信息,存在多种原因使得buildData()时得不到结果对象,此时仍然会回调,缓存对象作为参考;
         *               如果首次或者已经被清理过缓存,缓存对象会是 NULL.
         * @throws Exception 可以抛出到堆栈中.
         */
        LoadResult<V> loadAndBuildCache(String key, ChocolateCache.CacheObject oldCacheObject) throws Exception;
    }

    /**
     * The loader fills both fields. load returns value and stores the data and description of
     * cacheObject under the key.
     */
    public static class LoadResult<V> {
        public V value;
        public ChocolateCache.CacheObject cacheObject;
    }
}
