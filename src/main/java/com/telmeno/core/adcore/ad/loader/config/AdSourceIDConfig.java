/*
 * Holds one ad source's app id; ConfigManager parses a map of these.
 */
package com.telmeno.core.adcore.ad.loader.config;

/**
 * 一个广告源的 SDK 标识，服务器下发
 */
public class AdSourceIDConfig {

    private String appId;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
