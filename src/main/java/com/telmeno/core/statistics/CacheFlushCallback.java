/*
 * Uploads cached statistics events one by one, in array order, through StatisticsController. It
 * then runs the optional onFlushed task. The two key constants set the stored format of each
 * event, which StatCacheManager writes.
 */
package com.telmeno.core.statistics;

import com.telmeno.core.adcore.ad.controller.StatisticsController;
import com.telmeno.core.base.BaseApplicationProxy;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 补报缓存里的统计事件，补报后运行 onFlushed（可为空）
 */
public class CacheFlushCallback {

    public static final String EVENT_NAME = "event_name";
    public static final String PARAMS = "params";

    private final Runnable onFlushed;

    public CacheFlushCallback(Runnable onFlushed) {
        this.onFlushed = onFlushed;
    }

    public void onFlush(JSONArray events) {
        StatisticsController uploader = StatisticsController.getInstance(BaseApplicationProxy.getContext());
        for (int i = 0; i < events.length(); i++) {
            JSONObject event = events.optJSONObject(i);
            // A missing name becomes an empty string, and missing params become null. An element
            // of the array that is not an object would make event null here.
            uploader.uploadEvent(event.optString(EVENT_NAME), event.optJSONObject(PARAMS));
        }
        if (onFlushed != null) {
            // This runs after every upload call has been issued, on the thread that called
            // onFlush.
            onFlushed.run();
        }
    }
}
