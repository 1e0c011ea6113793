/*
 * Eager singleton; the static share accessors read the same instance that getInstance returns.
 * shareRatio is a boxed Double, so callers must handle null.
 */
package com.telmeno.core.adcore.ad.loader.config;

/**
 * 服务器下发的全局广告配置：配置标记与分成设置
 */
public class AdConfigCenter {

    private static final AdConfigCenter instance = new AdConfigCenter();

    private String configTag;
    private boolean shareEnabled;
    private Double shareRatio;

    public static AdConfigCenter getInstance() {
        return instance;
    }

    public String getConfigTag() {
        return configTag;
    }

    public static boolean isShareEnabled() {
        return instance.shareEnabled;
    }

    public static Double getShareRatio() {
        return instance.shareRatio;
    }
}
