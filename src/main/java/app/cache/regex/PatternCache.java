/*
 * Caches compiled regular expressions by their source string in a size-bounded,
 * least-recently-used map. getPattern looks the string up under the map's lock, compiles on a miss
 * outside the lock, then stores the result under the lock again. The LruCache's map evicts the
 * least recently touched entry once it holds more than maxSize patterns.
 */
package app.cache.regex;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class PatternCache {

    public LruCache<String, Pattern> cache;

    public Pattern getPattern(String raw) {

        Pattern p;
        // get on an access-ordered LinkedHashMap reorders its entries, so even a lookup must hold
        // the lock.
        synchronized (cache) {
            p = cache.map.get(raw);
        }
        if (p == null) {
            // Compiling outside the lock means two threads that miss the same string can both
            // compile it. The later put then replaces the earlier, equivalent Pattern.
            p = Pattern.compile(raw);
            synchronized (cache) {
                cache.map.put(raw, p);
            }
        }

        return p;
    }

    public PatternCache(int maxSize) {
        cache = new LruCache<>(maxSize);
    }

    public static class LruCache<K, V> {
        public int maxSize;
        public LinkedHashMap<K, V> map;

        /**
         * For s = 100 the initial capacity is 100*4/3+1 = 134, and 134 × 0.75 = 100.5, so 100
         * entries fit under the load factor without a resize.
         */
        public LruCache(final int s) {
            maxSize = s;
            // Access-ordered map that drops the least recently used entry once maxSize is exceeded
            map = new LinkedHashMap<K, V>(s * 4 / 3 + 1, 0.75f, true) {
                @Override
                public boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                    // Reads the outer maxSize on every insert and drops at most one entry per put.
                    // With maxSize 100, the 101st distinct pattern evicts the least recently used
                    // one.
                    return size() > maxSize;
                }
            };
        }
    }
}
