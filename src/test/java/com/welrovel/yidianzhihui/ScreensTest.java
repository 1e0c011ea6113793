/*
 * Opens each of the fifteen screen activities in turn and checks that its content frame holds one
 * visible child, which is its inflated layout. The class name is used as the assertion message, so
 * a failure names the screen.
 */
package com.welrovel.yidianzhihui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Each of the 15 screens opens with its own layout. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Every entry has to be an Activity subclass. The array holds them as Class<?>, which is why
     * the cast below is unchecked.
     */
    private static final Class<?>[] SCREENS = {
            com.welrovel.yidianzhihui.hogvaa0.Byerwb1Activity.class,
            com.welrovel.yidianzhihui.hogvaa0.Dnejfc2Activity.class,
            com.welrovel.yidianzhihui.hogvaa0.Ehleca0Activity.class,
            com.welrovel.yidianzhihui.kwwzyd3.Dolgzc2Activity.class,
            com.welrovel.yidianzhihui.kwwzyd3.Swqzmb1Activity.class,
            com.welrovel.yidianzhihui.kwwzyd3.Tuqiwa0Activity.class,
            com.welrovel.yidianzhihui.ondsoc2.Solxwa0Activity.class,
            com.welrovel.yidianzhihui.ondsoc2.Tkygtc2Activity.class,
            com.welrovel.yidianzhihui.ondsoc2.Xvmrsb1Activity.class,
            com.welrovel.yidianzhihui.qeryfe4.Argbgb1Activity.class,
            com.welrovel.yidianzhihui.qeryfe4.Iqdacc2Activity.class,
            com.welrovel.yidianzhihui.qeryfe4.Juzxga0Activity.class,
            com.welrovel.yidianzhihui.zjznkb1.Geysbc2Activity.class,
            com.welrovel.yidianzhihui.zjznkb1.Jmquga0Activity.class,
            com.welrovel.yidianzhihui.zjznkb1.Wwbpbb1Activity.class,
    };

    @Test
    @SuppressWarnings("unchecked")
    public void eachScreenShowsItsLayout() {
        for (Class<?> screen : SCREENS) {
            // setup() takes each activity to resumed, so its layout is set and attached before the
            // checks.
            Activity activity = Robolectric.buildActivity((Class<Activity>) screen).setup().get();
            ViewGroup content = activity.findViewById(android.R.id.content);
            // Exactly one child under android.R.id.content means the screen set a single root
            // layout.
            assertEquals(screen.getName(), 1, content.getChildCount());
            assertTrue(screen.getName(), content.getChildAt(0).isShown());
        }
    }
}
