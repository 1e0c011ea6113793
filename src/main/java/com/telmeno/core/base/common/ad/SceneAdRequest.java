/*
 * Immutable request that pairs an ad product id with a SceneAdPath and forwards entrance and
 * source reads to that path.
 */
package com.telmeno.core.base.common.ad;

/**
 * 一次广告请求：广告产品 id 与它的入口、来源
 */
public class SceneAdRequest {

    private final String adProductId;
    private final SceneAdPath adPath;

    public SceneAdRequest(String adProductId, SceneAdPath adPath) {
        this.adProductId = adProductId;
        this.adPath = adPath;
    }

    public String getAdProductId() {
        return adProductId;
    }

    /**
     * Delegates to adPath, so a request built with a null path throws NullPointerException here.
     */
    public String getActivityEntrance() {
        return adPath.getActivityEntrance();
    }

    public String getActivitySource() {
        return adPath.getActivitySource();
    }
}
