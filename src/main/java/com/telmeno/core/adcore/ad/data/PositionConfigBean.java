/*
 * Parsed server data for an ad position: limit settings at the top, and one PositionConfigItem per
 * ad source. AdLoader reads an item for its code id, source type and mute mode at construction,
 * and later for its ad type and style.
 */
package com.telmeno.core.adcore.ad.data;

import java.util.List;

/**
 * 服务器下发的广告位配置
 */
public class PositionConfigBean {

    private String limitStg;
    private List<String> limitAdId;
    private List<String> limitPlatform;

    public String getLimitStg() {
        return limitStg;
    }

    public void setLimitStg(String limitStg) {
        this.limitStg = limitStg;
    }

    public List<String> getLimitAdId() {
        return limitAdId;
    }

    public void setLimitAdId(List<String> limitAdId) {
        this.limitAdId = limitAdId;
    }

    public List<String> getLimitPlatform() {
        return limitPlatform;
    }

    public void setLimitPlatform(List<String> limitPlatform) {
        this.limitPlatform = limitPlatform;
    }

    /**
     * 广告位下的一个广告源：广告类型、样式、广告源的代码位 id
     */
    public static class PositionConfigItem {

        /**
         * Read by AdLoader.getAdType and mapped by AdSourceTypeResolver; the unset value 0
         * resolves to the feed form.
         */
        private int adType;
        /**
         * AdLoader.createRenderer picks the template from this value; 0, the unset value, gets the
         * default template.
         */
        private int adStyle;
        private String adId;
        /**
         * With 5 here and a global bidding mode of 1, BiddingAdLoader bids through the app's
         * server.
         */
        private int sourceType;
        private int muteMode;
        private boolean useIcon;

        public int getAdType() {
            return adType;
        }

        public void setAdType(int adType) {
            this.adType = adType;
        }

        /** 渲染模板的样式号 */
        public int getAdStyle() {
            return adStyle;
        }

        public void setAdStyle(int adStyle) {
            this.adStyle = adStyle;
        }

        /** 广告源的代码位 id */
        public String getAdId() {
            return adId;
        }

        public void setAdId(String adId) {
            this.adId = adId;
        }

        /** 5 为竞价广告源 */
        public int getSourceType() {
            return sourceType;
        }

        public void setSourceType(int sourceType) {
            this.sourceType = sourceType;
        }

        /** 0 按 SDK 默认，1 静音，其他有声 */
        public int getMuteMode() {
            return muteMode;
        }

        public void setMuteMode(int muteMode) {
            this.muteMode = muteMode;
        }

        /** 开屏点击后缩成小窗 */
        public boolean isUseIcon() {
            return useIcon;
        }

        public void setUseIcon(boolean useIcon) {
            this.useIcon = useIcon;
        }
    }
}
