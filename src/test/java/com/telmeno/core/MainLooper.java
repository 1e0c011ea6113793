/*
 * Polls the Robolectric main looper, idling it and sleeping between rounds, until a condition
 * holds or a time limit passes, so tests can wait for results posted from other threads.
 */
package com.telmeno.core;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Results are delivered on the main looper: runs it until the condition holds, for at most 10 s. */
public final class MainLooper {

    private MainLooper() {
    }

    public static void runUntil(BooleanSupplier condition) {
        runFor(condition, 10_000);
    }

    /** Runs the main looper for half a second, for work that is expected not to happen. */
    public static void settle() {
        runFor(() -> false, 500);
    }

    /**
     * The condition is tested before the first idle, so a condition that is already true returns
     * at once. On timeout the method returns silently and the caller's assertion reports the
     * failure.
     */
    private static void runFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // idle only runs what is already queued; the 10 ms sleep gives real background
                // threads time to post more.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // The interrupt flag is restored before returning early, so the caller can still
                // see it.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
