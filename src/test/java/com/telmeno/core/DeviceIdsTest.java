/*
 * Robolectric tests for device identity: the OAID that OaidManager obtains and stores in AdCore
 * and in shared preferences, the channel that ChannelHelper reads from the APK's META-INF/channel
 * entry or falls back from, and the DeviceModel check. The tests share one process with the
 * application start and with each other. Before acting, they reset the static state they depend
 * on: the manager singleton, OaidManager.requestStartTime, AdCore's OAID and
 * ChannelHelper.channel.
 */
package com.telmeno.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;

import com.telmeno.core.adcore.core.AdCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The OAID, the channel and the device model. */
@RunWith(RobolectricTestRunner.class)
public class DeviceIdsTest {

    /**
     * The Robolectric application for this test; the first test calls its onCreate again to repeat
     * the start.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theStartReadsTheOaidThroughShuzilmAndASavedOneRunsTheCallerOn() throws Exception {
        // the start again, as a new process: no manager, OAID or pending request left by an earlier test's start
        Field instance = OaidManager.class.getDeclaredField("instance");
        // setAccessible lets the reflective write reach the static field whatever its access
        // modifier, so the next start builds a new manager.
        instance.setAccessible(true);
        instance.set(null, null);
        OaidManager.requestStartTime = -1;
        AdCore.setOaid(null);
        app.onCreate();
        // its request goes out 200 ms later, before its 3 s timeout
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        SharedPreferences saved = app.getSharedPreferences("", 0); // the manager's file and key are hidden strings
        // The OAID must be both set in AdCore and equal to the value the manager wrote to
        // preferences, so the wait covers the save and not just the in-memory set; runUntil gives
        // up after 10 s and the assertion below then reports it.
        MainLooper.runUntil(() -> AdCore.getOaid() != null && AdCore.getOaid().equals(saved.getAll().get("")));
        assertNotNull(AdCore.getOaid());
        AtomicBoolean ran = new AtomicBoolean();
        // A second manager is created once an OAID is known; the callback is checked with no
        // looper run in between, so it must run synchronously.
        new OaidManager(app).getOaid(app, () -> ran.set(true));
        assertTrue(ran.get());
    }

    @Test
    public void withoutAShuzilmKeyTheMsaPathFailsAndTheCallerIsNotRun() {
        OaidManager.requestStartTime = -1; // the start's own request is still pending
        // The app key is cleared on the shared params object, so this change is seen by any later
        // code in the same process that reads it.
        AdCore.getParams().setShuzilmAppKey(null);
        AdCore.setOaid(null);
        AtomicBoolean ran = new AtomicBoolean();
        new OaidManager(app).getOaid(app, () -> ran.set(true));
        // The half-second settle gives the failing path time to post anything; the callback must
        // still not have run and the OAID must stay null.
        MainLooper.settle();
        assertFalse(ran.get());
        assertNull(AdCore.getOaid());
    }

    @Test
    public void channelIsReadFromTheApk() throws Exception {
        File apk = new File(app.getCacheDir(), "app.apk");
        // A minimal zip written to the cache dir stands in for the installed APK, holding only the
        // channel entry.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("META-INF/channel"));
            // The entry ends in a newline, and the expected "37" shows that it is trimmed.
            zip.write("37\n".getBytes(StandardCharsets.UTF_8));
        }
        // Pointing sourceDir at the zip is how ChannelHelper finds the file it reads.
        app.getApplicationInfo().sourceDir = apk.getPath();
        // The channel is cached in a static field, so it is cleared to force a fresh read.
        ChannelHelper.channel = null;
        assertEquals("37", ChannelHelper.getChannel(app));
    }

    @Test
    public void withoutAnApkChannelTheStartChannelIsSplitOnItsHiddenSeparator() {
        // Cleared so the fallback runs; this test writes no zip, so sourceDir keeps its default.
        ChannelHelper.channel = null;
        // "official" split on "" gives "f" at index 1, which is not a number
        assertEquals("", ChannelHelper.getChannel(app));
        // Robolectric's default build model is expected not to count as special.
        assertFalse(DeviceModel.isSpecialModel());
    }
}
