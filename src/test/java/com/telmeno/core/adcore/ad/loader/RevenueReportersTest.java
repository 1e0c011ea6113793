/*
 * Tests that each revenue reporter (EcpmReporter, ArpuStatsManager, AttributionCounter,
 * AdLoadRecorder, CoinRateAdapter) passes its value as a string to an EcpmCallback, which appends
 * it to values. The loaders are PositionAdLoaders put straight into a chosen state and ECPM.
 * Reporters that depend on attribution see the login manager's custom ctime set to now.
 */
package com.telmeno.core.adcore.ad.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.telmeno.core.AdLoadRecorder;
import com.telmeno.core.AdRevenueReporter;
import com.telmeno.core.ArpuStatsManager;
import com.telmeno.core.AttributionCounter;
import com.telmeno.core.CoinRateAdapter;
import com.telmeno.core.EcpmReporter;
import com.telmeno.core.PositionAdLoader;
import com.telmeno.core.UserService;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ModuleService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.DefaultAdSource;

/** The revenue reporters hand their value to the callback. */
@RunWith(RobolectricTestRunner.class)
public class RevenueReportersTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> values = new ArrayList<>();
    /**
     * Collects the reported strings in call order, so the list assertions also check the order.
     */
    private final AdRevenueReporter.EcpmCallback callback = values::add;

    private AdLoader loader(int adType, int state, double ecpm) {
        // The listener and container are null because the loader is never loaded; it is only given
        // a state and an ECPM.
        AdLoader loader = new PositionAdLoader(app, new DefaultAdSource(), AdLoaderTest.item(adType, "code-1"), null, null, "pos-1");
        loader.onLoaderEvent(state);
        loader.setEcpm(ecpm);
        return loader;
    }

    /**
     * Sets the account's ctime to now, which puts the reports inside the first day after
     * attribution.
     */
    private void attributedNow() {
        ((UserService) ModuleService.getService(IUserService.class)).getLoginManager().setCustomCtime(System.currentTimeMillis());
    }

    @Test
    public void ecpmIsReportedForAShownAd() {
        new EcpmReporter().report(loader(1, AdLoader.LOAD_STATE_SHOWED, 12.5), callback);
        // The loaded but unshown ad adds nothing, so only "12.5" is sent.
        new EcpmReporter().report(loader(1, AdLoader.LOAD_STATE_LOADED, 9), callback);
        assertEquals(List.of("12.5"), values);
    }

    @Test
    public void arpuIsRoundedUpAndReportedWithinADayOfAttribution() {
        ArpuStatsManager arpu = new ArpuStatsManager();
        arpu.report(loader(1, AdLoader.LOAD_STATE_SHOWED, 1.2345), callback);
        // Before any ctime is set, nothing is sent.
        assertTrue(values.isEmpty());

        attributedNow();
        arpu.report(loader(1, AdLoader.LOAD_STATE_SHOWED, 1.2345), callback);
        // An ECPM of 0 leaves the ARPU at 0.124, so this report sends nothing.
        arpu.report(loader(1, AdLoader.LOAD_STATE_SHOWED, 0.0), callback);
        // 1.2345 * 100 / 1000 rounded up to 3 places; an unchanged ARPU is not sent again
        assertEquals(List.of("0.124"), values);
    }

    @Test
    public void attributionCountsOnlyInTheFirstDay() {
        new AttributionCounter().registerCallback(callback);
        // Without a ctime, registering sends nothing.
        assertTrue(values.isEmpty());
        attributedNow();
        AttributionCounter counter = new AttributionCounter();
        counter.registerCallback(callback);
        // Each registration on the counter sends the next count.
        counter.registerCallback(callback);
        // the count's store id and key are hidden strings, shared with the account's ctime: it counts on from there
        assertEquals(2, values.size());
        assertEquals(Long.parseLong(values.get(0)) + 1, Long.parseLong(values.get(1)));
        assertEquals(10030, counter.getType());
    }

    @Test
    public void loadsAreCountedOnceShownAndCoinRateFollowsRewardPositions() {
        AdLoadRecorder recorder = new AdLoadRecorder();
        recorder.report(loader(1, AdLoader.LOAD_STATE_LOADED, 1), callback);
        // The LOADED loader adds nothing; the CLOSED one adds "1".
        recorder.report(loader(1, AdLoader.LOAD_STATE_CLOSED, 1), callback);
        assertEquals(List.of("1"), values);

        new CoinRateAdapter().report(loader(5, AdLoader.LOAD_STATE_SHOWED, 3.5), callback);
        // Type 5 sends its ECPM as "3.5", while type 2 adds nothing.
        new CoinRateAdapter().report(loader(2, AdLoader.LOAD_STATE_SHOWED, 4.5), callback);
        assertEquals(List.of("1", "3.5"), values);
    }
}
