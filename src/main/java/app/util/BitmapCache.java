/*
 * Shares one lazily created LRU map of decoded bitmaps keyed by string; get and put pass straight
 * through to it.
 */
package app.util;

import android.graphics.Bitmap;

import androidx.collection.LruCache;

public class BitmapCache {

    public LruCache<String, Bitmap> cache = null;
    public static BitmapCache instance;

    public BitmapCache() {
        // The limit is one eighth of the maximum heap in bytes, and sizeOf reports bytes per row
        // times height, so eviction follows memory use rather than entry count.
        cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
            @Override
            public int sizeOf(String key, Bitmap value) {
                // 该函数计算缓存值的大小，单位与maxSize一致
                return value.getRowBytes() * value.getHeight();
            }
        };
    }

    public static synchronized BitmapCache getInstance() {
        if (instance == null) {
            instance = new BitmapCache();
        }

        return instance;
    }

    public Bitmap get(String key) {
        return cache.get(key);
    }

    public Bitmap put(String key, Bitmap value) {
        return cache.put(key, value);
    }
}
