/*
 * Writes timestamped log lines to logcat in debug mode and to a local log file when the core
 * params enable it. It also runs a repeating alarm that triggers the timer task runner and a
 * statistics report.
 */
package com.telmeno.core;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.telmeno.core.adcore.core.AdCore;
import com.telmeno.core.base.utils.log.LogUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

import unnamed.StringResolver;

public class AppLogger {
    private static final String logTag = StringResolver.resolve("");
    private static AlarmScheduler scheduler;

    public static String formatNow() {
        Date date = new Date();
        // A formatter is built on each call, so no SimpleDateFormat instance is shared between
        // threads.
        SimpleDateFormat formatter = new SimpleDateFormat(StringResolver.resolve(""));
        return formatter.format(date);
    }

    private static void setupContext(Context context) {
        // no-op
    }

    static void init(Context context) {
        setupContext(context);
    }

    static void logLine(String message) {
        writeLog( message);
    }

    public static void startTimer() {
        // A later call cancels alarm 4 before rescheduling it, so only one schedule stays active.
        if (scheduler != null) {
            scheduler.cancelAlarm(4);
        } else {
            scheduler = AlarmSchedulerManager.getInstance(AdCore.getApplication()).getScheduler(StringResolver.resolve(""));
        }
        logLine(formatNow() + StringResolver.resolve(""));
        // The alarm first fires after 5 minutes (300000 ms), then every 25 minutes (1500000 ms).
        scheduler.scheduleAlarm(4, 5 * 60 * 1000L, 25 * 60 * 1000L, true, new AlarmScheduler.Callback2() {
            @Override
            public void onAlarm(int id) {
                Application context = AdCore.getApplication();
                // Without an application the work is skipped, but the line is still logged.
                if (context != null) {
                    TimerTaskRunner.getInstance().run();
                    JSONObject jsonObject = new JSONObject();
                    AdStatisticsReporter.reportRaw(StringResolver.resolve(""), jsonObject);
                    init(context);
                }
                logLine(formatNow() + StringResolver.resolve(""));
            }
        });
    }

    private static void writeLog(String message) {
        if (AdCore.isDebug()) {
            Log.i(StringResolver.resolve(""), message);
        }
        if (AdCore.getParams() != null && AdCore.getParams().isWriteLogFile()) {
            LogUtils.saveLocal(logTag).writeContent(message);
        }
    }
}
