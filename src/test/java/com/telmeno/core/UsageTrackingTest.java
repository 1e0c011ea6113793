/*
 * Tests usage tracking: AppActivity's foreground time is reported after a minute and again when it
 * goes to the background. The reports are read from the MMKV statistics cache, where they remain
 * because their upload does not succeed. The tests also check the DailyRunTracker flag against a
 * back-dated stored time, and PersistentCounter's read of a value written straight to MMKV.
 */
package com.telmeno.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;

import com.telmeno.core.base.utils.MMKVUtils;
import com.xmile.hongbao.AppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Calendar;

/** Foreground time of the launcher screen, the daily flag and the persisted counter. */
@RunWith(RobolectricTestRunner.class)
public class UsageTrackingTest {

    /**
     * Looks for the event name in the raw cached text instead of parsing it, so any cached event
     * carrying that name counts.
     */
    private static boolean usageReported() {
        return MMKVUtils.mmkvWithID("stat_cache").decodeString("events", "[]").contains("activity_usage");
    }

    @Test
    public void usageIsReportedAfterAMinuteAndOnGoingToBackground() {
        ActivityController<AppActivity> launcher = Robolectric.buildActivity(AppActivity.class).setup();
        // 59 s on the looper clock falls just short of the minute, so no report may be cached yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        MainLooper.settle();
        assertFalse(usageReported());

        // the report's upload fails (hidden host) and waits in the statistics cache
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        MainLooper.runUntil(UsageTrackingTest::usageReported);
        assertTrue(usageReported());

        // The cache is emptied so that the background report can be told apart from the one
        // already made.
        MMKVUtils.mmkvWithID("stat_cache").encode("events", "[]");
        // Pausing and then stopping moves the launcher to the background, which must cache another
        // usage report.
        launcher.pause().stop();
        MainLooper.runUntil(UsageTrackingTest::usageReported);
        assertTrue(usageReported());
    }

    @Test
    public void dailyFlagHoldsForTodayOnly() {
        // Nothing has been recorded in this test's fresh preferences, so the flag starts false.
        assertFalse(DailyRunTracker.hasRunToday());
        DailyRunTracker.recordToday();
        assertTrue(DailyRunTracker.hasRunToday());

        // the same day of another month is not today
        Calendar lastMonth = Calendar.getInstance();
        lastMonth.add(Calendar.MONTH, -1);
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("", 0);
        // commit writes synchronously, so the next check reads the back-dated time.
        prefs.edit().putLong("", lastMonth.getTimeInMillis()).commit();
        assertFalse(DailyRunTracker.hasRunToday());
    }

    @Test
    public void counterReadsItsPersistedValue() {
        MMKVUtils.mmkvWithID("").encode("", 5L);
        // The long 5 written to MMKV comes back as the counter's value.
        assertEquals(5, PersistentCounter.getInstance().getCount());
    }
}
