package com.telmeno.core.adcore.core;

/**
 * The values the app hands the SDK at its start.
 */
public class SdkParams {

    private final String productId;
    private final String channelName;

    public SdkParams(String productId, String channelName) {
        this.productId = productId;
        this.channelName = channelName;
    }

    public String getProductId() {
        return productId;
    }

    public String getChannelName() {
        return channelName;
    }
}
