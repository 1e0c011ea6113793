/*
 * A process-wide singleton that keeps statistics events which could not be sent. They are stored
 * in MMKV as one JSON array string. cache adds one event by reading, appending and writing back
 * the whole array. flush takes all events, clears the store, and then gives them to the callback.
 * Both the read-modify-write and the take-and-clear run under this object's lock, so concurrent
 * calls never lose or repeat an event. MMKV must be initialized before either method runs.
 */
package com.telmeno.core.statistics.cache;

import android.content.Context;

import com.telmeno.core.base.utils.MMKVUtils;
import com.telmeno.core.statistics.CacheFlushCallback;
import com.tencent.mmkv.MMKV;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 未能上报的统计事件的持久缓存；flush 把缓存的事件交给回调并清空缓存
 */
public class StatCacheManager {

    private static final String CACHE_ID = "stat_cache";
    private static final String KEY_EVENTS = "events";

    private static StatCacheManager instance;

    /**
     * While this is null, flush leaves the stored events untouched.
     */
    private CacheFlushCallback callback;

    private StatCacheManager(Context context) {
    }

    public static synchronized StatCacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new StatCacheManager(context);
        }
        return instance;
    }

    public void setCallback(CacheFlushCallback callback) {
        this.callback = callback;
    }

    public synchronized void cache(String eventName, JSONObject data) {
        JSONArray events = read();
        try {
            // Each entry has the form {event_name, params}, which CacheFlushCallback.onFlush reads
            // back.
            events.put(new JSONObject().put(CacheFlushCallback.EVENT_NAME, eventName)
                    .put(CacheFlushCallback.PARAMS, data));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The whole array is written again each time. After the third cached event, the stored
        // string holds all three.
        store().encode(KEY_EVENTS, events.toString());
    }

    public void flush() {
        JSONArray events;
        synchronized (this) {
            if (callback == null) {
                return;
            }
            // The events are captured and the store is cleared in one locked step. A cache call
            // running at the same moment lands either in this batch or in the next one, never in
            // both.
            events = read();
            store().encode(KEY_EVENTS, "[]");
        }
        if (events.length() > 0) {
            // The callback runs outside the lock, so other threads can cache new events while this
            // batch uploads. An empty batch does not call the callback at all.
            callback.onFlush(events);
        }
    }

    private static MMKV store() {
        return MMKVUtils.mmkvWithID(CACHE_ID);
    }

    private JSONArray read() {
        try {
            // If the key is missing, the default "[]" gives an empty array. Text that cannot be
            // parsed also gives an empty array, so the next cache or flush replaces it.
            return new JSONArray(store().decodeString(KEY_EVENTS, "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }
}
