// Stand-in for the ByteDance UROI ad-revenue SDK: it is not rebuilt; a reported ad event is written to the log.
package com.bytedance.uroi.sdk.stats.sdk;

import android.util.Log;

import java.util.Map;

public final class UROIStats {

    private UROIStats() {
    }

    public static void reportAdEvent(Map<String, String> params) {
        // This stub only logs the params, where the real SDK sends the event to its stats.
        Log.i("UROI", String.valueOf(params));
    }
}
