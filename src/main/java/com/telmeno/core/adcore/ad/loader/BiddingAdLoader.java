/*
 * Extends the base load with a bid step. startLoad counts the attempt, and a subclass that wins a
 * bid calls onBidSuccess, which stores the markup, price and notice URLs and then calls loadAd
 * itself. After the auction, onLoaderWin prices the win from the runner-up and sends the win
 * notice. reportBiddingFailure records the winner and sends the loss notice; the notice hooks are
 * empty here.
 */
package com.telmeno.core.adcore.ad.loader;

import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.config.GlobalConfig;
import com.telmeno.core.adcore.core.AdContainerParams;
import com.telmeno.core.adcore.core.AdListener;

import unnamed.AdSource;

/**
 * A loader that can bid before it loads: a won bid brings the ad markup, the price and the notice URLs,
 * then the network's load runs with the markup.
 */
public abstract class BiddingAdLoader extends AdLoader {

    /** the ad markup of the won bid; empty for a plain load */
    protected String bidToken;
    /** the bid's price in yuan */
    protected Double bidPrice;
    protected String winNoticeUrl;
    protected String lossNoticeUrl;
    /** the runner-up's price in cents, once this loader won */
    protected int secondEcpm;
    /** this loader's own price in cents, once it won */
    protected int winPrice;
    /** the price paid, in 1/1000 cents, once this loader won */
    protected long priceValue;
    protected final int adTypeCode;
    protected String primeRit;
    protected int adloadSeq;

    public BiddingAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                           AdListener adListener, AdContainerParams adContainer, String positionId) {
        super(context, adSource, positionConfigItem, adListener, adContainer, positionId);
        // Read from the config item once, at construction; -1 when there is none.
        adTypeCode = getAdType();
        primeRit = codeId;
    }

    @Override
    protected void startLoad() {
        // Counts every load that starts through load(); the load started by onBidSuccess calls
        // loadAd directly and is not counted.
        adloadSeq++;
        super.startLoad();
    }

    /** The bid was won: keep its markup, price and notices, then load with the markup. */
    protected void onBidSuccess(String adm, Double price, String winUrl, String lossUrl) {
        bidToken = adm;
        bidPrice = price;
        winNoticeUrl = winUrl;
        lossNoticeUrl = lossUrl;
        // A null price keeps any earlier price instead of resetting it to 0.
        if (price != null) {
            setEcpm(price);
        }
        // The network load starts here, with bidToken already set for loadAd to use.
        loadAd();
    }

    /** Whether this source bids through the app's server first: a bidding source while the server bids. */
    protected boolean isServerBidding() {
        return sourceType == 5 && GlobalConfig.getInstance().getBiddingMode() == 1;
    }

    @Override
    protected void onLoaderWin(AdLoader loader) {
        // Prices are in whole cents: an own price of 12.3 gives 1230, a runner-up at 8.5 gives
        // 850, and priceValue then becomes 850000 in 1/1000 cents. With no runner-up both
        // secondEcpm and priceValue are 0.
        winPrice = (int) Math.round(getEcpmValue() * 100);
        secondEcpm = loader == null ? 0 : (int) Math.round(loader.getEcpmValue() * 100);
        // The long multiplier keeps the product from overflowing int.
        priceValue = secondEcpm * 1000L;
        updatePriceInAdm();
        reportWinNotice();
    }

    @Override
    protected void reportBiddingFailure(AdLoader winner) {
        super.reportBiddingFailure(winner);
        reportLossNotice();
    }

    /** Puts the price paid into the ad markup. */
    protected void updatePriceInAdm() {
    }

    protected void reportWinNotice() {
    }

    protected void reportLossNotice() {
    }

    /** Tells the bid server the price after a failed bid. */
    protected void reportPriceNotice() {
    }
}
