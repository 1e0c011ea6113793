/*
 * Exercises the native interstitial templates with a fake ad, the same templates reached through
 * AdLoaderFactory with DefaultAdSource, and two rules of KsAdLoaderBase. Listener calls are caught
 * by a dynamic proxy that writes each method name into the shared events list. A call's first
 * argument, or an ErrorInfo's code, is added after the name. Each test can then compare the exact
 * sequence of callbacks.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmeno.core.MainLooper;
import com.telmeno.core.R;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.AdContainerParams;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.core.ErrorInfoAdListener;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.xmile.hongbao.AppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** A native ad rendered through the interstitial templates, also through the ad core; the Baidu base's ECPM and show-failure rules. */
@RunWith(RobolectricTestRunner.class)
public class TemplatesTest {

    private final Activity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    /**
     * JUnit makes a new test instance for each test, so each test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();

    private AdListener recorder() {
        // The proxy implements ErrorInfoAdListener but is returned as AdListener, so code that
        // checks for the ErrorInfo variant finds it. Every call returns null, which holds only for
        // void methods; a method with a primitive return would throw NullPointerException. For
        // example, onAdShowFailed with an ErrorInfo of code -500 is recorded as "onAdShowFailed
        // -500", and onAdClosed with no arguments as "onAdClosed".
        return (AdListener) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{ErrorInfoAdListener.class},
                (proxy, method, args) -> {
                    events.add(method.getName() + (args == null ? "" : " " + (args[0] instanceof ErrorInfo ? ((ErrorInfo) args[0]).getCode() : args[0])));
                    return null;
                });
    }

    /** A network's native ad as the templates see it. */
    private class FakeAd extends BaseNativeAd<Object> {
        /**
         * Collects the views handed to either doRegister, so a test can check that a given view
         * was made clickable.
         */
        final List<View> registered = new ArrayList<>();

        FakeAd(AdListener listener) {
            super(new Object(), listener);
        }

        @Override public int getAdTag() { return R.drawable.sceneadsdk_module_csj_ad_tag; }
        @Override public String getTitle() { return "Tea shop"; }
        @Override public String getDescription() { return "Fresh leaves"; }
        @Override public String getBtnText() { return "Open"; }
        /**
         * The icon and image URLs point at loopback port 1, where nothing listens.
         */
        @Override public String getIconUrl() { return "http://127.0.0.1:1/icon.png"; }
        @Override public List<String> getImageUrlList() { return Arrays.asList("http://127.0.0.1:1/big.png"); }
        @Override public String getSource() { return "test"; }
        @Override public String getSourceType() { return ""; }
        @Override public boolean isIsApp() { return false; }
        @Override public View getAdvancedView() { return null; }
        /**
         * Unregistering empties the record, so it only ever holds the views of the latest
         * registration.
         */
        @Override public void unRegisterView() { registered.clear(); }
        @Override protected void doRegister(ViewGroup container, List<View> clickViews) { registered.addAll(clickViews); }
        @Override protected void doRegister(ViewGroup container, View clickView) { registered.add(clickView); }
    }

    @Test
    public void style9TemplateBindsTheAdAndItsCloseButtonRemovesIt() {
        FrameLayout host = new FrameLayout(activity);
        NativeStyle9AdView template = new NativeStyle9AdView(activity, host);
        FakeAd ad = new FakeAd(recorder());
        template.bindAd(ad);
        // The container view is added to host so that a close can be observed as host losing its
        // child.
        host.addView(template.getContainerView());

        ViewGroup root = template.getContainerView();
        assertEquals("Fresh leaves", ((TextView) root.findViewById(R.id.sub_title)).getText().toString());
        assertEquals(View.VISIBLE, root.findViewById(R.id.icon).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.ad_tag).getVisibility());
        assertTrue(ad.registered.contains(root.findViewById(R.id.bottom_btn)));

        root.findViewById(R.id.close_btn).performClick();
        assertEquals(0, host.getChildCount());
        // Clicking close must both remove the template from host and make onAdClosed the only
        // listener call.
        assertEquals(Arrays.asList("onAdClosed"), events);
    }

    @Test
    public void style7TemplateShowsTheDescriptionUnderItsOwnId() {
        NativeInteractionStyle7View template = new NativeInteractionStyle7View(activity, new FrameLayout(activity));
        template.bindAd(new FakeAd(recorder()));
        ViewGroup root = template.getContainerView();
        assertEquals("Fresh leaves", ((TextView) root.findViewById(R.id.ad_des)).getText().toString());
        // Style 7 binds the description to ad_des rather than sub_title and has no title view at
        // all.
        assertNull(template.getTitleView());
    }

    @Test
    public void interstitialStylesShowTheAdsImageAndTheirShowIsHeardOnce() {
        // Both styles go through the full loader path with ad type 2 and placement "baidu-feed".
        // Style 7 puts the image in banner_container and fills the ad_btn text, while style 9 puts
        // it in advanced_view_container.
        for (int style : new int[]{7, 9}) {
            FrameLayout container = new FrameLayout(activity);
            activity.setContentView(container);
            PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
            item.setAdType(2);
            item.setAdId("baidu-feed");
            item.setAdStyle(style);
            AdEvents events = new AdEvents();
            AdLoader loader = AdLoaderFactory.createLoader(activity, new DefaultAdSource(), item, events,
                    new AdContainerParams(container), "pos-2");
            loader.load();
            MainLooper.runUntil(() -> events.has("loaded"));
            loader.show(activity);
            MainLooper.settle();
            ViewGroup banner = container.findViewById(style == 7 ? R.id.banner_container : R.id.advanced_view_container);
            assertTrue(style + "", banner.getChildAt(0) instanceof ImageView);
            if (style == 7) {
                assertFalse(((TextView) container.findViewById(R.id.ad_btn)).getText().toString().isEmpty());
            }
            // showed must appear exactly once, so a template that reported its show a second time
            // fails here.
            assertEquals(style + " " + events.events, 1, Collections.frequency(events.events, "showed"));
        }
    }

    /** The Baidu family base, with no network behind it. */
    private class BaiduBase extends KsAdLoaderBase {
        /**
         * Loads and shows nothing, so parseEcpm and notifyShowFailed of the base can be called
         * directly over an empty position config.
         */
        BaiduBase(AdListener listener) {
            super(activity, new DefaultAdSource(), new PositionConfigBean.PositionConfigItem(), listener,
                    new AdContainerParams(new FrameLayout(activity)), "pos-1");
        }

        @Override protected void loadAd() { }
        @Override protected void showAd(Activity activity) { }
    }

    @Test
    public void baiduEcpmLevelsAreParsedInYuan() {
        BaiduBase loader = new BaiduBase(null);
        // Null or empty gives -1 and non-numeric text gives -2. A number is divided by 100, so
        // "250" becomes 2.5.
        assertEquals(-1.0, loader.parseEcpm(null), 0);
        assertEquals(-1.0, loader.parseEcpm(""), 0);
        assertEquals(-2.0, loader.parseEcpm("high"), 0);
        assertEquals(2.5, loader.parseEcpm("250"), 0);
    }

    @Test
    public void showFailureCarriesItsCodeToAnErrorInfoListener() {
        // Code -500 must reach the listener as the code of an ErrorInfo. The message text is not
        // recorded by the proxy.
        new BaiduBase(recorder()).notifyShowFailed(-500, "render failed");
        assertEquals(Arrays.asList("onAdShowFailed -500"), events);
    }
}
