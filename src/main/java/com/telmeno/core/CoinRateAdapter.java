/*
 * Reports ad revenue only for loaders whose ad type is 5. The loader's eCPM value goes through the
 * EcpmStatsManager singleton, and each value it hands back is logged with the loader's source name
 * and passed to the callback as a string. getType returns 6, and registerCallback does nothing.
 */
package com.telmeno.core;

import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.base.utils.log.LogUtils;

import java.math.BigDecimal;

import unnamed.StringResolver;

public class CoinRateAdapter implements AdRevenueReporter {

    private static final String TAG = StringResolver.resolve("");

    private static void notifyEcpm(String adUrl, EcpmCallback callback, BigDecimal ecpm) {
        String urlMessage = StringResolver.resolve("") + adUrl;
        LogUtils.logd(TAG, urlMessage);
        LogUtils.logd(TAG, StringResolver.resolve("") + ecpm.toString());
        callback.onReport(ecpm.toString());
    }

    @Override
    public void report(AdLoader adLoader, EcpmCallback callback) {
        // A null loader, or a loader of any other ad type, leaves the callback uncalled.
        if (adLoader == null) {
            return;
        }
        if (adLoader.getAdType() == 5) {
            final String adUrl = adLoader.getSourceName();
            EcpmStatsManager.getInstance().dispatch(adLoader.getEcpmValue(), ecpm -> notifyEcpm(adUrl, callback, ecpm));
        }
    }

    @Override
    public int getType() {
        return 6;
    }

    @Override
    public void registerCallback(EcpmCallback callback) {

    }
}
