/*
 * Singleton that keeps a daily running total of eCPM per ad show, derives ARPU from it and
 * persists the state as JSON in MMKV. It resets the counters when the stored day is not today. The
 * path is report, then processEcpm, then dispatch, then accumulateEcpm, which updates the shared
 * fields under a write lock. The callback fires only when ARPU changes and a separately stored
 * first-day mark still equals today. dispatch is also used by ArpuStatsManager and EcpmReporter to
 * turn a double into a BigDecimal for their callbacks.
 */
package com.telmeno.core;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.base.utils.MMKVUtils;
import com.telmeno.core.base.utils.log.LogUtils;
import com.tencent.mmkv.MMKV;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import unnamed.StringResolver;

public class EcpmStatsManager implements AdRevenueReporter {
    private static final String TAG = StringResolver.resolve("");

    private static final String storeKey = StringResolver.resolve("");
    private static final String accumulativeKey = StringResolver.resolve("");
    private static final String dateKey = StringResolver.resolve("");

    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    /**
     * Each format call happens in the constructor or under the write lock, which matters because
     * SimpleDateFormat is not thread-safe.
     */
    private final SimpleDateFormat dateFormat;
    private final MMKV store;
    private int showCount;
    private BigDecimal accumulativeEcpm;
    private BigDecimal accumulativeArpu;
    /**
     * Formatted day of the last accumulation. It is null before any record exists, which makes
     * isSameDay false and forces a reset on the first show.
     */
    private String cacheDay;

    @Override
    public void registerCallback(EcpmCallback inCallback) {

    }

    private void processEcpm(String source, double ecpm, EcpmCallback callback) {
        dispatch(ecpm, revenue -> accumulateEcpm(source, callback, revenue));
    }

    private void accumulateEcpm(String source, EcpmCallback callback, BigDecimal ecpm) {
        this.lock.writeLock().lock();
        try {
            LogUtils.logd(TAG, StringResolver.resolve("") + source);
            LogUtils.logd(TAG, StringResolver.resolve("") + ecpm);
            // On a new day all three counters go back to zero before this show is added, so the
            // totals only cover the current day.
            boolean sameDay = this.isSameDay(this.cacheDay);
            if (!sameDay) {
                this.showCount = 0;
                this.accumulativeEcpm = new BigDecimal(0);
                this.accumulativeArpu = new BigDecimal(0);
            }

            LogUtils.logd(TAG, StringResolver.resolve("") + this.showCount);
            LogUtils.logd(TAG, StringResolver.resolve("") + this.accumulativeEcpm.toString());
            LogUtils.logd(TAG, StringResolver.resolve("") + this.accumulativeArpu.toString());
            ++this.showCount;
            this.accumulativeEcpm = this.accumulativeEcpm.add(ecpm);
            LogUtils.logd(TAG, StringResolver.resolve("") + this.showCount);
            LogUtils.logd(TAG, StringResolver.resolve("") + this.accumulativeEcpm.toString());
            BigDecimal multiply = this.accumulativeEcpm.multiply(BigDecimal.valueOf(100L));
            // The formula matches ArpuStatsManager: two shows of 3.0 and 4.5 total 7.5, and 7.5
            // times 100 is 750, divided by 1000 to 3 decimals gives 0.750.
            BigDecimal divide = multiply.divide(BigDecimal.valueOf(1000L), 3, RoundingMode.UP);
            LogUtils.logd(TAG, StringResolver.resolve("") + divide.toString());
            // checkAndMarkToday writes today's day the first time it finds no mark and never
            // rewrites it. Reports therefore happen only on that first day; afterwards totals
            // still accumulate and persist, but no callback fires.
            if (this.checkAndMarkToday()) {
                LogUtils.logd(TAG, StringResolver.resolve(""));
                if (divide.compareTo(this.accumulativeArpu) != 0) {
                    LogUtils.logd(TAG, StringResolver.resolve(""));
                    if (callback != null) {
                        callback.onReport(divide.toString());
                    }
                }
            } else {
                LogUtils.logd(TAG, StringResolver.resolve(""));
            }

            LogUtils.logd(TAG, StringResolver.resolve(""));
            this.accumulativeArpu = divide;
            // cacheDay is refreshed after the update, so a later call on the same day continues
            // the totals instead of resetting them.
            this.cacheDay = this.dateFormat.format(System.currentTimeMillis());
            String json = CacheRecord.toJson(this.showCount, this.accumulativeEcpm.toString(), this.accumulativeArpu.toString(), this.cacheDay);
            this.store.putString(storeKey, json);
        } finally {
            this.lock.writeLock().unlock();
        }
    }

