/*
 * Sends one "activity_usage" statistics event that carries the time spent on a screen and that
 * screen's show count for the day. Both values are fixed when the task is built, and the event
 * goes out when run is called on whatever thread runs it.
 */
package com.telmeno.core.common;

import com.telmeno.core.base.BaseApplicationProxy;
import com.telmeno.core.statistics.StatisticsManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 上报目标页面的停留时长与当日展示次数
 */
public class UsageReportTask implements Runnable {

    private final long elapsedMs;
    private final int dailyCount;

    public UsageReportTask(long elapsedMs, int dailyCount) {
        this.elapsedMs = elapsedMs;
        this.dailyCount = dailyCount;
    }

    @Override
    public void run() {
        Map<String, Object> data = new HashMap<>();
        // Integer division truncates to whole seconds, so 2999 ms is sent as 2 and anything under
        // 1000 ms is sent as 0.
        data.put("duration", elapsedMs / 1000);
        data.put("daily_count", dailyCount);
        StatisticsManager.getIns(BaseApplicationProxy.getContext()).doStatistics("activity_usage", data);
    }
}
