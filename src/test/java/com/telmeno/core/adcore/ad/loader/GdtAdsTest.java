/*
 * Drives loaders for the GDT source inside an AppActivity, built by AdLoaderFactory3 for each
 * listed ad type, through load and show. The listener callbacks are recorded through an
 * AdLoaderTest instance. Server-side bidding is switched on through the GlobalConfig singleton,
 * and tearDown switches it off so it does not carry into later tests. The win notice is caught by
 * a MockWebServer on loopback.
 */
package com.telmeno.core.adcore.ad.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.telmeno.core.MainLooper;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.config.GlobalConfig;
import com.telmeno.core.adcore.core.AdContainerParams;
import com.telmeno.core.adcore.core.AdCore;
import com.telmeno.core.gdtcore.GDTSource;
import com.xmile.hongbao.AppActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import unnamed.AdLoaderFactory3;

/** Every case of the GDT factory loads from the SDK and shows; the server-side bid and its notices. */
@RunWith(RobolectricTestRunner.class)
public class GdtAdsTest {

    /**
     * The activity is created, started and resumed for each test instance; each loadAndShow
     * replaces its content view.
     */
    private final Activity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    /**
     * Used only for its listener and event list; none of its tests run from here.
     */
    private final AdLoaderTest listeners = new AdLoaderTest();

    @After
    public void tearDown() {
        GlobalConfig.getInstance().setBiddingMode(0);
    }

    /**
     * True once any failure was recorded, whatever its message.
     */
    private boolean failed() {
        return listeners.events.stream().anyMatch(event -> event.startsWith("failed"));
    }

    /**
     * Every loader uses style 29; sourceType is 0 for plain loads and 5 in the bidding tests. The
     * position id is "pos-" plus the type, for example pos-3.
     */
    private AdLoader loader(int adType, String placementId, int sourceType, FrameLayout container) {
        PositionConfigBean.PositionConfigItem item = AdLoaderTest.item(adType, placementId);
        item.setAdStyle(29);
        item.setSourceType(sourceType);
        // The cast takes the first registered source to be the GDT one; any other source would
        // throw ClassCastException here.
        GDTSource gdt = (GDTSource) AdCore.getAdSources().get(0);
        return AdLoaderFactory3.createLoader(activity, gdt, item, listeners.listener, new AdContainerParams(container), "pos-" + adType);
    }

    private AdLoader loadAndShow(int adType) {
        FrameLayout container = new FrameLayout(activity);
        // The container is made the content view so the ad is shown into an attached view; the
        // click test finds it again through android.R.id.content.
        activity.setContentView(container);
        // Cleared before each load, so the checks below see only this ad's callbacks, even when
        // one test loops over several types.
        listeners.events.clear();
        AdLoader loader = loader(adType, "gdt-" + adType, 0, container);
        loader.load();
        MainLooper.runUntil(() -> listeners.events.contains("loaded"));
        // The message carries the type and the event list, so a failing case in the loop can be
        // identified.
        assertTrue(adType + " " + listeners.events, listeners.events.contains("loaded"));
        loader.show(activity);
        MainLooper.runUntil(() -> listeners.events.contains("showed"));
        assertTrue(adType + " " + listeners.events, listeners.events.contains("showed"));
        return loader;
    }

    @Test
    public void everyCaseLoadsAndShows() {
        for (int adType : new int[]{3, 6, 7, 8, 9, 10, 11, 12, 13, 22, 23}) {
            loadAndShow(adType);
        }
    }

    @Test
    public void rewardVideoRewardsAndCloses() {
        loadAndShow(3);
        // After the reward video (type 3) is shown, the test waits for it to close; by then the
        // reward callbacks must all have arrived.
        MainLooper.runUntil(() -> listeners.events.contains("closed"));
        assertTrue(listeners.events.toString(), listeners.events.contains("stimulate")
                && listeners.events.contains("video finish") && listeners.events.contains("reward finish"));
    }

    @Test
    public void nativeAdRendersThroughTheStyle29TemplateAndIsClicked() {
        loadAndShow(23);
        // The content frame's first child is the container that loadAndShow set; its first child
        // is the rendered template.
        FrameLayout container = (FrameLayout) ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
        container.getChildAt(0).performClick();
        // performClick runs the listener synchronously, so the event is checked with no looper
        // run.
        assertTrue(listeners.events.contains("clicked"));
    }

    @Test
    public void serverBidWithItsHiddenHostFailsTheLoad() {
        GlobalConfig.getInstance().setBiddingMode(1);
        // Bidding mode 1 together with sourceType 5 sends this load through the server bid.
        AdLoader loader = loader(3, "gdt-3", 5, new FrameLayout(activity));
        loader.load();
        MainLooper.runUntil(() -> failed());
        // the bid host is a hidden string: the request ends in its error listener and the load fails
        assertEquals(1, listeners.events.size());
        // The single event must be a failure whose message starts with 504.
        assertTrue(listeners.events.toString(), listeners.events.get(0).startsWith("failed 504"));
        assertEquals(AdLoader.LOAD_STATE_FAILED, loader.getLoadState());
    }

    @Test
    public void winNoticeIsSentAsAGet() throws Exception {
        GlobalConfig.getInstance().setBiddingMode(1);
        try (MockWebServer server = new MockWebServer()) {
            // Port 0 lets the server pick a free port on loopback.
            server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
            // A single response is queued, for the one notice the test expects.
            server.enqueue(new MockResponse().setBody("ok"));
            BiddingAdLoader won = (BiddingAdLoader) loader(3, "gdt-3", 5, new FrameLayout(activity));
            // The bid price of 1.5 is stored as 150 in winPrice.
            won.onBidSuccess("adm-1", 1.5, server.url("/win").toString(), server.url("/loss").toString());
            // the price placeholders are hidden strings: a runner-up without a price leaves the URL as it is
            BiddingAdLoader runnerUp = (BiddingAdLoader) loader(3, "gdt-3", 5, new FrameLayout(activity));
            // The runner-up never bid, so its ECPM of 0 becomes the second price.
            won.onLoaderWin(runnerUp);
            // Blocks for up to 5 s for the notice to arrive.
            RecordedRequest notice = server.takeRequest(5, TimeUnit.SECONDS);
            assertEquals("GET", notice.getMethod());
            assertEquals("/win", notice.getPath());
            assertEquals(150, won.winPrice);
            assertEquals(0, won.secondEcpm);
        }
    }

    @Test
    public void anEmptyPlacementIdTakesTheNoAdPath() {
        // An empty placement id for type 22 must end in exactly one failure event, with no loaded
        // event before it.
        AdLoader loader = loader(22, "", 0, new FrameLayout(activity));
        loader.load();
        MainLooper.runUntil(() -> failed());
        assertEquals(1, listeners.events.size());
        assertTrue(listeners.events.toString(), failed());
    }
}
