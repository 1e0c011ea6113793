/*
 * Counts how often a matching event is followed by its report within a sliding time window, and
 * flags when that count reaches a limit. recordEvent marks a category and action pair as pending
 * when the label matches a fixed value. recordReport for the same pair consumes the mark and
 * appends the current elapsed-realtime timestamp. checkEvent drops expired timestamps and returns
 * the count once it reaches the threshold, otherwise 0. Nothing is recorded or flagged until
 * configure receives a positive window and limit.
 */
package com.telmeno.core;

import android.os.SystemClock;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

import unnamed.StringResolver;

public class EventRateLimiter implements EventSink {
    private int windowSeconds = 0;
    private int threshold = 0;
    /**
     * These are pairs seen by recordEvent but not yet reported. Because it is a set, repeated
     * events before one report add only a single timestamp.
     */
    private Set pendingKeys = new HashSet();

    private LinkedList<Long> eventTimes = new LinkedList();
    private boolean enabled = false;

    private String buildKey(String category, String action) {
        return category+ StringResolver.resolve("")+action;
    }

    // Drops event times that are older than the window
    private void trimExpired() {
        while (true) {
            Long first = eventTimes.peekFirst();
            if (first == null) break;
            // Timestamps are appended in increasing order, so the loop can stop at the first
            // recent one. For example, with a 60 s window at 100000 ms, 30000 is removed (70000 >=
            // 60000) and 50000 stays.
            if (SystemClock.elapsedRealtime() - first >= windowSeconds*1000) {
                eventTimes.poll();
            } else {
                break;
            }
        }
    }

    @Override
    public void recordEvent(String category, String action, String label) {
        if (!enabled) return;
        if (!StringResolver.resolve("").equals(label)) return;
        pendingKeys.add(buildKey(category, action));
    }

    @Override
    public void recordReport(String category, String action, String label, int eventValue, String extraInfo) {
        if (!enabled) return;
        if (!StringResolver.resolve("").equals(label)) return;
        String key = buildKey(category, action);
        // Only a report preceded by a matching event adds a timestamp; a report without one is
        // ignored.
        if (pendingKeys.remove(key)) {
            eventTimes.offer(SystemClock.elapsedRealtime());
        }
    }

    public void configure(int window, int limit) {
        this.windowSeconds = window;
        this.threshold = limit;
        // A zero or negative value for either setting disables the limiter, but stored timestamps
        // and pending keys are kept.
        this.enabled = window > 0 && limit > 0;
        PluginDispatcher.getInstance().logInfo(StringResolver.resolve(""),
                StringResolver.resolve("") + window + StringResolver.resolve("")+ limit + StringResolver.resolve("")
                        + StringResolver.resolve(enabled?"":"") + StringResolver.resolve("") );
    }

    // A positive result, the number of events in the window, once it reaches the threshold
    @Override
    public int checkEvent(String category, String action, String label, boolean flag, boolean secondFlag) {
        if (!enabled) return 0;
        trimExpired();
        // For example, with threshold 3, two timestamps in the window return 0 and three return 3.
        return eventTimes.size() >= threshold ? eventTimes.size() : 0;
    }
}
