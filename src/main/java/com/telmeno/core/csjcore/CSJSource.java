/*
 * Starts the Pangle SDK with the app id from the given AdConfig, then marks this source as ready.
 */
package com.telmeno.core.csjcore;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.telmeno.core.adcore.core.AdConfig;

import unnamed.AdSource;
import unnamed.StringResolver;

/**
 * The Pangle (CSJ) ad network: its SDK is started with the app's CSJ app id.
 */
public class CSJSource extends AdSource {

    @Override
    public String getSourceType() {
        return StringResolver.resolve("");
    }

    @Override
    public void init(Context context, AdConfig adConfig) {
        TTAdSdk.init(context, adConfig.getAppId());
        // initSucceed is called as soon as TTAdSdk.init returns. Nothing here checks the outcome
        // first.
        initSucceed();
    }
}
