/*
 * Keeps a running total of per-show eCPM, derives an ARPU figure from it, persists both as JSON in
 * an MMKV store and passes a changed ARPU to the caller's callback. report takes the source name
 * and eCPM from the loader. processEcpm drops the value once more than a day has passed since the
 * user's attribution time; otherwise it goes through EcpmStatsManager.dispatch, which converts it
 * to BigDecimal and calls accumulate synchronously on the same thread. accumulate changes the
 * shared counters under a write lock and writes them back, so a new instance resumes from the
 * stored state.
 */
package com.telmeno.core;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ModuleService;
import com.telmeno.core.base.utils.MMKVUtils;
import com.telmeno.core.base.utils.log.LogUtils;
import com.tencent.mmkv.MMKV;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import unnamed.StringResolver;

public class ArpuStatsManager implements AdRevenueReporter {
    private static final String TAG = StringResolver.resolve("");
    private static final String storeKey = StringResolver.resolve("");

    /**
     * Only the write lock is ever taken, so it serialises concurrent accumulate calls on the
     * shared counters.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    private final MMKV store = MMKVUtils.mmkvWithID(StringResolver.resolve(""));

    private int showCount;
    private BigDecimal accumulativeEcpm;
    private BigDecimal accumulativeArpu;

    /**
     * Restores the persisted counters. A missing or empty JSON string, or a parse that yields
     * null, leaves the counters at zero through the null checks below.
     */
    public ArpuStatsManager() {
        showCount = 0;
        String json = store.decodeString(storeKey, null);
        if (!TextUtils.isEmpty(json)) {
            ArpuRecord record = JSON.parseObject(json,ArpuRecord.class);
            if(record != null) {
                showCount = record.showCount;
                accumulativeEcpm = new BigDecimal(record.accumulativeEcpm);
                accumulativeArpu = new BigDecimal(record.accumulativeArpu);
            }
        }

        if (accumulativeEcpm == null) {
            accumulativeEcpm = new BigDecimal(0);
        }

        if (accumulativeArpu == null) {
            accumulativeArpu = new BigDecimal(0);
        }
    }

    /**
     * JSON shape of the persisted state. The decimals are kept as strings so BigDecimal precision
     * survives the round trip, and the stored names differ from the field names.
     */
    private static class ArpuRecord {
        @JSONField(name = "currentAdShowCount")
        public int showCount;
        @JSONField(name = "accumulativeEcpm")
        public String accumulativeEcpm;
        @JSONField(name = "accumulativeARPU")
        public String accumulativeArpu;

        public static String toJson(int showCount, String accumulativeEcpm, String accumulativeArpu) {
            ArpuRecord record = new ArpuRecord();
            record.showCount = showCount;
            record.accumulativeEcpm = accumulativeEcpm;
            record.accumulativeArpu = accumulativeArpu;
            return JSON.toJSONString(record);
        }
    }

    @Override
    public void registerCallback(EcpmCallback inCallback) {

    }

    private void processEcpm(String source, double ecpm, EcpmCallback callback) {
        IUserService service = ModuleService.getService(IUserService.class);
        if (service != null) {
            long attributionTime = service.getUserAttributionTime();
            // The gate drops values when strictly more than 86,400,000 ms have passed since
            // attribution. Without an IUserService it is skipped and every value is accumulated.
            boolean isPastOneDayFirst = (System.currentTimeMillis() - attributionTime) > 24 * 60 * 60 * 1000;
            if (isPastOneDayFirst) {
                LogUtils.logd(TAG, StringResolver.resolve(""));
                return;
            }
        }

        EcpmStatsManager.getInstance().dispatch(ecpm, revenue -> accumulate(source, service, callback, revenue));
    }

    private void accumulate(String source,IUserService service,EcpmCallback callback,BigDecimal ecpm){
        lock.writeLock().lock();
        try {
            //记录某个广告源的展示次数，展示金额，并且计算
            LogUtils.logd(TAG, StringResolver.resolve("") + source);
            LogUtils.logd(TAG, StringResolver.resolve("") + ecpm);
            LogUtils.logd(TAG, StringResolver.resolve("") + showCount);
            LogUtils.logd(TAG, StringResolver.resolve("") + accumulativeEcpm.toString());
            LogUtils.logd(TAG, StringResolver.resolve("") + accumulativeArpu.toString());
            // The show count and eCPM total grow on every accumulated show, even when no report
            // fires below.
            ++showCount;
            accumulativeEcpm = accumulativeEcpm.add(ecpm); //添加当前展示ECPM
            LogUtils.logd(TAG, StringResolver.resolve("") + showCount);
            LogUtils.logd(TAG, StringResolver.resolve("") + accumulativeEcpm.toString());
            BigDecimal mul = accumulativeEcpm.multiply(BigDecimal.valueOf(100));
            // ARPU is the eCPM total times 100 divided by 1000, to 3 decimals rounded up. A total
            // of 12.5 gives 1250 / 1000 = 1.250, and a total of 0.0123 gives 0.00123, which rounds
            // up to 0.002.
            BigDecimal currentArpu = mul.divide(BigDecimal.valueOf(1000), 3, RoundingMode.UP);
            LogUtils.logd(TAG, StringResolver.resolve("") + currentArpu.toString());

            // With no user service nothing is reported, but the totals are still updated and
            // saved.
            if (service != null) {
                long attributionTime = service.getUserAttributionTime();
                boolean isWithinOneDay = (System.currentTimeMillis() - attributionTime) <= 24 * 60 * 60 * 1000;
                if (isWithinOneDay) {
                    //ARPU与之前不同的，通过回调返回。
                    if (currentArpu.compareTo(accumulativeArpu) != 0) {
                        LogUtils.logd(TAG, StringResolver.resolve(""));
                        if (callback != null) {
                            callback.onReport(currentArpu.toString());
                        }
                    }
                } else {
                    LogUtils.logd(TAG, StringResolver.resolve(""));
                }
            }

            //更新缓存
            LogUtils.logd(TAG, StringResolver.resolve(""));
            // The new ARPU is stored whether or not it was reported, so the next comparison is
            // against the latest value.
            accumulativeArpu = currentArpu;

            String json = ArpuRecord.toJson(showCount, accumulativeEcpm.toString(), accumulativeArpu.toString());
            // The state is persisted on every show while the lock is still held, so the stored
            // JSON always matches the in-memory counters.
            store.encode(storeKey, json);
        } finally {
            lock.writeLock().unlock();
        }
    }

    @Override
    public void report(AdLoader adLoader, EcpmCallback callback) {
        processEcpm(adLoader.getSourceName(), adLoader.getEcpmValue(), callback);
    }

    @Override
    public int getType() {
        return 10029;
    }



}
