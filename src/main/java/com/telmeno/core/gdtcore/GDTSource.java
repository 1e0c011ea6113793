/*
 * Starts the GDT SDK with the app id from the AdConfig, keeps that id for getAppId, and then marks
 * the source as ready.
 */
package com.telmeno.core.gdtcore;

import android.content.Context;

import com.qq.e.comm.managers.GDTAdSdk;
import com.telmeno.core.adcore.core.AdConfig;

import unnamed.AdSource;
import unnamed.StringResolver;

/**
 * The GDT ad network: its SDK is started with the app's GDT app id.
 */
public class GDTSource extends AdSource {

    /**
     * Null until init runs. After that it is the same id that was passed to GDTAdSdk.init.
     */
    private String appId;

    @Override
    public String getSourceType() {
        return StringResolver.resolve("anVg");
    }

    @Override
    public void init(Context context, AdConfig adConfig) {
        appId = adConfig.getAppId();
        GDTAdSdk.init(context, appId);
        // Reported as successful right after GDTAdSdk.init returns, without checking the result.
        initSucceed();
    }

    public String getAppId() {
        return appId;
    }
}
