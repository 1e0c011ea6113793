// Stand-in for the GDT (Tencent ads) SDK's entry: it keeps the app id it was started with.
package com.qq.e.comm.managers;

import android.content.Context;

import java.util.Map;
import java.util.UUID;

public final class GDTAdSdk {

    private static GDTAdManager manager;

    private GDTAdSdk() {
    }

    public static void init(Context context, String appId) {
        manager = new GDTAdManager(appId);
    }

    public static GDTAdManager getGDTAdManger() {
        return manager;
    }

    public static final class GDTAdManager {
        private final String appId;
        private final String buyerId = UUID.randomUUID().toString();

        GDTAdManager(String appId) {
            this.appId = appId;
        }

        /** the id this device buys under in a server-side bid */
        public String getBuyerId(Map<String, String> extra) {
            return appId == null || appId.isEmpty() ? null : buyerId;
        }
    }
}