    private boolean isSameDay(String day) {
        if (TextUtils.isEmpty(day)) {
            return false;
        } else {
            String currentDay = this.dateFormat.format(System.currentTimeMillis());
            return day.equals(currentDay);
        }
    }

    /**
     * The holder class is initialised on the first getInstance call, and JVM class initialisation
     * builds the instance exactly once.
     */
    public static EcpmStatsManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private boolean checkAndMarkToday() {
        String day = this.store.getString(dateKey, null);
        if (TextUtils.isEmpty(day)) {
            String currentDay = this.dateFormat.format(System.currentTimeMillis());
            this.store.putString(dateKey, currentDay);
            return true;
        } else {
            String currentDay = this.dateFormat.format(System.currentTimeMillis());
            return day.equals(currentDay);
        }
    }

    @Override
    public void report(AdLoader adLoader, EcpmCallback callback) {
        if (adLoader == null) {
            return;
        }
        processEcpm(adLoader.getSourceName(), adLoader.getEcpmValue(), callback);
    }

    public void dispatch(double ecpm, DecimalCallback callback) {
        // BigDecimal.valueOf goes through Double.toString, so 0.1 becomes exactly 0.1 rather than
        // its binary expansion. The callback runs on the calling thread before dispatch returns.
        callback.onResult(BigDecimal.valueOf(ecpm));
    }

    /**
     * Restores the persisted counters and day. A stored day from an earlier date triggers a reset
     * on the next accumulation. An empty or unparsable store leaves zeros and a null day.
     */
    private EcpmStatsManager() {
        this.dateFormat = new SimpleDateFormat(StringResolver.resolve(""), Locale.getDefault());
        this.store = MMKVUtils.mmkvWithID(StringResolver.resolve(""));
        this.showCount = 0;
        String json = this.store.getString(storeKey, null);
        if (!TextUtils.isEmpty(json)) {
            CacheRecord record = JSON.parseObject(json, CacheRecord.class);
            if (record != null) {
                this.showCount = record.showCount;
                this.accumulativeEcpm = new BigDecimal(record.accumulativeEcpm);
                this.accumulativeArpu = new BigDecimal(record.accumulativeArpu);
                this.cacheDay = record.cacheDayArpu;
            }
        }

        if (this.accumulativeEcpm == null) {
            this.accumulativeEcpm = new BigDecimal(0);
        }

        if (this.accumulativeArpu == null) {
            this.accumulativeArpu = new BigDecimal(0);
        }

    }

    @Override
    public int getType() {
        return 10;
    }

    private static class SingletonHolder {
        private static final EcpmStatsManager INSTANCE = new EcpmStatsManager();

        private SingletonHolder() {
        }
    }

    /**
     * Same persisted shape as in ArpuStatsManager, plus the day the totals belong to.
     */
    private static class CacheRecord {
        @JSONField(
                name = "accumulativeARPU"
        )
        public String accumulativeArpu;
        @JSONField(
                name = "cacheDayARPU"
        )
        public String cacheDayArpu;
        @JSONField(
                name = "accumulativeEcpm"
        )
        public String accumulativeEcpm;
        @JSONField(
                name = "currentAdShowCount"
        )
        public int showCount;

        public static String toJson(int showCount, String accumulativeEcpm, String accumulativeArpu, String cacheDayArpu) {
            CacheRecord record = new CacheRecord();
            record.showCount = showCount;
            record.accumulativeEcpm = accumulativeEcpm;
            record.accumulativeArpu = accumulativeArpu;
            record.cacheDayArpu = cacheDayArpu;
            return JSON.toJSONString(record);
        }
    }

    public interface DecimalCallback {
        void onResult(BigDecimal result);
    }
}
