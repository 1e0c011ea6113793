/*
 * Draws coloured backing views behind the status and navigation bars when an activity runs with
 * translucent system bars. The constructor reads translucency from the theme and the window flags,
 * measures the bars through SystemBarConfig, then adds one view to the decor view for each
 * translucent bar. Both views start hidden with a default tint. The setters act only on bars that
 * got a view, so calls for a bar that is not translucent do nothing.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.lang.reflect.Method;

/**
 * Class to manage status and navigation bar tint effects when using KitKat
 * translucent system UI modes.
 */
public class SystemBarTinter {
    /**
     * Semi-transparent black: alpha 0x99, which is 153 of 255, over RGB 0.
     */
    private static final int DEFAULT_TINT_COLOR = 0x99000000;
    /**
     * Filled once when the class loads. It stays null below KitKat or when the reflective lookup
     * fails, and checkHasNavBar then keeps the resource value.
     */
    private static String navBarOverride;

    static {
        // Loads a class by a resolved name, calls its static one-String method with a resolved key
        // and keeps the String result. Any Throwable is swallowed, so class initialisation never
        // fails here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                Class<?> propertyClass = Class.forName(StringResolver.resolve(""));
                Method method = propertyClass.getDeclaredMethod(StringResolver.resolve(""), String.class);
                method.setAccessible(true);
                navBarOverride = (String) method.invoke(null, StringResolver.resolve(""));
            } catch (Throwable e) {
                navBarOverride = null;
            }
        }
    }
    private final SystemBarConfig config;
    /**
     * visible mirrors the last argument passed to setStatusBarVisible; the two translucency flags
     * decide which tint views exist.
     */
    private boolean translucentStatus, translucentNavigation, visible;
    private View statusBarView;
    private View navigationBarView;

    /**
     * Constructor.
     *
     * @param activity The host activity.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public SystemBarTinter(Activity activity) {
        Window win = activity.getWindow();
        ViewGroup decorViewGroup = (ViewGroup) win.getDecorView();

        // Get the theme configuration
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Theme attributes are read first and default to false; the window flags checked below
            // can only switch a flag on, never off.
            int[] attrs = new int[]{android.R.attr.windowTranslucentStatus,
                    android.R.attr.windowTranslucentNavigation};
            TypedArray a = activity.obtainStyledAttributes(attrs);
            try {
                translucentStatus = a.getBoolean(0, false);
                translucentNavigation = a.getBoolean(1, false);
            } finally {
                a.recycle();
            }

            // check window flags
            int sysUiVis = win.getAttributes().flags;
            if ((sysUiVis & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0) {
                translucentStatus = true;
            }
            if ((sysUiVis & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) != 0) {
                translucentNavigation = true;
            }
        }

        // Create config
        config = new SystemBarConfig(activity, translucentStatus, translucentNavigation);

        // With no navigation bar there is nothing to tint, so the flag is cleared. This runs
        // before addStatusBar, which then adds no right margin.
        if (!config.hasNavBar()) {
            translucentNavigation = false;
        }

        // Create status bar view if appropriate
        if (translucentStatus) {
            addStatusBar(activity, decorViewGroup);
        }

        // Create navigation bar view if appropriate
        if (translucentNavigation) {
            addNavigationBar(activity, decorViewGroup);
        }
    }

    /**
     * When the bar sits at the bottom (isTablet true), the view spans the full width at
     * navBarHeight. Otherwise it is a right-edge strip navBarWidth wide at full height. It stays
     * GONE until setNavigationBarColor shows it.
     */
    private void addNavigationBar(Context context, ViewGroup decorViewGroup) {
        navigationBarView = new View(context);
        FrameLayout.LayoutParams lp = null;
        if (config.isTablet()) {
            lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, config.getNavBarHeight());
            lp.gravity = Gravity.BOTTOM;
        } else {
            lp = new FrameLayout.LayoutParams(
                    config.getNavBarWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
            lp.gravity = Gravity.RIGHT;
        }
        navigationBarView.setLayoutParams(lp);
        navigationBarView.setBackgroundColor(DEFAULT_TINT_COLOR);
        navigationBarView.setVisibility(View.GONE);
        decorViewGroup.addView(navigationBarView);
    }

    private void addStatusBar(Context context, ViewGroup decorViewGroup) {
        statusBarView = new View(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, config.getStatusBarHeight());
        lp.gravity = Gravity.TOP;
        // On a narrow screen in landscape the navigation bar sits on the right, so the status tint
        // stops navBarWidth pixels short of it.
        if (translucentNavigation && !config.isTablet()) {
            lp.rightMargin = config.getNavBarWidth();
        }
        statusBarView.setLayoutParams(lp);
        statusBarView.setBackgroundColor(DEFAULT_TINT_COLOR);
        // Stays hidden until setStatusBarVisible(true) is called; setting its colour alone does
        // not show it.
        statusBarView.setVisibility(View.GONE);
        decorViewGroup.addView(statusBarView);
    }

    /**
     * Apply the specified tint color to the navigation bar.
     *
     * @param color The color of the background tint.
     */
    public void setNavigationBarColor(int color) {
        // Unlike the status bar setter, this also makes the view visible.
        if (translucentNavigation) {
            navigationBarView.setBackgroundColor(color);
            navigationBarView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Apply the specified tint color to the status bar.
     *
     * @param color The color of the background tint.
     */
    public void setStatusBarColor(int color) {
        if (translucentStatus) {
            statusBarView.setBackgroundColor(color);
        }
    }


    /**
     * Show or hide the status bar tint view.
     */
    public void setStatusBarVisible(boolean visible) {
        this.visible = visible;
        // The flag is stored even when no status view exists, but it is applied only when one
        // does.
        if (translucentStatus) {
            statusBarView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * Each half is skipped on its own when that bar is not translucent.
     */
    public void setBarColor(int color) {
        setStatusBarColor(color);
        setNavigationBarColor(color);
    }

    /**
     * Class which describes system bar sizing and other characteristics for the
     * current device configuration.
     *
     */
    public static class SystemBarConfig {

        private static final String romPropertyName = StringResolver.resolve("");

        private static final String navBarHeightPortraitName = StringResolver.resolve("");

        private static final String navBarHeightLandscapeName = StringResolver.resolve("");

        private static final String navBarWidthName = StringResolver.resolve("");

        private static final String showNavBarName = StringResolver.resolve("");

        private final boolean translucentStatusBar;
        private final boolean translucentNavBar;
        private final int actionBarHeight;
        private final boolean hasNavBar;
        private final int navBarWidth;
        private final int navBarHeight;
        private final boolean portrait;
        private final int statusBarHeight;
        private final float smallestWidthDp;

        /**
         * Every value is computed once here, so the config reflects the orientation and display at
         * construction time. portrait must be set before readNavBarHeight, which uses it to choose
         * the portrait or landscape dimension. hasNavBar is derived from the height, so a bar
         * reported present but with no height resource counts as absent.
         */
        private SystemBarConfig(Activity activity, boolean translucentStatusBar,
                                boolean traslucentNavBar) {
            Resources res = activity.getResources();
            portrait = res.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
            smallestWidthDp = computeSmallestWidthDp(activity);
            statusBarHeight = getDimensionByName(res, StringResolver.resolve(""));
            actionBarHeight = getActionBarHeight(activity);
            navBarHeight = readNavBarHeight(activity);
            navBarWidth = readNavBarWidth(activity);
            hasNavBar = (navBarHeight > 0);
            this.translucentStatusBar = translucentStatusBar;
            this.translucentNavBar = traslucentNavBar;
        }

        @SuppressLint("NewApi")
        private float computeSmallestWidthDp(Activity activity) {
            DisplayMetrics dm = new DisplayMetrics();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // Real metrics cover the whole display, including the areas taken by system bars.
                activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
            } else {
                activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            }
            // Example: 1080 x 1920 real pixels at density 3.0 give 360 x 640 dp, so the result is
            // 360, under the 600 dp threshold used in isTablet.
            float widthDp = dm.widthPixels / dm.density;
            float heightDp = dm.heightPixels / dm.density;
            return Math.min(widthDp, heightDp);
        }

        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        private int getActionBarHeight(Context context) {
            int result = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                TypedValue tv = new TypedValue();
                // Resolves the theme's actionBarSize and converts the complex dimension to pixels
                // with the current display metrics; the result is 0 before API 14.
                context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
                result = TypedValue.complexToDimensionPixelSize(tv.data, context
                        .getResources().getDisplayMetrics());
            }
            return result;
        }

        private int getDimensionByName(Resources res, String name) {
            int result = 0;
            // getIdentifier returns 0 when the name is not found, so a missing resource yields 0
            // rather than an exception.
            int resourceId = res.getIdentifier(name, StringResolver.resolve(""), StringResolver.resolve(""));
            if (resourceId > 0) {
                result = res.getDimensionPixelSize(resourceId);
            }
            return result;
        }

        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        private int readNavBarHeight(Context context) {
            Resources res = context.getResources();
            int result = 0;
            // navigation bar height
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                // The height is read only when checkHasNavBar reports a bar; otherwise it stays 0,
                // which later makes hasNavBar false.
                if (checkHasNavBar(context)) {
                    String key;
                    if (portrait) {
                        key = navBarHeightPortraitName;
                    } else {
                        key = navBarHeightLandscapeName;
                    }
                    result = getDimensionByName(res, key);
                }
            }
            return result;
        }

        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        private int readNavBarWidth(Context context) {
            Resources res = context.getResources();
            int result = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                // Uses the same gate as the height, but reads the vertical-bar width whatever the
                // orientation.
                if (checkHasNavBar(context)) {
                    result = getDimensionByName(res, navBarWidthName);
                }
            }
            return result;
        }

        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        private boolean checkHasNavBar(Context context) {
            Resources res = context.getResources();

            // Looks up a boolean resource by a resolved name. When found, it is the primary
            // answer, which navBarOverride can then flip.
            int id = res.getIdentifier(showNavBarName, StringResolver.resolve(""), StringResolver.resolve(""));
            if (id != 0) {
                boolean hasNav = res.getBoolean(id);
                // the reflected system value may override the resource value
                if (StringResolver.resolve("").equals(navBarOverride)) {
                    hasNav = false;
                } else if (StringResolver.resolve("").equals(navBarOverride)) {
                    hasNav = true;
                }
                // If navBarOverride matches neither resolved value, including when it is null, the
                // resource value stands.
                return hasNav;
            } else { // fallback
                // Without the resource, the device is treated as having an on-screen bar exactly
                // when it has no hardware menu key.
                return !ViewConfiguration.get(context).hasPermanentMenuKey();
            }
        }

        /**
         * Whether the device has a navigation bar.
         *
         * @return True if the navigation bar height is above zero, False otherwise.
         */
        public boolean hasNavBar() {
            return hasNavBar;
        }

        /**
         * Get the height of the system navigation bar.
         */
        public int getNavBarHeight() {
            return navBarHeight;
        }

        /**
         * Get the width of the system navigation bar when it is placed vertically on the
         * screen.
         */
        public int getNavBarWidth() {
            return navBarWidth;
        }

        /**
         * Whether the navigation bar sits at the bottom of the screen: the smallest
         * screen width is at least 600dp, or the device is in portrait.
         *
         * @return True if the navigation bar is at the bottom, False otherwise.
         */
        public boolean isTablet() {
            // Example: a 360 dp phone in landscape returns false, so the bar is treated as a
            // right-side strip. The same phone in portrait, or any screen of 600 dp or more,
            // returns true.
            return (smallestWidthDp >= 600) || portrait;
        }

        /**
         * Get the height of the system status bar.
         *
         * @return The height of the status bar (in pixels).
         */
        public int getStatusBarHeight() {
            return statusBarHeight;
        }

    }

}
