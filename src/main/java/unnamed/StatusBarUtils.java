/*
 * Static helpers for the status bar: they read its height and set its color, icon style and
 * translucency by API level. The height lookup tries three sources in turn and caches the first
 * positive result in statusBarHeight. setViewHeightToStatusBar uses that height to size a view.
 * setStatusBarColor picks the window calls by version, and setTransparentStatusBar builds on it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SizeUtils;

import java.lang.reflect.Field;

public class StatusBarUtils
{
    /**
     * Cached height in pixels, shared by all callers; 0 or less means not found yet, so the lookup
     * runs again.
     */
    private static int statusBarHeight;
    
    private static int defaultStatusBarHeight() {
        // Fallback of 36dp converted to pixels, used when no source gives a positive height.
        return SizeUtils.dp2px(36.0f);
    }
    
    private static int getStatusBarHeightFromResources(Resources resources) {
        int resourceId = resources.getIdentifier(StringResolver.resolve(""), StringResolver.resolve(""), StringResolver.resolve(""));
        // getIdentifier returns 0 when nothing matches, so -1 marks "not found" for the caller's
        // check for 0 or less.
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return -1;
    }
    
    public static void setLightStatusBar(final Activity activity) {
        // The light status bar flag exists only from API 23; earlier versions are left unchanged.
        if (Build.VERSION.SDK_INT < 23) {
            return;
        }
        final View decorView = activity.getWindow().getDecorView();
        // ORed into the current flags so that other system UI settings stay as they are.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
    
    public static int getStatusBarHeight(final Resources resources) {
        if (resources == null) {
            return defaultStatusBarHeight();
        }
        try {
            // The reflective lookup runs only while nothing is cached; once a positive height is
            // stored, later calls return it directly.
            if (StatusBarUtils.statusBarHeight <= 0) {
                final Class<?> c = Class.forName(StringResolver.resolve(""));
                final Object cObject = c.newInstance();
                final Field field = c.getField(StringResolver.resolve(""));
                final Object obj = field.get(cObject);
                // The field value is parsed as an int resource id and turned into a pixel size.
                // Any exception here is only printed, and the lookup falls through to the next
                // source.
                final int v = Integer.parseInt(obj.toString());
                StatusBarUtils.statusBarHeight = resources.getDimensionPixelSize(v);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        if (StatusBarUtils.statusBarHeight <= 0) {
            StatusBarUtils.statusBarHeight = getStatusBarHeightFromResources(resources);
        }
        if (StatusBarUtils.statusBarHeight <= 0) {
            StatusBarUtils.statusBarHeight = defaultStatusBarHeight();
        }
        return StatusBarUtils.statusBarHeight;
    }
    
    public static void setViewHeightToStatusBar(final Context context, final View view) {
        // Below API 19 the view keeps its own height.
        if (Build.VERSION.SDK_INT < 19) {
            return;
        }
        final ViewGroup.LayoutParams lyp = view.getLayoutParams();
        final int height = getStatusBarHeight(context.getResources());
        // A view without layout params is left unchanged.
        if (lyp != null) {
            lyp.height = height;
            view.setLayoutParams(lyp);
        }
    }
    
    public static void setStatusBarColor(@NonNull final Activity activity, final boolean isLightBar, final int forAndroid5BarColor, final int forAndroid4BarColor) {
        final Window window = activity.getWindow();
        // From API 21 the window draws the bar background itself. API 23 and up use
        // forAndroid5BarColor and can switch to dark icons, while 21 and 22 use
        // forAndroid4BarColor.
        if (Build.VERSION.SDK_INT >= 21) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // This replaces all system UI flags, so any light status bar flag set earlier is
            // cleared before setLightStatusBar may add it back.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (Build.VERSION.SDK_INT >= 23) {
                window.setStatusBarColor(forAndroid5BarColor);
                if (isLightBar) {
                    setLightStatusBar(activity);
                }
            }
            else {
                window.setStatusBarColor(forAndroid4BarColor);
            }
        }
        else if (Build.VERSION.SDK_INT >= 19) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            try {
                final SystemBarTinter tinter = new SystemBarTinter(activity);
                tinter.setStatusBarVisible(true);
                tinter.setBarColor(forAndroid4BarColor);
            }
            catch (Exception ex) {}
        }
    }
    
    public static void setTransparentStatusBar(final Activity activity, final boolean darkIcons) {
        if (activity == null) {
            return;
        }
        // On API 23 and up the bar color is 0. Older versions get the fixed value when darkIcons
        // is true, else 0.
        setStatusBarColor(activity, darkIcons, 0, darkIcons ? 855638016 : 0);
    }
    
    public static void setTranslucentWindowFlags(final Window window) {
        // FLAG_TRANSLUCENT_STATUS needs API 19, so older versions make the window fullscreen
        // instead.
        if (Build.VERSION.SDK_INT < 19) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        else {
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
