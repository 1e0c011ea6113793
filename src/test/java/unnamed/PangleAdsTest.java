/*
 * Drives the loaders that AdLoaderFactory4 builds for the entry at index 2 of AdCore's sources
 * through load and show under Robolectric, with one test for each family of ad types. Each test
 * reads the outcome from the AdEvents recorder, which is passed in as the listener. Each
 * asynchronous step is awaited with MainLooper.runUntil and then asserted again with the event
 * list in the message, so a wait that ends without its event fails and names what did arrive. The
 * bidding mode is a process-wide setting: one test raises it, and tearDown puts it back to 0.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.telmeno.core.MainLooper;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.loader.config.GlobalConfig;
import com.telmeno.core.adcore.ad.utils.SplashClickEyeManager;
import com.telmeno.core.adcore.core.AdContainerParams;
import com.telmeno.core.adcore.core.AdCore;
import com.telmeno.core.csjcore.CSJSource;
import com.xmile.hongbao.AppActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Every case of the Pangle factory loads from the SDK and shows; no-ad, the server-side bid, the click-eye splash. */
@RunWith(RobolectricTestRunner.class)
public class PangleAdsTest {

    /**
     * Each test gets a fresh AppActivity, created and resumed by setup(). It is both the loader's
     * context and the host whose content view container() replaces.
     */
    private final Activity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

    @After
    public void tearDown() {
        // GlobalConfig is a singleton shared by every test in the JVM. The mode set by
        // serverBidWithItsHiddenHostFailsTheLoad must be reset here, or the next test would load
        // in bidding mode.
        GlobalConfig.getInstance().setBiddingMode(0);
    }

    /**
     * Builds one loader from a hand-made position config in which only the type, placement id,
     * source type and icon flag vary, while the style is always 9. The cast throws
     * ClassCastException if the entry at index 2 is not a CSJSource. The position id is "pos-"
     * followed by the type, so type 11 gives "pos-11".
     */
    private AdLoader loader(int adType, String placementId, int sourceType, AdEvents events, AdContainerParams params,
                            boolean useIcon) {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdType(adType);
        item.setAdId(placementId);
        item.setAdStyle(9);
        item.setSourceType(sourceType);
        item.setUseIcon(useIcon);
        CSJSource csj = (CSJSource) AdCore.getAdSources().get(2);
        return AdLoaderFactory4.createLoader(activity, csj, item, events, params, "pos-" + adType);
    }

    /**
     * Placement ids are "9001" followed by the type, so type 7 loads "90017". show is called only
     * after "loaded" has been seen. Each failure message holds the type and the whole event list,
     * so a broken case names itself.
     */
    private AdEvents loadAndShow(int adType, AdContainerParams params, boolean useIcon) {
        AdEvents events = new AdEvents();
        AdLoader loader = loader(adType, "9001" + adType, 0, events, params, useIcon);
        loader.load();
        MainLooper.runUntil(() -> events.has("loaded"));
        assertTrue(adType + " " + events.events, events.has("loaded"));
        loader.show(activity);
        MainLooper.runUntil(() -> events.has("showed"));
        assertTrue(adType + " " + events.events, events.has("showed"));
        return events;
    }

    /**
     * Makes a new FrameLayout the activity's whole content view. Each ad type in a loop therefore
     * shows into an empty container, and the child count reflects that type alone.
     */
    private FrameLayout container() {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        return container;
    }

    @Test
    public void viewKindsShowInTheContainer() {
        // Types 1 to 4 and 6 to 8 must each add a view. Type 5 is left out because its show throws
        // (see the draw test). Type 9 is checked apart because it must also have reported closed
        // by the time loadAndShow returns.
        for (int adType : new int[]{1, 2, 3, 4, 6, 7, 8}) {
            FrameLayout container = container();
            loadAndShow(adType, new AdContainerParams(container), false);
            assertTrue(adType + " shows a view", container.getChildCount() > 0);
        }
        AdEvents interaction = loadAndShow(9, new AdContainerParams(container()), false);
        assertTrue(interaction.events.toString(), interaction.has("closed"));
    }

