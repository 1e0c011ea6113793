// Stand-in for the Pangle SDK's entry: it serves loads once started.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.UUID;

public final class TTAdSdk {

    private static final TTAdManager manager = new TTAdManager();
    private static boolean started;

    private TTAdSdk() {
    }

    /**
     * Only sets the started flag; the context and app id are ignored.
     */
    public static void init(Context context, String appId) {
        started = true;
    }

    static boolean isStarted() {
        return started;
    }

    public static TTAdManager getAdManager() {
        return manager;
    }

    public static final class TTAdManager {

        /** a token the bid server bids with, for a placement */
        public String getBiddingToken(AdSlot adSlot, boolean isSplash, int type) {
            String codeId = adSlot.getCodeId();
            return codeId == null || codeId.isEmpty() ? null : UUID.randomUUID().toString();
        }

        public TTAdNative createAdNative(Context context) {
            return new TTAdNative(context);
        }
    }
}
