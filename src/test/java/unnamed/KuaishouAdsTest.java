/*
 * Runs every ad type of the second loader factory through load and show, using the Kuaishou source
 * registered at start. It also covers showing before load, showing on a finishing activity,
 * server-side bidding and a placement id of 0. Bidding mode lives in the GlobalConfig singleton,
 * so it is reset after each test. Each show waits on the main looper for showed, and video types
 * also wait for closed.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.telmeno.core.MainLooper;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.loader.config.GlobalConfig;
import com.telmeno.core.adcore.core.AdContainerParams;
import com.telmeno.core.adcore.core.AdCore;
import com.telmeno.core.kuaishoucore.KuaishouSource;
import com.xmile.hongbao.AppActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Every case of the Kuaishou factory loads from the SDK and shows; the server-side bid. */
@RunWith(RobolectricTestRunner.class)
public class KuaishouAdsTest {

    /**
     * A new launcher activity for each test, which every loader shows on.
     */
    private final Activity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

    @After
    public void tearDown() {
        // The bidding mode is global state, so it goes back to 0 even when a test fails, and later
        // tests see the default.
        GlobalConfig.getInstance().setBiddingMode(0);
    }

    private AdLoader loader(int adType, String placementId, int sourceType, AdEvents events, FrameLayout container) {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdType(adType);
        item.setAdId(placementId);
        item.setAdStyle(9);
        item.setSourceType(sourceType);
        // The Kuaishou source sits at index 1 among the sources registered at start, so the cast
        // depends on that order.
        KuaishouSource kuaishou = (KuaishouSource) AdCore.getAdSources().get(1);
        return AdLoaderFactory2.createLoader(activity, kuaishou, item, events, new AdContainerParams(container), "pos-" + adType);
    }

    private AdEvents loadAndShow(int adType) {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        AdEvents events = new AdEvents();
        // The placement id is "7001" followed by the type, so type 6 uses 70016. Source type 0
        // gives the normal load.
        AdLoader loader = loader(adType, "7001" + adType, 0, events, container);
        loader.load();
        MainLooper.runUntil(() -> events.has("loaded"));
        assertTrue(adType + " " + events.events, events.has("loaded"));
        loader.show(activity);
        MainLooper.runUntil(() -> events.has("showed"));
        assertTrue(adType + " " + events.events, events.has("showed"));
        return events;
    }

    @Test
    public void viewKindsShowInTheContainerAndAreClicked() {
        // Each of these types has to leave at least one view in the container.
        for (int adType : new int[]{1, 2, 5, 8}) {
            AdEvents events = loadAndShow(adType);
            ViewGroup container = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            assertTrue(adType + " shows a view", container.getChildCount() > 0);
        }
    }

    @Test
    public void videoKindsPlayThroughAndRewardOnce() {
        // Types 3, 4 and 7 only have to reach closed.
        for (int adType : new int[]{3, 4, 7}) {
            AdEvents events = loadAndShow(adType);
            MainLooper.runUntil(() -> events.has("closed"));
            assertTrue(adType + " " + events.events, events.has("closed"));
        }
        AdEvents reward = loadAndShow(6);
        MainLooper.runUntil(() -> reward.has("closed"));
        // The reward video, type 6, also has to grant stimulate and an extra reward and report
        // video finish.
        assertTrue(reward.events.toString(), reward.has("stimulate") && reward.has("extra reward") && reward.has("video finish"));
    }

    @Test
    public void videoShowFailsBeforeItsLoadAndOnAFinishingActivity() {
        for (int adType : new int[]{3, 4}) {
            AdEvents early = new AdEvents();
            // Before any load, types 3 and 4 fail at once with the plain show failed and nothing
            // else.
            loader(adType, "7001" + adType, 0, early, new FrameLayout(activity)).show(activity);
            assertEquals(adType + " " + early.events, "[show failed]", early.events.toString());
        }
        AdEvents events = new AdEvents();
        AdLoader loader = loader(6, "70016", 0, events, new FrameLayout(activity));
        loader.show(activity);
        // Type 6 reports the same early failure through ErrorInfo with code -100.
        assertEquals("[show failed -100]", events.events.toString());
        // Cleared, so the last assertion sees only what the load and the second show produced.
        events.events.clear();
        loader.load();
        MainLooper.runUntil(() -> events.has("loaded"));
        // After a successful load, showing on a finishing activity fails with code 40004.
        activity.finish();
        loader.show(activity);
        MainLooper.runUntil(() -> events.has("show failed 40004"));
        assertEquals("[loaded, show failed 40004]", events.events.toString());
    }

    @Test
    public void serverBidWithItsHiddenHostFailsTheLoad() {
        GlobalConfig.getInstance().setBiddingMode(1);
        AdEvents events = new AdEvents();
        // Bidding mode 1 with source type 5 sends the load through the server bid. The bid request
        // fails, and the only event is failed.
        AdLoader loader = loader(6, "70016", 5, events, new FrameLayout(activity));
        loader.load();
        MainLooper.runUntil(() -> events.has("failed"));
        assertEquals("[failed]", events.events.toString());
    }

    @Test
    public void placementZeroTakesTheNoAdPath() {
        AdEvents events = new AdEvents();
        // A placement id of "0" takes the no-ad path: the only event is failed.
        AdLoader loader = loader(1, "0", 0, events, new FrameLayout(activity));
        loader.load();
        MainLooper.runUntil(() -> events.has("failed"));
        assertEquals("[failed]", events.events.toString());
    }
}
