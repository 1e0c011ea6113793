/*
 * A singleton network controller that sends statistics events to the statistics host. An event
 * whose request fails is handed to StatCacheManager, whose cache TimerTaskRunner flushes later.
 */
package com.telmeno.core.adcore.ad.controller;

import android.content.Context;

import com.telmeno.core.base.net.BaseNetController;
import com.telmeno.core.base.net.GETNetRequest;
import com.telmeno.core.base.net.NetSeverUtils;
import com.telmeno.core.statistics.cache.StatCacheManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 把统计事件上报到统计服务器；上报失败的事件留在缓存里，等下次补报
 */
public class StatisticsController extends BaseNetController {

    private static StatisticsController instance;

    private StatisticsController(Context context) {
        // Keeps only the application context, so the long-lived singleton never holds the Activity
        // it may have been created from.
        super(context.getApplicationContext());
    }

    public static synchronized StatisticsController getInstance(Context context) {
        if (instance == null) {
            instance = new StatisticsController(context);
        }
        return instance;
    }

    @Override
    protected String getFunName() {
        return "statistics";
    }

    @Override
    protected String getHost() {
        return NetSeverUtils.getHostXmsensors();
    }

    public void uploadEvent(String eventName, JSONObject data) {
        JSONObject event = new JSONObject();
        try {
            // The sent body has the shape {"event": name, "properties": data}.
            event.put("event", eventName);
            event.put("properties", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // On failure the cache keeps the bare name and data, not the wrapped body.
        requestBuilder().Url(getUrl("/event")).Json(event)
                .Fail(error -> StatCacheManager.getInstance(mContext).cache(eventName, data))
                .build().request();
    }

    /** 访问一个回调地址，不关心结果 */
    public void requestUrl(String url) {
        // Fire-and-forget: a failed request to the callback URL is neither cached nor retried
        // here.
        GETNetRequest.requestBuilder(mContext).Url(url).build().request();
    }
}
