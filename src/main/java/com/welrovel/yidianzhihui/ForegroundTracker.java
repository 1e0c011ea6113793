/*
 * Counts how many activities are started at the moment and reports every start and stop to the
 * AdShowLimiter. The limiter can then time the target screen and count how often it is shown. The
 * other lifecycle callbacks do nothing.
 */
package com.welrovel.yidianzhihui;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.telmeno.core.AdShowLimiter;

/**
 * Counts the started activities and feeds the limiter that times the target screen in the foreground.
 */
class ForegroundTracker implements Application.ActivityLifecycleCallbacks {

    private final AdShowLimiter limiter;
    /**
     * A value of 0 means no activity is visible. When activity A opens activity B, the count goes
     * from 1 to 2 when B starts, and back to 1 when A stops.
     */
    private int startedCount;

    ForegroundTracker(AdShowLimiter limiter) {
        this.limiter = limiter;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The count is updated before the limiter is called, so the limiter always sees the count
        // that already includes this activity.
        startedCount++;
        limiter.onActivityStart(activity, startedCount);
        // This runs on every start, including coming back from the background, not only when the
        // activity is first created.
        limiter.countShow(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Decremented first, so the limiter gets 0 when the last visible activity stops.
        startedCount--;
        limiter.onActivityStop(activity, startedCount);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
