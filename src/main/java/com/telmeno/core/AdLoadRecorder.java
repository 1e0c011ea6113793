/*
 * Counts ad loaders that reach load state 4 or 6 and keeps the running total in an MMKV store, so
 * the count survives restarts. The constructor reads the saved count once. Each qualifying report
 * call then raises the count under a write lock, logs the source name and the new count, hands the
 * count as a string to the callback and writes it back to the store.
 */
package com.telmeno.core;

import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.base.utils.MMKVUtils;
import com.telmeno.core.base.utils.log.LogUtils;
import com.tencent.mmkv.MMKV;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import unnamed.StringResolver;

public class AdLoadRecorder implements AdRevenueReporter {
    private static final String logTag = StringResolver.resolve("");
    private static final String secondaryKey = StringResolver.resolve("");
    private static final String countKey = StringResolver.resolve("");
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    private final MMKV store;
    private int loadCount;

    public AdLoadRecorder() {
        store = MMKVUtils.mmkvWithID(StringResolver.resolve(""));
        // A missing key starts the count at zero.
        loadCount = store.getInt(countKey, 0);
    }

    @Override
    public int getType() {
        return 5;
    }

    @Override
public void registerCallback(EcpmCallback cb) {
    }

    @Override
    public void report(AdLoader loader, EcpmCallback callback) {
        if (loader == null) {
            return;
        }
        int loaderType = loader.getLoadState();

        // Loaders in any other state are not counted and the callback is not called.
        if(loaderType!=4 && loaderType!=6) {
            return;
        }
        lock.writeLock().lock();
        try {
            loadCount++;
            String adName = loader.getSourceName();
            LogUtils.logd(logTag, StringResolver.resolve("")+adName);
            LogUtils.logd(logTag, StringResolver.resolve("")+loadCount);

            // The callback is used without a null check, so callers must pass one. It runs while
            // the write lock is held and before the new count is persisted.
            callback.onReport(String.valueOf(loadCount));
            store.encode(countKey, loadCount);
        } finally {
            lock.writeLock().unlock();
        }
    }
}
