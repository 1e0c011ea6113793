/*
 * Helpers shared by the statistics code. They copy keys from one JSONObject into another, fetch
 * the Android ID, and turn the current screen size into its portrait width and height based on the
 * display rotation.
 */
package com.telmeno.core.sensorsdata;

import android.view.Surface;

import com.telmeno.core.adcore.core.AdCore;
import com.telmeno.core.base.utils.device.Machine;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * 统计数据的公共工具：合并 JSON、设备 id、按屏幕方向换算的屏幕尺寸
 */
public class StatisticsDataAUtils {

    /** 把 source 的每个键值复制到 dest */
    public static void mergeJson(JSONObject source, JSONObject dest) {
        // A null source does nothing. Keys that dest already has are overwritten by the values
        // from source.
        if (source == null) {
            return;
        }
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                dest.put(key, source.opt(key));
            } catch (JSONException e) {
                // A failure on one key is printed and skipped, and copying goes on with the next
                // key.
                e.printStackTrace();
            }
        }
    }

    public static String getDeviceId() {
        // Needs AdCore to hold the application.
        return Machine.getDeviceAndroidId(AdCore.getApplication());
    }

    /** 竖屏时的宽：横屏时为当前的高 */
    public static int getScreenWidth(int rotation, int width, int height) {
        // For example, ROTATION_90 with a width of 1920 and a height of 1080 returns 1080.
        // ROTATION_0 and ROTATION_180 return the width unchanged.
        return isLandscape(rotation) ? height : width;
    }

    public static int getScreenHeight(int rotation, int width, int height) {
        // This mirrors getScreenWidth. For ROTATION_270 with a width of 1920 and a height of 1080
        // it returns 1920.
        return isLandscape(rotation) ? width : height;
    }

    private static boolean isLandscape(int rotation) {
        return rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270;
    }
}
