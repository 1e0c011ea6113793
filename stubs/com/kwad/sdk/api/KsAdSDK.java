// Stand-in for the Kuaishou SDK's entry: its load manager exists once the SDK is started.
package com.kwad.sdk.api;

import android.content.Context;

public final class KsAdSDK {

    private static KsLoadManager loadManager;

    private KsAdSDK() {
    }

    public static void init(Context context, String appId) {
        // This stub ignores the context and appId, which the real SDK initializes with, and only
        // creates the load manager.
        loadManager = new KsLoadManager();
    }

    public static KsLoadManager getLoadManager() {
        return loadManager;
    }
}
