/*
 * Checks how JSON commands become screens: DeepLinkRouter, FallbackRouter, the four jump handlers,
 * the web page activity, and the support service looked up through ModuleService. Results come
 * from the shadow application's queue of started activities and from Robolectric's latest alert
 * dialog. Each getNextStartedActivity call both checks one start and removes it from the queue.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.telmeno.core.adcore.core.AdCore;
import com.telmeno.core.adcore.web.CommonWebViewActivity;
import com.telmeno.core.base.common.ad.SceneAdPath;
import com.telmeno.core.base.services.ISupportService;
import com.telmeno.core.base.services.ModuleService;
import com.xmile.hongbao.AppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Deep links and jumps. */
@RunWith(RobolectricTestRunner.class)
public class RoutingTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void deepLinkRecordsItsSourceAndOpensTheMainScreen() {
        // the router's keys are hidden strings: one key "" carries the package, the flag and the page
        DeepLinkRouter.route(app, "{\"\":{\"\":true}}");
        // A true flag must start AppActivity and store the flag as the start source, which AdCore
        // reads back as the string "true".
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("true", AdCore.getStartFrom());

        DeepLinkRouter.route(app, "{\"\":{\"\":false}}");
        DeepLinkRouter.route(app, "not json");
        // This null check comes after both calls, so a start from either the false flag or the
        // text that is not JSON fails it.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void jumpHandlersFallThroughACommandThatIsNotTheirs() {
        // each handler's expected action is a hidden string, so no command matches
        for (String command : new String[]{"{\"\":\"launch\"}", "{\"\":\"\"}", "{}", "not json"}) {
            // Each command goes to the fallback router and to all four handlers, and every one
            // must answer false.
            assertFalse(command, FallbackRouter.route(app, command));
            assertFalse(new LaunchActivityHandler().handleCommand(app, command));
            assertFalse(new LaunchDialogHandler().handleCommand(app, command));
            assertFalse(new WebViewJumpHandler().handleCommand(app, command));
            assertFalse(new WithdrawJumpHandler().handleCommand(app, command));
        }
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void webPageLoadsItsUrl() {
        // The URL is passed under the empty extra key. The WebView is expected as the first child
        // of the content frame, and the shadow reports the last URL handed to it.
        Intent intent = new Intent(app, CommonWebViewActivity.class).putExtra("", "http://127.0.0.1:1/page");
        CommonWebViewActivity page = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://127.0.0.1:1/page", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void supportServiceShowsTheDialogAndOpensTheWithdrawPage() {
        Activity launcher = Robolectric.buildActivity(AppActivity.class).setup().get();
        ISupportService support = ModuleService.getService(ISupportService.class);
        // The dialog message must equal the text passed in, while the 1 and the scene path are not
        // checked.
        support.LaunchGeneralDialog(launcher, 1, "Sign in today", new SceneAdPath("home", "banner"));
        assertEquals("Sign in today", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The withdraw page must open as CommonWebViewActivity, taken from the application's start
        // queue.
        support.launchWithdrawActivity(app);
        assertEquals(CommonWebViewActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
