/*
 * Tests for DownloadInstaller and PendingInstallReporter. A download whose service cannot be
 * started ends in a toast named after the app. A clicked app is reported once, when the package
 * manager shows it installed, and a click from 73 hours earlier is dropped. Reports are counted
 * from the JSON array that the statistics cache keeps in MMKV under stat_cache/events.
 */
package com.telmeno.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;
import com.telmeno.core.base.utils.MMKVUtils;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** APK download and install attribution. */
@RunWith(RobolectricTestRunner.class)
public class InstallTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Returns the number of cached events, 0 when nothing is stored (the "[]" default) and -1 when
     * the stored text does not parse, so a corrupt cache fails the count assertions instead of
     * throwing.
     */
    private static int reports() {
        try {
            return new JSONArray(MMKVUtils.mmkvWithID("stat_cache").decodeString("events", "[]")).length();
        } catch (Exception e) {
            return -1;
        }
    }

    private void install(String pkg) {
        // Registering the package with the shadow package manager is what makes later
        // installed-app queries find it.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void downloadWithoutItsServiceShowsTheFailureToast() {
        // the download service's name is a hidden string
        DownloadInstaller.getInstance(app).enqueueDownload("Game", "http://127.0.0.1:1/game.apk", "com.example.game", true);
        MainLooper.runUntil(() -> ShadowToast.getLatestToast() != null);
        // The toast carries the app name passed to enqueueDownload.
        assertEquals("Game", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void installOfAClickedAppIsReportedOnceAndExpiredClicksDropped() throws Exception {
        PendingInstallReporter reporter = PendingInstallReporter.getInstance();
        long now = System.currentTimeMillis();
        reporter.addPendingApp(new AdAppInfo("com.example.fresh", now, new StatisticsAdBean()));
        // The click is dated 73 hours before now, which the test expects to be past the reporter's
        // expiry.
        reporter.addPendingApp(new AdAppInfo("com.example.old", now - TimeUnit.HOURS.toMillis(73), new StatisticsAdBean()));
        // The real-time sleep lets any background work start; with nothing installed yet, no
        // report may appear.
        Thread.sleep(300);
        MainLooper.settle();
        assertEquals(0, reports());

        install("com.example.fresh");
        install("com.example.old");
        // Both packages are now installed; this check should report only the fresh one.
        reporter.resumeChecks();
        MainLooper.runUntil(() -> reports() > 0);
        // A second check right after must not add another report, and the expired app must not
        // appear, so the count stays at 1.
        reporter.resumeChecks();
        Thread.sleep(300);
        MainLooper.settle();
        assertEquals(1, reports());
    }
}
