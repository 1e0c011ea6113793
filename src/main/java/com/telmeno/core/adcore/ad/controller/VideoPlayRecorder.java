/*
 * Keeps counters in an MMKV store that persists across launches: one count of shows per scene tag,
 * plus one shared count of completions.
 */
package com.telmeno.core.adcore.ad.controller;

import android.content.Context;

import com.telmeno.core.base.utils.MMKVUtils;
import com.tencent.mmkv.MMKV;

/**
 * Counts the full-screen videos shown, per scene tag, and those watched to the end.
 */
public class VideoPlayRecorder {

    private static final String STORE_ID = "video_play";
    private static final String KEY_COMPLETED = "completed";
    private static VideoPlayRecorder instance;

    private VideoPlayRecorder() {
    }

    public static synchronized VideoPlayRecorder getInstance(Context context) {
        if (instance == null) {
            instance = new VideoPlayRecorder();
        }
        return instance;
    }

    public void onShow(String tag) {
        MMKV store = MMKVUtils.mmkvWithID(STORE_ID);
        // Each tag gets its own key; the first show with tag "home" reads 0 and writes 1 under
        // "shown_home".
        String key = "shown_" + tag;
        store.encode(key, store.getInt(key, 0) + 1);
    }

    public void onComplete() {
        MMKV store = MMKVUtils.mmkvWithID(STORE_ID);
        store.encode(KEY_COMPLETED, store.getInt(KEY_COMPLETED, 0) + 1);
    }
}
