/*
 * Carries the app id an ad source is initialised with; it cannot change after construction.
 */
package com.telmeno.core.adcore.core;

/**
 * What an ad network's SDK is started with: the app's id at that network.
 */
public class AdConfig {

    private final String appId;

    public AdConfig(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
