/*
 * Process-wide singleton holding a counter loaded once from MMKV on first use. getCount logs the
 * value and returns it, and no method here changes it, so it stays at the stored value.
 */
package com.telmeno.core;

import com.telmeno.core.base.utils.MMKVUtils;
import com.telmeno.core.base.utils.log.LogUtils;

import java.util.concurrent.atomic.AtomicLong;

import unnamed.StringResolver;

public final class PersistentCounter {

    private static final String TAG = StringResolver.resolve("");
    private final AtomicLong counter = new AtomicLong(0L);

    private static class InstanceHolder {
        private static final PersistentCounter INSTANCE = new PersistentCounter();
    }

    public static PersistentCounter getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public long getCount() {
        String message = StringResolver.resolve("") + counter;
        LogUtils.logd(StringResolver.resolve(""), message);
        return counter.get();
    }

    private PersistentCounter() {
        // A missing key falls back to 0, so a fresh store starts the counter at zero.
        long storage = MMKVUtils.mmkvWithID(StringResolver.resolve("")).decodeLong(StringResolver.resolve(""), 0L);
        counter.set(storage);
    }



}
