/*
 * Tracks usage periods that begin once a target activity has been seen, keeps a per-day show count
 * in preferences and reports both periodically. The first start of the target activity creates a
 * TimedTaskRunner that runs ReportTask. ReportTask measures the elapsed time, saves the daily
 * count and submits a UsageReportTask, then posts resumeTask to the UI thread so that toggleStart
 * resets the period. A stop with code 0 pauses tracking and forces an immediate report through
 * runNow. The next non-excluded activity start then begins a new period and restarts the timer.
 */
package com.telmeno.core;

import android.app.Activity;

import com.telmeno.core.adcore.core.AdCore;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.base.utils.sp.SharePrefenceUtils;
import com.telmeno.core.base.utils.thread.CommonCachedExecutors;
import com.telmeno.core.base.utils.thread.ThreadUtils;
import com.telmeno.core.common.UsageReportTask;

import java.util.Calendar;

import unnamed.StringResolver;

public class AdShowLimiter {
    private long startTime;
    private long elapsedMs;
    private int dailyCount;
    private int lastDay;

    private SharePrefenceUtils prefs;
    private boolean paused;
    private final String targetActivity;
    private TimedTaskRunner timer;
    private final Runnable resumeTask;

    public static final String[] excludedActivities = new String[]{

    };
    public static final String logTag = StringResolver.resolve("");
    public static final String secondaryTag = StringResolver.resolve("");
    public static final String tertiaryTag = StringResolver.resolve("");


    public AdShowLimiter(String activityName) {
        this.targetActivity = activityName;
        // A single Runnable is reused so that each report can hand the period reset back to the UI
        // thread.
        resumeTask = ()-> {onTimeout();};
        startTime = 0;
        elapsedMs = 0;
        paused = false;
        loadPrefs();
    }


    private long elapsedSinceStart() {
        return System.currentTimeMillis() - startTime;
    }

    /**
     * Rolls the count over when the day of year changes; on a new day the count becomes 1 if this
     * call counts a show, else 0. For example, lastDay 40, today 41 and increment true give
     * dailyCount 1 and lastDay 41.
     */
    private void updateDailyCount(boolean increment) {
        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        if (lastDay == today) {
            if (increment) dailyCount++;
        } else {
            dailyCount = increment ? 1 : 0;
            lastDay = today;
        }
    }

    private boolean isTargetActivity(Activity activity) {
        String className = activity.getClass().getCanonicalName();
        // The full canonical name is compared, so targetActivity must be a fully qualified class
        // name.
        return className.equals(targetActivity);
    }

    private boolean isExcluded(String activityName) {
        for (String excluded : excludedActivities) {
            // This is a substring match on the simple class name, so one entry excludes every
            // activity whose name contains it; an empty list excludes nothing.
            if (activityName.contains(excluded)) {
                return true;
            }
        }
        return false;
    }

    private int getElapsedSeconds() {
        // Integer division truncates, so 2999 ms gives 2 seconds.
        return (int)(elapsedMs / 1000);
    }

    private void loadPrefs() {
        prefs = new SharePrefenceUtils(AdCore.getApplication(), StringResolver.resolve(""));
        dailyCount = prefs.getInt(StringResolver.resolve(""));
        lastDay = prefs.getInt(StringResolver.resolve(""));
        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        // A stored day other than today resets the count on load, so a new instance never carries
        // over an earlier day's shows.
        if (lastDay != today) {
            dailyCount = 0;
            lastDay = today;
        }
    }

    private boolean isTimerRunning() {
        return timer != null;
    }


    private void onTimeout() {
        LogUtils.logi(logTag, StringResolver.resolve(""));
        toggleStart();
    }

    private void reportStat() {
        // The elapsed time is measured before the day rollover is applied and persisted; the show
        // count is not incremented here.
        elapsedMs = elapsedSinceStart();
        updateDailyCount(false);
        savePrefs();
        CommonCachedExecutors.runInThread(new UsageReportTask(elapsedMs, dailyCount));
    }

    /**
     * If the stop path paused tracking, startTime goes to 0 so that the next non-excluded start
     * begins a new period; otherwise a new period begins now. Clearing elapsedMs means each report
     * covers only the time since the previous one.
     */
    private void toggleStart() {
        if (paused) {
            paused = false;
            startTime = 0;
        } else {
            startTime = System.currentTimeMillis();
        }
        elapsedMs = 0;
    }
    private void savePrefs() {
        prefs.putInt(StringResolver.resolve(""), dailyCount);
        prefs.putInt(StringResolver.resolve(""), lastDay);
    }

    public void onActivityStart(Activity activity, int code) {
        // Only the target activity creates the timer, and only once. The first report comes after
        // 60000 ms and later ones every 180000 ms.
        if (timer == null && isTargetActivity(activity)) {
            timer = new TimedTaskRunner();
            timer.schedule(new ReportTask(), 1 * 60 * 1000, 3 * 60 * 1000);
            LogUtils.logi(logTag, StringResolver.resolve(""));
        }

        if (isTimerRunning()) {
            LogUtils.logi(logTag, StringResolver.resolve(""));
            // A running period only refreshes elapsedMs. A new period begins only when startTime
            // is 0, that is on the first start or after a pause reset.
            if (startTime != 0) {
                elapsedMs = elapsedSinceStart();
                LogUtils.logi(logTag, StringResolver.resolve("")+getElapsedSeconds()+StringResolver.resolve(""));
            } else {
                String actName = activity.getClass().getSimpleName();
                if (isExcluded(actName)) {
                    LogUtils.logw(logTag, StringResolver.resolve("")+actName);
                } else {
                    startTime = System.currentTimeMillis();
                    if (timer != null) {
                        // start only reschedules after runNow has cancelled the runner; right
                        // after schedule it posts nothing because the runner is no longer ready.
                        timer.start();
                    }
                    LogUtils.logi(logTag, StringResolver.resolve(""));
                }
            }
        }
    }

    /**
     * Counts a show only for the target activity and persists it at once, so the count survives
     * process death.
     */
    public void countShow(Activity activity) {
        if (!isTargetActivity(activity)) {
            return;
        }
        updateDailyCount(true);
        savePrefs();
    }

    public void onActivityStop(Activity activity, int code) {
        if (!isTimerRunning()) return;
        elapsedMs = elapsedSinceStart();
        // Code 0 is the only code that ends a period. The pause flag makes the report's UI-thread
        // follow-up clear startTime, and runNow cancels pending runs before reporting. Other codes
        // only refresh elapsedMs.
        if (code == 0) {
            if (isExcluded(activity.getClass().getSimpleName())) {
                String str = StringResolver.resolve("") + activity.getClass().getSimpleName();
                LogUtils.logw(logTag, str);
                return;
            }
            LogUtils.logi(logTag, StringResolver.resolve(""));
            paused = true;
            timer.runNow();
        }

        String str = StringResolver.resolve("")+ getElapsedSeconds() + StringResolver.resolve("");
        LogUtils.logi(logTag, str);
    }

    private class ReportTask implements Runnable {
        @Override
        public void run() {
            // The report runs first, so it reads elapsedMs before the posted reset clears it.
            reportStat();
            ThreadUtils.runInUIThread(resumeTask);
        }
    }

}
