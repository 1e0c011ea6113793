/*
 * Starts the app the way a user does. Robolectric creates MainApplication for every test, and the
 * launcher activity is driven through create, start and resume. One test checks that the start
 * registered the context, the product id and three ad sources that are ready, then prints the
 * launcher's view tree. The other leaves the launcher in front for a simulated minute, then runs
 * the application's onCreate again and builds a new OaidManager on the state the first start left.
 * It passes if nothing throws.
 */
package com.welrovel.yidianzhihui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telmeno.core.OaidManager;
import com.telmeno.core.adcore.core.AdCore;
import com.telmeno.core.base.BaseApplicationProxy;
import com.xmile.hongbao.AppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import unnamed.AdSource;

/** The app's start, as a user starts it: the Application, then the launcher. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startRunsTheSdkAndShowsTheLauncher() {
        // The cast succeeds only because the manifest names MainApplication as the application
        // class.
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        assertSame(app, BaseApplicationProxy.getContext());
        assertSame(app, AdCore.getApplication());
        assertEquals(MainApplication.PRODUCT_ID, AdCore.getParams().getProductId());
        // Exactly three sources, each reporting ready once the start has finished.
        assertEquals(3, AdCore.getAdSources().size());
        for (AdSource source : AdCore.getAdSources()) {
            assertTrue(source.getClass().getSimpleName(), source.isReady());
        }

        // setup() drives the activity to resumed, and by then the activity has stored itself in
        // AppActivity.instance.
        Activity launcher = Robolectric.buildActivity(AppActivity.class).setup().get();
        assertSame(launcher, AppActivity.instance);
        assertTrue(launcher.getWindow().getDecorView().isShown());
        System.out.println("== " + launcher.getClass().getName());
        // Prints only and asserts nothing. It shows what the screen holds.
        print(launcher.getWindow().getDecorView(), "");
    }

    @Test
    public void aSecondStartRunsOnWhatTheFirstLeftAfterAMinuteInFront() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(AppActivity.class).setup();
        // idleFor moves the paused main looper on by 61 seconds, so tasks the first start delayed
        // by up to a minute run first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // the second start on the values the first left: a new AdShowLimiter, and a new OaidManager
        app.onCreate();
        new OaidManager(app);
    }

    /** Prints the view tree with its texts: what the screen shows. */
    static void print(View view, String indent) {
        // Only a TextView adds its text, in quotes. Other views print just their class name and a
        // hidden marker when they are not shown.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName()
                + (view.isShown() ? "" : " (hidden)") + text);
        // Goes depth-first through the children, indenting two more spaces for each level.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
