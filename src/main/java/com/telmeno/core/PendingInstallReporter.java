/*
 * Tracks apps whose ads were clicked but are not yet installed, and reports click plus install
 * once the package appears. Records are kept in a map keyed by package, restored from MMKV JSON at
 * construction and saved after each check pass. addPendingApp and resumeChecks do nothing unless
 * install checking is enabled. Adding queues an immediate check on a dedicated HandlerThread. Each
 * pass drops expired records, reports installed ones, and schedules itself again every 60 s while
 * any remain.
 */
package com.telmeno.core;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;
import com.telmeno.core.adcore.core.AdCore;
import com.telmeno.core.base.utils.MMKVUtils;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.base.utils.thread.CommonCachedExecutors;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import unnamed.StringResolver;

public class PendingInstallReporter {

    /**
     * Holder idiom: the instance is built by class initialization on the first getInstance call,
     * which the JVM runs once.
     */
    private static class Holder {
        private static final PendingInstallReporter INSTANCE = new PendingInstallReporter();
    }

    public static PendingInstallReporter getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Access goes through the synchronized methods, so adding, checking and persisting do not
     * interleave.
     */
    private final Map<String, AppClickRecord> pendingApps = new HashMap<>();
    private final MMKV store = MMKVUtils.mmkvWithID(StringResolver.resolve(""));

    private CheckThread scheduler;
    private static final String TAG = StringResolver.resolve("");
    private static final String KEY_PENDING = StringResolver.resolve("");
    private static final String KEY_STORE = StringResolver.resolve("");
    private PendingInstallReporter() {

        // A null result from Gson leaves the map empty.
        String rawJson = store.decodeString(KEY_STORE);
        if (!TextUtils.isEmpty(rawJson)) {
            Type mapType = new TypeToken<Map<String, AppClickRecord>>(){}.getType();
            Map<String, AppClickRecord> restored = GsonUtils.fromJson(rawJson, mapType);
            if (restored != null) {
                pendingApps.putAll(restored);
            }
        }
    }

    private synchronized void putPendingApp(AdAppInfo app) {
        AppClickRecord record = new AppClickRecord();
        String pkg = app.getPackageName();
        // An app already installed at click time is not tracked and never gets an install report.
        if(AppUtils.isAppInstalled(pkg)){
            LogUtils.logi(TAG,pkg+StringResolver.resolve(""));
            return;
        }
        record.setAdAppPackageName(pkg);
        record.setClickTime(app.getClickTime());
        // The ad statistics bean is stored as JSON so it survives restarts and can be rebuilt for
        // the report.
        record.setPayload(GsonUtils.toJson(app.statisticsAdBean));
        // A second click on the same package replaces the earlier record and its click time.
        pendingApps.put(pkg, record);
        // The check is only posted here; it runs on the check thread after this lock is released.
        scheduleCheck();
    }

    private synchronized void checkInstalled() {
        if(pendingApps.isEmpty()){
            LogUtils.logi(TAG,StringResolver.resolve(""));
            return;
        }
        LogUtils.logi(TAG,StringResolver.resolve(""));
        if(AdCore.isDebug()) {
            LogUtils.logi(TAG, StringResolver.resolve("") + pendingApps);
        }
        // Removals are collected and applied after the loop so the key set is not changed while
        // iterating.
        Iterator<String> iterator = pendingApps.keySet().iterator();
        ArrayList<String> removePending = new ArrayList<>();
        while (iterator.hasNext()) {
            String pkg = iterator.next();
            // Expired records are dropped without any report.
            if (pendingApps.get(pkg).isExpired()) {
                LogUtils.logi(TAG,pkg+StringResolver.resolve(""));
                removePending.add(pkg);
                continue;
            }
            if (AppUtils.isAppInstalled(pkg)) {
                LogUtils.logi(TAG,pkg+StringResolver.resolve(""));
                String payload = pendingApps.get(pkg).getPayload();
                // A record without payload is removed without a report.
                if (payload != null) {
                    StatisticsAdBean statisticsAdBean = GsonUtils.fromJson(payload, StatisticsAdBean.class);
                    statisticsAdBean.setInstall(true);
                    AdStatisticsReporter.reportAdClickAndInstall(statisticsAdBean);
                }
                removePending.add(pkg);
            } else {
                LogUtils.logi(TAG,pkg+StringResolver.resolve(""));
            }
        }
        for (String pkg : removePending) {
            pendingApps.remove(pkg);
        }
        // Saved on a cached executor; persist locks the instance and so sees a finished pass.
        persistAsync();
        if(!pendingApps.isEmpty()){
            LogUtils.logi(TAG,StringResolver.resolve(""));
            // Example: clicked at 0 s and still not installed, checks run near 0, 60 and 120 s
            // until it installs or expires.
            scheduler.scheduleDelayed(60_000);
        }else{
            LogUtils.logi(TAG,StringResolver.resolve(""));
        }

    }

    private synchronized void persist() {
        store.encode(KEY_STORE, GsonUtils.toJson(pendingApps));
    }

    private static class CheckThread extends HandlerThread {
        private Handler handler;
        private final Runnable task;

        public CheckThread(Runnable task) {
            super(StringResolver.resolve(""));
            this.task = task;
        }
        /**
         * start() comes before getLooper(), which waits until the thread's looper exists.
         */
        private void startThread() {
            start();
            if(handler==null) {
                handler = new Handler(getLooper());
            }
        }
        private void scheduleDelayed(long delay) {
            // Clearing queued posts keeps one pending check, so a new add at delay 0 replaces a
            // waiting 60 s check.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(task, delay);
        }

    }

    /**
     * Creates the single check thread on first use and reuses it afterwards.
     */
    private void scheduleCheck() {
        if (scheduler == null) {
            Runnable checkInstalledTask = this::checkInstalled;
            scheduler = new CheckThread(checkInstalledTask);
            scheduler.startThread();
        }
        if(!pendingApps.isEmpty()){
            LogUtils.logi(TAG,StringResolver.resolve(""));
            scheduler.scheduleDelayed(0);
        }

    }

    private void persistAsync() {
        CommonCachedExecutors.runInThread(this::persist);
    }

    public void resumeChecks() {
        if(!AdCore.getParams().isInstallCheckEnabled()){
            LogUtils.logi(TAG,StringResolver.resolve(""));
            return;
        }
        if(pendingApps.isEmpty()){
            LogUtils.logi(TAG,StringResolver.resolve(""));
            return;
        }
        scheduleCheck();
    }

    public void addPendingApp(AdAppInfo app) {
        if (!AdCore.getParams().isInstallCheckEnabled()) {
            LogUtils.logi(TAG, StringResolver.resolve(""));
            return;
        }

        // A null app is ignored.
        if (app == null) {
            return;
        }
        putPendingApp(app);
    }
}