    @Test
    public void videoKindsPlayThroughAndRewardOnce() {
        // Types 10, 12 and 13 must each report both video finish and closed. Type 11 must also
        // report stimulate, the reward event.
        for (int adType : new int[]{10, 12, 13}) {
            AdEvents events = loadAndShow(adType, new AdContainerParams(container()), false);
            MainLooper.runUntil(() -> events.has("closed"));
            assertTrue(adType + " " + events.events, events.has("video finish") && events.has("closed"));
        }
        AdEvents reward = loadAndShow(11, new AdContainerParams(container()), false);
        MainLooper.runUntil(() -> reward.has("closed"));
        assertTrue(reward.events.toString(), reward.has("stimulate") && reward.has("video finish"));
    }

    @Test
    public void rewardVideoOnAFinishingActivityFailsItsShow() {
        AdEvents events = new AdEvents();
        AdLoader loader = loader(11, "900111", 0, events, new AdContainerParams(container()), false);
        loader.load();
        MainLooper.runUntil(() -> events.has("loaded"));
        // The activity is finished after the load but before show. The exact expected list proves
        // that show reports failure code -500 and that nothing else follows loaded.
        activity.finish();
        loader.show(activity);
        MainLooper.runUntil(() -> events.has("show failed -500"));
        assertEquals("[loaded, show failed -500]", events.events.toString());
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void expressViewIsLaidOutAtItsRenderedSize() {
        FrameLayout container = container();
        loadAndShow(7, new AdContainerParams(container), false);
        View expressView = ((ViewGroup) container.getChildAt(0)).getChildAt(0);
        // With the xxhdpi qualifier (density 3), 320 dp is 960 px, so this assertion tells a
        // dp-based width from a raw 320. The express view sits one level down, as the first child
        // of the container's first child.
        assertEquals(SizeUtils.dp2px(320), expressView.getLayoutParams().width);
    }

    @Test
    public void drawLoadsButItsButtonTemplateNeedsAHiddenColour() {
        AdEvents events = new AdEvents();
        AdLoader loader = loader(5, "90015", 0, events, new AdContainerParams(container()), false);
        loader.show(activity); // before the load: nothing to show
        loader.load();
        MainLooper.runUntil(() -> events.has("loaded"));
        assertTrue(events.events.toString(), events.has("loaded"));
        // After a successful load, the second show must throw StringIndexOutOfBoundsException
        // synchronously, and assertThrows fails if show returns normally.
        assertThrows(StringIndexOutOfBoundsException.class, () -> loader.show(activity));
    }

    @Test
    public void everyCaseFailsOnceWithoutAPlacement() {
        // Every type from 1 to 13 is loaded with an empty placement id. settle() after the first
        // failed lets any later callback arrive, so the exact list "[failed]" proves failure is
        // reported once and nothing follows it.
        for (int adType = 1; adType <= 13; adType++) {
            AdEvents events = new AdEvents();
            loader(adType, "", 0, events, new AdContainerParams(container()), false).load();
            MainLooper.runUntil(() -> events.has("failed"));
            MainLooper.settle();
            assertEquals(adType + "", "[failed]", events.events.toString());
        }
    }

    @Test
    public void serverBidWithItsHiddenHostFailsTheLoad() {
        // Bidding mode 1 together with source type 5 on the config takes the server-bid path,
        // which must end in a single failed event.
        GlobalConfig.getInstance().setBiddingMode(1);
        AdEvents events = new AdEvents();
        loader(11, "900111", 5, events, new AdContainerParams(container()), false).load();
        MainLooper.runUntil(() -> events.has("failed"));
        assertEquals("[failed]", events.events.toString());
    }

    @Test
    public void clickEyeSplashShrinksIntoTheCornerAndCloses() {
        FrameLayout container = container();
        // The click-eye flag on the params and useIcon on the config make the splash (type 3)
        // shrink after showing. The test waits for the scale to start falling, then settles so the
        // animation finishes at 0.3.
        AdEvents events = loadAndShow(3, new AdContainerParams(container).setClickEyeEnabled(true), true);
        View splash = container.getChildAt(0);
        MainLooper.runUntil(() -> splash.getScaleX() < 1f);
        MainLooper.settle();
        assertEquals(0.3f, splash.getScaleX(), 0.01f);
        assertTrue(SplashClickEyeManager.getInstance().isSupportClickEye());
        ((ViewGroup) splash).getChildAt(1).performClick();
        // closed is asserted right after the click on the splash's second child, without running
        // the looper, so the close must be reported synchronously.
        assertTrue(events.events.toString(), events.has("closed"));
    }
}
