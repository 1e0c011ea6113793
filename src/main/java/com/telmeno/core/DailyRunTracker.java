/*
 * Stores the time of a run in private SharedPreferences and answers whether that stored time falls
 * on the current calendar day.
 */
package com.telmeno.core;

import android.app.Application;
import android.content.SharedPreferences;

import com.telmeno.core.adcore.core.AdCore;

import java.util.Calendar;

import unnamed.StringResolver;

public class DailyRunTracker {
    private static final String prefsName = StringResolver.resolve("");
    private static final String lastDateKey = StringResolver.resolve("");

    public static boolean hasRunToday() {
        Application app = AdCore.getApplication();
        if (app != null) {
            SharedPreferences prefs = AdCore.getApplication().getSharedPreferences(
                    prefsName, 0);
            long lastRunTime = prefs.getLong(lastDateKey, 0);
            // A stored value of 0 means no run was ever recorded.
            if (lastRunTime == 0)
                return false;
            Calendar lastCalendarTime = Calendar.getInstance();
            lastCalendarTime.setTimeInMillis(lastRunTime);
            Calendar current = Calendar.getInstance();
            int lastDay = lastCalendarTime.get(Calendar.DAY_OF_YEAR);
            int currentDay = current.get(Calendar.DAY_OF_YEAR);
            // Day-of-year and year must both match, so the same date a year later does not count;
            // both use the device's default time zone.
            return lastDay == currentDay && lastCalendarTime.get(Calendar.YEAR) == current.get(Calendar.YEAR);
        }
        // Without an application there is nothing to read, so it reports no run.
        return false;
    }

    public static void recordToday() {
        if (AdCore.getApplication() != null) {
            Calendar currentTime = Calendar.getInstance();
            long millis = currentTime.getTimeInMillis();
            SharedPreferences prefs = AdCore.getApplication().getSharedPreferences(
                    prefsName, 0);
            // apply writes to disk asynchronously, but the in-memory value is updated at once, so
            // a read right after sees it.
            prefs.edit().putLong(lastDateKey, millis).apply();
        }
    }
}
