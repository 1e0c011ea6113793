/*
 * Eager singleton read by BiddingAdLoader.isServerBidding. biddingMode starts at 0, so server
 * bidding stays off until setBiddingMode(1) is called; the two flags start false.
 */
package com.telmeno.core.adcore.ad.loader.config;

/**
 * 服务器下发的全局竞价配置
 */
public class GlobalConfig {

    private static final GlobalConfig instance = new GlobalConfig();

    private int biddingMode;
    private boolean primeRitEnabled;
    private boolean admPriceReplaceDisabled;

    public static GlobalConfig getInstance() {
        return instance;
    }

    /** 1 为服务端竞价 */
    public int getBiddingMode() {
        return biddingMode;
    }

    public void setBiddingMode(int biddingMode) {
        this.biddingMode = biddingMode;
    }

    public boolean isPrimeRitEnabled() {
        return primeRitEnabled;
    }

    public boolean isAdmPriceReplaceDisabled() {
        return admPriceReplaceDisabled;
    }
}
