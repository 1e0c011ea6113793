/*
 * Starts the Kuaishou SDK with the app id from the given AdConfig, then marks this source as
 * ready.
 */
package com.telmeno.core.kuaishoucore;

import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.telmeno.core.adcore.core.AdConfig;

import unnamed.AdSource;
import unnamed.StringResolver;

/**
 * The Kuaishou ad network: its SDK is started with the app's Kuaishou app id.
 */
public class KuaishouSource extends AdSource {

    @Override
    public String getSourceType() {
        return StringResolver.resolve("");
    }

    @Override
    public void init(Context context, AdConfig adConfig) {
        KsAdSDK.init(context, adConfig.getAppId());
        // initSucceed follows straight after KsAdSDK.init returns. Nothing here checks whether
        // that call worked.
        initSucceed();
    }
}
