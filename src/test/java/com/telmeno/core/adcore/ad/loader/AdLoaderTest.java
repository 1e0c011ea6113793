/*
 * Tests AdLoader through AdLoaderFactory and through CountingLoader, a BiddingAdLoader whose
 * network load only counts calls. Every AdListener callback is recorded as a string in events, and
 * the assertions read that list. GdtAdsTest creates an instance of this class to borrow its
 * listener and list. The tests cover failure reporting, the state each callback leaves, the bid
 * fields and the template chosen by style.
 */
package com.telmeno.core.adcore.ad.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.FrameLayout;

import com.telmeno.core.AdLoaderFactory;
import com.telmeno.core.MainLooper;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.core.AdContainerParams;
import com.telmeno.core.adcore.core.AdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.DefaultAdSource;
import unnamed.NativeInteractionStyle7View;
import unnamed.NativeStyle9AdView;

/** The position loader and the ad core's rules: load and failure reporting, bidding, the template chosen by style. */
@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Package-visible so GdtAdsTest can read it; JUnit makes a new instance per test, so each test
     * starts with an empty list.
     */
    final List<String> events = new ArrayList<>();

    final AdListener listener = new AdListener() {
        @Override public void onAdLoaded() { events.add("loaded"); }
        @Override public void onAdFailed(String msg) { events.add("failed " + msg); }
        @Override public void onAdShowed() { events.add("showed"); }
        @Override public void onAdShowFailed() { events.add("show failed"); }
        @Override public void onAdClicked() { events.add("clicked"); }
        @Override public void onAdClosed() { events.add("closed"); }
        @Override public void onVideoFinish() { events.add("video finish"); }
        @Override public void onRewardFinish() { events.add("reward finish"); }
        @Override public void onSkippedVideo() { events.add("skipped"); }
        @Override public void onStimulateSuccess() { events.add("stimulate"); }
    };

    /**
     * Shared by the other loader tests; only the ad type and id are set, and every other field
     * keeps its default.
     */
    static PositionConfigBean.PositionConfigItem item(int adType, String adId) {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdType(adType);
        item.setAdId(adId);
        return item;
    }

    /** A bidding loader whose network load only counts. */
    private class CountingLoader extends BiddingAdLoader {
        /**
         * Counts loadAd calls, so a test can see whether a load was started.
         */
        int loads;

        CountingLoader() {
            // Every CountingLoader uses ad type 1, code-1 and position pos-1, with a container
            // around a fresh FrameLayout.
            super(app, new DefaultAdSource(), item(1, "code-1"), listener, new AdContainerParams(new FrameLayout(app)), "pos-1");
        }

        @Override
        protected void loadAd() {
            loads++;
        }

        /**
         * Left empty because no test shows an ad from this loader.
         */
        @Override
        protected void showAd(Activity activity) {
        }
    }

    @Test
    public void positionLoaderOfAdTypeOneEndsInTheFailureCallback() {
        AdLoader loader = AdLoaderFactory.createAdLoader(app, new DefaultAdSource(), item(1, "code-1"), listener,
                new AdContainerParams(new FrameLayout(app)), "pos-1");
        loader.load();
        MainLooper.runUntil(() -> !events.isEmpty());
        // The failure message names the position id.
        assertEquals("failed no ad for position pos-1", events.get(0));
        assertEquals(AdLoader.LOAD_STATE_FAILED, loader.getLoadState());
        // Ad type 2 with a null container yields no loader at all.
        assertNull(AdLoaderFactory.createAdLoader(app, new DefaultAdSource(), item(2, "code-1"), listener, null, "pos-1"));
    }

    @Test
    public void failureIsReportedOnceWithItsMessageWhateverTheOrder() {
        CountingLoader loader = new CountingLoader();
        // The first onLoadFailed happens before any message is set. The single event still reads
        // "failed timeout", so the failure is reported once with the message however the calls
        // interleave.
        loader.onLoadFailed();
        loader.notifyLoadFailed("timeout");
        loader.onLoadFailed();
        MainLooper.settle();
        assertEquals(1, events.size());
        assertEquals("failed timeout", events.get(0));
    }

    @Test
    public void loadedAndShownEventsKeepTheLoadState() {
        CountingLoader loader = new CountingLoader();
        loader.load();
        assertEquals(1, loader.loads);
        assertEquals(AdLoader.LOAD_STATE_LOADING, loader.getLoadState());
        // Going through the loader's own adListener both updates the load state and forwards to
        // the test listener; only loaded and showed are recorded.
        loader.adListener.onAdLoaded();
        assertEquals(AdLoader.LOAD_STATE_LOADED, loader.getLoadState());
        loader.adListener.onAdShowed();
        assertEquals(AdLoader.LOAD_STATE_SHOWED, loader.getLoadState());
        assertEquals(2, events.size());
    }

    @Test
    public void wonBidKeepsItsMarkupAndPriceThenLoads() {
        CountingLoader loader = new CountingLoader();
        // A won bid stores its markup in bidToken and its price as the ECPM, and then starts one
        // load.
        loader.onBidSuccess("adm-1", 2.5, "http://127.0.0.1:1/win", "http://127.0.0.1:1/loss");
        assertEquals(1, loader.loads);
        assertEquals("adm-1", loader.bidToken);
        assertEquals(2.5, loader.getEcpmValue(), 0);

        CountingLoader winner = new CountingLoader();
        // The winner's ECPM of 3.1 is kept as an integer times 100, giving 310.
        winner.setEcpm(3.1);
        loader.reportBiddingFailure(winner);
        assertEquals(310, loader.winningEcpm);
        // The losing loader now points at the winner as its current loader.
        assertSame(winner, loader.currentLoader);
        loader.onLoaderWin(winner);
        // When the winner is passed to onLoaderWin, its 310 becomes the second price.
        assertEquals(310, loader.secondEcpm);
    }

    @Test
    public void theTemplateFollowsThePositionsStyle() {
        CountingLoader loader = new CountingLoader();
        FrameLayout container = new FrameLayout(app);
        // Styles 7 and 9 each map to their own template class.
        loader.positionConfigItem.setAdStyle(7);
        assertTrue(loader.createRenderer(container) instanceof NativeInteractionStyle7View);
        loader.positionConfigItem.setAdStyle(9);
        assertTrue(loader.createRenderer(container) instanceof NativeStyle9AdView);
        // the default template's text colour is a hidden string, which Color.parseColor refuses
        loader.positionConfigItem.setAdStyle(0);
        try {
            // Only StringIndexOutOfBoundsException is caught, so a different exception, or no
            // exception, fails the test.
            loader.createRenderer(container);
            throw new AssertionError("the default template needs its hidden colour");
        } catch (StringIndexOutOfBoundsException expected) {
        }
    }
}
