/*
 * An eagerly created singleton whose run asks the statistics cache, built with the core's
 * application, to flush again.
 */
package com.telmeno.core;

import com.telmeno.core.adcore.core.AdCore;
import com.telmeno.core.statistics.cache.StatCacheManager;

/**
 * 心跳的定时工作：补报缓存里未能上报的统计事件
 */
public class TimerTaskRunner {

    private static final TimerTaskRunner instance = new TimerTaskRunner();

    public static TimerTaskRunner getInstance() {
        return instance;
    }

    public void run() {
        StatCacheManager.getInstance(AdCore.getApplication()).flush();
    }
}
