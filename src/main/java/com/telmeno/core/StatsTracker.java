/*
 * Filters events by category against a configured list and remembers, for the current calendar
 * day, which keys have been checked, so that checkEvent can refuse a repeat. configure decides
 * whether any filtering happens. Until it is called with a positive day count and a non-empty
 * list, every check returns 0 and reports are ignored. Accepted reports increment a daily count.
 */
package com.telmeno.core;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.StringResolver;

public class StatsTracker implements EventSink {

    private final int channelId = 20001;
    private int adCountToday;
    private final String sourceKey = StringResolver.resolve("xZ6R1Yqa35Sx0Yug2ZuG14i63be63pK20ZWW3YCg1oO+xbGj2Y6+3Im+2oqh1K+R15Sc0ZGe06i007+237aT1b2AyK2cAAEc3I+V0LCo3oi92Zad052j0biU0p6+36+R16Gpy6S83o213ZKy06ix1Imi1J2R3J+Q0paS05Gw3YW516+yy4e82bGu3Iy604CF17yn2ZaP0oG336q+0YG+3YK6BQUGHd6IvdSxodKclNC6lNCJvN2ErtWki8mJmdmenN+ZptKjiA==");
    private List<String> pendingIds;
    /**
     * -1 marks that no day has been seen yet; the first call only records the day and does not
     * clear anything.
     */
    private int dayOfMonth = -1;
    private Set<String> dailyKeys = new HashSet<>();
    private boolean enabled = false;

    private void resetDailyIfNeeded() {
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        if (dayOfMonth == -1) {
            dayOfMonth = day;
        } else if (dayOfMonth != day) {
            dailyKeys.clear();
            dayOfMonth = day;
        }
    }

    private String normalize(String input) {
        return input;
    }

    @Override
    public void recordEvent(String category, String action, String key) {
    }

    // For a configured event, a key seen before today is refused with the channel id
    @Override
    public int checkEvent(String category, String action, String key, boolean expectUnique, boolean log) {
        // Because && short-circuits, a disabled tracker never touches pendingIds, so a null list
        // before configure does not throw.
        if (!enabled || !pendingIds.contains(category)) return 0;
        resetDailyIfNeeded();
        String normalized = normalize(key);
        // A key checked with expectUnique false is still recorded. For example, checkEvent(c, a,
        // "k", false, x) followed the same day by checkEvent(c, a, "k", true, x) returns 20001.
        if (expectUnique && dailyKeys.contains(normalized)) return channelId;
        dailyKeys.add(normalized);
        return 0;
    }

    @Override
    public void recordReport(String category, String action, String key, int code, String message) {
        if (!enabled || !pendingIds.contains(category)) return;
        resetDailyIfNeeded();
        adCountToday++;
    }

    public void configure(int daysCount, List<String> keys) {
        pendingIds = keys;
        // The list is stored by reference, so later changes the caller makes to it change which
        // categories pass.
        enabled = daysCount > 0 && keys != null && !keys.isEmpty();
    }
}
