// Stand-in for the Pangle SDK's entry.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.UUID;

public final class TTAdSdk {

    private static final TTAdManager manager = new TTAdManager();

    private TTAdSdk() {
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
