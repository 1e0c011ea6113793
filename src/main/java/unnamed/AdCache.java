/*
 * Keeps one shared AdCache, created lazily by getInstance. It holds concurrent maps of loaders and
 * their load timestamps keyed by string, a lock-guarded request set, a FIFO request queue and a
 * cache lifetime. The lifetime is static, so setCacheDuration changes it for every reader.
 */
package unnamed;

import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.base.common.ad.SceneAdRequest;

import java.util.HashSet;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class AdCache {
    private ConcurrentMap<String, AdLoader> adLoaders = new ConcurrentHashMap<>();
    private ConcurrentMap<String, Long> loadTimestamps = new ConcurrentHashMap<>();

    private volatile Set<SceneAdRequest> requests = new HashSet<>();
    private ReadWriteLock lock = new ReentrantReadWriteLock();

    //广告请求队列
    private Queue<SceneAdRequest> requestQueue = new LinkedBlockingQueue<>();

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile AdCache instance;
    /**
     * Milliseconds; 45 minutes gives 2,700,000.
     */
    private static long cacheDuration = TimeUnit.MINUTES.toMillis(45);

    private AdCache() {
    }

    public static AdCache getInstance() {
        if (instance == null) {
            synchronized (AdCache.class) {
                // Rechecked under the lock so two threads that both saw null cannot create two
                // instances.
                if (instance == null) {
                    instance = new AdCache();
                }
            }
        }
        return instance;
    }

    private static final String tag = StringResolver.resolve("");


    /**
     * Converts minutes to milliseconds, e.g. 30 gives 1,800,000; zero or negative input is stored
     * as given.
     */
    public void setCacheDuration(int minutes) {
        cacheDuration = TimeUnit.MINUTES.toMillis(minutes);
    }
}
