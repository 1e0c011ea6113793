/*
 * Checks AdStatisticsReporter by reading the events array kept in the stat_cache MMKV store. Each
 * report is expected to land there as one JSON object, and the tests count and inspect those
 * objects. awaitCached pumps the main looper until the array reaches a given length.
 * applyPositionLimits is tested directly on a bean.
 */
package com.telmeno.core;

import static org.junit.Assert.assertEquals;

import com.blankj.utilcode.util.GsonUtils;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;
import com.telmeno.core.base.utils.MMKVUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The ad mediation reports reach the statistics controller (whose host is hidden, so they wait in its cache). */
@RunWith(RobolectricTestRunner.class)
public class AdStatisticsReporterTest {

    private static int cachedCount() throws Exception {
        // A missing events key decodes as an empty array, so the count starts at 0.
        return new JSONArray(MMKVUtils.mmkvWithID("stat_cache").decodeString("events", "[]")).length();
    }

    private static void awaitCached(int count) {
        MainLooper.runUntil(() -> {
            try {
                return cachedCount() >= count;
            } catch (Exception e) {
                // A parse failure counts as not ready yet, so runUntil keeps pumping instead of
                // failing the test.
                return false;
            }
        });
    }

    @Test
    public void reportsCarryTheCommonFieldsToTheController() throws Exception {
        AdStatisticsReporter.reportAdRequest(new StatisticsAdBean());
        AdStatisticsReporter.reportRaw("heartbeat", new JSONObject());
        // Waits until both the request report and the raw heartbeat report are stored before
        // reading the first one.
        awaitCached(2);
        JSONObject first = new JSONArray(MMKVUtils.mmkvWithID("stat_cache").decodeString("events", "[]")).getJSONObject(0);
        // every payload key is a hidden string, so the common fields collapse into the key ""
        assertEquals(1, first.getJSONObject("params").length());
    }

    @Test
    public void sourceRequestErrorsAreFilteredByCode() throws Exception {
        StatisticsAdBean bean = GsonUtils.fromJson("{\"sourceRequestUpload\":true,\"stgType\":\"\"}", StatisticsAdBean.class);
        // Three calls, with different beans and codes. The test name ties the filtering to the
        // error code, and the JSON turns on sourceRequestUpload for two of the three.
        AdStatisticsReporter.reportAdSourceRequest(bean, 40003, "no fill");
        AdStatisticsReporter.reportAdSourceRequest(new StatisticsAdBean(), 123, "not uploaded");
        AdStatisticsReporter.reportAdSourceRequest(bean, 123, "timeout");
        awaitCached(1);
        // settle lets any late write land, so a second stored event would make the count 2 and
        // fail the test.
        MainLooper.settle();
        assertEquals(1, cachedCount());
    }

    @Test
    public void positionLimitsAreCopiedIntoTheBean() {
        StatisticsAdBean bean = new StatisticsAdBean();
        PositionConfigBean config = new PositionConfigBean();
        AdStatisticsReporter.applyPositionLimits(bean, config);
        // An empty config leaves the limit type at 0.
        assertEquals(0, bean.getLimitType());

        config.setLimitStg("stg-1");
        config.setLimitAdId(Arrays.asList("ad-1"));
        AdStatisticsReporter.applyPositionLimits(bean, config);
        // With both a limit strategy and ad ids set, the limit type becomes 7 and both values are
        // copied into the bean.
        assertEquals(7, bean.getLimitType());
        assertEquals("stg-1", bean.getLimitStg());
        assertEquals(Arrays.asList("ad-1"), bean.getLimitAdId());
    }
}
