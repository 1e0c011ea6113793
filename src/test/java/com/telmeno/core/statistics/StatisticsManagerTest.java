/*
 * Exercises StatisticsManager, the single instance returned by getIns. Events that fail to upload
 * are cached in the stat_cache MMKV store and resent on a later flush. Kuaishou show pings go out
 * only for an ad loaded on the current day. UROI reports are written to the log, and ad paths are
 * added to launch parameters and URLs. Logs are read back through ShadowLog, so the warning check
 * switches on the static debug flag and restores it afterwards.
 */
package com.telmeno.core.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.telmeno.core.MainLooper;
import com.telmeno.core.R;
import com.telmeno.core.base.common.ad.SceneAdPath;
import com.telmeno.core.base.utils.MMKVUtils;
import com.telmeno.core.base.utils.log.LogUtils;
import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** App event tracking. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * getIns hands back one shared manager built on the application context.
     */
    private final StatisticsManager manager = StatisticsManager.getIns(app);

    static String cachedEvents() {
        // The cache is a JSON array string under events. The "[]" default stands for an empty
        // cache, so a missing key and an emptied cache compare the same.
        return MMKVUtils.mmkvWithID("stat_cache").decodeString("events", "[]");
    }

    private static String lastLog(String tag) {
        java.util.List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        // The newest message under the tag, or null when nothing was logged.
        return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
    }

    private static boolean logged(String text) {
        // Checks every log line for the text, whatever its tag. Messages that are null are
        // skipped.
        return ShadowLog.getLogs().stream().anyMatch(item -> item.msg != null && item.msg.contains(text));
    }

    @Test
    public void eventThatCannotBeSentIsCachedAndFlushedAgain() throws Exception {
        // the statistics host is a hidden string, so the upload fails and the event waits in the cache
        manager.doStatistics("sign_in", new JSONObject().put("day", 3));
        // The upload fails, so the event and its properties are saved. The test then waits until
        // the cache shows them.
        MainLooper.runUntil(() -> cachedEvents().contains("sign_in"));
        assertTrue(cachedEvents(), cachedEvents().contains("\"day\":3"));

        // Calling disableAndroidId flushes the cache. It is empty right away, and when the resend
        // fails too, the event is written back.
        manager.disableAndroidId(false);
        assertEquals("[]", cachedEvents());
        MainLooper.runUntil(() -> cachedEvents().contains("sign_in"));
        assertTrue(cachedEvents().contains("sign_in"));
    }

    @Test
    public void kuaishouPingIsSentOnlyOnTheDayOfTheLoad() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
            String url = server.url("/cb?id=9").toString();
            // Three load times: two days ago, time 0, and now. Only the last falls on today's
            // date, so exactly one ping reaches the server.
            manager.uploadAdShowStatisticsToKuaiShou(url, System.currentTimeMillis() - TimeUnit.DAYS.toMillis(2));
            manager.uploadAdShowStatisticsToKuaiShou(url, 0);
            manager.uploadAdShowStatisticsToKuaiShou(url, System.currentTimeMillis());
            RecordedRequest ping = server.takeRequest(5, TimeUnit.SECONDS);
            assertEquals("GET", ping.getMethod());
            // The ping keeps the original query and appends its own parameters after an ampersand.
            assertTrue(ping.getPath(), ping.getPath().startsWith("/cb?id=9&"));
            // A second take that finds nothing within 200 ms shows that the two earlier calls sent
            // no ping.
            assertNull(server.takeRequest(200, TimeUnit.MILLISECONDS));
        }
    }

    @Test
    public void uroiReportPricesTheEcpm() {
        // An ecpm of 12.5 reports union_type waterfall_target together with the ecpm. An ad_show
        // is reported with is_show true.
        manager.uploadStatisticsToCSJ("pos-1", "10001", UROIAdEnum.Operate.ad_show, "other", 12.5, "ext");
        String report = lastLog("UROI");
        assertTrue(report, report.contains("union_type=waterfall_target"));
        assertTrue(report, report.contains("ecpm=12.5"));
        assertTrue(report, report.contains("is_show=true"));

        // An ecpm of 0.0 is reported as unknown_price and leaves the ecpm field out.
        manager.uploadStatisticsToCSJ("pos-1", "10001", UROIAdEnum.Operate.ad_click, "other", 0.0, null);
        report = lastLog("UROI");
        assertTrue(report, report.contains("union_type=unknown_price"));
        assertFalse(report, report.contains("ecpm="));
    }

    @Test
    public void launchParamsAndUrlsCarryTheAdPath() throws Exception {
        JSONObject param = new JSONObject(StatisticsManager.addEnterFromToLaunchParam("{\"page\":1}", "home", "banner"));
        assertEquals(1, param.getInt("page"));
        // Input that is not JSON comes back unchanged.
        assertEquals("not json", StatisticsManager.addEnterFromToLaunchParam("not json", "home", "banner"));

        // The URL already has a query, so the path is appended with an ampersand. An empty URL
        // stays empty.
        String url = StatisticsUtil.insertAdPathToUrl("app://open?x=1", new SceneAdPath("entry", "source"));
        assertTrue(url, url.startsWith("app://open?x=1&") && url.contains("entry") && url.contains("source"));
        assertEquals("", StatisticsUtil.insertAdPathToUrl("", new SceneAdPath("entry", "source")));
    }

    @Test
    public void activityShowWarnsForAnIdTheServerDidNotConfigure() {
        // The warning is only logged when debug is on.
        LogUtils.setDebug(true);
        try {
            manager.uploadActivityShow("lottery", "a7");
            assertTrue(logged(app.getString(R.string.activity_show_invalid_activity, "a7")));
            // Adding the id straight to the tracker's set makes it count as configured, so the
            // warning is not logged for a8.
            ActivityShowTracker.instance.trackActivityIds.add("a8");
            manager.uploadActivityShow("lottery", "a8");
            assertFalse(logged(app.getString(R.string.activity_show_invalid_activity, "a8")));
        } finally {
            LogUtils.setDebug(false);
        }
    }
}
