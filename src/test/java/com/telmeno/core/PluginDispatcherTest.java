/*
 * Tests PluginDispatcher's two limits, as configure sets them: a count of finished events within a
 * time window in seconds, and a once-a-day refusal per key for the listed event names.
 * tryProviders returns 0 to pass, 2 when the rate limit is full and 20001 for a key already seen
 * today. With no configure call, everything passes.
 */
package com.telmeno.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

/** The event plug-ins, a rate limit over a time window and a daily dedupe. */
@RunWith(RobolectricTestRunner.class)
public class PluginDispatcherTest {

    /**
     * One finished event is a dispatchEvent followed by a dispatchReport; the pair counts once
     * toward the window.
     */
    private static void finishEvent(PluginDispatcher dispatcher) {
        // events count only under their label, a hidden string
        dispatcher.dispatchEvent("video", "reward", "");
        dispatcher.dispatchReport("video", "reward", "", 1, "coin");
    }

    @Test
    public void rateLimitBlocksOnceTheWindowIsFullAndOpensWhenItPasses() {
        PluginDispatcher dispatcher = new PluginDispatcher();
        dispatcher.configure(60, 2, 0, Collections.emptyList());
        finishEvent(dispatcher);
        // One event against a limit of 2 still passes.
        assertEquals(0, dispatcher.tryProviders("video", "reward", "u1", false, false));
        finishEvent(dispatcher);
        // The second event fills the 60-second window, so the next try is blocked with 2.
        assertEquals(2, dispatcher.tryProviders("video", "reward", "u1", false, false));

        // Idling the main looper for 61 s advances Robolectric's clock past the window, so the
        // counted events expire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(0, dispatcher.tryProviders("video", "reward", "u1", false, false));
    }

    @Test
    public void configuredEventRefusesAKeySeenToday() {
        PluginDispatcher dispatcher = new PluginDispatcher();
        // No rate limit; daily dedupe on, for "sign" only.
        dispatcher.configure(0, 0, 1, Arrays.asList("sign"));
        assertEquals(0, dispatcher.tryProviders("sign", "daily", "u1", true, false));
        // The same event and key again on the same day is refused; a new key or an unlisted event
        // still passes.
        assertEquals(20001, dispatcher.tryProviders("sign", "daily", "u1", true, false));
        assertEquals(0, dispatcher.tryProviders("sign", "daily", "u2", true, false));
        assertEquals(0, dispatcher.tryProviders("other", "daily", "u1", true, false));
    }

    @Test
    public void unconfiguredPluginsPassEverything() {
        PluginDispatcher dispatcher = new PluginDispatcher();
        finishEvent(dispatcher);
        finishEvent(dispatcher);
        // Even after two finished events and a repeated key, an unconfigured dispatcher returns 0.
        assertEquals(0, dispatcher.tryProviders("sign", "daily", "u1", true, false));
        assertEquals(0, dispatcher.tryProviders("sign", "daily", "u1", true, false));
    }
}
