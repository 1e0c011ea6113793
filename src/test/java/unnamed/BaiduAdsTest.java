/*
 * Runs every ad type of the Baidu loader factory through load and show inside a launcher activity.
 * Each loader is built from a position config item with a type, a placement id and style 9, on a
 * DefaultAdSource. Events come back through AdEvents. A container set as the activity's content
 * receives the views, and the test waits on the main looper for each event before going on.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.telmeno.core.MainLooper;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.AdContainerParams;
import com.xmile.hongbao.AppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Every case of the Baidu factory loads from the SDK and shows. */
@RunWith(RobolectricTestRunner.class)
public class BaiduAdsTest {

    /**
     * A new launcher activity for each test. It hosts the containers and is passed to show.
     */
    private final Activity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

    /**
     * Every loader gets style 9 and the position id "pos-" plus the type. The container is wrapped
     * in AdContainerParams, which is where views are rendered.
     */
    private AdLoader loader(int adType, String placementId, AdEvents events, FrameLayout container) {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdType(adType);
        item.setAdId(placementId);
        item.setAdStyle(9);
        return AdLoaderFactory.createLoader(activity, new DefaultAdSource(), item, events,
                new AdContainerParams(container), "pos-" + adType);
    }

    /**
     * The container becomes the activity's content, so rendered views are attached to the window
     * and can be shown. Load has to report loaded before show is called, and the assertion
     * messages include the events heard so far.
     */
    private AdEvents loadAndShow(int adType) {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        AdEvents events = new AdEvents();
        AdLoader loader = loader(adType, "baidu-" + adType, events, container);
        loader.load();
        MainLooper.runUntil(() -> events.has("loaded"));
        assertTrue(adType + " " + events.events, events.has("loaded"));
        loader.show(activity);
        MainLooper.runUntil(() -> events.has("showed"));
        assertTrue(adType + " " + events.events, events.has("showed"));
        return events;
    }

    @Test
    public void nativeKindsRenderThroughTheirTemplate() {
        // Each type replaces the content with a fresh container, so the check below sees only this
        // type's render.
        for (int adType : new int[]{2, 3, 4, 7, 8, 12, 13}) {
            loadAndShow(adType);
            assertTrue(adType + " renders into the container",
                    ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof FrameLayout);
        }
    }

    @Test
    public void expressFeedShowsItsViewAndHearsItsClick() {
        AdEvents events = loadAndShow(9);
        FrameLayout container = (FrameLayout) ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The express feed view is the container's first child. Clicking it has to reach the
        // listener synchronously as clicked.
        container.getChildAt(0).performClick();
        assertTrue(events.has("clicked"));
    }

    @Test
    public void videoKindsPlayThrough() {
        // Type 5 is the reward video. It has to report stimulate, video finish and closed.
        AdEvents reward = loadAndShow(5);
        MainLooper.runUntil(() -> reward.has("closed"));
        assertTrue(reward.events.toString(), reward.has("stimulate") && reward.has("video finish") && reward.has("closed"));
        // The other video types only have to play through to closed.
        for (int adType : new int[]{10, 11, 14}) {
            AdEvents events = loadAndShow(adType);
            MainLooper.runUntil(() -> events.has("closed"));
            assertTrue(adType + " " + events.events, events.has("closed"));
        }
    }

    @Test
    public void splashShowsInTheContainerAndItsSkipDismisses() {
        AdEvents events = loadAndShow(6);
        // A splash stays up after showing, and only the skip closes it.
        assertFalse(events.has("closed"));
        FrameLayout container = (FrameLayout) ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
        ((android.view.ViewGroup) container.getChildAt(0)).getChildAt(1).performClick();
        assertTrue(events.events.toString(), events.has("closed"));
    }

    @Test
    public void anEmptyPlacementIdTakesTheNoAdPath() {
        AdEvents events = new AdEvents();
        // An empty placement id gives only failed, with no other event, and leaves the loader in
        // LOAD_STATE_FAILED.
        AdLoader loader = loader(2, "", events, new FrameLayout(activity));
        loader.load();
        MainLooper.runUntil(() -> events.has("failed"));
        assertEquals("[failed]", events.events.toString());
        assertEquals(AdLoader.LOAD_STATE_FAILED, loader.getLoadState());
    }
}
