/*
 * Fans events out to a fixed, ordered pair of sinks: an EventRateLimiter, then a StatsTracker.
 * Each instance builds its own pair, and getInstance lazily creates one shared instance with
 * double-checked locking on the volatile field. Recording and reporting calls reach both sinks in
 * order, while tryProviders stops at the first sink that returns a positive score. configure
 * passes limit settings to the rate limiter and cache settings to the tracker.
 */
package com.telmeno.core;

import com.telmeno.core.base.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringResolver;

public class PluginDispatcher {
    /**
     * Order matters: tryProviders asks the rate limiter first, so a positive score from it wins
     * over the tracker's.
     */
    private ArrayList<EventSink> providers;

    private static volatile PluginDispatcher instance;

    public PluginDispatcher() {
        providers = new ArrayList<>();
        providers.add(new EventRateLimiter());
        providers.add(new StatsTracker());
    }

    public static PluginDispatcher getInstance() {
        if (instance == null) {
            synchronized (PluginDispatcher.class) {
                if (instance == null) {
                    instance = new PluginDispatcher();
                }
            }
        }
        return instance;
    }

    // Returns the first positive result of the providers, or 0
    public int tryProviders(String eventName, String key, String id, boolean isOn, boolean extra) {
        int score = 0;
        for (EventSink provider : providers) {
            score = provider.checkEvent(eventName, key, id, isOn, extra);
            // Zero or negative scores fall through to the next sink; for example, scores 0 then 3
            // return 3.
            if (score > 0) {
                return score;
            }
        }
        return 0;
    }

    public void configure(int maxCount, int expectPerEvent, int cacheThreshold, List<String> eventNames) {
        for (EventSink provider : providers) {
            if (provider instanceof EventRateLimiter) {
                ((EventRateLimiter) provider).configure(maxCount, expectPerEvent);
            } else if (provider instanceof StatsTracker) {
                ((StatsTracker) provider).configure(cacheThreshold, eventNames);
            }
        }
    }

    public void logInfo(String eventName, String key) {
        LogUtils.logi(StringResolver.resolve("") + eventName, key);
    }

    public void dispatchEvent(String eventId, String sceneKey, String bucket) {
        for (EventSink provider : providers) {
            provider.recordEvent(eventId, sceneKey, bucket);
        }
    }

    public void dispatchReport(String trackEvent, String sourceEvent, String scene, int quantity, String unit) {
        for (EventSink provider : providers) {
            provider.recordReport(trackEvent, sourceEvent, scene, quantity, unit);
        }
    }
}
