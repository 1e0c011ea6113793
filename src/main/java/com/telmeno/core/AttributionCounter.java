/*
 * Numbers each registration made during the first day after the user's attribution time and hands
 * the running number, as a string, to the registering callback. The count is kept in an MMKV
 * store, so numbering continues across restarts. report is empty, and getType returns the fixed
 * type 10030.
 */
package com.telmeno.core;

import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ModuleService;
import com.telmeno.core.base.utils.MMKVUtils;
import com.telmeno.core.base.utils.log.LogUtils;
import com.tencent.mmkv.MMKV;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import unnamed.StringResolver;

public class AttributionCounter implements AdRevenueReporter {
    private final static String TAG = StringResolver.resolve("");
    private final static String KEY_UNUSED = StringResolver.resolve("");
    private final static String KEY_COUNT = StringResolver.resolve("");
    private MMKV store;
    /**
     * The write lock keeps increment, callback and save together, so concurrent registrations each
     * get a distinct number.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    private int count = 0;
    public AttributionCounter(){
        store = MMKVUtils.mmkvWithID(StringResolver.resolve(""));
        // Restores the last saved count, or 0 on a fresh store.
        count = store.getInt(KEY_COUNT,0);
    }
    @Override
    public void report(AdLoader adLoader, EcpmCallback ecpmCallback) {

    }

    @Override
    public void registerCallback(EcpmCallback callback) {
        //only append attribution data for the first day
        IUserService userService =  ModuleService.getService(IUserService.class);
        // Without a user service there is no time window and every registration is counted.
        if(userService != null){
            long installTime = userService.getUserAttributionTime();
            // Window is 86,400,000 ms: attribution at T and a call at T plus 25 hours gives
            // 90,000,000, so it returns without counting or calling back.
            if(System.currentTimeMillis() - installTime > 24*3600*1000L){
                LogUtils.logd(TAG,StringResolver.resolve(""));
                return;
            }
        }
        lock.writeLock().lock();
        try{
            count ++;
            LogUtils.logd(TAG,StringResolver.resolve("")+count);
            // On a fresh store the first counted callback receives "1"; the callback runs while
            // the lock is held.
            callback.onReport(String.valueOf(count));
            store.encode(KEY_COUNT,count);
        }finally {
            lock.writeLock().unlock();
        }
    }

    @Override
    public int getType() {
        return 10030;
    }
}
